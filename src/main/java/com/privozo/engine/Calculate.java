/*
 * Runs the per-frame behaviour of computer-controlled figures on the current map: picking and
 * chasing targets, following a master, walking by direct steering or an A* path, attacking,
 * resolving hit areas and damage, summoning, and moving thrown weapons. monsterControl is the
 * per-figure entry point. It drops stunned, busy, dead or player-driven figures, ticks the AI scan
 * timer, then hands off to autoDoFigureUnLocker or autoDoFigureHasLocker, which move through
 * goHere and attack through monsterAttack. doActionCalculate decodes a short[] of action codes
 * plus a hit area and applies effects and getLossHp damage to every enemy inside that area. Many
 * entry points first test GameControlCom.calculate and defer to it when it is set, otherwise using
 * the code here. Per-figure state lives in packed data_byte, data_short and data_int arrays
 * accessed through Pub, and shared state lives in Game.map and MapEngine.
 */
package com.privozo.engine;

import com.privozo.data.AIData;
import com.privozo.data.CommData;
import com.privozo.data.Event;
import com.privozo.data.Figure;
import com.privozo.data.Manage;
import com.privozo.data.Skill;
import com.privozo.data.Weapon;
import com.privozo.data.com.Figure_other;
import com.privozo.game.Game;
import com.privozo.game.Windows;
import com.privozo.game.com.GameControlCom;
import com.privozo.util.Pub;

import java.util.Vector;

public class Calculate {
	/**
	 * The action-code ranges below are tested as Start inclusive and End exclusive. A code inside
	 * a range carries an offset, so 1005 adds animation 5 and 120 moves 20 pixels.
	 */
	public static final byte action_cal = 3;

	/** 动作命令1：攻击 */
	public static final short Action_Hit = 1;
	/** 动作命令2：攻击在浮空状态里 */
	public static final short Action_Hit_InFly = 2;
	/** 移动 开始 */
	public static final short Action_Move_Start = 100;
	/** 移动 结束 */
	public static final short Action_Move_End = 300;
	/** 播放音乐开始 */
	public static final short Action_PlaySound_Start = 400;
	/** 播放音乐结束 */
	public static final short Action_PlaySound_End = 500;
	/** 添加 动作动画 开始 */
	public static final short Action_ShowAnimal_Start = 1000;
	/** 添加 动作动画 结束 */
	public static final short Action_ShowAnimal_End = 2000;
	/** 停顿 开始 */
	public static final short Action_StopFrame_Start = 60;
	/** 停顿 结束 */
	public static final short Action_StopFrame_End = 80;
	/** 不可以移动 */
	public static final short Action_NoMove = 51;
	/** 让目标飞起 */
	public static final short Action_Fly = 52;
	/** 使地面震动 */
	public static final short Action_Earthquake = 53;
	/** 使目标进入硬直状态 */
	public static final short Action_Yingzhi = 54;
	/** 屏幕变成黑 */
	public static final short Action_Black = 55;
	/** 添加buff 开始 */
	public static final short Action_Add_Buff_Start = 10000;
	/** 添加buff 结束 */
	public static final short Action_Add_Buff_End = 10999;
	/** 添加使用技能 开始 */
	public static final short Action_Add_Skill_Start = 11000;
	/** 添加使用技能 结束 */
	public static final short Action_Add_Skill_End = 11999;

	/** 扫描人物智能的间隔帧数 */
	public static short maxAICheck = 50;


	/** 是否倒序遍历地图上的人物 */
	public static boolean isDaoQue=false;
	/** 停顿所有的人物 */
	public static void allPlayerDelay() {
		// Each figure that is not already paused gets a two-frame stop. A figure whose stop frame
		// is still running keeps its current count, so the stop is neither shortened nor extended.
		for (int i = 0; i < Game.map.player.size(); i++) {
			Figure f = (Figure) Game.map.player.elementAt(i);
			if (f.player != null) {
				// A positive stop frame means the figure is already paused.
				if (f.player.getStopFrame() > 0) {

				} else {
					f.player.setMaxStopFrame((byte) 2);
				}
			}
		}
	}

	/** 令怪物 自动控制 */
	public static void monsterControl(Figure figure) {
		// The guards run in this order, and each one ends the frame for this figure: no animation
		// player, special figure, player-driven input (keyPressed 1), or dizziness.
		if (figure.player == null)
			return;



		if (figure.isSpecial()) {
			return;
		}
		if (Pub.getByteData(figure.data_byte, Figure.byte_keyPressed) == 1) {
			// 如果 是 操控人物操作
			return;
		}
		if (Pub.getBooleanData(figure.data_byte, Figure.byte_isDizziness)) {
			// 如果 眩晕
			return;
		}

		// A figure with a non-empty ai list only runs scanMonsterAI this frame and skips every
		// movement and attack step below.
		if (figure.ai != null && figure.ai.size() > 0) {
			// 怪物智能
			scanMonsterAI(figure);
		} else {
			// 其他智能
			if (Pub.getByteData(figure.data_byte, Figure.byte_isDead) != 0) {
				// 如果 已死亡
				return;
			}
			// While short_waitTime is positive, an ordinary monster counts it down by one per
			// frame and does nothing else. A figure with byte_isSpecialMonster of 1 or more never
			// counts down, so it stays idle for as long as the value is positive.
			if (Pub.getShortData(figure.data_short, Figure.short_waitTime) > 0) {
				if (Pub.getByteData(figure.data_byte, Figure.byte_isSpecialMonster) < 1) {
					// 如果 等待时间还没到 ,而且不是会无限等待的怪物
					Pub.setShortData(
							figure.data_short,
							Figure.short_waitTime,
							(byte) (Pub
									.getShortData(figure.data_short,
											Figure.short_waitTime) - 1));
					return;
				}
			}

			// Animations 10 to 12, 6, 7 and 2 to 5 all skip the AI. The figure is dying, running,
			// airborne or playing one of those busy animations.
			if ((figure.player.getAnimation() >= 10)
					&& (figure.player.getAnimation() <= 12)) {
				// 如果在 死亡状态
				return;
			}
			if (figure.player.getAnimation() == 6) {
				// 跑
				return;
			}
			if (figure.player.getAnimation() == 7) {
				// 空中
				return;
			}
			if ((figure.player.getAnimation() >= 2)
					&& (figure.player.getAnimation() <= 5)) {
				return;
			}

			// 刷新 AI的计数器
			if (Pub.getByteData(figure.data_byte, Figure.byte_isSpecialMonster)<2) {
				
			
			// The timer reloads to maxAICheck after each scan. With the default of 50,
			// AIData.scanAi and passive skill 4 run on one frame and the next 50 frames only count
			// down. Figures with byte_isSpecialMonster of 2 or more skip this timer altogether.
			if (Pub.getShortData(figure.data_short, Figure.short_AIScanTime) <= 0) {
				AIData.scanAi(figure, (byte) 1, 0);
				// 扫描人物的被动技能
				Skill.doPassiveSkill(figure, 4);
				Pub.setShortData(figure.data_short,
						Figure.short_AIScanTime, maxAICheck);
			} else {
				Pub.setShortData(figure.data_short,
						Figure.short_AIScanTime, (short) (Pub
								.getShortData(figure.data_short,
										Figure.short_AIScanTime) - 1));
			}
			}
			// Only figures with byte_isSpecialMonster at 0 move or attack from here. Any positive
			// value leaves the figure in place.
			if (Pub.getByteData(figure.data_byte,
					Figure.byte_isSpecialMonster)>0) {
				
	
			} else {
				// keyPressed 2 blocks the idle wander when there is no target, but it does not
				// block attacking once a locker is set.
				if (figure.locker == null) {
					if (Pub.getByteData(figure.data_byte,
							Figure.byte_keyPressed) != 2) {
						autoDoFigureUnLocker(figure);
					}
				} else {
					autoDoFigureHasLocker(figure);
				}
			}
		}
	}

