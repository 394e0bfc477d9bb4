/*
 * Declares the hooks that one game's level logic implements and the game frame calls: map and
 * round setup, per-tick running, painting in two layers, input, animation callbacks, monster death
 * and game events. The frame is held statically, so the value set through setFrame by any instance
 * is shared by all of them, as is the single Secure_Data instance.
 */
package com.privozo.game;

import com.privozo.data.Figure;
import com.privozo.engine.Player;
import com.privozo.secure.Secure_Data;
import com.privozo.ui.UIManage;
import com.privozo.util.MyGraphics;

/**
 * 游戏内关卡实现抽象类(图块 舞台 按键 声音 金钱 玩家等类)
 * 
 */
public abstract class MyGameCom {

	public static Frame frame = null;

	public static Secure_Data sd=new Secure_Data();

	public void setFrame(Frame frame) {
		MyGameCom.frame = frame;
	}

	public abstract void playSound();

	/** 启动游戏 */
	public abstract void doInitMap(byte data[]);

	/** 运行游戏线程时开始画运动平台 */
	public abstract void doRunThisGame();

	public abstract boolean pauseGame();

	/**
	 * 图块,舞台按键 PAINT
	 */
	public abstract void paint(MyGraphics g);

	/**
	 * 金钱,玩家 PAINT
	 */
	public abstract void paintScal(MyGraphics g);

	public abstract void keyPressed(int keyCode);

	/**
	 * Pointer, key-release, function-key and animation hooks default to doing nothing, so
	 * subclasses override only the ones they use.
	 */
	public void pointerPressed(int x, int y) {
	}

	public void pointerReleased(int x, int y) {
	}

	public void pointerDragged(int x, int y) {
	}

	public void pointerPressed(int x, int y,int index) {
	}

	public void pointerReleased(int x, int y,int index) {
	}

	public void pointerDragged(int x, int y,int index) {
	}

	public void keyReleased(int keyCode) {

	}

	public void doFunctionKeys(int id) {

	}

	/** 游戏结束初始化 */
	public abstract void gotoMapBefore();

	public abstract void setUI(UIManage ui);

	/** 初始化角色 动画播放完 */
	public void endOfAnimation(Player sprite) {
	}

	public void nextFrameOfAnimation(Player sprite) {
	}

	public abstract void initFigure(int index, int mapIndex, int backIndex,
			int x, int y);

	/** 设置此关卡可以移动的平台 */
	public abstract void setMove(short data[]);

	/** 游戏初始化 */
	public abstract void initGame();

	/** 此关卡可以开始运行 */
	public abstract boolean readyToGame();

	/** 杀死一个怪物 */
	public abstract void monsterDead(Figure deadFig);

	/** 初始化一关 */
	public abstract void initThisRound(boolean nextLevel);

	public abstract boolean listenPlayer();

	public abstract void doOneGameEvent(Object obj);
}
