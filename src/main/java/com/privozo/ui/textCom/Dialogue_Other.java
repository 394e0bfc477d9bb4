/*
 * Base of the dialog boxes. A subclass builds itself from the talk text in initTalk, then paints
 * and handles keys, presses and close requests, each returning true when it is done. The size
 * helpers give subclasses the UI window size taken from Windows.
 */
package com.privozo.ui.textCom;

import com.privozo.game.Windows;
import com.privozo.util.MyGraphics;

/** 对话框，子类由 Event 按名字载入 */
public abstract class Dialogue_Other {

	public Dialogue_Other() {
	}

	/** 由对话文字建立对话框 */
	public abstract void initTalk(String str);

	public abstract void paint(MyGraphics g);

	/** true 时 Game 移除对话 */
	public abstract boolean keyPressed(int key, int keyCode);

	/** true 时 Game 移除对话 */
	public abstract boolean pointerPressed(int x, int y);

	/** true 时 Game 移除对话 */
	public abstract boolean close();

	public int getUIWindowWidth() {
		return Windows.UIwidth;
	}

	public int getUIWindowHeight() {
		return Windows.UIheight;
	}
}
