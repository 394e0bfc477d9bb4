/*
 * Implements the combat and display hooks for figures in this game mode: coin drops, damage,
 * death, experience and level-ups, revival, the health bar and the move-target marker. Most hooks
 * branch on GameControlCom.iptvType, with 1 and 0 taking different routes. The hooks share the
 * controlled figure Game.control, the saved game data in Game.gameData, and MyGame counters. Each
 * instance also holds two Player animations, gotoxy and showme, which are created on first use and
 * then reused on later calls.
 */
package com.privozo.data;

import com.privozo.data.com.Figure_other;
import com.privozo.engine.MapEngine;
import com.privozo.engine.Player;
import com.privozo.game.Frame;
import com.privozo.game.Game;
import com.privozo.game.MyGame;
import com.privozo.game.Windows;
import com.privozo.game.com.GameControlCom;
import com.privozo.util.JDraw;
import com.privozo.util.MyGraphics;
import com.privozo.util.Pub;

import java.util.Vector;

public class Figure_two extends Figure_other{
	/**
	 * Marker animation drawn at the control figure's move target. paintGoto creates it on first
	 * need, and paintGoto and gotoReset reset it to action 0 to hide it.
	 */
	public Player gotoxy = null;
	/**
	 * Animation drawn above the control figure while it is alive and iptvType is 0. drawBlood
	 * creates it on the first such call.
	 */
	public Player showme = null;
	public void change(Figure fig) {

	}

	public void addBlock(Figure fig) {
		fig.setAction((byte) 13);
	}

	public void addBaoji(Figure fig) {
		if (GameControlCom.iptvType == 1) {
			
		}else{
			
		}
	}

	public void addMiaoSha(Figure fig) {
		if(fig.getGroup() != Game.control.getGroup()){
			if (GameControlCom.iptvType == 1) {
				
			}else{
				
			}
		}
	}

	public void controlBackGoto(Figure control) {

	}

	/**
	 * Reads the drop row from table 20 at the figure's database row id, using element 2 of its
	 * third short array as the coin amount and element 3 as the chance. For example, with drops[2]
	 * = 50 and drops[3] = 30, 50 coins are added only when the roll from getRandomNum(100, false)
	 * is below 30.
	 */
	public void getMoney(Figure fig) {
		CommData[] cmds = Manage.getCommData(20);
		CommData cmd = cmds[Pub.getShortData(fig.data_short,
				Figure.short_dbRowId)];
		short[] drops = cmd.data_shorts[2];

		int moneys = drops[2];
		int per = drops[3];
		if (Pub.getRandomNum(100, false) < per) {
			Game.gameData.dat_int[MyGame.int_coins]+=moneys;
			MyGame.bloodTimes = 30;
			MyGame.initGetNums(moneys);
		}
	}

	public void playerDead(Figure fig, Figure atker) {
		// Releases the attacker's lock before any death handling.
		if (atker != null) {
			atker.unLocker();
		}

		// Group 2 special monsters are flagged dead with 1. On iptv they are removed at once;
		// otherwise they play action 9 and sound 127. Other group 2 figures are flagged 2, hidden,
		// given animation 15 and removed immediately.
		if (fig.getGroup() == 2) {
			if (Pub.getByteData(fig.data_byte, Figure.byte_isSpecialMonster) == 1) {
				Pub.setByteData(fig.data_byte, Figure.byte_isDead,(byte) 1);
				if (GameControlCom.iptvType == 1) {
					Game.figureDead(fig);
				}else{
					fig.setNextAction((byte) 9);
					Windows.getWindow().frame.playSound(127);
				}
			} else {
				Pub.setByteData(fig.data_byte, Figure.byte_isDead,(byte) 2);
				Pub.setBooleanData(fig.data_byte, Figure.byte_visible, false);
				System.out.println("添加死亡动画-");
				fig.addOneAnimation(15, null);
				Game.figureDead(fig);
			}
			// When the control figure made the kill, its route mode and run status are set back to
			// 0.
			if (atker == Game.control) {
				Pub.setByteData(Game.control.data_byte,
						Figure.byte_getRoadMode, (byte) 0);
				Pub.setByteData(Game.control.data_byte,
						Figure.byte_runStatus, (byte) 0);
			}
		} else {
			// In other groups, removal waits for action 9 to finish, except for special monsters
			// on iptv.
			Pub.setByteData(fig.data_byte, Figure.byte_isDead,(byte) 1);
			if(GameControlCom.iptvType == 1 && Pub.getByteData(fig.data_byte, Figure.byte_isSpecialMonster) == 1){
				Game.figureDead(fig);
			}else{
				fig.setNextAction((byte) 9);
			}
			// Sound choice: 124 for the player, 127 for special monsters, 111 for allies of the
			// control figure. Any other figure stays silent.
			if(fig == Game.control){
				//玩家死亡
				Windows.getWindow().frame.playSound(124);
			}else if(Pub.getByteData(fig.data_byte, Figure.byte_isSpecialMonster) == 1){
				Windows.getWindow().frame.playSound(127);
			}else if(fig.getGroup() == Game.control.getGroup()){
				Windows.getWindow().frame.playSound(111);
			}
		}
		// Figures of type 3 run AI scan 5 with 13 after their death is handled.
		if (Pub.getByteData(fig.data_byte, Figure.byte_type) == 3) {
			AIData.scanAi(fig, (byte) 5, 13);
		}
	}

