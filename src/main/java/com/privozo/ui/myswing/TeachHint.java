/*
 * Shows a swipe hint made of two sprites created in init: an arrow at screen centre and a hint
 * near the bottom. A press clears the recorded start x, the next drag records it, and a drag more
 * than 100 pixels left of that start closes the panel. paint both draws the sprites and steps
 * their frames, so they animate only while painted.
 */
package com.privozo.ui.myswing;

import com.privozo.engine.Player;
import com.privozo.game.Windows;
import com.privozo.game.com.GameControlCom;
import com.privozo.ui.Component;
import com.privozo.util.MyGraphics;

/**
 * 提示面板<br>
 * 手机新手指引中的滑动
 */
public class TeachHint extends Component {
	Player arrow, hint;
	public int x = -1;

	public TeachHint() {
		animal = false;
	}

	@Override
	public void init() {
		top = 0;
		height = 1;
		arrow = initAnimals(242, 0, 0);
		hint = initAnimals(243, 0, 0);
	}

	public Player initAnimals(int id, int x, int y) {
		Player ani = Player.getNewPlayer(id);
		ani.init(Windows.getWindow().frame, (short) -1);
		return ani;
	}

	@Override
	public short[] getIndexPosition(int index) {
		return null;
	}

	@Override
	public int getSelectedIndex() {
		return 0;
	}

	@Override
	public Object getSelectedObject() {
		return null;
	}

	@Override
	public boolean keyPressed(int key, int keyCode) {
		if (openTimes < 3) {
		}
		return true;
	}

	@Override
	public boolean pointerDragged(int mousex, int mousey) {
		// After a press x is -1, so the first drag stores the start. Starting from 400, a drag to
		// 290 is 110 to the left and closes the panel.
		if (x == -1)
			x = mousex;
		// 向左滑动超过100时关闭
		if (x - mousex > 100) {
			close = true;
		}
		return true;
	}

	@Override
	public boolean pointerPressed(int mousex, int mousey) {
		if (x != -1) {
			x = -1;
		}
		return true;
	}

	@Override
	public void paint(MyGraphics g) {
		if (arrow != null)
			arrow.paint(g, getUIWindowWidth() / 2, getUIWindowHeight() / 2 + arrow.getHeight() / 2, (byte) 0);
		if (hint != null) {
			// The hint sits 100 px above the bottom on HD screens and 40 px above it otherwise.
			if (GameControlCom.isHD)
				hint.paint(g, getUIWindowWidth() / 2, getUIWindowHeight() - 100, (byte) 0);
			else
				hint.paint(g, getUIWindowWidth() / 2, getUIWindowHeight() - 40, (byte) 0);
		}
		// Frames step once every three Windows.times ticks.
		if (Windows.times % 3 == 0) {
			if (arrow != null)
				arrow.nextFrame();
			if (hint != null)
				hint.nextFrame();
		}
	}

	@Override
	public void doRun() {

	}

}
