/*
 * Runs table-driven AI rules for figures. aiData holds one short[][] table per occupation, and
 * each row of a table is one rule. scanAi picks the table for the figure's occupation and checks
 * each row's trigger against the current mode: routine tick, attack, being hit, burst attack, own
 * or other death, or player death. It passes matching rows to scanCon, which tests the row's
 * condition and a percentage roll. addThisIndexAiIDs then turns the row's event pairs into entries
 * queued on the figure with addReadyAI. Once a table is found, scanAi ends by calling
 * chooseOneSkillForAI on the same figure.
 */
package com.privozo.data;

import com.privozo.game.Game;
import com.privozo.util.Pub;

import java.util.Vector;

/**
 * 存储人的ai数据
 */
public class AIData {
	/*AI数据行
	 * 0触发类型；
	 * 1触发值；
	 * 2条件类型；
	 * 3血量；
	 * 4概率；
	 * 5起为事件类型与事件值成对排列
	 * */
	/*触发类型*/
	public static final byte TriggerDataIndex = 0;
	public static final byte TriggerIndex = 1;
	public static final byte Trigger_AttackVeryTimes = 1;
	public static final byte Trigger_BeAttacked = 2;
	public static final byte Trigger_BombAttack = 3;
	public static final byte Trigger_DownFirstHp = 4;
	public static final byte Trigger_DownHp = 5;
	public static final byte Trigger_DownFirstMp = 6;
	public static final byte Trigger_DownMp = 7;
	public static final byte Trigger_DownHpOtherMonster = 8;
	public static final byte Trigger_UpHurt = 9; // 受到的伤害超过指定值
	public static final byte Trigger_UpHurtOfAll = 10; // 受到的伤害按最大血量比例计算
	public static final byte Trigger_OtherMonsterDead = 11; // 其它怪物死亡
	public static final byte Trigger_PlayerDead = 12;
	public static final byte Trigger_MonsterDead = 13;
	public static final byte Trigger_MonsterDeadNoAction = 14; // 自己死亡
	public static final byte Trigger_PlayerDeadForMe = 15; // 某个角色死亡
	/*条件类型*/
	public static final byte ConIndex = 3;
	public static final byte ConDataIndex = 2;
	public static final byte Con_No=1;
	public static final byte Con_Skill_noCoolTime=2;
	public static final byte Con_DownHp=3;
	public static final byte Con_UpHp=4;
	public static final byte Con_DownMp=5;
	public static final byte Con_UpMp=6;
	public static final byte ConData=4;
	/*事件类型*/
	public static final byte EventIndex = 5;
	public static final byte EventIndexAssignment = 6;

	public static final byte Event_UseSkill = 1;// 技能
	public static final byte Event_Talk = 2;// 喊话

	public static final byte Event_CopyHatred = 3;// 插入仇恨
	public static final byte Event_DoEvents = 4; // 事件包
	public static final byte Event_OneEvent = 5; // 事件包中的事件

	public static final byte Event_NPCControl = 6;
	public static final byte Event_NPCTalk = 7;
	public static final byte Event_Drop = 8; // 掉落装备

	/*目标类型*/
	public static final byte Target_Me = 1;
	public static final byte Target_EnemyMaxHp = 7;
	public static final byte Target_FriendDownMinHp = 4; // 血最少的一名友方
	public static final byte Target_FriendMinDef = 5; // 防御最少的一名友方
	public static final byte Target_EnemyMinHp = 6;
	public static final byte Target_RandomFriendly=3;
	public static final byte Target_FriendlyBoss=2;
	public static final byte Target_RandomEnemy = 8; // 随机一名敌方
	public static final byte Target_Player = 12;
	/*攻击方式*/
	/**平时*/
	public static final byte Normal=1;
	/**遭遇*/
	public static final byte Attack=2;
	/**被攻击*/
	public static final byte BeAttacked=3;
	/**爆发攻击*/
	public static final byte BombAttack=4;
	/**死亡*/
	public static final byte Dead=5;
	/**玩家死亡*/
	public static final byte PlayerDead=6;
	/**存储各种AI数据*/
	public static Vector aiData = new Vector();
	
