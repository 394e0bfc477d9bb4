/*
 * Start-up logo screen whose mode, read from logo data indexed by qid, decides what is drawn,
 * which input reaches the UI and when the menu opens. Animated modes load sprite 402; paint
 * advances it every third tick, and endOfAnimation either opens the menu or moves to step 1 and
 * issues order 30005. Mode_No opens the menu on the first doRun.
 */
package com.privozo.game;

import com.privozo.data.Manage;
import com.privozo.data.SpriteData;
import com.privozo.engine.Player;
import com.privozo.engine.SpriteX;
import com.privozo.game.com.GameControlCom;
import com.privozo.ui.box.BoxComeIn;
import com.privozo.util.JDraw;
import com.privozo.util.MyGraphics;

public class Logo extends Frame {
	public SpriteX logo = null;
	public boolean isNoLogo = false;
	public byte type = Mode_No;
	public byte step = 0;// 顺序执行 条形提示， 或者 声音提示
	public short times = 0;
	public boolean noLogoStart = false;

	public Logo() {
		ui.initUI(this, true);

		// 取得 LOGO类型
		type = Manage.logoData[GameControlCom.qid].dat_byte[0];
		if (Windows.isCanPoint == false) {
			type = Manage.logoData_key[GameControlCom.qid].dat_byte[0];
		}

		if (type == Mode_OnlyLogo) // 直接显示动画
		{
			initLogoAnimal();
		} else if (type == Mode_Logo_Sound) // 显示以及 声音控制
		{
			initLogoAnimal();
		} else if (type == Mode_Sound) {
			ui.deal.doDefineOrder(30005, null);
		} else if (type == Mode_Box) { // 框体进入
			// Static flag, so box mode stays recorded beyond this frame.
			logoBox = true;
			BoxComeIn box = new BoxComeIn();
			box.init();
			ui.addCom(box);
			initLogoAnimal();
		} else if (type == Mode_No) {
			noLogoStart = true;
		}

		Windows.keyBoard.visible = false;
		Windows.gameScale_x = 100;
		Windows.gameScale_y = 100;
	}

	public void initLogoAnimal() {
		SpriteData spriteData = (SpriteData) Manage.getSpriteData(402);
		if (spriteData == null) {
			// logo stays null, so paint draws only the background.
			isNoLogo = true;
		} else {
			logo = new SpriteX(spriteData);
			logo.init(this, (short) 1);
			// Horizontally centred; e.g. height 800 and sprite height 200 give y = 800 - 300 =
			// 500.
			logo.setPosition(Windows.width / 2, Windows.height
					- (Windows.height - logo.getHeight()) / 2);
		}
	}

	public void paint(MyGraphics g) {
		// When the sdk reports it painted, the logo screen draws nothing.
		if (GameControlCom.sdk == null || GameControlCom.sdk.paint(g) == false) {

			if (type == Mode_No) {

			} else if (type == Mode_OnlyLogo || type == Mode_Box) {
				// Indexed by the current sprite frame, so colorFrame needs an entry for every
				// frame.
				if (colorFrame != null)
					JDraw.fillRect(g, 0, 0, Windows.width, Windows.height,
							colorFrame[logo.getFrame()]);
				else
					JDraw.fillRect(g, 0, 0, Windows.width, Windows.height,
							logoBgColor);

				if (logo != null) {
					logo.paint(g);
					// Advances on ticks 0, 3, 6…, and in box mode only once the UI is empty.
					if ((Windows.times) % 3 == 0 && ui.isEmpty())
						logo.nextFrame();
				}
			} else if (type == Mode_Logo_Sound) {
				if (step == 0) {
					if (logo != null) {
						// For qid 2 the first frame uses stepColor_1 as its background.
						if (GameControlCom.qid == 2 && logo.getFrame() == 0)
							JDraw.fillRect(g, 0, 0, Windows.width,
									Windows.height, stepColor_1);
						else
							JDraw.fillRect(g, 0, 0, Windows.width,
									Windows.height, logoBgColor);

						logo.paint(g);
						if ((Windows.times) % 3 == 0)
							logo.nextFrame();
					}
				} else if (step == 1) {
					JDraw.fillRect(g, 0, 0, Windows.width, Windows.height,
							soundSetBgColor);
				}
			} else {
				if (GameControlCom.qid == 2)
					JDraw.fillRect(g, 0, 0, Windows.width, Windows.height,
							stepColor_2);
				else
					JDraw.fillRect(g, 0, 0, Windows.width, Windows.height,
							logoBgColor);
			}
		}
	}

	public void paintUI(MyGraphics g) {
		if (ui != null)
			ui.paint(g);
	}

	public void gotoMenu() {
		// Sound 2 belongs to box mode and is closed and removed before the menu replaces this
		// frame.
		if (type == Mode_Box) {
			Frame.closeSound(2);
			Frame.removeSound(2);
		}
		Menu menu = new Menu();
		menu.init(); // 进入界面
		Windows.getWindow().setFrame(menu);
	}

	@Override
	public void keyPressed(int key) {
		// && binds tighter than ||: Mode_Sound at any step, or Mode_Logo_Sound only at step 1.
		if (this.type == Mode_Sound || this.type == Mode_Logo_Sound
				&& this.step == 1) {
			ui.keyPressed(key);
		} else if (type == Mode_Box) {
			ui.keyPressed(key);
		}
	}

	protected void pointerPressed(int x, int y, int id) {
		if (this.type == Mode_Sound || this.type == Mode_Logo_Sound
				&& this.step == 1)
			ui.pointerPressed(x, y);
		else if (type == Mode_Box) {
			ui.pointerPressed(x, y);
		}
	}

	protected void pointerReleased(int x, int y, int id) {
		// Releases and drags reach the UI in every mode.
		if (ui.pointerReleased(x, y))
			return;
	}

	protected void pointerDragged(int x, int y, int id) {
		if (ui.pointerDragged(x, y))
			return;
	}

	@Override
	public void doRun() {
		if (type == Mode_No && noLogoStart) {
			// Cleared first so the menu is opened only once.
			noLogoStart = false;
			gotoMenu();
		}
	}

	public static final byte Mode_No = 0;
	public static final byte Mode_OnlyLogo = 1;
	public static final byte Mode_Logo_Sound = 2;
	public static final byte Mode_Sound = 3;
	public static final byte Mode_Box = 4;
	public static int logoBgColor = 0xffffff;
	public static int stepColor_1 = 0xffffff;
	public static int stepColor_2 = 0;
	public static int soundSetBgColor = 0;
	public static int colorFrame[] = null;
	public static boolean logoBox = false;

	@Override
	public void endOfAnimation(Player sprite) {
		// 动画播放 完成
		if (type == Mode_OnlyLogo||type == Mode_Box){
			// Sprite 402 is freed before the menu opens.
			Manage.delSpriteData(402);
			gotoMenu();
		}
		else if (type == Mode_Logo_Sound)// 先提示一个 停止声 音
		{
			// Step 1 stops the animation, paints soundSetBgColor and lets input reach the UI.
			step = 1;
			ui.deal.doDefineOrder(30005, null);
		}
	}
}
