/*
 * Overridable layer-drawing hook whose base drawImage does nothing; SpriteX delegates to it
 * through spf.
 */
package com.privozo.engine;

import com.privozo.data.SpriteData;
import com.privozo.util.MyGraphics;

public class SpriteX_Float {
	public void drawImage(MyGraphics gg, SpriteData sprite, int x, int y, short region,
		short[] imgD, byte[] regions, byte dir, int dx, int dy, short[] rect,
		int alpha, int scale1) {
	
	}
}
