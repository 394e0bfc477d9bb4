/*
 * Abstract base for map variants: subclasses supply loadMap and paint, paintCircle delegates to
 * the given MapEngine's background circle, and crossing is refused by default.
 */
package com.privozo.engine;

import com.privozo.util.MyGraphics;

public abstract class MapEngine_Other {

    public abstract void loadMap(int mapid);

    public abstract void paint(MyGraphics g);

    public void paintCircle(MapEngine map, MyGraphics g, int oxx, int oyy) {
        map.paintBgCircle(g, oxx, oyy);
    }

    public void paintMiddle(MyGraphics g, int oxx, int oyy) {

    }

    public boolean canCross() {
        return false;
    }
}
