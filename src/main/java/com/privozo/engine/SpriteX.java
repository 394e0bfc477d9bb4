/*
 * Runs one frame-based sprite animation and draws it. Its state lives in the inherited data_byte
 * and data_short slots: nextFrame advances that state one step per call, and the paint overloads
 * turn the current frame into image-layer draws. init binds an owner (Figure, Frame, Component or
 * PlayerCarry), which is notified as steps run and when playback ends. An action requested through
 * setAction is held in readyAction and applied only at the start of the next nextFrame call, so a
 * step never switches animation halfway. Layer drawing goes through the shared static spf when it
 * is set, and through JDraw otherwise.
 */
package com.privozo.engine;

import com.privozo.data.Figure;
import com.privozo.data.ImageData;
import com.privozo.data.Manage;
import com.privozo.data.SpriteData;
import com.privozo.data.com.PlayerCarry;
import com.privozo.game.Frame;
import com.privozo.game.com.GameControlCom;
import com.privozo.ui.Component;
import com.privozo.util.JDraw;
import com.privozo.util.MyGraphics;
import com.privozo.util.Pub;

public class SpriteX extends Player {
	/**
	 * Shared by every SpriteX instance; when non-null it takes over all layer drawing in
	 * drawImage.
	 */
	public static SpriteX_Float spf = null;
	/**
	 * Supplies the frames, layers, images and collision boxes; when it is null, paintAlpha draws
	 * nothing and the box getters return 0.
	 */
	public SpriteData sprite = null;
	/**
	 * 下一帧动作
	 */
	public byte readyAction = -1;

	
	/**
	 * hasObject is set only when a sprite is given.
	 */
	public SpriteX(SpriteData sd) {
		sprite = sd;
		if (sd != null) {
			hasObject = true;
		}
	}

	/**
	 * Binds the owner by runtime type, taking the first match in the order shown; one call assigns
	 * at most one owner field and leaves the others as they were. playTimes goes to short slot 0,
	 * where -1 means loop forever.
	 */
	@Override
	public void init(Object obj, short playTimes) {
		if (obj instanceof Figure) {
			figure = (Figure) obj;
		} else if (obj instanceof Frame) {
			gameFrame = (Frame) obj;
		} else if (obj instanceof Component) {
			component = (Component) obj;
		} else if (obj instanceof PlayerCarry) {
			playerCarry = (PlayerCarry) obj;
		}
		Pub.setShortData(data_short, 0, playTimes);
	}

	// 设置精灵位置
	@Override
	public void setPosition(int x, int y) {
		// Coordinates are narrowed to short, so values outside -32768..32767 wrap.
		Pub.setShortData(data_short, 3, (short) x);
		Pub.setShortData(data_short, 4, (short) y);
	}

	// 设置精灵方向
	@Override
	public void setDir(byte dir) {

		Pub.setByteData(data_byte, 7, dir);
	}

	// 设置精灵动作（下一帧生效）
	@Override
	public void setAction(byte action) {
		readyAction = action;
	}

