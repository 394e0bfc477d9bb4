/*
 * Shows the game result panel: a background, four counters that count up one after another, and
 * two buttons. init sizes and centres the panel from UI data 75 and fills the button table point.
 * paint(g) sets show, dims the screen and draws the panel at left, top. Each showNums row holds a
 * target, the value shown so far and a done flag. A press first finishes the next unfinished row,
 * and only when no row is left does a press on a button start a UIPressed animation.
 * pointerPressedAfter sends the first hit button's order id to uimanage.deal.
 */
package com.privozo.ui.myswing;

import com.privozo.data.Manage;
import com.privozo.game.Frame;
import com.privozo.game.Windows;
import com.privozo.game.com.GameControlCom;
import com.privozo.ui.Component;
import com.privozo.ui.special.UIPressed;
import com.privozo.util.JDraw;
import com.privozo.util.MyGraphics;
import com.privozo.util.Pub;

/**
 * 游戏结果UI
 */
public class Result extends Component {
	public int[][] showNums;// 显示的结果信息
	public byte show = 0;// 是否展示
	public short[][] point = null;// 按钮位置

	public Result() {
		// Four rows of target, shown value and done flag, all starting at zero.
		showNums = new int[4][3];
	}

	@Override
	public void init() {
		short[] re = Manage.getOneUIData(75);
		// Centres the panel, using index 2 and 3 of the UI data as its width and height.
		left = (this.getUIWindowWidth() - re[2]) / 2;
		top = (this.getUIWindowHeight() - re[3]) / 2;
		width = re[2];
		height = re[3];
		point = new short[2][8];
		// 每行: -, -, 图片ID, x偏移, y偏移, 宽, 高, 点击指令ID
		point[0][0] = 0;
		point[0][1] = 0;
		point[0][2] = 88;
		point[0][3] = 34;
		point[0][4] = 374;
		point[0][5] = 182;
		point[0][6] = 54;
		point[0][7] = 1024;
		// Non-HD screens use a smaller layout with fixed offsets.
		if (!GameControlCom.isHD) {
			point[0][3] = 21;
			point[0][4] = 258;
			point[0][5] = 114;
			point[0][6] = 34;
		}
		point[1][0] = 0;
		point[1][1] = 0;
		point[1][2] = 21;
		// Places the right button so its right edge sits 34 from the panel edge, mirroring the
		// left button's offset of 34.
		point[1][3] = (short) (re[2] - 182 - 34);
		point[1][4] = 374;
		point[1][5] = 182;
		point[1][6] = 54;
		point[1][7] = 1027;
		if (!GameControlCom.isHD) {
			point[1][3] = 280;
			point[1][4] = 258;
			point[1][5] = 114;
			point[1][6] = 34;
		}
		Frame.closeSoundAll();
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
	public void paint(MyGraphics g, int xx, int yy) {
		// Digit column x, first row y and row spacing inside the panel, with smaller values off
		// HD.
		int resultScreenxx = 290;
		int resultScreenyy = 105;
		int resultLineyy = 67;
		int time_xx = 460;
		if (!GameControlCom.isHD) {
			resultScreenxx = 190;
			resultScreenyy = 71;
			resultLineyy = 48;
			time_xx = 316;
		}
		if (GameControlCom.qid == 4) {
			time_xx = 4600;
		}
		JDraw.drawImage(g, 75, xx, yy);// 背景图
		if (show == 1) {
			// Rows are drawn in order, and the loop stops at the row still counting, so later rows
			// stay blank until it finishes.
			for (int i = 0; i < showNums.length; i++) {
				if (showNums[i][0] > showNums[i][1]) {// 逐步显示结果
					// Counts up by 3 per paint. A target of 10 from 0 shows 3, 6, 9, then 12,
					// which is clamped back to 10 and marked done.
					showNums[i][1] += 3;
					JDraw.drawNumbers(g, showNums[i][1], 78, xx + resultScreenxx, yy + resultScreenyy + resultLineyy * i);
					// Row 3 gets an extra number at time_xx: 2 when qid is 5, and 1 unless qid is
					// 7, 11 or 12.
					if (i == 3) {
						if (GameControlCom.qid == 5)
							JDraw.drawNumbers(g, 2, 78, xx + time_xx, yy + resultScreenyy + resultLineyy * i);
						else if (GameControlCom.qid != 7 && GameControlCom.qid != 12 && GameControlCom.qid != 11)
							JDraw.drawNumbers(g, 1, 78, xx + time_xx, yy + resultScreenyy + resultLineyy * i);
					}
					if (i == 2) {
						// Row 2 adds image 79 after its digits, shifted 20 per digit as counted by
						// JDraw.getLength.
						JDraw.drawImage(g, 79, xx + resultScreenxx + (JDraw.getLength(showNums[i][1]) * 20), yy + resultScreenyy - 4 + resultLineyy
								* i);
					}
					if (showNums[i][0] <= showNums[i][1]) {
						showNums[i][1] = showNums[i][0];
						showNums[i][2] = 1;
					}
					break;
				} else if (showNums[i][0] == showNums[i][1]) {
					JDraw.drawNumbers(g, showNums[i][1], 78, xx + resultScreenxx, yy + resultScreenyy + resultLineyy * i);
					if (i == 2) {
						JDraw.drawImage(g, 79, xx + resultScreenxx + (JDraw.getLength(showNums[i][1]) * 20), yy + resultScreenyy - 4 + resultLineyy
								* i);
					}
					if (i == 3) {
						if (GameControlCom.qid == 5)
							JDraw.drawNumbers(g, 2, 78, xx + time_xx, yy + resultScreenyy + resultLineyy * i);
						else if (GameControlCom.qid != 7 && GameControlCom.qid != 12 && GameControlCom.qid != 11)
							JDraw.drawNumbers(g, 1, 78, xx + time_xx, yy + resultScreenyy + resultLineyy * i);
					}
					showNums[i][2] = 1;
				} else if (showNums[i][2] != 0) {
					JDraw.drawNumbers(g, showNums[i][0], 78, xx + resultScreenxx, yy + resultScreenyy + resultLineyy * i);
					if (i == 3) {
						if (GameControlCom.qid == 5)
							JDraw.drawNumbers(g, 2, 78, xx + time_xx, yy + resultScreenyy + resultLineyy * i);
						else if (GameControlCom.qid != 7 && GameControlCom.qid != 12 && GameControlCom.qid != 11)
							JDraw.drawNumbers(g, 1, 78, xx + time_xx, yy + resultScreenyy + resultLineyy * i);
					}
				}
			}
		}
		// 按钮
		for (int i = 0; i < point.length; i++) {
			Manage.getOneUIData(point[i][2]);
			JDraw.drawImage(g, point[i][2], point[i][3] + xx, point[i][4] + yy);
		}
	}

	@Override
	public void paint(MyGraphics g) {
		// Setting show here means counting starts only with the first full paint.
		show = 1;
		JDraw.fillRGBRect(g, 0, 0, getUIWindowWidth(), getUIWindowHeight(), 8);
		paint(g, left, top);
	}

	@Override
	public boolean pointerPressedAfter(int nx, int ny) {
		for (int i = 0; i < point.length; i++) {
			// The touch is tested as a 2 by 2 box against each button rectangle, and only the
			// first hit dispatches.
			if (Pub.isIntersection(nx, ny, 2, 2, left + point[i][3], top + point[i][4], point[i][5], point[i][6])) {
				uimanage.deal.doDefineOrder(point[i][7], this);
				break;
			}
		}
		return true;
	}

	@Override
	public boolean pointerPressed(int nx, int ny) {
		boolean has = true;// 是否全都展示了数据
		for (int i = 0; i < showNums.length; i++) {// 查看是否全部展示信息了
			// Each press finishes at most one unfinished row and is used up by that, so button
			// presses wait until every row is done.
			if (showNums[i][0] != showNums[i][1]) {
				if (showNums[i][2] == 0) {
					showNums[i][1] = showNums[i][0];
					showNums[i][2] = 1;
					has = false;
					break;
				}
			}
		}
		if (has)
			for (int i = 0; i < point.length; i++) {
				if (Pub.isIntersection(nx, ny, 2, 2, left + point[i][3], top + point[i][4], point[i][5], point[i][6])) {
					// Only one press animation runs at a time; its image is centred inside the
					// button rectangle.
					if (!uimanage.hasUIAnimal()) {
						com.privozo.game.Frame fms = Windows.getWindow().frame;
						fms.playSound(109);
						short[] data = Manage.getOneUIData(point[i][2]);
						UIPressed uip = new UIPressed(nx, ny, left + point[i][3] + (point[i][5] - data[2]) / 2, top + point[i][4]
								+ (point[i][6] - data[3]) / 2, point[i][2],this);
						uimanage.addUIAnimalCom(uip);
					}
				}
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
