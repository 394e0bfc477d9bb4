/*
 * Runs the main menu screen in one of two modes chosen by the static simple flag. In simple mode
 * it draws one background image and hands painting and taps to a MyMenuCom loaded by class name.
 * Otherwise it builds a background sprite, a character sprite and a highlight sprite, and reads
 * per-qid command lists and clickable regions from logo and sprite data. Keys move curAction
 * around the command list with wrap-around, while a tapped region first plays the highlight
 * animation and runs its command only when that animation ends. Both paths end in doMenu, which
 * sends doIt[curAction] to ui.deal.doDefineOrder.
 */
package com.privozo.game;

import com.privozo.data.ImageData;
import com.privozo.data.Manage;
import com.privozo.data.SpriteData;
import com.privozo.engine.Player;
import com.privozo.engine.SpriteX;
import com.privozo.game.com.GameControlCom;
import com.privozo.util.JDraw;
import com.privozo.util.KeyCode;
import com.privozo.util.MyGraphics;
import com.privozo.util.Pub;

/**
 * 主菜单类
 * 
 */
public class Menu extends Frame {

	/**
	 * Makes initMenuData take hit regions from the last frame of sprite 401 instead of the first.
	 */
	public static boolean endMenuData = false;// 是否结束菜单人物

	public static boolean simple = false;// 简单的菜单类

	public int mx;

	public int my = 0;

	public int x;

	public int y = 0;

	public SpriteX menu = null;// 菜单背景

	public SpriteX characters = null;// 菜单人物

	public SpriteX choosed = null;// 菜单选择

	public byte curAction = 0;// 当前人物动作

	/**
	 * Maps a menu position to a sprite action number; when null, the position itself is used as
	 * the action.
	 */
	public short menuIndex[] = null;

	/**
	 * Command ids sent to doDefineOrder, one per menu position; its length sets the wrap range of
	 * curAction.
	 */
	public short doIt[] = null;

	public MyMenuCom menucom = null;// 分游戏实现

	/**
	 * One row per clickable region: x, y, width and height on screen. It stays null when sprite
	 * 401 has neither one nor two animations, and taps then fall back to key emulation.
	 */
	public int menuPos[][] = null;// 人物菜单点的位置

	public short chooseTime = 0;

	/**
	 * Index of the region tapped last, or -1; it is consumed when the highlight animation ends.
	 */
	public short chooseId = -1;// 点中位置

	public boolean listAnimal = false;

	public boolean wait = false;

	public ImageData bg = null;

	public boolean hintOver = false;

	public Menu() {
	}

	@Override
	public void init() {

		if (GameControlCom.iptvType == 0) {
			Windows.width = Windows.firstWidth;
			Windows.height = Windows.firstHeight;
		}
		Windows.gameScale_x = 100;
		Windows.gameScale_y = 100;

		if (simple) {// 简单的实现
			initSimple();
			ui.initUI(this, true);
		} else {// 复杂的实现
			initMenu();
		}
		if (GameControlCom.sdk != null)
			GameControlCom.sdk.initTomJ2meGetGreet();
	}

	public void initSimple() {
		// 加载图片背景
		bg = Manage.getImage(4001, null);
		Object obj = GameControlCom.getThisClass("com.privozo.game.MyMenu");
		if (obj instanceof MyMenuCom) {// 多媒体实现
			menucom = (MyMenuCom) obj;
		}
		if (menucom != null)
			menucom.init();
		if (GameControlCom.sdk != null)
			GameControlCom.sdk.addAdv();
	}

