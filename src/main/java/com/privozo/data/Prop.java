/*
 * cutCoolTime lowers the stored cooldown by Windows.waitTimes on each call and stops at 0. For
 * example, 50 with a wait of 30 gives 20, then 0.
 */
package com.privozo.data;

import com.privozo.game.Windows;
import com.privozo.util.Pub;

/**
 * 道具: an item in the goods list whose cooldown runs down every game tick.
 */
public class Prop extends Goods {

	// 冷却时间减少一帧的时间，到0为止
	public void cutCoolTime() {
		int cool = Pub.getShortData(data_short, short_curCoolTime);
		if (cool > 0) {
			cool -= Windows.waitTimes;
			Pub.setShortData(data_short, short_curCoolTime, (short) (cool > 0 ? cool : 0));
		}
	}
}
