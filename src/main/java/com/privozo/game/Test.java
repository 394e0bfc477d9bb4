/*
 * Draws one figure from sprite data 218 over a filled background and advances its animation by one
 * frame on each pointer press; key presses are ignored.
 */
package com.privozo.game;

import com.privozo.data.Figure;
import com.privozo.data.ImageData;
import com.privozo.data.Manage;
import com.privozo.data.SpriteData;
import com.privozo.engine.Player;
import com.privozo.engine.SpriteX;
import com.privozo.util.JDraw;
import com.privozo.util.MyGraphics;
import com.privozo.util.Pub;

public class Test extends Frame {

    public Player player = null;
    public Figure fig = new Figure();

    public ImageData img = null;
    public Figure[] p = null;

    public byte[] dos = {0, 1, 2, 6, 10};
    public int next = 0;
    public boolean has = false;

    @Override
    public void init() {
        // The player is built from sprite data 218, bound to this frame and attached to fig so
        // that fig can draw it.
        player = new SpriteX((SpriteData) Manage.getSpriteData(218));
        player.init(this, (short) -1);

        fig.player = player;
        Pub.setBooleanData(fig.data_byte, Figure.byte_visible, true);
        Pub.setShortData(fig.data_short, Figure.short_liveForTime, (short) -1);
        fig.setDir((byte) 1);
        fig.setNextAction((byte) 0);
    }

    @Override
    public void paint(MyGraphics g) {
        JDraw.fillRect(g, 0, 0, Windows.width, Windows.height, 0xFFF000);
        // Drawn at the fixed point (100, 250) every paint.
        fig.paint(g, 100, 250);
    }

    @Override
    protected void keyPressed(int keyCode) {
    }

    @Override
    protected void pointerPressed(int x, int y, int id) {
        // Animation advances only here; paint does not step frames.
        fig.nextFrame();
    }
}