	public void initMenu() {

		Windows.keyBoard.visible = false;

		// The copies below drop the first element of each logo row, e.g. a row {a, 10, 11, 12}
		// gives doIt {10, 11, 12}; devices without pointer input read the parallel logoData_key
		// table instead.
		short[] temp = Manage.logoData[GameControlCom.qid].data_shorts[1];
		if (!Windows.isCanPoint)
			temp = Manage.logoData_key[GameControlCom.qid].data_shorts[1];
		doIt = new short[temp.length - 1];
		System.arraycopy(temp, 1, doIt, 0, doIt.length);

		temp = Manage.logoData[GameControlCom.qid].data_shorts[0];
		if (!Windows.isCanPoint)
			temp = Manage.logoData_key[GameControlCom.qid].data_shorts[0];
		menuIndex = new short[temp.length - 1];
		System.arraycopy(temp, 1, menuIndex, 0, menuIndex.length);
		menu = new SpriteX((SpriteData) Manage.getSpriteData(400));
		menu.init(this, (short) -1);
		mx = Windows.firstWidth / 2;
		// my becomes the lower edge of a band as tall as the menu, centred in the window, e.g. a
		// height of 300 in a 540 window gives 540 - 120 = 420; a menu taller than the window is
		// pinned to the window's bottom.
		if (menu.getHeight() > Windows.height)
			my = Windows.height;
		else
			my = Windows.height - (Windows.height - (menu.getHeight())) / 2;

		menu.setPosition(mx, my);

		characters = new SpriteX((SpriteData) Manage.getSpriteData(401));
		characters.setPosition(mx, my);
		// Must follow characters.setPosition, because initMenuData adds the character position to
		// each region.
		initMenuData();

		ui.initUI(this, true);

		cmdBarleft = 99;
		cmdBarRight = 99;
		leftCommand = 19999;
		rightCommand = 107;

		if (Logo.logoBox) {
			rightCommand = 30018;
		}
		Object obj = GameControlCom.getThisClass("com.privozo.game.MyMenu");
		if (obj instanceof MyMenuCom) {// 多媒体实现
			menucom = (MyMenuCom) obj;
		}
		if (GameControlCom.sdk != null)
			GameControlCom.sdk.addAdv();
		// 添加菜单声音
		playSound();
		Windows.mx = 0;
		Windows.my = 0;
		Game.loop = false;
	}

	public void initMenuData() {

		SpriteData spd = (SpriteData) Manage.spriteDatas[401];
		// Expected frame layout: eight leading values, then four per image part, of which the
		// first three are image id, x and y; e.g. a frame of 20 values gives (20 - 8) / 4 = 3
		// regions. Width and height come from columns 3 and 4 of that image's row.
		if (spd.animationData.length == 1 || spd.animationData.length == 2) {
			int ss = 0;
			if (endMenuData) {
				ss = spd.frameData.length - 1;
			}
			menuPos = new int[(spd.frameData[ss].length - 8) / 4][4];
			for (int i = 0; i < menuPos.length; i++) {
				int start = i * 4 + 8;
				// N+0 图片id N+1 图像定位x N+2 图像定位y
				menuPos[i][0] = spd.frameData[ss][start + 1] + characters.getX();
				menuPos[i][1] = spd.frameData[ss][start + 2] + characters.getY();
				int picId = spd.frameData[ss][start];
				menuPos[i][2] = spd.imageData[picId][3];
				menuPos[i][3] = spd.imageData[picId][4];
			}
			// With two animations, the background and character sprites both start on action 1
			// with action 0 queued, and endOfAnimation moves them to action 0.
			if (spd.animationData.length == 2) {// 人物图片出现
				listAnimal = true;
				characters.init(this, (short) 1);
				menu.init(this, (short) 1);
				characters.setNextAction((byte) 1);
				menu.setNextAction((byte) 1);
			} else {
				characters.init(this, (short) -1);
			}
			choosed = new SpriteX((SpriteData) Manage.getSpriteData(403));
			// Keeps the highlight hidden until a region is tapped.
			Pub.setByteData(choosed.data_byte, 4, (byte) 0);// canDraw
			choosed.init(this, (short) 1);
			choosed.setPosition(characters.getX(), characters.getY());
		} else {
			characters.init(this, (short) 1);
		}
	}

