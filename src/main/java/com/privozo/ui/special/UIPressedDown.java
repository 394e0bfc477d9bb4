/*
 * Press effect drawn 3 pixels lower than UIPressed's. After the fourth paint it calls
 * hasPressed(index) on the owning component, then sets close, so the press action runs once the
 * effect ends. index stays 0 unless setIndex is called.
 */
package com.privozo.ui.special;

import com.privozo.ui.Component;
import com.privozo.util.JDraw;
import com.privozo.util.MyGraphics;

public class UIPressedDown extends UIPressed {
	public int index = 0;
	public UIPressedDown(int px, int py, int x, int y, int pic,
			Component com) {
		super(px, py, x, y, pic, com);
	}

	public void setIndex(int index) {
		this.index = index;
	}
	@Override
	public short[] getIndexPosition(int index) {
		return null;
	}

	@Override
	public int getSelectedIndex() {
		return 0;
	}

	@Override
	public Object getSelectedObject() {
		return null;
	}

	@Override
	public void paint(MyGraphics g) {
		if (times != 4) {
			if (times < 4) {
				JDraw.drawImage(g, picId, x, y + 3);
			}
			times++;
			if (times == 4) {
				coms.hasPressed(index);
				this.close = true;
			}
		}
	}

}
