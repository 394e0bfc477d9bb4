/*
 * Draws a full-screen transition one step per paint call, either BgToTrans or TransToBg. Each step
 * reads an entry of the active index queue, which picks a colour pair from colors. Android fills
 * that pair directly; otherwise a preloaded image per pair is tiled, or a plain fill is drawn when
 * rgb is off. The setters choose the queue and reset the step counter, which the paint methods
 * advance. A finished BgToTrans run either holds and sets waitOver or hands doId and carry to
 * doWait.
 */
package com.privozo.ui.special;

import com.privozo.data.ImageData;
import com.privozo.data.Manage;
import com.privozo.game.Windows;
import com.privozo.game.com.GameControlCom;
import com.privozo.util.JDraw;
import com.privozo.util.JFile;
import com.privozo.util.MyGraphics;

public class Translucent {
	public final static byte COME_TO_GAME = 1;
	public final static byte GO_TO_MAP = 2;
	public final static byte DO_EVENT = 3;
	public final static byte COME_TO_MENU = 4;
	public final static byte SAVE_RECORD = 5;
	public final static byte READ_RECORD = 6;
	public final static byte BgToTrans = 1;
	public final static byte TransToBg = 2;
	/**
	 * Entry n of a queue selects colors[2n] and colors[2n+1]; init builds one image per pair.
	 */
	public static int[] colors = { 0x000000, 20, 0x000000, 40, 0x000000, 60,
			0x000000, 80, 0x000000, 100, 0x000000, 120, 0x000000, 240, 0x000000, 160,
			0x000000, 180, 0x000000, 200, 0x000000, 220, 0x000000,245, 0x000000,
			254
	};

	public byte[] indexBgToTrans = {
	         0,  //0

			1, // 1
			1, // 2
			1, // 3
			1, // 4
			3, // 5
			4, // 6
			5, // 7
			5, // 8
			6 // 9
	};

	public byte[] indexTransToBg = { 12, 11, 6, 10, 9, 8, 7,
			5, 5,
			4,
			3, 2,
			1, 0 };

	/**
	 * Position in curTransQue of the next entry to draw.
	 */
	public byte times = 0;
	public int doId = 0;
	private byte visibleMode = 0;
	public Object carry = null;
	public byte[] curTransQue = null;
	/**
	 * When true, a finished run keeps redrawing its last frames and sets waitOver instead of
	 * ending.
	 */
	public boolean always = false;
	public boolean waitOver = false;

	/**
	 * Preloads one image per colour pair (13 for this table) only when rgb is on and the platform
	 * is not Android; paintJ2me's rgb branch reads these images.
	 */
	public void init() {
		if (GameControlCom.rgb && !GameControlCom.isAndroid) {
			Manage.rgbImg = new ImageData[colors.length / 2];
			for (int i = 0; i < Manage.rgbImg.length; i++) {
				Manage.rgbImg[i] = JFile.loadRGBImage(colors[i * 2],
						colors[i * 2 + 1]);
			}
		}
	}

	/**
	 * Records id, mode and carried object and restarts at entry 0, keeping the queue set earlier.
	 */
	public void setShow(int id, byte step, byte[] colorType, Object obj) {
		doId = id;
		visibleMode = step;
		carry = obj;
		times = 0;
	}

	public void setBgToTrans() {
		waitOver = false;
		visibleMode = BgToTrans;
		curTransQue = indexBgToTrans;
		times = 0;
		always = true;
	}

	/**
	 * wait true leaves waitOver false; false marks it as already met.
	 */
	public void setTransToBg(boolean wait) {
		if (wait) {
			waitOver = false;
		} else {
			waitOver = true;
		}
		visibleMode = TransToBg;
		curTransQue = indexTransToBg;
		times = 0;
		always = false;
	}

	/**
	 * Picks the queue from step; while always is set the counter is kept, so a held run continues
	 * instead of restarting.
	 */
	public void setShow(int id, byte step, Object obj) {
		doId = id;
		visibleMode = step;
		if (step == BgToTrans) {
			curTransQue = indexBgToTrans;
		} else {
			curTransQue = indexTransToBg;
		}
		carry = obj;
		if (!always) {
			times = 0;
		}
	}

	public byte getStep() {
		return visibleMode;
	}

	/**
	 * Draws entry times, then advances. Without rgb, the run jumps to its end after three frames.
	 * Reaching length - 1 ends the run, so the 10-entry queue draws entries 0 to 8. In always
	 * mode, times drops back to length - 2 and entry 8 is redrawn each call; otherwise doSome
	 * fires.
	 */
	public void paintBgToTrans(MyGraphics g) {
		if (times < curTransQue.length) {
			if (GameControlCom.isAndroid) {
				paintAndroid(g);
			} else {
				paintJ2me(g);
			}
			times++;
			if (!GameControlCom.rgb && times == 3) {
				times = (byte) (curTransQue.length - 1);
			}
			if (times == curTransQue.length - 1) {
				if (always) {
					waitOver = true;
					times = (byte) (curTransQue.length - 2);
				} else {
					doSome();
				}
			}
		}
	}
	/**
	 * Fills the whole first-size screen with the current pair.
	 */
	public void paintAndroid(MyGraphics g){
		JDraw.fillRGBRect(g, 0, 0, Windows.firstWidth,Windows.firstHeight, colors[curTransQue[times] * 2],
				colors[curTransQue[times] * 2 + 1]);
	}
	/**
	 * Without rgb, draws a full-screen fill of colour 0, and iptvType 1 sets a screen clip first.
	 * With rgb, tiles the preloaded image for the current entry.
	 */
	public void paintJ2me(MyGraphics g){
		if (!GameControlCom.rgb) {
			if (GameControlCom.iptvType == 1) {
				JDraw.setScreenClip(g,0, 0,Windows.firstWidth,Windows.firstHeight);
				JDraw.setClip(g, 0, 0, Windows.firstWidth,
						Windows.firstHeight, false);
				JDraw.fillRectOutOfScreen(g, 0, 0, Windows.firstWidth,
						Windows.firstHeight, 0);
			} else {
				JDraw.setClip(g, 0, 0, Windows.firstWidth,
						Windows.firstHeight, false);
				JDraw.fillRectOutOfScreen(g, 0, 0, Windows.firstWidth,
						Windows.firstHeight, 0);
			}
		} else {
			JDraw.drawTile(g, Manage.rgbImg[curTransQue[times]], 0,
					0,Windows.firstWidth, Windows.firstHeight, 0, 0,
					Windows.firstWidth, Windows.firstHeight);
		} 
	}
	/**
	 * Ends only at the full length, so every entry is drawn. In always mode it then alternates the
	 * last two entries; otherwise it clears the mode without calling doWait.
	 */
	public void paintTransToBg(MyGraphics g) {
		if (times < curTransQue.length) {
			if (GameControlCom.isAndroid) {
				paintAndroid(g);
			} else {
				paintJ2me(g);
			}
			times++;
			if (!GameControlCom.rgb && times == 3) {
				times = (byte) curTransQue.length;
			}
			if (times == curTransQue.length) {
				if (always) {
					waitOver = true;
					times = (byte) (curTransQue.length - 2);
				} else {
					visibleMode = 0;
				}
			}
		}
	}

	/**
	 * Clears the mode, then passes doId and carry to the game control's doWait.
	 */
	public void doSome() {
		visibleMode = 0;
		GameControlCom.gameControl.doWait(doId, carry);
	}
}
