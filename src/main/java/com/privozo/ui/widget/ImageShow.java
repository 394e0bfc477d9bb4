package com.privozo.ui.widget;

import com.privozo.data.Manage;
import com.privozo.util.JDraw;
import com.privozo.util.KeyCode;
import com.privozo.util.MyGraphics;

/** 图片 */
public class ImageShow extends Widget {

	@Override
	public void init() {
	}

	@Override
	public void paint(MyGraphics g) {
		drawbg(g, x + px, y + py, w, h);
		drawFoucs(g, x + px, y + py, w, h, 0, 0);
		drawOne(g, x + px, y + py, w, h, 0);
		drawFoucs(g, x + px, y + py, w, h, 0, 1);
	}

	/** 画第 index 项的第一个 short 所指的 UI 图，在格中居中 */
	@Override
	public void drawOne(MyGraphics g, int x, int y, int w, int h, int index) {
		if (con != null && index < con.length && con[index] != null && con[index].dat_short != null
				&& con[index].dat_short.length > 0) {
			short id = con[index].dat_short[0];
			short[] data = Manage.getOneUIData(id);
			if (data != null) {
				JDraw.setClip(g, x, y, w, h);
				JDraw.drawImage(g, id, x + (w - data[2]) / 2, y + (h - data[3]) / 2);
			}
		}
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

	/** 点到有命令的图片时，同 InputShow，按确定交给面板 */
	@Override
	public boolean pointerPressed(int x, int y) {
		if (focus != 1)
			return true;
		if (showData[6] > 0) {
			comp.keyPressed(KeyCode.Key_Fire, -1);
		}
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
