/*
 * Holds one skill's runtime state and the column layout of two data tables: table 40 for active
 * skills and table 41 for passive skills. The full id is stateId * 10000 + row. A stateId of 1000
 * or more marks a passive skill for getIntData, getManyShortData and getStringData. The static
 * getters read a column and add a correction from the passive row whose index is stored in
 * int_PassiveRowId. useSkill checks the caster with useSkillBefore, then spends hp and mp,
 * restarts the cooldown, and uses doSkillAffect to walk the map figures that fall inside the hit
 * rectangle. doSkillTargetAffect filters each figure and applies animations or buffs to it.
 * renewPassiveSkill must run first, because it links passive rows to active skills and raises the
 * flag that doPassiveSkill requires.
 */
package com.privozo.data;

import com.privozo.engine.Calculate;
import com.privozo.game.Game;
import com.privozo.util.JDraw;
import com.privozo.util.MyGraphics;
import com.privozo.util.Pub;

/**
 * 技能数据
 * 
 */
public class Skill {
	/**
	 * Indices into data_int: slot 0 holds the remaining cooldown and slot 1 the full cooldown.
	 * useSkillBefore and doPassiveSkill block a skill while slot 0 is above 0, and useSkill and
	 * doPassiveSkill refill slot 0 from slot 1.
	 */
	public static final byte int_overTime = 0;
	public static final byte int_maxOverTime = 1;
	/**
	 * Indices into data_byte, read as booleans through Pub.getBooleanData. Index 1 marks a passive
	 * skill for renewPassiveSkill and doPassiveSkill.
	 */
	public static final byte byte_isCouldUse = 0;
	public static final byte byte_isPASSIVE = 1;

	/**
	 * data_int slot that holds the full id. For example, 30015 splits into stateId 30015 / 10000 =
	 * 3 and row 30015 % 10000 = 15.
	 */
	public static final byte int_id = 2;

	/**
	 * data_short slot that holds the table row. getDataId returns it, and every table read in this
	 * class uses it as dataId.
	 */
	public static final byte short_dataId = 1;

	public static final byte short_correctId = 2;

	/**
	 * data_int slot that holds a row of table 41, whose correction columns getStrengthen*Data add
	 * to this active skill. The value -1 turns the correction off. renewPassiveSkill writes this
	 * slot for SKILL_PASSIVE_Plus_Active_Skill rows.
	 */
	public static final byte int_PassiveRowId = 3;
	public static final byte short_stronglevel = 0;
	
	public static byte SKILL_ISLongAttack = 1;
	public static byte SKILL_NotLongAttack = 0;

	public static final byte SKILL_Explanation_string = 1;

	/**
	 * Column indices of active table 40. The suffix names the array a column indexes (string,
	 * short, int, byte or many-short), so equal numbers with different suffixes are different
	 * columns: SKILL_nameId_string and SKILL_cutHp_int are both 0.
	 */
	public static final byte SKILL_nameId_string = 0;
	public static final byte SKILL_TYPE_ID_short = 2;
	public static final byte SKILL_imageId_short = 3;
	public static final byte SKILL_addHpREAL_int = 2;
	public static final byte SKILL_cutHp_int = 0;

	public static final byte SKILL_cutMp_int = 1;

	public static final byte SKILL_shape_byte = 1;

	public static final byte SKILL_action_byte = 0;
	public static final byte SKILL_First_ACTIVE_USE = 1;
	public static final byte SKILL_First_PASSIVE_USE = 2;

	public static final byte SKILL_state_one_short = 0;
	public static final byte SKILL_state_two_short = 1;
	public static final byte SKILL_StudyMoney_int = 3;
	public static final byte SKILL_studyLevel_short = 4;
	public static final byte SKILL_coolTime_short = 5;
	public static final byte SKILL_animalId_short = 6;
	public static final byte SKILL_attackPercent_short = 7;
	public static final byte SKILL_hateChangePercent_byte = 11;

	/**
	 * Columns read as short arrays through getManyShortData. Both summon columns go to
	 * Calculate.summonMonster.
	 */
	public static final byte SKILL_coolTogether_manyShort = 0;
	public static final byte SKILL_firstSummonMonster_manyShort = 1;
	public static final byte SKILL_FrameIndexId_manyShort = 3;

	// 范围多攻序号
	public static final byte SKILL_affect_short = 10;

	// 威胁值
	public static final byte SKILL_hate_byte = 2;

	/**
	 * Decides where doSkillAffect places the hit rectangle. Only SKILL_TargetType_ME and
	 * SKILL_TargetType_DIS are handled; any other value leaves x, y, w and h at 0.
	 */
	public static final byte SKILL_targetType_byte = 4;

	/**
	 * Heal as a percentage of the target's maxHp, used in doSkillToFigure. With maxHp 800 and a
	 * value of 25, it heals 800 * 25 / 100 = 200.
	 */
	public static final byte SKILL_addHpPercent_byte = 5;

	public static final byte SKILL_reviveHpPercent_byte = 6;

	public static final byte SKILL_reviveMpPercent_byte = 7;

	// -------------------------------------------------------------
	public static final byte SKILL_secondSummonMonster_manyShort = 2;// 二级召唤怪物

	public static final byte SKILL_firstUseBuffLevel_short = 12;// 一级释放buff……
	public static final byte SKILL_firstUseBuffStateId_short = 11;// 一级释放buff……

	/**
	 * Buff way for the first buff group. The value -1 means this group has no buff; any other
	 * value is passed as the way argument to Buff.doFigureToBuff.
	 */
	public static final byte SKILL_firstUseBUffWayId_byte = 8;
	public static final byte SKILL_secondUseBuffLevel_short = 14;// 二级释放buff……
	public static final byte SKILL_secondUseBuffStateId_short = 13;// 二级释放buff……

	public static final byte SKILL_secondUseBuffWayId_byte = 9;
	// ----------------------------------------------

	public static final byte SKILL_Shape_Rect_Center = 1; // binder为矩形

	/**
	 * For a line shape, the box is radius_x wide and starts at the caster's cross x. It lies to
	 * the left when dir is 1 and to the right when dir is 0, and it is radius_y tall, centred on
	 * ay.
	 */
	public static final byte SKILL_Shape_Line = 2; // binder为线型

	public static final byte SKILL_TargetType_ME = 1;

	public static final byte SKILL_TargetType_DIS = 2;

	public static final byte SKILL_TargetType_ListTeammate = 3;

	public static final byte SKILL_TargetType_ListEnemy = 4;

	public static final byte SKILL_TargetType_ListDeadth = 5;

	public static final byte SKILL_TargetType_None = 6;

	/**
	 * Affect filters checked by doSkillTargetAffect for each candidate figure. A value that has no
	 * branch there, such as SKILL_AFFECT_Player, applies no filter at all, so dead figures pass as
	 * well.
	 */
	public static final byte SKILL_AFFECT_Teammate = 1;

	public static final byte SKILL_AFFECT_ME = 2;

	public static final byte SKILL_AFFECT_Friendly = 3;

	public static final byte SKILL_AFFECT_Enemy = 4;

