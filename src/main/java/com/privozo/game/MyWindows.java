/*
 * Sets the design resolution and adjusts the live window to it. setScreen chooses the base size,
 * with non-HD overriding every other case; setGameFrameScreen clamps width and height to it;
 * setScreenTranslate offsets the drawing origin for smaller screens.
 */
package com.privozo.game;

import com.privozo.game.com.GameControlCom;
import com.privozo.game.com.Windows_Other;

/**
 * 多媒体专用设置屏幕
 * 
 */
public class MyWindows extends Windows_Other {
	@Override
	public void setScreen() {
		Windows.firstWidth = 960;
		Windows.firstHeight = 540;
		if (GameControlCom.iptvType == 1) {
			Windows.firstWidth = 640;
			Windows.firstHeight = 526;
		}
		if (!GameControlCom.isHD) {
			Windows.firstWidth = 480;
			Windows.firstHeight = 320;
		}
	}

	@Override
	public void setGameFrameScreen() {
		if (Windows.width > Windows.firstWidth) {
			Windows.width = Windows.firstWidth;
		}
		if (Windows.height > Windows.firstHeight) {
			Windows.height = Windows.firstHeight;
		}
	}

	@Override
	public void setScreenTranslate(int width, int height) {
		if (!GameControlCom.gameType.equals("And")) {
			if (GameControlCom.iptvType == 0) {
				// The offset is the shortfall, e.g. a width of 800 against 960 gives mx 160; it
				// applies only when gameType is not "And" and iptvType is 0.
				if (width < Windows.firstWidth) {
					Windows.mx = Windows.firstWidth - width;
				}
				if (height < Windows.firstHeight) {
					Windows.my = Windows.firstHeight - height;
				}
			}
		}
		Windows.keyBoard.init();
	}
}