	/**
	 * Returns true only when an enemy was found and recorded through doHatred. While
	 * short_controlTime is positive, the search is skipped, the counter drops by one and the
	 * result is false.
	 */
	public static boolean autoDoLock(Figure figure) {
		boolean result=false;
		if (Pub.getShortData(figure.data_short, Figure.short_controlTime)<=0) {
			
		
		Figure nearlocker = null;
		// The search starts from a large sentinel so the first candidate always wins. Distances
		// are compared as squared values, so no square root is needed.
		int len = 2000000000;
		for (int i = 0; i < Game.map.player.size(); i++) {
			Figure fig = (Figure) Game.map.player.elementAt(i);

			// A candidate must be non-special, in a different byte_group from the searcher, and
			// overlap a square of side 2w centred on the searcher, where w is short_cirArea_2. For
			// example, w = 100 gives a 200-pixel box spanning ay-100 to ay+100.
			if (!fig.isSpecial())
				if (Pub.getByteData(figure.data_byte, Figure.byte_group) != Pub
						.getByteData(fig.data_byte, Figure.byte_group)) {
					int w = Pub.getShortData(figure.data_short,
							Figure.short_cirArea_2);
					if (isInRoundArea(figure, fig, -w, (w << 1),
							(w << 1))) {
						// The squared distance uses anchor coordinates. Candidates 3 and 4 pixels
						// away give 25, which beats one at 10 and 0, which gives 100.
						int curlen = (figure.getAx() - fig.getAx())
								* (figure.getAx() - fig.getAx())
								+ (figure.getAy() - fig.getAy())
								* (figure.getAy() - fig.getAy());
						if (curlen < len) {
							nearlocker = fig;
							len = curlen;
						}
					}
				}
		}

		if (nearlocker != null) {
			figure.doHatred(nearlocker, nearlocker.getFirstHatred(),
					1);
			result = true;
		}
		return result;
		}else{
			short t=Pub.getShortData(figure.data_short, Figure.short_controlTime);
			Pub.setShortData(figure.data_short,Figure.short_controlTime,
					(short)(t-1));
		}
		return result;
	}

	/** 控制人物自动做事 */
	public static void autoDoFigureUnLocker(Figure figure) {

		if (figure == Game.control) {
			int i = 0;
			i++ ;
		}
		

		// byte_runStatus selects the mode: 0 looks for a target or wanders, and 2 returns to the
		// master. Any other value does nothing here.
		if (Pub.getByteData(figure.data_byte, Figure.byte_runStatus) == 0) {
			// 怪物 走动 根据扫描来走动

			boolean result;
			// Special monster type 3 never searches for a target and goes straight to the
			// wandering or following logic.
			if (Pub.getByteData(figure.data_byte,
					Figure.byte_isSpecialMonster) == 3)
			{

				result = true;
			} else {
				
				// result is true when no enemy was locked, so the idle movement below runs only in
				// that case.
				if (GameControlCom.calculate != null) {
					result=!GameControlCom.calculate.autoDoLock(figure);
				} else{
					
				result=!autoDoLock(figure);
				}
					
				
				
			}
			if (result) {
				// 如果有 跟随主人
				if (figure.master != null
						&& Pub.getByteData(figure.master.data_byte,
								Figure.byte_isDead) == 0) {
					int movex = Pub.getIntData(figure.data_int,
							Figure.int_gotoX);
					int movey = Pub.getIntData(figure.data_int,
							Figure.int_gotoY);
					// The goto point counts as set only when both coordinates are non-zero. A
					// point with x or y equal to 0 is treated as no point.
					if ((movex != 0) && (movey != 0)) {
						goHere(figure, movex, movey);

					} else if (!isInArea(figure, figure.master, 0, 0, 0, 0)) {
						// Walks to a free spot within 40 pixels beside the master. On arrival the
						// figure waits 10 frames, and it also stands if its current animation
						// reached its end frame.
						if (goHere(figure, figure.master, (short) 40)) {
							Pub.setShortData(figure.data_short,
									Figure.short_waitTime, (short) (10));
							
							if(figure.player.isEndFrame()){
								figure.setStand((byte)0);
							}
						}

					}
				} else {

					if (GameControlCom.calculate != null){
						
						GameControlCom.calculate.controlGoto(figure);
						
					} else {

						int movex = Pub.getIntData(figure.data_int,
								Figure.int_gotoX);
						int movey = Pub.getIntData(figure.data_int,
								Figure.int_gotoY);
						// Without a master, the figure walks to the goto point. On arrival, or
						// when no point is set, byte_runStatus and byte_getRoadMode reset to 0 so
						// the next call starts fresh.
						if ((movex != 0) && (movey != 0)) {
							if (goHere(figure, movex, movey)) {
			
								Pub.setByteData(figure.data_byte,
										Figure.byte_runStatus, (byte) 0);
								Pub.setByteData(figure.data_byte,
										Figure.byte_getRoadMode, (byte) 0);
			
							}
						} else {
							Pub.setByteData(figure.data_byte,
									Figure.byte_runStatus, (byte) 0);
							Pub.setByteData(figure.data_byte,
									Figure.byte_getRoadMode, (byte) 0);

						}

						
					}

				}
			}
		} else if (Pub.getByteData(figure.data_byte, Figure.byte_runStatus) == 2)
		{
			// 怪物 跟随自己的主人   
			if (figure.master != null) {
				// Mode 2 is entered from autoDoFigureHasLocker when the master is too far away.
				// Reaching the master, or finding the master dead, puts the figure back into mode
				// 0 standing still. Reaching the master also adds a 10-frame wait.
				if (Pub.getByteData(figure.master.data_byte,
						Figure.byte_isDead) == 0) {
					if (goHere(figure, figure.master,(short)40)) {
						figure.setStand((byte) 0);
						
						Pub.setShortData(figure.data_short, Figure.short_waitTime, (short)(10));
						
						Pub.setByteData(figure.data_byte,
								Figure.byte_runStatus, (byte) 0);
					}
				} else {
					figure.setStand((byte) 0);
					Pub.setByteData(figure.data_byte,
							Figure.byte_runStatus, (byte) 0);
				}
			} else {
				
				// Without a master, mode 2 only clears the state here, and it does so only when a
				// goto point is set. Both status bytes return to 0 and any remaining
				// short_controlTime is cancelled, so autoDoLock may search on the next frame.
				if (GameControlCom.calculate != null){
					
					GameControlCom.calculate.controlBackGoto(figure);
					
				} else {

				int movex = Pub.getIntData(figure.data_int,
						Figure.int_gotoX);
				int movey = Pub.getIntData(figure.data_int,
						Figure.int_gotoY);
				if ((movex != 0) && (movey != 0)) {
					Pub.setByteData(figure.data_byte,
							Figure.byte_runStatus, (byte) 0);

					 Pub.setByteData(figure.data_byte,
							 Figure.byte_getRoadMode, (byte) 0);

					
					if (Pub.getShortData(figure.data_short, Figure.short_controlTime) > 0) {
						Pub.setShortData(figure.data_short, Figure.short_controlTime, (short) 0);

					}

				}
				}

			}
		}

	}

	public static boolean inAttackArea(Figure from, Figure beAttack) {
		boolean result;

		// The default range is a strip 2 * short_cirArea_3 wide, centred on the attacker's cross x
		// and reaching 11 pixels above its ay. It ignores facing, unlike isInArea.
		if (GameControlCom.calculate != null)
			result = GameControlCom.calculate.inAttackArea(from, beAttack);
		else {

			result = isInRoundArea(
					from,
					beAttack,
					-11,
					2 * Pub.getShortData(from.data_short,
							Figure.short_cirArea_3), 11);
		}
		return result;
	}

