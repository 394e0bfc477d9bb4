/*
 * Covers the screen with a gauge while the game loads or starts up. show and showAdd choose which
 * of the two abstract painters paint will call, run the subclass's setShow, then make the gauge
 * visible; noShow hides it again. paint does not check visibility, so callers test isVisible
 * first. While the gauge is shown, every key and press is reported as handled.
 */
package com.privozo.ui;

import com.privozo.util.MyGraphics;

/** 全屏等待进度条，显示时挡住画面和输入 */
public abstract class GaugeWait {

	/** 当前进度 */
	public int per = 0;
	private int max = 100;
	private boolean visible = false;
	/** true 为启动时的进度条（广告），false 为载入进度条 */
	private boolean first = false;

	/** 每次显示前调用 */
	public abstract void setShow();

	public abstract void paintFirstGauge(MyGraphics g);

	public abstract void paintBigGauge(MyGraphics g);

	/** 显示载入进度条 */
	public void show() {
		first = false;
		setShow();
		visible = true;
	}

	/** 显示启动时的进度条 */
	public void showAdd() {
		first = true;
		setShow();
		visible = true;
	}

	public void noShow() {
		visible = false;
	}

	public boolean isVisible() {
		return visible;
	}

	public void paint(MyGraphics g) {
		if (first) {
			paintFirstGauge(g);
		} else {
			paintBigGauge(g);
		}
	}

	public void setPer(int per) {
		this.per = per;
	}

	public void setMax(int max) {
		this.max = max;
	}

	/** 显示时按键都被挡住 */
	public boolean keyPressed(int key) {
		return true;
	}

	public boolean pointerPressed(int x, int y) {
		return true;
	}
}
