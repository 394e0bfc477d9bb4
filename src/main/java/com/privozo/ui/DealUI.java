/*
 * Turns soft-key command ids into game actions. doCommand takes the left or right command from the
 * frame when the UI has no open component, or from the given component otherwise, and passes it to
 * doDefineOrder. doDefineOrder dispatches by id range: 30000 and up are fixed actions such as
 * sound switches, help, menus and exit, while 21000 and 10000 and up open common UI screens by
 * offset. Ids above 3000 are also forwarded to the optional iptv handler. setUIManage must run
 * before any command, since most branches use ui.
 */
package com.privozo.ui;

import com.privozo.data.Manage;
import com.privozo.game.Frame;
import com.privozo.game.Menu;
import com.privozo.game.Windows;
import com.privozo.game.com.GameControlCom;
import com.privozo.ui.box.BoxExitHint;
import com.privozo.ui.box.SoundConfig;
import com.privozo.util.KeyCode;
import com.privozo.util.Pub;

public class DealUI {

	/**
	 * Reserved id that doDefineOrder accepts and ignores.
	 */
	public static final short NoUse = 19998;

	public UIManage ui = null;
	public DealOther dlo = null;
	public DealOther iptv = null;

	/**
	 * Both handlers are looked up by class name and may stay null; each call through them below
	 * checks for null first.
	 */
	public DealUI() {
		Object obj = GameControlCom.getThisClass("com.privozo.ui.DealTwo");
		if (obj != null) {
			dlo = (DealOther) obj;
		}

		obj = GameControlCom.getThisClass("com.iptv.IptvDo");
		if (obj != null) {
			iptv = (DealOther) obj;
		}
	}

	public void setUIManage(UIManage ui) {
		this.ui = ui;
	}

	/**
	 * Id 0 is ignored and id 98 closes the UI. Otherwise coms is read only when the UI has open
	 * components, so callers may pass null when it is empty.
	 */
	public void doCommand(short cmdID, boolean isLeft, Component coms) {
		if (cmdID == 0) {
			return;
		} else if (cmdID == 98) {
			ui.close();
			if (Windows.getWindow().frame instanceof Menu
					&& GameControlCom.sdk != null) {
				GameControlCom.sdk.initTomJ2meGetGreet();
			}
		} else if (ui.isEmpty()) {
			if (isLeft) {
				doDefineOrder(ui.frame.leftCommand, null);
			} else {
				doDefineOrder(ui.frame.rightCommand, null);
			}
		} else {
			if (isLeft) {
				doDefineOrder(coms.leftCommand, coms);
			} else {
				doDefineOrder(coms.rightCommand, coms);
			}
		}
	}

