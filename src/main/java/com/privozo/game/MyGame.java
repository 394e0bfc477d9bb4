/*
 * Runs one battle mode in which summoned units and a hero fight waves of spawned enemies along up
 * to five lanes between a player tower and an enemy tower. initGame sets up the shared
 * Game.gameData arrays once, and initThisRound builds each wave's templates, hero and towers.
 * doRunThisGame then advances a round state machine every tick (start, countdown, gaming, end
 * wait, end banner, end) while it spawns enemies, pays income and picks targets. monsterDead moves
 * that machine onto its win or loss path when a tower falls, and nextWave raises the round counter
 * before the next initThisRound. paint and the pointer and key handlers read the same static
 * state; levels and currencies may carry an added ck or cz offset, so every reader takes the
 * remainder.
 */
package com.privozo.game;

import com.privozo.data.CommData;
import com.privozo.data.Event;
import com.privozo.data.Figure;
import com.privozo.data.GameRecords;
import com.privozo.data.GetGoods;
import com.privozo.data.ImageData;
import com.privozo.data.Manage;
import com.privozo.data.Manage_two;
import com.privozo.data.Skill;
import com.privozo.data.SpriteData;
import com.privozo.engine.MapEngine;
import com.privozo.engine.Player;
import com.privozo.engine.SpriteX;
import com.privozo.game.com.GameControlCom;
import com.privozo.ui.UIManage;
import com.privozo.ui.myswing.MissionShow;
import com.privozo.ui.myswing.Result;
import com.privozo.ui.myswing.TeachHint;
import com.privozo.ui.myswing.UIMenu;
import com.privozo.ui.myswing.UpList;
import com.privozo.ui.special.HintTwo;
import com.privozo.ui.text.TextArea;
import com.privozo.util.JDraw;
import com.privozo.util.KeyCode;
import com.privozo.util.MyGraphics;
import com.privozo.util.Pub;

import java.util.Vector;

/**
 * Holds battle state shared with other game classes (towers, unit templates, lanes, overlay
 * animations) plus per-instance UI and timing fields. Most numeric state lives in Game.gameData
 * arrays, addressed by the byte_, short_ and int_ index constants below.
 */
public class MyGame extends MyGameCom {
	/**
	 * setPlayer receives the id 215 animation from initAnimals and, unlike most overlays, is not
	 * added to myAnimal.
	 */
	public static Player setPlayer;
	public static Player pass;
	public static Player win;
	/**
	 * Five unit templates for the current wave, filled by setCreatWaveFigure from the wave row.
	 * Null entries mark empty slots; slots 0-3 are summonable cards, and slot 4 becomes
	 * Game.control in setGeneral when no hero exists yet.
	 */
	public static Figure[] showFigures = null;
	/**
	 * setGeneral sets these from the map figures whose isSpecialMonster flag is 1, splitting them
	 * by group. The round ends when either tower dies, as handled in monsterDead.
	 */
	public static Figure myTower = null, enemyTower = null;
	/**
	 * myAnimal holds persistent overlay animations from initAnimals; showAnimals holds one-shot
	 * ones from addMoneysAnimal, which endOfAnimation removes. Both lists are painted and advanced
	 * only while data_byte flag 4 of an entry is set.
	 */
	public static Vector myAnimal = new Vector();
	public static Vector showAnimals = new Vector();
	/**
	 * initAnimals positions hpAlert, and initPoint also uses its size for button 9.
	 * initAnimals(212) must therefore have run before the first paint in any mode where iptvType
	 * is not 1.
	 */
	public static Player hpAlert = null;
	public static Player over = null;
	/**
	 * drawCountDown draws box under button 9 once the box timer int_DaoTimeBox has run out to -1.
	 */
	public static Player box = null;
	/**
	 * presx and presy hold a pending tap position in scaled coordinates. pointerReleased moves the
	 * hero there unless a drag lasting more than 250 ms has zeroed them.
	 */
	public int curx, presx;
	public UIManage ui = null;

	public static final byte Diff_One = 0, Diff_Two = 1;
	/**
	 * Values of dat_byte[byte_Round_state]. The usual flow is Start, then Countdown (via
	 * readyToGame), Gaming, then EndTimeWait or EndTimeWait_Fail when a tower dies, EndTime while
	 * the result banner animates, and End once the result menu is shown. over() jumps from Gaming
	 * straight to EndTime.
	 */
	public static final byte State_Start = 0, State_Countdown = 1, State_Gaming = 2, State_End = 3,
			State_EndTime = 4, State_EndTimeWait = 5, State_EndTimeWait_Fail = 6;

	/**
	 * Group values returned by Figure.getGroup(). monsterDead, setLockFigure and the spawn
	 * placement treat any group other than monster_Enemy as the player's side.
	 */
	public static final byte our_group = 1, monster_Enemy = 2;
	public static final short Cool_Time = 5000;
	/**
	 * Milliseconds loaded into int_daoTime when the end banner starts. drawState slides the banner
	 * in while the value is above 5500, and the tick handler reaches End once it drops below -240.
	 */
	public static final short Ending_Time = 6000;
	/**
	 * Indices into Game.gameData.dat_byte, which initGame allocates with 30 entries. The
	 * byte_weapon_one to byte_weapon_four entries hold a 1-based row into tables 150 to 153 when
	 * above 0; resetFigure reads them.
	 */
	public static final byte byte_Max_Rounds = 1, byte_Cur_Rounds = 2, byte_difficulty = 3,
			byte_AddMp = 4, byte_addHp_State = 5, byte_control_hero = 6, byte_end_state = 7,
			byte_openBoxTime = 8, byte_weapon_one = 9, byte_weapon_two = 10, byte_weapon_three = 11,
			byte_weapon_four = 12, byte_attack_type = 19, byte_Round_state = 0; // 游戏状态 0:准备 ,1:倒计时 ，2:游戏中
															// 3：游戏结束

	public static final byte short_create_1 = 0, short_createMax_1 = 1, short_create_2 = 2,
			short_createMax_2 = 3, short_create_3 = 4, short_createMax_3 = 5, short_create_4 = 6,
			short_createMax_4 = 7, short_create_5 = 8, short_createMax_5 = 9, short_skill_1_level = 10,
			short_skill_2_level = 11, short_skill_3_level = 12, short_skill_4_level = 13,
			short_skill_5_level = 14, short_skill_6_level = 15, short_monster_1_level = 16,
			short_monster_2_level = 17, short_monster_3_level = 18, short_monster_4_level = 19,
			short_monster_hero_level = 20, short_add_hp = 21, short_show_hp_time = 22,
			short_monster_Skill_level_1 = 23, short_creatMonster_Frame = 24,
			short_creatMonster_Times = 25, short_allMonster_nums = 26, // 当前场上怪物数量
			short_mine_num = 27, // 当前场上自己的怪物数量
			short_tower_level = 28,

			int_time = 6,
			int_coins = 4, // 金币
			int_score = 5, // 游戏得分
			int_daoTime = 3, int_Frame = 2, int_could_Creat_Monster_Nums = 1,
			int_all_monsters_num = 0, int_DaoTimeBox = 7, int_addCoins = 8, int_crystal = 9,
			int_attackTimes = 10, int_addCrystal = 12, int_playTimes = 11;

	/**
	 * When iptvType is 0, initGame adds ck to the stored level shorts, and every reader takes
	 * value % ck. For example, a stored 10003 reads as level 3 and still fits in a short.
	 */
	public static final short ck = 10000;
	/**
	 * initGame adds cz to coins and crystals when iptvType is 0, and crystals are raised back to
	 * at least cz each tick and each round. Displays and price checks use value % cz, so 100000250
	 * reads as 250.
	 */
	public static final int cz = 100000000;
	public static final int maxAdvTimes = 420000;
	public static final int showAdvTimes = 300000;
	/**
	 * Vertical spacing in pixels between adjacent lanes. setFigureOnPos places lane r at the base
	 * y plus (r - 2) * yLength, so lane 2 sits exactly on the base line.
	 */
	public static final int yLength = 6;

	/**
	 * timeHint[0] keeps the wave's starting time. timeHint[1] and timeHint[2] are one-shot flags
	 * for the 120-second and 60-second warnings, and initThisRound clears them.
	 */
	public int[] timeHint = new int[3]; // 剩余时间提示
	public static boolean[] hasAddBoss = new boolean[4];
	/**
	 * Count of live bosses. creatBoss raises it, monsterDead lowers it for bossType 1, and column
	 * 1 of the wave's table 145 row caps it.
	 */
	public static int hasBoss = 0;

	/**
	 * Floating reward effects created by initGetNums. The tick loop advances and removes them
	 * while drawAnimal paints them, both inside synchronized (getNums).
	 */
	public static Vector getNums = new Vector();
	public static int addgameScores = 0;
	public static int iptvCutCoin = 0;
	public static int iptvTimes = 0;
	/**
	 * Paints left of the enlarged coin readout in drawTitle. Each income payout sets it to 30, and
	 * each HD paint lowers it by one.
	 */
	public static int bloodTimes = 0;

	/**
	 * testRound is the starting round for initGame. testLevel, when not 1, sets a newly created
	 * hero's level in setGeneral. testMoneys and testBaoshi are added once by initThisRound and
	 * then reset to 0.
	 */
	public static int testRound = 1;
	public static int testLevel = 1;
	public static int testMoneys = 0;
	public static int testBaoshi = 0;
	public static int gotoTimes = 0;
	/**
	 * Milliseconds between auto summons in attack mode 0; the tick converts this to a frame count
	 * using waitTimes.
	 */
	public static int maxAttackTimes = 30000;
	/**
	 * hintTimeOver makes the final five-second menu appear only once. overTime is set at the same
	 * moment and forces a zero-star result if the enemy tower falls afterwards.
	 */
	public static boolean hintTimeOver = false;
	public static boolean overTime = false;
	public static boolean addSponCoin = false;
	/**
	 * Coins queued for the next round; initThisRound adds them to the purse and then clears this
	 * value.
	 */
	public static int readyAddCoin = 0;
	public static int advTimes = 0;
	public static int overtime = 0;

	/**
	 * 当前创建到哪个Monster
	 */
	public int curCreatIndex = 0;
	/** 当前添加的ID */
	public Figure curCreat = null;
	public Figure creat = null;
	/**
	 * Sprite class ids (dat_short[2] of each enemy data row) whose sprite data addThisRoundRes has
	 * already loaded. The list lets that method load only the types that are new to a wave.
	 */
	public short[] curPosType = null;

	/**
	 * Rolls a boss spawn after each enemy spawn cycle, with better odds the more the enemy tower
	 * is damaged: below 20% hp the chance is 75%, below 40% it is 65%, below 60% it is 45%, below
	 * 80% it is 30%, and otherwise there is no roll. For example, 300 of 1000 hp gives per 30 and
	 * a 65% chance. A successful roll posts event {0,0,79,5}, which doOneGameEvent routes to
	 * creatBoss.
	 */
	public void couldGetBoss() {
		int hp = Pub.getIntData(enemyTower.data_int, Figure.int_hp);
		int max = Pub.getIntData(enemyTower.data_int, Figure.int_maxHp);
		// Integer percentage, so 199 of 1000 gives 19. A max hp of 0 would throw an
		// ArithmeticException here.
		int per = hp * 100 / max;
		int random = Pub.getRandomNum(100, false);
		if (per < 20) {
			if (random < 75) {
				if (Game.gamecom != null)
					Game.gamecom.doOneGameEvent(new short[] { 0, 0, 79, 5 });
			}
		} else if (per < 40) {
			if (random < 65) {
				if (Game.gamecom != null)
					Game.gamecom.doOneGameEvent(new short[] { 0, 0, 79, 5 });
			}
		} else if (per < 60) {
			if (random < 45) {
				if (Game.gamecom != null)
					Game.gamecom.doOneGameEvent(new short[] { 0, 0, 79, 5 });
			}
		} else if (per < 80) {
			if (random < 30) {
				if (Game.gamecom != null)
					Game.gamecom.doOneGameEvent(new short[] { 0, 0, 79, 5 });
			}
		}
	}

	/**
	 * True once the current round equals the maximum wave count; in that case nextWave and save
	 * both return without doing anything.
	 */
	public static boolean isOver() {
		return Game.gameData.dat_byte[byte_Cur_Rounds] == Manage_two.getGameMaxWave();
	}

	/**
	 * Moves to the next wave. Column 0 of the table 141 row indexed by the current 1-based round
	 * (the row for the coming wave) gives the next map id. Then the round counter goes up, the
	 * state returns to Start, the map's figure list is emptied, and a transition is shown.
	 */
	public static void nextWave() {
		if (isOver())
			return;
		CommData cmd = Manage.getCommDataForOneExcel(141);
		short[][] data = cmd.data_shorts;
		int nextMap = data[Game.gameData.dat_byte[byte_Cur_Rounds]][0];
		Game.gameData.dat_byte[byte_Cur_Rounds]++;
		Game.gameData.dat_byte[byte_Round_state] = 0;
		Game.map.player.removeAllElements();
		if (GameControlCom.sdk != null)
			GameControlCom.sdk.clearOldCoins();
		MyGame.changeMapRes(nextMap);
		// With iptvType 1 the transition shows Pub.getRandomNum(9, false) plus one instead of the
		// map id. Other modes show the map id and play sound 2.
		if (GameControlCom.iptvType == 1) {
			GameControlCom.trans.setShow(2, (byte) 1, new int[] {
					Pub.getRandomNum(9, false) + 1
			});
		} else {
			GameControlCom.trans.setShow(2, (byte) 1, new int[] {
					nextMap
			});
			Frame.playSound(2);
		}
	}

	/**
	 * Acts only when isHD is set. For map 1, 2 or 3 it loads image 2003, 2002 or 2001 and releases
	 * the other two, so only one of the three is held. Other ids, and non-HD mode, do nothing.
	 */
	public static void changeMapRes(int mapid) {
		if (GameControlCom.isHD) {
			if (mapid == 1) {
				Manage.getChangeImage(2003, null);
				Manage.setImageNull(2001);
				Manage.setImageNull(2002);
			} else if (mapid == 2) {
				Manage.getChangeImage(2002, null);
				Manage.setImageNull(2001);
				Manage.setImageNull(2003);
			} else if (mapid == 3) {
				Manage.getChangeImage(2001, null);
				Manage.setImageNull(2002);
				Manage.setImageNull(2003);
			}
		}
	}

	/**
	 * Records progress unless the last wave has been reached. activation[1] takes the current
	 * round, and activation[2] keeps the highest round seen. Then the record, activation and time
	 * data are written.
	 */
	public static void save() {
		if (isOver())
			return;
		GameControlCom.activation[1] = Game.gameData.dat_byte[byte_Cur_Rounds];
		if (GameControlCom.activation[2] < GameControlCom.activation[1])
			GameControlCom.activation[2] = GameControlCom.activation[1];
		GameRecords.saveRecord(null, 11);
		GameControlCom.saveJihuo();
		GameControlCom.saveShiwanTime();
	}

	/**
	 * Price of the next tower level: column 8 of the table 143 row after the current level.
	 * Returns -1 when that row is missing or has fewer than nine columns.
	 */
	public static int getTowerUpMoney() {
		CommData cmd = Manage.getCommDataForOneExcel(143);
		short[][] moneys = cmd.data_shorts;
		int level = Game.gameData.dat_short[short_tower_level] % ck;
		if (level + 1 >= moneys.length)
			return -1;
		if (moneys[level + 1].length < 9)
			return -1;
		return moneys[level + 1][8];
	}

	/**
	 * Applies weapon bonuses. For each of the four slots holding a value v above 0, column 5 of
	 * row v - 1 in table 150 + slot is added to the hero through addFigure. The bonuses stack on
	 * the current stats, so callers run this right after the hero is reinitialised, as upOneLevel
	 * and initThisRound do.
	 */
	public static void resetFigure() {
		for (int i = 0; i < 4; i++) {
			if (Game.gameData.dat_byte[byte_weapon_one + i] > 0) {
				CommData curCmd = Manage.getCommDataForOneExcel(150 + i);
				addFigure(i, curCmd.data_shorts[Game.gameData.dat_byte[byte_weapon_one + i] - 1][5]);
			}
		}
	}

	/**
	 * Adds point to one hero stat, chosen by index 0 to 3. Slots 0 to 2 also update the matching
	 * bakInt or bakByte entry, so the backup stays in step with the live value. Index 1
	 * additionally heals by the same amount, and other indices do nothing.
	 */
	public static void addFigure(int index, int point) {
		if (index == 0) {
			// 攻击力
			int att = Pub.getIntData(Game.control.data_int, Figure.int_minAttack);
			Pub.setIntData(Game.control.data_int, Figure.int_minAttack, att + point);
			att = Pub.getIntData(Game.control.bakInt, 0);
			Pub.setIntData(Game.control.bakInt, 0, att + point);
		} else if (index == 1) {
			// 血量
			int att = Pub.getIntData(Game.control.data_int, Figure.int_maxHp);
			Pub.setIntData(Game.control.data_int, Figure.int_maxHp, att + point);
			att = Pub.getIntData(Game.control.bakInt, 3);
			Pub.setIntData(Game.control.bakInt, 3, att + point);
			Game.control.addHpReal(point); // 修正血量
		} else if (index == 2) {
			// 暴击率
			int att = Pub.getByteData(Game.control.data_byte, Figure.byte_violentAttack);
			// The byte cast wraps if the sum exceeds 127.
			Pub.setByteData(Game.control.data_byte, Figure.byte_violentAttack, (byte) (att + point));
			att = Pub.getByteData(Game.control.bakByte, 0);
			Pub.setByteData(Game.control.bakByte, 0, (byte) (att + point));
		} else if (index == 3) {
			// 回血量
			int getBack = Pub.getIntData(Game.control.data_int, Figure.int_addHpOneTime);
			Pub.setIntData(Game.control.data_int, Figure.int_addHpOneTime, getBack + point);
		}
	}

	/**
	 * Frames until another boss may spawn. creatBoss sets it, and each Gaming tick counts it down.
	 */
	public int bossCreatTime = 0;

	/** 自动生成 BOSS */
	public void creatBoss() {
		CommData cmd = Manage.getCommDataForOneExcel(145);
		short[] data = cmd.data_shorts[Game.gameData.dat_byte[byte_Cur_Rounds] - 1];
		if (data[2] == 0)
			return; // 不会生产boss
		if (hasBoss >= data[1])
			return;
		if (bossCreatTime > 0)
			return;
		// Converts seconds to frames; for example, 20 s with a 50 ms tick gives 400 frames.
		bossCreatTime = data[2] * 1000 / Windows.waitTimes;
		data = Manage.getCommDataForOneExcel(141).data_shorts[Game.gameData.dat_byte[byte_Cur_Rounds] - 1];
		// Number of boss candidates after the fixed columns. With no candidates the pick stays at
		// offset 0.
		int len = data.length - 11;
		if (GameControlCom.iptvType == 0)
			len = data.length - 12;
		int radom = 0;
		if (len > 0)
			radom = Pub.getRandomNum(len, false);
		int fid = 0;
		if (GameControlCom.iptvType == 1)
			fid = data[radom + 10];
		else
			fid = data[radom + 11];
		// The boss is placed on an enemy-side lane chosen by setFigureOnPos and counted in
		// short_allMonster_nums like any enemy.
		int[] pos = setFigureOnPos(true); // 敌军才出BOSS
		System.out.println("产生BOSS " + fid);
		initFigure(fid, pos[0], pos[1], pos[2]);
		Game.gameData.dat_short[short_allMonster_nums]++;
		hasBoss++;
	}

	/** 设置每波怪物 */
	public void setCreatWaveFigure(boolean reset) {
		showFigures = new Figure[5];
		CommData cmd = Manage.getCommDataForOneExcel(142);
		short[] data = cmd.data_shorts[Game.gameData.dat_byte[byte_Cur_Rounds] - 1];
		int[] ids = new int[] {
				data[0],
				data[1],
				data[2],
				data[3],
				data[4]
		};
		for (int i = 0; i < ids.length; i++) {
			if (ids[i] == -1) {
				showFigures[i] = null;
			} else {
				Game.gameData.dat_short[i * 2 + short_create_1] = 0;
				showFigures[i] = new Figure();
				showFigures[i] = Manage.setMapDataToFigure(showFigures[i], Manage.getMapDataToFigure(ids[i]));

				Manage.initFigure(showFigures[i]);
				showFigures[i].init();
				Pub.setShortData(showFigures[i].data_short, Figure.short_liveForTime, (short) -1); // 不消失
				Pub.setByteData(showFigures[i].data_byte, Figure.byte_isSpecialMonster, (byte) 1); // 不消失

			}
		}
		Game.gameData.dat_short[short_createMax_1] = data[5]; // 最多能生产的角色数
		Game.gameData.dat_short[short_createMax_2] = data[6];
		Game.gameData.dat_short[short_createMax_3] = data[7];
		Game.gameData.dat_short[short_createMax_4] = data[8];
		Game.gameData.dat_short[short_createMax_5] = data[9];
		// All five cooldown counters end at -1. That counts as ready, because addSoldier only
		// needs a value below 1; the 0 written inside the loop is overwritten here.
		Game.gameData.dat_short[short_create_1] = -1;
		Game.gameData.dat_short[short_create_2] = -1;
		Game.gameData.dat_short[short_create_3] = -1;
		Game.gameData.dat_short[short_create_4] = -1;
		Game.gameData.dat_short[short_create_5] = -1;
	}

