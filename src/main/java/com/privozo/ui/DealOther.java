/*
 * Base for handlers of menu, exit, config and help requests. Subclasses must implement the
 * UIManage actions and doDefineOrder, and the hint and open hooks default to nothing. The
 * exception is hintExitGame, which shows the SDK exit screen when an SDK object exists and
 * otherwise asks gameControl for its exit hint.
 */
package com.privozo.ui;

import com.privozo.game.com.GameControlCom;

abstract public class DealOther {

	public void hintBackToMenu() {

	}

	public void hintExitGame() {
		if (GameControlCom.sdk != null) {
			GameControlCom.sdk.showExit();
		} else {
			GameControlCom.gameControl.exitHint();
		}

	}

	public void hintShiwanOver() {

	}

	public abstract void backToMenu(UIManage ui);

	public abstract void exitGame(UIManage ui);

	public abstract void openConfig(UIManage ui);

	public abstract void openHelp(UIManage ui, String s);

	public abstract void openConfigWithClose(UIManage ui);

	public abstract void doDefineOrder(int id, Component com);

	public void openJihuo() {

	}

	public void openMenu() {

	}

}
