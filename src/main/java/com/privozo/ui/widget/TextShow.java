/*
 * Shows the lines of its first data item as wrapped, paged text inside the widget box, drawn
 * between the two focus layers.
 */
package com.privozo.ui.widget;

import com.privozo.ui.text.TextArea;
import com.privozo.util.MyGraphics;

/** 多行文字: navigated as LabelShow; the content is wrapped text. */
public class TextShow extends LabelShow {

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
		// This uses w and h as they are at this moment, so setBounds must come first; with w of 0,
		// every character lands on its own line.
		text.setString(s.toString(), 0, 0, w, h);
	}

	@Override
	public void paint(MyGraphics g) {
		drawbg(g, x + px, y + py, w, h);
		drawFoucs(g, x + px, y + py, w, h, 0, 0);
		if (text != null) {
			// The TextArea sits at 0,0 and is moved by this offset, so scrolling by px and py
			// moves the text with the box.
			text.paint(g, (short) (x + px), (short) (y + py));
		}
		drawFoucs(g, x + px, y + py, w, h, 0, 1);
	}
}
