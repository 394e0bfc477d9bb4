/*
 * Base for the controls a panel holds. It keeps the control's box, scroll offset, focus and data,
 * and its empty hooks are overridden by the concrete controls. Painting runs in this order:
 * background, focus fill, content, then focus outline; the outline call also advances an animated
 * focus move by one frame. Key handlers report 0, 1 or 2 to the panel, and the touch handlers
 * return true, so they take every touch.
 */
package com.privozo.ui.widget;

import com.privozo.data.CommData;
import com.privozo.ui.Component;
import com.privozo.util.JDraw;
import com.privozo.util.MyGraphics;
import com.privozo.util.Pub;

/**
 * 面板中的控件。showData: 0 id, 1 类型, 2-5 x y w h, 6 确定时执行的命令, 7 可得焦点, 8 可用,
 * 9-10 列数 行数, 11 数据行。
 */
public class Widget {

	public short[] showData = null;
	/** 显示的数据 */
	public CommData[] con = null;
	/** 所在面板 */
	public Component comp = null;
	public int x, y, w, h;
	/** 滚动偏移 */
	public int px, py;
	/** 1 为有焦点 */
	public byte focus = 0;
	public short cur = 0;
	/** 0 时不画 */
	public byte show = 1;
	/** 可见的格数 */
	public byte screenShow = 1;
	/** 焦点移动的起点，每步移动量乘 10 */
	public short[] startmoveCur = null, moveCur = null;
	/** 焦点移动余下的帧数与总帧数 */
	public byte aTimes = 0, mTimes = 4;

	public void init() {
	}

	public void setBounds(int x, int y, int w, int h) {
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
	}

	public void paint(MyGraphics g) {
	}

	/** 在面板的绘制区内画 */
	public void paint(MyGraphics g, int cx, int cy, int cw, int ch) {
		if (JDraw.setClip(g, cx, cy, cw, ch)) {
			paint(g);
		}
	}

	/** 0 已处理, 1 焦点前移, 2 焦点后移 */
	public byte keyPressed(int key, int keyCode) {
		return 0;
	}

	public void keyReleased(int keyCode) {
	}

	public void keyRepeated(int keyCode) {
	}

	public boolean pointerPressed(int x, int y) {
		return true;
	}

	public boolean pointerReleased(int x, int y) {
		return true;
	}

	public boolean pointerDragged(int x, int y) {
		return true;
	}

	public void drawbg(MyGraphics g, int x, int y, int w, int h) {
		// Using w - 1 and h - 1 keeps the outline inside the box.
		JDraw.drawRect(g, x, y, w - 1, h - 1, 0x6699FF);
	}

	/**
	 * Layer 0 fills the focused cell under the content, layer 1 outlines it over the content.
	 * While a move runs (aTimes > 0) the cell slides from startmoveCur, one step of moveCur/10
	 * a frame; layer 1 counts the step.
	 */
	public void drawFoucs(MyGraphics g, int x, int y, int w, int h, int index, int layer) {
		if (focus != 1) {
			return;
		}
		if (aTimes > 0 && startmoveCur != null) {
			// While a move runs, the given x and y are replaced. Example: with mTimes 4,
			// moveCur[0] 300 and startmoveCur[0] 20, the cell sits at 20, 50, 80, then 110 (plus
			// px) as aTimes falls from 4 to 1.
			x = startmoveCur[0] + px + moveCur[0] * (mTimes - aTimes) / 10;
			y = startmoveCur[1] + py + moveCur[1] * (mTimes - aTimes) / 10;
		}
		if (layer == 0) {
			JDraw.fillRoundRect(g, x, y, w, h, 0xCC6600);
		} else {
			JDraw.drawRect(g, x, y, w - 1, h - 1, 0xFFFF00);
			if (aTimes > 0) {
				// Only layer 1 counts down, so a paint that skips the outline also stops the move.
				aTimes--;
			}
		}
	}

	/** 画第 index 项：数据的第一个文字，在格中居中 */
	public void drawOne(MyGraphics g, int x, int y, int w, int h, int index) {
		// Missing data, an index past the end of con, or an empty item draws nothing.
		if (con != null && index < con.length && con[index] != null && con[index].dat_string != null
				&& con[index].dat_string.length > 0) {
			String s = con[index].dat_string[0];
			JDraw.setClip(g, x, y, w, h);
			JDraw.drawString(g, s, x + (w - Pub.font.stringWidth(s)) / 2, y + (h - Pub.fontHeight) / 2, 0xffffff, 2);
		}
	}

	public void setFoucs() {
		focus = 1;
	}

	public void setNoFoucs() {
		focus = 0;
	}

	/** 焦点正在移动 */
	public boolean showMove() {
		return aTimes > 0;
	}
}
