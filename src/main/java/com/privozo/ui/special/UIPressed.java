/*
 * Press effect: for its first four paints it draws image picId at (x, y), passing 1 as the extra
 * draw argument, and on the fourth it sets close. px and py hold the tap point given first to the
 * constructor, and coms is the owning component.
 */
package com.privozo.ui.special;

import com.privozo.ui.Component;
import com.privozo.util.JDraw;
import com.privozo.util.MyGraphics;

public class UIPressed extends Component {
	public int times = 0;
	public Component coms = null;
	public int x, y, px, py, picId;
	public UIPressed(int px, int py, int x, int y, int pic, Component component) {
		super();
		this.x = x;
		this.y = y;
		this.px = px;
		this.py = py;
		this.picId = pic;
		this.coms = component;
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
		// times stops at 4, so later paints draw nothing.
		if (times != 4) {
			if (times < 4) {
				JDraw.drawImage(g, picId, x, y, 1);
			}
			times++;
			if (times == 4) {
				this.close = true;
			}
		}
	}
}
