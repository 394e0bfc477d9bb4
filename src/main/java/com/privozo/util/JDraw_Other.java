/*
 * Declares the platform-specific drawing hooks for framed backgrounds, a second background style
 * and talk boxes.
 */
package com.privozo.util;

/** 根据平台需要修改方法*/
public abstract class JDraw_Other {
	public abstract void drawBK(MyGraphics g,int x ,int y,int w,int h);
	/**
	 * Overload taking parallel arrays of rectangle positions, sizes and colours.
	 */
	public abstract void drawBK(MyGraphics g,int x ,int y,int w,int h,int[] dataX,int[] dataY,int[] dataW,int[] dataH,int[] dataColor);
	public abstract void drawBKTwo(MyGraphics g,int x ,int y,int w,int h);
	public abstract void drawTalk(MyGraphics g,int x ,int y,int w,int h);
}
