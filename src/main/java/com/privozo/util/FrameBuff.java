package com.privozo.util;

/**
 * 缓冲接口
 * */
public interface FrameBuff {

	/**
	 * 绘制缓冲内容
	 * */
	public void paintBuff();
}
