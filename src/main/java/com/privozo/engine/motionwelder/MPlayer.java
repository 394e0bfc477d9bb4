/*
 * Drives a MotionWelder sprite through the Player counters. nextFrame first applies any action
 * queued by setAction, then moves the tick, frame and play count forward, and tells the one owner
 * set by init when play ends. paint picks an alpha, and paintAlpha draws each image clip of the
 * current frame, scaled and flipped. coxBox is computed once in the constructor and answers the
 * size getters.
 */
package com.privozo.engine.motionwelder;

import com.privozo.data.Figure;
import com.privozo.data.ImageData;
import com.privozo.data.Manage;
import com.privozo.data.com.PlayerCarry;
import com.privozo.engine.Player;
import com.privozo.game.Frame;
import com.privozo.game.Windows;
import com.privozo.game.com.GameControlCom;
import com.privozo.ui.Component;
import com.privozo.util.JDraw;
import com.privozo.util.MyGraphics;
import com.privozo.util.Pub;

/**
 * Plays an MSpriteData on the same Player slots as SpriteX: byte 8 tick in frame, 9 total ticks,
 * 10 frame in the animation, 11 animation; short 0 play count, 6 scale, 7 alpha.
 * Only image clips are drawn. Image k of the sprite is the Manage image ManImage + anuNums + k,
 * so image 0 of sprite 12 is /man/12.png.
 */
public class MPlayer extends Player {
	/**
	 * With a null sprite, hasObject is left as it was and paintAlpha draws nothing.
	 */
	public MSpriteData sprite = null;
	/**
	 * 下一帧动作
	 */
	public byte readyAction = -1;
	/**
	 * Start x, start y, width and height of the image clips of the first frame of animation 0.
	 */
	private short[] coxBox = new short[4];

	public MPlayer(MSpriteData data) {
		sprite = data;
		if (data != null) {
			hasObject = true;
			// coxBox stays all zeros when setCoxBox finds a table missing.
			setCoxBox();
		}
	}

	private void setCoxBox() {
		if (sprite.animationTable == null || sprite.animationTable.length == 0
				|| sprite.frameTable == null || sprite.imageClipPool == null) {
			return;
		}
		// frameTable has four entries per frame, so the first frame of animation 0 is at
		// animationTable[0] << 2, and slot 0 there is its pool index. frameTableIndex gives two
		// inclusive positions per pool, and the loop steps four entries per clip.
		int pool = sprite.frameTable[sprite.animationTable[0] << 2];
		int minX = 0, minY = 0, maxX = 0, maxY = 0;
		boolean first = true;
		for (int i = sprite.frameTableIndex[pool << 1]; i <= sprite.frameTableIndex[(pool << 1) + 1]; i += 4) {
			if ((sprite.framePoolTable[i + 3] & 0x01) != 0) {
				continue;
			}
			int clip = sprite.framePoolTable[i] << 2;
			int x = sprite.framePoolTable[i + 1], y = sprite.framePoolTable[i + 2];
			int x2 = x + sprite.imageClipPool[clip + 2], y2 = y + sprite.imageClipPool[clip + 3];
			// The first clip sets all four bounds, so the box is not pulled toward 0,0. For
			// example, a 20x20 clip at (-10,-20) and a 10x10 clip at (5,0) give a box of -10, -20,
			// 25, 30.
			minX = first || x < minX ? x : minX;
			minY = first || y < minY ? y : minY;
			maxX = first || x2 > maxX ? x2 : maxX;
			maxY = first || y2 > maxY ? y2 : maxY;
			first = false;
		}
		coxBox[0] = (short) minX;
		coxBox[1] = (short) minY;
		coxBox[2] = (short) (maxX - minX);
		coxBox[3] = (short) (maxY - minY);
	}

	@Override
	public void init(Object obj, short playTimes) {
		// Only the first matching type is stored, and the play count is set whatever obj is.
		if (obj instanceof Figure) {
			figure = (Figure) obj;
		} else if (obj instanceof Frame) {
			gameFrame = (Frame) obj;
		} else if (obj instanceof Component) {
			component = (Component) obj;
		} else if (obj instanceof PlayerCarry) {
			playerCarry = (PlayerCarry) obj;
		}
		Pub.setShortData(data_short, short_playerTimes, playTimes);
	}

	// 设置精灵方向
	@Override
	public void setDir(byte dir) {
		Pub.setByteData(data_byte, byte_curDir, dir);
	}

	// 设置精灵动作（下一帧生效）
	@Override
	public void setAction(byte action) {
		readyAction = action;
	}

