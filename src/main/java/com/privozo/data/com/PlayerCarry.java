package com.privozo.data.com;

import com.privozo.engine.Player;

/**
 * Owner of a sprite that is told when the sprite's play count runs out.
 */
public interface PlayerCarry {

	// 动画播放结束
	public void endOfAnimation(Player player);
}