	/** 控制人物自动做事 */
	public static void autoDoFigureHasLocker(Figure figure) {
		// The leash is checked first. If the master is more than 80 pixels away on either axis,
		// the target is dropped and the figure switches to mode 2 to walk back, even if it could
		// still hit.
		if (figure.master != null
				&& (Pub.getAbs(figure.master.getAx() - figure.getAx()) > 80 || Pub
						.getAbs(figure.master.getAy() - figure.getAy()) > 80)) {
			figure.unLocker();

			Pub.setByteData(figure.data_byte, Figure.byte_runStatus,
					(byte) 2);

		} else if ((figure.locker.getGroup() == figure.getGroup())
				|| (Pub.getByteData(figure.locker.data_byte,
						Figure.byte_type) == 11)) {
			// Targets in the same group, or of byte_type 11, are never kept as a locker.
			figure.unLocker();
		} else if (Pub.getByteData(figure.locker.data_byte,
				Figure.byte_isDead) == 0
				&& Pub.getBooleanData(figure.locker.data_byte,
						Figure.byte_visible)) {
			// A target that is alive and visible is kept, unless it is special or this figure is
			// in a death animation (10 to 12). In the death case nothing happens this frame.
			if (figure.locker.isSpecial()) {
				figure.unLocker();
			} else if ((figure.player.getAnimation() < 10)
					|| (figure.player.getAnimation() > 12)) {
				if (inAttackArea(figure, figure.locker)) {
					figure.setAttackDir();

					// Animation 1 is reset to standing before the attack is issued.
					if (figure.player.getAnimation() == 1) {
						figure.setStand((byte) 0);
					}
					int startTime = Pub.getIntData(figure.data_int,
							Figure.int_startTime);
					short attackSpeed = Pub.getShortData(figure.data_short,
							Figure.short_attackSpeed);

					// The attack waits until int_startTime exceeds attackSpeed * 100 /
					// Windows.waitTimes. For example, attackSpeed 10 and waitTimes 50 give a
					// threshold of 20, so 25 attacks and 15 waits. A startTime of 0 or less
					// attacks at once.
					if (startTime > 0) {

						if (startTime > (attackSpeed * 100) / Windows.waitTimes) {
							monsterAttack(figure);
						}

					} else {
						monsterAttack(figure);
					}

				} else {

					int startTime = Pub.getIntData(figure.data_int,
							Figure.int_startTime);
					short attackSpeed = Pub.getShortData(figure.data_short,
							Figure.short_attackSpeed);

					// Out of range with an expired timer, int_startTime is set to -1 before
					// chasing. The next time the target is in range, that non-positive value makes
					// the figure attack immediately.
					if (startTime > 0) {

						if (startTime > (attackSpeed * 100) / Windows.waitTimes) {
							Pub.setIntData(figure.data_int,
									Figure.int_startTime, -1);
						}

					}
					// A figure with keyPressed 2 keeps its target but does not chase. Otherwise it
					// walks toward the target, any exception from that walk is swallowed, and
					// doHatred is called with null.
					if (Pub.getByteData(figure.data_byte,
							Figure.byte_keyPressed) != 2) {

						try {
							goHere(figure, figure.locker);
						} catch (Exception e) {
						}
						figure.doHatred(null, 0, 0);
					}

				}
			}
		} else {

			figure.unLocker();

		}
	}

	public static void monsterAttack(Figure figure) {
		// A failed roll sets int_startTime to 0. The next in-range frame therefore skips the delay
		// and rolls again rather than waiting a full attack cycle.
		if (isIcanAttack(figure)) {
			figure.keyPressedAll(18,false);
		} else {
			Pub.setIntData(figure.data_int, Figure.int_startTime, 0);
		}
	}

	private static boolean isIcanAttack(Figure figure) {
		// Attacks when the roll is below byte_attackProbability. With a probability of 30, rolls
		// below 30 attack, so 100 or more attacks on every roll and 0 never does.
		int probability = Pub.getRandomNum(100, false);
		return probability < Pub.getByteData(figure.data_byte,
				Figure.byte_attackProbability);
	}

	/** 怪物 AI */
	public static void scanMonsterAI(Figure figure) {
		int i;
		if ((figure.ai == null) || (figure.ai.size() <= 0)) {
			return;
		}

		int[] temp;
		// Only entries whose first int is 4 are acted on. They raise event temp[1] through
		// Event.addEvents and are removed from the list. Entries of every other type stay in
		// place.
		for (i = 0; i < figure.ai.size(); i++) {
			temp = (int[]) figure.ai.elementAt(i);
			switch (temp[0]) {
			case 4: // 新事件
				Event.addEvents((short) temp[1]);
				figure.ai.removeElementAt(i);
				break;
			default:
				break;

			}
		}
	}

