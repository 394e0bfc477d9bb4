/*
 * Drives loading and entry into play. openGame sets frame timing, the text palette and the gauge,
 * then preloads the first images; setFirstFrame opens either the menu or the logo screen.
 * startOneGame tears down menu sound and images, builds the Game frame, installs it and loads the
 * level for the current round. addRes preloads sprites and images, picking the list by iptvType,
 * isHD and qid.
 */
package com.privozo.game;

import com.privozo.data.CommData;
import com.privozo.data.Manage;
import com.privozo.engine.Calculate;
import com.privozo.game.com.GameControlCom;
import com.privozo.ui.Component;
import com.privozo.ui.text.TextArea;

/**
 * 多媒体线程类 缓冲线程实现
 * 
 */
public class MyThread extends TempThread {

	/** 多媒体开始游戏（清除图片 缓冲文件 进行跳转） */
	@Override
	public void startGame() {
		startOneGame();
	}

	/** 缓冲完毕进入 */
	public static void startOneGame() {
		// afterAdd makes the game config load here rather than earlier.
		if (GameControlCom.afterAdd) {
			Manage.initGameConfig();
		}
		if (GameControlCom.sdk != null)
			GameControlCom.sdk.handAddAdv(2);
		Windows tempW1 = Windows.getWindow();
		tempW1.frame.closeSoundAll();
		Windows tempW = Windows.getWindow();
		Frame.removeSound(1);
		Manage.setImageNull(3);
		Game game = null;
		// An IptvGame class, when present, replaces the plain Game and keeps the menu frame as
		// lastFrame.
		Object obj = GameControlCom.getThisClass("com.iptv.IptvGame");
		if (obj != null) {
			game = (Game) obj;
			game.lastFrame = Windows.getWindow().frame;
		} else {
			game = new Game();
		}
		game.init();
		Game.clearAllData();
		tempW.setFrame(game);
		// initGameData must run before the round is read from Game.gameData below.
		game.initGameData();
		addRes();
		CommData cmd = Manage.getCommDataForOneExcel(141);
		short data[][] = cmd.data_shorts;
		// Rows of table 141 are indexed by round minus one, e.g. round 1 reads row 0, and column 0
		// holds the level index passed to initMap.
		int levelIndex = data[Game.gameData.dat_byte[MyGame.byte_Cur_Rounds] - 1][0];
		MyGame.changeMapRes(levelIndex);
		game.initMap(levelIndex);// 此处写那一关
	}

	public static void addRes() {// 加载游戏资源
		if (GameControlCom.iptvType == 1) {
			Manage.getSpriteData(2);// 选关人物
			Manage.getSpriteData(3);// 宝箱
			Manage.getSpriteData(4);// 小鸟
			Manage.getSpriteData(6);// 敌人士兵
			Manage.getSpriteData(7);// 主角
			Manage.getSpriteData(8);// 爆炸
			Manage.getSpriteData(9);// 气泡
			Manage.getSpriteData(10); // 小怪
			Manage.getSpriteData(220);// 触发
			Manage.getSpriteData(237);// 赠送物品
			Manage.getSpriteData(218);// 云
			Manage.getSpriteData(223);
			Manage.getSpriteData(224);// 葫芦
			Manage.getSpriteData(213);// 伤血条
			Manage.getSpriteData(214);// 加号

		} else {
			if (GameControlCom.isHD) {
				// The HD list preloads sprites 200 to 272 and 0 to 131, change images 600 to 614
				// and images 1 to 8, plus image 9 for qid 5.
				for (int i = 0; i < 73; i++) {
					Manage.getSpriteData(i + 200);
				}
				for (int i = 0; i < 132; i++) {
					Manage.getSpriteData(i);
				}
				if (GameControlCom.isEng) {
					for (int i = 0; i < 15; i++) {
						Manage.getChangeImage(i + 600, null);
					}
				} else {
					for (int i = 0; i < 15; i++) {
						Manage.getChangeImage(i + 600, null);
					}
				}
				 Manage.getImage(1, null);// 状态栏
				Manage.getImage(2, null);
				Manage.getImage(3, null);
				Manage.getImage(4, null);
				Manage.getImage(5, null);
				Manage.getImage(6, null);
				Manage.getImage(7, null);
				Manage.getImage(8, null);
				if (GameControlCom.qid == 5) {
					Manage.getImage(9, null);
				}
			} else {
				for (int i = 0; i < 13; i++) {
					Manage.getChangeImage(i + 600, null);
				}
			}

		}
	}

	/** 游戏开始无缓冲 */
	@Override
	public void startGame(Object data) {
		if (GameControlCom.sdk != null)
			GameControlCom.sdk.handAddAdv(1);
		Windows tempW1 = Windows.getWindow();
		tempW1.frame.closeSoundAll();
		Windows tempW = Windows.getWindow();
		Frame.removeSound(1);
		Manage.setImageNull(3);
		addRes();
	}

	public void setGaugePer(int per) {
		GameControlCom.gauge.setPer(per);
	}

	/** 游戏打开初始化 可以缓冲的资源 */
	@Override
	public void openGame() {
		Windows.m1 = GameControlCom.gameControl.getMemory();
		if (!GameControlCom.isHD) {
			Windows.waitTimes = 50;
		}
		// A reading of -1 is excluded here, so only a known memory figure below 150 slows non-HD
		// frames to 100.
		if (Windows.m1 < 150 && Windows.m1 != -1) {
			if (!GameControlCom.isHD)
				Windows.waitTimes = 100;
		}
		Component.maxMove =50;
		int colors[] = { 0, 0xffffff, 0xffcc00, 0xff00, 0xfd9d, 0x97ff02,
						0x3affea, 0x5a11ff, 0x18ff64 };
		TextArea.colors = colors;
		GameControlCom.gauge.setMax(1101);
		setGaugePer(0);
	
		Manage.getChangeImage(100, null);
		Manage.getChangeImage(4000, null);
			if (GameControlCom.qid == 10 || GameControlCom.qid == 7) {
				Manage.getChangeImage(4001, null);
			}
		
		Calculate.isDaoQue = true;
		Manage.getImage(1, null);// 状态兰
		Manage.getImage(3, null);// 背包
		Manage.getImage(2, null);// loading
		Manage.getImage(4000, null);

		if (GameControlCom.qid == 10 || GameControlCom.qid == 7) {
			Manage.getImage(4001, null);
		}
	}

	@Override
	public void setFirstFrame() {
		// Type byte 0 opens the menu, which is initialised before it is installed; any other value
		// opens the logo screen.
		byte type = Manage.logoData[GameControlCom.qid].dat_byte[0];
		if (type == 0) {
			Menu menu = new Menu();
			menu.init();
			Windows tempW = Windows.getWindow();
			tempW.setFrame(menu);
		}
		else {
			Logo logo = new Logo();
			Windows tempW = Windows.getWindow();
			tempW.setFrame(logo);
		}
	}
}