	/**
	 * Range checks run from high to low, so each id matches one branch. For example 21005 opens
	 * common UI 5, 10003 opens common UI 3, and 25000 falls into the 21000 branch as screen 4000.
	 */
	public void doDefineOrder(int id, Component com) {
		System.out.println("执行ID-" + id);
		if (id >= 30000) {
			if (id == 30001) {
				ui.close();
				Pub.closeMusic = false;
				Pub.closeSound = false;
				Windows.getWindow().frame.playSound();
			} else if (id == 30002) {
				ui.close();
				Frame.closeSoundAll();
				Pub.closeMusic = true;
				Pub.closeSound = true;
			} else if (id == 30003) {
				// The help text defaults to this string. Any data row for qid replaces it, and
				// when isCanPoint is false the logoData_key row replaces that. The length checks
				// keep qid inside each array.
				String s = "默认";
				if (Manage.logoData != null
						&& GameControlCom.qid < Manage.logoData.length) {
					s = Manage.logoData[GameControlCom.qid].dat_string[0];
				}
				if (Windows.isCanPoint == false
						&& Manage.logoData_key != null
						&& GameControlCom.qid < Manage.logoData_key.length) {
					s = Manage.logoData_key[GameControlCom.qid].dat_string[0];
				}
				if (dlo != null) {
					dlo.openHelp(ui, s);
				}
			} else if (id == 30004) {
				Frame.setYellowTextOnScreen("此功能暂未开放!");
			} else if (id == 30005) {
				if (dlo != null) {
					dlo.openConfig(ui);
				}
			} else if (id == 30006) {
				ui.close();
				Pub.closeMusic = false;
				Pub.closeSound = false;
				Windows.getWindow().frame.playSound();
				Menu f = new Menu();
				f.init();
				Windows.getWindow().setFrame(f);
			} else if (id == 30007) {
				ui.close();
				Pub.closeMusic = true;
				Pub.closeSound = true;
				Frame.closeSoundAll();
				Menu f = new Menu();
				f.init();
				Windows.getWindow().setFrame(f);
			} else if (id == 30008) {
				if (dlo != null) {
					dlo.openConfigWithClose(ui);
				}
			} else if (id == 30009) {
				if (dlo != null) {
					dlo.openConfigWithClose(ui);
				}
			} else if (id == 30010) {
				if (dlo != null) {
					dlo.exitGame(ui);
				}
			} else if (id == 30011) {
				if (dlo != null) {
					dlo.backToMenu(ui);
				}
			}

			else if (id == 30012) {
				// Flips the music flag: it starts playback when music was off and stops all music
				// when it was on.
				if (Pub.closeMusic) {
					Pub.closeMusic = false;
					Windows.getWindow().frame.playSound();
				} else {
					Pub.closeMusic = true;
					Frame.closeMusicAll();
				}
			} else if (id == 30013) {
				if (Pub.closeSound) {
					Pub.closeSound = false;
					Windows.getWindow().frame.playSound();
				} else {
					Pub.closeSound = true;
					Frame.closeSoundsAll();
				}
			}

			else if (id == 30014) {
				if (dlo != null) {
					dlo.hintBackToMenu();
				}
			} else if (id == 30015) {
				if (dlo != null) {
					dlo.hintExitGame();
				}
			} else if (id == 30016) {
				if (GameControlCom.sdk != null) {
					GameControlCom.sdk.initHall();
				}
			} else if (id == 30017) {
				if (dlo != null) {
					dlo.openMenu();
				}
			} else if (id == 30018) {
				// The mode value is the only difference between the two exit hints, which are
				// pushed on top of the current UI.
				BoxExitHint b = new BoxExitHint();
				b.mode = 0;
				b.init();
				ui.addCom(b);
			} else if (id == 30019) {
				BoxExitHint b = new BoxExitHint();
				b.mode = 1;
				b.init();
				ui.addCom(b);
			} else if (id == 30020) {
				// Opens the more-games target and then quits the app.
				moreGame();
				GameControlCom.gameControl.exitApp();
			} else if (id == 30021) {
				ui.close();

				Pub.closeMusic = false;
				Pub.closeSound = false;
				// Unlike 30001, this plays a fixed sound through playerSound and does not call the
				// frame's playSound.
				Frame.playerSound(2, 1);
			} else if (id == 30022) {
				SoundConfig b = new SoundConfig();
				b.init();
				ui.addCom(b);
			} else if (id == 30023) {
				if (dlo != null) {
					dlo.hintShiwanOver();
				}
			} else if (id == 30024) {
				if (dlo != null) {
					dlo.openJihuo();
				}
			} else if (id == 30025) {
				ui.close();
				Windows.getWindow().frame.playSound();
				Menu f = new Menu();
				f.init();
				Windows.getWindow().setFrame(f);
			} else if (id == 30026) {
				moreGame();
			}

		} else if (id >= 21000) {
			ui.initCommonUI(id - 21000);
		} else if (id >= 10000) {
			if (id == 19999) {
				if (com == null) {
					Windows.getWindow().winKeyPressed(KeyCode.fire);
				} else {
					com.keyPressed(18, -1);
				}
			} else if (id == DealUI.NoUse) {
				// placeholder id: nothing to do
			} else {
				ui.initCommonUI(id - 10000);
			}
		}
		// This runs after the branches above, so an id such as 30005 is handled here and then
		// passed to iptv as well.
		if (id > 3000 && iptv != null) {
			iptv.doDefineOrder(id, com);
		}

		// Id 0 closes the UI. On the menu frame it also asks the sdk for the greeting first.
		if (id == 0) {
			if (Windows.getWindow().frame instanceof Menu
					&& GameControlCom.sdk != null) {
				GameControlCom.sdk.initTomJ2meGetGreet();
			}
			ui.close();
			return;
		}

	}

	/**
	 * Hands off to the sdk when one is present. Otherwise the target is chosen from column 3 with
	 * the same precedence as the help text.
	 */
	public static void moreGame() {
		if (GameControlCom.sdk != null) {
			GameControlCom.sdk.moreGame();
		} else {
			String s = "www.moregames.example";
			if (Manage.logoData != null && GameControlCom.qid < Manage.logoData.length) {
				s = Manage.logoData[GameControlCom.qid].dat_string[3];
			}
			if (Windows.isCanPoint == false && Manage.logoData_key != null && GameControlCom.qid < Manage.logoData_key.length) {
				s = Manage.logoData_key[GameControlCom.qid].dat_string[3];
			}
			Windows.presskey = -111;
			GameControlCom.gameControl.jumpInternet(s);
		}
	}

}