	/**扫描一个执行单元的AI逻辑*/
	public static void scanAi(Figure pos, byte mode, int dat) {
		// mode selects which trigger types are examined, and dat carries the mode's extra value:
		// damage taken when mode is BeAttacked, and a trigger code when mode is Dead. A null
		// figure does nothing.
		if (pos != null) {
			byte occ = Pub.getByteData(pos.data_byte,
					Figure.byte_occupation);
			// Table 21 is indexed by occupation. An occupation beyond its length, or one whose
			// first short is -1, gets no AI processing.
			CommData[] occList = Manage.getCommData(21);
			if (occ > occList.length - 1) {
				System.out.println("AI处理 ----职业超限");
				return;
			} else {
				if (occList[occ].dat_short[0] == -1) {
					return;
				}
				if(aiData==null){
					return;
				}
				// An occupation with no table in aiData, or a null table, also returns before
				// chooseOneSkillForAI runs.
				if (occ > aiData.size() - 1) {
					return;
				}
				short[][] data = ((short[][]) aiData.elementAt(occ));
				if (data != null) {
					if (mode == Normal) {
						for (int i = 0; i < data.length; i++) {
							// Thresholds multiply before dividing, so precision is kept: with
							// maxHp 2000 and column 1 at 30, the row fires while hp is below 600,
							// and hp equal to 600 does not fire.
							if (data[i][TriggerDataIndex] == Trigger_DownHp) {
								// 血少于%c
								if (Pub.getIntData(pos.data_int,
										Figure.int_hp) < Pub.getIntData(
										pos.data_int, Figure.int_maxHp)
										* (int) data[i][1] / 100) {
									scanCon(pos, data[i], i);
								}
							} else if (data[i][TriggerDataIndex] == Trigger_DownMp) {
								// 魔少于%c
								if (Pub.getIntData(pos.data_int,
										Figure.int_mp) < Pub.getIntData(
										pos.data_int, Figure.int_maxMp)
										* (int) data[i][1] / 100) {
									scanCon(pos, data[i], i);
								}

							} else if (data[i][TriggerDataIndex] == Trigger_DownHpOtherMonster) {
								// scanCon is called once for every live, non-special player on the
								// same map who is under the percentage. Three such players
								// therefore give the row three separate rolls in one scan.
								int num = Game.map.player.size();
								for (int j = 0; j < num; j++) { // 玩家
									Figure figure = (Figure) Game.map.player
											.elementAt(j);
									if (!figure.isSpecial()) {
										if (Pub
												.getIntData(
														figure.data_int,
														Figure.int_hp) < Pub
												.getIntData(figure.data_int,
														Figure.int_maxHp)
												* ((int) data[i][1]) / 100
												&& Pub.getByteData(
														figure.data_byte,
														Figure.byte_isDead) == 0) {
											if (Pub
													.getShortData(
															figure.data_short,
															Figure.short_mapId) == Pub
													.getShortData(
															pos.data_short,
															Figure.short_mapId)) {
												scanCon(pos, data[i], i);
											}
										}
									}
								}
							}

						}
					} else if (mode == Attack) {
						for (int i = 0; i < data.length; i++) {
							// In Attack mode these two trigger types have no threshold, so only
							// scanCon's condition and roll gate them.
							if (data[i][TriggerDataIndex] == Trigger_AttackVeryTimes) {
								scanCon(pos, data[i], i);
							}else if (data[i][TriggerDataIndex] == Trigger_BeAttacked) {
								scanCon(pos, data[i], i);
							}
						}
					} else if (mode == BeAttacked) {// 被攻击
						for (int i = 0; i < data.length; i++) {

							// dat is the damage of this hit. With maxHp 1000 and column 1 at 25, a
							// hit of 251 or more qualifies, while Trigger_UpHurt compares dat with
							// column 1 directly.
							if (data[i][TriggerDataIndex] == Trigger_UpHurtOfAll) {
								if (dat > Pub.getIntData(pos.data_int,
										Figure.int_maxHp)
										* (int) data[i][1] / 100) {

									scanCon(pos, data[i], i);
								}
							}else if (data[i][TriggerDataIndex] == Trigger_UpHurt) {
								if (dat > data[i][1]) {
									scanCon(pos, data[i], i);
								}
							}else if (data[i][TriggerDataIndex] == Trigger_DownFirstHp) {
								// 血首次低于百分之u
								if (Pub.getIntData(pos.data_int,
										Figure.int_hp) <= Pub.getIntData(
										pos.data_int, Figure.int_maxHp)
										* (int) data[i][1] / 100) {
									// data_bytes[0] lists the HP percentages that have already
									// fired for this figure, which makes the row fire only on the
									// first crossing. The list is keyed by percentage value, so
									// two rows sharing a percentage share one entry and only the
									// first of them fires.
									boolean had = false;
									if (pos.data_bytes[0] != null) {
										for (int j = 0; j < pos.data_bytes[0].length; j++) {
											if ((int) data[i][1] == pos.data_bytes[0][j]) {
												had = true;
												break;
											}
										}
									}

									if (!had) {
										pos.data_bytes[0] = Pub.addByte(
												pos.data_bytes[0],
												(byte) data[i][1]);
										scanCon(pos, data[i], i);
									}

								}
							}else if (data[i][TriggerDataIndex] == Trigger_DownFirstMp) {
								// 蓝量首次低于百分之u
								if (Pub.getIntData(pos.data_int,
										Figure.int_mp) < Pub.getIntData(
										pos.data_int, Figure.int_maxMp)
										* (int) data[i][1] / 100) {
									// Same once-only scheme as the HP case, but it uses
									// data_bytes[1] and a strict < comparison.
									boolean had = false;

									if (pos.data_bytes[1] != null) {
										for (int j = 0; j < pos.data_bytes[1].length; j++) {
											if ((int) data[i][1] == pos.data_bytes[1][j]) {
												had = true;
												break;
											}
										}
									}

									if (!had) {
										pos.data_bytes[1] = Pub.addByte(
												pos.data_bytes[1],
												(byte) data[i][1]);
										scanCon(pos, data[i], i);
									}

								}
							}else if (data[i][TriggerDataIndex] == Trigger_BeAttacked) {
								scanCon(pos, data[i], i);
							}
						}
					} else if (mode == BombAttack) {
						for (int i = 0; i < data.length; i++) {
							if (data[i][TriggerDataIndex] == Trigger_BombAttack) {
								scanCon(pos, data[i], i);
							}
						}
					} else if (mode == Dead) {
						for (int i = 0; i < data.length; i++) {
							if (data[i][TriggerDataIndex] == Trigger_OtherMonsterDead) {

								// Here pos is the figure that died.
								int num = Game.map.player.size();
								for (int j = 0; j < num; j++) { // 玩家
									Figure figure = (Figure) Game.map.player
											.elementAt(j);
									if (!figure.isSpecial()) {
										if (Pub.getShortData(
												figure.data_short,
												Figure.short_mapId) == Pub
												.getShortData(pos.data_short,
														Figure.short_mapId)) {
											// pos is the figure that died, so the row goes to
											// each figure on its map, which reacts to the death.
											scanCon(figure, data[i], i);
										}
									}
								}
							}else if (data[i][TriggerDataIndex] == Trigger_PlayerDead) {
								// 此处不触发
							}else if (data[i][TriggerDataIndex] == Trigger_MonsterDead) {
								// The two death triggers fire only when the caller passes the
								// matching trigger code as dat.
								if (dat == Trigger_MonsterDead) {
									scanCon(pos, data[i], i);
								}
							}else if (data[i][TriggerDataIndex] == Trigger_MonsterDeadNoAction) {
								if (dat == Trigger_MonsterDeadNoAction) {
									scanCon(pos, data[i], i);
								}
							}
						}
					} else if (mode == PlayerDead) {
						for (int i = 0; i < data.length; i++) {
							if (data[i][TriggerDataIndex] == Trigger_PlayerDeadForMe) {
								scanCon(pos, data[i], i);
							}
						}
					}
					// Runs even when no row fired, so the figure chooses a skill on every scan
					// that reaches a table.
					pos.chooseOneSkillForAI();
				}
			}
		}
	}

