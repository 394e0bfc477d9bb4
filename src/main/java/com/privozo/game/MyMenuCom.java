/*
 * Hooks the main menu calls for sounds, taps, painting and setup; only the three sound methods
 * must be implemented.
 */
package com.privozo.game;

import com.privozo.util.MyGraphics;

/**
 * 多媒体菜单抽象类
 * 
 */
public abstract class MyMenuCom {

	public abstract void playSound(Frame frame);

	public abstract void playSoundChoose(Frame frame);

	public abstract void playSoundChooseMove(Frame frame);

	public void press(int x, int y) {
	}

	public void paint(MyGraphics g) {
	}

	public void init() {
	}
}
