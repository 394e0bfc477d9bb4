package com.privozo.data.com;

import com.privozo.game.Game;

/**
 * Per-platform game record store, loaded by name as GameControlCom.record. GameRecords hands a
 * slot to it when jumpMySave returns false.
 */
public abstract class GameRecords_Other {

	// 保存游戏记录
	public abstract void saveRecord(Game game);

	// 读取游戏记录，没有记录时返回null
	public abstract Game readRecord(Game game);

	// 返回true时使用GameRecords自带的存档位
	public abstract boolean jumpMySave(int id);
}