	public Player coolTimePlayer = null;

	/**
	 * Returns the nearest living, non-invincible figure in v from another group, measured by
	 * horizontal distance only. Returns null when v has no such figure or when fig's special flag
	 * is 3.
	 */
	public Figure getLocker(Figure fig, Vector v) {
		int len = 10000000;
		Figure locker = null;
		if (Pub.getByteData(fig.data_byte, Figure.byte_isSpecialMonster) == 3)
			return null;
		for (int i = 0; i < v.size(); i++) {
			Figure figure = (Figure) v.elementAt(i);
			if (figure.getGroup() == fig.getGroup())
				continue;
			if (figure.getDead() != 0)
				continue;
			if (figure.getInvincibleTime() != 0)
				continue;
			int clen = Pub.getAbs(fig.getAx() - figure.getAx());
			if (clen < len) {
				len = clen;
				locker = figure;
			}
		}
		return locker;
	}

	/**
	 * Target search. Enemies facing no live player units go straight for the hero if it is alive,
	 * and otherwise get null; player units facing no enemies get null. Otherwise it returns the
	 * nearest live figure of the other group by horizontal distance, skipping both towers and any
	 * figure whose special flag is 1 or more.
	 */
	public Figure getNearLocker(Figure from) {
		if (from.getGroup() == monster_Enemy) {
			if (Game.gameData.dat_short[short_mine_num] == 0) {
				if (Pub.getByteData(Game.control.data_byte, Figure.byte_isDead) == 0)
					return Game.control;
				else
					return null;
			}

		} else {
			if (Game.gameData.dat_short[short_allMonster_nums] == 0) {
				return null;
			}
		}
		// Sentinel distance; any closer candidate replaces it.
		int length = 10000000;
		Figure locker = null;
		for (int i = 0; i < Game.map.player.size(); i++) {
			Figure fig = (Figure) Game.map.player.elementAt(i);
			if (fig == enemyTower || fig == myTower)
				continue;
			if (Pub.getByteData(fig.data_byte, Figure.byte_isDead) != 0)
				continue;
			if (fig.getGroup() == from.getGroup())
				continue;
			if (Pub.getByteData(fig.data_byte, Figure.byte_isSpecialMonster) >= 1)
				continue;
			int len = Pub.getAbs(from.getAx() - fig.getAx());
			if (len < length) {
				length = len;
				locker = fig;
			}

		}
		if (locker != null)
			return locker;
		return null;
	}

	/**
	 * Retargets only figures that have no target or are aimed at the opposing tower, so a figure
	 * keeps a unit it has already locked onto. When no unit is found, the target falls back to the
	 * opposing tower.
	 */
	public void setLockFigure(Figure fig, int road) {
		if (fig.getGroup() == monster_Enemy) {
			if (fig.locker == null || fig.locker == myTower) {
				Figure locker = getNearLocker(fig);
				if (locker != null)
					fig.setLocker(locker);
				else
					fig.setLocker(myTower);
			}
		} else {
			if (fig.locker == null || fig.locker == enemyTower) {
				Figure locker = getNearLocker(fig);
				if (locker != null)
					fig.setLocker(locker);
				else
					fig.setLocker(enemyTower);
			}
		}
	}

	/**
	 * Runs setLockFigure for every figure on the five lanes, once per Gaming tick. An exception on
	 * one figure is recorded in Windows.hint2, and the scan continues with the next figure.
	 */
	public void scanMonster() {
		for (int i = 0; i < 5; i++) {
			for (int m = 0; m < roadAll[i].size(); m++) {
				try {
					Figure fig = (Figure) roadAll[i].elementAt(m);
					setLockFigure(fig, i);
				} catch (Exception e) {
					Windows.hint2 = "scanMonster=" + e.getMessage();
				}
			}
		}
	}

	/**
	 * Summon price of a template: row (level - 1) of table 143, column cur + 4. When the table is
	 * shorter, the last row is used instead. For example, card 1 at level 3 reads moneys[2][5].
	 */
	public static int getCreatFigureCoin(Figure figure, int cur) {
		int level = Pub.getShortData(figure.data_short, Figure.short_level) - 1;
		CommData cmd = Manage.getCommDataForOneExcel(143);
		short[][] moneys = cmd.data_shorts;
		if (moneys.length > level % ck)
			return (int) (moneys[level][cur + 4]);
		else
			return moneys[moneys.length - 1][cur + 4];
	}

	/**
	 * Raises card index by one level, where card 4 is the hero, and charges for it when iptvType
	 * is 0. With qid other than 4, the hero costs 600 coins for qid 7, 11 or 12, and otherwise
	 * (heroLevel - 1) / 10 + 1 crystals, which is 3 at level 25. Other cards, and the hero under
	 * qid 4, pay column index of the table 143 row for the new level. Indices above 4 are ignored.
	 */
	public void upOneLevel(int index, Figure figure) {
		if (index > 4)
			return;
		Game.gameData.dat_short[index + short_monster_1_level]++;

		CommData cmd = Manage.getCommDataForOneExcel(143);
		short[][] moneys = cmd.data_shorts;
		if (GameControlCom.iptvType == 0) {
			if (index == 4 && GameControlCom.qid != 4) {
				if (GameControlCom.qid == 7 || GameControlCom.qid == 11 || GameControlCom.qid == 12)
					Game.gameData.dat_int[int_coins] -= 600;
				else
					Game.gameData.dat_int[int_crystal] -= (Pub.getShortData(Game.control.data_short, Figure.short_level) - 1) / 10 + 1;
			} else
				Game.gameData.dat_int[int_coins] -= moneys[Game.gameData.dat_short[index + short_monster_1_level] % ck][index];
		}
		if (figure == null)
			figure = showFigures[index];
		// The template level becomes the stored level plus one, with the offset removed; a stored
		// 10004 gives level 5.
		Pub.setShortData(figure.data_short, Figure.short_level, (short) ((Game.gameData.dat_short[index + short_monster_1_level] + 1) % ck));
		frame.playSound(102);
		// For the hero, skills are rebuilt by Manage.initFigure. So the cooldown values
		// (data_int[0]) and type ids (id / 10000) are saved first and restored afterwards by type.
		// The dead flag is also carried across the rebuild.
		if (index == 4) {
			Figure hero = Game.control;
			int[] coolTime = new int[hero.mySkill.size() * 2];
			for (int i = 0; i < hero.mySkill.size(); i++) {
				Skill skill = (Skill) hero.mySkill.elementAt(i);
				coolTime[i * 2] = Pub.getIntData(skill.data_int, 0);
				coolTime[i * 2 + 1] = skill.getId() / 10000;
			}
			hero.mySkill = new Vector();
			Pub.setShortData(figure.data_short, Figure.short_level, (short) ((Game.gameData.dat_short[index + short_monster_1_level] + 1) % ck));
			byte d = Pub.getByteData(Game.control.data_byte, Figure.byte_isDead);
			Manage.initFigure(hero);
			// Weapon bonuses are added again after the hero is reinitialised.
			MyGame.resetFigure();
			Pub.setByteData(Game.control.data_byte, Figure.byte_isDead, d);
			Pub.setShortData(Game.control.data_short, Figure.short_level, (short) ((Game.gameData.dat_short[index + short_monster_1_level] + 1) % ck));
			for (int i = 0; i < hero.mySkill.size(); i++) {
				Skill skill = (Skill) hero.mySkill.elementAt(i);
				// For skills whose data_byte flag 1 is clear, column 21 of the skill row picks a
				// notice. Values above -1 queue that event. Values below -1 open menu 19 with
				// string |value|, but only for a skill type the hero did not have before this
				// upgrade.
				if (!Pub.getBooleanData(skill.data_byte, 1)) {
					short s = Skill.getShortData(skill, skill.getDataId(), (byte) 21);
					System.out.println("技能提示 - " + skill.getDataId() + "   " + s);
					if (s > -1)
						Event.addEvents(s);
					else if (s < -1) {
						boolean isNew = true;
						for (int k = 0; k < coolTime.length / 2; k++) {
							if (skill.getId() / 10000 == coolTime[1 + k * 2]) {
								isNew = false;
							}
						}
						if (isNew) {
							UIMenu uimenu = new UIMenu(19);
							uimenu.init(Manage.getIndexString(Pub.getAbs(s)));
							ui.addCom(uimenu);
						}
					}
				}
				for (int k = 0; k < coolTime.length / 2; k++) {
					if (skill.getId() / 10000 == coolTime[1 + k * 2]) {
						Pub.setIntData(skill.data_int, 0, coolTime[k * 2]);
					}
				}
			}
		}
	}

	/**
	 * Builds the reward breakdown from the table 144 row for the current round. Entry [1] is the
	 * clear reward (column 0). Once any whole second has passed, [0] is that reward minus 20 per
	 * hero death and minus the tower's lost hp, floored at 0; [3] is the death penalty and [4] the
	 * lost hp. Example: a reward of 500 with 2 deaths and 150 hp lost gives 500 - 40 - 150 = 310.
	 */
	public int[] getRewardCoin() {
		CommData cmd = Manage.getCommDataForOneExcel(144);
		short[] get = cmd.data_shorts[Game.gameData.dat_byte[byte_Cur_Rounds]];
		// Elapsed whole seconds from the frame count. Under one second, entries 0, 3 and 4 stay 0.
		int time = Game.gameData.dat_int[int_Frame] * Windows.waitTimes / 1000;
		int[] coins = new int[5];
		coins[1] = get[0]; //通关获得
		if (time != 0) {
			int curHp = Pub.getIntData(myTower.data_int, Figure.int_hp);
			int maxHp = Pub.getIntData(myTower.data_int, Figure.int_maxHp);
			//基地损失多少，英雄损失多少，最终获得
			int coin = get[0] + (-20 * deadTimes) - (maxHp - curHp);
			if (coin <= 0)
				coin = 0;
			coins[0] = coin;
			coins[2] = 0;
			coins[3] = deadTimes * 20;
			coins[4] = maxHp - curHp;
		}
		return coins;
	}

	/**
	 * Summons a unit from template index and returns it, or returns null for an empty slot. The
	 * clone takes the stored card level (plus one unless iptvType is 1), and the template flag is
	 * cleared so targeting sees the unit. It gets an id of dbId * 1000 plus the current map count
	 * and is placed on a lane. It is then registered on the map and lane, counted in
	 * short_mine_num, and announced with a sound by position type. On round 1 it also queues event
	 * 4.
	 */
	public Figure initMyPlayers(int index) {
		if (showFigures[index] == null)
			return null;
		Figure fig = new Figure();
		fig = showFigures[index].cloneFigure();
		// Clears the card's OK flash and counts the unit in the per-card total, which monsterDead
		// lowers again.
		hintCreat[index] = 0;
		soldierNum[index]++;
		if (GameControlCom.iptvType == 1)
			Pub.setShortData(fig.data_short, Figure.short_level, (short) (Game.gameData.dat_short[short_monster_1_level + index] % ck));
		else
			Pub.setShortData(fig.data_short, Figure.short_level, (short) ((Game.gameData.dat_short[short_monster_1_level + index] + 1) % ck));
		Manage.initFigure(fig);
		Pub.setByteData(fig.data_byte, Figure.byte_isSpecialMonster, (byte) 0);
		Pub.setIntData(fig.data_int, Figure.int_id, Pub.getShortData(fig.data_short, Figure.short_dbId) * 1000 + Game.map.player.size());
		int[] pos = setFigureOnPos(false);
		fig.setAx(pos[0]);
		fig.setAy(pos[1]);
		Pub.setByteData(fig.data_byte, Figure.byte_road_id, (byte) pos[2]);
		Game.map.player.addElement(fig);
		roadAll[pos[2]].addElement(fig);

		Game.gameData.dat_short[short_mine_num]++; // 加入
		{
			if (fig.getPosType() == 1)
				frame.playSound(119);
			else if (fig.getPosType() == 3)
				frame.playSound(120);
			else if (fig.getPosType() == 2)
				frame.playSound(121);
			else if (fig.getPosType() == 4)
				frame.playSound(122);
		}

		if (Game.gameData.dat_byte[byte_Cur_Rounds] == 1) {
			Event.addEvents(4);
		}
		return fig;
	}

	public void initMyPlayers(Figure fig, int x, int y) {
	}

	/**
	 * Creates one overlay animation by id. Ids 215, 217, 238 and 245 are only stored in setPlayer,
	 * box, showGuan or coolTimePlayer and return early. Id 212 becomes hpAlert near the right
	 * edge. Ids 253, 247, 266 and 267 are centred, with 253, 266 and 267 raised by 90, and flag 4
	 * cleared so they stay hidden until setAnimalShow. Whatever reaches the end is appended to
	 * myAnimal.
	 */
	public void initAnimals(int id, int x, int y) {
		Player ani = Player.getNewPlayer(id);
		ani.init(frame, (short) -1);
		// data_short 5 keeps the animation id, which setAnimalShow matches through getAniId.
		Pub.setShortData(ani.data_short, 5, (short) id);
		if (id == 212) {
			int mx = (Windows.UIwidth - ani.getWidth() / 2) - 10;
			short[] datas = Manage.getOneUIData(155);
			int my = (ani.getHeight() + 80) + (datas[3] * 2) + 10;
			if (!GameControlCom.isHD)
				my = (datas[3] * 2) + 80 + 40;
			System.out.println("initAnimal  = " + mx + "   " + my);
			ani.setPosition(mx, my);
			hpAlert = ani;
			if (myAnimal.indexOf(hpAlert) != -1)
				return;
		} else if (id == 215) {
			setPlayer = ani;
			return;
		} else if (id == 217) {
			box = ani;
			return;
		} else if (id == 238) {
			ani.init(frame, (short) 1);
			showGuan = ani;
			return;
		} else if (id == 245) {
			ani.init(frame, (short) 1);
			coolTimePlayer = ani;
			return;
		} else if (id == 253 || id == 247 || id == 266 || id == 267) {
			ani.init(frame, (short) 1);
			int mx = Windows.UIwidth / 2;
			int my = (Windows.UIheight + ani.getHeight()) / 2;
			if (id == 253 || id == 266 || id == 267)
				my -= 90;
			ani.setPosition(mx, my);
			Pub.setByteData(ani.data_byte, 4, (byte) 0);
		}
		myAnimal.addElement(ani);
	}

	/**
	 * Maps passive skill slot 0-3 to skill type ids 10-13, and any other index to 0. The same ids
	 * appear as skill.getId() / 10000 in drawHero, pointerPressed and setMonsterAllSkill.
	 */
	public static int getGamePassiveSkillTypeId(int index) {
		int id = 0;
		if (index == 0) {
			id = 10;

		} else if (index == 1) {
			id = 11;

		} else if (index == 2) {
			id = 12;

		} else if (index == 3) {
			id = 13;
		}
		return id;
	}

	/**
	 * Refreshes the hero's skills in place (all = false) from the stored skill levels.
	 */
	public static void renewFigureSkill(int index) {
		setMonsterAllSkill(Game.control, false);
	}

	/**
	 * Price of the next level of passive skill slot index. It looks up the skill row for level + 1
	 * of type 10-13 and returns dat_int[3] for these type ids, which are at most 1000. It returns
	 * -1 when no matching row exists.
	 */
	public static int getSkillIndexCoin(int index) {
		int i = -1;
		CommData cmd;
		int ids = getGamePassiveSkillTypeId(index);
		Manage.getSkillDataRowByStateId(ids);
		int level = Game.gameData.dat_short[index + short_skill_1_level] % ck;
		cmd = Manage.getSkillDataOneRow(level + 1, ids);

		if (cmd != null && cmd.dat_short[2] == ids) {
			i = cmd.dat_int[0];
			if (ids <= 1000) {
				i = cmd.dat_int[3];
			}
		}
		return i;
	}

	/**
	 * Next-level price of card cur, from column cur of the table 143 row after the current level.
	 * Returns -1 when the table has no such row.
	 */
	public static int getUpLevel(int cur) {
		int level = Game.gameData.dat_short[cur + short_monster_1_level] % ck;
		CommData cmd = Manage.getCommDataForOneExcel(143);
		short[][] moneys = cmd.data_shorts;
		if (moneys.length <= level + 1)
			return -1;
		return moneys[level + 1][cur];
	}

	/** 0: can upgrade, 1: max level reached, 2: not enough money */
	public static int isUpLevel(Figure figure, int cur) {
		// A card is at its maximum level when table 143 has no row level + 1. The money tests
		// mirror the charges in upOneLevel, including the hero's 600-coin or crystal price outside
		// qid 4.
		int level = Game.gameData.dat_short[cur + short_monster_1_level] % ck;
		CommData cmd = Manage.getCommDataForOneExcel(143);
		short[][] moneys = cmd.data_shorts;
		if (moneys.length <= level + 1)
			return 1;
		if (cur == 4 && GameControlCom.qid != 4) {
			if (GameControlCom.qid == 7 || GameControlCom.qid == 11 || GameControlCom.qid == 12) {
				if (Game.gameData.dat_int[int_coins] % cz >= 600)
					return 0;
				else
					return 2;
			}
			else {
				if (Game.gameData.dat_int[int_crystal] % cz >= (Pub.getShortData(Game.control.data_short, Figure.short_level) - 1) / 10 + 1)
					return 0;
				else
					return 2;
			}

		} else {
			if (Game.gameData.dat_int[int_coins] % cz >= moneys[level + 1][cur])
				return 0;
			else
				return 2;
		}

	}

	/**
	 * Queues a floating reward effect that shows moneys at (440, 200). initParams receives 42 rows
	 * of value pairs; the second value climbs to 255 and falls back to 0. The tick loop removes
	 * the effect once its isOver field is 1.
	 */
	public static void initGetNums(int moneys) {
		GetGoods get = new GetGoods((byte) 2);
		get.initImage(176, 177, moneys, 39);
		get.initParams(new int[][] {
				{ 2, 12 },
				{ 4, 24 },
				{ 6, 36 },
				{ 8, 48 },
				{ 10, 60 },
				{ 12, 72 },
				{ 14, 84 },
				{ 16, 100 },
				{ 18, 112 },
				{ 20, 125 },

				{ 22, 137 },
				{ 24, 150 },
				{ 26, 162 },
				{ 28, 175 },
				{ 30, 187 },
				{ 32, 200 },
				{ 34, 212 },
				{ 36, 225 },
				{ 38, 237 },
				{ 40, 255 },

				{ 42, 255 },
				{ 44, 255 },
				{ 46, 237 },
				{ 48, 225 },
				{ 50, 212 },
				{ 52, 200 },
				{ 54, 187 },
				{ 56, 175 },
				{ 58, 162 },
				{ 60, 150 },

				{ 62, 137 },
				{ 64, 125 },
				{ 66, 112 },
				{ 68, 100 },
				{ 70, 88 },
				{ 72, 75 },
				{ 74, 63 },
				{ 76, 50 },
				{ 78, 38 },
				{ 80, 25 },

				{ 82, 12 },
				{ 84, 0 }
		});
		get.setXY(440, 200);
		getNums.addElement(get);
	}

	@Override
	public void initFigure(int dataId, int x, int y, int gox, int goy) {

	}

	/**
	 * Spawns an enemy unit from figure data dataId at (x, y) on lane road, facing dir 1. It gets
	 * an id of dbId * 1000 plus the map count and is registered on the lane and the map. Callers
	 * add to short_allMonster_nums themselves. With iptvType 0 it also queues event 2 on round 1
	 * and, for bosses, an event chosen by position type 6-10. A sound is picked by position type.
	 */
	public void initFigure(int dataId, int x, int y, int road) {
		Figure fig = new Figure();
		fig = Manage.setMapDataToFigure(fig, Manage.getMapDataToFigure(dataId));
		Pub.setByteData(fig.data_byte, Figure.byte_walkMode, (byte) 3);
		Pub.setByteData(fig.data_byte, Figure.byte_type, (byte) 3);
		Pub.setShortData(fig.data_short, Figure.short_mapId, (short) Game.map.id);
		Pub.setBooleanData(fig.data_byte, Figure.byte_couldMove, true);
		fig = Manage.initFigure(fig);
		fig.init();
		fig.setAx(x);
		fig.setAy(y);
		fig.setDir((byte) 1);
		Pub.setByteData(fig.data_byte, Figure.byte_road_id, (byte) road);
		Pub.setIntData(fig.data_int, Figure.int_id, Pub.getShortData(fig.data_short, Figure.short_dbId) * 1000 + Game.map.player.size());
		roadAll[road].addElement(fig);
		Game.map.player.addElement(fig);
		if (GameControlCom.iptvType == 0) {
			if (Game.gameData.dat_byte[byte_Cur_Rounds] == 1)
				Event.addEvents(2);
			if (Pub.getByteData(fig.data_byte, Figure.byte_bossType) == 1) {
				if (fig.getPosType() == 6)
					Event.addEvents(22);
				else if (fig.getPosType() == 7)
					Event.addEvents(20);
				else if (fig.getPosType() == 8)
					Event.addEvents(23);
				else if (fig.getPosType() == 9)
					Event.addEvents(19);
				else if (fig.getPosType() == 10)
					Event.addEvents(21);
			}
		}
		if (fig.getPosType() == 6 || fig.getPosType() == 16)
			frame.playSound(113);
		else if (fig.getPosType() == 17)
			frame.playSound(115);
		else if (fig.getPosType() == 8 || fig.getPosType() == 20)
			frame.playSound(114);
		else if (fig.getPosType() == 10 || fig.getPosType() == 18)
			frame.playSound(116);
	}