	public void endDeadAction(Figure fig) {
		// Only the control figure is removed when its death action ends.
		if (fig == Game.control) {
			Game.figureDead(fig);
		}
	}

	public void endOfAnimation(Figure fig, Player pl) {
		// When animation 218 finishes, the figure is dropped from the map's player list.
		if (pl.getAniId() == 218) {
			Game.map.player.removeElement(fig);
		}

	}

	public void cutHp(Figure killer, Figure fig , int cutHp) {
		// With iptvType 0, special monsters switch pose type by HP percentage. Above 50% they keep
		// 14 (group 1) or 15 (other groups); otherwise they get 114 or 115. For example, hp 40 of
		// max 100 gives 40, so a group 1 monster gets 114.
		if(Pub.getByteData(fig.data_byte, Figure.byte_isSpecialMonster) == 1 && GameControlCom.iptvType == 0){
			int hp = Pub.getIntData(fig.data_int, Figure.int_hp);
			int max = Pub.getIntData(fig.data_int, Figure.int_maxHp);
			if (fig.getGroup() == 1) {
				MyGame.setAnimalShow(247);
				// A max HP of 0 returns here, which skips the rest of cutHp for this figure.
				if (max == 0) {
					return;
				}
				if (hp * 100 / max > 50) {
					if (Pub.getShortData(fig.data_short,Figure.short_posType) != 14) {
						fig.changePostype(14);
					}
				} else {
					fig.changePostype(114);
				}
			} else {
				if (hp * 100/ max > 50) {
					if (Pub.getShortData(fig.data_short,Figure.short_posType) != 15) {
						fig.changePostype(15);
					}
				} else {
					fig.changePostype(115);
				}
			}
		}
		
		if(killer != null){
			fig.addOneAnimation(19, null);
		}
		// Experience is the damage share of the figure's expNums, computed as (cutHp % 100000000)
		// * expNums / maxHp. For example, cutHp 250, expNums 40 and maxHp 1000 give 250*40/1000 =
		// 10.
		if (killer == Game.control) {
			// 获取杀怪的经验值
			int expNums = Pub.getIntData(fig.data_int, Figure.int_expNums);
			expNums = (cutHp % 100000000) * expNums / Pub.getIntData(fig.data_int, Figure.int_maxHp);
			addExp(killer, expNums);
		}
		if (fig == Game.control) {
			int hp = Pub.getIntData(fig.data_int, Figure.int_hp);// 得到当前血量
			int max = Pub.getIntData(fig.data_int, Figure.int_maxHp);// 得到最大血量
			// Event 17 fires whenever the control figure is hit while below 80% HP, for example at
			// 79 of 100.
			if ((hp * 100) / max < 80) {
				Event.addEvents(17);
			}
		}
		// Knockback needs a living target with hp above 0. Roll th1 must be below the attacker's
		// rate and th2 must be at least the target's resistance. It is skipped while the target
		// plays animation 7 or 10 to 12. With rate 30 and dRate 20, both th1 < 30 and th2 >= 20
		// are required.
		if (killer != null
				&& Pub.getByteData(fig.data_byte, Figure.byte_isDead) == 0
				&& Pub.getIntData(fig.data_int, Figure.int_hp) > 0) {
			int rate = Pub.getByteData(killer.data_byte,
					Figure.byte_yingzhi);// 击退率
			int dRate = Pub.getByteData(fig.data_byte,
					Figure.byte_prevent_yingzhi);// 防御击退率
			int th1 = Pub.getRandomNum(100, false);
			int th2 = Pub.getRandomNum(100, false);
			if (th1 < rate
					&& (fig.player.getAnimation() < 10 || fig.player
							.getAnimation() > 12) && th2 >= dRate
					&& fig.player.getAnimation() != 7) {
				fig.player.setAction((byte) 6);
				if(GameControlCom.iptvType == 0){
					if(fig == Game.control){
						Frame.playSound(424);
					}else if(fig.getGroup() == Game.control.getGroup() &&
							Pub.getByteData(fig.data_byte, Figure.byte_isSpecialMonster) != 1){
						Frame.playSound(425);
					}
				}
			}
		}
	}

