/*
 * Keyboard variant whose paint and press handlers test visibility and an empty frame UI list (and,
 * for presses, pending talks) but take no action. pointerPressed always returns false, and drags
 * are forwarded to it.
 */
package com.privozo.ui.special;

import com.privozo.game.Game;
import com.privozo.game.Windows;
import com.privozo.util.MyGraphics;

public class VirtualKeyBoard_two extends VirtualKeyboard {

	private int[][] point = null;
	private int choose = -1;
	private int chooseTime = 0;

	public void init() {

	}

	public void paint(MyGraphics g) {
		if (visible && Windows.getWindow().frame != null
				&& Windows.getWindow().frame.ui.isEmpty()) {

		}
	}

	public boolean pointerPressed(int x, int y) {
		if (visible && Windows.getWindow().frame.ui.isEmpty()
				&& Game.talks != null && Game.talks.size() > 0) {

		}
		return false;
	}

	public void pointerReleased(int x, int y) {

	}

	public void pointerDragged(int x, int y) {
		this.pointerPressed(x, y);
	}

}