	public static final byte SKILL_AFFECT_ALL = 5;

	public static final byte SKILL_AFFECT_None = 6;

	public static final byte SKILL_AFFECT_Player = 7; // 玩家

	public static final byte SKILL_AFFECT_Friendly_No_Me = 8; // 友方，包括怪物 玩家

	// -----------------------------------------------------------------
	public static final byte SKILL_CorrectStartId_short = 20;

	public static final byte SKILL_affectType_byte = 3;

	/**
	 * Flat damage that doSkillToFigure adds to the percentage-based loss when it is positive.
	 */
	public static final byte SKILL_Hurt_int = 4;

	public static final byte SKILL_UseTouchPlot_short = 17;
	
	/**
	 * Box width and height used by doSkillAffect as radius_x and radius_y. Passive correction
	 * columns 17 and 16 add to them.
	 */
	public static final byte SKILL_WIDTH_short = 9; 
	public static final byte SKILL_HEIGHT_short = 8; 
	
	public static final byte SKILL_ShoutedImageId_short = 16;// 施放技能的图片id
	
	public static final byte SKILL_LongAttack_byte = 12;// 施放技能是否远程攻击

	/**
	 * useSkillBefore fails with Use_success_per when its random draw exceeds this value. Passive
	 * byte column 8 adds to it.
	 */
	public static final byte SKILL_UsedSuccessProportion_byte = 14;//使用技能的成功率
	
	public static final short SKILL_HurtId_Hurt_Me = 2;
	
	public static final short SKILL_HurtId_Hurt = 1;
	
	public static final short SKILL_HurtID_Summon = 10;

	public static final short SKILL_HurtID_Move = 11;

	public static final short SKILL_HurtID_Animal = 50;

	public static final short SKILL_HurtID_Fly = 52;

	public static final short SKILL_HurtID_Special = 55; // 碰撞但只对碰撞对象有效

	/**
	 * Column holding a stateId that the caster's pet casts first; see useSkill.
	 */
	public static final byte SKILL_MyPetUseSkill_short = 19;

	public static final byte SKILL_FlyTrack_byte = 15;

	public static final byte SKILL_FlyAtFrame_byte = 16;

	public static final byte SKILL_isBlackScreen_byte = 13;

	/**
	 * Direction and distance passed to doMoveLength on the caster (from), not on the target, in
	 * doSkillToFigure. A length of 0 or less means no move.
	 */
	public static final byte SKILL_moveDir_byte = 10;

	public static final byte SKILL_moveLength_short = 15;

	/**
	 * An animalId of -1 means the skill has no animation. If action is also -1, the skill only
	 * applies buffs.
	 */
	public static final byte SKILL_Animals_NO = -1; // 说明无动画

	public static final byte SKILL_Chant_Running = 1; // 技能吟唱 跑动

	public static final byte SKILL_Chant_InSitu = 2; // 原地吟唱

	/**
	 * Trigger code passed to doPassiveSkill for rows whose call way is 4.
	 */
	public static final byte SKILL_ALL_TIME = 4;

	public static final byte SKILL_NextLevelId_short = 18; // 下一级skillId

	public static final byte SKILL_Study_short = 21; // 学习等级

	/**
	 * Column indices of passive table 41, again grouped by the element type in the suffix.
	 */
	public static final byte SKILL_Passive_nameId_string = 0;

	public static final byte SKILL_Passive_state_one_short = 0;

	public static final byte SKILL_Passive_state_two_short = 1;

	public static final byte SKILL_Passive_studyLevel_short = 4;

	public static final byte SKILL_Passive_coolTime_short = 5;

	// 各类增加
	public static final byte SKILL_Passive_correct_cutHp_int = 1; // 消耗hp

	public static final byte SKILL_Passive_correct_cutMp_int = 2; // 消耗mp

	public static final byte SKILL_Passive_correct_addHpREAL_int = 3; // 增加hp

	/**
	 * getStrengthenByteData maps hate, addHpPercent, the two revive percents and the success
	 * proportion to these byte columns. getStrengthenIntData maps cutHp, cutMp and addHpREAL to
	 * int columns 1 to 3.
	 */
	public static final byte SKILL_Passive_correct_hateChangePercent_byte = 4; // 仇恨值改变（总的）

	public static final byte SKILL_Passive_correct_addHpPercent_byte = 5; // 增加hp%

	/**
	 * getStrengthenShortData maps coolTime, attackPercent, affect, moveLength, HEIGHT and WIDTH to
	 * these short corrections.
	 */
	public static final byte SKILL_Passive_correct_coolTime_short = 12; // coolTime

	public static final byte SKILL_Passive_correct_attackPercent_short = 13; // 物攻%

	public static final byte SKILL_Passive_correct_affect_short = 14; // 攻击多人

	public static final byte SKILL_Passive_correct_moveLength_short = 15; // 移动距离

	public static final byte SKILL_Passive_correct_HEIGHT_short = 16;

	public static final byte SKILL_Passive_correct_WIDTH_short = 17;

	public static final byte SKILL_Passive_correct_UsedSuccessProportion_byte = 8;//使用成功百分比
	
	public static final byte SKILL_Passive_correct_reviveHpPercent_byte = 6;

	public static final byte SKILL_Passive_correct_reviveMpPercent_byte = 7;

	// -------------------------------------------------------------
	public static final byte SKILL_Passive_firstUseBUffWayId_byte = 2;
	/**
	 * Buff state and level of a passive row. renewPassiveSkill reads them for SKILL_PASSIVE_Common
	 * rows whose way column is not -1.
	 */
	public static final byte SKILL_Passive_firstUseBuffStateId_short = 8;
	public static final byte SKILL_Passive_firstUseBuffLevel_short = 9;

	// 第二组
	public static final byte SKILL_Passive_secondUseBuffWayId_byte = 3;
	public static final byte SKILL_Passive_secondUseBuffStateId_short = 10;
	public static final byte SKILL_Passive_secondUseBuffLevel_short = 11;

	// 附加参数
	public static final byte SKILL_Passive_CallWay_byte = 0;// 发动条件
	/**
	 * Trigger codes stored in SKILL_Passive_CallWay_byte. doPassiveSkill compares its state
	 * argument with these and the stored value with the literals 1 to 4.
	 */
	public static final byte SKILL_PASSIVE_CallWay_Attack = 1;// 攻击时发动
	public static final byte SKILL_PASSIVE_CallWay_BeAttack = 2;// 被攻击时发动
	public static final byte SKILL_PASSIVE_CallWay_KillMonster = 3;

	/**
	 * Trigger chance. renewPassiveSkill raises byte_hasPassiveSkill only when this is above 0, and
	 * doPassiveSkill fires only when it is at least the random draw.
	 */
	public static final byte SKILL_Passive_CallWayPercent_byte = 1;// 概率

	/**
	 * StateId and level that doPassiveSkill hands to Manage.getOneSkill when the passive skill
	 * triggers.
	 */
	public static final byte SKILL_Passive_CallSkill_ID_short = 6;
	public static final byte SKILL_Passive_CallSkill_Level_short = 7;

