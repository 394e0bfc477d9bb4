/*
 * Draws a fixed screen over a black background: a top bar, four cards stacked at the left edge,
 * and a bottom panel with four icons, all filled with constant numbers. initPoint builds the
 * button table once from the constructor. Each used row holds x, y, width and height taken from UI
 * data sizes: rows 0 to 3 are the cards, 4 to 7 the icons and 8 the panel. The draw methods place
 * their images from these rows, and the stripe offsets change with Windows.times, so the bars move
 * between repaints.
 */
package com.privozo.ui.myswing;

import com.privozo.data.ImageData;
import com.privozo.data.Manage;
import com.privozo.data.com.PlayerCarry;
import com.privozo.game.MyGame;
import com.privozo.game.Windows;
import com.privozo.ui.Component;
import com.privozo.util.JDraw;
import com.privozo.util.MyGraphics;

public class TestUI extends Component implements PlayerCarry {

	public int[][] button = null;

	public TestUI() {
		animal = false;
		initPoint();
	}

	private void initPoint() {
		// The null check keeps repeated calls from rebuilding the table.
		if (button == null) {
			button = new int[11][4];
			short[] d = Manage.getOneUIData(0);
			for (int i = 0; i < 4; i++) {
				button[i][0] = 0;
				// Cards stack with 16 px gaps starting at y 18; with a card height of 100 they sit
				// at 18, 134, 250 and 366.
				button[i][1] = (d[3] + 16) * i + 18;
				button[i][2] = d[2];
				button[i][3] = d[3];
			}
			d = Manage.getOneUIData(9);
			for (int i = 0; i < 4; i++) {
				// Four icons are right-aligned on the bottom edge, d[2] + 28 apart. A width of 800
				// and d[2] of 72 give x 400, 500, 600 and 700.
				button[i + 4][0] = Windows.width - (d[2] + 28) * 4 + (d[2] + 28) * i;
				button[i + 4][1] = Windows.height - d[3];
				button[i + 4][2] = d[2];
				button[i + 4][3] = d[3];
			}
			d = Manage.getOneUIData(19);
			button[8][0] = 48;
			// The panel sits 48 px from the left and 8 px above the bottom edge.
			button[8][1] = Windows.height - d[3] - 8;
			button[8][2] = d[2];
			button[8][3] = d[3];
		}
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
		JDraw.fillRect(g, 0, 0, getUIWindowWidth(), getUIWindowHeight(), 0x000000);
		drawTitle(g);
		drawCenter(g);
		drawHero(g);
	}

	public void drawHero(MyGraphics g) {
		JDraw.drawImage(g, 19, button[8][0], button[8][1]);
		int b1w = 201, b2w = 201;
		MyGame.drawTileBloods(g, button[8][0] + 224, button[8][1] + 51, b1w, 100, 49, 5, true);
		short[] ex = Manage.getOneUIData(47);
		ImageData img = Manage.getImage(ex[4], g);
		// 随时间滚动的条纹
		JDraw.drawImage(g, img, button[8][0] + 224, button[8][1] + 51, ex[0] + 10 - Windows.times % 17, ex[1], b2w, ex[3]);
		JDraw.drawNumbers(g, 10, 38, button[8][0] + 260, button[8][1] + 15);
 
		JDraw.drawImage(g, 20, button[8][0] + 14, button[8][1] + 20);
		for (int i = 0; i < 4; i++) {
			JDraw.drawImage(g, i + 9, button[i + 4][0], button[i + 4][1]);
		}
	}

	public void drawCenter(MyGraphics g) {
		for (int i = 0; i < 4; i++) {
			JDraw.drawImage(g, 0, button[i][0], button[i][1]);
			short[] d = Manage.getOneUIData(5 + i);
			// Each card's image is centred horizontally, with its bottom 12 px above the card's
			// bottom.
			JDraw.drawImage(g, 5 + i, button[i][0] + (button[i][2] - d[2]) / 2, button[i][1] + button[i][3] - d[3] - 12);
			JDraw.drawImage(g, 17, button[i][0] + 25, button[i][1] + 12);
			JDraw.drawNumbers(g, 240, 40, button[i][0] + 38, button[i][1] + 12);
		}
	}

	/**
	 * 绘制顶部栏
	 */
	public void drawTitle(MyGraphics g) {
		MyGame.drawTileBloods(g, 0, 0, getUIWindowWidth(), 100, 14, 10, true);
		short[] d = Manage.getOneUIData(15);
		JDraw.drawImage(g, 15, getUIWindowWidth() - d[2] + 20, 0);
		// drawTitle passes a fixed 1000 ms, which drawdaojishi shows as 00 and 01.
		drawdaojishi(g, 1000, getUIWindowWidth() - d[2] + 20 + 86, 15);
		JDraw.drawImage(g, 1, 121, 33);
		JDraw.drawNumbers(g, 1000, 39, 144, 33);
		JDraw.drawImage(g, 16, 248, 22);
		int b1w = 130, b2w = 130;
		MyGame.drawTileBloods(g, 308, 45, b1w, 100, 48, 5, true);
		short[] ex = Manage.getOneUIData(46);
		ImageData img = Manage.getImage(ex[4], g);
		JDraw.drawImage(g, img, 308, 47, ex[0] + 10 - Windows.times % 12, ex[1], b2w, ex[3]);

		short[] d1 = Manage.getOneUIData(4);
		JDraw.drawImage(g, 4, getUIWindowWidth() - d[2] + 40 - d1[2], 28);
		MyGame.drawTileBloods(g, getUIWindowWidth() - d[2] + 46 - d1[2], 45, b1w, 100, 48, 5, false);
		// Adds times % 12 where the left bar subtracts it, so the two stripes move in opposite
		// directions.
		JDraw.drawImage(g, img, getUIWindowWidth() - d[2] + 46 - d1[2], 47, ex[0] + Windows.times % 12, ex[1], b2w, ex[3]);
	}

	/**
	 * 以 分:秒 绘制倒计时，nowtimes 为毫秒
	 */
	public void drawdaojishi(MyGraphics g, int nowtimes, int drawx, int drawy) {
		int m = 0, s = 0;
		int xx = 0, yy = 0;
		// Up to and including 60000 ms the whole value becomes seconds. Above it, 125000 ms gives
		// m 2 and s 5.
		if (nowtimes > 60000) {
			m = nowtimes / 1000 / 60;
			s = nowtimes / 1000 % 60;
		} else {
			m = 0;
			s = nowtimes / 1000;
		}
		// Single digits get a leading 0 and the value moves 22 px right, so 2 minutes 5 seconds
		// draws as 02 and 05 on either side of image 2 at drawx + 44.
		if (m < 10) {
			JDraw.drawNumbers(g, 0, 3, drawx, drawy + 2);
			xx = 22;
		}
		JDraw.drawNumbers(g, m, 3, drawx + xx, drawy + 2);
		JDraw.drawImage(g, 2, drawx + 44, drawy + 7);
		if (s < 10) {
			JDraw.drawNumbers(g, 0, 3, drawx + 54, drawy + 2);
			yy = 22;
		}
		JDraw.drawNumbers(g, s, 3, drawx + 54 + yy, drawy + 2);
	}

}