	// 结束动画
	@Override
	public void endOfAnimation() {
		// Hidden first, so paintAlpha stops drawing. Only one owner is told, checked in the same
		// order as in init.
		Pub.setByteData(data_byte, byte_visible, (byte) 0);
		if (figure != null) {
			figure.endOfAnimation(this);
		} else if (gameFrame != null) {
			gameFrame.endOfAnimation(this);
		} else if (component != null) {
			component.endOfAnimation(this);
		} else if (playerCarry != null) {
			playerCarry.endOfAnimation(this);
		}
	}

	@Override
	public short getStartX() {
		return coxBox[0];
	}

	@Override
	public short getStartY() {
		return coxBox[1];
	}

	@Override
	public short getWidth() {
		return coxBox[2];
	}

	@Override
	public short getHeight() {
		return coxBox[3];
	}

	// 获得当前播放帧
	@Override
	public int getFrame() {
		return Pub.getByteData(data_byte, byte_curAllFrame);
	}

	// 获得总帧数
	@Override
	public int getAllFrame() {
		return Pub.getByteData(data_byte, byte_curCountFrame);
	}

	// 当前动作的帧数
	private int getFrameNums() {
		int a = getAnimation() << 1;
		// The first and last frame are both counted, so 3 and 6 give 4 frames.
		return sprite.animationTable[a + 1] - sprite.animationTable[a] + 1;
	}

	// 推进到下一帧
	@Override
	public void nextFrame() {
		// A queued action is applied before anything else and resets all the counters.
		if (readyAction != -1) {
			setNextAction(readyAction);
		}
		byte stopFrame = Pub.getByteData(data_byte, byte_stopFrame);
		// While stopFrame is above 0, each call only counts it down and the animation stays
		// frozen.
		if (stopFrame > 0) {
			Pub.setByteData(data_byte, byte_stopFrame, (byte) (stopFrame - 1));
			return;
		}
		if (figure != null) {
			figure.doActionForFlyWeapon(getAllFrame(), getFrame(), this);
			figure.doAction(getAllFrame(), getFrame(), this);
		}
		if (gameFrame != null) {
			gameFrame.nextFrameOfAnimation(this);
		}
		byte tick = (byte) (Pub.getByteData(data_byte, byte_curFrame) + 1);
		Pub.setByteData(data_byte, byte_curFrame, tick);
		// Counts every tick since the action began, and this is the total the figure receives.
		Pub.setByteData(data_byte, byte_curCountFrame, (byte) (getAllFrame() + 1));

		// frameTable slot 1 is the number of ticks the frame is shown.
		int frame = getFrame();
		if (frame < getFrameNums()) {
			int f = sprite.animationTable[getAnimation() << 1] + frame;
			// With a delay of 2 and Windows.speed at 3, the frame moves on when the tick reaches
			// 6.
			if (sprite.frameTable[(f << 2) + 1] * Windows.speed <= tick) {
				Pub.setByteData(data_byte, byte_curAllFrame, (byte) (frame + 1));
				Pub.setByteData(data_byte, byte_curFrame, (byte) 0);
			}
		}
		// 一次播放完成
		if (getFrame() >= getFrameNums()) {
			// A count of -1 loops forever, and a count of 1 ends on this pass. The buff case
			// queues action 1 only on endless loops.
			short playerTimes = Pub.getShortData(data_short, short_playerTimes);
			// 播放次数为-1为无限次
			if (playerTimes != -1) {
				playerTimes--;
				Pub.setShortData(data_short, short_playerTimes, playerTimes);
				if (playerTimes == 0) {
					endOfAnimation();
				}
			} else if (Pub.getBooleanData(data_byte, byte_isBuff)) {
				setAction((byte) 1);
			}
			if (figure != null) {
				figure.endOfAction(this);
			}
			// Only the tick and the frame restart, so getAllFrame keeps counting across loops.
			Pub.setByteData(data_byte, byte_curFrame, (byte) 0);
			Pub.setByteData(data_byte, byte_curAllFrame, (byte) 0);
		}
		byte stopTime = Pub.getByteData(data_byte, byte_stopFrameTime);
		// Each pass that finds stopFrameTime above 0 loads stopFrame from maxStopFrame, so the
		// following calls are frozen that many times.
		if (stopTime > 0) {
			Pub.setByteData(data_byte, byte_stopFrameTime, (byte) (stopTime - 1));
			Pub.setByteData(data_byte, byte_stopFrame, Pub.getByteData(data_byte, byte_maxStopFrame));
		}
	}

	@Override
	public void paint(MyGraphics g) {
		paint(g, getX(), getY(), getDir());
	}

	@Override
	public void paint(MyGraphics g, int x, int y, byte dir) {
		paint(g, x, y, dir, null);
	}

