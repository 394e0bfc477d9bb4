package com.privozo.game.com;

import com.privozo.game.Game;

/**
 * Per-platform settings for a new game frame, loaded by name as GameSet_ plus the game type.
 */
public abstract class GameSet {

	// 设置游戏画面
	public abstract void gameSet(Game game);
}
