/*
 * Shows a text box that either lasts or times out. setString wraps the text into a new TextArea,
 * and paint draws a background grown by dis around that text before drawing the text itself. Each
 * paint counts liveTime down and sets the Component close flag when it reaches 0. Nothing in the
 * box can be selected, so the index and selection queries return null or -1.
 */
package com.privozo.ui.text;

import com.privozo.ui.Component;
import com.privozo.util.JDraw;
import com.privozo.util.MyGraphics;

/** 文字提示框 */
public class TextAlert extends Component {

	/** 显示内容Text */
	public TextArea text = null;
	/** 存活的帧数，到 0 关闭；0 为不限 */
	public short liveTime = 0;
	/** 文字到背景边的距离 */
	private int dis = 0;

	/**
	 * h of -1 takes the text's own height. dis is the gap between the text and the background,
	 * and type is kept in Component.type (ChooseAlert draws no buttons for type 1).
	 */
	public void setString(String s, int x, int y, int w, int h, int dis, byte type) {
		// A fresh TextArea is made on each call, so paging and typing start over.
		text = new TextArea();
		text.setString(s, x, y, w, h);
		this.dis = dis;
		this.type = type;
	}

	/** 只画文字，不画背景 */
	public void paintNoBack(MyGraphics g) {
		if (text != null) {
			text.paint(g);
		}
	}

	@Override
	public void paint(MyGraphics g) {
		if (text != null) {
			// Example: a text area at 10,10 of size 100x40 with dis 5 gives a box at 5,5 of size
			// 110x50.
			JDraw.drawBK(g, text.area[0] - dis, text.area[1] - dis, text.area[2] + dis * 2, text.area[3] + dis * 2);
		}
		paintNoBack(g);
		// The alert closes once liveTime frames have been painted.
		if (liveTime > 0) {
			liveTime--;
			if (liveTime == 0) {
				close = true;
			}
		}
	}

	@Override
	public short[] getIndexPosition(int index) {
		return null;
	}

	@Override
	public int getSelectedIndex() {
		return -1;
	}

	@Override
	public Object getSelectedObject() {
		return null;
	}
}