	/**
	 * Only iptvType 1 gains experience; iptvType 0 returns before any change is made. A figure
	 * whose level is above the current round gets expNums / ((level - round) * 3). For example,
	 * level 7 in round 5 with expNums 60 gains 60/6 = 10.
	 */
	public void addExp(Figure addFigure, int expNums) {
		int curExp = Pub.getIntData(addFigure.data_int,
				Figure.int_getExpNums);
		{
			@SuppressWarnings("unused")
			int onceGetExp = Pub.getIntData(addFigure.data_int,
					Figure.int_expNums);
		}
		int level = Pub.getShortData(addFigure.data_short,
				Figure.short_level);
		if (GameControlCom.iptvType == 1) {
			if (level > Game.gameData.dat_byte[MyGame.byte_Cur_Rounds]) {
				curExp += expNums  / ((level - Game.gameData.dat_byte[MyGame.byte_Cur_Rounds]) * 3);
			}else{
				curExp += expNums;
			}
		}else{
			return;
		}
		CommData[] cmd = Manage.getCommData(100);
		// Table 100 has one row per level, and its last index is the level cap. At the cap this
		// returns early, so curExp is not stored.
		if (level == cmd.length - 1) {
			return;
		}
		boolean up = false;
		// Each pass needs exp strictly above the threshold in row level-1, column 5. It subtracts
		// that threshold and adds a level, so one call can gain several levels. For example, at
		// level 3 with threshold 100 and 250 exp, then threshold 120, the figure reaches level 5
		// with 30 exp, as long as the next threshold is at least 30.
		while (level < cmd.length - 1 && curExp > cmd[level - 1].dat_int[5]) {
			up = true;
			curExp -= cmd[level - 1].dat_int[5];
			level++;
			if (addFigure == Game.control) {
				if(GameControlCom.iptvType == 0){
					Windows.getWindow().frame.playSound(126);
				}else{
					Windows.getWindow().frame.ui.deal.doDefineOrder(3122, null);
				}
				// The hero level counter rises once per level gained, not once per call.
				Game.gameData.dat_short[MyGame.short_monster_hero_level]++;
			}
		}
		if (up == true) {
			if(GameControlCom.iptvType == 0){
				addFigure.addOneAnimation(23, null);
			}
			// Cooldowns are saved by list position because initFigure rebuilds mySkill; restoring
			// assumes the same order, and skills beyond the saved count keep their new cooldown.
			int[] coolTime = new int[addFigure.mySkill.size()];
			for (int i = 0; i < addFigure.mySkill.size(); i++) {
				Skill skill = (Skill) addFigure.mySkill.elementAt(i);
				coolTime[i] = Pub.getIntData(skill.data_int, 0);
			}
			// mySkill is emptied so initFigure builds the skill list for the new level.
			// resetFigure then runs on the rebuilt figure.
			addFigure.mySkill = new Vector<Skill>();
			Pub.setShortData(addFigure.data_short, Figure.short_level,
					(short) level);
			Manage.initFigure(addFigure);
			MyGame.resetFigure();

			for (int i = 0; i < addFigure.mySkill.size(); i++) {
				Skill skill = (Skill) addFigure.mySkill.elementAt(i);
				// Skills whose flag 1 is false raise the event stored in their column 21, unless
				// that value is -1.
				if (Pub.getBooleanData(skill.data_byte, 1) == false) {
					short s = Skill.getShortData(skill, skill.getDataId(), (byte) 21);
					System.out.println("技能提示 - "+skill.getDataId());
					if (s != -1) {
						Event.addEvents(s);
					}
				}
				if (i < coolTime.length) {
					Pub.setIntData(skill.data_int, 0, coolTime[i]);
				}
			}
		}
		// Stores the leftover exp after the level-up subtractions.
		Pub.setIntData(addFigure.data_int, Figure.int_getExpNums, curExp);
		if (GameControlCom.iptvType == 1) {
			Windows.getWindow().frame.ui.deal.doDefineOrder(3126, null);
		}
	}

	public void addExp(Figure addFigure, Figure fig) {
	}

	public boolean hasDeadAction(Figure fig) {
		return false;
	}