	/**
	 * 判断攻击，防御，施放法术等
	 * 
	 * @param data
	 *            效果，事件
	 * @param skillId
	 *             技能ID
	 * @param from
	 *            谁攻击
	 * @param player
	 *            哪个动画
	 * @param skill
	 *            技能
	 */
	public static void doActionCalculate(short[] data, int skillId,
			Figure from, Player player, Skill skill) {
		boolean couldPlaySound = false;

		// The default number of targets one action may hit comes from Pub.getCommDataByteData with
		// 20, the attacker's short_dbRowId and 14. Zero or less is raised to 1.
		short allNums = Pub
				.getCommDataByteData(
						20,
						Pub.getShortData(from.data_short, Figure.short_dbRowId),
						14);
		if (allNums <= 0) {
			allNums = 1;
		}

		// When a skill is given, the skill's short field 10 replaces that count. If that field is
		// 0 or less, hit codes do nothing because of the allNums > 0 check below.
		if (skillId > -1 && skill != null) {
			allNums = Skill.getShortData(skill,
					Skill.getDataIdFromId(skillId), (byte) 10);
		}

		// data[0..2] are up to three action codes. data[3], data[4] and data[5] are the forward
		// offset, width and height of the hit box, and data[7], when present, is a damage bonus
		// percent. Arrays of 3 or fewer entries carry no hit area and only restore the attacker's
		// movement.
		if (data.length > 3) {
			// 如果有 处理效果

			// 检查 能 影响到的人物

			int i = isDaoQue?Game.map.player.size()-1:0;
			
			// In reverse mode, i drops by 2 right after each read and the loop's i++ adds 1 back,
			// so the net step is -1 per figure even when a continue follows.
			for (; isDaoQue ? i > -1:i < Game.map.player.size(); i++) {

				Figure mon = (Figure) Game.map.player.elementAt(i);
				
				if (isDaoQue ){
					i-=2;
				}
				
				if ((mon.isSpecial())
						|| (mon.getGroup() == from.getGroup())) {
					// 如果 是特殊人物，或者是同组的人物
					continue;
				}
				int widthx = data[4];
				int heightx = data[5];
				int startx = data[3];

				// On Android, a plain attack with no skill, a single-target count and a current
				// locker can only hit that locker, even if other enemies are inside the box.
				if ((allNums == 1) && (skill == null) && (from.locker != null)
						&& GameControlCom.isAndroid) {
					if (mon != from.locker) {
						continue;
					}
				}
				// The box is centred vertically on the attacker's ay and starts data[3] pixels
				// ahead in its facing direction. For example, data[3] = 10, width 60 and height 40
				// from cross x 100 and ay 200 facing right covers x 110 to 170 and y 180 to 220.
				if (!isInArea(from, mon, startx, -heightx / 2, widthx, heightx)) {
					// 如果 不在效果攻击区内
					continue;
				}

				// Each of the three codes runs once for each target in the area. So two hit codes
				// against one target consume two of allNums.
				for (int m = 0; m < 3; m++) {

					if ((data[m] != Action_Hit) && (data[m] != Action_Hit_InFly)) {
						// Effect codes apply to the target. Codes in the ShowAnimal range add the
						// animation at their offset, Action_Fly launches only targets not already
						// airborne (animation 7), and codes in the Skill and Buff ranges are
						// ignored here.
						if (data[m] >= Action_ShowAnimal_Start && data[m] < Action_ShowAnimal_End) {
							// 添加 动作动画
							mon.addOneAnimation(data[m] - Action_ShowAnimal_Start, null);
						} else if (data[m] == Action_Earthquake) {
							MapEngine.earthquake = 6;
						} else if (data[m] == Action_Fly) {
							System.out.println("击飞");
							if (mon.player.getAnimation() != 7) {
								Pub.getRandomNum(100, false);
								mon.setFly(from);
							}
						} else if ((data[m] < Action_Add_Skill_Start || data[m] >= Action_Add_Skill_End)
								&& (data[m] < Action_Add_Buff_Start || data[m] >= Action_Add_Buff_End)) {
							// A sound code only sets a flag here. The sound itself plays in the
							// attacker loop below, once, and only if at least one target was in
							// the area.
							if (data[m] >= Action_PlaySound_Start && data[m] < Action_PlaySound_End) {
								couldPlaySound = true;
							} else if (data[m] < Action_StopFrame_Start || data[m] >= Action_StopFrame_End) {
								// Stop-frame codes fall through with no effect on the target.
								// Action_Yingzhi sets next action 6 on the target, and
								// Action_Black darkens the screen for 20.
								if (data[m] == Action_Yingzhi) {
									// 使目标进入硬直状态
									mon.setNextAction((byte) 6);
								} else if (data[m] == Action_Black) {
									MapEngine.blackscreen = 20;
								}
							}
						}
					} else if ((data[m] == Action_Hit_InFly)
							&& (mon.player.getAnimation() != 7)) {
					} else {
						// Action_Hit_InFly only damages airborne targets. Action_Hit damages
						// anyone in the area while allNums is still positive.
						int percent = 0;
						// 攻击造成人物影响 或者 施加技能
						if (allNums > 0) {
							// Skill.doSkillTargetAffect returns the updated count. If the count
							// changed, the target was affected and the skill is applied to it. If
							// it did not change, the increment cancels the decrement below, so
							// unaffected targets use up none of the count.
							if (skillId > -1) {
								int cur = allNums;
								allNums = (short) Skill
										.doSkillTargetAffect(from,
												(short) skillId, mon, allNums,
												false, skill);
								if (cur != allNums) {
									System.out.println("中技能的 职业为 "
											+ (int) Pub.getByteData(mon.data_byte, Figure.byte_occupation));
									Skill.doSkillToFigure((short) skillId, from,
											mon,
											skill);
								} else {
									allNums++;
								}
							} else {
								// Plain attacks take an extra percent from data[7]. The value is
								// added to 100, so 50 gives 150 percent damage.
								if (data.length > 7) {
									percent = data[7];
								}

							}
							// An attacker with keyPressed 2 and no target locks onto the first
							// figure it hits.
							if (Pub
									.getByteData(from.data_byte,
											Figure.byte_keyPressed) == 2) {
								if ((from.locker == null)) {

									from.setLocker(mon);
								}
							}
							allNums--;

							// Airborne targets take damage with yingzhi 0 and trigger no AI or
							// passive scan. Ground targets first run AIData.scanAi type 3 with the
							// damage, then passive skill 2 for a plain hit, and then take damage
							// with the attacker's byte_yingzhi.
							if (mon.player.getAnimation() == 7) {
								// 如果是 在空中
								int cutHp = Calculate.getLossHp(from, mon,
										percent + 100);
								mon.addLoseHp(cutHp, 0, from);

							} else {

								// 计算掉血
								int cutHp = Calculate.getLossHp(from, mon,
										percent + 100);

								AIData.scanAi(mon, (byte) 3, cutHp);

								if ((data[m] == Action_Hit)
										&& (skillId == -1))
									Skill.doPassiveSkill(mon, 2);

								if (skillId == -1) {
									if (from.ai != null) {
										from.ai.size();
									}

									mon
											.addLoseHp(
													cutHp,
													Pub
															.getByteData(
																	from.data_byte,
																	Figure.byte_yingzhi),
													from);
								} else {
									mon
									.addLoseHp(
											cutHp,
											Pub
													.getByteData(
															from.data_byte,
															Figure.byte_yingzhi),
											from);
									
								}

							}

						}

					}
				}
			}
		}else{
			// A figure may move again when an action frame carries no hit area. Action_NoMove in
			// the loop below can still turn movement off for the same frame.
			if (from!=null ){

				Pub.setBooleanData(from.data_byte,
						Figure.byte_couldMove, true);
				
			}
		}

		// These codes act on the attacker, not the targets. Movement codes push it data[m] - 100
		// pixels in its facing direction when doMove returns 0, so 120 moves 20 pixels left for
		// dir 1 or right for dir 0.
		for (int m = 0; m < 3; m++)
			if (data[m] == Action_NoMove) {
				Pub.setBooleanData(from.data_byte,
						Figure.byte_couldMove, false);
			} else if (data[m] == Action_Earthquake) {
				MapEngine.earthquake = 6;
			} else if (data[m] == Action_Yingzhi) {
				// 硬直状态只施加在被攻击的目标上
			} else if (data[m] == Action_Black) {
				MapEngine.blackscreen = 20;
			} else if (data[m] >= Action_Move_Start && data[m] < Action_Move_End) {
				// 向前移动
				if (from.player.getDir() == 1) {
					if (from.doMove(data[m] - Action_Move_Start,
							12) == 0) {
						from.setAx(from.getAx() - (data[m] - Action_Move_Start));
					}
				} else if (from.player.getDir() == 0) {
					if (from.doMove(data[m] - Action_Move_Start,
							15) == 0) {
						from.setAx(from.getAx() + (data[m] - Action_Move_Start));
					}
				}
			} else if (data[m] >= Action_PlaySound_Start
					&& data[m] < Action_PlaySound_End) {
				// With a hit area, the sound plays only if a target was in range. Without an area,
				// it always plays.
				if (data.length > 3) {
					if (couldPlaySound) {
						Windows.getWindow().frame.playSound(data[m]);
					}
				} else {
					Windows.getWindow().frame.playSound(data[m]);
				}
			} else if (data[m] >= Action_StopFrame_Start && data[m] < Action_StopFrame_End) {
				if (data.length > 3) {
				}
			} else if (data[m] == 1 && player != null) {
				// 由动画记录的怪物对攻击者施加技能
				int monsterId = Pub.getIntData(player.data_int,
						0);
				short skillDataId = Pub.getShortData(player.data_short,
						1);
				// Code 1 with a player also makes the figure whose id is in player.data_int[0]
				// cast skill data id player.data_short[1] on this attacker. The lookup is skipped
				// when the id is 0 or less, or when no figure with that id is on the map.
				if (monsterId > 0) {
					Figure mons = Game.getThisMapFigure(monsterId);
					if (mons != null)
						Skill.doSkillToFigure(skillDataId, mons,
								from,skill);
				}
			} 

	}

	/** 是否在椭圆区域内 */
	public static boolean isInRoundArea(Figure from, Figure target, int y,
			int w, int h) {
		// Despite the name, the shape tested is a rectangle. It is w wide and centred on the cross
		// x, with its top at ay + y and a height of h, and it is tested against the target's box
		// from ay - validHeight up to ay. A figure without a player never matches.
		boolean result = false;
		int x1 = from.getCrossX();
		int y1 = from.getAy();

		if (from.player == null) {
			result = false;
		} else {
			result = Pub.isIntersection(x1 - w / 2, y1 + y, w, h,
					target.getAx() - target.getWidth() / 2, target.getAy()
							- target.getValidHeight(), target.getWidth(),
					target.getValidHeight());
		}
		return result;
	}

	/** 是否在区域内 */
	public static boolean isInArea(Figure from, Figure target, int x, int y,
			int w, int h) {
		boolean result = false;
		int x1 = from.getCrossX();
		int y1 = from.getAy();

		if (from.player == null) {
			result = false;
		} else {
			// Facing decides the side. For dir 1 the box runs from x1 - x - w to x1 - x, and
			// otherwise from x1 + x to x1 + x + w. The vertical span is ay + y to ay + y + h in
			// both cases, tested against the same target box as isInRoundArea.
			if (from.player.getDir() == 1) {
				if (Pub.isIntersection(x1 - w - x, y1 + y, w, h, target
						.getAx()
						- target.getWidth() / 2, target.getAy()
						- target.getValidHeight(), target.getWidth(), target
						.getValidHeight())) {
					return true;
				}
			} else {
				if (Pub.isIntersection(x1 + x, y1 + y, w, h, target
						.getAx()
						- target.getWidth() / 2, target.getAy()
						- target.getValidHeight(), target.getWidth(), target
						.getValidHeight())) {
					return true;
				}
			}
		}
		return result;
	}

	public static int getDir(Figure figure, int x, int y) {
		// The key is chosen from the cross x and ay toward the point. The default getAutoRunKey
		// assigns a key on every branch, so it never returns -111.
		int key = getAutoRunKey(figure, figure.getCrossX(), figure.getAy(), x, y);

		return key;

	}

