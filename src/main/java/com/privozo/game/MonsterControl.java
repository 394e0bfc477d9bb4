/*
 * Calls frame.doMonsterRun on its own thread, sleeping Windows.waitTimes between calls, until loop
 * is set false; each call to start spawns another thread.
 */
package com.privozo.game;

/**
 * 游戏线程运行类
 * 
 */
public class MonsterControl implements Runnable {
	// 线程运行实现游戏类
	public Game frame = null;

	// 线程控制类
	public boolean loop = false;

	public MonsterControl(Game frame) {
		this.frame = frame;
		loop = true;
	}

	public void start() {
		Thread t = new Thread(this);
		t.start();
	}

	@Override
	public void run() {
		while (loop) {
			try {
				frame.doMonsterRun();
				Thread.sleep(Windows.waitTimes);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
