/*
 * Implements the menu and prompt actions with UIMenu dialogs, first removing the SDK greeting
 * where an SDK object exists. Prompts record the order to run next in point[0][7] or point[2][7],
 * so the chosen button later reaches the active handler's doDefineOrder; this class's own
 * doDefineOrder does nothing. Prompts go modally onto the current frame's UIManage, while config
 * and help go onto the UIManage passed in.
 */
package com.privozo.ui;

import com.privozo.data.Manage;
import com.privozo.game.Frame;
import com.privozo.game.Game;
import com.privozo.game.Windows;
import com.privozo.game.com.GameControlCom;
import com.privozo.ui.myswing.UIMenu;
import com.privozo.ui.text.TextArea;

public class DealTwo extends DealOther {

	public void openConfigWithClose(UIManage ui) {
		if (GameControlCom.sdk != null) {
			GameControlCom.sdk.removeGreet();
		}

		UIMenu uimenu = new UIMenu(22);
		uimenu.init();
		ui.addCom(uimenu);
	}

	public void openHelp(UIManage ui, String help) {
		if (GameControlCom.sdk != null) {
			GameControlCom.sdk.removeGreet();
		}
		// iptvType 1 shows a plain alert whose single button has order id 0, since new short[1]
		// holds one zero.
		if (GameControlCom.iptvType == 1) {
			ui.setAlert("帮助", help, new String[] { "返回" }, new short[1]);
		} else {
			UIMenu uimenu = new UIMenu(14);
			uimenu.init(help);
			ui.addCom(uimenu);
		}
	}

	public void openConfig(UIManage ui) {
		if (GameControlCom.sdk != null) {
			GameControlCom.sdk.removeGreet();
		}

		UIMenu uimenu = new UIMenu(22);
		uimenu.init();
		// Same menu as openConfigWithClose, but the third entry is given order 30025.
		uimenu.point[2][7] = 30025;

		ui.addCom(uimenu);
	}

	// 退出游戏
	public void exitGame(UIManage ui) {
		GameControlCom.gameControl.exitApp();
	}

	/**
	 * Stops all sound, removes sound 2 and empties every component before starting transition 4;
	 * with an SDK present it also calls upScores and handRemoveAdv(0).
	 */
	public void backToMenu(UIManage ui) {
		Frame frame = Windows.getWindow().frame;
		Frame.closeSoundAll();
		frame = Windows.getWindow().frame;
		Frame.removeSound(2);
		ui.closeAll();// 清空
		GameControlCom.trans.setShow(4, (byte) 1, null);
		if (GameControlCom.sdk != null) {
			GameControlCom.sdk.upScores();
			GameControlCom.sdk.handRemoveAdv(0);
		}
	}

	public void startGame() {

	}

	/**
	 * Sends order 1001 only during play with no component open, so a request while a menu is
	 * showing is ignored.
	 */
	public void openMenu() {
		if (Windows.getWindow().frame instanceof Game
				&& Windows.getWindow().frame.ui.isEmpty()) {
			Windows.getWindow().frame.ui.deal
					.doDefineOrder(1001, null);
		}
	}

	public void hintBackToMenu() {
		System.out.println("hintBackToMenu");
		UIMenu uimenu = new UIMenu(16);
		// qid 5 uses menu type 43 and, while a game is running, text 79 instead of 36; the confirm
		// order is 30011 in every case.
		if (GameControlCom.qid == 5) {
			uimenu = new UIMenu(43);
		}
		if (GameControlCom.qid == 5) {
			if (GameControlCom.isGaming) {
				uimenu.init(Manage.getIndexString(79));
			} else {
				uimenu.init(Manage.getIndexString(36));
			}
		} else {
			uimenu.init(Manage.getIndexString(36));
		}
		uimenu.point[0][7] = 30011;
		Windows.getWindow().frame.ui.addModeCom(uimenu);
	}

	public void hintExitGame() {
		if (GameControlCom.sdk != null) {
			GameControlCom.sdk.removeGreet();
		}
		if (GameControlCom.sdk != null) {
			GameControlCom.sdk.showExit();
		} else {
			UIMenu uimenu = new UIMenu(16);
			if (GameControlCom.qid == 5) {
				uimenu = new UIMenu(43);
			}
			uimenu.init(Manage.getIndexString(37));
			uimenu.point[0][7] = 30010;
			Windows.getWindow().frame.ui.addModeCom(uimenu);
		}
	}

	public void hintShiwanOver() {
		UIMenu uimenu = new UIMenu(19);
		// The text is prefixed with TextArea.colorSign and char 18, and the menu is added as a
		// normal component, not modally.
		uimenu.init(String.valueOf(TextArea.colorSign) + (char) 18 + "试玩时间结束");
		uimenu.point[0][7] = 30010;
		Windows.getWindow().frame.ui.addCom(uimenu);
	}

	public void doDefineOrder(int id, Component com) {

	}

}
