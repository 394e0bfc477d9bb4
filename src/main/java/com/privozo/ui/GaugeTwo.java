/*
 * Draws a loading screen. setShow builds either a text page (iptvType 1) or a progress sprite
 * once, then resets the counters and counts its own calls in first. paintFirstGauge shows a
 * looping bar that climbs on its own. paintBigGauge draws a sliding strip with the text for type
 * 1; for other types it draws only on the second setShow and reads the real percentage from
 * JFile.getProgress. Both sprite paths need one, which setShow creates only when iptvType is not
 * 1.
 */
package com.privozo.ui;

import com.privozo.data.Manage;
import com.privozo.data.SpriteData;
import com.privozo.engine.Player;
import com.privozo.engine.SpriteX;
import com.privozo.game.MyGame;
import com.privozo.game.Windows;
import com.privozo.game.com.GameControlCom;
import com.privozo.ui.text.TextArea;
import com.privozo.util.JDraw;
import com.privozo.util.JFile;
import com.privozo.util.MyGraphics;

public class GaugeTwo extends GaugeWait {
	public Player one;
	public Player two = null;
	public int time = 0;
	public int gtime = 0;
	public TextArea text = null;
	/**
	 * Counts setShow calls; paintBigGauge draws the sprite bar only while this equals 2.
	 */
	int first = 0;
	public int ch = 0;

	@Override
	public void setShow() {
		// Built once per instance. Type 1 uses the text screen and other types use the sprite bar.
		if (GameControlCom.iptvType != 1) {
			if (one == null) {
				one = new SpriteX((SpriteData) Manage.getSpriteData(235));
				one.init(null, (short) -1);
			}
		} else {
			if (text == null) {
				text = new TextArea();
				text.setString("" + TextArea.colorSign + ((char) 17)
						+ ("按数字键1、2、3、4召唤兵种.\n操作英雄方向键可移动，OK键攻击，7、8、9键施放技能."
								+ "\n第一次进入游戏可能会等待稍长的时间"), 10, 30,
						(short) (Windows.width - 20), -1);
				// Read as the text height and used to centre the page vertically.
				ch = text.area[3];
			}
		}
		time = 0;
		gtime = 0;
		first++;
	}

	@Override
	public void paintFirstGauge(MyGraphics g) {
		time++;
		JDraw.fillRect(g, 0, 0, Windows.UIwidth, Windows.UIheight, 0);
		int len = 400;
		if (GameControlCom.isHD == false) {
			len = 280;
		}
		int y = Windows.UIheight * 3 / 4;
		// The bar is centred horizontally: with a width of 480 and the non-HD length of 280, x is
		// 100.
		int x = (Windows.UIwidth - len) / 2;
		int hei = 20;
		MyGame.drawTileBloods(g, x, y, len, 100, 99, hei, true);
		// gtime rises by one every fourth frame and wraps from 99 back to 0, so the bar loops.
		if (time % 4 == 0) {
			gtime++;
			if (gtime > 99) {
				gtime = 0;
			}
		}

		len -= 22;
		if (GameControlCom.isHD == false) {
			MyGame.drawTileBloods(g, x + 11, y + 17, len, gtime, 100, 10, true);
			// The sprite rides the fill edge at gtime*len/101. For non-HD len is 258, so gtime 50
			// gives 127 and the sprite sits at x+103.
			one.paint(g, x - 24 + ((gtime * len / (100 + 1))), y + 45,
					(byte) 0);
		} else {
			MyGame.drawTileBloods(g, x + 11, y + 17, len, gtime, 100, 10, true);
			one.paint(g, x - 24 + ((gtime * len / (100 + 1))), y + 45,
					(byte) 0);
		}

		if (time % 4 == 0) {
			one.nextFrame();
		}
	}

	@Override
	public void paintBigGauge(MyGraphics g) {
		if (GameControlCom.iptvType == 1) {
			JDraw.setScreenClip(g, 0, 0, Windows.width, Windows.height + 46);
			JDraw.setClip(g, 0, 0, Windows.width, Windows.height + 46, false);
			JDraw.fillRectOutOfScreen(g, 0, 0, Windows.width,
					Windows.height + 46, 0);
			g.setColor(0xEEEEEE);
			g.fillRect(10, 460, Windows.width - 20, 18);
			g.setColor(0x54383B);
			// The fill width is capped below the inner width. It grows by 3 each paint and resets
			// to 0 once past that cap, so the strip keeps sweeping.
			g.fillRect(12, 462, per % (Windows.width - 20 - 4), 14);
			per += 3;
			if (per > Windows.width - 20 - 4) {
				per = 0;
			}

			text.paint(g, (short) 10, (short) ((Windows.height - ch) / 2));
		} else {
			if (first == 2) {
				time++;
				JDraw.fillRect(g, 0, 0, Windows.UIwidth, Windows.UIheight, 0);
				int len = 400;
				if (GameControlCom.isHD == false) {
					len = 280;
				}
				int y = Windows.UIheight * 3 / 4;
				int x = (Windows.UIwidth - len) / 2;
				int hei = 20;
				MyGame.drawTileBloods(g, x, y, len, 100, 99, hei, true);

				// Progress comes from real file loading here instead of the looping counter.
				gtime = JFile.getProgress();

				len -= 22;
				if (GameControlCom.isHD == false) {
					MyGame.drawTileBloods(g, x + 11, y + 17, len, gtime, 100,
							10, true);
					one.paint(g, x - 24 + ((gtime * len / (100 + 1))), y + 45,
							(byte) 0);
				} else {
					MyGame.drawTileBloods(g, x + 11, y + 17, len, gtime, 100,
							10, true);
					one.paint(g, x - 24 + ((gtime * len / (100 + 1))), y + 50,
							(byte) 0);
				}
				if (time % 4 == 0) {
					one.nextFrame();
				}
			}
		}
	}
}
