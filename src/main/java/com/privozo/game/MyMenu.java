/*
 * Supplies the menu's sounds and extra tap targets: entering plays sound 1, while moving and
 * choosing both play 109. press hit-tests fixed rectangles chosen by qid, qvid and isHD, then
 * sends order 30015 or calls sdk or gameControl actions.
 */
package com.privozo.game;

import com.privozo.game.com.GameControlCom;
import com.privozo.util.Pub;

/**
 * 多媒体菜单类
 */
public class MyMenu extends MyMenuCom {

	@Override
	public void playSound(Frame frame) {
		Frame.playSound(1);
	}

	@Override
	public void playSoundChooseMove(Frame frame) {
		Frame.playSound(109);
	}

	@Override
	public void playSoundChoose(Frame frame) {
		Frame.playSound(109);
	}

	@Override
	public void press(int x, int y) {
		if (!GameControlCom.isHD) {
			if (GameControlCom.qid == 3 || GameControlCom.qid == 2) {
				if (Pub.isIntersection(x, y, 2, 2, 0, 267, 105, 53)) {// 确认
					Frame.playSound(109);
					Windows.getWindow().frame.ui.deal.doDefineOrder(30015, null);
				}
			}
		} else {
			if (GameControlCom.qid == 3 || GameControlCom.qid == 2||GameControlCom.qid ==7) {
				if (Pub.isIntersection(x, y, 2, 2, 0, 452, 196, 89)) {
					Frame.playSound(109);
					Windows.getWindow().frame.ui.deal.doDefineOrder(30015, null);
				}
			}else if (GameControlCom.qid == 5&&GameControlCom.qvid==1) {
			}else if(GameControlCom.qid == 5&&GameControlCom.qvid==0){
				// Here the fixed rectangle comes first and the touch box second, the reverse of
				// the other tests.
				if (Pub.isIntersection(23, 22, 82, 82, x, y, 2, 2)) {
					GameControlCom.sdk.moreGame();
				}		
				if (Pub.isIntersection(23, 112, 82, 82, x, y, 2, 2)) {
					System.out.println("in one star");
					GameControlCom.sdk.openSetStar();
				}
			}
			else if (GameControlCom.qid == 9&&Pub.isIntersection(x, y, 2, 2, 784, 419, 176, 121)) {
					GameControlCom.gameControl.jumpInternet("market://details?id=com.example.game");
			}

		}
	}
}
