/*
 * Default movement, summoning and combat rules for figures, mostly forwarding to static helpers in
 * Calculate so a subclass can override any single rule. controlGoto and controlBackGoto read the
 * figure's goto target and clear its run status and road mode. summonOneMonster builds a monster
 * from a template and appends it to the current map's figure list.
 */
package com.privozo.engine;

import com.privozo.data.Figure;
import com.privozo.data.Manage;
import com.privozo.game.Game;
import com.privozo.util.Pub;

public abstract class Calculate_other
{

	// 控制
	public void controlGoto(Figure figure)
	{
		int movex = Pub.getIntData(figure.data_int, Figure.int_gotoX);
		int movey = Pub.getIntData(figure.data_int, Figure.int_gotoY);

		// A zero in either coordinate counts as no target, so status and road mode are cleared at
		// once; for example goto (0, 50) clears them. With a target set, they are cleared only
		// when goHere returns true.
		if ((movex != 0) && (movey != 0))
		{
			if (Calculate.goHere(figure, movex, movey))
			{
				Pub.setByteData(figure.data_byte, Figure.byte_runStatus, (byte) 0);
				Pub.setByteData(figure.data_byte, Figure.byte_getRoadMode, (byte) 0);
			}
		}
		else
		{
			Pub.setByteData(figure.data_byte, Figure.byte_runStatus, (byte) 0);
			Pub.setByteData(figure.data_byte, Figure.byte_getRoadMode, (byte) 0);
		}
	}

	public void controlBackGoto(Figure figure)
	{
		int movex = Pub.getIntData(figure.data_int, Figure.int_gotoX);
		int movey = Pub.getIntData(figure.data_int, Figure.int_gotoY);

		// Unlike controlGoto, this clears status only when a target is set, and then also zeroes a
		// positive control time; with no target it does nothing.
		if ((movex != 0) && (movey != 0))
		{
			Pub.setByteData(figure.data_byte, Figure.byte_runStatus, (byte) 0);
			Pub.setByteData(figure.data_byte, Figure.byte_getRoadMode, (byte) 0);
			if (Pub.getShortData(figure.data_short, Figure.short_controlTime) > 0)
			{
				Pub.setShortData(figure.data_short, Figure.short_controlTime, (short) 0);
			}
		}
	}

	public void gotoNearPos(Figure figure, int id)
	{

	}

	public int getDir(Figure figure, int x, int y)
	{
		return Calculate.getDir(figure, x, y);
	}

	public boolean isNearPos(Figure figure, int x, int y, int key)
	{
		return Calculate.isNearPos(figure, x, y, key);
	}

	public boolean autoDoLock(Figure figure)
	{
		return Calculate.autoDoLock(figure);
	}

	// 额外功能
	public void summonThoseSomeMonster_Two(Figure figure, short[] monsterId, int start)
	{
		// The two summon helpers forward to different Calculate methods: this one to
		// summonThoseSomeMonster1, monsterSomeMonster to summonThoseSomeMonster.
		Calculate.summonThoseSomeMonster1(figure, monsterId, start);
	}

	// 召唤一个怪物
	public void summonOneMonster(Figure from, int dataId, int times, int x, int y)
	{
		Figure figer = new Figure();
		Pub.setByteData(figer.data_byte, Figure.byte_bossType, (byte) 0);
		Pub.setShortData(figer.data_short, Figure.short_mapId, (short) Game.map.id);
		Pub.setByteData(figer.data_byte, Figure.byte_type, (byte) 3);
		// The id combines the template and the current figure count: dataId 12 with 40 figures on
		// the map gives 12040.
		Pub.setIntData(figer.data_int, Figure.int_id, dataId * 1000 + Game.map.player.size());

		// 用模版数据初始化怪物
		figer = Manage.setMapDataToFigure(figer, Manage.getMapDataToFigure(dataId));
		figer.init();
		// The figure is added to the map only when its player reports hasObject; otherwise a
		// message is printed and the figure is dropped.
		if (figer.player.hasObject)
		{
			figer.initNewPlayer();
			// 初始默认 属性
			// 存活时间
			if (times == -1)
			{
				Pub.setShortData(figer.data_short, Figure.short_liveForTime, (short) -1);
			}
			else
			{
				// times is cast to short, so values above 32767 wrap.
				Pub.setShortData(figer.data_short, Figure.short_liveForTime, (short) times);
			}

			figer.setMaster(from);
			figer.setAx(x);
			figer.setAy(y);
			// The old position starts equal to the spawn point.
			Pub.setIntData(figer.data_int, Figure.int_oldX, x);
			Pub.setIntData(figer.data_int, Figure.int_oldY, y);
			Pub.setShortData(figer.data_short, Figure.short_refurbish, (short) -1);
			System.out.println("召唤出来的攻击= " + Pub.getIntData(figer.data_int, Figure.int_minAttack));
			Game.map.player.addElement(figer);
		}
		else
		{
			System.out.println("召唤 - " + dataId + "   为null");
		}
	}

	// 得到自己造成的伤害
	public int getLossHp(Figure from, Figure to, int percent)
	{
		return Calculate.getLossHps(from, to, percent);
	}

	// true 可以被攻击 false 不可被攻击
	public boolean inAttackArea(Figure from, Figure beAttack)
	{
		// The range passed is twice the attacker's cirArea_3 value, so 40 becomes 80, together
		// with the fixed arguments -11 and 11.
		return Calculate.isInRoundArea(from, beAttack, -11, Pub.getShortData(from.data_short, Figure.short_cirArea_3) * 2, 11);
	}

	// 召唤一些怪物
	public void monsterSomeMonster(Figure figure, short[] monsterId, int start)
	{
		Calculate.summonThoseSomeMonster(figure, monsterId, start);
	}
}