	private static void scanCon(Figure pos, short[] data, int index) {
		// Column 2 holds the condition type, and column 4 (ConData) holds a percentage chance. For
		// example, with column 4 at 30 the row passes when the roll is below 30. An unknown
		// condition type queues nothing.
		switch (data[2]) {
		case Con_No: {
			int rans = Pub.getRandomNum(100,false);
			if (rans < data[ConData]) {
				addThisIndexAiIDs(data, pos);
			}
		}
			break;
		case Con_Skill_noCoolTime: {
			short s=data[6];
			int rans = Pub.getRandomNum(100,false);
			if (rans < data[ConData]) {
				addThisIndexAiIDs(data, pos);
			}
		}
			break;

		// DownHp and DownMp read their percentage from column 3, UpHp and UpMp from 1.
		case Con_DownHp: {
			if (Pub.getIntData(pos.data_int, Figure.int_hp) < Pub
					.getIntData(pos.data_int, Figure.int_maxHp) * (int) data[3]
					/ 100
					&& Pub.getRandomNum(100,false) < data[ConData]) {
				addThisIndexAiIDs(data, pos);
			}
		}
			break;

		// Column 1 also serves as the trigger value, so the same percentage drives both the
		// trigger and this condition.
		case Con_UpHp: {
			if (Pub.getIntData(pos.data_int, Figure.int_hp) > Pub
					.getIntData(pos.data_int, Figure.int_maxHp) * (int) data[1]
					/ 100
					&& Pub.getRandomNum(100,false) < data[ConData]) {
				addThisIndexAiIDs(data, pos);
			}
		}
			break;

		case Con_DownMp: {
			if (Pub.getIntData(pos.data_int, Figure.int_mp) < Pub
					.getIntData(pos.data_int, Figure.int_maxMp) * (int) data[3]
					/ 100
					&& Pub.getRandomNum(100,false) < data[ConData]) {
				addThisIndexAiIDs(data, pos);
			}
		}
			break;

		case Con_UpMp: {
			if (Pub.getIntData(pos.data_int, Figure.int_mp) > Pub
					.getIntData(pos.data_int, Figure.int_maxMp) * (int) data[1]
					/ 100
					&& Pub.getRandomNum(100,false) < data[ConData]) {
				addThisIndexAiIDs(data, pos);
			}
		}
			break;
		default:
			break;
		}
		

	}