	public static boolean isNearPos(Figure figure, int x, int y, int key) {
		boolean result = false;
		// When the point is within one walk step on both axes, the figure snaps exactly onto it
		// and stands, so it cannot overshoot by a partial step. For example, with walk length 8, a
		// point 5 pixels right and 3 pixels down counts as reached.
		if (Pub.getAbs(figure.getCrossX() - x) <= figure
				.getFigureWalkLength()) {

			if (Pub.getAbs(figure.getAy() - y) <= figure
					.getFigureWalkLength()) {

				figure.setAx(x);
				figure.setAy(y);
				figure.setStand((byte) 0);

				result = true;
			}
		}

		return result;
	}

	public static boolean goHere(Figure figure, int x, int y) {
		boolean z = false;

		// Returns true only on arrival. byte_getRoadMode 0 steers directly toward the point, and
		// mode 1 follows the A* path in figure.move. Dying figures do nothing.
		if ((figure.player.getAnimation() >= 10)
				&& (figure.player.getAnimation() <= 12)) {
			// 如果在 死亡状态
		} else if (Pub.getByteData(figure.data_byte, Figure.byte_getRoadMode) == 0) {

			int key;

			if (GameControlCom.calculate != null) {

				key=GameControlCom.calculate.getDir(figure, x, y);
				
				if (GameControlCom.calculate.isNearPos(figure, x, y, key)) {
					return true;
				}
				
			}else {
				

				key = getDir(figure, x, y);
				if (isNearPos(figure, x, y, key)) {
					return true;
				}
			}

			// When the chosen key is blocked, roadTime rises by one per frame. A path search
			// starts only when roadTime % 50 is 49, so from 0 it takes 49 blocked frames to reach
			// 49 and the 50th starts A*. roadTime is not reset here, so the next search comes 50
			// blocked frames later.
			if (key != -111) {
				if (figure.keyPressedCouldMove(key, figure.getFigureWalkLength())) {
					figure.keyPressed(key);
				} else 
				{

					if (figure.roadTime%50 == 49) {

						System.out.println("A* 算法");

						Pub.setByteData(figure.data_byte, Figure.byte_getRoadMode, (byte) 1);
						figure.gotoAStar(x, y, true);

					}else {

						figure.roadTime++;
						
					}

				}

			}
			} else if (Pub.getByteData(figure.data_byte, Figure.byte_getRoadMode) == 1) {

					// 按 A* 路径走
					int sx = figure.getCrossX();
					int sy = figure.getCrossY();

					// Positions are turned into grid cells by dividing by the cell size, so pixel
					// 95 with circle_w 32 is cell 2. The path stores cells as byte[]{x, y}, and
					// the next waypoint is the last element.
					sx /= (MapEngine.circle_w);
					sy /= (MapEngine.circle_h);

					// 有目标
					if (figure.locker != null
							|| figure.master != null) {
						// While chasing a target or following a master, the path is thrown away
						// every 100th frame of this mode and mode 0 resumes. The figure then
						// steers again toward the target's current position rather than a stale
						// path.
						if (figure.roadLockerTime % 100 == 99) {
							System.out.println("重新计算");
							figure.roadLockerTime = 0;
							figure.move = new Vector<byte[]>();
						Pub.setByteData(figure.data_byte, Figure.byte_getRoadMode, (byte) 0);
						return z;
						}else{
							figure.roadLockerTime++;
						}
					}

				
				if (figure.move != null && figure.move.size() > 0) {

					byte[] temp = (byte[]) figure.move.elementAt(figure.move
							.size() - 1);

					// A waypoint the figure already stands on is popped first. Popping the final
					// one ends the path and returns true.
					if (sx == temp[0] && sy == temp[1]) {

						if (figure.move.size() == 1)
							figure.setStand((byte) 0);
						figure.move
								.removeElementAt(figure.move.size() - 1);
						if (figure.move.size() == 0) {
							Pub.setByteData(figure.data_byte,
									Figure.byte_getRoadMode, (byte) 0);
							return true;
						}

						temp = (byte[]) figure.move
								.elementAt(figure.move.size() - 1);

					}
					// If the last waypoint differs from the current cell on both axes, it is
					// dropped and the figure stands.
					if (sx != temp[0] && sy != temp[1] && figure.move.size() == 1) {

						figure.move
								.removeElementAt(figure.move.size() - 1);
						figure.setStand((byte) 0);

					} else {

						// A waypoint in the same column or row uses a straight key. A diagonal
						// neighbour tries the diagonal key first, then each of its two straight
						// components. If every key is blocked, gotoAStar is called again with
						// false.
						if (sx == temp[0]) {
							if (temp[1] < sy) {

								// 向上走
								if (figure
										.keyPressedCouldMove(
												13,
												figure.getFigureWalkLength())) {

									figure.keyPressed(13);
								} else {
									figure.gotoAStar(x, y, false);
								}

							} else {

								// 向下走
								if (figure
										.keyPressedCouldMove(
												17,
												figure.getFigureWalkLength())) {

									figure.keyPressed(17);

								} else {
									figure.gotoAStar(x, y, false);
								}
							}

						} else if (sy == temp[1]) {
							if (temp[0] < sx) {
								// 向左走
								if (figure
										.keyPressedCouldMove(
												12,
												figure.getFigureWalkLength())) {

									figure.keyPressed(12);
								} else {
									figure.gotoAStar(x, y, false);
								}

							} else {
								// 向右走

								if (figure
										.keyPressedCouldMove(
												15,
												figure.getFigureWalkLength())) {

									figure.keyPressed(15);
								} else {
									figure.gotoAStar(x, y, false);
								}
							}

						} else if (sx + 1 == temp[0] && sy + 1 == temp[1]) {
							// 向右下走

							if (figure.keyPressedCouldMove(
									32, figure
											.getFigureWalkLength())) {

								figure.keyPressed(32);
							} else if (figure
									.keyPressedCouldMove(15,
											figure.getFigureWalkLength())) {

								figure.keyPressed(15);

							} else if (figure
									.keyPressedCouldMove(17,
											figure.getFigureWalkLength())) {

								figure.keyPressed(17);

							}else {
								figure.gotoAStar(x, y, false);
							}

						} else if (sx - 1 == temp[0] && sy + 1 == temp[1]) {
							// 向左下走
							if (figure.keyPressedCouldMove(
									29, figure
											.getFigureWalkLength())) {

								figure.keyPressed(29);
							} else if (figure
									.keyPressedCouldMove(12,
											figure.getFigureWalkLength())) {
								figure.keyPressed(12);

							} else if (figure
									.keyPressedCouldMove(17,
											figure.getFigureWalkLength())) {

								figure.keyPressed(17);

							}else {
								figure.gotoAStar(x, y, false);
							}

						} else if (sx + 1 == temp[0] && sy - 1 == temp[1]) {
							// 向右上走
							if (figure.keyPressedCouldMove(
									28, figure
											.getFigureWalkLength())) {

								figure.keyPressed(28);
							} else if (figure
									.keyPressedCouldMove(15,
											figure.getFigureWalkLength())) {

								figure.keyPressed(15);

							} else if (figure
									.keyPressedCouldMove(13,
											figure.getFigureWalkLength())) {
								figure.keyPressed(13);
							}else {
								figure.gotoAStar(x, y, false);
							}

						} else if (sx - 1 == temp[0] && sy - 1 == temp[1]) {
							// 向左上走

							if (figure
									.keyPressedCouldMove(
											25,
											figure.getFigureWalkLength())) {

								figure.keyPressed(25);
							} else if (figure
									.keyPressedCouldMove(12,
											figure.getFigureWalkLength())) {
								figure.keyPressed(12);

							} else if (figure
									.keyPressedCouldMove(13,
											figure.getFigureWalkLength())) {
								figure.keyPressed(13);

							}else {
								figure.gotoAStar(x, y, false);
							}

						}

						// The cell is checked again after moving, so a waypoint reached in this
						// step is popped on the same frame.
						sx = figure.getCrossX();
						sy = figure.getCrossY();
						sx /= (MapEngine.circle_w);
						sy /= (MapEngine.circle_h);
						if (sx == temp[0] && sy == temp[1]) {

							// 到达 中间 目标
							figure.move
									.removeElementAt(figure.move.size() - 1);

							if (figure.move.size() == 0) {
								// 走完 路径
								figure.setStand((byte) 0);
								Pub
										.setByteData(
												figure.data_byte,
												Figure.byte_getRoadMode,
												(byte) 0);

								return true;
							}
						}
						if (figure.move.size() == 0) {

							figure.setStand((byte) 0);

						}
					}
				} else {
					// An empty or missing path ends pathing, resets the mode to direct steering
					// and also drops the current target.
					figure.setStand((byte) 0);
					Pub.setByteData(figure.data_byte,
							Figure.byte_getRoadMode, (byte) 0);
					figure.unLocker();
				}
		}

		return z;
	}

