/*
 * Keeps the command ids of the left and right soft keys so UIManage can read them when a soft key
 * is pressed. Both ids start at -1 and change only through setCmdBar. Painting and both touch
 * methods do nothing, and the touch methods return false so taps pass on to other handlers.
 */
package com.privozo.ui;

import com.privozo.util.MyGraphics;

/**
 * 命令条：左右软键当前的命令id。按软键时 UIManage 用 getCmdBarID 取id交给 DealUI.doCommand。
 * Nothing tells how a label id looks, so the bar draws nothing and takes no touch; components
 * that want soft-key buttons on a touch screen draw and hit-test their own (see BoxExitHint).
 */
public class CommandBar {

	public short cmdLeft = -1;
	public short cmdRight = -1;
	private UIManage ui = null;

	public CommandBar(UIManage ui) {
		this.ui = ui;
	}

	public void setCmdBar(short left, short right) {
		cmdLeft = left;
		cmdRight = right;
	}

	/** 0 左软键, 1 右软键 */
	public short getCmdBarID(byte button) {
		// Any button value other than 0 reads the right key.
		return button == 0 ? cmdLeft : cmdRight;
	}

	public void paint(MyGraphics g) {
	}

	public boolean pointerPressed(int x, int y) {
		return false;
	}

	public boolean pointerReleased(int x, int y) {
		return false;
	}
}
