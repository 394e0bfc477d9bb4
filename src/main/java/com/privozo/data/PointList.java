/*
 * Index constants for monster list data; each suffix names the array type indexed (byte, short,
 * shorts or int). Several share a number, such as posType_short and group_byte at 2, which works
 * only because they address different arrays. function_shorts and PlotId_short are both 4 but
 * differ in suffix, shorts versus short.
 */
package com.privozo.data;

public class PointList {

	/*		怪物列表信息		*/
	public final static byte MonsterList_step_byte = 0;
	public final static byte MonsterList_level_short = 1;
	public final static byte MonsterList_posType_short = 2;
	public final static byte MonsterList_group_byte = 2;
	public final static byte MonsterList_headId_short = 3;
	public final static byte MonsterList_function_shorts = 4;
	public final static byte MonsterList_PlotId_short = 4;
	public final static byte MonsterList_cross_byte = 5;
	public final static byte MonsterList_occupation_byte = 1;
	public final static byte MonsterList_shadows_byte = 4;
	public final static byte MonsterList_dataId_short = 0;
	public final static byte MonsterList_CutHp_shorts = 5;

	public final static byte MonsterList_FirstHatired_int = 0;//第一仇恨目标
	public final static byte MonsterList_isBoss_byte = 6;	//是否为BOSS 0=非boss 1=boss
	public final static byte MonsterList_BeOurGroup_byte = 8;//当前怪是否被我攻击
	public final static byte MonsterList_attraction_byte = 13; //怪物被攻击的进修度
	public final static byte MonsterList_attackNums_byte = 14; //怪物被攻击的次数

	public final static byte MonsterList_flyShadows_byte = 7;
	public final static byte MonsterList_hitFly_byte = 3; 	//击飞


	public final static byte MonsterList_fly_byte = 11;
	public final static byte MonsterList_revive_Fly_byte = 12;
	public final static byte MonsterList_AttackArea_shorts = 3;		//攻击范围
	public final static byte MonsterList_weaponId_byte = 9;
	public final static byte MonsterList_specialId_byte = 10;
	/**
	 * The only constant here for the occupation list rather than the monster list.
	 */
	public final static byte OccupationList_AiId = 0;
	public final static byte MonsterList_Scale_Short = 11;  //	怪物缩放比例
	public final static byte MonsterList_ValidHeight_short = 10;  //怪物在场景中有效高度值(基准点向上加有效高度为真实高度)
	public final static byte MonsterList_ReviveEvent_short = 12;	//复活事件ID
	/**
	 * Derived so the drop event always follows the revive event: 12 + 1 = 13.
	 */
	public final static byte MonsterList_dropGoodsEvent_short = MonsterList_ReviveEvent_short+1;	//掉落物品事件ID
}
