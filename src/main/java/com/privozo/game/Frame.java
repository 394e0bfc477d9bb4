/*
 * Base game frame whose mostly empty hooks subclasses override for painting, input and per-tick
 * logic. It owns a UIManage, drawing it after the frame's own content in paintSuperior and running
 * it after doRun in doRuns. Static helpers forward to the shared GameControlCom sounder and keep a
 * single on-screen hint line.
 */
package com.privozo.game;

import com.privozo.engine.Player;
import com.privozo.game.com.GameControlCom;
import com.privozo.ui.UIManage;
import com.privozo.ui.text.OneRow;
import com.privozo.util.MyGraphics;
import com.privozo.util.Pub;

import java.util.Vector;

/**
 *  游戏的逻辑主框架基类
 *  用于控制画面与游戏逻辑的执行
 *
 *  使用时要继承该类
 *  
 */
public class Frame {

	// 当前系统提示语启始时间
	public static long startSysteminfoTime = 0L;

	/**
	 * Built lazily by setYellowTextOnScreen and reused for every later hint.
	 */
	public static OneRow systemHint = null;

	public Vector animals = new Vector();

	public boolean toFrameWait = false;

	/**
	 * paintUI and doRuns skip the UI when this is null.
	 */
	public UIManage ui = new UIManage();

	public short cmdBarleft;
	public short cmdBarRight = 0;
	public short leftCommand;
	public short rightCommand = 0;

	/*************************************************************************
	 * 初始化界面组件
	 */
	public void initUI(boolean logo) {
		ui.initUI(this, logo);
	}

	public void reInit() {

	}

	public void noPaint() {
	}

	public void clear() {

	}

	public void init() {
	}

	public void paint(MyGraphics g) {

	}

	/**
	 * The frame is painted first so the UI is drawn on top of it.
	 */
	public void paintSuperior(MyGraphics g) {
		paint(g);
		paintUI(g);
	}

	public void paintUI(MyGraphics g) {
		if (ui != null) {
			ui.paint(g);
		}
	}

	public void paintMiddle(MyGraphics g) {

	}

	protected void keyPressed(int key) {

	}

	protected void keyRepeated(int key) {

	}

	protected void keyReleased(int key) {

	}

	protected void pointerPressed(int x, int y) {

	}

	protected void pointerReleased(int x, int y) {

	}

	protected void pointerDragged(int x, int y) {

	}

	protected void pointerPressed(int x, int y, int pId) {

	}

	protected void pointerReleased(int x, int y, int pId) {

	}

	protected void pointerDragged(int x, int y, int pId) {

	}

	public void setText(String s) {

	}

	public static void playerSound(final int id, final boolean bl) {

	}

	/**
	 * Ids below 100 are treated as music and 100 or above as effects: id 5 is dropped when
	 * closeMusic is set, and id 120 plays only if closeSound is clear and isAndroid is true.
	 */
	public static void playSound(int id) {
		if (((Pub.closeMusic && id < 100)
				|| (Pub.closeSound && id > 99) || (id > 99 && !GameControlCom.isAndroid))) {
			return;
		}
		GameControlCom.sounder.play(id);
	}

	/**
	 * Same gate as playSound, then plays the id the given number of times.
	 */
	public static void playerSound(int id, int times) {
		if (((Pub.closeMusic && id < 100)
				|| (Pub.closeSound && id > 99) || (id > 99 && !GameControlCom.isAndroid))) {
			return;
		}
		GameControlCom.sounder.play(id, times);
	}

	public void doWait(int exeType, Object obj) {

	}

	public void playSound() {

	}

	public static void pauseSound() {
		GameControlCom.sounder.pause();
	}

	public static void destroySound() {
		GameControlCom.sounder.destroy();
	}

	public void soundResume() {
		GameControlCom.sounder.resume();
	}

	public static void closeMusicAll() {
		GameControlCom.sounder.closeAllMusic();
	}

	public static void closeSoundsAll() {
		GameControlCom.sounder.closeAllSound();
	}

	public static void closeSoundAll() {
		GameControlCom.sounder.closeAll();
	}

	/**
	 * Same gate as playSound.
	 */
	public static void removeSound(int id) {
		if (((Pub.closeMusic && id < 100)
				|| (Pub.closeSound && id > 99) || (id > 99 && !GameControlCom.isAndroid))) {
			return;
		}
		GameControlCom.sounder.removeId(id);
	}

	public static void closeSound(int id) {
		if (((Pub.closeMusic && id < 100)
				|| (Pub.closeSound && id > 99) || (id > 99 && !GameControlCom.isAndroid))) {
			return;
		}
		GameControlCom.sounder.close(id);
	}

	/**
	 * The start time resets on every call, but position and duration are fixed when the hint is
	 * first built, e.g. 3000 / 100 gives 30 if waitTimes is 100.
	 */
	public static void setYellowTextOnScreen(String s) {
		startSysteminfoTime = System.currentTimeMillis();

		if (systemHint == null) {
			systemHint = new OneRow((byte) 1);
			systemHint.atimes = 3000 / Windows.waitTimes;
			// iptvType 1 places the row at y 121, every other type at y 30.
			if (GameControlCom.iptvType == 1) {
				systemHint.setPosition(0, 100 + 21, Windows.width,
						Pub.fontHeight + 2);
			} else {
				systemHint.setPosition(0, 30, Windows.width,
						Pub.fontHeight + 2);
			}
		}
		systemHint.setString(s);
	}

	public void doFunctionKeys(int keyCode) {

	}

	public void doRun() {

	}

	public void doOnlyRun() {

	}

	/**
	 * Defaults to true unless a subclass overrides it.
	 */
	public boolean isShowNewGuide() {
		return true;
	}

	/*************************************************************************
	 * 执行面板及动画的动作
	 */
	public void doRuns() {

		doRun();

		if (ui != null) {
			ui.doRun();
		}
	}

	public void doOtherRun() {

	}

	public void doOtherRuns() {
		doOtherRun();
	}

	public void doCommandBar(byte indix) {
	}

	/**
	 * Commands go to the UI's deal handler with no argument object.
	 */
	public void doCommand(int com) {
		ui.deal.doDefineOrder(com, null);
	}

	public void endOfAnimation(Player pl) {
	}

	public void endOfCurAction(Player pl) {
	}

	public void nextFrameOfAnimation(Player pl) {
	}

}
