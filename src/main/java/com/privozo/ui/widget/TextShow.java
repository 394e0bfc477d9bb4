package com.privozo.ui.widget;

import com.privozo.ui.text.TextArea;
import com.privozo.util.KeyCode;
import com.privozo.util.MyGraphics;

/** 多行文字 */
public class TextShow extends Widget {

	private TextArea text = null;

	/** The lines of the first data item are wrapped to the widget's width. */
	@Override
	public void init() {
		StringBuffer s = new StringBuffer();
		if (con != null && con.length > 0 && con[0] != null && con[0].dat_string != null) {
			for (int i = 0; i < con[0].dat_string.length; i++) {
				s.append(i > 0 ? "\n" : "").append(con[0].dat_string[i]);
			}
		}
		text = new TextArea();
		text.setString(s.toString(), 0, 0, w, h);
	}

	@Override
	public void paint(MyGraphics g) {
		drawbg(g, x + px, y + py, w, h);
		drawFoucs(g, x + px, y + py, w, h, 0, 0);
		if (text != null) {
			text.paint(g, (short) (x + px), (short) (y + py));
		}
		drawFoucs(g, x + px, y + py, w, h, 0, 1);
	}

	@Override
	public byte keyPressed(int key, int keyCode) {
		if (focus != 1)
			return 0;
		if (key == KeyCode.Key_Up) {
			return 1;
		} else if (key == KeyCode.Key_Down) {
			return 2;
		}
		return 0;
	}

	@Override
	public void keyReleased(int keyCode) {
	}

	@Override
	public void keyRepeated(int keyCode) {
	}

	@Override
	public boolean pointerPressed(int x, int y) {
		return true;
	}

	@Override
	public boolean pointerReleased(int x, int y) {
		return true;
	}

	@Override
	public boolean pointerDragged(int x, int y) {
		return true;
	}
}
