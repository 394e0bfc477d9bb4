package com.privozo.game.com;

/**
 * Per-platform screen sizes, loaded by name as Windows.win_o.
 */
public abstract class Windows_Other {

	// 设置设计尺寸 Windows.firstWidth/firstHeight
	public abstract void setScreen();

	// 设置游戏画面尺寸
	public abstract void setGameFrameScreen();

	// 按地图尺寸设置屏幕偏移
	public abstract void setScreenTranslate(int width, int height);
}