	@Override
	public void paint(MyGraphics g, int x, int y, byte dir, Figure fig) {
		// Alpha priority: the sprite's own slot 7 first, then the figure's short_alpha, then 255.
		int alpha = Pub.getShortData(data_short, short_alpha);
		if (alpha == 0 && fig != null) {
			alpha = Pub.getShortData(fig.data_short, Figure.short_alpha);
		}
		// An alpha of 0 means unset, so the figure's alpha or full opacity takes its place.
		paintAlpha(g, x, y, dir, alpha != 0 ? alpha : 255, fig);
	}

	/*
	 * @param dir 0 as drawn, 1 mirrored left-right, 2 mirrored up-down around (x, y)
	 */
	public void paintAlpha(MyGraphics g, int x, int y, byte dir, int alpha, Figure fig) {
		// Like SpriteX, only dir 0, 1 and 2 draw.
		if (sprite == null || sprite.animationTable == null || sprite.imageClipPool == null
				|| Pub.getByteData(data_byte, byte_visible) == 0 || dir < 0 || dir > 2) {
			return;
		}
		int animation = getAnimation();
		int frame = getFrame();
		// An animation or frame beyond the tables draws nothing instead of reading past them.
		if (animation >= (sprite.animationTable.length >> 1) || frame >= getFrameNums()) {
			return;
		}
		int f = sprite.animationTable[animation << 1] + frame;
		int pool = sprite.frameTable[f << 2];
		int scale = Pub.getShortData(data_short, short_scal);
		for (int i = sprite.frameTableIndex[pool << 1]; i <= sprite.frameTableIndex[(pool << 1) + 1]; i += 4) {
			int flag = sprite.framePoolTable[i + 3];
			// Bit 0 set marks a shape clip (ellipse, line, rectangle, positioner): not drawn.
			if ((flag & 0x01) != 0) {
				continue;
			}
			int clip = sprite.framePoolTable[i] << 2;
			int sx = sprite.imageClipPool[clip], sy = sprite.imageClipPool[clip + 1];
			int w = sprite.imageClipPool[clip + 2], h = sprite.imageClipPool[clip + 3];
			// scale is a percentage: 100 draws at full size and 50 halves the offsets.
			int dx = sprite.framePoolTable[i + 1] * scale / 100;
			int dy = sprite.framePoolTable[i + 2] * scale / 100;
			// sw and sh only place mirrored clips. The draw itself gets the unscaled w and h and
			// takes the scale through img.scal.
			int sw = w * scale / 100, sh = h * scale / 100;
			// Bit 1 flips the clip left-right, bit 2 up-down; the sprite's dir flips it again.
			int orientation = flag & 0x06;
			int x1 = x + dx, y1 = y + dy;
			if (dir == 1) {
				orientation ^= 0x02;
				// The clip's right edge goes to x - dx. With x 100, dx 10 and sw 20, x1 is 70,
				// mirroring the span 110 to 130.
				x1 = x - dx - sw;
			} else if (dir == 2) {
				orientation ^= 0x04;
				y1 = y - dy - sh;
			}
			// The upper five bits of flag select the sprite's image, so flag 0x0A is image 1
			// flipped left-right.
			ImageData img = Manage.getImage(Manage.ManImage + sprite.anuNums + ((flag & 0xF8) >> 3), g);
			if (img == null || img.getImage() == null) {
				continue;
			}
			img.scal = scale;
			JDraw.setClip(g, x1, y1, w, h);
			if (orientation == 0) {
				JDraw.drawImage(g, img, x1, y1, sx, sy, w, h, alpha);
			} else {
				// Left-right, up-down and both, in JDraw's transform numbers.
				byte[] trans = GameControlCom.isNokia == 1 ? new byte[] { 1, 2, 4 } : new byte[] { 2, 1, 3 };
				JDraw.drawRGBRegion(g, img, x1, y1, sx, sy, w, h, trans[(orientation >> 1) - 1], alpha);
			}
		}
	}

	@Override
	public void setFrame(int frameIndex) {
		// All three counters get the same value, so the tick and the total restart at frameIndex
		// as well.
		Pub.setByteData(data_byte, byte_curFrame, (byte) frameIndex);
		Pub.setByteData(data_byte, byte_curCountFrame, (byte) frameIndex);
		Pub.setByteData(data_byte, byte_curAllFrame, (byte) frameIndex);
	}

	@Override
	public void setNextAction(byte action) {
		readyAction = -1;
		Pub.setByteData(data_byte, byte_curAnimation, action);
		Pub.setByteData(data_byte, byte_curFrame, (byte) 0);
		Pub.setByteData(data_byte, byte_curCountFrame, (byte) 0);
		Pub.setByteData(data_byte, byte_curAllFrame, (byte) 0);
	}

	@Override
	public void setQueAction(byte action) {
		// Changes the animation without resetting the counters or dropping an action already
		// queued.
		Pub.setByteData(data_byte, byte_curAnimation, action);
	}
}
