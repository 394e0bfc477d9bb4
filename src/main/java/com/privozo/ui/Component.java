/*
 * Abstract base for UI widgets: it holds bounds, paging state, command ids and the managing
 * UIManage, and drives a slide-in and slide-out animation. setMove is called once per frame to
 * step the hidden draw position rleft/rtop toward the widget's place, and paintMove draws it
 * there. paintClose then keeps shifting that same position off screen until it reports done.
 * Subclasses supply painting, selection and index positions, and the input hooks default to
 * returning true.
 */
package com.privozo.ui;

import com.privozo.engine.Player;
import com.privozo.game.Windows;
import com.privozo.game.com.GameControlCom;
import com.privozo.util.MyGraphics;

import java.util.Vector;

abstract public class Component {

	public abstract short[] getIndexPosition(int index);

	public static byte maxMove = 25;
	public static byte times = 10;
	public int left;
	public int top;
	public int width;
	public int height;
	public int limit_x;
	public int limit_y;
	public int limit_w;
	public int limit_h;
	public int piece_w;
	public int piece_h;
	public boolean visible = true;
	public byte maxPage;
	public boolean close = false;
	public byte modeType = 0;
	public short cur;
	public boolean hint = false;
	public short cmdLeft = -1;
	public short cmdRight = -1;
	public UIManage uimanage = null;
	public short id = 0;
	public boolean isFullScreen = false;
	public short leftCommand = 0;
	public short rightCommand = 0;
	public short fireCommand = 0;
	public byte curPage;

	/**
	 * Values are cast to short first, so inputs beyond the short range wrap before being stored.
	 */
	public void setBounds(int x, int y, int w, int h) {
		left = (short) x;
		top = (short) y;
		width = (short) w;
		height = (short) h;
	}

	// 所有东西都初始化有后再做的事情，写在这里
	public void init() {

	}

	public void reInit() {
	}

	// ui中的逻辑处理
	public void doRun() {

	}

	public int getUIWindowWidth() {
		return Windows.UIwidth;
	}

	public int getUIWindowHeight() {
		return Windows.UIheight;
	}

	public Vector secondMenuCon = null;
	public String title = null;
	public abstract void paint(MyGraphics g);

	public Vector con = null;

	public short explainId = 0;

	public byte objNums = 0;

	public short type = 0;

	public short openTimes = 0;
	public short maxTimes = 3;
	/**
	 * Off-screen starting draw position, replaced by setMove on its first call.
	 */
	private int rleft = -2000;
	private int rtop = -2000;

	public void endOfAnimation(Player player) {

	}

	public void setUIManage(UIManage uim) {
		uimanage = uim;
	}

	public abstract int getSelectedIndex();

	public abstract Object getSelectedObject();

	public boolean keyPressed(int key, int keyCode) {
		return true;
	}

	public void keyReleased(int key) {
	}

	public void keyRepeated(int keyCode) {
	}

	public boolean pointerPressedAfter(int x, int y) {

		return true;

	}

	public boolean pointerPressed(int x, int y) {
		// True while openTimes is below maxTimes or the entry animation still has steps left.
		return openTimes < maxTimes || moves != 0;
	}

	public boolean pointerReleased(int x, int y) {
		if (openTimes < maxTimes) {

		}
		return true;
	}

	public boolean pointerDragged(int x, int y) {
		if (openTimes < 3) {

		}
		return true;
	}

	/**
	 * Returns true once the widget is fully off screen, its left edge past Windows.width or its
	 * bottom above 0; each other call moves it by mlength and paints. If setMove never ran, add
	 * stays 0 and it paints in place.
	 */
	public boolean paintClose(MyGraphics g) {

		if (add == 1) {
			add = 2;
		}
		if (add == 2) {
			if (leftRight) {
				rleft += mlength;
				if (rleft > Windows.width) {
					return true;
				}
			} else {
				rtop -= mlength;
				if (rtop + height < 0) {
					return true;
				}
			}
		}
		paint(g, rleft, rtop);
		return false;
	}

	public void resetRepeat() {
	}

	// 是否动画
	public boolean animal = true;
	// 左右（默认上下）
	public boolean leftRight = false;
	// 是否阴影
	public boolean rgb = true;

	public void paint(MyGraphics g, int x, int y) {
	}

	public void doClose() {

	}

	// 新增动画
	private int mlength = 0;
	private short add = 0;
	private short moves = 0;

	/**
	 * The first call sets the start position and step size and returns false; later calls step
	 * once and return true on the last step. Example, top-down on Android with top 100 and height
	 * 150: moves = 250/25 = 10 and mlength = 25, so ten steps bring rtop from -150 to 100.
	 */
	public boolean setMove() {
		if (!animal) {
			return true;
		}
		if (add == 0) {
			add = 1;
			if (leftRight) {
				rleft = -width;
				rtop = top;
				moves = (short) (width / maxMove);
				mlength = (left + width) / moves;
			} else {
				rleft = left;
				rtop = -height;
				if (GameControlCom.isAndroid) {
					moves = (short) ((height + top) / maxMove);
				} else {
					moves = 5;
				}
				mlength = (height + top) / moves;
			}
		} else if (add == 1) {
			if (leftRight) {
				rleft += mlength;
				moves--;
				if (moves == 0) {
					return true;
				}
			} else {
				rtop += mlength;
				moves--;
				if (moves == 0) {
					return true;
				}
			}
		}
		return false;
	}

	public void paintMove(MyGraphics g) {
		paint(g, rleft, rtop);
	}

	public void hasPressed(int index) {

	}
}