	public static void aStarFind(Figure figure, int x, int y) {
		// The path is cleared before the search so stale waypoints are not reused. The target is
		// stored as short values, so coordinates beyond the short range wrap.
		figure.move = new Vector<byte[]>();
		Pub.setIntData(figure.data_int, Figure.int_gotoMyX, (short) x);
		Pub.setIntData(figure.data_int, Figure.int_gotoMyY, (short) y);

		figure.aStar.init();
		figure.initGotoPath(Game.map, x, y);

	}

	public static int getAutoRunKeys(Figure fig, int startx, int starty,
			int overx, int overy) {

		int key = -111;
		fig.getFigureWalkLength();
		Pub.getAbs(overx - startx);
		Pub.getAbs(overy - starty);

		return key;

	}

	public static int getAutoRunKey(Figure fig, int startx, int starty,
			int overx, int overy) {

		// The longer axis decides the move. When the shorter axis gap is above one walk step, a
		// diagonal is tried first, then the straight key along the shorter axis's partner, then
		// the other straight key. The last fallback is returned even if it is blocked.
		int key = -111;
		int len = fig.getFigureWalkLength();

		// From (0,0) with walk length 8, a target at (100,30) gives dx 100 > dy 30 and dy > 8, so
		// the key is 32 (down-right), falling back to 15 then 17. A target at (100,5) has dy ≤ 8,
		// so it gives straight key 15.
		if (Pub.getAbs(overx - startx) > Pub.getAbs(overy - starty)) {

			if (Pub.getAbs(overy - starty) > len) {

				if (overy > starty)// 下
				{

					if (overx >= startx)// 右

					{
						// 向右下角
						key = 32;
						if (!fig.keyPressedCouldMove(key, len)) {
							key = 15;
							if (!fig.keyPressedCouldMove(key, len)) {
								key = 17;
								if (fig.keyPressedCouldMove(key, len)) {

								}
							}
						}

					} else {
						// 向左下角
						key = 29;
						if (!fig.keyPressedCouldMove(key, len)) {
							key = 12;
							if (!fig.keyPressedCouldMove(key, len)) {
								key = 17;
								if (fig.keyPressedCouldMove(key, len)) {

								}
							}
						}
					}
				} else {

					if (overx >= startx)// 右
					{
						// 向右上角
						key = 28;
						if (!fig.keyPressedCouldMove(key, len)) {
							key = 15;
							if (!fig.keyPressedCouldMove(key, len)) {
								key = 13;
								if (fig.keyPressedCouldMove(key, len)) {
								}
							}
						}

					} else {

						// 向左上角
						key = 25;
						if (!fig.keyPressedCouldMove(key, len)) {
							key = 12;
							if (!fig.keyPressedCouldMove(key, len)) {
								key = 13;
								if (fig.keyPressedCouldMove(key, len)) {
								}

							}
						}
					}
				}
			} else {
				if (overx >= startx) {

					// 向右
					key = 15;

				} else {
					// 向左
					key = 12;

				}
			}
		} else {
			// This branch covers a vertical gap at least as large as the horizontal one. Ties land
			// here, so a gap of (20,20) with walk length 8 picks a diagonal through the
			// vertical-first branches.
			if (Pub.getAbs(overx - startx) > len) {

				if (overx > startx)// 右
				{
					if (overy >= starty)// 下
					{

						// 向右下角
						key = 32;
						if (!fig.keyPressedCouldMove(key, len)) {
							key = 15;
							if (!fig.keyPressedCouldMove(key, len)) {
								key = 17;
								if (fig.keyPressedCouldMove(key, len)) {

								}
							}
						}

					} else {

						// 向右上角
						key = 28;
						if (!fig.keyPressedCouldMove(key, len)) {
							key = 15;
							if (!fig.keyPressedCouldMove(key, len)) {
								key = 13;
								if (fig.keyPressedCouldMove(key, len)) {
								}
							}

						}

					}
				} else {

					if (overy >= starty)// 下
					{

						// 向左下角
						key = 29;
						if (!fig.keyPressedCouldMove(key, len)) {
							key = 12;
							if (!fig.keyPressedCouldMove(key, len)) {
								key = 17;
								if (fig.keyPressedCouldMove(key, len)) {

								}
							}

						}

					} else {
						// 向左上角
						key = 25;
						if (!fig.keyPressedCouldMove(key, len)) {
							key = 12;
							if (!fig.keyPressedCouldMove(key, len)) {
								key = 13;
								if (fig.keyPressedCouldMove(key, len)) {
								}
							}

						}
					}
				}
			} else {
				if (overy >= starty) {

					// 向下
					key = 17;
				} else {
					// 向上
					key = 13;
				}
			}
		}

		return key;

	}

	/** 走到某个目标的附近 */
	public static boolean goHere(Figure figure, Figure targetMan) {
		// The figure aims for a spot 10 pixels outside the target's width on the side it
		// approaches from. If the map refuses that x, the far side is tried, then the target's own
		// ax.
		int x = targetMan.getCrossX();
		int y = targetMan.getCrossY();

		// The figure keeps its own ay as the destination row when that ay lies between the
		// target's cross y minus its valid height and its height plus its valid height. Otherwise
		// it walks to the target's cross y.
		if ((figure.getAy() > targetMan.getCrossY() - targetMan
				.getValidHeight())
				&& (figure.getAy() < targetMan.getHeight()
						+ targetMan.getValidHeight())) {
			y = figure.getAy();

		}

		if (figure.getCrossX() < targetMan.getCrossX()) {
			x = targetMan.getAx() - targetMan.getWidth() / 2 - 10;

			if (Game.map.couldMove(figure, x, y) != 0) {
				x = targetMan.getAx() + targetMan.getWidth() / 2 + 10;
				if (Game.map.couldMove(figure, x, y) != 0) {
					x = targetMan.getAx();
				}
			}

		} else {

			x = targetMan.getAx() + targetMan.getWidth() / 2 + 10;
			if (Game.map.couldMove(figure, x, y) != 0) {
				x = targetMan.getAx() - targetMan.getWidth() / 2 - 10;
				if (Game.map.couldMove(figure, x, y) != 0) {
					x = targetMan.getAx();
				}
			}

		}
		return goHere(figure, x, y);

	}

	/** 走到某个目标的附近 */
	public static boolean goHere(Figure figure, Figure targetMan, short distance) {
		int x = targetMan.getCrossX();
		int y = targetMan.getCrossY();

		boolean hasFound = false;

		if (figure.getCrossX() < targetMan.getCrossX()) {
			// The scan runs from the full distance down to 0 on the near side first and keeps the
			// first walkable x. For distance 40 and a figure on the left, it tries x-40, x-39 and
			// so on, so the farthest free spot within range wins. The far side is tried only if
			// the near side is fully blocked.
			for (int i = distance; i > -1; i--) {
				if (Game.map.couldMove(figure, x - i, y) == 0) {
					x = targetMan.getCrossX() - i;
					hasFound = true;
					break;
				}
			}
			if (!hasFound) {
				for (int i = distance; i > -1; i--) {
					if (Game.map.couldMove(figure, x + i, y) == 0) {
						x = targetMan.getCrossX() + i;
						hasFound = true;
						break;
					}
				}
			}

		} else {
			for (int i = distance; i > -1; i--) {
				if (Game.map.couldMove(figure, x + i, y) == 0) {
					x = targetMan.getCrossX() + i;
					hasFound = true;
					break;
				}
			}
			if (!hasFound) {
				for (int i = distance; i > -1; i--) {
					if (Game.map.couldMove(figure, x - i, y) == 0) {
						x = targetMan.getCrossX() - i;
						hasFound = true;
						break;
					}
				}
			}

		}
		// Returns false without moving when no walkable x within the distance exists on either
		// side at the target's row.
		if (!hasFound) {
			return false;
		}
		return goHere(figure, x, y);

	}