	@Override
	public void endOfAnimation(Player sprite) {

		if (sprite == characters) {
			Pub.setByteData(sprite.data_byte, 4, (byte) 1);
			Pub.setShortData(sprite.data_short, 0, (short) 1);// 拉近
			if (GameControlCom.menuAni) {
				// With menuAni, action 0 is the transition played after each move; when it ends,
				// the action for curAction (through menuIndex when present) follows.
				if (sprite.getAnimation() == 0) {
					if (menuIndex != null) {
						sprite.setAction((byte) menuIndex[curAction]);
					} else {
						sprite.setAction(curAction);
					}
				} else if (listAnimal) {// 人物出现完毕 可以选择 出现选择
					// 拉远人物出现
					Pub.setShortData(sprite.data_short, 0, (short) -1);
					sprite.setAction((byte) 0);

				}
			} else if (listAnimal) {
				// 拉远人物出现
				Pub.setShortData(sprite.data_short, 0, (short) -1);
				sprite.setNextAction((byte) 0);
			}
		} else if (sprite == choosed) {
			// Runs the tapped command only once the highlight animation has finished, then clears
			// chooseId so a later end of the same animation does not repeat it.
			if (menuPos != null && chooseId != -1) {
				curAction = (byte) chooseId;
				Pub.setByteData(characters.data_byte, 4, (byte) 1);// 人物显示

				doMenu();
				chooseId = -1;
			}
		} else if (sprite == menu) {
			if (listAnimal) {// 人物出现完毕 可以选择 出现选择
				// 拉远人物出现
				Pub.setByteData(sprite.data_byte, 4, (byte) 1);
				Pub.setShortData(sprite.data_short, 0, (short) -1);
				sprite.setNextAction((byte) 0);
			}
		}
	}

	@Override
	public void paint(MyGraphics g) {

		// Clears the whole screen to colour 0 first; the later draws are layered, so the highlight
		// covers the character and the sdk title is drawn last.
		JDraw.fillRect(g, 0, 0, Windows.firstWidth, Windows.firstHeight, 0);
		if (simple) {
			JDraw.setFullScreen(g);
			if (bg == null) {
				bg = Manage.getImage(4001, g);
			}
			JDraw.drawImage(g, bg, 0, 0);
			if (menucom != null)// 多媒体实现
				menucom.paint(g);
		} else {
			if (menu != null)
				menu.paint(g);
			paintMiddle(g);
			if (characters != null)
				characters.paint(g);
			if (choosed != null)
				choosed.paint(g);

			if (menucom != null)// 多媒体实现
				menucom.paint(g);

			if (GameControlCom.sdk != null)
				GameControlCom.sdk.paintRowTitle(g);
		}
	}

	@Override
	public void doRun() {
		if (!simple) {
			if (menu != null)
				menu.nextFrame();
			if (characters != null)
				characters.nextFrame();
			if (choosed != null)
				choosed.nextFrame();
			// The first zero entry sends order 30023; hintOver limits this to one send for the
			// menu's lifetime, not one per tick.
			if (GameControlCom.experienceTime != null)
				for (int i = 0; i < GameControlCom.experienceTime.length; i++) {
					if (GameControlCom.experienceTime[i] == 0 && !hintOver) {
						ui.deal.doDefineOrder(30023, null);
						hintOver = true;
					}

				}
		}

	}

	@Override
	protected void pointerReleased(int x, int y, int index) {
		if (ui.pointerReleased(x, y))
			return;
	}

	@Override
	protected void pointerDragged(int x, int y, int index) {
		if (ui.pointerDragged(x, y))
			return;

	}

