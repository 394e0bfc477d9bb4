/*
 * Turns platform key codes into the game's own key values.
 */
package com.privozo.util.com;

/**
 * Platform key mapping behind KeyCode.
 */
public abstract class KeyCodeCom {
	/** 返回内部键值,不能识别的返回 -111 */
	public abstract byte getKeyCode(int keyCode);
	public abstract void init();
}