	public static final byte SKILL_Passive_Explanation_string = 1;

	/**
	 * StateId of the active skill that this passive row strengthens. The value -1 means none.
	 */
	public static final byte SKILL_Passive_StrongSkillId = 18;

	public static final byte SKILL_Passive_StudyMoney_int = 0;

	public static final byte SKILL_Passive_TYPE_ID_short = 2;
	public static final byte SKILL_Passive_imageId_short = 3;

	/**
	 * Chooses how buffs are applied in doSkillTargetAffect. When true, they go through
	 * Buff.initBuff, and animated skills also get their buffs applied there. When false, buff-only
	 * skills use Buff.doFigureToBuff and animated skills get no buff in that method.
	 */
	public static boolean newMode = false;

	/**
	 * Id multiplier. stateId = id / 10000 and row = id % 10000, so a stateId of 1000 or more,
	 * meaning an id of at least 10,000,000, selects table 41.
	 */
	public static final int id_for_Start = 10000;

	public static final byte SKILL_Passive_coolTogether_manyShort = 0;
	public static final byte SKILL_Passive_firstSummonMonster_manyShort = 1;
	public static final byte SKILL_Passive_secondSummonMonster_manyShort = 2;

	/**
	 * Passive kinds stored in column SKILL_Passive_state_two_short and dispatched by
	 * renewPassiveSkill.
	 */
	public static final byte SKILL_PASSIVE_Common = 1;// 属性增加

	public static final byte SKILL_PASSIVE_Use_Active_Skill = 2;// 使用某一主动技能
	public static final byte SKILL_PASSIVE_Plus_Active_Skill = 3;// 增强某一主动技能

	/**
	 * Result codes of useSkillBefore, returned by useSkill. Each is produced only when every check
	 * before it in useSkillBefore has passed.
	 */
	public static final byte Succeed = 0;
	public static final byte No_skill = 1;
	public static final byte Buff_no_used = 2;
	public static final byte Action_no_used = 3;
	public static final byte Use_success_per = 4;
	public static final byte OverTime = 5;
	public static final byte Loss_Hp = 6;
	public static final byte Loss_Mp = 7;
	/**
	 * Array sizes read when each Skill is constructed. data_int needs 4 slots because
	 * int_PassiveRowId is 3.
	 */
	public static byte data_byte_Nums = 2;

	public static byte data_short_Nums = 3;

	public static byte data_int_Nums = 4;

	public byte[] data_byte = new byte[data_byte_Nums];

	public short[] data_short = new short[data_short_Nums];

	public int[] data_int = new int[data_int_Nums];
	/**
	 * Wrapper that shares the three arrays. set() points it at this skill's arrays, and reset()
	 * copies back whatever arrays it holds.
	 */
	public CommData comData = new CommData();

	public Skill() {
		set();
	}

	/**
	 * Sets only the full id; data_short[short_dataId] stays 0. Because the parameter is a short,
	 * the largest id it takes is 32767, which means stateId 3 or below.
	 */
	public Skill(short id) {
		set();
		data_int[int_id] = id;
	}

	/**
	 * Must run after the field arrays exist; both constructors call it so that comData and the
	 * fields share the same arrays.
	 */
	public void set() {
		comData.dat_byte = data_byte;
		comData.dat_int = data_int;
		comData.dat_short = data_short;
	}

	/**
	 * Adopts comData's arrays in place of the fields, for use after comData's arrays have been
	 * replaced.
	 */
	public void reset() {
		data_byte = comData.dat_byte;
		data_int = comData.dat_int;
		data_short = comData.dat_short;
	}

	public int getId() {
		return Pub.getIntData(data_int, int_id);
	}

	public short getDataId() {
		return Pub.getShortData(data_short, short_dataId);
	}

	// 绘制冷却进度
	public void paintSkill(MyGraphics g, int x, int y, int w, int h) {
		if (data_int[int_overTime] > 0) {
			int h1 = data_int[int_overTime] * h / data_int[int_maxOverTime];
			JDraw.fillRGBRect(g, x, y, w, h1, 8);
		}
	}

	/**
	 * Example: 30015 % 10000 = 15.
	 */
	public static short getDataIdFromId(int id) {
		return (short) (id % id_for_Start);
	}

	/****** 重点弄清 要不要根据 skill值 相加 ******/
	public static byte getByteData(Skill skill, short dataId, byte index) {
		byte temp = Pub.getCommDataByteData(40, dataId, index);
		if (skill != null) {
			byte temp1 = getStrengthenByteData(skill, index);
			temp += temp1;
		}
		return temp;

	}

	// 被动技能对主动技能数据的修正
	private static byte getStrengthenByteData(Skill skill, byte index) {
		int passiveRowId = Pub.getIntData(skill.data_int,
				int_PassiveRowId);
		if (passiveRowId != -1) {
			byte[] passiveData = Manage.getCommData(41)[passiveRowId].dat_byte;
			if (index == SKILL_hate_byte) {
				return passiveData[SKILL_Passive_correct_hateChangePercent_byte];// 仇恨值
			} else if (index == SKILL_addHpPercent_byte) {
				return passiveData[SKILL_Passive_correct_addHpPercent_byte];
			} else if (index == SKILL_reviveHpPercent_byte) {
				return passiveData[SKILL_Passive_correct_reviveHpPercent_byte];
			} else if (index == SKILL_reviveMpPercent_byte) {
				return passiveData[SKILL_Passive_correct_reviveMpPercent_byte];
			} else if (index == SKILL_UsedSuccessProportion_byte) {
				return passiveData[SKILL_Passive_correct_UsedSuccessProportion_byte];
			} 
		}
		return 0;

	}

	/**
	 * Returns the passive short correction for the six mapped columns, and 0 for any other column
	 * or when no row is linked.
	 */
	private static short getStrengthenShortData(Skill skill, byte index) {
		int passiveRowId = Pub.getIntData(skill.data_int,
				int_PassiveRowId);
		if (passiveRowId != -1) {
			short[] passiveData = Manage.getCommData(41)[passiveRowId].dat_short;
			if (index == SKILL_coolTime_short) {
				return passiveData[SKILL_Passive_correct_coolTime_short];// 冷却时间 变
			} else if (index == SKILL_attackPercent_short) {
				return passiveData[SKILL_Passive_correct_attackPercent_short];// 攻击百分比
																				// 变
			} else if (index == SKILL_affect_short) {
				return passiveData[SKILL_Passive_correct_affect_short];// 影响数字
																		// 变
			} else if (index == SKILL_moveLength_short) {
				return passiveData[SKILL_Passive_correct_moveLength_short];
			} else if (index == SKILL_HEIGHT_short) {
				return passiveData[SKILL_Passive_correct_HEIGHT_short];
			} else if (index == SKILL_WIDTH_short) {
				return passiveData[SKILL_Passive_correct_WIDTH_short];
			}
		}
		return 0;
	}

