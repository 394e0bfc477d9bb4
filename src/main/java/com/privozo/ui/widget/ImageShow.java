/*
 * Shows UI images in the cells that LabelShow lays out. A tap on a focused image that has a
 * command is turned into the fire key for the panel.
 */
package com.privozo.ui.widget;

import com.privozo.data.Manage;
import com.privozo.util.JDraw;
import com.privozo.util.KeyCode;
import com.privozo.util.MyGraphics;

/** 图片: drawn and navigated as LabelShow; only the cell's content and the tap differ. */
public class ImageShow extends LabelShow {

	/** 画第 index 项的第一个 short 所指的 UI 图，在格中居中 */
	@Override
	public void drawOne(MyGraphics g, int x, int y, int w, int h, int index) {
		if (con != null && index < con.length && con[index] != null && con[index].dat_short != null
				&& con[index].dat_short.length > 0) {
			short id = con[index].dat_short[0];
			short[] data = Manage.getOneUIData(id);
			if (data != null) {
				// The image is centred using entries 2 and 3 of its UI data as width and height;
				// an id with no data draws nothing.
				JDraw.setClip(g, x, y, w, h);
				JDraw.drawImage(g, id, x + (w - data[2]) / 2, y + (h - data[3]) / 2);
			}
		}
	}

	/** 点到有命令的图片时，同 InputShow，按确定交给面板 */
	@Override
	public boolean pointerPressed(int x, int y) {
		// A tap on an unfocused image is consumed but does nothing.
		if (focus != 1)
			return true;
		if (showData[6] > 0) {
			// The key is sent with keyCode -1, since no real key was pressed.
			comp.keyPressed(KeyCode.Key_Fire, -1);
		}
		return true;
	}
}