	// 结束动画
	@Override
	public void endOfAnimation() {

		// Clearing slot 4 stops paintAlpha from drawing. Only the first non-null owner, in the
		// order figure, gameFrame, component, playerCarry, is notified.
		Pub.setByteData(data_byte, 4, (byte) 0);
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

	// 精灵碰撞区域x
	@Override
	public short getStartX() {

		// coxBox is read as x, y, width, height of the collision box.
		return (sprite != null ? sprite.coxBox[0] : (short) 0);
	}

	// 精灵碰撞区域y
	@Override
	public short getStartY() {

		return (sprite != null ? sprite.coxBox[1] : (short) 0);
	}

	// 精灵碰撞区域宽
	@Override
	public short getWidth() {

		// Absolute value: a stored width of -12 is reported as 12.
		return (sprite != null ? (short) Pub.getAbs(sprite.coxBox[2])
				: (short) 0);
	}

	// 精灵碰撞区域高
	@Override
	public short getHeight() {

		return (sprite != null ? (short) Pub.getAbs(sprite.coxBox[3])
				: (short) 0);
	}

	// 获得当前播放帧
	@Override
	public int getFrame() {

		return Pub.getByteData(data_byte, 10);
	}

	// 获得总帧数
	@Override
	public int getAllFrame() {

		// Slot 9 is a step counter: nextFrame adds one per step and action changes reset it, so
		// this is the number of steps played in the current action, not a frame count from the
		// animation data.
		return Pub.getByteData(data_byte, 9);
	}

	// 推进到下一帧
	@Override
	public void nextFrame() {
		// A pending action resets the tick (8), step (9) and frame (10) counters and becomes the
		// current action in slot 11 before this step runs.
		if (readyAction != -1) {
			Pub.setByteData(data_byte, 8, (byte) 0);
			Pub.setByteData(data_byte, 9, (byte) 0);
			Pub.setByteData(data_byte, 10, (byte) 0);
			Pub.setByteData(data_byte, 11, readyAction);
			readyAction = -1;
		}
		// Slot 0 is a pause counter: while it is positive, each call only decrements it and the
		// animation does not advance.
		byte stopFrame = Pub.getByteData(data_byte, 0);
		if (stopFrame > 0) {
			stopFrame--;
			Pub.setByteData(data_byte, 0, stopFrame);
		} else {

			// Owners see the step count and frame index as they were before this step's
			// increments.
			if (figure != null) {
				figure.doActionForFlyWeapon(
						Pub.getByteData(data_byte, 9),
						Pub.getByteData(data_byte, 10), this);
				figure.doAction(Pub.getByteData(data_byte, 9),
						Pub.getByteData(data_byte, 10), this);
			}

			if (gameFrame != null) {
				gameFrame.nextFrameOfAnimation(this);
			}

			// Slot 8 counts steps spent on the current frame and slot 9 counts steps since the
			// action began; both are bytes, so the cast wraps 127 to -128.
			Pub.setByteData(data_byte, 8,
					(byte) (Pub.getByteData(data_byte, 8) + 1));
			Pub.setByteData(data_byte, 9,
					(byte) (Pub.getByteData(data_byte, 9) + 1));

			// Each animationData row holds pairs of (sprite frame index, duration in steps), and
			// frame f advances once the tick reaches its duration at 2f+1. For {5,2, 6,3}, frame 0
			// shows for 2 steps and frame 1 for 3 steps, and then the frame index becomes 2.
			if ((Pub.getByteData(data_byte, 10) * 2 + 1) < sprite.animationData[getAnimation()].length) {

				if (sprite.animationData[getAnimation()][Pub
						.getByteData(data_byte, 10) * 2 + 1] <= Pub
						.getByteData(data_byte, 8)) {

					Pub.setByteData(data_byte, 10,
							(byte) (Pub.getByteData(data_byte, 10) + 1));

					Pub.setByteData(data_byte, 8, (byte) 0);

				}
			}
			// A frame index past the last pair means one loop has finished: with four entries,
			// frame 2 triggers this.
			if (Pub.getByteData(data_byte, 10) >= sprite.animationData[getAnimation()].length / 2) {

				// A finite count is decremented once per loop and ends playback at 0; a starting
				// count of 0 becomes -1 after its first loop and then repeats without end. With
				// -1, flag 12 queues action 1 for the next step.
				short playerTimes = Pub.getShortData(data_short, 0);
				// 播放次数为-1为无限次
				if (playerTimes != -1) {
					playerTimes--;
					Pub.setShortData(data_short, 0, playerTimes);
					if (playerTimes == 0) {
						endOfAnimation();
					}
				} else if(Pub.getBooleanData(data_byte, 12)){
					setAction((byte)1);
				}
				// The figure hears of every completed loop, finite or not, before the counters
				// restart.
				if (figure != null) {
					figure.endOfAction(this);
				}

				// Only the tick and frame counters restart; the step counter in slot 9 keeps
				// running across loops.
				Pub.setByteData(data_byte, 8, (byte) 0);
				Pub.setByteData(data_byte, 10, (byte) 0);
			}

			// Slot 13 is a second countdown, decremented once per advancing step while it is
			// positive.
			byte stopTime = Pub.getByteData(data_byte, 13);
			if (stopTime > 0) {
				stopTime--;
				Pub.setByteData(data_byte, 13, stopTime);
				Pub.setByteData(data_byte, stopFrame,
						Pub.getByteData(data_byte, 14));
			}

		}
	}

	@Override
	public void paint(MyGraphics g) {
		// Draws at the stored position (short slots 3 and 4).
		short x = Pub.getShortData(data_short, 3);
		short y = Pub.getShortData(data_short, 4);
		paint(g, x, y, getDir());
	}

	/*
	 * @param dir 默认方向，当设置Dir时为设置值
	 */
	public void paintAlpha(MyGraphics g, int x, int y, byte dir, int alpha,
			Figure fig) {
		// Nothing is drawn without a sprite or while slot 4 is 0, and an out-of-range action or
		// frame index is skipped rather than read.
		if (sprite != null && Pub.getByteData(data_byte, 4) != 0) {
			int animation = getAnimation();
			int curFrame = Pub.getByteData(data_byte, 10);
			if (animation <= (sprite.animationData.length - 1)
					&& (curFrame * 2) <= (sprite.animationData[animation].length - 1)) {

				// The even entry of the current pair selects the sprite frame whose layers are
				// drawn.
				int spindex = sprite.animationData[animation][curFrame * 2];

				short[] data = sprite.frameData[spindex];

				// A frame record has an 8-short header followed by 4 shorts per layer: image
				// entry, x offset, y offset and region code. A 16-short record gives 2 layers, at
				// offsets 8 and 12.
				int max = (data.length - 8) / 4;

				short[] rect = sprite.getCoxBox(spindex);
				for (int i = 0; i < max; i++) {
					int sp = i * 4 + 8;
					// imgD is read by drawImage as [image table index, source x, source y, width,
					// height].
					short[] imgD = sprite.imageData[data[sp]];
					int px = x;
					int py = y;

					if (rect[1] + rect[3] > 0) {

					}

					// 获取Sprite绘制参数
					short scale = Pub.getShortData(data_short, 6);
					// 判断变色
					if (fig != null) {
						// getChangePic returns imgD as given, so fig does not alter the layer
						// here.
						imgD = getChangePic(imgD, fig);
					}
					// Direction picks the region table: 0 is normal, 1 mirrors left-right with x
					// shifted back by the collision width, and 2 mirrors up-down; any other value
					// draws no layer.
					if (dir == 0) {

						drawImage(g, px, py, data[sp + 3], imgD,
								Player.NormalDir, dir, data[sp + 1],
								data[sp + 2], rect, alpha, scale);
					} else if (dir == 1) {

						drawImage(g, px - getWidth(), py, data[sp + 3], imgD,
								Player.LeftRightDir, dir, data[sp + 1],
								data[sp + 2], rect, alpha, scale);
					} else if (dir == 2) {

						drawImage(g, px, py, data[sp + 3], imgD,
								Player.UpDownDir, dir, data[sp + 1],
								data[sp + 2], rect, alpha, scale);
					}
				}
			}
		}
	}

	/**
	 * Draws one layer. When spf is set it does all the work; otherwise the image id is the
	 * sprite's image table entry plus sprite.start.
	 */
	public void drawImage(MyGraphics g, int x, int y, short region,
			short[] imgD, byte[] regions, byte dir, int dx, int dy,
			short[] rect, int alpha, int scale) {
		if (spf != null) {
			spf.drawImage(g, sprite, x, y, region, imgD, regions, dir, dx, dy,
					rect, alpha, scale);
		} else {
			int imageId = sprite.imageId[imgD[0]] + sprite.start;
			int startx = imgD[1], starty = imgD[2];

			ImageData img;
			// A changePic entry replaces the image with entry[0] plus sprite.start and shifts the
			// source origin by entry[1] and entry[2].
			if (Manage.changePic == null) {
				img = Manage.getImage(imageId, g);
			} else {
				if (Manage.changePic[imageId] == null) {
					img = Manage.getImage(imageId, g);
				} else {
					img = Manage.getChangeImage(
							Manage.changePic[imageId][0] + sprite.start, g);
					startx += Manage.changePic[imageId][1];
					starty += Manage.changePic[imageId][2];
				}
			}

			if (img != null && img.getImage() != null) {
				int x1, y1;
				// Scale is a percent applied to the layer offset with integer division: scale 150
				// and dx 3 give 450/100 = 4. dir 1 mirrors dx and adds rect[2]; dir 2 mirrors dy
				// and subtracts rect[3].
				if (scale != 100) {
					if (dir == 1) {
						x1 = x - scale * dx / 100 + rect[2];
					} else {
						x1 = x + scale * dx / 100;
					}
					if (dir == 2) {
						y1 = y - scale * dy / 100 - rect[3];
					} else {
						y1 = y + scale * dy / 100;
					}
				} else {
					if (dir == 1) {
						x1 = x - dx + rect[2];
					} else {
						x1 = x + dx;
					}
					if (dir == 2) {
						y1 = y - dy - rect[3];
					} else {
						y1 = y + dy;
					}
				}
				// The scale is stored on the image object before it is drawn.
				img.scal = scale;

				// regions maps the layer's region code to a transform code from 0 to 8. Each case
				// moves the origin back by the scaled width or height, then picks a drawRGBRegion
				// transform number that depends on GameControlCom.isNokia; a code outside 0..8
				// draws nothing.
				if (regions[region] == 0) {

					JDraw.setClip(g, x1, y1, imgD[3], imgD[4]);
					JDraw.drawImage(g, img, x1, y1, startx, starty, imgD[3],
							imgD[4], alpha);
				} else if (regions[region] == 1) {
					// Example: at x1 = 50 with width 20, x1 moves to 30, or to 40 at scale 50.
					if (scale != 100) {
						x1 -= (imgD[3] * scale / 100);
					} else {
						x1 -= imgD[3];
					}

					JDraw.setClip(g, x1, y1, imgD[3], imgD[4]);
					// isNokia == 1 selects a different transform number for the same code; here it
					// is 1 instead of 2.
					if (GameControlCom.isNokia == 1) {
						JDraw.drawRGBRegion(g, img, x1, y1, startx, starty,
								imgD[3], imgD[4], (byte) 1, alpha);
					} else {
						JDraw.drawRGBRegion(g, img, x1, y1, startx, starty,
								imgD[3], imgD[4], (byte) 2, alpha);
					}
				} else if (regions[region] == 2 || regions[region] == 7) {
					if (scale != 100) {
						y1 -= (imgD[4] * scale / 100);
					} else {
						y1 -= imgD[4];
					}

					JDraw.setClip(g, x1, y1, imgD[3], imgD[4]);
					if (GameControlCom.isNokia == 1) {
						JDraw.drawRGBRegion(g, img, x1, y1, startx, starty,
								imgD[3], imgD[4], (byte) 2, alpha);
					} else {
						if (scale != 100) {
							JDraw.drawRGBRegion(g, img, x1, y1, startx, starty,
									imgD[3], imgD[4], (byte) 1, alpha);
						} else {
							JDraw.drawRGBRegion(g, img, x1, y1, startx, starty,
									imgD[3], imgD[4], (byte) 1, alpha);
						}

					}
				} else if (regions[region] == 3) {
					if (scale != 100) {
						x1 -= (imgD[4] * scale / 100);
					} else {
						x1 -= imgD[4];
					}
					// For codes 3, 5, 6 and 8 the clip is height wide and width tall.
					JDraw.setClip(g, x1, y1, imgD[4], imgD[3]);
					if (GameControlCom.isNokia == 1) {
						JDraw.drawRGBRegion(g, img, x1, y1, startx, starty,
								imgD[3], imgD[4], (byte) 3, alpha);
					} else {
						JDraw.drawRGBRegion(g, img, x1, y1, startx, starty,
								imgD[3], imgD[4], (byte) 5, alpha);
					}
				} else if (regions[region] == 4) {
					if (scale != 100) {
						x1 -= (imgD[3] * scale / 100);
						y1 -= (imgD[4] * scale / 100);
					} else {
						x1 -= imgD[3];
						y1 -= imgD[4];
					}

					JDraw.setClip(g, x1, y1, imgD[3], imgD[4]);
					if (GameControlCom.isNokia == 1) {
						JDraw.drawRGBRegion(g, img, x1, y1, startx, starty,
								imgD[3], imgD[4], (byte) 4, alpha);
					} else {
						JDraw.drawRGBRegion(g, img, x1, y1, startx, starty,
								imgD[3], imgD[4], (byte) 3, alpha);
					}
				} else if (regions[region] == 5) {
					if (scale != 100) {
						y1 -= (imgD[3] * scale / 100);
					} else {
						y1 -= imgD[3];
					}
					JDraw.setClip(g, x1, y1, imgD[4], imgD[3]);
					if (GameControlCom.isNokia == 1) {
						JDraw.drawRGBRegion(g, img, x1, y1, startx, starty,
								imgD[3], imgD[4], (byte) 5, alpha);
					} else {
						JDraw.drawRGBRegion(g, img, x1, y1, startx, starty,
								imgD[3], imgD[4], (byte) 6, alpha);
					}
				} else if (regions[region] == 6) {
					if (scale != 100) {
						x1 -= (imgD[4] * scale / 100);
						y1 -= (imgD[3] * scale / 100);
					} else {
						x1 -= imgD[4];
						y1 -= imgD[3];
					}
					JDraw.setClip(g, x1, y1, imgD[4], imgD[3]);
					if (GameControlCom.isNokia == 1) {
						JDraw.drawRGBRegion(g, img, x1, y1, startx, starty,
								imgD[3], imgD[4], (byte) 6, alpha);
					} else {
						JDraw.drawRGBRegion(g, img, x1, y1, startx, starty,
								imgD[3], imgD[4], (byte) 7, alpha);
					}
				} else if (regions[region] == 8) {
					JDraw.setClip(g, x1, y1, imgD[4], imgD[3]);
					if (GameControlCom.isNokia == 1) {
						JDraw.drawRGBRegion(g, img, x1, y1, startx, starty,
								imgD[3], imgD[4], (byte) 8, alpha);
					} else {
						JDraw.drawRGBRegion(g, img, x1, y1, startx, starty,
								imgD[3], imgD[4], (byte) 4, alpha);
					}
				}
			}
		}
	}

	/**
	 * Returns imgD unchanged; figure is not read.
	 */
	private short[] getChangePic(short[] imgD, Figure figure) {
		return imgD;
	}

	// 方向、坐标改变
	@Override
	public void paint(MyGraphics g, int x, int y, byte dir) {
		// A nonzero short slot 7 overrides alpha; otherwise 255 is used.
		if (Pub.getShortData(data_short, 7) != 0) {
			paintAlpha(g, x, y, dir, Pub.getShortData(data_short, 7), null);
		} else {
			paintAlpha(g, x, y, dir, 255, null);
		}
	}

	@Override
	public void paint(MyGraphics g, int x, int y, byte dir, Figure fig) {
		// Alpha is taken from slot 7 if it is nonzero, then from the figure's short_alpha if that
		// is nonzero, and otherwise 255; fig is passed on to getChangePic.
		if (fig != null) {
			if (Pub.getShortData(fig.data_short, Figure.short_alpha) != 0) {
				if (Pub.getShortData(data_short, 7) != 0) {
					paintAlpha(g, x, y, dir, Pub.getShortData(data_short,
							7), fig);
				} else {
					paintAlpha(g, x, y, dir, Pub.getShortData(
							fig.data_short, Figure.short_alpha), fig);
				}
			} else {
				if (Pub.getShortData(data_short, 7) != 0) {
					paintAlpha(g, x, y, dir, Pub.getShortData(data_short,
							7), fig);
				} else {
					paintAlpha(g, x, y, dir, 255, fig);
				}
			}
		} else {
			if (Pub.getShortData(data_short, 7) != 0) {
				paintAlpha(g, x, y, dir, Pub.getShortData(data_short, 7),
						fig);
			} else {
				paintAlpha(g, x, y, dir, 255, fig);
			}
		}
	}

	@Override
	public void setFrame(int frameIndex) {
		// All three counters get the same value, so the tick counter also starts at frameIndex; a
		// value above 127 wraps when it is cast to byte.
		Pub.setByteData(data_byte, 8, (byte) frameIndex);
		Pub.setByteData(data_byte, 9, (byte) frameIndex);
		Pub.setByteData(data_byte, 10, (byte) frameIndex);
	}

	@Override
	public void setNextAction(byte action) {
		// Unlike setAction, this takes effect at once and drops any pending readyAction.
		readyAction = -1;
		Pub.setByteData(data_byte, 11, action);
		Pub.setByteData(data_byte, 8, (byte) 0);
		Pub.setByteData(data_byte, 9, (byte) 0);
		Pub.setByteData(data_byte, 10, (byte) 0);
	}

	@Override
	public void setQueAction(byte action) {
		// Writes only the action slot, so the new action continues from the current frame and tick
		// counters.
		Pub.setByteData(data_byte, 11, action);
	}
}
