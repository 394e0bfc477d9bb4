/*
 * Defines the hooks the game calls for an optional SDK add-on, loaded by GameControlCom as
 * Sdk_game. The abstract methods cover setup, attaching the window, the advert hall, adding and
 * removing adverts, returning to the menu, uploading scores and starting the game. All other
 * methods have defaults: they do nothing or return false, 0 or null. The exceptions are
 * moreGame(), which defers to DealUI, and showExit(), which defers to the current game controller.
 */
package com.privozo.game.com;

import com.privozo.game.Windows;
import com.privozo.ui.DealUI;
import com.privozo.util.MyGraphics;

public abstract class InsertSDK {
	/**
	 * 初始化SDK联网模块(有时联网不需要放这里)
	 * 
	 * @param obj
	 */
	public abstract void init(Object obj);

	/**
	 * 在插入SDK插件之前(游戏开始就可以插入)
	 * 
	 * @param w
	 */
	public abstract void setWindows(Windows w);

	public void handAddAdv(int index) {
	}

	/**
	 * 当进入游戏加载场景时，可以在这里添加获取积分启动参数
	 */
	public void initTomJ2meGetGreet() {
	}

	public void removeGreet() {
	}

	/**
	 * 是否展示广宣
	 * 
	 * @return
	 */
	public boolean hadShowAdv() {
		// By default no advert is reported as shown.
		return false;
	}

	/**
	 * 初始化广宣层(在涂涂标题栏显示的情况下)
	 */
	public abstract void initHall();

	/**
	 * 添加广宣(需要控制dx,dy来移动广宣显示，或则不显示)
	 */
	public abstract void addAdv();

	/**
	 * 自动去除广宣
	 */
	public abstract void autoRemoveAdv();

	/**
	 * 主动去除广宣(有的SDK涂图不需要去除，而是用表现层遮盖的方法去游戏动画结束时显示出来)
	 * 
	 * @param type
	 */
	public abstract void handRemoveAdv(int type);

	/**
	 * 涂涂标题栏需要，全屏行启动，画标题栏内容
	 * 
	 * @param g
	 */
	public void paintRowTitle(MyGraphics g) {
	}

	/**
	 * 涂涂标题栏需要，全屏行启动，监听按键
	 * 
	 * @param keyCode
	 * @return
	 */
	public boolean keyPressTitle(int keyCode) {
		// False by default, which means the title bar did not handle the key.
		return false;
	}

	/**
	 * 涂涂标题栏需要，全屏行启动，触屏
	 * 
	 * @param x
	 * @param y
	 * @return
	 */
	public boolean pointTitle(int x, int y) {
		return false;
	}

	/**
	 * 返回到涂涂首页
	 */
	public abstract void backToMenu();

	/**
	 * 弹出退出监听(有的SDK插件自带,加了反而有不必要大的BUG)
	 */
	public void exit() {
	}

	/**
	 * 得到玩家当前的积分
	 * 
	 * @return
	 */
	public int getCoin() {
		// Players have 0 points unless an SDK overrides this.
		return 0;
	}

	/**
	 * 设置事件名(用于数据统计
	 * 
	 * @param name
	 */
	public void setEventString(String name, String[] value) {
	}

	public abstract void upScores();

	/**
	 * 弹出主界面
	 */
	public abstract void startGame();

	public boolean paint(MyGraphics g) {
		return false;
	}

	public void initOneSDK() {
	};

	public void exitHintForAnd() {
	};

	// 显示更多游戏(无论有没插入都必须要有！)
	public void moreGame() {
		// Runs even when no SDK is plugged in, since this body does not depend on one.
		DealUI.moreGame();
	}

	// 显示退出
	public void showExit() {
		// Goes through GameControlCom.gameControl, which must be set, and whose base exitHint()
		// does nothing.
		GameControlCom.gameControl.exitHint();
	}

	public void showWallAdv() {
	}

	public void delWallAdv() {
	}
	
	public void openSetStar(){
		
	}

	public void addOldCoins(){
		
	}
	
	public void clearOldCoins(){
		
	}

	public String getCountry() {
		// Returns null when the SDK gives no country.
		return null;
	};
}
