/*
 * Shows an entry panel built around one animated sprite, showGuan. init creates the sprite once
 * and resets it on each call, so init must run before the first paint. paint centres the sprite
 * and, when GameControlCom.isEng is set, also draws a stage image followed by num. doRun advances
 * the sprite only after a first paint. The panel closes once bit 4 of the sprite's data_byte reads
 * false, and endOfAnimation passes control to the Game frame's readyToGame.
 */
package com.privozo.ui.myswing;

import com.privozo.data.Manage;
import com.privozo.engine.Player;
import com.privozo.game.Game;
import com.privozo.game.Windows;
import com.privozo.game.com.GameControlCom;
import com.privozo.ui.Component;
import com.privozo.util.JDraw;
import com.privozo.util.MyGraphics;
import com.privozo.util.Pub;

/**
 * 任务关卡进入时展示面板
 */
public class MissionShow extends Component {
	public int num = 0;
	public Player showGuan = null;
	public boolean draw = false;

	public MissionShow() {
		animal = false;
	}

	public void init(int num) {
		if (showGuan == null)
			showGuan = Player.getNewPlayer(238);
		this.num = num;
		openTimes = 0;
		// Set before any painting, because paint closes the panel as soon as this flag reads
		// false.
		Pub.setBooleanData(showGuan.data_byte, 4, true);
		showGuan.init(this, (short) 1);
		// In English mode no action is chosen and num is shown one higher, so init(4) displays 5.
		if (!GameControlCom.isEng)
			showGuan.setAction((byte) num);
		else
			this.num++;
		draw = false;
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
		paint(g);
	}

	@Override
	public void paint(MyGraphics g) {
		showGuan.paint(g, Windows.UIwidth / 2, (Windows.UIheight + showGuan.getHeight()) / 2, (byte) 0);
		if (GameControlCom.isEng) {
			int stageid = 176;
			int numid = 177;
			short[] stage = Manage.getOneUIData(stageid);
			short[] numData = Manage.getOneUIData(numid);
			// The stage and number show only while openTimes is 3 to 12, that is ten doRun ticks.
			if (openTimes > 2 && openTimes < 13) {
				if (num < 10) {
					// numData[2] / 10 is used as the width of one digit, /5 for two and *3/10 for
					// three. With UIwidth 800, a stage width of 200 and a numData width of 300, wx
					// = (800 - 200 - 30) / 2 = 285.
					int wx = (Windows.UIwidth - stage[2] - numData[2] / 10) / 2;
					JDraw.drawImage(g, stageid, wx, (Windows.UIheight - stage[3]) / 2);
					JDraw.drawNumbers(g, num, numid, stage[2] + wx, (Windows.UIheight - stage[3]) / 2 + (stage[3] - numData[3]) / 2);
				} else if (num < 100) {
					int wx = (Windows.UIwidth - stage[2] - numData[2] / 5) / 2;
					JDraw.drawImage(g, stageid, wx, (Windows.UIheight - stage[3]) / 2);
					JDraw.drawNumbers(g, num, numid, stage[2] + wx, (Windows.UIheight - stage[3]) / 2 + (stage[3] - numData[3]) / 2);
				} else {
					int wx = (Windows.UIwidth - stage[2] - numData[2] * 3 / 10) / 2;
					JDraw.drawImage(g, stageid, wx, (Windows.UIheight - stage[3]) / 2);
					JDraw.drawNumbers(g, num, numid, stage[2] + wx, (Windows.UIheight - stage[3]) / 2 + (stage[3] - numData[3]) / 2);
				}
			}
		}
		if (!Pub.getBooleanData(showGuan.data_byte, 4))
			close = true;
		draw = true;
	}

	@Override
	public void doRun() {
		// Frames advance only while at most one UI is open, so a UI stacked above pauses the
		// sprite.
		if (uimanage.getAllUISize() <= 1) {
			if (draw) {
				if (showGuan != null) {
					showGuan.nextFrame();
					openTimes++;
				}
			}
		}
	}

	@Override
	public void endOfAnimation(Player sprite) {
		if (Windows.getWindow().frame instanceof com.privozo.game.Game) {
			Game frame = (Game) (Windows.getWindow().frame);
			frame.gamecom.readyToGame();
		}
	}

}