	@Override
	protected void pointerPressed(int x, int y, int index) {
		// The UI and then the sdk title get the first chance to consume the press; menucom.press
		// is called but cannot stop the region test below.
		if (ui.pointerPressed(x, y))
			return;
		if (GameControlCom.sdk != null) {
			if (GameControlCom.sdk.pointTitle(x, y)) {
				return;
			}
		}
		if (menucom != null)// 多媒体实现
			menucom.press(x, y);

		if (simple) {
		} else {
			if (menuPos != null) {
				for (int i = 0; i < menuPos.length; i++)
					if (Pub.isIntersection(x, y, 2, 2, menuPos[i][0],
							menuPos[i][1], menuPos[i][2], menuPos[i][3])) {
						playSoundChoose();
						System.out.println("点中  " + i);
						chooseId = (short) i;
						if (menuIndex != null) {
							choosed.setNextAction((byte) menuIndex[i]);
						} else {
							choosed.setNextAction((byte) i);
						}

						// Shows and plays the highlight while hiding the character; the command
						// runs later from endOfAnimation.
						Pub.setByteData(choosed.data_byte, 4, (byte) 1);
						Pub.setShortData(choosed.data_short, 0, (short) 1);// 拉近

						Pub.setByteData(characters.data_byte, 4, (byte) 0);// 隐藏人物主体
						return;
					}
			} else {

				// Without regions, a press left of the character's drawn span acts as left, one
				// right of it as right, and one inside it as fire.
				int w = characters.getWidth();
				int x1 = characters.getX() + characters.getStartX();
				if (x < x1) {
					keyPressed(KeyCode.left);
				} else if (x > (x1 + w)) {
					keyPressed(KeyCode.right);
				} else {
					keyPressed(KeyCode.fire);
				}
			}
		}
	}

	@Override
	public void playSound() {
		if (menucom != null) {
			menucom.playSound(this);
		}
	}

	public void playSoundChooseMove() {
		if (menucom != null) {
			menucom.playSoundChooseMove(this);
		}
	}

	public void playSoundChoose() {
		if (menucom != null) {
			menucom.playSoundChoose(this);
		}
	}

	@Override
	protected void keyPressed(int keyCode) {
		if (ui.keyPressed(keyCode))
			return;
		// Returns in simple mode, where characters is never created.
		if (characters == null)
			return;
		if (GameControlCom.sdk != null) {
			if (GameControlCom.sdk.keyPressTitle(keyCode)) {

				return;
			}
		}

		boolean move = false;
		int key = KeyCode.getKeyCode(keyCode);
		int curActions = curAction;
		switch (key) {
		// 18 runs the current entry at once; 12 and 13 step back; 15 and 17 step forward; other
		// codes do nothing.
		case 18:
			playSoundChoose();
			doMenu();
			return;
		case 12:
		case 13:
			curActions--;
			move = true;
			playSoundChooseMove();
			break;
		case 15:
		case 17:
			curActions++;
			move = true;
			playSoundChooseMove();
			break;
		}
		if (move) {
			// Wraps at both ends, e.g. with four commands, stepping back from 0 gives 3 and
			// stepping past 3 gives 0.
			if (curActions < 0) {
				curActions = (byte) (doIt.length - 1);
			} else if (curActions > (byte) (doIt.length - 1)) {
				curActions = 0;
			}
			if (GameControlCom.menuAni) {
				curAction = (byte) curActions;
				characters.setNextAction((byte) 0);
			} else {
				curAction = (byte) curActions;
				// menuIndex is used only when it has more than one entry; otherwise the position
				// number is the action.
				if (menuIndex != null && menuIndex.length > 1) {
					characters.setNextAction((byte) menuIndex[curAction]);
				} else {
					characters.setNextAction((byte) curAction);
				}
			}

		}
	}

	public void doMenu() {
		// Requires initMenu to have filled doIt and curAction to lie within it.
		ui.deal.doDefineOrder(doIt[curAction], null);
	}

	public static void clearMenuSprite() {

		// Frees the background and character sprite data; the highlight sprite 403 stays loaded.
		Manage.delSpriteData(400);
		Manage.delSpriteData(401);
	}

	public static void startGame(int recordId) {
		// -1 calls trans.setShow; -2 and any other value show the gauge and start the loading
		// thread with job 7 or job 2 respectively.
		if (recordId == -1) {
			GameControlCom.trans.setShow(1, (byte) 1, null);
		} else if (recordId == -2) {
			GameControlCom.gauge.show();
			Windows tempW = Windows.getWindow();
			tempW.tempThread.startThread((byte) 7);
		} else {
			GameControlCom.gauge.show();
			Windows tempW = Windows.getWindow();
			tempW.tempThread.startThread((byte) 2);
		}
	}
}
