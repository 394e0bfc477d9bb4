/*
 * Base for per-figure behaviour hooks: subclasses must supply the abstract experience, switching,
 * damage, death, revive, drawing and goto handlers, while the remaining hooks default to doing
 * nothing or to a simple value.
 */
package com.privozo.data.com;

import com.privozo.data.Figure;
import com.privozo.engine.Player;
import com.privozo.util.MyGraphics;
import com.privozo.util.Pub;

public abstract class Figure_other
{
	public static int commDef = 5000;

	// 增加经验
	public void addExp(Figure addFigure, int exp)
	{
		
	}
	
	// 增加经验
	public abstract void addExp(Figure fig, Figure beKill);	
	
	// 切换人物
	public abstract void change(Figure fig);
	
	// 扣血
	public abstract void cutHp(Figure fig, Figure from, int lossHp);

	public abstract void drawBlood(MyGraphics g, Figure figure, int x, int y);
	
	public abstract void playerDead(Figure fig, Figure killer);
	
	public abstract void playerRevive(Figure fig);
	
	// 画到某个位置执行的方法
	public abstract void paintGoto(MyGraphics g, Figure figure);
	
	public abstract void gotoReset(Figure figure);

	// 获得y轴坐标
	public int getCrossY(Figure fig)
	{
		// By default the crossing y is just the figure's stored y; subclasses may return something
		// else.
		return Pub.getIntData(fig.data_int, Figure.int_y);
	}

	// 是否有死亡动作
	public abstract boolean hasDeadAction(Figure fig);

	// 取消无敌
	public void setNoInvincible(Figure fig)
	{

	}

	// 结束死亡后执行的动作
	public void endDeadAction(Figure fig)
	{

	}

	public void nextOfAnimation(Figure fig, Player ani)
	{

	}

	public void endOfAnimation(Figure fig, Player ani)
	{

	}

	// 移除指定动画
	public void removeAnimation(Figure fig, Player ani)
	{
		// Vector.removeElement drops only the first equal entry and does nothing when ani is
		// absent.
		fig.myAnimal.removeElement(ani);
	}

	public void addMiaoSha(Figure figure)
	{

	}

	public void addBlock(Figure figure)
	{

	}

	public void addBaoji(Figure figure)
	{

	}

	// 处理攻击间隔时间
	public void setAttackWait(Figure fig)
	{
		// The default stores the constant 1 in the start-time slot.
		Pub.setIntData(fig.data_int, Figure.int_startTime, 1);
	}

	// 主角移动时阴影修正移动
	public int getOffYShadow(Figure fig)
	{
		// The default shadow offset is zero.
		return 0;
	}

}