	/**
	 * Makes every myAnimal entry with animation id id visible, and restarts it from action 0.
	 */
	public static void setAnimalShow(int id) {
		for (int i = 0; i < MyGame.myAnimal.size(); i++) {
			Player player = (Player) MyGame.myAnimal.elementAt(i);
			if (player.getAniId() == id) {
				player.setAction((byte) 0);
				player.init(Windows.getWindow().frame, (short) 1);
				Pub.setBooleanData(player.data_byte, 4, true);
			}
		}
	}

	/**
	 * Hides every myAnimal entry; initThisRound calls this at the start of each wave.
	 */
	public static void setAnimalNoShow() {
		for (int i = 0; i < MyGame.myAnimal.size(); i++) {
			Player player = (Player) MyGame.myAnimal.elementAt(i);
			Pub.setBooleanData(player.data_byte, 4, false);
		}
	}

	public int clen = 16;

	/**
	 * Picks a spawn point {x, y, lane} for the enemy or player side. x is fixed per side and mode;
	 * iptvType 1 values are set first, then non-HD values override them when isHD is false. Lanes
	 * are tried in roadQue order. With opponents alive, it takes the first lane holding opponents
	 * but none of its own side, then the first lane without opponents, then a random lane. With no
	 * opponents, it takes the first lane with none of its own side, else a random lane. Example:
	 * in HD, lane 1 gives y = 410 + (1 - 2) * 6 = 404.
	 */
	public int[] setFigureOnPos(boolean enemy) {
		int[] pos = new int[3];
		int ourx = 430;
		int enemyx = 1720;
		int ally = 410;
		if (GameControlCom.iptvType == 1) {
			enemyx = 560;
			ally = 380;
			ourx = 70;
		}
		if (!GameControlCom.isHD) {
			enemyx = 1670;
			ally = 254;
			ourx = 260;
		}
		if (enemy)
			pos[0] = enemyx;
		else
			pos[0] = ourx;
		boolean hasEnemy = false;
		byte curGroup;
		if (enemy)
			curGroup = monster_Enemy;
		else
			curGroup = our_group;
		if (enemy) {
			// Opponents of the enemy side are the player units counted in short_mine_num;
			// opponents of the player side are the enemies in short_allMonster_nums. The hero is
			// in neither count.
			if (Game.gameData.dat_short[short_mine_num] > 0)
				hasEnemy = true;
		} else {
			if (Game.gameData.dat_short[short_allMonster_nums] > 0)
				hasEnemy = true;
		}
		if (hasEnemy) {
			boolean set = false;
			// Indexed by lane number rather than queue position, so lane values must stay below 5.
			boolean[] has = new boolean[5];
			for (int i = 0; i < roadQue.length; i++) {
				if (hasEnemy(curGroup, roadQue[i])) {
					has[roadQue[i]] = true;
					if (!hasOurFigure(curGroup, roadQue[i])) {
						set = true;
						pos[1] = ally + ((roadQue[i] - 2) * yLength);
						pos[2] = roadQue[i];
						break;
					}
				}
			}
			if (!set) {
				for (int i = 0; i < roadQue.length; i++) {
					if (!has[roadQue[i]]) {
						set = true;
						pos[1] = ally + ((roadQue[i] - 2) * yLength);
						pos[2] = roadQue[i];
						break;
					}
				}
			}
			if (!set) {
				int index = Pub.getRandomNum(roadQue.length, false);
				pos[1] = ally + ((roadQue[index] - 2) * yLength);
				pos[2] = roadQue[index];
			}
		} else {
			boolean set = false;
			for (int i = 0; i < roadQue.length; i++) {
				if (!hasOurFigure(curGroup, roadQue[i])) {
					set = true;
					pos[1] = ally + ((roadQue[i] - 2) * yLength);
					pos[2] = roadQue[i];
					break;
				}
			}
			if (!set) {
				int index = Pub.getRandomNum(roadQue.length, false);
				pos[1] = ally + ((roadQue[index] - 2) * yLength);
				pos[2] = roadQue[index];
			}
		}
		return pos;
	}