	/**
	 * Any int column other than the three mapped ones reads the passive int column with the same
	 * number. SKILL_Hurt_int (4), for example, reads passive int column 4.
	 */
	private static int getStrengthenIntData(Skill skill, byte index) {
		int temp = 0;
		int passiveRowId = Pub.getIntData(skill.data_int,
				int_PassiveRowId);
		if (passiveRowId != -1) {
			int[] passiveData = Manage.getCommData(41)[passiveRowId].dat_int;
			if (index == SKILL_cutHp_int) {
				temp = passiveData[SKILL_Passive_correct_cutHp_int];
			} else if (index == SKILL_cutMp_int) {

				temp = passiveData[SKILL_Passive_correct_cutMp_int];
			} else if (index == SKILL_addHpREAL_int) {
				temp = passiveData[SKILL_Passive_correct_addHpREAL_int];
			} else {
				temp = passiveData[index];
			}
		}
		return temp;
	}

	/****** 重点弄清 要不要根据 skill值 相加 ******/
	public static short getShortData(Skill skill, short dataId, byte index) {
		short temp = Pub.getCommDataShortData(40, dataId, index);

		if (skill != null) {
			short temp1 = getStrengthenShortData(skill, index);
			temp += temp1;
		}

		return temp;

	}

	// 根据两张表取 皆可用
	public static short getAllShortData(Skill skill, short dataId, byte index,
			boolean passive) {
		short temp;
		if (passive) {
			temp = Pub.getCommDataShortData(41, dataId, index);
		} else {
			temp = Pub.getCommDataShortData(40, dataId, index);
		}
		if (skill != null) {
			short temp1 = getStrengthenShortData(skill, index);
			temp += temp1;
		}
		return temp;
	}

	/**
	 * Picks the table from the stateId: id 30015 gives 3, so table 40; id 10020015 gives 1002, so
	 * table 41. A null skill reads table 40. Only active ids receive the int correction.
	 */
	public static int getIntData(Skill skill, short dataId, byte index) {
		int temp = 0;
		if (skill != null) {
			if (skill.getId() / id_for_Start < 1000) {
				temp = Pub.getCommDataIntData(40, dataId, index);
			} else {
				temp = Pub.getCommDataIntData(41, dataId, index);
			}
		} else {
			temp = Pub.getCommDataIntData(40, dataId, index);
		}
		if (skill != null) {
			if (skill.getId() / Skill.id_for_Start < 1000) {
				int temp1 = getStrengthenIntData(skill, index);
				temp += temp1;
			}
		}

		return temp;
	}

	/**
	 * Same table choice as getIntData, but with no correction.
	 */
	public static short[] getManyShortData(Skill skill, short dataId,
			byte index) {
		if (skill != null) {
			if (skill.getId() / id_for_Start < 1000) {
				return Pub.getCommDataShortsData(40, dataId, index);
			} else {
				return Pub.getCommDataShortsData(41, dataId, index);
			}
		} else {
			return Pub.getCommDataShortsData(40, dataId, index);
		}
	}

	public static String getStringData(Skill skill, short dataId, byte index) {
		if (skill != null) {
			if (skill.getId() / id_for_Start < 1000) {
				return Pub.getCommDataStringData(40, dataId, index);
			} else {
				return Pub.getCommDataStringData(41, dataId, index);
			}
		} else {
			return Pub.getCommDataStringData(40, dataId, index);
		}
	}