	public void playerRevive(Figure fig) {
		// Respawn point for the control figure: (150,380) on iptv; otherwise (430,420), or
		// (260,254) when not HD. The camera is then reset to 0,0.
		if(fig == Game.control){
			if(GameControlCom.iptvType == 1){
				Game.control.setAx(150);
				Game.control.setAy(380);
			}else{
				Game.control.setAx(430);
				Game.control.setAy(420);
				if(!GameControlCom.isHD){
					Game.control.setAx(260);
					Game.control.setAy(254);
				}
			}
			MyGame.setAnimalShow(267);
			Game.map.setCameraXY(0, 0);
			if(GameControlCom.iptvType == 0){
				// Buff 141 is applied to every map figure that is neither in group 1 nor a special
				// monster.
				for(int i=0;i<Game.map.player.size();i++){
					Figure f = (Figure) Game.map.player.elementAt(i);
					if(f.getGroup() != 1 && Pub.getByteData(f.data_byte, Figure.byte_isSpecialMonster) < 1){
						Buff.initBuff(141, f, null, 0);
					}
				}
				fig.addOneAnimation(5, null);
			}
		}
	}

	public void drawBlood(MyGraphics g, Figure fig, int ox, int oy) {
		// Draws nothing for the control figure once it is flagged dead.
		if(fig != Game.control || Pub.getByteData(Game.control.data_byte,Figure.byte_isDead) == 0){
			if(fig == Game.control && Pub.getByteData(Game.control.data_byte,Figure.byte_isDead) == 0 
					&& GameControlCom.iptvType == 0){
				if(showme == null){
					showme = Player.getNewPlayer(275);
					showme.init(this, (short)-1);
				}
				showme.paint(g, ox, oy - fig.getHeight(), (byte)0);
				// Advances the showme animation once every fourth tick.
				if(Windows.times%4==0){
					showme.nextFrame();
				}
			}
			int curHp = Pub.getIntData(fig.data_int, Figure.int_hp);
			int maxHp = Pub.getIntData(fig.data_int, Figure.int_maxHp);
			// A max HP of 0 returns before the division, after showme has already been drawn.
			if (maxHp == 0)
				return;
			// Draws a 6px black bar with a red fill inset by 1px, placed 8px above the head on
			// iptv and 6px otherwise. For example, width 40 with hp 30 of 60 gives a fill of
			// 38*30/60 = 19px.
			if (GameControlCom.iptvType == 1) {
				JDraw.fillRect(g, ox - fig.getWidth() / 2, oy - fig.getHeight() - 8,
						fig.getWidth(), 6, 0x00000000);
				JDraw.fillRect(g, ox - fig.getWidth() / 2 + 1, oy - fig.getHeight()
						- 8 + 1, (fig.getWidth() - 2) * curHp / maxHp, 4, 0x00FF0000);
			}else{
				JDraw.fillRect(g, ox - fig.getWidth() / 2, oy - fig.getHeight() - 6,
						fig.getWidth(), 6, 0x00000000);
				JDraw.fillRect(g, ox - fig.getWidth() / 2 + 1, oy - fig.getHeight()
						- 6 + 1, (fig.getWidth() - 2) * curHp / maxHp, 4, 0x00FF0000);
			}
		}

	}

	/**
	 * Runs only for the control figure when iptvType is 0. The target is given in world
	 * coordinates, so MapEngine's offsets are subtracted before drawing.
	 */
	public void paintGoto(MyGraphics g, Figure fig) {
		if(GameControlCom.iptvType == 0){
			int ox = MapEngine.getAllOx();
			int oy = MapEngine.getAllOy();
			if (fig == Game.control) {
				int gotox = Pub.getIntData(Game.control.data_int, Figure.int_gotoX);
				int gotoy = Pub.getIntData(Game.control.data_int, Figure.int_gotoY);
				// A target of (0,0) or an expired gotoTimes hides the marker.
				if ((gotox == 0 && gotoy == 0) || MyGame.gotoTimes == 0) {
					if(gotoxy != null){
						gotoxy.setAction((byte)0);
					}
				} else {
					// The call that creates the marker does not draw it; drawing starts on the
					// next call.
					if (gotoxy == null) {
						Player ani = Player.getNewPlayer(274);
						ani.init(this, (short)-1);
						gotoxy = ani;
					}else{
						gotoxy.paint(g, gotox - ox, gotoy - oy, (byte) 0);
						// Every third tick, gotoTimes is decremented and the marker frame
						// advances, so the marker disappears once the count reaches 0.
						if(Windows.times%3 == 0){
							MyGame.gotoTimes--;
							gotoxy.nextFrame();
						}
					}
				}
			}
		}
	}

	public void gotoReset(Figure fig) {
		if (fig == Game.control && gotoxy != null) {
			gotoxy.setAction((byte)0);
		}
	}

	public void setNoInvincible(Figure fig) {
		// Clears the flyWalk byte to 0.
		Pub.setByteData(fig.data_byte, Figure.byte_flyWalk, (byte) 0);
	}

	public int getCrossY(Figure fig) {
		return Pub.getIntData(fig.data_int, Figure.int_y);
	}
}