	public static int getLossHp(Figure from, Figure to, int percent) {
		int lossHp = 0;

		if (GameControlCom.calculate != null) {

			lossHp=GameControlCom.calculate.getLossHp(from, to, percent);

		} else {
			lossHp=getLossHps(from, to, percent);

		}
		return lossHp;

	}

	public static int getLossHps(Figure from, Figure to, int percent) {
		// 计算 伤害
		int lossHp = 1;

		// An invincible target takes 0. So does a zero attack range, and so does a zero
		// Figure_other.commDef, in which case lossHp keeps its starting value 1 and is returned as
		// 1.
		if (Pub.getByteData(to.data_byte, Figure.byte_invincible) == 1) {

			System.out.println("对方无敌 ");

			lossHp = 0;
		} else {

			// 最小攻击力 最大攻击力

			int def1 = Pub.getIntData(to.data_int,
					Figure.int_def);
			int min = Pub.getIntData(from.data_int,
					Figure.int_minAttack);

			int max = Pub.getIntData(from.data_int,
					Figure.int_maxAttack);

			if (Figure_other.commDef != 0) {

				if ((min != 0) || (max != 0)) {

					int att;

					// Defence is taken as a percentage of Figure_other.commDef, checked above to be
					// non-zero. With defence 200 and commDef 1000 the cut is 20 percent, so min =
					// max = 50 gives 40, and percent 150 turns that into 60.
					int b = def1 * 100 / Figure_other.commDef;
					if (max == min) {
						b = (100 - b) * min / 100;

					} else {

						// For unequal bounds, the base attack is the absolute remainder of a
						// random int modulo (max - min), plus min. With min 50 and max 60 it lies
						// from 50 to 59 before the defence cut.
						b = ((Pub.getAbs(Pub.ran.nextInt()
								% (max - min)) + min))
								* (100 - b) / 100;
					}

					// (最小攻击力～最大攻击力) * (100 - 防御百分比) / 100

					att = b * percent / 100;

					// Negative results are clamped to 0. This happens when defence exceeds
					// commDef, which makes the cut more than 100 percent.
					if (att <= 0) {
						att = 0;
					}

					lossHp = att;

					// The crit chance is byte_violentAttack plus the miss streak in
					// byte_violentAttackPer, compared with a roll. Each non-crit hit raises the
					// streak by one, and a crit resets it to 0, so the chance grows until a crit
					// happens.
					int roll = Pub.getRandomNum(100, false);
					int violent = Pub.getByteData(from.data_byte, Figure.byte_violentAttack);
					byte violentAttackPer = Pub.getByteData(from.data_byte,
							Figure.byte_violentAttackPer);
					if (violent+violentAttackPer > roll) {

						// A crit deals 1.8 times the damage in integer arithmetic, then adds
						// 100000000 as a marker on the returned value. An att of 40 becomes 72,
						// and the method returns 100000072.
						b = att * 18 / 10;

						Pub.setByteData(from.data_byte,  Figure.byte_violentAttackPer, (byte)0);
						
						// 暴击

						lossHp = b + 100000000;

					} else {
						violentAttackPer++;

						Pub.setByteData(from.data_byte,  Figure.byte_violentAttackPer, violentAttackPer);

					}

				} else {
					System.out.println("攻击==0 ");
					lossHp = 0;

				}
			}

		}

		return lossHp;
	}

	/** 召唤怪物 */
	public static void summonMonster(Figure figure, short[] monsterId) {
		boolean doSummon = false;
		int start = 0;

		// The array holds triples of data id, lifetime and count. A length of 3n+1 with a leading
		// 3 skips that prefix and summons. A length of 3n summons only when the first data id is
		// positive. Anything else summons nothing.
		if ((monsterId.length % 3) == 1) {
			if (monsterId[0] == 3) {
				doSummon = true;
				start = 1;
			}

		} else if ((monsterId.length % 3) == 0) {
			if (monsterId[0] > 0) {

				doSummon = true;
			}

		}

		if (doSummon) {
			summonThoseSomeMonster(figure, monsterId, start);
		}

	}

	/** 设置某些怪物的地点 */
	public static void summonThoseSomeMonster(Figure figure,
			short[] monsterId, int start) {
		if (GameControlCom.calculate != null) {
			GameControlCom.calculate.summonThoseSomeMonster_Two(figure, monsterId,start);
		} else
			summonThoseSomeMonster1(figure, monsterId, start);

	}
	
	public static void summonThoseSomeMonster1(Figure figure,
			short[] monsterId, int start) {
		// Only the triples after start are copied, so the caller's array is never changed by the
		// count-down below.
		short[] mons = new short[monsterId.length - start];
		System.arraycopy(monsterId, start, mons, 0, mons.length);
		// 得到 怪物的数目
		int i;
		int nums = 0;
		// The total to place is the sum of every triple's count. {5, -1, 2, 7, 100, 1} gives 3.
		for (i = 0; i < (mons.length / 3); i++) {
			nums += mons[(i * 3 + 2)];
		}

		int len = 1;

		// Monsters fill free cells ring by ring around the summoner, starting at distance 1. Each
		// free cell takes one monster from the first remaining triple.
		while (nums > 0) {
			short[] pos = getNearPos(figure, len);

			for (i = 0; pos != null && i < (pos.length / 2); i++) {
				if (mons.length != 0) {

					if (mons[2] > 0) {

							summonOneMonster(figure, mons[0], mons[1],
									pos[i * 2] * MapEngine.circle_w, pos[i
											* 2 + 1]
											* MapEngine.circle_h);
							mons[2]--;
							nums--;
							// An exhausted triple is passed to Pub.delShortger with 0 and 3, and
							// summoning returns once the array is empty.
							if (mons[2] == 0) {
								mons = Pub.delShortger(mons, 0, 3);

								if ((mons.length == 0) || (mons == null)) {
									return;
								}
							}
					}
				}
			}
			// The ring grows only while the current first triple still has monsters left. A ring
			// with no free cells returns null and the loop simply moves outward.
			if (mons != null && mons[2] > 0) {
				len++;
			}

		}
	}
	
	
	

	/** 召唤单个怪物 */
	public static void summonOneMonster(Figure from, int dataId, int times, int x,
			int y) {

		if (GameControlCom.calculate != null){
			
			 GameControlCom.calculate.summonOneMonster(from, dataId, times, x, y);
			
		}else {

			Figure figer = new Figure();
			Pub.setByteData(figer.data_byte, Figure.byte_bossType, (byte) 0);
			Pub.setShortData(figer.data_short, Figure.short_mapId,
					(short) Game.map.id);
			Pub.setByteData(figer.data_byte, Figure.byte_type,
					(byte) 3);
			// The new id is dataId * 1000 plus the current number of map figures. For example,
			// data id 12 on a map with 40 figures gets 12040.
			Pub.setIntData(figer.data_int, Figure.int_id, dataId * 1000
					+ Game.map.player.size());

			figer = Manage.setMapDataToFigure(figer, Manage
					.getMapDataToFigure(dataId));
			
			figer.init();	
			
			// The figure is set up and added to the map only when its player has an object.
			// Otherwise nothing is added.
			if (figer.player.hasObject) {
				figer.initNewPlayer();

				if (times == -1) {
					Pub.setShortData(figer.data_short,
							Figure.short_liveForTime, (short) -1);
				} else {
					Pub.setShortData(figer.data_short,
							Figure.short_liveForTime, (short) times);
				}

				// The summoner becomes the master, so the new figure follows it through the master
				// logic in autoDoFigureUnLocker and is leashed at 80 pixels when it has a target.
				figer.setMaster(from);

				figer.setAx(x);
				figer.setAy(y);

				Pub.setIntData(figer.data_int, Figure.int_oldX, x);
				Pub.setIntData(figer.data_int, Figure.int_oldY, y);
				Pub.setShortData(figer.data_short, Figure.short_refurbish,
						(short) -1);
				Game.map.player.addElement(figer);
			}
		}

	}

