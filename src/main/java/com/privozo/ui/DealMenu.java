/*
 * Handles main-menu order ids after the shared DealUI handling runs. Each case starts a game, adds
 * a UIMenu or other component to the current UIManage, or hands off to GameControlCom.sdk when it
 * is set. Texts come from Manage.logoData at row GameControlCom.qid when that row exists, with
 * built-in defaults otherwise. Prompts chain further orders by storing an id in point[0][7] or
 * leftCommand; the exit prompt stores 112, which calls exitApp.
 */
package com.privozo.ui;

import com.privozo.data.Manage;
import com.privozo.game.Menu;
import com.privozo.game.Windows;
import com.privozo.game.com.GameControlCom;
import com.privozo.ui.myswing.Cartoon;
import com.privozo.ui.myswing.ChooseMap;
import com.privozo.ui.myswing.UIMenu;

public class DealMenu extends DealUI {

	public void doDefineOrder(int id, Component com) {
		super.doDefineOrder(id, com);
		switch (id) {
		case 101:
			Menu.startGame(-1);
			break;
		case 102:
			// qid 2 opens ChooseMap with back set. Otherwise activation[1] below 2 shows a modal
			// prompt whose confirm runs order 117, and 2 or more goes straight to setShow(6) with
			// 11.
			if (GameControlCom.qid == 2) {
				ChooseMap choose = new ChooseMap();
				choose.back = true;
				choose.init();
				ui.addCom(choose);
			} else {
				if (GameControlCom.activation[1] < 2) {
					UIMenu uimenu = new UIMenu(16);
					uimenu.init(Manage.getIndexString(66));
					uimenu.point[0][7] = 117;
					Windows.getWindow().frame.ui.addModeCom(uimenu);
				} else {
					GameControlCom.trans.setShow(6,
							(byte) 1,
							new int[] { 11 });
				}
			}
			break;
		case 103:// 玩家家园
			if (GameControlCom.sdk != null) {
				GameControlCom.sdk.initHall();
			}
			break;
		case 104:// 大家在玩
			if (GameControlCom.sdk != null) {
				GameControlCom.sdk.moreGame();
			} else {
				String s = "www.gamestudio.example";
				// Both the null check and the bound on qid guard the logo row read; without them
				// the default address is kept.
				if (Manage.logoData != null
						&& GameControlCom.qid < Manage.logoData.length) {
					s = Manage.logoData[GameControlCom.qid].dat_string[3];
				}
				GameControlCom.gameControl.jumpInternet(s);
			}
			break;
		case 105:// 版权
			UIMenu uimenu = new UIMenu(15);
			String s = "关于我们";
			if (Manage.logoData != null
					&& GameControlCom.qid < Manage.logoData.length) {
				s = Manage.logoData[GameControlCom.qid].dat_string[1];
			}
			uimenu.init(s);
			ui.addCom(uimenu);
			if (GameControlCom.sdk != null) {
				GameControlCom.sdk.removeGreet();
			}
			break;
		case 107:
			uimenu = new UIMenu(16);
			s = "是否退出游戏?";
			if (Manage.logoData != null
					&& GameControlCom.qid < Manage.logoData.length) {
				s = Manage.logoData[GameControlCom.qid].dat_string[2];
			}
			uimenu.init(s);
			uimenu.leftCommand = 112;
			ui.addCom(uimenu);
			break;
		case 110:
			// Uses the selected index of the component passed in, so this order needs a non-null
			// com.
			GameControlCom.trans.setShow(6, (byte) 1,
					new int[] { com.getSelectedIndex() });
			break;
		case 112:
			GameControlCom.gameControl.exitApp();
			break;
		case 113:
		case 114:
			break;
		case 115:
			// jumpCartoon skips the Cartoon. Otherwise the SDK starts the game if present, or the
			// same activation[1] check as order 102 picks between the Cartoon and a prompt leading
			// to order 117.
			if (GameControlCom.jumpCartoon) {
				Menu.startGame(-1);
			} else {
				if (GameControlCom.sdk != null) {
					GameControlCom.sdk.startGame();
				} else {
					if (GameControlCom.activation[1] < 2) {
						Cartoon car = new Cartoon();
						car.init();
						ui.addCom(car);
					} else {
						uimenu = new UIMenu(16);
						uimenu.init(Manage.getIndexString(65));
						uimenu.point[0][7] = 117;
						Windows.getWindow().frame.ui.addModeCom(uimenu);
					}
				}
			}
			break;
		case 116:
			Menu.startGame(-1);
			break;
		case 117:
			Cartoon car = new Cartoon();
			car.init();
			ui.addCom(car);
			break;
		}
	}
}
