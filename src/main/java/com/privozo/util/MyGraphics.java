/*
 * The drawing surface that game code draws on, with one subclass for each platform. Callers set a
 * colour, a clip and a scale, then draw shapes, text and images. Image calls take ImageData. The
 * region calls take a transform and an anchor, and the RGB variants also take an alpha.
 */
package com.privozo.util;

import com.privozo.data.ImageData;

/**
 * Platform graphics in the J2ME manner: top-left origin, y downwards. Anchors are J2ME's bits.
 */
public abstract class MyGraphics {

	/**
	 * These are anchor bits as in J2ME's Graphics; OR them together, LEFT | TOP = 20, to anchor at
	 * the top-left corner.
	 */
	public static final int LEFT = 4;
	public static final int TOP = 16;

	public abstract void setColor(int rgb);
	/** 绘制剪裁区 */
	public abstract void setClip(int x, int y, int w, int h);
	/** 屏幕剪裁区,所有填充和图片都裁到它里面 */
	public abstract void setScreenClip(int x, int y, int w, int h);
	public abstract int getSetx();
	public abstract int getSety();
	public abstract int getSetw();
	public abstract int getSeth();
	/** 缩放百分比 */
	public abstract void setScale(short scale);
	public abstract int getScale();

	public abstract void fillRect(int x, int y, int w, int h);
	/**
	 * fillRGBRect and drawRGBString take their colour as an argument instead of using the colour
	 * set by setColor.
	 */
	public abstract void fillRGBRect(int x, int y, int w, int h, int color, int alpha);
	public abstract void drawRect(int x, int y, int w, int h);
	public abstract void drawLine(int x, int y, int x1, int y1);
	public abstract void drawArc(int x, int y, int w, int h, int startAngle, int arcAngle);
	public abstract void fillArc(int x, int y, int width, int height, int startAngle,
			int arcAngle, int color);
	public abstract void drawString(String s, int x, int y, int anchor);
	public abstract void drawChar(char c, int x, int y, int anchor);
	public abstract void drawRGBString(String s, int x, int y, int color, int alpha);
	public abstract void translate(int x, int y);

	public abstract void drawImage(ImageData img, int x, int y, int anchor);
	public abstract void drawImage(ImageData img, int x, int y, float degree);
	public abstract void drawImage(ImageData img, int x, int y, int sx, int sy, int sw, int sh);
	public abstract void drawRGBImage(ImageData img, int x, int y, int alpha);
	public abstract void drawRGBImage(ImageData img, int x, int y, int sx, int sy, int sw,
			int sh, int alpha);
	/** region 取 JDraw 的变换常量 */
	public abstract void drawRegion(ImageData img, int sx, int sy, int sw, int sh, int region,
			int x, int y, int anchor, int same);
	public abstract void drawRGBRegion(ImageData img, int sx, int sy, int sw, int sh,
			int region, int x, int y, int anchor, int alpha);
}