	/**
	 * 攻击自己周围的人物
	 * 
	 * @param owner
	 *            以谁为中心
	 * @param w
	 *            长度
	 * @param h
	 *            高度
	 * @param max
	 *            最大个数
	 * @param attacker
	 *            谁攻击
	 * @param skillId
	 *            技能ID，-1为物理攻击
	 */
	public static void hurtOwnNearPlayer(Figure owner, int w, int h, int max,
			Figure attacker, int skillId) {

		for (int i = 0; i < Game.map.player.size(); i++) {
			Figure fig = (Figure) Game.map.player.elementAt(i);
			// Only non-special figures in the owner's own group are affected, and that includes
			// the owner itself. In doFlyWeaponFrame the owner is the figure just hit, so the
			// splash spreads to that figure's allies.
			if ((fig.isSpecial())
					|| (fig.getGroup() != owner.getGroup())) {
				continue;
			}

			// The area is a w × h box centred on the owner's anchor, and each candidate is tested
			// as a 2 × 2 box at its anchor point.
			if (Pub.isIntersection(owner.getAx() - w / 2, owner.getAy()
					- h / 2, w, h, fig.getAx(), fig.getAy(), 2, 2)) {

				if (skillId == -1) {
					int cutHp = Calculate.getLossHp(attacker, fig, 100);
					fig.addLoseHp(cutHp, Pub.getByteData(
							attacker.data_byte, Figure.byte_yingzhi), attacker);
				} else {
					Skill skill = Manage.getOneSkill(skillId, false);

					Skill.doSkillToFigure(Skill.getDataIdFromId(skillId), attacker, fig, skill);
				}

				// The loop stops after max figures are hit. A max of 0 or less never equals 0
				// after the decrement, so no limit applies.
				max--;

				if (max == 0) {
					break;
				}
			}
		}
	}

	/** 武器 */
	public static void doFlyWeaponFrame(Figure figure) {
		synchronized (figure.weapon) {
			try {
				if ((figure.weapon == null) || (figure.weapon.size() <= 0)) {
					return;
				}
				for (int i = 0; i < figure.weapon.size(); i++) {
					boolean hasCut;

					// The owner figure is looked up from int field 1 of the weapon. Byte field 1
					// holds the weapon's group, which is used to skip allies.
					Weapon wp = (Weapon) figure.weapon.elementAt(i);
					Figure from = Game.getThisMapFigure(Pub
							.getIntData(wp.data_int, 1));

					// 检查 能 影响到的人物
					hasCut = false;


					// In reverse mode the same minus 2 then plus 1 stepping as doActionCalculate
					// gives a net step of -1.
					int m = isDaoQue?Game.map.player.size()-1:0;
					
					for (; isDaoQue ? m > -1:m < Game.map.player.size(); m++) {

						Figure fig = (Figure) Game.map.player.elementAt(m);

						if (isDaoQue ){
							m-=2;
						}
						
						if ((fig.isSpecial())
								|| (Pub.getByteData(fig.data_byte,
										Figure.byte_group) == Pub
										.getByteData(wp.data_byte, 1))) {
							// 如果 是特殊人物，或者是同组的人物
							continue;
						}

						// Short fields of the weapon: 0 and 1 give its x centre and bottom y, 2 is
						// remaining life, 3 is the skill id or -1 for a plain hit, 4 is a row in
						// data table 23, and 6 is the number of hits left.
						short anum = Pub.getShortData(wp.data_short, 6);

						// 还能打中的次数
						if (anum > 0) {
							int w1 = wp.getWidth();
							int h1 = wp.getHeight();
							int wx = Pub.getShortData(wp.data_short, 0) - w1 / 2;
							int wy = Pub.getShortData(wp.data_short, 1) - h1;

							if (!Pub
									.isIntersection(fig.getAx()
											- fig.getWidth() / 2, fig.getAy()
											- fig.getHeight(), fig.getWidth(),
											fig.getHeight(), wx, wy, w1, h1)) {
								continue;
							}

							// Figures already struck are appended to this same vector at the end
							// of each hit, so indexOf makes each weapon skip a figure it has
							// already struck.
							if (figure.weapon.indexOf(fig) != -1) {
								// 打过就 跳过
								continue;
							}
							/** 得到武器的 属性 */
							CommData cmd = Manage.getCommDataForOneExcel(23);

							// Row fields used: 8 is the hit animation, 14 is a sound id, and 16,
							// 17 and 18 are the splash target count, width and height. The splash
							// fields are read only when the row has more than 16 entries.
							short weapondata[] = cmd.data_shorts[Pub.getShortData(wp.data_short, 4)];
							if (Pub.getShortData(wp.data_short, 3) == -1) {

								int cutHp = Calculate.getLossHp(from, fig, 100);
								fig
										.addLoseHp(
												cutHp,
												Pub
														.getByteData(
																from.data_byte,
																Figure.byte_yingzhi),
												from);

								if (weapondata.length > 16) {
									if (weapondata[16] > 0)
										Calculate.hurtOwnNearPlayer(fig, weapondata[17], weapondata[18], weapondata[16], from, -1);
								}

								fig.addOneAnimation(weapondata[8],null);
							} else {
								fig.addOneAnimation(weapondata[8], null);
								int skillId = Pub.getShortData(wp.data_short, 3);

								Skill skill = Manage.getOneSkill(skillId, false);

								Skill.doSkillToFigure(Skill.getDataIdFromId(skillId), from, fig, skill);
								
								if (weapondata.length > 16) {
									if (weapondata[16] > 0)
										Calculate.hurtOwnNearPlayer(fig, weapondata[17], weapondata[18], weapondata[16], from, skillId);
								}
							}

							if (weapondata[14] > 0) {
								Windows.getWindow().frame.playSound(weapondata[14]);
							}
							// When the last allowed hit lands, the weapon is removed and the index
							// stepped back. The break also ends this frame for every later weapon,
							// because hasCut stops the outer loop.
							anum--;
							if (anum < 1) {
								hasCut = true;
								figure.weapon.removeElementAt(i);
								i--;
								break;
							}

							figure.weapon.addElement(fig);
						} else {
							break;
						}

					}
					// A weapon that is not used up by a hit advances one frame and is removed once
					// its life field reaches 0 or below.
					if (!hasCut) {
						// 没有 被砍 才能走下一帧
						wp.nextFrame();
						if (Pub.getShortData(wp.data_short, 2) <= 0) {
							figure.weapon.removeElementAt(i);
							i--;
						}
					} else {

						break;

					}

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static short[] getNearPos(Figure figure, int length) {

		return getNearPos1(figure, length);
	}
	public static short[] getNearPos1(Figure figure, int length) {

		// Collects the free cells on the square ring at distance length around the figure's cell.
		// Results are returned as flat x, y pairs, or null when none qualify.
		int cx = figure.getCrossX() / MapEngine.circle_w;
		int cy = figure.getCrossY() / MapEngine.circle_h;
		short[] t = null;

		// The ring has 8 * length cells, and each of its four sides contributes 2 * length cells.
		// Side 0 runs along the top from the top-left corner, side 1 down the right, side 2 back
		// along the bottom, and side 3 up the left.
		int num = (length << 3);
		for (int i = 0; i < num; i++) {
			// For length 1, i from 0 to 7 yields (cx-1,cy-1), (cx,cy-1), (cx+1,cy-1), (cx+1,cy),
			// (cx+1,cy+1), (cx,cy+1), (cx-1,cy+1) and (cx-1,cy), so the ring is walked clockwise.
			int side = i / (length << 1);
			int off = i % (length << 1);
			int px = side == 0 ? cx - length + off : side == 1 ? cx + length : side == 2 ? cx + length - off : cx - length;
			int py = side == 0 ? cy - length : side == 1 ? cy - length + off : side == 2 ? cy + length : cy + length - off;
			short[] temp = {(short) px, (short) py};

			// A cell is kept only if it lies inside the map grid and Game.map.couldSetPos returns
			// 0 for it.
			if (temp != null && px >= 0 && py >= 0 && px < Game.map.circleMax_w && py < Game.map.circleMax_h
					&& Game.map.couldSetPos(temp[0], temp[1]) == 0) {
				t = Pub.addShortger(t, temp[0]);
				t = Pub.addShortger(t, temp[1]);
			}

		}

		return t;
	}
}
