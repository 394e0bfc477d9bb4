/*
 * Lays items out in a grid with showData[9] columns and showData[10] rows, and keeps the cursor in
 * cur. init must run first, since it sets the cell size and item count that paint, key and pointer
 * handling all use. Arrow keys move cur in place or report an exit past either end, and taps pick
 * a cell. setCur records where the cursor highlight should slide from.
 */
package com.privozo.ui.widget;

import com.privozo.util.KeyCode;
import com.privozo.util.MyGraphics;
import com.privozo.util.Pub;

/** 列表或面板 */
public class ListShow extends Widget {

	
	/** 每格宽 */
	public short cell_w;
	/** 每格高 */
	public short cell_h = 0;

	
	@Override
	public void init() {
		
		// Example: 3 columns and 2 rows give screenShow 6. The product is cast to byte, so it must
		// stay under 128.
		screenShow=(byte) (showData[9]*showData[10]);
		// Integer division: w 200 with 3 columns gives cell_w 66, leaving 2 pixels unused.
		cell_w = (short) (w / showData[9]);
		cell_h = (short) (h / showData[10]);
	}

	@Override
	public void paint(MyGraphics g) {
		if (show == 0)
			return;
		int sx=x+px;
		int sy=y+py;
		drawbg(g, sx, sy, w, h);
		// Cell n sits at column n % columns and row n / columns. Focus layer 0 goes under the
		// items and layer 1 over them.
		drawFoucs(g, sx + cell_w * (cur % showData[9]),
				sy + cell_h
						* (cur / showData[9]), cell_w, cell_h, cur, 0);
		for (int i = 0; i < screenShow; i++) {
			int cfx = cell_w * (i % showData[9]) + sx;
			int cfy = cell_h * (i / showData[9]) + sy;
			// When con is set, only its length in cells is drawn. Otherwise every screen cell is
			// drawn.
			if (con != null) {
				if (i < con.length) {
					drawOne(g, cfx, cfy, cell_w, cell_h, i);
				}
			} else {
				drawOne(g, cfx, cfy, cell_w, cell_h, i);
			}
		}
		drawFoucs(g, sx + cell_w * (cur % showData[9]),
				sy + cell_h * (cur / showData[9]), cell_w, cell_h, cur, 1);

	}

	@Override
	public byte keyPressed(int key,int keyCode) {
		short newCur = cur;
		// The last valid index is the screen cell count, or con's length when con is present.
		int max = screenShow - 1;
		if (con != null) {
			max = con.length - 1;
		}
		if (key == KeyCode.Key_Up) {
			// Up and Down move a whole row by stepping the index by the column count. Left and
			// Right step by one, so they wrap across row ends.
			newCur-=showData[9];
			if (newCur < 0) {
				// Leaving before the first cell returns 1 and leaving past the last returns 2,
				// without moving cur. This lets the container move focus elsewhere.
				return 1;
			}
		} else if (key == KeyCode.Key_Down) {
			newCur+=showData[9];
			if (newCur > max) {
				short last=(short) max;
				return 2;
			}
		} else if (key == KeyCode.Key_Left) {
			newCur--;
			if (newCur < 0) {
				return 1;
			}
		} else if (key == KeyCode.Key_Right) {
			newCur++;
			if (newCur > max) {
				short last=(short) max;
				return 2;
			}
		}
		
		setCur(newCur);
		return 0;
	}
	/**
	 * Same-index calls are ignored, so no slide is started.
	 */
	public void setCur(short newCur) {
		if(newCur!=cur){
			if(startmoveCur==null){
				startmoveCur=new short[2];
				moveCur=new short[2];
			}
			// The start point is the old cell's position relative to x,y, without the parent
			// offset px,py.
			startmoveCur[0] = (short) (cur % showData[9] * cell_w +x);
			startmoveCur[1] = (short) (cur / showData[9] * cell_h + y);
			aTimes=mTimes;
			// The per-step offset is the cell delta times the cell size, divided by mTimes, times
			// 10. From cur 0 to 4 with 3 columns, cell_w 66 and mTimes 5: (1*66)/5 = 13, so
			// moveCur[0] is 130. mTimes must be non-zero.
			moveCur[0] = (short) ((newCur % showData[9] - cur
					% showData[9])
					* cell_w/aTimes*10);
			moveCur[1] = (short) ((newCur / showData[9] - cur
					/ showData[9])
					* cell_h/aTimes*10);
			cur = newCur;
		}
	}
	@Override
	public void keyReleased(int keyCode) {
	}

	@Override
	public void keyRepeated(int keyCode) {
	}

	@Override
	public boolean pointerPressed(int pointX, int pointY) {
		// The pointer is converted from screen space to the widget's own coordinates by removing
		// the parent origin.
		int ox=pointX-px;
		int oy=pointY-py;
		if (Pub.isIntersection(ox, oy,
				2, 2, x, y, w, h)) {
			int cx = (ox - x) / cell_w;
			if(cx>showData[9])cx=showData[9]-1;
			int cy = (oy - y) / cell_h;
			if(cy>showData[10])cy=showData[10]-1;
			// Example: 3 columns, cx 1 and cy 1 give index 4. A tap on an empty cell past the last
			// item selects the last item.
			int index = (int) (showData[9] * cy + cx);
			int max = screenShow - 1;
			if (con != null) {
				max = con.length - 1;
			}
			if (index > max) {
				index = max;
			}
			setCur((short) index);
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