	/**
	 * 获取有没有敌人的路线
	 * 
	 * @return 有敌人的返回TRUe 没有的FALSE
	 */
	public boolean hasEnemy(byte group, int road) {
		for (int i = 0; i < roadAll[road].size(); i++) {
			Figure figure = (Figure) roadAll[road].elementAt(i);
			if (figure.getGroup() != group) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 获取有没有我方的怪物
	 * 
	 * @return 有的返回TRUe 没有的FALSE
	 */
	public boolean hasOurFigure(byte group, int road) {
		for (int i = 0; i < roadAll[road].size(); i++) {
			Figure figure = (Figure) roadAll[road].elementAt(i);
			if (figure.getGroup() == group) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Loads sprite data for the enemy types of the current wave, from the table 140 row of (figure
	 * data id, weight) pairs read two columns at a time. From round 2 on, types no longer listed
	 * are dropped from curPosType. On round 1, or with no list yet, sprite sets 1-4 are loaded
	 * first. Every type not yet in curPosType is then added and its sprite data loaded.
	 */
	public void addThisRoundRes() {
		int mission = Game.gameData.dat_byte[byte_Cur_Rounds];
		CommData cmds = Manage.getCommDataForOneExcel(140);
		short[] data1 = cmds.data_shorts[Game.gameData.dat_byte[byte_Cur_Rounds] - 1];
		if (mission > 1 && curPosType != null) {
			short[] del = null;
			for (int m = 0; m < curPosType.length; m++) {
				boolean hasit = false;
				for (int i = 0; i < data1.length / 2; i++) {
					CommData cmd = Manage.getMapDataToFigure(data1[i * 2]);
					short cid = cmd.dat_short[2];
					if (curPosType[m] == cid) {
						hasit = true;
						break;
					}
				}
				if (!hasit) {
					del = Pub.addShortger(del, curPosType[m]);
					curPosType = Pub.delShortger(curPosType, (short) m);
				}
			}
		} else if (mission == 1 || curPosType == null) {
			Manage.getSpriteData(1);
			Manage.getSpriteData(2);
			Manage.getSpriteData(3);
			Manage.getSpriteData(4);
		}
		short[] add = null;
		for (int i = 0; i < data1.length / 2; i++) {
			CommData cmd = Manage.getMapDataToFigure(data1[i * 2]);
			short cid = cmd.dat_short[2];
			boolean hasit = false;
			if (curPosType != null) {
				for (int m = 0; m < curPosType.length; m++) {
					if (curPosType[m] == cid) {
						hasit = true;
						break;
					}
				}
			}
			if (!hasit) {
				add = Pub.addShortger(add, cid);
				curPosType = Pub.addShortger(curPosType, cid);
			}
		}
		if (add != null) {
			for (int i = 0; i < add.length; i++) {
				System.out.println("增加动画  =" + add[i]);
				Manage.getSpriteData(add[i]);
			}
		}
	}

	/**
	 * hintCreat counts down paints of each card's OK flash. deadTimes counts hero deaths this
	 * round and feeds the reward penalties.
	 */
	public byte[] hintCreat = new byte[4];
	public int deadTimes = 0;

	/**
	 * Draws the coin icon (UI image 15) at (x, y), and on Android also the coin count to its
	 * right, offset by the icon width.
	 */
	public static void drawCoin(MyGraphics g, int x, int y) {
		short[] data = Manage.getOneUIData(15);
		short[] data1 = Manage.getOneUIData(6);
		int mlen = data1[2] / 10;
		int i = JDraw.getLength(Game.gameData.dat_int[int_coins] % cz) * mlen + 1 + data[2];
		int i1 = mlen * 4 + 1 + data[2];
		JDraw.drawImage(g, 15, x, y);
		if (Pub.isAndroid())
			JDraw.drawNumbers(
				g,
				Game.gameData.dat_int[int_coins] % cz,
				6, x + data[2], y + 7);
	}

	public int saveCoin = 0;

	/** 手机移动图层的坐标 */
	public int ox = -1, oy = -1;

	public int mapx = 0, cury = 0;

	public Vector roadCreat = new Vector();
	/**
	 * 路线
	 */
	public static Vector[] roadAll = new Vector[5];

	/**
	 * Lane order for spawn selection, with the middle lane first. initGame narrows it to lanes 2,
	 * 1 and 3 when iptvType is 1, while initThisRound still recreates all five roadAll lists.
	 */
	public static byte[] roadQue = new byte[] { 2, 1, 3, 0, 4 };

	/**
	 * One game tick. It first finishes any end-wait countdown, then branches on the round state.
	 * Start only animates the wave title. Countdown and EndTime run int_daoTime down by the tick
	 * length. Gaming, when no dialogue is queued, handles spawning, cooldowns, income, tower
	 * healing, targeting, delayed hints and the wave clock. In states other than Start, Countdown
	 * and EndTime, overlays advance when no dialogue is queued and iptvType is not 1.
	 */
	@Override
	public void doRunThisGame() {
		// Keeps the crystal store at or above the cz offset before anything reads it.
		if (Game.gameData.dat_int[MyGame.int_crystal] < MyGame.cz)
			Game.gameData.dat_int[MyGame.int_crystal] = MyGame.cz;
		if (Game.gameData.dat_byte[byte_Round_state] == State_EndTimeWait || Game.gameData.dat_byte[byte_Round_state] == State_EndTimeWait_Fail) {
			// endtime counts frames down from the 2 s that monsterDead sets. At zero the end
			// banner starts: int_daoTime gets 6000 (100 for iptvType 1), end_state becomes 0 after
			// a win or 2 after a loss, sounds switch, and the state moves to EndTime.
			if (endtime > 0) {
				endtime--;
				if (endtime == 0) {
					if (GameControlCom.iptvType == 1)
						Game.gameData.dat_int[int_daoTime] = 100;
					else
						Game.gameData.dat_int[int_daoTime] = Ending_Time;
					if (Game.gameData.dat_byte[byte_Round_state] == State_EndTimeWait)
						Game.gameData.dat_byte[byte_end_state] = 0;
					else
						Game.gameData.dat_byte[byte_end_state] = 2;
					Frame.closeSoundAll();
					if (Game.gameData.dat_byte[byte_Round_state] == State_EndTimeWait_Fail)
						frame.playSound(107);
					else
						frame.playSound(108);
					Game.gameData.dat_byte[byte_Round_state] = State_EndTime;
					// end_state 1 marks the last wave won, so the end handling shows the final menu
					// instead of the reward screen.
					if (Game.gameData.dat_byte[byte_end_state] == 0 && Game.gameData.dat_byte[byte_Cur_Rounds] + 1 == Manage_two.getGameMaxWave())
						Game.gameData.dat_byte[byte_end_state] = 1; // 标示真正结束
				}

			} else {
				// A negative endtime counts up instead and calls over(false) when it reaches 0. An
				// endtime of exactly 0 first steps to 1, and the round then ends one tick later
				// through the branch above.
				endtime++;
				if (endtime == 0) {
					over(false);
				}
			}
		}
		if (Game.gameData.dat_byte[byte_Round_state] == State_Start) {
			// In Start only the wave title animation plays; its end calls readyToGame through
			// endOfAnimation.
			if (showGuan != null)
				showGuan.nextFrame();

		} else if (Game.gameData.dat_byte[byte_Round_state] == State_Countdown || Game.gameData.dat_byte[byte_Round_state] == State_EndTime) {
			// int_daoTime is in milliseconds. readyToGame sets it to 0, so the countdown lasts
			// until it passes -240; with a 50 ms tick that takes five ticks.
			Game.gameData.dat_int[int_daoTime] -= Windows.waitTimes;
			if (Game.gameData.dat_byte[byte_Round_state] == State_EndTime
					&& (Game.gameData.dat_byte[byte_end_state] == 0 || Game.gameData.dat_byte[byte_end_state] == 1)) {

				// Star reveal: must = (2500 - daoTime) / 400 rises by one every 400 ms once
				// daoTime drops below 2500; daoTime 1700, for example, gives 2. curStarNum follows
				// must until it reaches the stars stored in star_round, and sound 428 plays at
				// each step.
				int cur = star_round[Game.gameData.dat_byte[byte_Cur_Rounds]];
				int must = (2500 - Game.gameData.dat_int[int_daoTime]) / 400;
				if (curStarNum < must && curStarNum < cur) {
					curStarNum = (byte) must;
					frame.playSound(428);
				}
			}
			// Below -240 ms one of two things happens. A countdown starts play, after queueing
			// event 1, 5, 6 or 7 for rounds 1 to 4. A finished end banner gives way to the End
			// state and a menu chosen by end_state: 1 opens the final victory menu, 0 the reward
			// screen, and 2 or 3 a defeat notice (3 uses string 64, the time-out case set by
			// over(true)).
			if (Game.gameData.dat_int[int_daoTime] < -240) {
				if (Game.gameData.dat_byte[byte_Round_state] == State_EndTime) {
					Game.gameData.dat_byte[byte_Round_state] = State_End;
					if (Game.gameData.dat_byte[byte_end_state] == 1) {
						frame.playSound(112);
						UIMenu uimenu = new UIMenu(26);
						String s = Manage.getIndexString(1);
						uimenu.init(s);
						ui.addCom(uimenu);
						Game.gameData.dat_byte[byte_addHp_State] = 0;
						Game.gameData.dat_byte[byte_Round_state] = State_End;
					} else if (Game.gameData.dat_byte[byte_end_state] == 0) {
						showOverMenu();
					} else if (Game.gameData.dat_byte[byte_end_state] == 2 || Game.gameData.dat_byte[byte_end_state] == 3) {
						if (GameControlCom.iptvType == 1) {
							StringBuffer temps = new StringBuffer();
							temps.append(TextArea.colorSign);
							temps.append('\u0012');
							temps.append("很遗憾!我们失败了,我们的家园被怪物践踏,这里的土地将不再属于我们.");
							ui.setAlert("我们失败了!", temps.toString(), new String[] { "退出战役" }, new short[] { 3012 });
						} else {
							UIMenu uimenu = new UIMenu(25);
							String s = Manage.getIndexString(0);
							if (Game.gameData.dat_byte[byte_end_state] == 3)
								s = Manage.getIndexString(64);
							uimenu.init(s);
							uimenu.rightCommand = 1008;
							ui.addCom(uimenu);
						}
						Game.gameData.dat_byte[byte_addHp_State] = 0;
						Game.gameData.dat_byte[byte_Round_state] = State_End;
					}

				} else {
					if (Game.gameData.dat_byte[byte_Cur_Rounds] == 1) {
						Event.addEvents(1);
						Game.autoDo.size();
					} else if (Game.gameData.dat_byte[byte_Cur_Rounds] == 2) {
						Event.addEvents(5);
					} else if (Game.gameData.dat_byte[byte_Cur_Rounds] == 3) {
						Event.addEvents(6);
					} else if (Game.gameData.dat_byte[byte_Cur_Rounds] == 4) {
						Event.addEvents(7);
					}
					Game.gameData.dat_byte[byte_Round_state] = State_Gaming;
				}

			}
		} else if (Game.talks == null || Game.talks.size() <= 0) {
			if (Game.gameData.dat_byte[byte_Round_state] == State_Gaming) { // 游戏进行状态

				// curCoolTime drains in milliseconds and also drives the cooldown animation;
				// addSoldier refuses to summon while it is positive.
				if (curCoolTime > 0) {
					curCoolTime -= Windows.waitTimes;
					if (coolTimePlayer != null)
						coolTimePlayer.nextFrame();
				}
				GameControlCom.isGaming = true;
				if (GameControlCom.iptvType != 1) {
					// Locked so drawAnimal cannot iterate getNums while finished effects are being
					// removed. The i-- keeps the index on the element that slid into the freed
					// place.
					synchronized (getNums) {
						for (int i = 0; i < getNums.size(); i++) {
							GetGoods get = (GetGoods) getNums.elementAt(i);
							get.doFrame();
							if (get.isOver == 1) {
								getNums.removeElementAt(i);
								i--;
							}
						}
					}
					// Income every 10 s worth of frames: t = 10000 / waitTimes, and the payout
					// fires when int_Frame % t == t - 1. With a 50 ms tick, t = 200 and coins
					// arrive on frames 199, 399 and so on. setTowerAddCoin first refreshes the
					// amount from the tower level.
					int t = 10000 / Windows.waitTimes;
					if (Game.gameData.dat_int[int_Frame] % t == t - 1) {
						setTowerAddCoin();
						Game.gameData.dat_int[int_coins] += addCoinMin;
						bloodTimes = 30;
						Windows.getWindow().frame.playSound(427);
					}
				}

				Figure control = Game.control;

				// Box timer in milliseconds. Once it goes negative it is pinned to -1, which
				// drawCountDown treats as the box being available.
				if (Game.gameData.dat_int[int_DaoTimeBox] >= 0) {
					Game.gameData.dat_int[int_DaoTimeBox] -= Windows.waitTimes;
					if (Game.gameData.dat_int[int_DaoTimeBox] < 0) { // 消失
						Game.gameData.dat_int[int_DaoTimeBox] = -1;
					}
				}
				// byte_addHp_State 2 heals the player tower by 5% of max hp once per second,
				// whenever Windows.times is a multiple of 1000 / waitTimes. When the tower is
				// full, the state returns to 0 and invincibility is cleared. State 0 waits for the
				// tower to drop under half hp, then shows hpAlert and moves to 1, where button 9
				// offers the repair.
				if (Game.gameData.dat_byte[byte_addHp_State] == 2) {
					if (Windows.times % (1000 / Windows.waitTimes) == 0) {
						int hp = Pub.getIntData(myTower.data_int, Figure.int_maxHp);
						hp = hp * 5 / 100;
						myTower.addHpReal(hp);
					}

					if (Pub.getIntData(myTower.data_int, Figure.int_hp) == Pub.getIntData(myTower.data_int, Figure.int_maxHp)) {
						Game.gameData.dat_byte[byte_addHp_State] = 0;
						Pub.setByteData(myTower.data_byte, Figure.byte_invincible, (byte) 0);
					}
				} else {
					if (Game.gameData.dat_byte[byte_addHp_State] == 0) {
						if (Pub.getIntData(myTower.data_int, Figure.int_hp) < Pub.getIntData(myTower.data_int, Figure.int_maxHp) / 2) {
							if (hpAlert != null) {
								Event.addEvents(18);
								Pub.setBooleanData(hpAlert.data_byte, 4, true);
								frame.playSound(105);
								Game.gameData.dat_byte[byte_addHp_State] = 1;
							}
						}
					}
				}
				// A failure in enemy spawning is recorded in Windows.hint2, so the rest of the
				// tick still runs.
				try {
					creatEnemyFigure();
				} catch (Exception e) {
					Windows.hint2 = "creatEnemyFigure";
				}

				// Card summon cooldowns tick down by one per frame. Reaching 0 starts a 10-paint
				// OK flash for that card in the iptvType 1 drawCenter.
				for (int i = 0; i < 4; i++) {
					if (Game.gameData.dat_short[i * 2 + MyGame.short_create_1] > 0) {
						Game.gameData.dat_short[i * 2 + MyGame.short_create_1]--;
						if (Game.gameData.dat_short[i * 2 + MyGame.short_create_1] <= 0)
							hintCreat[i] = 10;
					}
				}
				scanMonster();
				// Delayed actions queued by event 79 kind 2. Element 0 is a frame delay and
				// element 1 the action: 1 opens a TeachHint, 2 a full-screen HintTwo. Each action
				// runs once at zero and is then removed, with i-- so the next entry is not
				// skipped.
				for (int i = 0; i < waitDorun.size(); i++) {
					short[] doit = (short[]) waitDorun.elementAt(i);
					if (doit[0] > 0) {
						doit[0]--;
						if (doit[0] == 0) {
							if (doit[1] == 1) {
								TeachHint teach = new TeachHint();
								teach.init();
								ui.addCom(teach);

							} else if (doit[1] == 2) {
								HintTwo hint = new HintTwo();
								int[][] pos = new int[1][4];
								for (int m = 0; m < pos.length; m++) {
									pos[m][0] = 0;
									pos[m][1] = 0;
									pos[m][2] = Windows.UIwidth;
									pos[m][3] = Windows.UIheight;
								}
								hint.init(null, pos);
								ui.addHintCom(hint);
							}
							waitDorun.removeElementAt(i);
							i--;
						}
					}
				}
				// Wave clock. Once int_time goes negative, the wave is lost by time-out through
				// over(true). While it counts down, warnings open once below 120 s and 60 s (not
				// for iptvType 1). Below 5 s a one-shot menu 27 appears, and overTime is marked so
				// a later win earns no stars.
				if (Game.gameData.dat_int[int_time] < 0) {
					over(true);
				} else {
					Game.gameData.dat_int[int_time] -= Windows.waitTimes;
					int qid = GameControlCom.qid;
					if (Game.gameData.dat_int[int_time] < 120000) {
						if (timeHint[1] == 0) {
							timeHint[1] = 1;
							if (GameControlCom.iptvType != 1)
								openHint(Manage.getIndexString(73));
						}
						if (Game.gameData.dat_int[int_time] < 60000) {
							if (timeHint[2] == 0) {
								timeHint[2] = 1;
								if (GameControlCom.iptvType != 1)
									openHint(Manage.getIndexString(74));
							}
						}
						if (Game.gameData.dat_int[int_time] < 5000) {
							if (!hintTimeOver) {
								hintTimeOver = true;
								overTime = true;
								UIMenu uimenu = new UIMenu(27);
								uimenu.init(Manage.getIndexString(75));
								uimenu.point[0][7] = 1051;
								ui.addCom(uimenu);
							}
						}

					}
				}
				Game.gameData.dat_int[int_Frame]++;

				// In attack mode 0, when iptvType is not 1, autoMonster summons every
				// maxAttackTimes milliseconds worth of frames; that is 600 frames with a 50 ms
				// tick.
				if (GameControlCom.iptvType != 1 && Game.gameData.dat_byte[MyGame.byte_attack_type] == 0) {
					int attack = MyGame.maxAttackTimes / Windows.waitTimes;
					if (Game.gameData.dat_int[int_attackTimes] % attack == attack - 1) {
						autoMonster();
					}
					Game.gameData.dat_int[int_attackTimes]++;
				}
				if (bossCreatTime > 0)
					bossCreatTime--;
				// While the hero is under player control and within 150 px of its target, events
				// 12 to 14 are queued.
				if (GameControlCom.iptvType != 1 && Pub.getByteData(Game.gameData.dat_byte, MyGame.byte_control_hero) == 0) {
					if (Game.control != null && Game.control.locker != null
							&& Pub.getAbs(Game.control.getAx() - Game.control.locker.getAx()) < 150) {
						Event.addEvents(12);
						Event.addEvents(13);
						Event.addEvents(14);
					}
				}

			}
			// Overlay animations advance last. A failing myAnimal frame is logged, so the
			// remaining animations still advance.
			if (GameControlCom.iptvType != 1) {
				// 最后走
				for (int i = 0; i < MyGame.myAnimal.size(); i++) {
					Player player = (Player) MyGame.myAnimal.elementAt(i);
					if (Pub.getBooleanData(player.data_byte, 4)) {
						try {
							player.nextFrame();
						} catch (Exception e) {
							System.out.println("动画出错 -" + player.getAniId() + "   " + player.getAnimation());
						}
					}
				}
				for (int i = 0; i < MyGame.showAnimals.size(); i++) {
					Player player = (Player) MyGame.showAnimals.elementAt(i);
					if (Pub.getBooleanData(player.data_byte, 4)) {
						player.nextFrame();
					}
				}
			}
		}
	}

	/**
	 * star_round[round] holds the 0-5 stars earned in that round, set by monsterDead. curStarNum
	 * is how many of them the end banner has revealed so far.
	 */
	public byte[] star_round = new byte[100];
	public byte curStarNum = 0;

	/** 自动生成monster */
	public void autoMonster() {
		int index = choose_monster;
		for (int i = index; i < 4; i++) {
			if (MyGame.showFigures[i] == null)
				continue;
			if (Game.gameData.dat_short[i * 2 + MyGame.short_create_1] < 1) {
				int curMoneys = MyGame.getCreatFigureCoin(MyGame.showFigures[i], i);
				if (Game.gameData.dat_int[int_coins] % MyGame.cz >= curMoneys) {
					addSoldier(i);
					choose_monster = (byte) i;
					choose_monster++;
					return;
				}
			}
		}
		for (int i = 0; i < index; i++) {
			if (MyGame.showFigures[i] == null)
				continue;
			if (Game.gameData.dat_short[i * 2 + MyGame.short_create_1] < 1) {
				int curMoneys = MyGame.getCreatFigureCoin(MyGame.showFigures[i], i);
				if (Game.gameData.dat_int[int_coins] % MyGame.cz >= curMoneys) {
					addSoldier(i);
					choose_monster = (byte) i;
					choose_monster++;
					return;
				}
			}
		}
	}

	/**
	 * monsterAddNums counts the remaining fast spawns in a burst. It starts at 1 on a new
	 * instance, and initThisRound sets it to 0.
	 */
	public int monsterAddNums = 1;
	public byte choose_monster = 0;

	/** 添加金币 动画 */
	public static void addMoneysAnimal(int id) {

		Player ani = new SpriteX((SpriteData) Manage.getSpriteData(id));
		ani.init(Windows.getWindow().frame, (short) 1);
		Pub.setShortData(ani.data_short, 5, (short) id);
		int mx = Windows.UIwidth / 2;
		int my = (Windows.UIheight + ani.getHeight()) / 2;
		if (id == 254 || id == 268 || id == 269)
			my -= 90;
		ani.setPosition(mx, my);
		MyGame.showAnimals.addElement(ani);

	}

	/**
	 * Enemy spawner driven by the wave's table 141 row and the counter short_creatMonster_Frame.
	 * At zero or below it spawns; with iptvType 1 only while fewer than 8 enemies live. The delay
	 * resets to column 3 × 10, or to column 9 × 10 during a burst. Every column-4th spawn has a
	 * column-5 percent chance to produce column 6 units at once. Otherwise every column-7th spawn
	 * has a column-8 percent chance to start a burst of column 10 fast spawns. Each unit's type is
	 * rolled from the table 140 row.
	 */
	public void creatEnemyFigure() {
		CommData cmd = Manage.getCommDataForOneExcel(141);
		short[] data = cmd.data_shorts[Game.gameData.dat_byte[byte_Cur_Rounds] - 1];
		if (Game.gameData.dat_short[short_creatMonster_Frame] <= 0) {

			if (GameControlCom.iptvType != 1 || Game.gameData.dat_short[short_allMonster_nums] < 8) {
				Game.gameData.dat_short[short_creatMonster_Times]++;
				Game.gameData.dat_short[short_creatMonster_Frame] = (short) (data[3] * 10);
				if (GameControlCom.iptvType == 0 && monsterAddNums > 0) {
					Game.gameData.dat_short[short_creatMonster_Frame] = (short) (data[9] * 10);
					monsterAddNums--;
				}
				int max = 1;
				if (data[4] > 0 && Game.gameData.dat_short[short_creatMonster_Times] % data[4] == 0) {
					if (Pub.getRandomNum(100, false) < data[5])
						max = data[6];
				}
				if (max == 1 && data[7] > 0 && monsterAddNums == 0) {
					if (Game.gameData.dat_short[short_creatMonster_Times] % data[7] == 0) {
						if (Pub.getRandomNum(100, false) < data[8]) {
							Game.gameData.dat_short[short_creatMonster_Frame] = (short) (data[9] * 10);
							if (GameControlCom.iptvType == 0)
								monsterAddNums = data[10];
						}
					}
				}
				CommData cmds = Manage.getCommDataForOneExcel(140);
				short[] data1 = cmds.data_shorts[Game.gameData.dat_byte[byte_Cur_Rounds] - 1];
				for (int i = 0; i < max; i++) {
					int index = Pub.getRandomNum(100, false);
					int fid = getMonsterId(index, data1);
					if (fid == -1)
						continue;
					int[] pos = setFigureOnPos(true);
					initFigure(fid, pos[0], pos[1], pos[2]);
				}
				// Each spawn cycle also rolls for a boss, with odds based on the enemy tower's hp.
				couldGetBoss();
				Game.gameData.dat_short[short_allMonster_nums] += max;
				return;
			}

		} else {
			// Between spawns the delay counts down only while fewer than 15 enemies live and the
			// enemy lead (enemies minus player units) is below 5. A lead of 3 or 4 subtracts 10 on
			// every other frame; a smaller lead subtracts 10 per frame. When player units
			// outnumber enemies by more than 3, column 0 of the table 145 row is subtracted
			// instead. Example: column 3 = 8 gives a delay of 80, which lasts 8 frames at 10 per
			// frame.
			if (Game.gameData.dat_short[short_allMonster_nums] < 15) {
				int mo = Game.gameData.dat_short[short_allMonster_nums] - Game.gameData.dat_short[short_mine_num];
				if (mo < 5) {
					if (mo >= 3) {
						if (Windows.times % 2 == 0)
							Game.gameData.dat_short[short_creatMonster_Frame] -= 10;
					} else {
						if (Game.gameData.dat_short[short_mine_num] - Game.gameData.dat_short[short_allMonster_nums] > 3) {
							cmd = Manage.getCommDataForOneExcel(145);
							if (cmd != null) {
								short[] sp = cmd.data_shorts[Game.gameData.dat_byte[byte_Cur_Rounds] - 1];
								Game.gameData.dat_short[short_creatMonster_Frame] -= sp[0];
							}
						} else
							Game.gameData.dat_short[short_creatMonster_Frame] -= 10;
					}
				}
			}
		}

	}

	/**
	 * Weighted pick from (id, weight) pairs: temp holds running weight totals, and the loop
	 * returns the id whose band contains per. Example: {101, 50, 102, 30, 103, 20} gives totals
	 * 50, 80 and 100. A roll of 85 yields 103, a roll of 60 yields 102, and a roll of 30 falls
	 * through to the first id, 101.
	 */
	public int getMonsterId(int per, short[] creates) {
		int[] temp = new int[creates.length / 2];
		for (int i = 0; i < temp.length; i++) {
			if (i == 0)
				temp[i] = creates[1];
			else
				temp[i] = creates[i * 2 + 1] + temp[i - 1];
		}
		for (int i = temp.length - 1; i > 0; i--) {
			if (per < temp[i] && temp[i - 1] < per)
				return creates[i * 2];
		}
		return creates[0];
	}

	/**
	 * Builds the button rectangles [x, y, w, h] once, on the first paint. For iptvType 1 only rows
	 * 0-3 are filled, laid out as cards in a row. Otherwise row 0-3 are summon cards stacked on
	 * the left, 4-7 skill buttons along the bottom right, 8 the hero portrait, 9 the hp alert and
	 * 10 the revive notice. Rows 11 and 12 hold the sound icon and the settings and attack-mode
	 * pair, and rows 13 and 14 exist for qid 5; unused rows stay zero.
	 */
	private void initPoint() {
		if (button == null)
			if (GameControlCom.iptvType == 1) {
				button = new int[11][4];
				short[] data = Manage.getOneUIData(17);
				for (int i = 0; i < 4; i++) {
					button[i][0] = (data[2] + 50) * i;
					button[i][1] = 2;
					button[i][2] = data[2];
					button[i][3] = data[3];
				}

			} else {
				button = new int[20][4];
				short[] data = Manage.getOneUIData(0);

				for (int i = 0; i < 4; i++) {
					button[i][0] = 0;
					// Cards are spaced by their height plus 16 px in HD; with a card height of 100
					// they sit at y 18, 134, 250 and 366.
					if (GameControlCom.isHD)
						button[i][1] = (data[3] + 16) * i + 18;
					else
						button[i][1] = (data[3] + 6) * i + 18;
					button[i][2] = data[2];
					button[i][3] = data[3];
				}
				data = Manage.getOneUIData(9);
				for (int i = 0; i < 4; i++) {
					// Skill buttons are right-aligned with 28 px gaps (10 when not HD): x = width
					// - (w + 28) * 4 + (w + 28) * i.
					button[i + 4][0] = (Windows.width - ((data[2] + 28)) * 4) + ((data[2] + 28)) * i;
					 if(!GameControlCom.isHD )
						  button[i + 4][0] =(Windows.width - ((data[2] + 10)) * 4) + ((data[2] + 10)) * i;
					button[i + 4][1] = Windows.height - data[3];
					button[i + 4][2] = data[2];
					button[i + 4][3] = data[3];
				}
				data = Manage.getOneUIData(19);// HP
				button[8][0] = 62;
				button[8][1] = Windows.height - data[3] - 8 + 20;
				if(!GameControlCom.isHD ){
					button[8][0] =51;
					button[8][1] =Windows.height - data[3] +12;
				}
				data = Manage.getOneUIData(18);// mp
				button[8][2] = data[2];
				button[8][3] = data[3];
				short[] datas = Manage.getOneUIData(124);
				// The revive notice is centred horizontally, using the width of UI data 18, which
				// data still holds at this point.
				button[10][0] =(Windows.UIwidth - data[2]) / 2;
				if(GameControlCom.isHD){
				button[10][1] = datas[3] + 80 + 4;
				}else{
					button[10][0]+=40;
					 button[10][1] = datas[3] -10;
				}
				Manage.getOneUIData(137);
				button[10][1] += 33;
				button[10][2] = data[2];
				button[10][3] = data[3];
				
				data = Manage.getOneUIData(151);// 设置
				datas = Manage.getOneUIData(155);
				if(!GameControlCom.isHD ){
				button[11][0] = Windows.UIwidth - data[2]*2 -datas[2]-4;
				button[11][1] = 40;
				button[11][2] = data[2];
				button[11][3] = data[3];
				
				
				button[12][0] =  Windows.UIwidth -  datas[2] -data[2]-4;
				button[12][1] = 40;
				button[12][2] = datas[2]+data[2];
				button[12][3] = datas[3] * 2;
				}else{
					button[11][0] = Windows.UIwidth - data[2]*2 -datas[2]-10-10;
					button[11][1] = 80;
					button[11][2] = data[2];
					button[11][3] = data[3];
					
					
					button[12][0] =  Windows.UIwidth -  datas[2] -data[2]-10;
					button[12][1] = 80;
					button[12][2] = datas[2]+data[2];
					button[12][3] = datas[3] * 2;
				
				}
				
				button[9][0] = Windows.UIwidth - hpAlert.getWidth()-10;
				button[9][1] = (datas[3] * 2) + 80+30;
				button[9][2] = hpAlert.getWidth();
				button[9][3] = hpAlert.getHeight();
				if(!GameControlCom.isHD ){
					
					button[9][0] =  Windows.UIwidth -hpAlert.getWidth()/2-10;
					button[9][1] = (datas[3] * 2) + 80+40-hpAlert.getHeight();
				}
				if(GameControlCom.qid == 5){
					data = Manage.getOneUIData(183);
					short s=data[3];
					button[13][0] =  Windows.UIwidth -  data[2] -6;
					button[13][1] = -90;
					button[13][2] = data[2];
					button[13][3] = data[3];
					
					
					data = Manage.getOneUIData(180);
					button[14][0] =  Windows.UIwidth -  data[2] -6;
					button[14][1] = -90;
					button[14][2] = data[2];
					button[14][3] = data[3];
				}
				
				

			}
	}

	/** 只画金币，， */
	public static void drawCoin(MyGraphics g) {
		short[] data = Manage.getOneUIData(15);
		int x=4;
		int y=Windows.UIheight-8-data[3]-50;
		drawCoin(g,x,y);
	}
	
	
	/**
	 * Draws num milliseconds as mm:ss with leading zeros, shifting the digits right whenever a
	 * zero is drawn first. Example: 125000 ms gives minute 2 and second 5. In HD the zero and the
	 * 2 sit at x and x + 22, the colon at x + 44, and then the zero and the 5 at x + 54 and x +
	 * 76.
	 */
	public void drawdaojishi(MyGraphics g, int num, int x, int y) {
		int minute;
		int second;
		int x1=0,y1=0;
		if (num > 60 * 1000) {
			minute = num / 1000 / 60;
			second = num / 1000 % 60;
		} else {
			minute = 0;
			second = num / 1000;
		}
		if (minute < 10){
			JDraw.drawNumbers(g, 0, 3, x, y + 2);
			x1=22;
			if(!GameControlCom.isHD)x1=12;
			
		
		}
		JDraw.drawNumbers(g, minute, 3, x+x1, y + 2);
		if(GameControlCom.isHD)JDraw.drawImage(g, 2, x+44, y+7);
		else JDraw.drawImage(g, 2, x+24, y+7);
		if (second < 10){
			if(!GameControlCom.isHD)
			JDraw.drawNumbers(g, 0, 3,x+34, y + 2);
			else 
				JDraw.drawNumbers(g, 0, 3, x+54, y + 2);
				
			y1=12;
			if(GameControlCom.isHD)y1=22;
			
		}
		if(!GameControlCom.isHD)
			JDraw.drawNumbers(g, second, 3, x +34+y1, y + 2);
		else 
			JDraw.drawNumbers(g, second, 3, x +54+y1, y + 2);
	
	}

	/**
	 * When int_DaoTimeBox has run out (-1), the box animation is drawn under button 9 and
	 * advanced. Otherwise the remaining box time is drawn near the top right.
	 */
	public void drawCountDown(MyGraphics g) {
		if (Game.gameData.dat_int[int_DaoTimeBox] == -1) {
			box.paint(g, button[9][0] + box.getWidth() / 2, button[9][1] + button[9][3], (byte) 0);
			box.nextFrame();
		} else {
			drawdaojishi(g, Game.gameData.dat_int[int_DaoTimeBox], Windows.UIwidth - 140, 10);
		}
	}

	/**
	 * Top bar. For iptvType 1 it draws the wave clock, the coin count, both tower hp bars and a
	 * revive countdown. Other modes draw the clock, coins (enlarged for a few paints after income)
	 * and crystals. They add tiled hp bars for both towers with a scrolling overlay clipped to
	 * current hp, the sound and mode icons, and the minimap.
	 */
	public void drawTitle(MyGraphics g) {
		if (GameControlCom.iptvType == 1) {
			JDraw.fillRect(g, 0, 0, Windows.width, button[0][3] + 4, 0);
			int num = Game.gameData.dat_int[MyGame.int_time];
			int minute;
			int second;
			if (num > 60 * 1000) {
				minute = num / 1000 / 60;
				second = num / 1000 % 60;
			} else {
				minute = 0;
				second = num / 1000;
			}
			String time = "";
			if (minute < 10)
				time = "0" + minute;
			else
				time = "" + minute;
			if (second < 10)
				time += ":0" + second;
			else
				time += ":" + second;
			JDraw.setFullScreen(g);
			int lenx = Windows.width - Pub.font.stringWidth(time) - 10;
			JDraw.drawString(g, time, lenx, 2, 0xffffff);
			short[] d = Manage.getOneUIData(11);
			JDraw.drawImage(g, 11, lenx - d[2] - 2, (Pub.fontHeight - d[3]) / 2 + 2);
			JDraw.setFullScreen(g);
			time = "游戏金币:" + Game.gameData.dat_int[MyGame.int_coins];
			JDraw.drawString(g, time, Windows.width - Pub.font.stringWidth(time) - 10, Pub.fontHeight + 4, 0xffcf21);
			int len = 200;
			int h = 20;
			int hp = Pub.getIntData(myTower.data_int, Figure.int_hp);
			int maxHp = Pub.getIntData(myTower.data_int, Figure.int_maxHp);
			// The fill width scales with hp; 500 of 1000 hp on a 200 px bar gives 97 of the 194
			// inner pixels.
			int len1 = hp * (len - 6) / maxHp;
			JDraw.fillRoundRect(g, 44, 80, len, h, 0x00ffff);
			JDraw.fillRoundRect(g, 46, 82, len - 4, h - 4, 0);
			JDraw.fillRoundRect(g, 47, 83, len1, h - 6, 0xff0000);
			JDraw.drawImage(g, 18, 3, 70);

			hp = Pub.getIntData(enemyTower.data_int, Figure.int_hp);
			maxHp = Pub.getIntData(enemyTower.data_int, Figure.int_maxHp);
			len1 = hp * (len - 6) / maxHp;
			short[] data = Manage.getOneUIData(19);
			JDraw.fillRoundRect(g, Windows.width - len - 6 - data[2], 80, len, h, 0x00ffff);
			JDraw.fillRoundRect(g, Windows.width - len - 4 - data[2], 82, len - 4, h - 4, 0);
			// The enemy fill starts (len - 6) - len1 px further right, so it shrinks toward the
			// right end.
			JDraw.fillRoundRect(g, Windows.width - len - 3 + ((len - 6) - len1) - data[2], 83, len1, h - 6, 0xff0000);
			JDraw.drawImage(g, 19, Windows.width - data[2] - 3, 70);

			// 英雄复活统计
			if (Game.control != null) {
				// The revive wait is stored in frames; multiplying by waitTimes / 1000 gives whole
				// seconds.
				int nums = Pub.getShortData(Game.control.data_short, Figure.short_nowWaitTime) * Windows.waitTimes / 1000;
				if (nums > 0) {
					JDraw.fillRect(g, 0, 120, Windows.width, Pub.fontHeight + 2, 0);
					JDraw.drawString(g, "英雄已经死亡,等待复活时间" + nums + "秒后复活", 20, 120 + 1, 0xffffff);
				}
			}
		} else {
			int drawcy=33,drawby=68;
			if(GameControlCom.qid == 5){
				drawcy=80;
				drawby=115;
			}
			short[] data = Manage.getOneUIData(15);
			if(GameControlCom.isHD ){
			drawTileBloods(g, 0, 0, Windows.width, 100, 14, 10, true);
					JDraw.drawImage(g, 15, Windows.width-data[2]+20, 0);
			}
			else 
			JDraw.drawImage(g, 13, 0, 0);
			if(GameControlCom.isHD )drawdaojishi(g, Game.gameData.dat_int[int_time], Windows.width-data[2]+20+86, 15);else
			drawdaojishi(g, Game.gameData.dat_int[int_time], Windows.width-76, 8);
			if(GameControlCom.isHD ){
				// The coin text is enlarged for 30 paints after each income payout: 180% while
				// bloodTimes is above 20, 160% above 10, then 150%. Offsets keep it near its usual
				// place, and the scale is reset to 100 afterwards.
				if(bloodTimes>0){
					int scale;
					int offsetY,offsetX;
					if(bloodTimes >20){
						scale=180;
						offsetY=-20;
						offsetX=-26;
					}else if(bloodTimes >10){
						scale=160;
						offsetY=-16;
						offsetX=-20;
					}else{
						scale=150;
						offsetY=-14;
						offsetX=-16;
					}
					g.setScale((short)scale);
					int mlen=Manage.getOneUIData(1)[2];
					JDraw.drawImage(g, 1, offsetX+121, drawcy+offsetY);
					JDraw.drawNumbers(g, Game.gameData.dat_int[int_coins] % cz, 39, (mlen*scale/100)+121+offsetX,  drawcy+offsetY);
					bloodTimes--;
					g.setScale((short)100);
				}else{
					JDraw.drawImage(g, 1, 121, drawcy);
					JDraw.drawNumbers(g, Game.gameData.dat_int[int_coins] % cz, 39, 144, drawcy);
				}
			}
			else{
				drawcy=15;
				JDraw.drawImage(g, 17, 66, drawcy);
				JDraw.drawNumbers(g, Game.gameData.dat_int[int_coins] % cz, 40, 80, drawcy);
			}
			if(GameControlCom.isHD )
			{
					if (GameControlCom.qid != 4 && GameControlCom.qid != 7 && GameControlCom.qid != 12
							&& GameControlCom.qid != 11) {
						JDraw.drawImage(g, 145, 116, drawby);
						JDraw.drawNumbers(g, Game.gameData.dat_int[int_crystal]  % MyGame.cz, 39, 152, drawby+4);
					}
			}
			else
			{
				JDraw.drawImage(g, 144, 64, drawcy+18);
				JDraw.drawNumbers(g, Game.gameData.dat_int[int_crystal]  % MyGame.cz, 40, 86, drawcy+20);
			}
			int drawbly=22,drawblx1=308,drawblx2=46;
			if(!GameControlCom.isHD ){
				drawbly=60;drawblx1=120;drawblx2=10;
			}
			if(GameControlCom.qid == 5){
				drawbly=390;drawblx1=200;drawblx2=240;
			}
			JDraw.drawImage(g, 16, drawblx1-60, drawbly);
			int len,len1;
			int hp = Pub.getIntData(myTower.data_int, Figure.int_hp);
			int maxHp = Pub.getIntData(myTower.data_int, Figure.int_maxHp);
			if(GameControlCom.isHD ){
				 len = 130;
				 len1 = hp * (len) / maxHp;
				drawTileBloods(g, drawblx1, drawbly+23, len, hp * 100 / maxHp, 48, 5, true);
			}else{
				 len = 116;
				len1 = hp * (len) / maxHp;
				drawTileBloods(g, drawblx1-8, drawbly+20, len, hp * 100 / maxHp, 48, 5, true);
			}
			
			short[] data2 = Manage.getOneUIData(46);
			ImageData img = Manage.getImage(data2[4], g);
			// The hp overlay image shifts by Windows.times % 12 each frame so it appears to
			// scroll. It is cut to len1 so it covers only the remaining hp.
			if(GameControlCom.isHD )
				JDraw.drawImage(g, img, drawblx1, drawbly+25, data2[0] + 10 - Windows.times % 12, data2[1], len1, data2[3]);
			else {JDraw.setClip(g,drawblx1-10, drawbly+22, len1, data2[3]);
			JDraw.drawImage(g, img, drawblx1-10, drawbly+22, data2[0] + 10 - Windows.times % 12, data2[1], len1, data2[3]);
			}
			short[] data1 = Manage.getOneUIData(4);
			JDraw.drawImage(g, 4, Windows.width - data[2]+drawblx2-6 - data1[2], drawbly+6);

			hp = Pub.getIntData(enemyTower.data_int, Figure.int_hp);
			maxHp = Pub.getIntData(enemyTower.data_int, Figure.int_maxHp);
			 len=140;
			if(GameControlCom.isHD ){
				drawTileBloods(g, Windows.width - data[2]+drawblx2-data1[2], drawbly+23, len, hp * 100 / maxHp, 48, 5, false);
			}else{
				 len=116;
				 drawTileBloods(g, Windows.width - data[2]+drawblx2-data1[2], drawbly+20, len, hp * 100 / maxHp, 48, 5, false);		
			}
			
			 // The enemy overlay is drawn at (len - len1) past the bar start, so it stays aligned
			 // with the right-anchored fill.
			 len1 = hp * (len) / maxHp;
			if(GameControlCom.isHD )
				JDraw.drawImage(g, img, Windows.width - data[2]+drawblx2-data1[2] + (len - len1), drawbly+25, data2[0] +  Windows.times % 12, data2[1], len1, data2[3]);
			else {
				JDraw.setClip(g, Windows.width - data[2]+drawblx2-data1[2] + (len - len1), drawbly+22, len1, data2[3]);
			JDraw.drawImage(g, img, Windows.width - data[2]+drawblx2-data1[2] + (len - len1), drawbly+22, data2[0] +  Windows.times % 12, data2[1], len1, data2[3]);
			
			}
			/*声音部分*/
			if(Pub.closeMusic && Pub.closeSound)
			JDraw.drawImage(g, 154, button[11][0],button[11][1]);
			else if((!Pub.closeMusic) && (!Pub.closeSound))
				JDraw.drawImage(g, 152, button[11][0],button[11][1]);
			else
				JDraw.drawImage(g, 153, button[11][0],button[11][1]);
			JDraw.drawImage(g, 151, button[12][0],button[12][1]);
			data1 = Manage.getOneUIData(151);
			int x1 = button[12][0] + data1[2]+1;
			JDraw.drawImage(g, 155, x1, button[12][1]);
			data1 = Manage.getOneUIData(155);
			// Icon 156 is drawn while byte_attack_type is 0, which is when the tick runs
			// autoMonster; otherwise icon 157 is drawn.
			if(Game.gameData.dat_byte[byte_attack_type] == 0)
				JDraw.drawImage(g, 156, x1, button[12][1]+data1[3]+1);
			else
				JDraw.drawImage(g, 157, x1, button[12][1]+data1[3]+1);
			
			if(GameControlCom.qid == 5){
				JDraw.drawImage(g, 183, button[13][0],button[13][1]);
				JDraw.drawImage(g, 180, button[14][0],button[14][1]);
			}
			
			drawSmallMap(g);
		}
	}

	/**
	 * Minimap. It draws a background by map id and a head icon for each lane figure at x + 10 + ax
	 * * (w - 20) / mapWidth; ax 1500 on a 3000-wide map with a 300 px strip gives x + 150. Lanes
	 * are staggered 2 px apart vertically. It also draws the hero when alive and
	 * player-controlled, the viewport marker, and the revive countdown.
	 */
	public void drawSmallMap(MyGraphics g) {
		short[] data = Manage.getOneUIData(124);
		int x = (Windows.UIwidth - data[2]) / 2,y=80,c=10;
		if (!GameControlCom.isHD){
			x+=20;
			y=20;
			c=1;
		}
		// 地图背景
		if (Game.map.id == 1)
			JDraw.drawImage(g, 126, x, y);
		else if (Game.map.id == 2)
			JDraw.drawImage(g, 125, x, y);
		else if (Game.map.id == 3)
			JDraw.drawImage(g, 124, x, y);

		for (int i = 0; i < 5; i++) {
			// Locked on the lane list because monsterDead removes figures under the same lock.
			synchronized (roadAll[i]) {
				for (int m = 0; m < roadAll[i].size(); m++) {
					Figure fig = (Figure) roadAll[i].elementAt(m);
					short headId = Pub.getShortData(fig.data_short, Figure.short_posTypeForHead);
					if (headId == -1)
						continue;
					short[] datas = Manage.getOneUIData(headId);
					JDraw.drawImage(g, headId, x + 10 + fig.getAx() * (data[2] - 20) / Game.map.width, y + data[3]-c - datas[3] - (5 - i) * 2);
				}
			}
		}
		if (Pub.getByteData(Game.control.data_byte,
				Figure.byte_isDead) == 0 && Pub.getByteData(Game.gameData.dat_byte, MyGame.byte_control_hero) == 0) {
			short headId = Pub.getShortData(Game.control.data_short, Figure.short_posTypeForHead);
			if (headId != -1) {
				short[] datas = Manage.getOneUIData(headId);
				JDraw.drawImage(g, headId, x + 10 + Game.control.getAx() * (data[2] - 20) / Game.map.width, y + data[3]-c - datas[3] - 6);
			}
		}
		int i = data[2] * Windows.width / Game.map.width;
		int ox = MapEngine.getAllOx() * data[2] / Game.map.width;
		if (!GameControlCom.isHD ){
			ox = MapEngine.getAllOx() * data[2]/(Game.map.width+Windows.width);
		}
		if(GameControlCom.isHD ){
			JDraw.drawImage(g, 141, x + 4 + ox, y+10);
		}
		else 
		JDraw.drawImage(g, 141, x + 4 + ox, y+4);

		if (Game.control != null) {
			int nums = Pub.getShortData(Game.control.data_short, Figure.short_nowWaitTime) * Windows.waitTimes / 1000;
			if (nums > 0) {
				y+=data[3] + 4;
				int nx=0;
				if(!GameControlCom.isHD ){
					y+=60;
					nx=50;
				}
				data = Manage.getOneUIData(138);
				// The revive digits shift left by 11 px per digit, so the group stays centred.
				if (nums > 99)
					{JDraw.drawImage(g, 138, (Windows.UIwidth - data[2]) / 2-33+nx, y);
					JDraw.drawNumbers(g, nums, 139, (Windows.UIwidth - data[2]) / 2-33+nx+data[2], y);}
				else if (nums > 9){
					JDraw.drawImage(g, 138, (Windows.UIwidth - data[2]) / 2-22+nx, y);
					JDraw.drawNumbers(g, nums, 139, (Windows.UIwidth - data[2]) / 2-22+nx+data[2], y);}
				else{
					JDraw.drawImage(g, 138, (Windows.UIwidth - data[2]) / 2-11+nx, y);
					JDraw.drawNumbers(g, nums, 139, (Windows.UIwidth - data[2]) / 2-11+nx+data[2], y);}
				
				
				JDraw.drawImage(g, 137, button[10][0], button[10][1]);
			}
		}

	}

	/**
	 * Called when a sprite finishes. The wave title starts the countdown. The cooldown animation
	 * is flagged visible and switched from action 0 to action 1. One-shot showAnimals entries are
	 * removed.
	 */
	@Override
	public void endOfAnimation(Player sprite) {
		if (sprite == showGuan) {
			readyToGame();
		} else if (sprite == coolTimePlayer) {
			Pub.setByteData(sprite.data_byte, 4, (byte) 1);
			Pub.setShortData(sprite.data_short, 0, (short) 1);
			if (coolTimePlayer.getAnimation() == 0)
				coolTimePlayer.setAction((byte) 1);
		} else if (showAnimals.indexOf(sprite) != -1) {
			showAnimals.removeElement(sprite);
		}
	}

	/**
	 * Draws frames and hp fills for both towers on either side of the screen centre, with the wave
	 * clock between them; the enemy fill is right-anchored.
	 */
	public void drawTowerBloods(MyGraphics g, int x1, int y1, int id) {
		int x = Manage.getOneUIData(1)[2] + x1 + 8;
		int len = Windows.UIwidth / 2 - 100 - x;
		JDraw.drawImage(g, 1, x1, y1);
		drawTileBloods(g, x, y1, len, 100, 3, 10, true);
		int hp = Pub.getIntData(myTower.data_int, Figure.int_hp);
		int maxHp = Pub.getIntData(myTower.data_int, Figure.int_maxHp);
		drawTileBloods(g, x + 4, y1 + 5, len - 8, hp * 100 / maxHp, id, 6, true);
		short[] data = Manage.getOneUIData(136);
		JDraw.drawImage(g, 136, Windows.UIwidth - x1 - data[2], y1);
		drawTileBloods(g, Windows.UIwidth / 2 + 100, y1, len, 100, 3, 10, true);
		hp = Pub.getIntData(enemyTower.data_int, Figure.int_hp);
		maxHp = Pub.getIntData(enemyTower.data_int, Figure.int_maxHp);
		drawTileBloods(g, Windows.UIwidth / 2 + 100 + 4, y1 + 5, len - 8, hp * 100 / maxHp, id, 6, false);
		drawdaojishi(g, Game.gameData.dat_int[int_time], Windows.UIwidth / 2 - 60, 4);
	}

	/**
	 * Hero panel. For iptvType 1 it draws hp and experience bars, the level and the first three
	 * skills. Other modes draw a tiled hp bar, the level from the stored hero slot (% ck + 1), the
	 * portrait and the four skill buttons with cooldown overlays. After a tap the portrait shows
	 * pressed for 10 paints, and then order 1001 runs.
	 */
	public void drawHero(MyGraphics g) {
		if (GameControlCom.iptvType == 1) {
			short[] data = Manage.getOneUIData(12);
			int x = 180;
			int y = Windows.height - data[3] + (data[3] - 30);

			JDraw.fillRoundRect(g, x, y - Pub.fontHeight - 4, data[2] + 100, Pub.fontHeight + 6, 0x3365a);
			JDraw.fillRoundRect(g, x, y, Windows.width - x - 40, 30, 0x3365a);
			JDraw.fillRoundRect(g, x + 2, y + 2, Windows.width - x - 44, 26, 0);

			JDraw.fillRoundRect(g, x + 2, y - Pub.fontHeight - 2, data[2] + 96, Pub.fontHeight + 10, 0);

			JDraw.drawImage(g, 12, x + 4, Windows.height - data[3] - 4);
			int l = Windows.width - (x + 60) - data[2] - 2;
			int curHp = Pub.getIntData(Game.control.data_int, Figure.int_hp);
			int maxHp = Pub.getIntData(Game.control.data_int, Figure.int_maxHp);
			int l1 = curHp * l / maxHp;
			JDraw.fillRoundRect(g, data[2] + x + 12, y + 12, Windows.width - x - 60 - data[2], 10, 0x3365a);
			JDraw.fillRoundRect(g, data[2] + x + 13, y + 13, Windows.width - x - 62 - data[2], 8, 0);

			JDraw.fillRoundRect(g, data[2] + x + 13, y + 13, l1, 8, 0xbb1b2f);

			l1 = Windows.width - (x + 60) - data[2] - 2;
			JDraw.fillRect(g, data[2] + x + 12, y + 22, Windows.width - x - 60 - data[2], 4, 0xffffff);
			JDraw.fillRect(g, data[2] + x + 13, y + 23, l1, 2, 0x000000);

			int curExp = Pub.getIntData(Game.control.data_int, Figure.int_getExpNums);
			int maxLevelExp = Pub.getIntData(Game.control.data_int, Figure.int_expNums);
			// The experience bar width is curExp * l1 / maxLevelExp; 50 of 200 exp on a 400 px bar
			// gives 100 px.
			int l2 = curExp * l1 / maxLevelExp;
			JDraw.fillRect(g, data[2] + x + 13, y + 23, l2, 2, 0xffffff);
			int level = Pub.getShortData(Game.control.data_short, Figure.short_level);
			JDraw.setFullScreen(g);
			JDraw.drawString(g, "等级:" + level, data[2] + x + 10, y - Pub.fontHeight, 0xFFFFFF);

			short[] data1 = Manage.getOneUIData(8);
			for (int i = 0; i < 3; i++) {
				JDraw.drawImage(g, 8 + i, data[2] + x + 140 + (data1[2] + 30) * i, y - data1[3] + 8);
				Skill skill = (Skill) Game.control.mySkill.elementAt(i);
				skill.paintSkill(g, data[2] + x + 140 + (data1[2] + 30) * i, y - data1[3] + 8, data1[2], data1[3]);
			}
		} else {
			if (GameControlCom.isHD)
				JDraw.drawImage(g, 19, button[8][0] - 14, button[8][1]-20);
			else
				JDraw.drawImage(g, 19, button[8][0] - 4, button[8][1]-12);
			final int len = 201;
			Figure control = Game.control;
			int curHp = Pub.getIntData(control.data_int,
					Figure.int_hp);
			int maxHp = Pub.getIntData(control.data_int,
					Figure.int_maxHp);
			// The bar is skipped when max hp is 0, which also avoids dividing by zero.
			if (maxHp != 0) {
				final int per = curHp * 100 / maxHp;
				int len1 = curHp * len / maxHp;
				if(GameControlCom.isHD)
					drawTileBloods(g, button[8][0] + 224-14,
							button[8][1] + 51-20, len, per, 49, 5, true);
				else{
					int len2=109;
					len1=109;
					 drawTileBloods(g, button[8][0] + 112,
								button[8][1] + 16, len2, per, 49, 5, true);
				}
				short[] data = Manage.getOneUIData(47);
				ImageData img = Manage.getImage(data[4], g);
				if(GameControlCom.isHD)
					JDraw.drawImage(g, img, button[8][0] + 224-14, button[8][1]  + 51-20, data[0]
						+ 10 - Windows.times % 17, data[1], len1, data[3]);
				else {
					JDraw.setClip(g, button[8][0] + 110, button[8][1]  + 18, len1, data[3]);
					JDraw.drawImage(g, img, button[8][0] + 110, button[8][1]  + 18, data[0]
							+ 10 - Windows.times % 13, data[1], len1, data[3]);
					
				}
			}
			int level = Pub.getShortData(Game.gameData.dat_short, MyGame.short_monster_hero_level)
					% ck + 1;

			if(GameControlCom.isHD)
				JDraw.drawNumbers(g, level, 38,button[8][0] + 260-14, button[8][1] + 15-20);
			else
			JDraw.drawNumbers(g, level, 38,button[8][0] + 134, button[8][1] - 5);

			// 切换英雄
			if (pressTitle > 0) {
				JDraw.drawImage(g, 20, button[8][0], button[8][1] + 3);
				pressTitle--;
				if (pressTitle == 0) {
					ui.deal.doDefineOrder(1001, null);
				}
			} else
				JDraw.drawImage(g, 20, button[8][0], button[8][1]);
			
			short[] data = Manage.getOneUIData(140);
			ImageData img = Manage.getImage(data[4], g);
			for (int i = 0; i < 4; i++)
				JDraw.drawImage(g, 160, button[i + 4][0], button[i + 4][1]);
			for (int i = 0; i < 4; i++) {
				if (i < control.mySkill.size()) {
					Skill skill = (Skill) control.mySkill.elementAt(i);
					// The skill type (10-13) minus 10 selects button 4-7 and icon 9-12, so each
					// button follows its skill type rather than the list position.
					int index = skill.getId() / 10000 - 10;
					JDraw.drawImage(g, index + 9, button[index + 4][0], button[index + 4][1]);
					// The overlay height scales with data_int[0] / data_int[1]; 2000 of 5000 on an
					// 80 px icon clips 32 px.
					int h1 = skill.data_int[0] * data[3] / skill.data_int[1]; // 当前可用的使用了，，几格
					JDraw.setClip(g, button[index + 4][0] + (button[index + 4][2] - data[2]) / 2 - 2, button[index + 4][1]
							+ (button[index + 4][3] - data[3]) / 2 - 2, data[2], h1);
					JDraw.drawImage(g, img, button[index + 4][0] + (button[index + 4][2] - data[2]) / 2 - 2, button[index + 4][1]
							+ (button[index + 4][3] - data[3]) / 2 - 2, data[0], data[1], data[2], h1);
				}

			}
		}

	}

	/**
	 * Summon cards. Each non-empty slot shows its icon and price. While its cooldown counter is
	 * positive it gets a dark overlay of height (h - 20) × counter / max; counter 30 of 60 on a
	 * 120 px card gives 50 px. For iptvType 1 it also shows unit counts and the OK flash; other
	 * modes show a ready marker (UI 158) once the cooldown is over.
	 */
	public void drawCenter(MyGraphics g) {
		if (GameControlCom.iptvType == 1) {
			for (int i = 0; i < 4; i++) {
				JDraw.drawImage(g, 17, button[i][0], button[i][1]);
				if (showFigures[i] != null) {
					short[] data = Manage.getOneUIData(13 + i);
					JDraw.drawImage(g, 13 + i, button[i][0] + (button[i][2] - data[2]) / 2, button[i][1] + button[i][3] - data[3] - 10);
					JDraw.setFullScreen(g);
					int curMoneys = MyGame.getCreatFigureCoin(MyGame.showFigures[i], i);
					int iptvType = GameControlCom.iptvType;
					JDraw.drawImage(g, 24, button[i][0] + 8, button[i][1]);
					JDraw.drawNumbers(g, curMoneys, 25, button[i][0] + 22, button[i][1]);
					if (soldierNum[i] > 0) {
						JDraw.drawNumbers(g, soldierNum[i], 25, button[i][0] + button[i][2], button[i][1] + button[i][3] - 18);
					}
					if (Game.gameData.dat_short[i * 2 + MyGame.short_create_1] > 0) {
						int per = (button[i][3] - 20) * Game.gameData.dat_short[i * 2 + MyGame.short_create_1]
								/ Game.gameData.dat_short[i * 2 + MyGame.short_createMax_1];
						JDraw.fillRGBRect(g, button[i][0] + 10, button[i][1] + 10, button[i][2] - 20, per, 0, 150);
					}
					if (hintCreat[i] > 0) {
						hintCreat[i]--;
						JDraw.setFullScreen(g);
						JDraw.drawString(g, "OK", button[i][0] + 10, button[i][1] + 10, 0xfff000, 1);
					}

				}
				JDraw.setFullScreen(g);
			}
		} else {

			for (int i = 0; i < 4; i++) {
				JDraw.drawImage(g, 0, button[i][0], button[i][1]);
				if (showFigures[i] != null) {
					short[] data = Manage.getOneUIData(5 + i);
					JDraw.drawImage(g, 5 + i, button[i][0] + (button[i][2] - data[2]) / 2, button[i][1] + button[i][3] - data[3] - 12);
					
					if(GameControlCom.isHD ){
						JDraw.drawImage(g, 17, button[i][0] + 25, button[i][1] + 12);
						JDraw.drawNumbers(g, MyGame.getCreatFigureCoin(MyGame.showFigures[i], i), 40, button[i][0] + 38, button[i][1] + 12);
					}
					else{
						JDraw.drawImage(g, 17, button[i][0] + 5, button[i][1] + 1);
						JDraw.drawNumbers(g, MyGame.getCreatFigureCoin(MyGame.showFigures[i], i), 40, button[i][0] + 18, button[i][1] + 1);
					}
					if (Game.gameData.dat_short[i * 2 + MyGame.short_create_1] > 0) {
						int per = (button[i][3] - 20) * Game.gameData.dat_short[i * 2 + MyGame.short_create_1]
								/ Game.gameData.dat_short[i * 2 + MyGame.short_createMax_1];
						JDraw.fillRGBRect(g, button[i][0] + 10, button[i][1] + 10, button[i][2] - 20, per, 0, 150);
					} else {
						data = Manage.getOneUIData(158);
						JDraw.drawImage(g, 158, button[i][0] + (button[i][2] - data[2]) / 2, button[i][1] + button[i][3] - data[3] - 10);
					}

				}

			}
		}
	}

	/**
	 * initPoint must run first, because every draw routine reads button. For iptvType 1 a
	 * preparation alert opens on the tenth paint of the round; initThisRound resets iptvTimes.
	 */
	@Override
	public void paint(MyGraphics g) {
		initPoint();
		drawTitle(g);
		drawCenter(g);
		drawHero(g);
		if (GameControlCom.iptvType == 0) {
			drawAnimal(g);
		}
		drawState(g);

		if (GameControlCom.iptvType == 1 && iptvTimes < 10) {
			iptvTimes++;
			if (iptvTimes == 10) {
				ui.setAlert("", TextArea.colorSign + "" + (char) 18
						+ "请整理军备,应付即将到来的战斗!",
						new String[] { "确定", "返回" }, new short[] { 3003, 0 });
			}

		}

	}

	/** 介绍部分 */
	public void drawState(MyGraphics g) {
		// Result banners. iptvType 1 shows text for Start, the win wait and the loss wait. Other
		// modes, in EndTime, slide the defeat image (row 41) or victory image (row 40) in from the
		// left while int_daoTime is above 5500: mh = -w + (w + x) × (500 - (daoTime - 5500)) / 500
		// moves from -w at 6000 to x at 5500. The victory banner then shows five empty stars with
		// curStarNum of them filled.
		if (GameControlCom.iptvType == 1) {
			if (Game.gameData.dat_byte[byte_Round_state] == State_Start) {
				int y;
				y = (Windows.height - (Pub.fontHeight + 10) * 2 - 10) / 2;
				JDraw.fillRect(g, 0, y, Windows.width, (Pub.fontHeight + 10) * 2 + 10, 0x0);
				String s = "第" + Game.gameData.dat_byte[byte_Cur_Rounds] + "波";
				JDraw.drawString(g, s, (Windows.width - Pub.font.stringWidth(s)) / 2, y + 10, 0xfff000);
				s = "点击OK键开始";
				if (Windows.times % 10 < 7)
					JDraw.drawString(g, s, (Windows.width - Pub.font.stringWidth(s)) / 2, y + 20 + Pub.fontHeight, 0xffffff);
			} else if (Game.gameData.dat_byte[byte_Round_state] == State_EndTimeWait) {
				int y = (Windows.height - (Pub.fontHeight + 10) - 10) / 2;
				JDraw.fillRect(g, 0, y, Windows.width, Pub.fontHeight + 10 + 10, 0x0);
				if (Windows.times % 3 < 2) {
					String s = "胜利!";
					JDraw.drawString(g, s, (Windows.width - Pub.font.stringWidth(s)) / 2, y + 10, 0xfff000);
				}
			} else if (Game.gameData.dat_byte[byte_Round_state] == State_EndTimeWait_Fail) {
				int y = (Windows.height - (Pub.fontHeight + 10) - 10) / 2;
				JDraw.fillRect(g, 0, y, Windows.width, Pub.fontHeight + 10 + 10, 0x0);
				String s = "失败!";
				JDraw.drawString(g, s, (Windows.width - Pub.font.stringWidth(s)) / 2, y + 10, 0xff0000);
			}
		} else {
			if (Game.gameData.dat_byte[byte_Round_state] == State_EndTime
					&& (Game.gameData.dat_byte[byte_end_state] == 2 || Game.gameData.dat_byte[byte_end_state] == 3)) {
				CommData[] data;
				if (GameControlCom.isHD)
					data = Manage.getCommData(11);
				else
					data = Manage.getCommData(14);
				CommData daOne = data[0];
				short[] data1 = daOne.data_shorts[41];
				int t = (Windows.height - data1[1] - 20) / 2;
				JDraw.fillRGBRect(g, 0, t, Windows.width, data1[1] + 20, 2089, 160);
				System.out.println(Game.gameData.dat_int[int_daoTime]);
				if (Game.gameData.dat_int[int_daoTime] < 5500) {

					JDraw.drawMuchImage(g, 41, (Windows.width - data1[0]) / 2, t + 10, data1[0], data1[1]);
				} else {
					int x = (Windows.width - data1[0]) / 2;
					int mh = -data1[0] + (data1[0] + x) * (500 - (Game.gameData.dat_int[int_daoTime] - 5500)) / 500;
					JDraw.drawMuchImage(g, 41, mh, t + 10, data1[0], data1[1]);
				}

			} else if (Game.gameData.dat_byte[byte_Round_state] == State_EndTime
					&& (Game.gameData.dat_byte[byte_end_state] == 0 || Game.gameData.dat_byte[byte_end_state] == 1)) {
				CommData[] data;
				if (GameControlCom.isHD)
					data = Manage.getCommData(11);
				else
					data = Manage.getCommData(14);
				CommData daOne = data[0];
				short[] data1 = daOne.data_shorts[40];
				int t = (Windows.height - data1[1] - 20) / 2;
				JDraw.fillRGBRect(g, 0, t, Windows.width, data1[1] + 20, 2089, 160);
				if (Game.gameData.dat_int[int_daoTime] < 5500) {
					JDraw.drawMuchImage(g, 40, (Windows.width - data1[0]) / 2, t + 10, data1[0], data1[1]);
					short[] datas = Manage.getOneUIData(174);
					int sh=170;
					if(!GameControlCom.isHD )sh=100;
					for (int i = 0; i < 5; i++)
						JDraw.drawImage(g, 174, (Windows.width - datas[2] * 5) / 2 + datas[2] * i, t +sh);
					for (int i = 0; i < curStarNum; i++)
						JDraw.drawImage(g, 173, (Windows.width - datas[2] * 5) / 2 + datas[2] * i, t + sh);

				} else {
					int x = (Windows.width - data1[0]) / 2;
					int mh = -data1[0] + (data1[0] + x) * (500 - (Game.gameData.dat_int[int_daoTime] - 5500)) / 500;
					JDraw.drawMuchImage(g, 40, mh, t + 10, data1[0], data1[1]);
					short[] datas = Manage.getOneUIData(174);
					x -= (Windows.width - datas[2] * 5) / 2;
					
					int sh=170;
					if(!GameControlCom.isHD )sh=100;
					if(GameControlCom.isHD ){
					for (int i = 0; i < 5; i++)
						JDraw.drawImage(g, 174, mh + x + 170 + datas[2] * i, t + sh);
					}
					else{
						for (int i = 0; i < 5; i++)
							JDraw.drawImage(g, 174, mh + x + 100 + datas[2] * i, t + sh);
							
					}
				}

			}
		}
	}

	/**
	 * Paints visible overlays of both lists, then the reward effects under the getNums lock.
	 */
	public void drawAnimal(MyGraphics g) {
		for (int i = 0; i < myAnimal.size(); i++) {
			Player player = (Player) myAnimal.elementAt(i);
			if (Pub.getBooleanData(player.data_byte, 4)) {
				player.paint(g);
			}
		}
		for (int i = 0; i < showAnimals.size(); i++) {
			Player player = (Player) showAnimals.elementAt(i);
			if (Pub.getBooleanData(player.data_byte, 4)) {
				player.paint(g);
			}
		}
		synchronized (getNums) {
			for (int i = 0; i < getNums.size(); i++) {
				GetGoods get = (GetGoods) getNums.elementAt(i);
				get.paint(g);
			}
		}
	}

	/**
	 * 画各种血条
	 */
	public static void drawTileBloods(MyGraphics g, int x, int y, int w, int per, int id, int mlen, boolean left) {
		int length = w * per / 100;
		if (length == 0)
			return;
		short[] uidata = Manage.getOneUIData(id);
		if (uidata != null) {
			ImageData img = Manage.getImage(uidata[4], g);
			int movx = w - length;
			if (left)
				movx = 0;
			if (length > mlen * 2) {
				JDraw.setClip(g, x + movx, y, mlen, uidata[3]);
				JDraw.drawImage(g, img, x + movx, y, uidata[0], uidata[1], mlen, uidata[3]); // 左边
				int max = (length - mlen * 2) / mlen;
				int sy = (length - mlen * 2) % mlen;
				int startx = uidata[2] / 2 - mlen / 2 + uidata[0];
				for (int i = 0; i < max; i++) {
					JDraw.setClip(g, x + movx + (i + 1) * mlen, y, mlen, uidata[3]);
					JDraw.drawImage(g, img, (i + 1) * mlen + (x + movx), y, startx, uidata[1], mlen, uidata[3]); // 中间
				}
				if (sy > 0) {
					JDraw.setClip(g, x + movx + (max + 1) * mlen, y, sy, uidata[3]);
					JDraw.drawImage(g, img, (max + 1) * mlen + (x + movx), y, startx, uidata[1], sy, uidata[3]); // 中间
				}
				JDraw.setClip(g, x + movx + length - mlen, y, mlen, uidata[3]);
				JDraw.drawImage(g, img, x + movx + length - mlen, y, uidata[0] + uidata[2] - mlen, uidata[1], mlen, uidata[3]); // 右边
			} else {
				JDraw.setClip(g, x + movx, y, mlen / 2, uidata[3]);
				JDraw.drawImage(g, img, x + movx, y, uidata[0], uidata[1], length - mlen / 2, uidata[3]); // 左边
				JDraw.setClip(g, x + movx + (mlen / 2), y, mlen / 2, uidata[3]);
				JDraw.drawImage(g, img, x + movx + mlen / 2, y, uidata[0] + uidata[2] - mlen / 2, uidata[1], mlen / 2, uidata[3]); // 右边
			}
		}
	}

	/**
	 * 画各种血条
	 */
	public static void drawBloods(MyGraphics g, int x, int y, int w, int per, int id) {
		int length = w * per / 100;
		if (length == 0)
			return;
		short[] uidata = Manage.getOneUIData(id);
		ImageData img = Manage.getImage(uidata[4], g);
		int cir = 5;
		if (length > 6) {
			JDraw.setClip(g, x, y, length - cir, uidata[3]);
			JDraw.drawImage(g, img, x, y, uidata[0], uidata[1], length - cir, uidata[3]); // 左边
			int i = x + length - cir;
			JDraw.setClip(g, i, y, cir, uidata[3]);
			JDraw.drawImage(g, img, i, y, uidata[0] + uidata[2] - cir, uidata[1], cir, uidata[3]); // 右边
		} else {
			JDraw.setClip(g, x, y, cir, uidata[3]);
			JDraw.drawImage(g, img, x, y, uidata[0], uidata[1], length - cir, uidata[3]); // 左边
			JDraw.setClip(g, x + cir, y, cir, uidata[3]);
			JDraw.drawImage(g, img, x + cir, y, uidata[0] + uidata[2] - cir, uidata[1], 3, uidata[3]); // 右边
		}
	}

	/** 暂停判断 */
	@Override
	public boolean pauseGame() {
		// The game counts as paused while any UI component is open or after the round has reached
		// End.
		int qid = GameControlCom.qid;
		return (!ui.isEmpty()) || Game.gameData.dat_byte[byte_Round_state] == State_End;
	}

	@Override
	public void setUI(UIManage ui) {
		this.ui = ui;
	}

	/** 玩家操作 */
	@Override
	public boolean listenPlayer() {
		// Player input is accepted only in the Gaming state.
		return Game.gameData.dat_byte[byte_Round_state] == State_Gaming;
	}

	/**
	 * iptvType 1 keys: 1-4 summon cards 0-3, 7-9 use the hero's first three skills, and 6 and 0
	 * run the frame's left command. Other ids, and other modes, do nothing.
	 */
	@Override
	public void doFunctionKeys(int id) {
		if (GameControlCom.iptvType == 1) {
			if (id == 1)
				addSoldier(0);
			else if (id == 2)
				addSoldier(1);
			else if (id == 3)
				addSoldier(2);
			else if (id == 4)
				addSoldier(3);
			else if (id == 7) {
				Skill skill = (Skill) Game.control.mySkill.elementAt(0);
				Skill.useSkill(skill.getId() / 10000, Game.control, null, true);
			} else if (id == 8) {
				Skill skill = (Skill) Game.control.mySkill.elementAt(1);
				Skill.useSkill(skill.getId() / 10000, Game.control, null, true);

			} else if (id == 9) {
				Skill skill = (Skill) Game.control.mySkill.elementAt(2);
				Skill.useSkill(skill.getId() / 10000, Game.control, null, true);
			} else if (id == 6 || id == 0)
				ui.deal.doDefineOrder(Windows.getWindow().frame.leftCommand, null);
		}
	}

	/**
	 * Ends the wave as a loss. close true (time-out) sets end_state 3 and false sets 2; the banner
	 * timer restarts and the state jumps to EndTime.
	 */
	public void over(boolean close) {
		Frame.closeSound(2);
		if (GameControlCom.iptvType == 1)
			Game.gameData.dat_int[int_daoTime] = 100;
		else
			Game.gameData.dat_int[int_daoTime] = Ending_Time;
		if (close)
			Game.gameData.dat_byte[byte_end_state] = 3;
		else
			Game.gameData.dat_byte[byte_end_state] = 2;
		Game.gameData.dat_byte[byte_Round_state] = State_EndTime;
		frame.playSound(107);
	}

	@Override
	public void setMove(short[] data) {

	}

	public void openHint(String s) {
		UIMenu uimenu = new UIMenu(19);
		uimenu.init(s);
		ui.addCom(uimenu);
	}

	public static boolean hide = false;

	@Override
	public void doInitMap(byte[] temp) {

	}

	/**
	 * Handles script events shaped {.., .., 79, kind, args...}. Kind 1 highlights buttons event[4]
	 * to event[5] - 1 with animation 215 above each and plays coin animation 241. Kind 2 queues
	 * event[4..] into waitDorun as {delay, action}. Kind 3 hands the hero to the player and puts
	 * it on the map. Kind 5 tries creatBoss (iptvType 0). Kinds 6 and 8 open menus 40 and 42. Kind
	 * 7 opens menu 41 about a unit picked by event[4]; for 5 that is the live boss whose position
	 * type is event[5].
	 */
	@Override
	public void doOneGameEvent(Object obj) {
		if (obj instanceof short[]) {
			short[] event = (short[]) obj;
			if (event[2] == 79) {
				if (event[3] == 1) {
					HintTwo hint = new HintTwo();
					int[][] animals = new int[event[5] - event[4]][3];
					for (int i = 0; i < animals.length; i++) {
						animals[i][0] = 215;
						animals[i][1] = button[event[4] + i][0] + button[event[4] + i][2] / 2;
						animals[i][2] = button[event[4] + i][1] - 20;
					}
					int[][] pos = new int[event[5] - event[4]][4];
					for (int i = 0; i < animals.length; i++) {
						pos[i][0] = button[event[4] + i][0];
						pos[i][1] = button[i][1];
						pos[i][2] = button[i][2];
						pos[i][3] = button[i][3];
					}
					hint.init(animals, pos);
					ui.addHintCom(hint);
					MyGame.addMoneysAnimal(241);

				} else if (event[3] == 2) {
					short[] events = new short[event.length - 4];
					System.arraycopy(event, 4, events, 0, events.length);
					waitDorun.addElement(events);
				} else if (event[3] == 3) {
					Pub.setByteData(Game.gameData.dat_byte, MyGame.byte_control_hero, (byte) 0);
					if (Game.map.player.indexOf(Game.control) == -1)
						Game.map.player.addElement(Game.control);
				} else if (event[3] == 5) {
					if (GameControlCom.iptvType == 0)
						creatBoss();
				} else if (event[3] == 6) {
					UIMenu uimenu = new UIMenu(40);
					uimenu.init();
					ui.addCom(uimenu);
				} else if (event[3] == 7) {
					System.out.println("77777");
					UIMenu uimenu = new UIMenu(41);
					uimenu.init();
					if (event[4] == 0){
						uimenu.point[1][2] = 165;
						uimenu.fig = UpList.getFigure(5);
					}
					else if (event[4] == 1){
						uimenu.point[1][2] = 166;
						uimenu.fig = UpList.getFigure(1);
					}
					else if (event[4] == 2){
						uimenu.point[1][2] =167;
						uimenu.fig = UpList.getFigure(3);
					}else if (event[4] == 3){
						uimenu.point[1][2] = 168;
						uimenu.fig = UpList.getFigure(4);
					}
					else if (event[4] == 4){
						uimenu.point[1][2] = 169;
						uimenu.fig = UpList.getFigure(2);
					}
					else if (event[4] == 5){
						uimenu.point[1][2] = 171;
						for (int i = 0; i < Game.map.player.size(); i++) {
							Figure fig = (Figure) Game.map.player.elementAt(i);
							if (Pub.getByteData(fig.data_byte, Figure.byte_bossType) == 1)
								if (fig.getPosType() == event[5]) {
									uimenu.fig = fig;
									break;
								}
						}
					}
					ui.addCom(uimenu);
				} else if (event[3] == 8) {
					UIMenu uimenu = new UIMenu(42);
					uimenu.init();
					ui.addCom(uimenu);
				}
			}
		}
	}

	/**
	 * In Start it switches to Countdown with int_daoTime at 0 and returns true. In any other state
	 * it changes nothing and returns false.
	 */
	@Override
	public boolean readyToGame() {
		if (Game.gameData.dat_byte[byte_Round_state] == State_Start) {
			Game.gameData.dat_byte[byte_Round_state] = State_Countdown;
			Game.gameData.dat_int[int_daoTime] = 0;
			return true;
		}
		return false;
	}

	/**
	 * endtime is the frame count of the end wait. soldierNum holds the live units per card, which
	 * initMyPlayers raises and monsterDead lowers.
	 */
	public int endtime = 0;
	public int[] soldierNum = new int[4];

	/**
	 * Bookkeeping when a figure dies. Ordinary enemies leave the enemy count, their lane and the
	 * boss count. The enemy tower (special flag 1) starts the 2 s win wait and grades stars from
	 * the share of wave time left: 70% or more gives 5, and 50, 30, 20 and 10% give 4 down to 1;
	 * overTime forces 0. On the player side, ordinary units leave the counts and their lane, the
	 * player tower starts the loss wait, and the hero gets a revive timer.
	 */
	@Override
	public void monsterDead(Figure figure) {
		if (figure.getGroup() == monster_Enemy) {
			if (Pub.getByteData(figure.data_byte, Figure.byte_isSpecialMonster) < 1) {
				Game.gameData.dat_short[short_allMonster_nums]--;
				byte road = Pub.getByteData(figure.data_byte, Figure.byte_road_id);
				synchronized (roadAll[road]) {
					roadAll[road].removeElement(figure);
				}

				if (Pub.getByteData(figure.data_byte, Figure.byte_bossType) == 1)
					hasBoss--;
				if (GameControlCom.iptvType == 1)
					Game.map.player.removeElement(figure);
			} else if (Pub.getByteData(figure.data_byte, Figure.byte_isSpecialMonster) == 1) {
				endtime = 2000 / Windows.waitTimes;
				Game.gameData.dat_byte[byte_Round_state] = State_EndTimeWait;
				Pub.setBooleanData(figure.data_byte, Figure.byte_visible, true);
				CommData cmdd = Manage.getCommDataForOneExcel(144);
				short[] get = cmdd.data_shorts[Game.gameData.dat_byte[byte_Cur_Rounds]];
				// Example: 180 s left of a 300 s wave gives per 60 and 4 stars.
				int per = Game.gameData.dat_int[int_time] * 100 / (get[4] * 1000);
				if (per >= 70) {
					star_round[Game.gameData.dat_byte[byte_Cur_Rounds]] = 5;
				} else if (per >= 50)
					star_round[Game.gameData.dat_byte[byte_Cur_Rounds]] = 4;
				else if (per >= 30)
					star_round[Game.gameData.dat_byte[byte_Cur_Rounds]] = 3;
				else if (per >= 20)
					star_round[Game.gameData.dat_byte[byte_Cur_Rounds]] = 2;
				else if (per >= 10)
					star_round[Game.gameData.dat_byte[byte_Cur_Rounds]] = 1;
				if (overTime)
					star_round[Game.gameData.dat_byte[byte_Cur_Rounds]] = 0;
			}
		} else {

			if (Pub.getByteData(figure.data_byte, Figure.byte_isSpecialMonster) != 1) {
				// The hero is not part of short_mine_num, so only other units decrement it.
				if (figure != Game.control)
					Game.gameData.dat_short[short_mine_num]--;
				byte road = Pub.getByteData(figure.data_byte, Figure.byte_road_id);
				for (int i = 0; i < 4; i++) {
					if (showFigures[i] == null)
						continue;
					// Units are matched to their card by data id, to lower that card's live count.
					if (Pub.getShortData(figure.data_short, Figure.short_dbId) == Pub.getShortData(showFigures[i].data_short, Figure.short_dbId)) {
						soldierNum[i]--;
						break;
					}
				}
				if (Game.gameData.dat_byte[byte_Cur_Rounds] == 1)
					Event.addEvents(16);
				Vector vector = roadAll[road];
				synchronized (vector) {
					roadAll[road].removeElement(figure);
				}
			} else {
				endtime = 2000 / Windows.waitTimes;
				Game.gameData.dat_byte[byte_Round_state] = State_EndTimeWait_Fail;
				figure.setAction((byte) 9);
				Pub.setBooleanData(figure.data_byte, Figure.byte_visible, true);
			}
			if (figure == Game.control) {
				deadTimes++;
				int rtime = Pub.getShortData(Game.control.data_short, Figure.short_refurbish);
				System.out.println("等待复活时间 -  " + rtime * 1000 / Windows.waitTimes);
				// The revive wait is converted from seconds to frames; 10 s at 50 ms gives 200.
				Pub.setShortData(Game.control.data_short, Figure.short_nowWaitTime, (short) (rtime * 1000 / Windows.waitTimes));
				Pub.setBooleanData(figure.data_byte, Figure.byte_visible, false);
			} else if (Pub.getByteData(figure.data_byte, Figure.byte_isSpecialMonster) != 1) {
				Pub.setBooleanData(figure.data_byte, Figure.byte_visible, false);
				if (GameControlCom.iptvType == 1)
					Game.map.player.removeElement(figure);
			}
		}
	}

	/**
	 * Win screen. The clear reward loses the share of itself equal to the tower's lost hp
	 * fraction, and the remaining seconds are added; for iptvType 1, 20 per hero death is also
	 * subtracted. The result is floored at 0. qid 5 adds 500 on every 10th round after the first.
	 * Example: a reward of 500, the tower at 800 of 1000 hp (add 100) and 90 s left give 490.
	 */
	public void showOverMenu() {
		int[] coins = getRewardCoin();
		Result res = new Result();
		int hp = Pub.getIntData(myTower.data_int, Figure.int_hp);
		int maxHp = Pub.getIntData(myTower.data_int, Figure.int_maxHp);
		int add = coins[1] * (maxHp - hp) / maxHp;
		res.showNums[0][0] = coins[1];
		res.showNums[1][0] = maxHp - hp;
		res.showNums[2][0] = Game.gameData.dat_int[int_time] / 1000;
		if (GameControlCom.iptvType == 1)
			res.showNums[3][0] = coins[1] - add - deadTimes * 20 + res.showNums[2][0];
		else
			res.showNums[3][0] = coins[1] - add + res.showNums[2][0];
		if (res.showNums[3][0] < 0)
			res.showNums[3][0] = 0;
		if (GameControlCom.qid == 5) {
			if (Game.gameData.dat_byte[byte_Cur_Rounds] > 1) {
				if (Game.gameData.dat_byte[byte_Cur_Rounds] % 10 == 0) {
					res.showNums[3][0] += 500;
				}
			}
		}
		// The total is stored in int_addCoins before either the alert (iptvType 1) or the Result
		// screen is shown.
		Game.gameData.dat_int[int_addCoins] = res.showNums[3][0];
		if (GameControlCom.iptvType == 1) {
			StringBuffer temps = new StringBuffer();
			temps.append(TextArea.colorSign);
			temps.append('\u0012');
			if(Game.gameData.dat_byte[byte_Cur_Rounds]>=28)
				temps.append("游戏已全部通关=").append(res.showNums[0][0]).append("\n");
			else 
				temps.append("通关=").append(res.showNums[0][0]).append("\n");
			temps.append("我方基地损失生命=").append(res.showNums[1][0]).append("\n");
			temps.append("英雄死亡次数=").append(deadTimes).append("\n");
			temps.append("总共得分=").append((coins[1] - add -( deadTimes * 20 ) + res.showNums[2][0])).append("\n");
			temps.append("奖励金币=").append(500);
			if(Game.gameData.dat_byte[byte_Cur_Rounds]>=28)
				 ui.setAlert("全部胜利!", temps.toString(),
					new String[] { "返回菜单" },
					new short[] { 3200 });
			else if(Game.gameData.dat_byte[byte_Cur_Rounds]==4)
				ui.setAlert("恭喜过关!", temps.toString(),
						new String[] { "下一关" },
						new short[] { 3124 });
			else ui.setAlert("恭喜过关!", temps.toString(),
				new String[] { "下一关" },
				new short[] { 3120 });
			addgameScores = ( (coins[1] - add - (deadTimes * 20) + res.showNums[2][0]));
		} else {
			// Crystal reward: qid 5 grants 2, or 3 on every 10th round; other qids grant 1.
			if (GameControlCom.qid == 5) {
				Game.gameData.dat_int[MyGame.int_addCrystal] = 2;
				if (Game.gameData.dat_byte[byte_Cur_Rounds] > 1) {
					if (Game.gameData.dat_byte[byte_Cur_Rounds] % 10 == 0) {
						Game.gameData.dat_int[MyGame.int_addCrystal]++;
					}
				}
			} else
				Game.gameData.dat_int[MyGame.int_addCrystal] = 1;
			res.init();
			ui.addCom(res);
			if (GameControlCom.qid == 5) {
				GameControlCom.sdk.handAddAdv(3);
			}

		}
	}

	public Player showGuan = null;

	@Override
	public void paintScal(MyGraphics g) {
	}

	public int[] point = null;

	public int[][] button = null;

	/**
	 * Price from column cur of row curLevel in table 143, or 0 past the end of the table.
	 */
	public static int getUpFigurelevelCoin(int curLevel, int cur) {
		CommData cmd = Manage.getCommDataForOneExcel(143);
		short[][] moneys = cmd.data_shorts;
		if (moneys.length > curLevel)
			return (int) (moneys[curLevel][cur]);
		else
			return 0;
	}

	/**
	 * Same lookup, using the figure's own level as the row.
	 */
	public static int getUpFigurelevelCoin(Figure figure, int cur) {
		int level = Pub.getShortData(figure.data_short, Figure.short_level);
		CommData cmd = Manage.getCommDataForOneExcel(143);
		short[][] moneys = cmd.data_shorts;
		if (moneys.length > level)
			return (int) (moneys[level][cur]);
		else
			return 0;
	}

	/**
	 * One-time setup. It allocates fresh 30-entry data arrays and the star table, and uses a
	 * three-lane spawn order for iptvType 1. The starting round comes from testRound and the
	 * starting coins from column 2 of that round's table 144 row. For iptvType 0 the ck and cz
	 * offsets are added and the overlay animations are created, with hpAlert starting hidden. It
	 * ends by computing tower income.
	 */
	@Override
	public void initGame() {
		waitDorun = new Vector();
		MapEngine.clear = true;
		Game.gameData.dat_byte = new byte[30];
		Game.gameData.dat_short = new short[30];
		Game.gameData.dat_int = new int[30];
		Game.gameData.data_bytes = new byte[5][10];
		star_round = new byte[100];
		if (GameControlCom.iptvType == 1) {
			roadQue = new byte[] { 2, 1, 3 };
		}
		int qid = GameControlCom.qid;
		Game.gameData.dat_byte[byte_Cur_Rounds] = (byte) testRound;
		CommData cmd = Manage.getCommDataForOneExcel(144);
		short[] get = cmd.data_shorts[Game.gameData.dat_byte[byte_Cur_Rounds]];
		Game.gameData.dat_int[int_coins] = get[2];
		if (GameControlCom.iptvType == 0) {
			Game.gameData.dat_int[int_coins] += cz;
			Game.gameData.dat_int[int_crystal] += cz;
			Game.gameData.dat_short[short_skill_1_level] += MyGame.ck;
			Game.gameData.dat_short[short_skill_2_level] += MyGame.ck;
			Game.gameData.dat_short[short_skill_3_level] += MyGame.ck;
			Game.gameData.dat_short[short_skill_4_level] += MyGame.ck;

			Game.gameData.dat_short[MyGame.short_monster_1_level] += MyGame.ck;
			Game.gameData.dat_short[MyGame.short_monster_2_level] += MyGame.ck;
			Game.gameData.dat_short[MyGame.short_monster_3_level] += MyGame.ck;
			Game.gameData.dat_short[MyGame.short_monster_4_level] += MyGame.ck;
			Game.gameData.dat_short[MyGame.short_tower_level] += MyGame.ck;
		}
		Game.gameData.dat_short[short_monster_hero_level] += MyGame.ck;
		if (GameControlCom.iptvType == 0) {
			initAnimals(212, 0, 0);
			initAnimals(215, 0, 0);
			initAnimals(217, 0, 0);
			initAnimals(266, 0, 0);
			initAnimals(267, 0, 0);
			initAnimals(238, 0, 0);
			initAnimals(245, 0, 0);
			initAnimals(247, 0, 0);

			initAnimals(253, 0, 0);
			Pub.setBooleanData(hpAlert.data_byte, 4, false);
			if (Pub.resId != 0 && Pub.resId != 11)
				hide = true;
		}

		setTowerAddCoin();
	}

	/**
	 * Coins paid per 10-second payout, from column 9 of the tower level's table 143 row;
	 * setTowerAddCoin refreshes it.
	 */
	public static int addCoinMin = 10;
	public static short tower1[] = new short[] { 14, 23, 24, 25, 26 };
	public static short tower2[] = new short[] { 31, 30, 29, 28, 27 };
	public static short towerLength[] = new short[] { 14, 14, 14, 14, 14 };

	/**
	 * Every branch returns {1}, whatever the wave.
	 */
	public int[] getStudySkill() {
		int wave = Game.gameData.dat_byte[byte_Cur_Rounds];
		if (wave == 1)
			return new int[] {
				1
		};
		if (wave == 2)
			return new int[] {
				1
		};
		else if (wave == 3)
			return new int[] {
				1
		};
		else if (wave == 4)
			return new int[] {
				1
		};
		return new int[] {
			1
		};
	}

	/**
	 * Buys the next tower level: coins for qid 7 and 11, crystals otherwise, at the
	 * getTowerUpMoney price read before the level changes. It then raises the stored level and
	 * refreshes income.
	 */
	public static void setNextTowerLevel() {
		Frame.playSound(123);
		if (GameControlCom.qid == 7 || GameControlCom.qid == 11)
			Game.gameData.dat_int[int_coins] -= getTowerUpMoney();
		else
			Game.gameData.dat_int[int_crystal] -= getTowerUpMoney();
		Game.gameData.dat_short[MyGame.short_tower_level]++;
		Pub.getIntData(myTower.data_int, Figure.int_hp);
		Pub.getIntData(myTower.data_int, Figure.int_maxHp);
		setTowerAddCoin();
	}

	/**
	 * Income for the current tower level; it becomes 0 once the level is beyond the table.
	 */
	public static void setTowerAddCoin() {
		CommData cmd = Manage.getCommDataForOneExcel(143);
		short[][] moneys = cmd.data_shorts;
		int level = Game.gameData.dat_short[short_tower_level] % MyGame.ck;
		if (level > moneys.length - 1)
			addCoinMin = 0;
		else
			addCoinMin = moneys[level][9];
	}

	/**
	 * Summon request for card i, accepted only in Gaming. It needs a template, no global cooldown,
	 * enough coins (% cz) and a card cooldown below 1; iptvType 1 also caps live units at 12. On
	 * success the price is paid, the unit is spawned and the card cooldown is set to its max. A
	 * cooling card shows animation 253. Lacking coins shows an exchange alert, a notice or menu
	 * 27, depending on mode and qid.
	 */
	public void addSoldier(int i) {
		if (Game.gameData.dat_byte[byte_Round_state] != State_Gaming)
			return;
		if (MyGame.showFigures[i] != null && curCoolTime <= 0) {
			int curMoneys = getCreatFigureCoin(MyGame.showFigures[i], i);
			int iptvType = GameControlCom.iptvType;
			if (Game.gameData.dat_int[int_coins] % cz >= curMoneys) {
				if (Game.gameData.dat_short[i * 2 + MyGame.short_create_1] < 1) {
					if (GameControlCom.iptvType == 1 && soldierNum[0] + soldierNum[1] + soldierNum[2] + soldierNum[3] >= 12) {
						Frame.setYellowTextOnScreen("上阵士兵已达总数上限，无法再进行召唤！");
					} else {
						Game.gameData.dat_int[int_coins] -= curMoneys;
						if (GameControlCom.iptvType == 1) {
							iptvCutCoin = curMoneys;
							ui.deal.doDefineOrder(3121, null);
						}
						initMyPlayers(i);
						if (coolTimePlayer != null) {
							coolTimePlayer.setAction((byte) 0);
						}
						Game.gameData.dat_short[i * 2 + MyGame.short_create_1] = Game.gameData.dat_short[i * 2 + MyGame.short_createMax_1];
					}

				} else {
					setAnimalShow(253);
				}
			} else {
				if (GameControlCom.iptvType == 1) {
					UIManage ui = this.ui;
					String s = TextArea.colorSign + "" + (char) 18 + "金币不足,是否用元宝兑换金币?";
					ui.setAlert("对不起", s, new String[] { "返回", "兑换" }, new short[] { 0, 3100 });
				} else {
					if (GameControlCom.qid == 2 || GameControlCom.qid == 5) {
						UIMenu uimenu = new UIMenu(19);
						if (GameControlCom.qid == 5)
							uimenu.init(TextArea.colorSign + "" + (char) 18 + "You do not have enough coins");
						else
							uimenu.init(Manage.getIndexString(11));
						uimenu.init();
						ui.addCom(uimenu);
					} else {
						UIMenu uimenu = new UIMenu(27);
						uimenu.init(Manage.getIndexString(11));
						uimenu.point[0][7] = 1023;
						ui.addCom(uimenu);
					}
				}
			}
		} else if (curCoolTime > 0) {
			setAnimalShow(253);
		}
	}

	public int cutTime = -1;
	public boolean dochangeMap = false;
	/**
	 * Delayed actions {frames, action} queued by event 79 kind 2 and run by the Gaming tick.
	 */
	public Vector waitDorun = new Vector();

	/**
	 * Clears map figures and doors before a map change.
	 */
	@Override
	public void gotoMapBefore() {
		Game.map.player.removeAllElements();
		Game.map.door.removeAllElements();
	}

	/**
	 * Prepares the round's key figures. It finds both towers among map figures with special flag
	 * 1, and creates the hero from template 4 when none exists yet. It then resets the hero's
	 * position (x by mode, y from a player-side lane), movement, target and flags. On round 1
	 * byte_control_hero is set to 1; event 79 kind 3 later sets it to 0 and adds the hero to the
	 * map. Later rounds add the hero right away.
	 */
	public void setGeneral() {
		Game.gameData.dat_byte[MyGame.byte_addHp_State] = 0;
		for (int i = 0; i < Game.map.player.size(); i++) {
			Figure fig = (Figure) Game.map.player.elementAt(i);
			if (Pub.getByteData(fig.data_byte, Figure.byte_isSpecialMonster) == 1) {
				if (Pub.getByteData(fig.data_byte, Figure.byte_group) != monster_Enemy)
					myTower = fig;
				else
					enemyTower = fig;
			}
		}
		if (Game.control == null) {
			Game.control = showFigures[4];
			Game.control.init();
			Pub.setIntData(Game.control.data_int, Figure.int_id,
					Pub.getShortData(Game.control.data_short, Figure.short_dbId) * 1000 + Game.map.player.size());
			Game.control.mySkill = new Vector();
			if (testLevel != 1)
				Pub.setShortData(Game.control.data_short, Figure.short_level, (short) testLevel);
			Manage.initFigure(Game.control);
			Game.control.resetSkillTime();
		}
		int[] pos = setFigureOnPos(false);
		if (GameControlCom.iptvType == 1) {
			Game.control.setAx(70);
		} else {
			if(GameControlCom.isHD )
				Game.control.setAx(430);
			else Game.control.setAx(260);
			
		}
		Game.control.setAy(pos[1]);
		Game.control.sleep();
		Game.control.unLocker();
		Pub.setIntData(Game.control.data_int, Figure.int_gotoX, 0);
		Pub.setIntData(Game.control.data_int, Figure.int_gotoY, 0);
		Pub.setByteData(Game.control.data_byte, Figure.byte_runStatus, (byte) 0);
		Pub.setByteData(Game.control.data_byte, Figure.byte_getRoadMode, (byte) 0);
		Pub.setByteData(Game.control.data_byte, Figure.byte_isSpecialMonster, (byte) 0);
		Pub.setShortData(Game.control.data_short, Figure.short_mapId, (short) Game.map.id);
		Pub.setByteData(Game.gameData.dat_byte, MyGame.byte_control_hero, (byte) 0);
		Game.control.player.setDir((byte) 0);
		if (Game.gameData.dat_byte[byte_Cur_Rounds] != 1) {
			Pub.setByteData(Game.gameData.dat_byte, MyGame.byte_control_hero, (byte) 0);
			if (Game.map.player.indexOf(Game.control) == -1)
				Game.map.player.addElement(Game.control);
		} else
			Pub.setByteData(Game.gameData.dat_byte, MyGame.byte_control_hero, (byte) 1);
	}

	/**
	 * Sets up a wave, and the order of steps matters. Lanes are recreated before templates and
	 * placement. Templates exist before setGeneral can create the hero from slot 4. setGeneral
	 * finds the towers before their levels are set to the round number. The method also resets
	 * counters, timers, boss state and camera, shows the mission or upgrade screen, pays queued
	 * coins and saves progress.
	 */
	@Override
	public void initThisRound(boolean reset) {
		getNums = new Vector();
		if (Game.gameData.dat_int[MyGame.int_crystal] < MyGame.cz)
			Game.gameData.dat_int[MyGame.int_crystal] = MyGame.cz;
		Game.gameData.dat_byte[byte_addHp_State] = 0;
		setAnimalNoShow();
		CommData cmd = Manage.getCommDataForOneExcel(140);
		if (cmd == null)
			return;
		CommData cmds = Manage.getCommDataForOneExcel(141);
		short[] ss = cmds.data_shorts[Game.gameData.dat_byte[byte_Cur_Rounds] - 1];
		// 开始
		if(GameControlCom.isHD )
		Game.gameData.dat_short[short_creatMonster_Frame] = 800;
		else 
		Game.gameData.dat_short[short_creatMonster_Frame] = 1800;
		// First spawn delay in spawner units: 800 in HD, 1800 otherwise, 400 for iptvType 1.
		// creatEnemyFigure usually lowers it by 10 per frame, so HD waits about 80 frames.
		if (GameControlCom.iptvType == 1)
			Game.gameData.dat_short[short_creatMonster_Frame] = 400;

		
		roadAll = new Vector[5];
		for (int i = 0; i < roadAll.length; i++)
			roadAll[i] = new Vector();
		setCreatWaveFigure(reset);
		Game.gameData.dat_byte[byte_Round_state] = State_Start;
		Game.gameData.dat_int[int_could_Creat_Monster_Nums] = Game.gameData.dat_int[int_all_monsters_num];
		Game.gameData.dat_int[int_Frame] = 0;
		soldierNum = new int[4];
		// For an existing hero, buffs and skills are rebuilt from the stored levels, and then
		// weapon bonuses are added on top.
		if (Game.control != null) {
			Game.control.myBuff = new Vector();
			Manage.initFigureOnlyForData(Game.control);
			Game.control.mySkill = new Vector();
			MyGame.setMonsterAllSkill(Game.control, true);
			Manage.doStudySkillAfter(Game.control);
			Game.control.resetWalk();
			Game.control.resetSkillTime();
			MyGame.resetFigure();
		}
		deadTimes = 0;
		hintCreat = new byte[4];
		setGeneral();
		if (GameControlCom.iptvType == 0) {
			miss = new MissionShow();
			miss.init(Game.gameData.dat_byte[MyGame.byte_Cur_Rounds] - 1);
			ui.addCom(miss);
		}
		if (Game.gameData.dat_byte[MyGame.byte_Cur_Rounds] != 1 || GameControlCom.iptvType != 0) {
			if (Game.control != null)
				if (Game.map.player.indexOf(Game.control) == -1) {
					Game.map.player.addElement(Game.control);
				}

		}
		if (Game.gameData.dat_byte[MyGame.byte_Cur_Rounds] == 1) {
			Game.autoDo = new Vector();
			Manage.myEvents = new short[2][1];
			if (reset)
				if (GameControlCom.iptvType == 0) {
					UIMenu uimenu = new UIMenu(36);
					uimenu.init();
					ui.addCom(uimenu);

				}
		} else {
			if (GameControlCom.iptvType == 0) {
				UpList up = new UpList(true);
				up.init();
				ui.addCom(up);
				GameControlCom.isGaming=false;
				if (GameControlCom.sdk != null)
					GameControlCom.sdk.handRemoveAdv(1);
			}

		}
		// Both towers are levelled to the round number and reinitialised at every wave.
		Pub.setShortData(myTower.data_short, Figure.short_level, (short) Game.gameData.dat_byte[MyGame.byte_Cur_Rounds]);
		Pub.setShortData(enemyTower.data_short, Figure.short_level, (short) Game.gameData.dat_byte[MyGame.byte_Cur_Rounds]);
		Manage.initFigure(myTower);
		Manage.initFigure(enemyTower);
		dochangeMap = true;
		Pub.setByteData(myTower.data_byte, Figure.byte_invincible, (byte) 0);

		setBoxTime();
		System.out.println("当前增加的金币 - " + readyAddCoin);
		if (readyAddCoin > 0) {
			Game.gameData.dat_int[int_coins] += readyAddCoin;
			readyAddCoin=0;
		}
		save();
		Game.gameData.dat_short[MyGame.short_mine_num] = 0;
		Game.gameData.dat_short[MyGame.short_allMonster_nums] = 0;

		CommData cmdd = Manage.getCommDataForOneExcel(144);
		short[] get = cmdd.data_shorts[Game.gameData.dat_byte[MyGame.byte_Cur_Rounds]];
		// Wave time limit in milliseconds, from column 4 of the table 144 row. It is also the base
		// for the star percentage in monsterDead.
		Game.gameData.dat_int[int_time] = get[4] * 1000;
		timeHint[0] = Game.gameData.dat_int[int_time];
		timeHint[1] = 0;
		timeHint[2] = 0;
		curCoolTime = 0;
		MyGame.showAnimals = new Vector();
		if (Game.gameData.dat_byte[byte_Cur_Rounds] == 1)
			playSound();
		if (Game.gameData.dat_byte[byte_Cur_Rounds] == 2)
			hint = true;
		if (GameControlCom.iptvType == 1) {
			Pub.setByteData(Game.control.data_byte, Figure.byte_keyPressed, (byte) 1);
			Pub.setByteData(Game.gameData.dat_byte, MyGame.byte_control_hero, (byte) 0);
			Game.map.setCamera(Game.control);
		} else {
			Game.map.setCamera(null);
		}
		hasAddBoss = new boolean[4];
		ox = -1;
		oy = -1;
		Game.map.setMoveScene(0, 0, false);
		hasBoss = 0;
		bossCreatTime = 0;
		Game.gameData.dat_byte[byte_Round_state] = State_Start;
		iptvTimes = 0;
		if (GameControlCom.iptvType == 1) {
			ui.deal.doDefineOrder(3123, null);
		}
		choose_monster = 0;
		monsterAddNums = 0;
		curStarNum = 0;
		hintTimeOver = false;
		overTime = false;
		Game.gameData.dat_int[int_attackTimes] = 0;
		if (MyGame.testMoneys != 0) {
			Game.gameData.dat_int[int_coins] += MyGame.testMoneys;
			MyGame.testMoneys = 0;
		}
		if (MyGame.testBaoshi != 0) {
			Game.gameData.dat_int[int_crystal] += MyGame.testBaoshi;
			MyGame.testBaoshi = 0;
		}
		if (GameControlCom.sdk != null) {
			GameControlCom.sdk.addOldCoins();
		}
	}

	/**
	 * Box timer: column 1 of the table 141 row at the current round's index, converted from
	 * seconds to milliseconds.
	 */
	public static void setBoxTime() {
		CommData cmd = Manage.getCommDataForOneExcel(144);

		cmd = Manage.getCommDataForOneExcel(141);
		Game.gameData.dat_int[MyGame.int_DaoTimeBox] = cmd.data_shorts[Game.gameData.dat_byte[MyGame.byte_Cur_Rounds]][1] * 1000;
	}

	/**
	 * Builds (all true) or refreshes (all false) a figure's skills. For each occupation skill id
	 * after the first, table 43 gives its starting row. Passive types 10-13 are skipped at level 0
	 * and otherwise offset by their stored level; start row 40 with a stored 10003 gives row 43.
	 * New skills are appended, or replace the entry with the same state id. A refresh ends by
	 * re-running the post-study step.
	 */
	public static void setMonsterAllSkill(Figure fig, boolean all) {
		byte occ = Pub.getByteData(fig.data_byte, Figure.byte_occupation);
		if (all) {
			fig.mySkill = new Vector();
			Manage.monsterStudySkill(
					fig,
					occ,
					false,
					Pub.getShortData(fig.data_short, Figure.short_level));
		}
		short[] skillIds = Manage.getThisOccupationSkill(occ, false);
		CommData cmd = Manage.getCommDataForOneExcel(43);
		short[][] skillStateStarts = cmd.data_shorts;
		for (int i = 1; i < skillIds.length; i++) {
			int row = -1;
			for (int m = 0; m < skillStateStarts.length; m++) {
				if (skillStateStarts[m][0] == skillIds[i]) {
					row = skillStateStarts[m][1];
					break;
				}
			}
			if (row == -1)
				continue;
			if (skillIds[i] == 10) {
				if (Game.gameData.dat_short[short_skill_1_level] % MyGame.ck == 0)
					continue;
				else
					row += Game.gameData.dat_short[short_skill_1_level]
							% MyGame.ck;
			} else if (skillIds[i] == 11) {
				if (Game.gameData.dat_short[short_skill_2_level] % MyGame.ck == 0)
					continue;
				else
					row += Game.gameData.dat_short[short_skill_2_level]
							% MyGame.ck;
			} else if (skillIds[i] == 12) {
				if (Game.gameData.dat_short[short_skill_3_level] % MyGame.ck == 0)
					continue;
				else
					row += Game.gameData.dat_short[short_skill_3_level]
							% MyGame.ck;
			} else if (skillIds[i] == 13) {
				if (Game.gameData.dat_short[short_skill_4_level] % MyGame.ck == 0)
					continue;
				else
					row += Game.gameData.dat_short[short_skill_4_level]
							% MyGame.ck;
			}
			{
				if (row != -1) {
					if (all) {
						Skill skill = Manage.getOneSkill(row, false);
						if (skill != null) {
							fig.mySkill.addElement(skill);
						}
					} else {
						Skill skill = Manage.getOneSkill(row, false);
						if (skill != null) {
							int index = Skill.getSkillIndexByStateId(skillIds[i], fig);
							if (index != -1) {
								fig.mySkill.setElementAt(skill, index);
							}
						}
					}
				}
			}
		}
		if (!all) {
			System.out.println("=======================重新学习技能=========================");
			Manage.doStudySkillAfter(Manage.initFigureOnlyForData(fig));
		}
	}

	public MissionShow miss = new MissionShow();

	public boolean hint = false;
	public boolean pressed = false;

	/**
	 * Paints left of the pressed portrait; drawHero runs order 1001 when it reaches 0.
	 */
	public byte pressTitle = 0;

	public long pressTime = 0L;

	/**
	 * Global summon cooldown in milliseconds, drained by the Gaming tick and reset to 0 each wave.
	 */
	public short curCoolTime = 0;

	public int presy = 0;

	/**
	 * Tap handling. When uiScalMode is off, x and y are scaled by uiScal_x and uiScal_y per mille.
	 * Cards 0-3 summon during Gaming. Buttons 4-7 fire the hero skill of type i + 6. Button 9
	 * offers tower repair while the hp alert is up, button 8 starts the portrait press, and button
	 * 10 offers a revive while the hero waits. Buttons 11-14 run UI orders. A tap elsewhere during
	 * Gaming, with the hero under control and above the skill row, is stored for pointerReleased.
	 */
	@Override
	public void pointerPressed(int x, int y) {
		if (!Windows.uiScalMode) {
			if (Windows.uiScal_x != 1)
				x = Windows.uiScal_x * x / 1000;
			if (Windows.uiScal_y != 1)
				y = Windows.uiScal_y * y / 1000;
		}
		if (Game.gameData.dat_byte[byte_Round_state] == State_Gaming && button != null && curCreat == null) {
			for (int i = 0; i < 4; i++) {
				if (Pub.isIntersection(x, y, 2, 2, button[i][0], button[i][1], button[i][2], button[i][3])) {
					addSoldier(i);
					return;
				}
			}
		}
		if (curCreat == null) {
			for (int i = 4; i < button.length; i++) {
				if (!Pub.isIntersection(x, y, 2, 2, button[i][0], button[i][1], button[i][2], button[i][3]))
					continue;
				System.out.println("i=" + i);
				if (i < 8) {
					Skill use = null;
					int cur = 0;
					for (int m = 0; m < Game.control.mySkill.size(); m++) {
						Skill skill = (Skill) Game.control.mySkill.elementAt(m);
						if (!Pub.getBooleanData(skill.data_byte, 1)) {
							if (skill.getId() / 10000 == i + 6) {
								use = skill;
								break;
							}
							cur++;
						}
					}
					if (use != null) {
						System.out.println("使用技能- " + use.getId());
						if (Skill.useSkill(use.getId() / 10000, Game.control, null, true) == 5)
							setAnimalShow(266);
						return;
					}
					continue;
				}
				if (i == 9 && Game.gameData.dat_byte[byte_addHp_State] == 1) {
					if (GameControlCom.qid == 2) {
						UIMenu uimenu = new UIMenu(27);
						StringBuffer temp = new StringBuffer();
						temp.append(Manage.getIndexString(8));
						temp.append("200点折合人民币2元,是否购买?");
						uimenu.init(temp.toString());
						ui.addCom(uimenu);
						return;
					}
					UIMenu uimenu = new UIMenu(27);
					// The repair price is column 3 of the round's table 144 row, checked against
					// crystals % cz.
					short[] get = Manage.getCommDataForOneExcel(144).data_shorts[Game.gameData.dat_byte[byte_Cur_Rounds]];
					StringBuffer temp = new StringBuffer();
					temp.append(Manage.getIndexString(8));
					temp.append(get[3]);
					boolean could = false;
					if (get[3] > Game.gameData.dat_int[int_crystal] % cz) {
						if (GameControlCom.qid == 7)
							temp.append(Manage.getIndexString(9));
						else if (GameControlCom.qid == 4)
							temp.append("coins");
						else
							temp.append(Manage.getIndexString(9));
					} else {
						temp.append(Manage.getIndexString(10));
						could = true;
					}
					uimenu.init(temp.toString());
					if (!could && GameControlCom.qid != 7)
						uimenu.point[0][7] = 1044;
					ui.addCom(uimenu);
					return;
				} else if (i == 8) {
					if (pressTitle == 0)
						pressTitle = 10;
					return;
				} else if (i == 10) {
					if (Game.control != null
							&& Pub.getShortData(Game.control.data_short, Figure.short_nowWaitTime) > 1
							&& GameControlCom.qid != 4) {
						frame.playSound(109);
						UIMenu uimenu = new UIMenu(16);
						StringBuffer temp = new StringBuffer();
						temp.append(Manage.getIndexString(59));
						uimenu.init(temp.toString());
						uimenu.point[0][7] = 1038;
						MyGame.frame.ui.addModeCom(uimenu);
						return;
					}
				} else if (i == 11) {
					ui.deal.doDefineOrder(30009, null);
				} else if (i == 12) {
					ui.deal.doDefineOrder(1049, null);
				} else if (i == 13) {
					frame.playSound(109);
					ui.deal.doDefineOrder(1058, null);
				} else if (i == 14) {
					frame.playSound(109);
					ui.deal.doDefineOrder(1057, null);
				}
			}
		}
		if (Game.gameData.dat_byte[byte_Round_state] == State_Gaming
				&& Pub.getByteData(Game.gameData.dat_byte, MyGame.byte_control_hero) == 0
				&& y <= Windows.height - button[5][3]) {
			pressTime = System.currentTimeMillis();
			presx = x;
			presy = y;
		}
	}

	/**
	 * Sends the hero toward a tapped point. The tap is converted back by dividing where
	 * pointerPressed multiplied. Taps below the skill row, or outside the accepted map y band
	 * (300-450 in HD, 100-280 otherwise), are ignored. So are taps while the hero plays animations
	 * 10-12, or when the map rejects the position. Only x is targeted, so the hero keeps its lane.
	 */
	public void moveHero(int x, int y) {
		if (Game.control == null)
			return;
		if (Pub.getByteData(Game.control.data_byte, Figure.byte_isDead) != 0)
			return;
		if (!Windows.uiScalMode) {
			if (Windows.uiScal_x != 1)
				x = x * 1000 / Windows.uiScal_x;
			if (Windows.uiScal_y != 1)
				y = y * 1000 / Windows.uiScal_y;
		}
		if (y > button[4][1])
			return; // 小于卡牌的高度
		int cx = x + MapEngine.getAllOx();
		int cy=Game.control.getAy();
		int cy1=y + MapEngine.getAllOy();
		if(GameControlCom.isHD ){
			if(!(cy1>=300 && cy1<=450)){
				return;
			}
		}else{
			if(!(cy1>=100 && cy1<=280)){
				return;
			}
		}
		if (Game.control.player.getAnimation() >= 10
				&& Game.control.player.getAnimation() <= 12)
			return;
		if (Game.map.couldMove(Game.control, cx, cy) != 0)
			return;
		// Facing and controlTime follow the direction: moving right sets 0, while moving left sets
		// 100 and also resets the action to 0.
		if (cx > Game.control.getAx()) {
			Game.control.player.setDir((byte) 0);
			Pub.setShortData(Game.control.data_short, Figure.short_controlTime, (short) 0);
		} else {
			Game.control.player.setDir((byte) 1);
			Pub.setShortData(Game.control.data_short, Figure.short_controlTime, (short) 100);
			Game.control.setAction((byte) 0);
		}

		Game.control.unLocker();
		Pub.setByteData(Game.control.data_byte, Figure.byte_getRoadMode, (byte) 0);
		Game.control.gotoReset();
		Pub.setIntData(Game.control.data_int, Figure.int_gotoX, MapEngine.getAllOx() + x);
		Pub.setIntData(Game.control.data_int, Figure.int_gotoY, Game.control.getAy());
		gotoTimes = 110;
	}

	/**
	 * A drag more than 250 ms after the press cancels the pending tap move. Dragging on the
	 * minimap strip (x 200 to UIwidth - 200, y 40-80) scrolls the map proportionally, clamped at
	 * both ends. Drags elsewhere, except over buttons, pan the map relative to the first drag
	 * point held in ox and oy (-1 until set).
	 */
	@Override
	public void pointerDragged(int x, int y) {
		if (System.currentTimeMillis() - pressTime > 250L && pressTime != 0L) {
			presx = 0;
			presy = 0;
		}
		if (!Windows.uiScalMode) {
			if (Windows.uiScal_x != 1)
				x = Windows.uiScal_x * x / 1000;
			if (Windows.uiScal_y != 1)
				y = Windows.uiScal_y * y / 1000;
		}
		if (Pub.isIntersection(200, 40, Windows.UIwidth - 400, 40, x, y, 2, 2)) {
			// 拖动小地图
			int lens = (Windows.UIwidth - 400) * Windows.width / Game.map.width;
			int ax = x - 200 - lens;
			if (ax < 0) {
				Game.map.setMoveScene(0, 0, false);
			} else if (x > Windows.UIwidth - 200 - lens / 2) {
				Game.map.setMoveScene(Game.map.width - Windows.width, 0, false);
			} else {
				int len = Game.map.width * ax / (Windows.UIwidth - 400 - lens);
				if (len < Game.map.width - Windows.width)
					Game.map.setMoveScene(len, 0, false);
			}
		} else {
			if (Game.gameData.dat_byte[byte_Round_state] == State_Gaming && button != null && curCreat == null) {
				for (int i = 0; i < 4; i++) {
					if (Pub.isIntersection(x, y, 2, 2, button[i][0], button[i][1], button[i][2], button[i][3]))
						return;
				}
			}
			if (curCreat == null) {
				for (int i = 4; i < button.length; i++) {
					if (Pub.isIntersection(x, y, 2, 2, button[i][0], button[i][1], button[i][2], button[i][3]))
						return;
				}
			}
			if (ox == -1 && oy == -1) {
				ox = x;
				oy = y;
			} else {
				int ax = -(x - ox);
				int ay = -(y - oy);
				Game.map.setMoveScene(ax, ay);
			}
		}
	}

	/**
	 * Completes a pending tap by moving the hero there, then clears the drag anchors and lets the
	 * map settle.
	 */
	@Override
	public void pointerReleased(int x, int y) {
		if (presx != 0 && presy != 0)
			moveHero(presx, presy);
		ox = -1;
		oy = -1;
		mapx = -1;
		Game.map.renewMoveScene();
	}

	@Override
	public void keyReleased(int keyCode) {
		// Key releases reach the hero only during Gaming.
		if (Game.gameData.dat_byte[byte_Round_state] == State_Gaming)
			Game.control.keyReleased(keyCode, -1);
	}

	/**
	 * Key 18 in the Start state starts the countdown through readyToGame, and its true result ends
	 * the test. In other states readyToGame returns false without side effects, and keys 12, 15
	 * and 18 reach the hero only with iptvType 1, in Gaming and under player control.
	 */
	@Override
	public void keyPressed(int keyCode) {
		int key = KeyCode.getKeyCode(keyCode);
		if ((Game.gameData.dat_byte[byte_Round_state] != State_Start || key == 18) && !readyToGame()
				&& GameControlCom.iptvType == 1 && (key == 12 || key == 15 || key == 18)
				&& Game.gameData.dat_byte[byte_Round_state] == State_Gaming
				&& Pub.getByteData(Game.gameData.dat_byte, MyGame.byte_control_hero) == 0) {
			Game.control.keyPressedAll(key, false);
		}
	}

	/**
	 * Plays sound 2, the sound initThisRound starts on round 1.
	 */
	@Override
	public void playSound() {
		frame.playSound(2);
	}

}
