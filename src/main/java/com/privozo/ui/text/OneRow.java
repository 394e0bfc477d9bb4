/*
 * Draws one line of text in a fixed box, centred when it fits and scrolling through when it does
 * not. It counts painted frames so callers can end it after atimes frames.
 */
package com.privozo.ui.text;

import com.privozo.util.JDraw;
import com.privozo.util.MyGraphics;
import com.privozo.util.Pub;

/** 一行提示文字，atimes 帧后结束 */
public class OneRow {

	/** 显示的帧数，0 为不限 */
	public int atimes = 0;
	/** 1 为黄字 */
	private byte mode;
	private int x, y, w, h;
	private String str = null;
	private int times = 0;

	public OneRow(byte mode) {
		this.mode = mode;
	}

	public void setPosition(int x, int y, int w, int h) {
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
	}

	/** 换文字并重新计时 */
	public void setString(String s) {
		str = s;
		times = 0;
	}

	/**
	 * Text narrower than the row is centred; wider text scrolls left 4 px a frame and comes back
	 * in from the right edge.
	 */
	public void paint(MyGraphics g) {
		if (str != null && JDraw.setClip(g, x, y, w, h)) {
			int sw = Pub.font.stringWidth(str);
			// Scroll example: with w 100 and sw 150, sx is x + 100 at frame 0, so the text enters
			// at the right edge and moves 4 px a frame. After 250/4 frames the modulo by sw + w
			// takes it back to the right edge.
			int sx = sw <= w ? x + (w - sw) / 2 : x + w - (times * 4) % (sw + w);
			JDraw.drawString(g, str, sx, y + (h - Pub.fontHeight) / 2, mode == 1 ? 0xffda2c : 0xffffff, 2);
		}
		// This counts on every call, even with no text or a refused clip, so atimes is a count of
		// paint calls.
		times++;
	}

	public boolean isOver() {
		// With atimes 0 this never turns true.
		return atimes > 0 && times >= atimes;
	}
}
