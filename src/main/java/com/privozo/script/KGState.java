/*
 * Holds one DrawState that all script drawing code shares, created when the class loads.
 */
package com.privozo.script;

/** 脚本绘制的共用对象 */
public class KGState {

	public static DrawState drawState = new DrawState();
}
