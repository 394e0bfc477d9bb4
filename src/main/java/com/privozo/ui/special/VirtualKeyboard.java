/*
 * Base for on-screen keyboards: a visible flag, abstract init, paint and pointer handlers, and
 * index-taking overloads that do nothing (press returns false) unless overridden.
 */
package com.privozo.ui.special;

import com.privozo.util.MyGraphics;

public abstract class VirtualKeyboard {
	public boolean visible = false;

	public abstract void init();

	public abstract void paint(MyGraphics g);

	public abstract boolean pointerPressed(int x, int y);

	public abstract void pointerReleased(int x, int y);

	public abstract void pointerDragged(int x, int y);
	
	public boolean pointerPressed(int x, int y, int index) {
		return false;
	}

	public void pointerReleased(int x, int y, int index) {

	}

	public void pointerDragged(int x, int y, int index) {

	}
}