	private static void addThisIndexAiIDs(short[] data, Figure pos) {
		// Event pairs start at column 5. A 9-column row gives max 2 pairs, at columns 5–6 and 7–8,
		// and any odd trailing column is not counted as a pair.
		int max = (data.length - 5) / 2;
		for (int i = 0; i < max; i++) {
			// A pair with -1 in either slot is treated as empty.
			if (data[i * 2 + 5] == -1 || data[i * 2 + 6] == -1) {
				continue;
			} else {
				// Event type 1 queues nothing. For example, with columns 5..8 holding 1, 20, 5, 3,
				// the second pair is valid, so i jumps past it and the row queues nothing.
				if (data[i * 2 + 5] == 1) {
					// 下一组事件有效时跳过它
					if ((i + 1 < max && data[(i + 1) * 2 + 5] != -1 && data[(i + 1) * 2 + 6] != -1)
							) {
						i++;
					}
				}else if (data[i * 2 + 5] == 5) {
					// An 8-column row has exactly one pair plus a spare column 7, which is sent as
					// a third value.
					if (data.length - 5 == 3) {
						pos.addReadyAI(new int[] { data[i * 2 + 5], data[i * 2 + 6],
								data[i * 2 + 7] });
					} else {
						pos.addReadyAI(new int[] { data[i * 2 + 5], data[i * 2 + 6] });
					}
				}
			}
		}
	}
}