	/**
	 * Returns the list position of the first skill whose stateId matches, or -1 when mySkill is
	 * null or nothing matches. It prints every id it checks.
	 */
	public static int getSkillIndexByStateId(int id, Figure figure) {
		if (figure.mySkill != null) {
			for (int i = 0; i < figure.mySkill.size(); i++) {
				Skill skill = (Skill) figure.mySkill.elementAt(i);
				System.out.println("当前技能ID- " + skill.getId());
				if ((skill.getId() / id_for_Start) == id) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * Returns the first skill whose row (id % 10000) equals id, or null.
	 */
	public static Skill getSkillIndexByRowId(int id, Figure figure) {
		if (figure.mySkill != null) {
			for (int i = 0; i < figure.mySkill.size(); i++) {
				Skill skill = (Skill) figure.mySkill.elementAt(i);
				if ((skill.getId() % id_for_Start) == id) {
					return skill;
				}
			}
		}
		return null;
	}

	/**
	 * Returns the first skill with this stateId, or null. useSkill depends on this to find the
	 * same skill that useSkillBefore checked.
	 */
	public static Skill getSkillByStateId(int id, Figure figure) {
		if (figure.mySkill != null) {
			for (int i = 0; i < figure.mySkill.size(); i++) {
				Skill skill = (Skill) figure.mySkill.elementAt(i);
				if ((skill.getId() / id_for_Start) == id) {
					return skill;
				}
			}
		}
		return null;
	}

	/**
	 * Matches the full id exactly; the first match wins.
	 */
	public static Skill getFromSkillId(int id, Figure figure) {
		if (figure.mySkill != null) {
			for (int i = 0; i < figure.mySkill.size(); i++) {
				Skill skill = (Skill) figure.mySkill.elementAt(i);
				if (skill.getId() == id) {
					return skill;
				}
			}
		}
		return null;
	}

	/**
	 * Checks run in this order: skill present, not dizzy, animation not 7, 9 or 10 to 12, success
	 * roll, cooldown, mp, hp. A caster short of both mp and hp therefore gets Loss_Mp. For
	 * example, a success value of 80 and a draw of 85 give Use_success_per.
	 */
	private static byte useSkillBefore(int id, Figure figure,
			Figure targetMan, boolean hasHint) {
		byte result = Succeed;
		Skill skill = Skill.getSkillByStateId(id, figure);
		if (skill == null) {
			result = No_skill;
		} else if (Pub.getBooleanData(figure.data_byte,
				Figure.byte_isDizziness)) {// 技能限制
			result = Buff_no_used;
		} else if (figure.player.getAnimation() == 7
				|| figure.player.getAnimation() == 9) {
			result = Action_no_used;
		} else if (figure.player.getAnimation() >= 10
				&& figure.player.getAnimation() <= 12) {
			result = Action_no_used;

		} else {
			int userPercent = Skill.getByteData(skill, skill.getDataId(),
					(byte) Skill.SKILL_UsedSuccessProportion_byte);// 使用技能成功率
			int radom = Pub.getRandomNum(100, false);
			// The draw is taken before the cooldown check, so a failed roll is reported even when
			// the skill is still cooling down.
			if (radom > userPercent) {
				result = Use_success_per;
			} else if (Pub.getIntData(skill.data_int,
					Skill.int_overTime) > 0) {
				result = OverTime;
			} else {
				int cutHp = Skill.getIntData(skill,
						(short) skill.getDataId(), Skill.SKILL_cutHp_int);
				int cutMp = Skill.getIntData(skill,
						(short) skill.getDataId(), Skill.SKILL_cutMp_int);
				int mp = Pub.getIntData(figure.data_int,
						Figure.int_mp);
				int hp = Pub.getIntData(figure.data_int,
						Figure.int_hp);
				if (mp < cutMp) {
					result = Loss_Mp;
				} else if (hp < cutHp) {
					result = Loss_Hp;
				}
			}
		}
		return result;
	}

	public static byte useSkill(int id, Figure figure, Figure targetMan,
			boolean hint) {
		// Nothing is spent or started unless every check passed.
		byte mode = useSkillBefore(id, figure, targetMan, hint);
		if (mode == Succeed) {
			Skill skill = Skill.getSkillByStateId(id, figure);
			int isUsePet = getShortData(skill, skill.getDataId(),
					SKILL_MyPetUseSkill_short);
			Figure fig;
			// A positive value is a stateId that the pet casts first, from its own skill list and
			// with no target. The pet casts only if it owns a skill with that stateId.
			if (isUsePet > 0) {
				fig = Game.getMyPet(figure);
				Skill petSkill = fig != null ? getSkillByStateId(isUsePet, fig) : null;
				if (petSkill != null) {
					useSkill(petSkill, fig,
							null);
				}
			}
			// The caster's cast runs after the pet's. The pet's cast uses the three-argument
			// overload, so the pet's cooldown and resources are not checked.
			useSkill(skill, figure, targetMan);
		}
		return mode;
	}

	/**
	 * Casts without any checks, so calling this directly can push hp or mp below 0. It spends the
	 * costs, sets the next action, applies the area effect, restarts the cooldown and summons.
	 */
	public static void useSkill(Skill skill, Figure figure,
			Figure targetMan) {
		Skill.getShortData(skill, skill.getDataId(),
				SKILL_ShoutedImageId_short);
		short id = skill.getDataId();
		int actionIndex = Skill.getByteData(skill, id,
				SKILL_action_byte);
		short animal = Skill.getShortData(skill, id, SKILL_animalId_short);
		Skill.getByteData(skill, id, SKILL_LongAttack_byte);// 是否远程攻击
		// Stores row + 10000 regardless of stateId. Id 30015, for example, stores 10015.
		Pub.setShortData(figure.data_short,
				Figure.short_carrySkillId, (short) (skill.getId()
						% id_for_Start + 10000));
		if (actionIndex != -1) {
			figure.player.setNextAction((byte) actionIndex);
		}
		int cutHp = Skill.getIntData(skill, id, SKILL_cutHp_int);
		int cutMp = Skill.getIntData(skill, id, SKILL_cutMp_int);

		int mp = Pub.getIntData(figure.data_int, Figure.int_mp);
		int hp = Pub.getIntData(figure.data_int, Figure.int_hp);

		// The costs are read again with getIntData, so they include the same passive int
		// correction that useSkillBefore checked.
		Pub.setIntData(figure.data_int, Figure.int_hp, hp - cutHp);
		Pub.setIntData(figure.data_int, Figure.int_mp, mp - cutMp);
		// An animated skill selects its targets now; doSkillTargetAffect is called with addAnimal
		// true, so each target receives the animation.
		if (animal != -1) {
			doSkillAffect(figure, skill);
		}
		// A skill with neither an animation nor an action applies its area effect only if at least
		// one buff way is not -1.
		if ((animal == -1 && actionIndex == -1)) {
			// 召唤动画 无寻找敌人事件
			byte buffType_1 = Skill.getByteData(skill, id,
					SKILL_firstUseBUffWayId_byte);
			byte buffType_2 = Skill.getByteData(skill, id,
					SKILL_secondUseBuffWayId_byte);
			if (buffType_1 != -1 || buffType_2 != -1) {
				doSkillAffect(figure, skill);
			}
		}
		Pub.setIntData(skill.data_int, int_overTime,
				Pub.getIntData(skill.data_int, Skill.int_maxOverTime));
		// Actions 10, 11 and 12 skip the summon step.
		if (actionIndex != 10 && actionIndex != 11
				&& actionIndex != 12) {
			// 召唤小怪
			Calculate.summonMonster(figure, Skill.getManyShortData(skill, id,
					Skill.SKILL_firstSummonMonster_manyShort));
			Calculate.summonMonster(figure, Skill.getManyShortData(skill, id,
					Skill.SKILL_secondSummonMonster_manyShort));
		}
	}

	/**
	 * Builds the hit box from the caster's position and facing, then passes each intersecting
	 * figure to doSkillTargetAffect until the affect count runs out. Example for ME with a centred
	 * rectangle: crossX 200, width 20, radius_x 60 give x = 200 - 10 - 30 = 160 and w = 80, so the
	 * box spans 160 to 240.
	 */
	private static void doSkillAffect(Figure figure, Skill skill) {
		int skill_x = 0;
		int skill_y = 0;
		int skill_w = 0;
		int skill_h = 0;
		if (skill != null) {
			short id = skill.getDataId();
			byte sharp = Skill
					.getByteData(skill, id, Skill.SKILL_shape_byte);
			short radius_x = Skill.getShortData(skill, id,
					Skill.SKILL_WIDTH_short);
			short radius_y = Skill.getShortData(skill, id,
					Skill.SKILL_HEIGHT_short);
			short targetType = Skill.getByteData(skill, id,
					Skill.SKILL_targetType_byte);
			if (targetType == Skill.SKILL_TargetType_ME) {
				if (sharp == Skill.SKILL_Shape_Rect_Center) {
					skill_x = figure.getCrossX() - figure.getWidth() / 2
							- radius_x / 2;
					skill_w = radius_x + figure.getWidth();
					skill_y = figure.getAy() - radius_y / 2;
					skill_h = radius_y;
				} else if (sharp == Skill.SKILL_Shape_Line) {
					if (figure.player.getDir() == 1) {
						skill_x = figure.getCrossX() - radius_x;
						skill_w = radius_x;
						skill_y = figure.getAy() - radius_y / 2;
						skill_h = radius_y;
					} else if (figure.player.getDir() == 0) {
						skill_x = figure.getCrossX();
						skill_w = radius_x;
						skill_y = figure.getAy() - radius_y / 2;
						skill_h = radius_y;
					} else if (figure.player.getDir() != 2) {
						figure.player.getDir();
					}
				}
			} else if (targetType == Skill.SKILL_TargetType_DIS) {
				// Offsets the box 40 units ahead. For dir 1 the box is centred 40 to the left; for
				// dir 0 it starts 40 to the right. For any other dir the box stays at zero size.
				short dis = 40;
				if (figure.player.getDir() == 1) {
					skill_x = figure.getCrossX() - dis - radius_x / 2;
					skill_w = radius_x;
					skill_y = figure.getAy() - radius_y / 2;
					skill_h = radius_y;
				} else if (figure.player.getDir() == 0) {
					skill_x = figure.getCrossX() + dis;
					skill_w = radius_x;
					skill_y = figure.getAy() - radius_y / 2;
					skill_h = radius_y;
				} else if (figure.player.getDir() != 2) {
					figure.player.getDir();
				}
			}
			Figure mon;
			short num = Skill.getShortData(skill, id,
					Skill.SKILL_affect_short);
			// Each figure is tested with a 9-unit-high strip at its feet, (ax - width/2, ay - 9).
			// The caster itself can be hit.
			for (int m = 0; m < Game.map.player.size(); m++) {
				mon = (Figure) Game.map.player.elementAt(m);
				if ((!mon.isSpecial())
						&& Pub
								.isIntersection(
										(mon.getAx() - mon.getWidth() / 2),
										(mon.getAy() - 9), mon.getWidth(), 9,
										skill_x, skill_y, skill_w, skill_h)) {
					// Checked before the call, so the loop ends at the next intersecting figure
					// after the count reaches 0. Rejected figures do not use up the count.
					if (num <= 0) {
						break;
					}
					num = (short) doSkillTargetAffect(figure, id, mon,
							num, true, skill);
				}
			}
			
		}
	}

	/**
	 * Returns the remaining target count, lowered by one only when the target passes the affect
	 * filter and the count is still positive. A skillId of -1 or a special figure returns the
	 * count unchanged.
	 */
	public static int doSkillTargetAffect(Figure figure, short skillId,
			Figure target, short num, boolean addAnimal, Skill skill) {
		short acctiveNum = num;
		if (skillId != -1) {
			short id = skillId;
			short affectId = Skill.getByteData(skill, id,
					Skill.SKILL_affectType_byte);
			Figure mon = target;
			Pub.getByteData(mon.data_byte,
					Figure.byte_type);
			if (mon.isSpecial()) {
				return acctiveNum;
			}

			// ME accepts only the caster. ALL accepts any living figure. Enemy accepts living
			// figures whose byte_group differs from the caster's.
			if (affectId == Skill.SKILL_AFFECT_ME) {
				if (mon != figure) {
					return acctiveNum;
				}
			} else if (affectId == Skill.SKILL_AFFECT_ALL) {
				if (Pub.getByteData(mon.data_byte,
						Figure.byte_isDead) != 0) {
					return acctiveNum;
				}
			} else if (affectId == Skill.SKILL_AFFECT_Enemy) {
				if (Pub.getByteData(mon.data_byte,
						Figure.byte_isDead) != 0) {
					return acctiveNum;
				} else if (Pub.getByteData(mon.data_byte, Figure.byte_group) == Pub
						.getByteData(figure.data_byte, Figure.byte_group)) {// 分组遇到同类型别的分组敌人
					return acctiveNum;
				}
			} else if (affectId == Skill.SKILL_AFFECT_Friendly) {
				if (Pub.getByteData(mon.data_byte,
						Figure.byte_isDead) != 0) {
					return acctiveNum;
				}
				if (mon.getGroup() != figure.getGroup()) {
					return acctiveNum;
				}
			} else if (affectId == Skill.SKILL_AFFECT_None) {
				return acctiveNum;
			} else if (affectId == Skill.SKILL_AFFECT_Teammate) {
				if (Pub.getByteData(mon.data_byte, Figure.byte_isDead) != 0) {
					return acctiveNum;
				}
				if (Pub.getByteData(mon.data_byte,
						Figure.byte_isSpecialMonster) >= 1) {
					return acctiveNum;// 特殊怪物
				}
				if (mon.getGroup() != figure.getGroup()) {// 分组
					return acctiveNum;
				}
			} else if (affectId == Skill.SKILL_AFFECT_Friendly_No_Me) {
				if (Pub.getByteData(mon.data_byte,
						Figure.byte_isDead) != 0) {
					return acctiveNum;
				}
				if (mon.getGroup() != figure.getGroup() || mon == figure) {
					return acctiveNum;// 分组
				}
			}

			// A count of 0 on entry means the target is accepted but nothing is applied.
			if (acctiveNum > 0) {
				acctiveNum--;
				int actionIndex = getByteData(skill, skillId,
						SKILL_action_byte);
				short animal = getShortData(skill, skillId,
						SKILL_animalId_short);

				// A buff-only skill applies both buff groups to the target at once.
				// Buff.getIndexBuff turns a state and level into a buff row.
				if ((animal == -1 && actionIndex == -1)) {
					// 类似于庇护时的效果。
					byte buffType_1 = Skill.getByteData(skill, skillId,
							SKILL_firstUseBUffWayId_byte);
					byte buffType_2 = Skill.getByteData(skill, skillId,
							SKILL_secondUseBuffWayId_byte);
					int buffId_1;
					int buffId_2;
					int type;
					int level;
					int dataId = -1;
					if (buffType_1 != -1) {
						type = getShortData(skill, skillId,
								SKILL_firstUseBuffStateId_short);
						level = getShortData(skill, skillId,
								SKILL_firstUseBuffLevel_short);
						buffId_1 = Buff.getIndexBuff(type, level);
						dataId = buffId_1;
						if (newMode) {
							Buff.initBuff(dataId, mon, figure,
									1);
						} else {
							Buff.doFigureToBuff(dataId,
									buffType_1, figure, mon, 1);
						}
					}
					if (buffType_2 != -1) {
						type = getShortData(skill, skillId,
								SKILL_secondUseBuffStateId_short);
						level = getShortData(skill, skillId,
								SKILL_secondUseBuffLevel_short);
						buffId_2 = Buff.getIndexBuff(type, level);
						dataId = buffId_2;
						if (newMode) {
							Buff.initBuff(dataId, mon, figure,
									1);
						} else {
							Buff.doFigureToBuff(dataId,
									buffType_2, figure, mon, 1);
						}
					}
				} else if (addAnimal) {
					mon.addAnimation(0, skillId, 0,
							animal, null, figure.getId());
					if (newMode) {
						byte buffType_1 = Skill.getByteData(skill,
								skillId, SKILL_firstUseBUffWayId_byte);
						byte buffType_2 = Skill.getByteData(skill,
								skillId, SKILL_secondUseBuffWayId_byte);
						int buffId_1;
						int buffId_2;
						int type;
						int level;
						int dataId = -1;
						if (buffType_1 != -1) {
							type = getShortData(skill, skillId,
									SKILL_firstUseBuffStateId_short);
							level = getShortData(skill, skillId,
									SKILL_firstUseBuffLevel_short);
							buffId_1 = Buff.getIndexBuff(type, level);
							dataId = buffId_1;
							Buff.initBuff(dataId, mon,
									figure, 1);
						}
						if (buffType_2 != -1) {
							type = getShortData(skill, skillId,
									SKILL_secondUseBuffStateId_short);
							level = getShortData(skill, skillId,
									SKILL_secondUseBuffLevel_short);
							buffId_2 = Buff.getIndexBuff(type, level);
							dataId = buffId_2;
							Buff.initBuff(dataId, mon,
									figure, 1);
						}

					}
				}
			}
		}
		return acctiveNum;
	}

	/**
	 * Damage is Calculate.getLossHp for a positive percent plus the flat hurt when that is
	 * positive; it is applied only if the total is above 0. Healing adds the flat amount and the
	 * maxHp percentage separately.
	 */
	public static void doSkillToFigure(short skillId, Figure from,
			Figure affectMan, Skill skill) {
		short id = skillId;
		int percent = Skill.getShortData(skill, id,
				Skill.SKILL_attackPercent_short);
		int cutHp = 0;
		if (percent > 0) {
			cutHp = Calculate.getLossHp(from, affectMan, percent);
		}
		int hurt = Skill.getIntData(skill, id, Skill.SKILL_Hurt_int);
		// Debug output only for the controlled figure.
		if (from == Game.control) {
			System.out.println("技能伤害 - " + cutHp + "   " + hurt);
		}
		if (hurt > 0) {
			cutHp += hurt;
		}
		if (cutHp > 0) {
			affectMan.addLoseHp(cutHp, 0, from);
		}
		int addHp = Skill.getIntData(skill, id, Skill.SKILL_addHpREAL_int);
		int addHpPercent = Skill.getByteData(skill, id,
				Skill.SKILL_addHpPercent_byte);
		if (addHp > 0) {
			affectMan.addHp(addHp, from);
		}
		if (addHpPercent > 0) {
			affectMan.addHp((Pub.getIntData(affectMan.data_int,
					Figure.int_maxHp) * addHpPercent) / 100, from);
		}
		int moveLength = Skill.getShortData(skill, id,
				Skill.SKILL_moveLength_short);
		int moveDir = Skill
				.getByteData(skill, id, Skill.SKILL_moveDir_byte);
		if (moveLength > 0) {
			from.doMoveLength(moveLength, moveDir);
		}
		// 召唤小怪
		Calculate.summonMonster(from, Skill.getManyShortData(skill, id,
				Skill.SKILL_firstSummonMonster_manyShort));
		Calculate.summonMonster(from, Skill.getManyShortData(skill, id,
				Skill.SKILL_secondSummonMonster_manyShort));

		// Both buff groups always go through Buff.doFigureToBuff, whatever newMode is.
		int buff1Type = Skill.getByteData(skill, id,
				Skill.SKILL_firstUseBUffWayId_byte);
		int buff2Type = Skill.getByteData(skill, id,
				Skill.SKILL_secondUseBuffWayId_byte);
		int buffId;
		int type;
		int level;
		int dataId = -1;
		if (buff1Type != -1) {
			type = Skill.getShortData(skill, id,
					Skill.SKILL_firstUseBuffStateId_short);
			level = Skill.getShortData(skill, id,
					Skill.SKILL_firstUseBuffLevel_short);
			buffId = Buff.getIndexBuff(type, level);
			dataId = buffId;
			Buff.doFigureToBuff(dataId, buff1Type, from, affectMan, 1);
		}
		if (buff2Type != -1) {
			type = Skill.getShortData(skill, id,
					Skill.SKILL_secondUseBuffStateId_short);
			level = Skill.getShortData(skill, id,
					Skill.SKILL_secondUseBuffLevel_short);
			buffId = Buff.getIndexBuff(type, level);
			dataId = buffId;
			Buff.doFigureToBuff(dataId, buff2Type, from, affectMan, 1);
		}
	}

	/**
	 * Requires a non-null mySkill. Handles each passive skill by its kind: Common renews its
	 * static buffs, Use_Active_Skill raises byte_hasPassiveSkill, and Plus_Active_Skill links its
	 * row into the strengthened active skill.
	 */
	public static void renewPassiveSkill(Figure figure) {
		for (int i = 0; i < figure.mySkill.size(); i++) {
			Skill skill = (Skill) figure.mySkill.elementAt(i);
			if (Pub.getBooleanData(skill.data_byte,
					Skill.byte_isPASSIVE)) {// 是被动
				// 有该属性的技能才要加被动 启用被动技能，要重算这个
				int index = skill.getDataId();
				// 取符加 静态 的 属性
				short type1 = Pub.getCommDataShortData(
						41, index, Skill.SKILL_Passive_state_two_short);
				// /被动数据表
				if (type1 == Skill.SKILL_PASSIVE_Common) {// 常规属性加强类
					int buff1Type = Pub.getCommDataByteData(
							41, index, Skill.SKILL_Passive_firstUseBUffWayId_byte);
					int buff2Type = Pub.getCommDataByteData(
							41, index, Skill.SKILL_Passive_secondUseBuffWayId_byte);
					int buffId;
					int type;
					int level;
					int dataId = -1;

					if (buff1Type != -1) {
						type = Pub.getCommDataShortData(
								41, index,
								SKILL_Passive_firstUseBuffStateId_short);
						level = Pub.getCommDataShortData(
								41, index,
								SKILL_Passive_firstUseBuffLevel_short);
						buffId = Buff.getIndexBuff(type, level);
						dataId = buffId;
						Buff.renewPassiveBuff(dataId, figure);
					}

					if (buff2Type != -1) {
						type = Pub.getCommDataShortData(
								41, index,
								SKILL_Passive_secondUseBuffStateId_short);
						level = Pub.getCommDataShortData(
								41, index,
								SKILL_Passive_secondUseBuffLevel_short);
						buffId = Buff.getIndexBuff(type, level);
						dataId = buffId;
						Buff.renewPassiveBuff(dataId, figure);
					}

				} else if (type1 == Skill.SKILL_PASSIVE_Use_Active_Skill) {// 被动释放主动类

					if (Pub.getCommDataByteData(41, index,
							SKILL_Passive_CallWayPercent_byte) > 0) {
						// Only ever set to 1 here, never cleared.
						Pub.setByteData(figure.data_byte,
								Figure.byte_hasPassiveSkill, (byte) 1);
					}
				} else if (type1 == Skill.SKILL_PASSIVE_Plus_Active_Skill) {// 增强某一主动技能
					// The link is made only if the active skill is already in the list when this
					// runs.
					int stateId = Pub.getCommDataShortData(41,
							skill.getDataId(), SKILL_Passive_StrongSkillId);
					if (stateId != -1) {
						Skill skills = Skill.getSkillByStateId(stateId,
								figure);
						if (skills != null) {
							Pub.setIntData(skills.data_int,
									Skill.int_PassiveRowId,
									skill.getDataId());// 该skill 的properRowId
						}
					}
				}
			}
		}

	}

	/**
	 * Needs byte_hasPassiveSkill to be 1. It collects passive Use_Active_Skill skills whose call
	 * way matches state, whose roll succeeds and that are off cooldown, casts one of them with no
	 * target, and returns true if anything was cast.
	 */
	public static boolean doPassiveSkill(Figure figure, int state) {
		if (Pub.getByteData(figure.data_byte,
				Figure.byte_hasPassiveSkill) != 1) {
			return false;
		}
		boolean longAttack = false;
		if (figure.mySkill != null) {
			Skill mySkill = null;
			boolean setAttackCool = false;
			int cstateId = 0;
			int clevel = 0;

			for (int i = 0; i < figure.mySkill.size(); i++) {
				Skill skill = (Skill) figure.mySkill.elementAt(i);
				if (Pub.getBooleanData(skill.data_byte,
						Skill.byte_isPASSIVE)) {// 是被动
					// 有该属性的技能才要加被动 启用被动技能，要重算这个
					int index = skill.getDataId();
					// 取符加 静态 的 属性
					int num = Pub.getRandomNum(100, false);
					int cur = Pub.getCommDataByteData(41, index,
							Skill.SKILL_Passive_CallWayPercent_byte);//触发概率
					int curState = Pub.getCommDataByteData(41, index,
							Skill.SKILL_Passive_CallWay_byte);// state
					// /被动数据表
					if (Pub.getCommDataShortData(41, index,
							Skill.SKILL_Passive_state_two_short) == Skill.SKILL_PASSIVE_Use_Active_Skill) {
						// 触发描述 举例：被攻击时有X%的机会施放技能（Y级） 1
						int stateId = Pub.getCommDataShortData(41,
								index, Skill.SKILL_Passive_CallSkill_ID_short);
						int level = Pub.getCommDataShortData(41,
								index,
								Skill.SKILL_Passive_CallSkill_Level_short);
						if (state == Skill.SKILL_PASSIVE_CallWay_Attack
								&& curState == 1) {// 攻击时
							if (cur >= num) {
								if (Pub.getIntData(
										skill.data_int,
										Skill.int_overTime) == 0) {
									// The first candidate is kept and each later one replaces it
									// with a 50% chance. With three candidates, the last is cast
									// 50% of the time and each of the others 25%.
									if (mySkill == null) {
										mySkill = skill;
										cstateId = stateId;
										clevel = level;
									} else {
										// 50%几率替换为当前技能
										if (Pub.getRandomNum(100, false) < 50) {
											mySkill = skill;
											cstateId = stateId;
											clevel = level;
										}
									}
									setAttackCool = true;
									System.out.println("攻击调用技能 - "
											+ skill.getId() + "   " + stateId
											+ "   " + level + "  " + index);
								}
							}
						} else if (state == Skill.SKILL_PASSIVE_CallWay_BeAttack
								&& curState == 2) {
							if (cur >= num) {
								if (Pub.getIntData(
										skill.data_int,
										Skill.int_overTime) == 0) {
									System.out.println("被攻击调用技能 - "
											+ skill.getId());
									if (mySkill == null) {
										mySkill = skill;
										cstateId = stateId;
										clevel = level;
									} else {
										// 50%几率替换为当前技能
										if (Pub.getRandomNum(100, false) < 50) {
											mySkill = skill;
											cstateId = stateId;
											clevel = level;
										}
									}
									setAttackCool = false;
								}
							}
						} else if (state == Skill.SKILL_PASSIVE_CallWay_KillMonster
								&& curState == 3) {
							if (cur >= num) {
								if (Pub.getIntData(
										skill.data_int,
										Skill.int_overTime) == 0) {
									if (mySkill == null) {
										mySkill = skill;
										cstateId = stateId;
										clevel = level;
									} else {
										// 50%几率替换为当前技能
										if (Pub.getRandomNum(100, false) < 50) {
											mySkill = skill;
											cstateId = stateId;
											clevel = level;
										}
									}
									setAttackCool = false;
								}
							}
						} else if (state == Skill.SKILL_ALL_TIME
								&& curState == 4) {// 这种为无条件要读表
							if (cur >= num) {
								System.out.println("无条件调用技能 - " + skill.getId());
								if (Pub.getIntData(
										skill.data_int,
										Skill.int_overTime) == 0) {
									if (mySkill == null) {
										mySkill = skill;
										cstateId = stateId;
										clevel = level;
									} else {
										// 50%几率替换为当前技能
										if (Pub.getRandomNum(100, false) < 50) {
											mySkill = skill;
											cstateId = stateId;
											clevel = level;
										}
									}
									setAttackCool = false;
								}
							}
						}
					}
				}
			}
			if (mySkill != null) {
				// The called skill costs the caster hp and mp through the three-argument useSkill.
				// The cooldown restarted is the passive skill's own.
				Skill.useSkill(Manage.getOneSkill(cstateId, clevel),
						figure, null);
				Pub.setIntData(mySkill.data_int,
						Skill.int_overTime,
						Pub.getIntData(mySkill.data_int, Skill.int_maxOverTime));
				// Only an attack trigger sets int_startTime to 1.
				if (setAttackCool == true) {
					Pub.setIntData(figure.data_int,
							Figure.int_startTime, 1);
				}
				longAttack = true;
			}
		}
		return longAttack;

	}

	/** 升级技能 */
	public static boolean upLevelSkill(Figure figure, int skillId) {
		// Returns whether nextLevelSkill finds a skill for the computed level. The figure is not
		// changed.
		int row = nextLevelSkill(figure, skillId);
		if (row == -1) {
			return false;
		}
		Pub.getCommDataShortData(40, row,
				Skill.SKILL_TYPE_ID_short);
		return true;
	}

	/**
	 * Finds the state's first row in table 43 (columns state, start row) and asks
	 * Manage.getOneSkill for level curRow - start + 1. With start 40 and row 42, that is level 3.
	 * An unknown state keeps start at 0, giving curRow + 1.
	 */
	public static int nextLevelSkill(Figure figure, int skillId) {
			
		int curRow = skillId % id_for_Start;
		// The state is always read from table 40, even for a passive id.
		short state = Skill.getShortData(null, (short) curRow,
				Skill.SKILL_TYPE_ID_short);
		int start = 0;
		CommData cmd = Manage.getCommDataForOneExcel(43);
		short[][] skillStateStarts = cmd.data_shorts;
		for (int i = 0; i < skillStateStarts.length; i++) {
			if (skillStateStarts[i][0] == state) {
				start = skillStateStarts[i][1];
				break;
			}
		}
		int level = curRow - start + 1;
		Skill s = Manage.getOneSkill(state, level);
		if (s == null) {
			return -1;
		}
		return Pub.getIntData(s.data_int, int_id);

	}

	/**
	 * Takes the full id from the instance and delegates.
	 */
	public static int nextSkillUpNeedMoney(Skill skill) {
		int skillId = Pub.getIntData(skill.data_int, int_id);
		return nextSkillUpNeedMoney(skillId);
	}

	/** 下一级技能 要升到这一级需要元宝 */
	public static int nextSkillUpNeedMoney(int skillId) {
		int curRow = skillId % id_for_Start;
		short state = Skill.getShortData(null, (short) curRow,
				Skill.SKILL_TYPE_ID_short);
		int start = 0;
		CommData cmd = Manage.getCommDataForOneExcel(43);
		short[][] skillStateStarts = cmd.data_shorts;
		for (int i = 0; i < skillStateStarts.length; i++) {
			if (skillStateStarts[i][0] == state) {
				start = skillStateStarts[i][1];
				break;
			}
		}
		// One level above nextLevelSkill: with start 40 and row 42, that is level 4.
		int level = curRow - start + 2;
		Skill s = Manage.getOneSkill(state, level);
		if (s == null) {
			return -1;
		}
		// The passive branch passes s so that getIntData reads table 41 by its id; the active
		// branch passes null and reads table 40. The method returns -1 when no such level exists.
		return state > 999 ? getIntData(s, 
				(short) (s.getId() % id_for_Start), Skill.SKILL_Passive_StudyMoney_int)
				: getIntData(null, 
				(short) (s.getId() % id_for_Start), Skill.SKILL_StudyMoney_int);

	}
}
