/*
 * Declares the platform hook that draws a transformed, anchored region of an ImageData.
 */
package com.privozo.util;

import com.privozo.data.ImageData;

/** 根据平台修改 */
public abstract class JDrawRegion_Other {
	
	public abstract void drawRegion(MyGraphics g, ImageData image,
	int x_src, int y_src, int width, int height, int transform, int x_dest, int y_dest,
	 byte JDRAW_ANCHOR);
}
