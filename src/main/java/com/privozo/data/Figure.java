package com.privozo.data;

import com.privozo.data.com.Figure_other;
import com.privozo.engine.AStar;
import com.privozo.engine.Calculate;
import com.privozo.engine.MapEngine;
import com.privozo.engine.Player;
import com.privozo.engine.SpriteX;
import com.privozo.game.Frame;
import com.privozo.game.Game;
import com.privozo.game.Windows;
import com.privozo.game.com.GameControlCom;
import com.privozo.ui.special.TaskUi;
import com.privozo.ui.text.TextAlert;
import com.privozo.util.JDraw;
import com.privozo.util.KeyCode;
import com.privozo.util.MyGraphics;
import com.privozo.util.Pub;

import java.util.Vector;

public class Figure {
	public Vector open=new Vector();
	public Vector close = new Vector();
	/**
	 * NPC-side list checked in collied_Fig: when it is not empty, pressing fire near this NPC
	 * submits a task instead of opening the task window.
	 */
	public Vector finsh = new Vector();
	public Vector unfinsh = new Vector();
	/**
	 * Task marker state for an NPC, compared in drawTaskInfo and collied_Fig against
	 * byte_canGetTask, byte_canCompleteTask, byte_doTask and byte_doDislogTask.
	 */
	public byte taskicon = 0;
	/**
	 * Result of the last nearness test in collied_Fig; for NPCs it is set back to false once the
	 * press has been acted on.
	 */
	boolean collied=false;
	public String[] talk_task = null;
	private boolean trans = false;
	
	public static final byte AttackMode_Normal = 0;
	public static final byte AttackMode_Successive = 1;

	public static final byte GetRoad_Normal = 0;
	public static final byte GetRoad_Auto = 1;

	public static final byte Run_Patrol = 0;
	public static final byte Run_Pursuit = 1;
	public static final byte Run_Back = 2;
	public static final byte Run_Flee = 3;

	public static final byte Walk = 1;
	public static final byte Walk_Stand = 0;
	public static final byte Walk_Random = 2;
	public static final byte Walk_Patrol = 3;

	public static final byte SpecialMonster_Box = 1;
	public static final byte SpecialMonster_Flower = 2;
	public static final byte SpecialMonster_No_Attack = 3;

	/**
	 * Backup copies of base stats, written by setBakMe and copied back into the live arrays by
	 * getBakMe; bakInt slots follow the bakInt_* indices and bakByte slots follow bakByte_*.
	 */
	public int[] bakInt = new int[5];
	public short[] bakShort = new short[4];
	public byte[] bakByte = new byte[5];

	public static final byte bakInt_minAttack = 0;
	public static final byte bakInt_maxAttack = 1;
	public static final byte bakInt_def = 2;
	public static final byte bakInt_maxHp = 3;
	public static final byte bakInt_maxMp = 4;

	public static final byte bakByte_violentAttack = 0;
	public static final byte bakByte_yingzhi = 1;
	public static final byte bakByte_fly = 2;
	public static final byte bakByte_walkLength = 3;
	public static final byte bakByte_evade = 4;

	/**
	 * Slot indices into data_int; the highest used here is 31, below data_int_Nums, so every slot
	 * fits an array built by this class.
	 */
	public static byte int_id = 0;
	public static byte int_hp = 1;
	public static byte int_mp = 2;

	public static byte int_maxHp = 3;
	public static byte int_maxMp = 4;

	public static byte int_minAttack = 5;
	public static byte int_maxAttack = 6;

	public static byte int_def = 7;
	public static byte int_cutHps = 8;

	public static byte int_nameLength = 9;
	public static byte int_npcMoves = 10;

	public static byte int_expNums = 11;
	public static byte int_moved = 12;

	public static byte int_enmity = 13;
	public static byte int_selectTarget = 14;

	public static byte int_times = 15;
	public static byte int_nowUseEquY = 16;
	
	public static byte int_x = 17;
	public static byte int_y = 18;

	public static byte int_oldX = 19;
	public static byte int_oldY = 20;

	public static byte int_gotoX = 21;
	public static byte int_gotoY = 22;

	public static byte int_gotoMyX = 23;
	public static byte int_gotoMyY = 24;
	public static byte int_masterId = 25;

	public static byte int_aiLocker = 26;
	public static byte int_locker = 27;

	public static byte int_startTime = 28;
	public static byte int_getExpNums = 29;

	public static byte int_addHpOneTime = 30;
	public static byte int_addMpOneTime = 31;

	/**
	 * Slot indices into data_short; short_soar at 45 is the last one, matching data_short_Nums of
	 * 46.
	 */
	public static byte short_level = 0;
	public static byte short_posType = 1;
	public static byte short_posTypeForHead = 2;
	public static byte short_title = 3;
	public static byte short_plotId = 4;
	public static byte short_money = 5;
	public static byte short_picId = 6;
	public static byte short_refurbish = 7;
	public static byte short_goodsIndex = 8;
	public static byte short_taskGoodsIndex = 9;
	public static byte short_carrySkillId = 10;
	public static byte short_movetime = 11;
	public static byte short_addHpSecond = 12;
	public static byte short_addMpSecond = 13;
	public static byte short_useTalkSkillId = 14;
	public static byte short_talkLiveTime = 15;
	public static byte short_goodsId = 16;
	public static byte short_attackTimeTub = 17;
	public static byte short_liveForTime = 18;
	public static byte short_cirArea_1 = 19;
	public static byte short_cirArea_2 = 20;
	public static byte short_cirArea_3 = 21;
	public static byte short_isPress = 22;
	public static byte short_mapId = 23;
	public static byte short_talkId = 24;
	public static byte short_nowWaitTime = 25;
	public static byte short_taskGoodsIndexMap = 26;
	public static byte short_normalGoodsIndexMap = 27;
	public static byte short_moneyIndexMap = 28;
	public static byte short_attackSpeed = 29;
	public static byte short_headPicId = 30;
	public static byte short_bodyJianPicId = 31;
	public static byte short_bodyPicId = 32;
	public static byte short_weaponPicId = 33;
	public static byte short_weaponPicTwoId = 34;
	public static byte short_changeTimes = 35;
	public static byte short_dbRowId = 36;
	public static byte short_dbId = 37;
	public static byte short_controlTime = 38;
	public static byte short_waitTime = 39;
	public static byte short_AIScanTime = 40;
	public static byte short_Invincible = 41;
	public static byte short_alpha = 42;
	public static byte short_getHatred = 43;
	public static byte short_scale = 44; 
	public static byte short_soar = 45;

	/**
	 * Slot indices into data_byte up to byte_trans at 58, matching data_byte_Nums of 59; flag
	 * slots are read and written as booleans through Pub.getBooleanData and Pub.setBooleanData.
	 */
	public static byte byte_violentAttack = 0;
	public static byte byte_yingzhi = 1;
	public static byte byte_fly = 2;
	public static byte byte_exp = 3;
	public static byte byte_violentAttackPer = 4;
	public static byte byte_type = 5;
	public static byte byte_occupation = 6;
	public static byte byte_group = 7;

	public static byte byte_allowAcross = 8;
	public static byte byte_isDead = 9;
	public static byte byte_autoDir = 10;
	public static byte byte_autoDirC = 11;
	public static byte byte_step = 12;
	public static byte byte_bossType = 13;
	public static byte byte_runStatus = 14;
	public static byte byte_actionWaitTime = 15;
	public static byte byte_actionTime = 16;
	public static byte byte_stateAI = 17;
	public static byte byte_couldToMine = 18;
	public static byte byte_beHit = 19;
	public static byte byte_isCanLive = 20;
	public static byte byte_taskState = 21;
	public static byte byte_MyLockMode = 22;

	public static byte byte_shadowFlyPos = 23;
	public static byte byte_isPress = 24;
	public static byte byte_visible = 25;
	public static byte byte_showBlood = 26;
	public static byte byte_autoDirection = 27;
	public static byte byte_couldMove = 28;
	public static byte byte_isDizziness = 29;
	public static byte byte_addCanvisible = 30;
	public static byte byte_isBoomAttack = 31;
	public static byte byte_textAreaVisiable = 32;
	public static byte byte_fromAttackId = 33;
	public static byte byte_flyWeaponId = 34;
	public static byte byte_flyPos = 35;
	public static byte byte_walkLength = 36;
	public static byte byte_attackProbability = 37;
	public static byte byte_walkMode = 38;
	public static byte byte_getRoadMode = 39;
	public static byte byte_attackMode = 40;
	public static byte byte_autoKeyMode = 41;
	public static byte byte_flyWalk = 42;

	/**
	 * These are values kept in taskicon, not data_byte slots; byte_doDislogTask is negative and
	 * gets the same marker image as byte_doTask.
	 */
	public static final byte byte_canGetTask = 43;
	public static final byte byte_canCompleteTask = 44;
	public static final byte byte_doTask = 45;
	public static final byte byte_doDislogTask = -45;

	/**
	 * Values of the byte_isSpecialMonster slot; addLoseHp treats anything below byte_isSpecialM1
	 * as an ordinary monster for hatred and experience, and isSpecial treats value 2 as
	 * untouchable.
	 */
	public static final byte byte_isSpecialM1 = 1;
	public static final byte byte_isSpecialM2 = 2;
	public static final byte byte_isSpecialM3 = 3;
	public static final byte byte_isSpecialM4 = 4;
	public static  byte byte_isSpecialMonster = 46;

	public static byte byte_attackMove = 47;
	public static byte byte_AttackNums = 48;
	public static byte byte_hasPassiveSkill = 49;
	public static byte byte_curShadow = 50;
	public static byte byte_revive_fly = 51;
	public static byte byte_road_id = 52;
	public static byte byte_invincible = 53;
	public static byte byte_keyPressed = 54;
	public static byte byte_evade = 55;
	public static byte byte_prevent_yingzhi = 56;
	public static byte byte_attackCouldMove = 57;
	public static final byte byte_trans = 58;
	
	/**
	 * Array lengths used when a Figure is constructed; arrays adopted later through reset() come
	 * from comData and may have other lengths, which is why paint checks data_short's length
	 * before reading short_soar.
	 */
	public static byte data_byte_Nums = 59;
	public static byte data_short_Nums = 46;
	public static byte data_int_Nums = 37;
	public static byte data_many_short_Nums = 5;

	public static byte data_String_Nums = 1;
	public static byte data_long_Nums = 1;

	/**
	 * Values of the byte_type slot, read through getType(); isSpecial and hasDeadAction group them
	 * into combat and non-combat kinds.
	 */
	public static final byte Type_Player = 0; // 主角
	public static final byte Type_Monster_Touch = 1; // 静态防守怪
	public static final byte Type_Npc = 2;
	public static final byte Type_Monster = 3; // 怪物
	public static final byte Type_SummonMonster = 4; // 仆从怪
	public static final byte Type_Pet = 5; // 宠物
	public static final byte Type_MapAnimal = 6; // 地图动画
	public static final byte Type_Special = 10; // 特殊类
	public static final byte Type_Equipment = 13;

	public static final byte Type_Me = 12;
	public static final byte Type_Trans = 11;// 切换场景的按钮
	public static final byte Type_God = 14;

	/**
	 * Values of byte_group; Group_Type_Peace makes a figure special in isSpecial, and revive
	 * compares groups to decide which figures to knock back.
	 */
	public static final byte Group_Type_One = 1;
	public static final byte Group_Type_Two = 2;
	public static final byte Group_Type_Peace = 3;
	public static final byte Group_Type_Enemy = 4;

	public static final byte HasPassiveSKill = 1;

	/**
	 * Maps skill button positions to key codes: keyPressedAll finds the pressed key's position
	 * here and uses it to pick the nth usable entry in mySkill.
	 */
	public static byte useSkillButton[] = null; // 按钮索引
	/**
	 * Shared hook used across the class; when it is non-null it takes over blood bars, shadow
	 * offsets, damage reactions, death, revival and experience, and when it is null each method
	 * runs its own built-in path.
	 */
	public static Figure_other figother = null;

	/**
	 * Value of byte_isDead for a living figure; the code sets 1 when a figure has just died and 2
	 * when its death has finished and it is hidden.
	 */
	public static final byte alive = 0;
	public static boolean dialog = false;
	public Vector mySkill = null;

	/**
	 * Backing record whose arrays are aliased with the data_* arrays by set() and reset();
	 * assigning a new comData has no effect until reset() is called.
	 */
	public CommData comData = new CommData();

	public byte[] data_byte = new byte[data_byte_Nums];
	public short[] data_short = new short[data_short_Nums];

	public int[] data_int = new int[data_int_Nums];
	public byte[][] data_bytes = new byte[2][];

	public long[] data_long = new long[data_long_Nums];
	public String[] data_string = new String[data_String_Nums];

	public Vector myAnimal = null;
	public Vector weapon = new Vector();
	public Vector myBuff = null;
	public Vector ai = null;

	/**
	 * Entries are int[2] holding {figure id, hatred amount}, kept by doHatred and cleared on
	 * revive.
	 */
	public Vector hatredList = new Vector();
	/**
	 * Candidate AI entries collected by addReadyAI; chooseOneSkillForAI moves them into ai,
	 * keeping only one of the entries whose first element is 1.
	 */
	public Vector readyAi = null;
	public Vector myCallBuff = null;

	public Vector action = null;
	public Vector getGoods = new Vector();

	/**
	 * Path steps produced by initGotoPath or the background A* search; unLocker replaces it with
	 * an empty Vector.
	 */
	public Vector move = null;

	public Equipment[] equ = null;
	public Vector usedGoods = null;

	/**
	 * Object links whose ids are mirrored in data_int by setMaster, setLocker and setAiLocker, so
	 * the int slots can still identify them when only the arrays are kept.
	 */
	public Figure master = null;
	public Figure locker = null;
	public Figure nearNpc = null;
	public Figure npc = null;
	public Figure aiLocker = null;
	public TextAlert ta = null;

	/**
	 * Combo state {current step, queued step or -1, step cap}; see getNormalQueId.
	 */
	public byte[] attackNextQueId = Figure.getNormalQueId();
	public static byte tipPick = 0;

	public Player player = null;
	/**
	 * Optional sprite drawn as the shadow, created in init when the figure's row resolves its
	 * shadow id to a sprite.
	 */
	public Player playerShadow = null;
	public boolean isDrawShadow = true;

	public short[] transInfos = null;
	public boolean isBoomAttack = false;

	public boolean needWhiteScreen = false;

	/**
	 * CommData handed to the player sprite in revive when the sprite has to be rebuilt.
	 */
	public CommData comd = null;
	private boolean playSE = false;
	/**
	 * Path timers that are set back to 0 when an A* search started with set true finishes.
	 */
	public int roadTime = 0;
	public int roadLockerTime = 0;

	/**
	 * Links the freshly allocated arrays into comData and sets scale to 100, so a new Figure draws
	 * at natural size before init runs.
	 */
	public Figure() {
		set();
	}

	public void rest_animation() {
		player.setAction((byte) 0);
	}

	/**
	 * Adopts comData's arrays as this figure's live arrays, the reverse of set(); call it after
	 * assigning a new comData, as cloneFigure does, or the figure keeps working on its old arrays.
	 */
	public void reset() {
		data_byte = comData.dat_byte;
		data_int = comData.dat_int;
		data_short = comData.dat_short;
		data_long = comData.dat_long;
		data_string = comData.dat_string;
		data_bytes = comData.data_bytes;
	}

	/**
	 * Points comData at this figure's arrays so changes made through either side are seen by both,
	 * then resets scale to 100 in that shared short array.
	 */
	public void set() {
		comData.dat_byte = data_byte;
		comData.dat_int = data_int;
		comData.dat_short = data_short;
		comData.dat_long = data_long;
		comData.dat_string = data_string;
		comData.data_bytes = data_bytes;
		Pub.setShortData(data_short, short_scale, (short) 100);
	}

	/**
	 * Copies the saved base values back into the live slots, undoing changes made since setBakMe;
	 * revive calls it so a revived figure starts from its saved base.
	 */
	public void getBakMe() {
		Pub.setIntData(data_int, int_minAttack, bakInt[0]);
		Pub.setIntData(data_int, int_maxAttack, bakInt[1]);
		Pub.setIntData(data_int, int_def, bakInt[2]);
		Pub.setIntData(data_int, int_maxHp, bakInt[3]);
		Pub.setIntData(data_int, int_maxMp, bakInt[4]);

		Pub.setByteData(data_byte, byte_violentAttack, bakByte[0]);
		Pub.setByteData(data_byte, byte_fly, bakByte[2]);
		Pub.setByteData(data_byte, byte_walkLength, bakByte[3]);
		Pub.setByteData(data_byte, byte_yingzhi, bakByte[1]);
	}

	/**
	 * Builds a figure from a clone of comData; reset() must come before init() because init reads
	 * posType and the table row from the adopted arrays to create the sprite.
	 */
	public Figure cloneFigure() {
		Figure fig = new Figure();
		fig.comData = CommData.cloneCommData(comData);
		fig.reset();
		fig.init();
		return fig;
	}

	/**
	 * Swaps in a new sprite for the given appearance type, starts it on action 0 and records the
	 * type in short_posType, so a later init rebuilds the same look.
	 */
	public void changePostype(int posType) {
		Player players = null;
		players = Player.getNewPlayer(posType);
		players.init(this, (short) 1);
		players.setAction((byte) 0);
		this.player = players;
		Pub.setShortData(data_short, short_posType, (short) posType);
	}

	/**
	 * Snapshots the current attack range, defence, max HP and MP, and four byte stats;
	 * figureLevelUp calls it after passive skills are renewed, so the snapshot includes their
	 * effect.
	 */
	public void setBakMe() {
		bakInt[0] = Pub.getIntData(data_int, int_minAttack);
		bakInt[1] = Pub.getIntData(data_int, int_maxAttack);
		bakInt[2] = Pub.getIntData(data_int, int_def);

		bakInt[3] = Pub.getIntData(data_int, int_maxHp);
		bakInt[4] = Pub.getIntData(data_int, int_maxMp);

		bakByte[0] = Pub.getByteData(data_byte, byte_violentAttack);
		bakByte[2] = Pub.getByteData(data_byte, byte_fly);
		bakByte[3] = Pub.getByteData(data_byte, byte_walkLength);
		bakByte[1] = Pub.getByteData(data_byte, byte_yingzhi);

	}

	/**
	 * Stores the target and mirrors its id into int_locker, writing 0 when the target is cleared.
	 */
	public void setLocker(Figure fig) {
		locker = fig;
		if (locker == null) {
			Pub.setIntData(data_int, Figure.int_locker, 0);
		} else {
			Pub.setIntData(data_int, Figure.int_locker,
					Pub.getIntData(locker.data_int, Figure.int_id));
		}
	}
	/**
	 * Target and flag handed to the background path search; run() reads them after gotoAStar
	 * returns, so they hold the values of the latest call.
	 */
	public int aStarx=0;
	public int aStary=0;
	public boolean aStarSet=false;
	public Figure me=null;
	public AStar aStar=new AStar();
	public Thread gotoThread=null;
	/**
	 * Runs Calculate.aStarFind on a new thread so the search does not hold up the frame loop. With
	 * set true, once the search ends the road timers restart, and if no steps were produced the
	 * figure drops back to normal road mode and stands.
	 */
	public void gotoAStar(int x,int y,boolean set){
		aStarx=x;
		aStary=y;
		aStarSet=set;
		me=this;
		gotoThread=new Thread(){
			public void run(){
				Calculate.aStarFind(me,aStarx,aStary);
				if(aStarSet){
					roadTime=0;
					roadLockerTime=0;
					if(move==null||move.size()==0){
						Pub.setByteData(data_byte, Figure.byte_getRoadMode, Figure.GetRoad_Normal);
						setStand(Figure.GetRoad_Normal);
					}
				}
			}
		};
		gotoThread.start();
		
	}
	/**
	 * Stores the AI target and mirrors its id into int_aiLocker, writing 0 when the target is
	 * cleared.
	 */
	public void setAiLocker(Figure fig) {
		aiLocker = fig;
		if (aiLocker == null) {
			Pub.setIntData(data_int, Figure.int_aiLocker, 0);
		} else {
			Pub.setIntData(data_int, Figure.int_aiLocker,
					Pub.getIntData(aiLocker.data_int, Figure.int_id));
		}
	}

	/**
	 * Stores the owner and mirrors its id into int_masterId, writing 0 when the owner is cleared.
	 */
	public void setMaster(Figure fig) {
		master = fig;
		if (master == null) {
			Pub.setIntData(data_int, Figure.int_masterId, 0);
		} else {
			Pub.setIntData(data_int, Figure.int_masterId,
					Pub.getIntData(master.data_int, Figure.int_id));
		}
	}

	/**
	 * Returns a new combo array {0, -1, cap}: element 0 is the step being played, element 1 the
	 * step queued by the attack key (-1 for none), and element 2 the cap, which is 5 when
	 * GameControlCom.mSeriesID is 3 and 4 otherwise. Steps map to actions by adding 2, so with a
	 * cap of 4 the queue reaches actions 2 to 5.
	 */
	public static byte[] getNormalQueId(){
		byte[] bs;
		if (GameControlCom.mSeriesID == 3) {
			 bs = new byte[3];
			
			bs[0] = 0;
			bs[1] = -1;
			bs[2] = 5;
		} else {
			 bs = new byte[3];
			bs[0] = 0;
			bs[1] = -1;
			bs[2] = 4;
		}
		return bs;
	}
	/**
	 * Lighter init that builds the sprite for the given type, makes the figure visible with no
	 * lifetime limit (-1), and marks it with special value 2, which isSpecial treats as
	 * untouchable.
	 */
	public void initMeGoods(short posType) {
		Manage.getCommDataForOneExcel(0);
		player = Player.getNewPlayer(posType);
		player.init(this, (short) 1);
		Pub.setBooleanData(data_byte, Figure.byte_visible, true);
		Pub.setShortData(data_short, short_liveForTime, (short) -1);
		Pub.setByteData(data_byte, Figure.byte_isSpecialMonster, (byte) 2);
		if (figother != null)
			figother.change(this);
	}
	/**
	 * Builds the sprite from short_posType and makes it visible with no lifetime limit, then loads
	 * shadow and scale from this figure's row in table 20, found through getDataId. The shadow
	 * field is read two ways: under newShadowMode 2, a value below -1 names a sprite by its
	 * absolute value; otherwise a non-negative value indexes table 31, whose first column names
	 * the sprite when it is negative. A scale of 0 or less falls back to 100.
	 */
	public void init() {
		short posType = Pub.getShortData(data_short, Figure.short_posType);
		
		Manage.getCommDataForOneExcel(0);
		player = Player.getNewPlayer(posType);
		player.init(this, (short) 1);
		Pub.setBooleanData(data_byte, Figure.byte_visible, true);
		Pub.setShortData(data_short, short_liveForTime, (short) -1);
		short shadowId=Pub.getCommDataByteData(20,getDataId(),4);
		if(GameControlCom.newShadowMode==2){
			if(shadowId<-1){
				 playerShadow=new SpriteX((SpriteData)Manage.getSpriteData(Pub.getAbs(shadowId)));
				 playerShadow.init(this,(short) -1);
			}
		}else{
			if(shadowId>-1){
				shadowId=Manage.getCommDataForOneExcel(31).data_shorts[shadowId][0];
				if(shadowId<0){
					 playerShadow=new SpriteX((SpriteData)Manage.getSpriteData(Pub.getAbs(shadowId)));
					 playerShadow.init(this,(short) -1);
				}
			}
		}
		short scale=Pub.getCommDataShortData(20,getDataId(),11);
		if(scale>0){
			Pub.setShortData(data_short, Figure.short_scale, scale);
		}else{
			Pub.setShortData(data_short, Figure.short_scale, (short) 100);
		}
		if (figother != null) 
			figother.change(this);
	}
	
	/**
	 * Lets Manage fill in the stats, then starts HP and MP at their maxima.
	 */
	public void initNewPlayer() {
		Manage.initFigure(this);
		Pub.setIntData(data_int, int_hp, Pub.getIntData(data_int, int_maxHp));
		Pub.setIntData(data_int, int_mp, Pub.getIntData(data_int, int_maxMp));
	}

	/**
	 * Converts the pixel start and target into grid cells by dividing by the cell size, so x 130
	 * with circle_w 32 gives cell 4; the cells are cast to byte before the search.
	 */
	public void initGotoPath(MapEngine map, int x, int y) {
		int sx = getCrossX();
		int sy = getCrossY();
		sx = sx / MapEngine.circle_w;
		sy = sy / MapEngine.circle_h;
		int ex = x / MapEngine.circle_w;
		int ey = y / MapEngine.circle_h;
		aStar.finePath((byte) sx, (byte) sy, (byte) ex, (byte) ey);
		// When the search returns steps, move becomes an empty Vector and is replaced by the
		// result only if the result's last element is the start cell; when it returns none, move
		// is left as it was.
		if (aStar.rs.size() > 0) {
			byte[] temp = (byte[]) aStar.rs.elementAt(aStar.rs.size() - 1);
			move = new Vector();
			if (temp[0] == sx && temp[1] == sy) {
				move = aStar.rs;
			}
		}

	}

	/**
	 * True for figures that ordinary combat skips: hidden, not alive, in the peace group, a
	 * non-combat type, or special value 2. addLoseHp ignores damage to them and revive does not
	 * knock them back.
	 */
	public boolean isSpecial() {
		if (Pub.getBooleanData(data_byte, Figure.byte_visible) == false
				|| Pub.getByteData(data_byte, Figure.byte_isDead) != Figure.alive || getGroup() == Figure.Group_Type_Peace || getType() == Type_Npc
				|| getType() == Figure.Type_MapAnimal || getType() == Figure.Type_Special || getType() == Figure.Type_Trans
				|| getType() == Type_Pet || getType() == Figure.Type_Equipment
				|| Pub.getByteData(data_byte, Figure.byte_isSpecialMonster) == 2) {
			return true;
		}
		return false;
	}

	/**
	 * 瞬间的特效/buf
	 * 
	 * @param animationId
	 */
	public void addAnimation(int animationId, int skillDataId, int layer, int parentId, Buff buff, int monsterId) {
		// Attaches effect sprites described by table 42, either to the figure when buff is null or
		// to the buff's own list. For figure effects, a parentId already present in myAnimal ends
		// the call, so the same effect is not stacked. The row is found by parentId % 1000, so
		// 2005 and 5 pick the same row.
		CommData cmd = null;
		Player gcx = null;
		if (buff == null && myAnimal == null)
			myAnimal = new Vector();
		if (buff == null) {
			for (int i = 0; i < myAnimal.size(); i++) {
				gcx = (Player) myAnimal.elementAt(i);
				if (Pub.getShortData(gcx.data_short, 2) == parentId) {
					return;
				}
			}
		}
		cmd = Manage.getCommDataForOneExcel(42);
		short[][] data = cmd.data_shorts;
		short[] temp = null;
		for (int j = 0; j < data.length; j++) {
			if (data[j][0] == parentId % 1000) {
				temp = data[j];
				break;
			}
		}
		// Layer 0 row layout: temp[2] is a count, followed by (animation id, place) pairs starting
		// at temp[3]; a count of 2 reads temp[3], temp[4] and then temp[5], temp[6].
		if (layer == 0) {
			for (int l = 0; l < temp[2]; l++) {
				int aid = temp[l * 2 + 3];
				int place = temp[l * 2 + 4];
				Player sp = null;
				if (buff == null) {
					sp = addOneAnimation(aid, skillDataId, parentId, place, false, monsterId);
				} else {
					sp = addOneAnimation(aid, skillDataId, parentId, place, true, monsterId);
				}
				if (sp != null) {
					// Byte slot 5 of the effect sprite records the layer it came from.
					Pub.setByteData(sp.data_byte, 5, (byte) layer);
					if (buff != null) {
						buff.animails.addElement(sp);
					} else {
						myAnimal.addElement(sp);
					}
				}
			}
		} else {
			// For other layers the row is walked in blocks to reach this layer's block, then every
			// triple whose first value equals animationId yields an (animation id, place) pair;
			// nothing is added when temp[0] is not above layer.
			int start;
			if (temp[0] > layer) {
				start = 0;
				for (int k = 0; k < temp[0]; k++) {
					start += temp[start + 2] * 2 + 2;
					if (layer == k) {
						break;
					}
				}
				for (int k = 0; k < temp[start + 1]; k++) {
					if (temp[start + 2 + k * 3] == animationId) {
						int aid = temp[start + 3 + k * 3];
						int place = temp[start + 4 + k * 3];
						Player sp = null;
						if (buff == null) {
							sp = addOneAnimation(aid, skillDataId, parentId, place, false, monsterId);
						} else {
							sp = addOneAnimation(aid, skillDataId, parentId, place, true, monsterId);
						}
						if (sp != null) {
							Pub.setByteData(sp.data_byte, 5, (byte) layer);
							if (buff != null) {
								buff.animails.addElement(sp);
							} else {
								myAnimal.addElement(sp);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Shortcut for layer 0 effects with no skill or monster; the animation id doubles as parentId,
	 * so it selects the table row.
	 */
	public void addOneAnimation(int animationId, Buff buff) {
		addAnimation(0, -1, 0, animationId, buff, -1);
	}

	/**
	 * Creates one effect sprite and unpacks the place code into it: the thousands digit is the
	 * back flag, the hundreds digit the relative mode and the units digit the anchor, so 1203
	 * gives back 1, relative 2 and anchor 3. Buff effects get init -1 and byte 12 set to 1.
	 * Exceptions are printed and the sprite, possibly only partly set up, is still returned.
	 */
	private Player addOneAnimation(int animationId, int skillDataId, int parentId, int place, boolean isBuff, int monsterId) {
		Player ger = null;
		try {
			ger = Player.getNewPlayer(animationId);
			if (isBuff == false) {
				ger.init(this, (short) 1);
			} else {
				ger.init(this, (short) -1);
				Pub.setByteData(ger.data_byte, 12, (byte) 1);
			}
			if (skillDataId != -1) {
				Pub.setShortData(ger.data_short, 1, (short) skillDataId);
			} else {
				Pub.setShortData(ger.data_short, 1, (short) -1);
			}
			Pub.setShortData(ger.data_short, 5, (short) animationId);
			ger.figure = this;
			Pub.setShortData(ger.data_short, 2, (short) parentId);
			Pub.setIntData(ger.data_int, 0, monsterId);
			byte relative = (byte) ((place % 1000) / 100);
			Pub.setByteData(ger.data_byte, 1, relative);
			byte back = (byte) (place / 1000);
			Pub.setByteData(ger.data_byte, 3, back);
			byte places = (byte) (place % 10);
			Pub.setByteData(ger.data_byte, 2, places);
			// Relative mode 0 pins the effect to the figure's current world position, which
			// drawAnimalAssemble later offsets by the map scroll.
			if (relative == 0) {
				short x = (short) getAx();
				short y = (short) getAy();
				Pub.setShortData(ger.data_short, 3, x);
				Pub.setShortData(ger.data_short, 4, y);
				Pub.setByteData(ger.data_byte, 7, (byte) 0);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return ger;
	}

	/**
	 * Faces the target: direction 1 when the target lies to the left, 0 otherwise; nothing changes
	 * without a locker.
	 */
	public void setAttackDir() {
		if (locker != null) {
			if (getCrossX() > locker.getCrossX()) {
				player.setDir((byte) 1);
			} else {
				player.setDir((byte) 0);
			}
		}
	}
	public void gotoReset(){
		if(figother!=null){
			figother.gotoReset(this);
		}
	}
	public void paintGoto(MyGraphics g, int sx, int sy) {
		if(figother!=null){
			figother.paintGoto(g,this);
		}
	}


	/**
	 * Draws the shadow under the figure unless it is hidden, has shadow index -1, or is a scene
	 * switch or equipment type. byte_curShadow and newShadowMode choose among three sources, and
	 * each path that draws resets scale to 100 at the end.
	 */
	public void paintShadow(MyGraphics g, int sx, int sy) {
		if (Pub.getBooleanData(data_byte, Figure.byte_visible)) {
			short shadowIndex = Pub.getByteData(data_byte, Figure.byte_curShadow);
			if (shadowIndex != -1) {
				if (Pub.getByteData(data_byte, Figure.byte_type) != Figure.Type_Trans && Pub.getByteData(data_byte, Figure.byte_type) != Figure.Type_Equipment) {
					if (Pub.getShortData(data_short, Figure.short_scale) != 100) {
						g.setScale(Pub.getShortData(data_short, Figure.short_scale));
					}
					ImageData img = null;
					// Indices of -1000 or less name an image directly: -1005 gives image 1005 +
					// 600 - 1000 = 605, centred horizontally on the figure's width.
					if(shadowIndex<=-1000){
						img = Manage.getImage(Pub.getAbs(shadowIndex) + 600-1000, g);
						JDraw.drawImage(g, img, sx + (getWidth() - img.getWidth()) / 2, sy - img.getHeight() / 2, 0, 0, img.getWidth(), img.getHeight());
						g.setScale((short) 100);
					}else if(GameControlCom.newShadowMode==2) {
						short shadowId=Pub.getCommDataByteData(20,getDataId(),4);
						if(playerShadow!=null){
							playerShadow.paint(g, sx, sy, (byte)0);
						}else if(shadowId>0){
							img=Manage.getImage(shadowId+600, g);
							if(img!=null){
								JDraw.drawImage(g, img, sx-img.getWidth()/2, sy-img.getHeight()/2, 0, 0, img.getWidth(), img.getHeight());
							}	
						}
						g.setScale((short) 100);
					}else {
						// Otherwise the index selects a row of table 31 holding the image id and
						// the offsets for each facing.
						CommData cmd = Manage.getCommDataForOneExcel(31);
						short[][] shadowDatas = cmd.data_shorts;
						short[] shadowData = shadowDatas[shadowIndex];
						JDraw.setClip(g, 0, 0, Windows.width, Windows.height);
						if (player == null) {
							g.setScale((short) 100);
						} else {
							short shadowId = shadowData[0];
	
							// Mode 1 centres the image on the anchor, moved down by figother's y
							// offset; when changePic has an entry for the image, its slots 1 to 4
							// give the sub-rectangle to draw instead of the whole image.
							if(GameControlCom.newShadowMode==1){
								if(figother!=null){
									sy+=figother.getOffYShadow(this);
								}
								if(playerShadow!=null){
									playerShadow.paint(g, sx, sy, (byte)0);
								}else{
									img = Manage.getImage(shadowId + 600, g);
									if (img != null) {
										if (Manage.changePic != null) {
											if (Manage.changePic[shadowId + 600] != null) {
												int w =Manage.changePic[shadowId + 600][3];
												int h =Manage.changePic[shadowId + 600][4];
												JDraw.drawImage(g, img, sx - w / 2, sy - h / 2, Manage.changePic[shadowId + 600][1],
														Manage.changePic[shadowId + 600][2], w, h);
											} else {
												JDraw.drawImage(g, img, sx - img.getWidth() / 2, sy - img.getHeight() / 2, 0, 0, img.getWidth(), img.getHeight());
											}
										} else {
											JDraw.drawImage(g, img, sx - img.getWidth() / 2, sy - img.getHeight() / 2, 0, 0, img.getWidth(), img.getHeight());
										}
									}	
								}
							}else{
							// Other modes choose the offset pair by facing, columns 1 and 2 for
							// direction 1 and columns 3 and 4 otherwise; the offset is used only
							// when playerShadow is drawn, while the image fallback draws from the
							// anchor plus half its size.
							short px;
							short py;
							if (player.getDir() == 1) {
								px = shadowData[1];
								py = shadowData[2];
							} else {
								px = shadowData[3];
								py = shadowData[4];
							}
							if(playerShadow!=null){
								playerShadow.paint(g, sx+px, sy+py, (byte)0);
							}else{
								img = Manage.getImage(shadowId + 600, g);
								if (img != null) {
									if (Manage.changePic != null) {
										if (Manage.changePic[shadowId + 600] != null) {
											int w = Manage.changePic[shadowId + 600][3];
											int h = Manage.changePic[shadowId + 600][4];
											JDraw.drawImage(g, img, sx + w / 2, sy + h / 2, Manage.changePic[shadowId + 600][1],
													Manage.changePic[shadowId + 600][2], w, h);
										} else {
											JDraw.drawImage(g, img, sx + img.getWidth() / 2, sy + img.getHeight() / 2, 0, 0, img.getWidth(), img.getHeight());
										}
									} else {
										JDraw.drawImage(g, img, sx + img.getWidth() / 2, sy + img.getHeight() / 2, 0, 0, img.getWidth(), img.getHeight());
									}
								}
							}
							}
							g.setScale((short) 100);
						}
					}

				}
			}
		}
	}
	/**
	 * Drops back to normal road mode and clears the goto target coordinates.
	 */
	public void resetPointPostion(){
		Pub.setByteData(data_byte,Figure.byte_getRoadMode, Figure.GetRoad_Normal);
		Pub.setIntData(data_int,Figure.int_gotoMyX, 0);
		Pub.setIntData(data_int,Figure.int_gotoMyY, 0);
	}
	/**
	 * Draws only the sprite at screen coordinates, without effects or overlays; dir 1 mirrors the
	 * art when the sprite faces away from the direction listed first for its type in index table
	 * 1, and no entry there means no mirroring.
	 */
	public void paintOnScreen(MyGraphics g, int x, int y){
		if (Pub.getShortData(data_short, Figure.short_scale) != 100) {
			g.setScale(Pub.getShortData(data_short, Figure.short_scale));
		}
		if (player != null) {
			Pub.setShortData(player.data_short, 6, Pub.getShortData(data_short, Figure.short_scale));
		}
		byte dir = 0;
		if (player.getDir() == 1 || player.getDir() == 0) {
			short[] temp = Manage.getIndexData(Pub.getShortData(data_short, Figure.short_posType), 1);
			if (temp == null) {// 没有右边的图
			} else {
				if (player.getDir() != temp[0]) {
					dir = 1;
				}
			}
		}

		if (player instanceof SpriteX) {
			try {
				player.paint(g, x, y, dir, this);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			player.paint(g, x, y, dir, this);
		}
		g.setScale((short) 100);
	}
	/**
	 * Full draw order: back effects, sprite, front effects, then buff, talk, pickup, name, task
	 * icon and blood overlays. A hidden figure still draws its effects, and flying weapons are
	 * drawn in both cases. Scale is applied at the start and reset to 100 at the end, even after a
	 * caught exception.
	 */
	public void paint(MyGraphics g, int x, int y) {
		if (Pub.getShortData(data_short, Figure.short_scale) != 100) {
			g.setScale(Pub.getShortData(data_short, Figure.short_scale));
		}
		if (player != null) {
			Pub.setShortData(player.data_short, 6, Pub.getShortData(data_short, Figure.short_scale));
		}
		try {
			if (Pub.getBooleanData(data_byte, Figure.byte_visible)) {
				drawAnimal(g, true,x,y);
				byte dir = 0;
				if (player.getDir() == 1 || player.getDir() == 0) {
					short[] temp = Manage.getIndexData(Pub.getShortData(data_short, Figure.short_posType), 1);
					if (temp == null) {// 没有右边的图
					} else {
						if (player.getDir() != temp[0]) {
							dir = 1;
						}
					}
				}
				// The length test guards short_soar, since arrays adopted from comData may be
				// shorter than data_short_Nums.
				if(data_short.length>45){
					y+=data_short[Figure.short_soar];
				}
				// Moves the figure for the current knock-back frame as part of drawing.
				setFlyPos();
				if (player instanceof SpriteX) {
					try {
						player.paint(g, x, y, dir, this);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					player.paint(g, x, y, dir, this);
				}

				drawAnimal(g, false,x,y);
				drawBuff(g,x,y);
				drawTalk(g,x,y);
				drawGetGoods(g,x,y);
				drawName(g,x,y);
				drawTaskInfo(g,x,y);
				drawBloodOnhead(g,x,y);
			} else {
				drawAnimal(g, true,x,y);
				drawAnimal(g, false,x,y);
			}
			drawFlyWeapon(g);
		} catch (Exception e) {
			e.printStackTrace();
		}
		g.setScale((short) 100);

	}
	/**
	 * Overlay hooks with empty bodies here; paint calls them in a fixed order, and a subclass can
	 * override each one.
	 */
	public void drawBuff(MyGraphics g,int x,int y){
		
	}
	public void drawTalk(MyGraphics g,int x,int y){
		
	}
	public void drawName(MyGraphics g,int x,int y){
		
	}
	public void drawGetGoods(MyGraphics g,int x,int y){
	
	}
	/**
	 * For NPCs only, refreshes taskicon through Task_J2me.NpcTaskIcon and draws the matching
	 * marker 90 pixels above and 10 pixels left of the anchor; byte_doTask and byte_doDislogTask
	 * share one image, and other values draw nothing.
	 */
	public void drawTaskInfo(MyGraphics g,int x,int y){
		JDraw.setFullScreen(g);
		switch (getType()) {
		case Type_Npc:
			Task_J2me.NpcTaskIcon(this);
			switch (getType()) {
			
			case Type_Npc:	
				y=y-90;
				x-=10;
				switch(this.taskicon){
				case byte_canGetTask:
					JDraw.drawImage(g, 88,x,	y);
					break;
				case byte_canCompleteTask:
					JDraw.drawImage(g, 89,x,y);
					break;
				case byte_doTask:
				case byte_doDislogTask:
					JDraw.drawImage(g, 90,x,y);
					break;
				}
			
			break;
		}
			break;
		}
	}
	/**
	 * Without figother, draws a 4-pixel black bar above the head and a 2-pixel red fill in
	 * proportion to HP: a width of 42 at 50 of 100 HP fills 40 * 50 / 100 = 20 pixels. Nothing is
	 * drawn when max HP is 0.
	 */
	public void drawBloodOnhead(MyGraphics g,int x ,int y) {
		if(figother!=null){
			figother.drawBlood(g, this, x, y);
		}else{
			int curHp = Pub.getIntData(data_int, Figure.int_hp);
			int maxHp = Pub.getIntData(data_int, Figure.int_maxHp);
			if (maxHp != 0) {
				JDraw.fillRect(g, x - getWidth() / 2, y - getHeight() - 6, getWidth(),4,  0);
				JDraw.fillRect(g, x - (getWidth()) / 2+1, y - getHeight() - 6+1,( getWidth()-2) * curHp
						/ maxHp, 2,  0xff0000);
			}
		}
	}

	/**
	 * Holds the weapon list's lock while painting, and adds each weapon's hit count to
	 * Windows.nums.
	 */
	public void drawFlyWeapon(MyGraphics g) {
		synchronized (weapon) {
			try {
				if (weapon != null && weapon.size() > 0) {
					for (int i = 0; i < weapon.size(); i++) {
						Weapon wp = (Weapon) weapon.elementAt(i);
						Windows.nums += wp.hitFigure.size();
						wp.paintWeapon(g);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 瞬间的特效/buf
	 * 
	 * @param g
	 */
	public void drawAnimal(MyGraphics g, boolean isBack,int x,int y) {
		// Draws the figure's effects and, for a living visible figure, each buff's effects,
		// locking each list so updates from drawAnimalUpdata do not interleave; isBack selects the
		// behind pass or the in-front pass.
		if (myAnimal != null) {
			synchronized (myAnimal) {
				if (myAnimal.isEmpty() == false) {
					drawAnimalAssemble(g, myAnimal,isBack,x,y ,true);
				}
			}
		}

		if (myBuff != null) {
			synchronized (myBuff) {
				if (Pub.getByteData(data_byte, Figure.byte_isDead) == Figure.alive && Pub.getBooleanData(
						data_byte, Figure.byte_visible)) {
					if (myBuff != null) {
						Buff buff = null;
						for (int i = 0; i < myBuff.size(); i++) {
							buff = (Buff) myBuff.elementAt(i);
							if (buff.animails != null) {
								if (Pub.getByteData(data_byte, Figure.byte_visible) == 1) {
									drawAnimalAssemble(g, buff.animails,isBack,x,y, false);
								}
							}
						}
					}
				}
			}
		}
	}


	/**
	 * Counts short_nowWaitTime down once per call and revives the figure when it goes from 1 to 0;
	 * a value of 0 or below means no revive is pending.
	 */
	public void listenRevive() {
		short time = Pub.getShortData(data_short, short_nowWaitTime);
		if (time > 0) {
			time--;
			if (time == 0)
				revive();
			Pub.setShortData(data_short, short_nowWaitTime, time);
		}
	}

	/**
	 * Positions and draws one list of effect sprites for a single pass: back flag 1 is drawn in
	 * the back pass and 0 in the front pass. Non-relative effects (byte 1 is 0) are drawn at their
	 * stored world position minus the map scroll. Relative ones follow the figure's screen anchor,
	 * and relative codes 2, 3 and 4 force direction 1, direction 0, or the opposite of the
	 * figure's facing.
	 */
	public void drawAnimalAssemble(MyGraphics g, Vector data, boolean isBack,int x,int y, boolean isGameC) {
		Player ger = null;
		if (data != null) {
			for (int i = 0; i < data.size(); i++) {
				if (isGameC == true) {
					ger = (Player) data.elementAt(i);
				} else {
					ger = (Player) data.elementAt(i);
				}
				if (ger != null) {
					// Relative effects first copy the figure's facing, then switch to direction 1
					// when the default direction listed for their art differs.
					if (Pub.getByteData(ger.data_byte, 1) != 0) {
						ger.setDir(player.getDir());
						if (ger.getDir() == 1 || ger.getDir() == 0) {
							short[] temp = Manage.getIndexData(ger.getAniId(), 1);
							if (temp == null) {// 没有右边的图
							} else {
								if (ger.getDir() != temp[0]) {
									ger.setDir((byte) 1);
								}
							}
						}
					}
					if (isBack) {
						if (Pub.getByteData(ger.data_byte, 3) == 1) {
							if (Pub.getByteData(ger.data_byte, 1) == 0) {
								int x1 = 0;
								int y1 = 0;
								byte place = Pub.getByteData(ger.data_byte, 2);
								// Anchor codes: 0 raises the effect by half the sprite height, 1
								// by the full height, and 2 leaves it at the feet.
								if (place == 0) {
									y1 = -player.getHeight() / 2;
								} else if (place == 1) {
									y1 = -player.getHeight();
								} else if (place == 2) {
									y1 = 0;
								}
								Pub.setShortData(ger.data_short, 6, Pub.getShortData(data_short, Figure.short_scale));
								ger.paint(g, ger.getX() + x1-MapEngine.getAllOx(), ger.getY() + y1-MapEngine.getAllOy(), ger.getDir());
							} else {
								int x1 = 0;
								int y1 = 0;
								byte place = Pub.getByteData(ger.data_byte, 2);
								if (place == 0) {
									x1 = x;
									y1 =  player.getStartY()+y+player.getHeight() / 2;
								} else if (place == 1) {
									x1 = x;
									y1 =  y-player.getHeight();
								} else if (place == 2) {
									x1 = x;
									y1 =  y;
								}
								if (Pub.getByteData(ger.data_byte, 1) == 2) {
									ger.setDir((byte) 1);
								} else if (Pub.getByteData(ger.data_byte, 1) == 3) {
									ger.setDir((byte) 0);
								} else if (Pub.getByteData(ger.data_byte, 1) == 4) {
									if (player.getDir() == 1) {
										ger.setDir((byte) 0);
									} else if (player.getDir() == 0) {
										ger.setDir((byte) 1);
									}
								}
								ger.setPosition(x1, y1);
								ger.paint(g);
							}
						}
					} else {
						byte back = Pub.getByteData(ger.data_byte, 3);
						if (back == 0) {
							if (Pub.getByteData(ger.data_byte, 1) == 0) {
								int x1 = 0;
								int y1 = 0;
								byte place = Pub.getByteData(ger.data_byte, 2);
								if (place == 0) {
									y1 = -player.getHeight() / 2;
								} else if (place == 1) {
									y1 = -player.getHeight();
								} else if (place == 2) {
									y1 = 0;
								}
								Pub.setShortData(ger.data_short, 6, Pub.getShortData(data_short, Figure.short_scale));
								ger.paint(g, ger.getX() + x1-MapEngine.getAllOx(), ger.getY() + y1-MapEngine.getAllOy(), ger.getDir());
							} else {
								int x1 = 0;
								int y1 = 0;
								byte place = Pub.getByteData(ger.data_byte, 2);
								if (place == 0) {
									x1 = x;
									y1 =y- player.getHeight() / 2;
								} else if (place == 1) {
									x1 = x;
									y1 =y- player.getHeight();
								} else if (place == 2) {
									x1 = x;
									y1 = y;
								}
								if (Pub.getByteData(ger.data_byte, 1) == 2) {
									ger.setDir((byte) 1);
								} else if (Pub.getByteData(ger.data_byte, 1) == 3) {
									ger.setDir((byte) 0);
								} else if (Pub.getByteData(ger.data_byte, 1) == 4) {
									if (player.getDir() == 1) {
										ger.setDir((byte) 0);
									} else if (player.getDir() == 0) {
										ger.setDir((byte) 1);
									}
								}
								ger.setPosition(x1, y1);
								ger.paint(g);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Advances each effect by one frame and lets figother react. For the figure's own effects that
	 * carry a data id, the skill hit window is checked first through doSkillAnimalAction.
	 * Animation errors are printed and the loop carries on.
	 */
	public void drawAnimalAssembleUpdata(Vector data, boolean isGameC) {
		Player ger = null;
		if (data != null) {
			for (int i = 0; i < data.size(); i++) {
				if (isGameC == true) {
					ger = (Player) data.elementAt(i);
				} else {
					ger = (Player) data.elementAt(i);
				}
				if (isGameC && ger.getDataId() != -1) {
					doSkillAnimalAction(ger);
				}
				if (ger != null) {
					
					try {
						ger.nextFrame();
						this.doAnimalFrame(ger);
					} catch (Exception e) {
						System.out.println("动画出错 -" + ger.getAniId() + "   " + ger.getAnimation());
					}
				}
			}
		}
	}

	public void doAnimalFrame(Player ani) {
		if(figother!=null){
			figother.nextOfAnimation(this,ani);
		}
	}

	/**
	 * Frame-update counterpart of drawAnimal, taking the same locks on the effect and buff lists.
	 */
	public void drawAnimalUpdata() {
		Buff buff = null;
		if (myAnimal != null) {
			synchronized (myAnimal) {
				drawAnimalAssembleUpdata(myAnimal, true);
			}
		}
		if (myBuff != null) {
			synchronized (myBuff) {
				for (int i = 0; i < myBuff.size(); i++) {
					buff = (Buff) myBuff.elementAt(i);
					if (buff.animails != null) {
						drawAnimalAssembleUpdata(buff.animails, false);
					}
				}
			}
		}
	}

	/**
	 * Applies skill damage tied to an effect's frame. Skill field 3 holds a start row in element 1
	 * and an end row in element 2 of table 44, and frame n maps to row start + n: with start 40,
	 * end 45 and frame 2, row 42 is used. A row with any of its first three values non-zero, or
	 * with more than three values, is passed to Calculate.doActionCalculate once.
	 */
	public void doSkillAnimalAction(Player ger) {
		if (ger.getDataId() > -1) {
			short skillDataId = Skill.getDataIdFromId(ger.getDataId());
			int frameIndex = Pub.getByteData(ger.data_byte, 9);
			short[] skillAreaStart = Skill.getManyShortData(null, skillDataId, (byte) 3);
			if (skillAreaStart.length >= 3) {
				Pub.getCommDataShortsData(40, skillDataId, 3);
				short[][] skillAreas = Manage.getCommDataForOneExcel(44).data_shorts;
				int start = 0;
				int over = 0;
				start = skillAreaStart[1];
				over = skillAreaStart[2];
				frameIndex = frameIndex + start;
				if (frameIndex <= over) {
					for (int i = 0; i < 3; i++) {
						if (skillAreas[frameIndex][i] != 0 || skillAreas[frameIndex].length > 3) {
							Calculate.doActionCalculate(skillAreas[frameIndex], skillDataId, this, ger, null);
							return;
						}
					}
				}
			}
		}
	}

	/**
	 * Queues the stand action: mode 0 does so unless the sprite is already standing or in action
	 * 10, mode 1 only from actions 1 to 12, and other modes do nothing.
	 */
	public void setStand(byte mode) {
		if (player != null) {
			if (mode == 0) {
				if (player.getAnimation() != 0 && player.getAnimation() != 10) {
					player.setNextAction((byte) 0);
				}
			} else if (mode == 1) {
				if (player.getAnimation() <= 12 && player.getAnimation() != 0) {
					player.setNextAction((byte) 0);
				}
			}
		}
	}

	/**
	 * Creates a 60-pixel-wide speech bubble that lives about five seconds, 5000 divided by the
	 * frame wait, so 125 frames at 40 ms.
	 */
	public void setTalk(String s) {
		TextAlert text = new TextAlert();
		int w = 60;
		text.setString(s, 0, 0, w, -1, 3, (byte) 1);
		text.liveTime = (short) (5000 / Windows.waitTimes);
		ta = text;

	}

	/**
	 * False for types with no combat death: NPC, map animation, special, scene switch, pet and
	 * equipment.
	 */
	public boolean hasDeadAction() {
		if (getType() == Type_Npc || getType() == Figure.Type_MapAnimal || getType() == Figure.Type_Special || getType() == Figure.Type_Trans
				|| getType() == Type_Pet || getType() == Figure.Type_Equipment) {
			return false;
		}
		return true;
	}

	/**
	 * Queues a floating damage number that lives 5 ticks; only state 0 fills it with the amount.
	 */
	public void addBloodLoss(int n, int state, Figure f) {
		GetGoods blood = new GetGoods((byte) 0);
		blood.time = 5;
		if (state == 0)
			blood.init(n, f);
		if(getGoods!=null)
		getGoods.addElement(blood);
	}

	/**
	 * Per-frame advance: the sprite and shadow animate unless the figure's death has finished
	 * (isDead 2), while buffs, effects and flying weapons update in every case. Animation
	 * exceptions are printed so one bad frame does not stop the loop.
	 */
	public void nextFrame() {
		if (player != null) {
			boolean isEffective = false;
			if(isEffective){
				Figure me = Game.me;
			}
			if (Pub.getByteData(data_byte, Figure.byte_isDead) != 2) {
				try {
					player.nextFrame();
				} catch (Exception e) {
					System.out.println("dongzuo = " + player.getAnimation() + "   " + getPosType());
					e.printStackTrace();
				}
				if(playerShadow!=null){
					try {
						playerShadow.nextFrame();
					} catch (Exception e) {
						System.out.println("playerShadow = " + playerShadow.getAnimation() + "   " + playerShadow.getAniId());
					}	
				}
			}
		}
		Buff.scanBuff(this, myBuff);
		drawAnimalUpdata();
		Calculate.doFlyWeaponFrame(this);
	}

	/**
	 * Releasing any of the four straight direction keys ends the walk action 1 by returning to
	 * action 0.
	 */
	public void keyReleased(int keyCode, int key) {
		if (player != null) {
			byte keyCode1 = KeyCode.getKeyCode(keyCode);
			if (keyCode1 != -1 && (keyCode1 == 12 || keyCode1 == 15 || keyCode1 == 13
							|| keyCode1 == 17)) {
				if (player.getAnimation() == 1) {
					player.setAction((byte) 0);
				}
			}
		}
	}
	/**
	 * Accepts input only from a figure that is alive, not dizzy, visible, and not in actions 6, 7
	 * or 8. For Game.control the key is handled at most once per Windows.times tick, tracked in
	 * short_isPress; other figures are not limited. The result is always true.
	 */
	public  boolean keyPressed(int key){
		if (Pub.getByteData(data_byte, Figure.byte_isDead) == Figure.alive && Pub.getBooleanData(data_byte, Figure.byte_isDizziness) == false
				&& player.getAnimation() != 8 && Pub.getBooleanData(data_byte, Figure.byte_visible)&&player.getAnimation() != 6&&player.getAnimation() != 7) {
			if (this == Game.control) {
				if (Pub.getShortData(data_short, Figure.short_isPress) != Windows.times) {
					Pub.setShortData(data_short, Figure.short_isPress, (short) Windows.times);
					keyPressedAll(key,true);
				}
			} else {
				keyPressedAll(key,false);
			}
		}
		return true;
	}
	/**
	 * Handles eight movement keys plus attack and skill keys. As setPostFigure shows, 12 and 15
	 * change x, 13 and 17 change y, and 25, 28, 29 and 32 are diagonals. Returns false only when a
	 * move is blocked.
	 */
	public boolean keyPressedAll(int key,boolean isMine) {
		if (player == null) {
			return true;
		}
		if (key == 13 || key == 17 || key == 12
				|| key == 15 || key==25
				||key==28 || key==29 ||key==32 ) {
			// Movement is ignored while an attack action (2 to 5) plays, unless
			// byte_attackCouldMove allows it.
			if (player.getAnimation() >= 2&& player.getAnimation()<=5&&
					Pub.getByteData(data_byte, Figure.byte_attackCouldMove) == 0) {
				return true;
			}
			// Byte 7 of the sprite data receives the new facing: keys that go left set 1 and keys
			// that go right set 0, and only when the facing changes.
			if (key == 12&& player.getDir() != 1) {
				Pub.setByteData(player.data_byte, 7, (byte) 1);
			} else if (key == 15 && player.getDir() != 0) {
				Pub.setByteData(player.data_byte, 7, (byte) 0);
			}else if((key==25||key==29)&&player.getDir()!=1) {
				Pub.setByteData(player.data_byte, 7, (byte) 1);
	
			}else if((key==28||key==32)&&player.getDir()!=0) {
				Pub.setByteData(player.data_byte, 7, (byte) 0);
			}
			if (player.getAnimation() == 0) {
				player.setAction((byte) 1);
			}
			if (player.getAnimation() == 13) {
				return true;
			}
			// A blocked vertical move by the controlled figure is retried sideways in its facing
			// direction, so it slides along the obstacle; the figure then moves the full walk
			// length for whichever key succeeded.
			int p_walkLength = getFigureWalkLength();
			int state=this.doMove(p_walkLength, key);
			if(state>0){
				if(this== Game.control&&(key==17||key==13)){
					if(player.getDir()==1){
						key=12;
					}else{
						key=15;
					}
					state=this.doMove(p_walkLength, key);
				}
			}
			if(state>0){
				return false;
			}
			this.setPostFigure(key, p_walkLength);
			// After a move, collied_Fig checks scene-switch points without pressing fire.
			this.collied_Fig(this,false,false);
		} else {

		// Attack key: ignored during skill actions 10 to 12 and action 13. With iptvType 1 and
		// attack cooldown on, it is also ignored while int_startTime is below the attack speed in
		// frames, attackSpeed * 100 / waitTimes. Touching an NPC or a scene switch takes the press
		// before any attack.
		if (key == 18) {
			if (player.getAnimation() == 10
					|| player.getAnimation() == 11 || player.getAnimation() == 12) {
				return true;
			}
			
			if (player.getAnimation() == 13) {
				return true;
			}
			if (GameControlCom.iptvType == 1 && GameControlCom.controlAttackCool
					&& Pub.getByteData(data_byte, Figure.byte_keyPressed) == 1) {
				int startTime = Pub.getIntData(data_int, Figure.int_startTime);
				short attackSpeed = Pub.getShortData(data_short, Figure.short_attackSpeed);
				if (startTime >= 0 && startTime < attackSpeed * 100 / Windows.waitTimes) {
					return true;
				}
			}
			if(collied_Fig(this,true,true)){
				return true;
			}
			int size=0;
			if(ai!=null){
				size = ai.size();
			}
			// scanAi with trigger 2 may add AI entries; the normal combo runs only when it adds
			// none and no passive skill fires.
			AIData.scanAi(this, (byte) 2,0);
			if(ai==null||ai.size()==size){
				if (!Skill.doPassiveSkill(this, 1)) {
				
					if (player.getAnimation() == 5) {
						return true;
					}
					
					// Outside an attack action the combo restarts. The first press sets the queued
					// step to 0 and starts action 2, and later presses during the attack raise the
					// queued step for doAction to play next: after one extra press the array is
					// {0, 1, 4}, and doAction turns it into {1, 1, 4} and queues action 3.
					if (player.getAnimation() >= 2 && player.getAnimation() <= 5) {
					} else{
						attackNextQueId[1] = -1;
						attackNextQueId[0] = 0;
					}
					
					if (attackNextQueId[1] > -1) {
						attackNextQueId[1] = (byte) (attackNextQueId[1] + 1);
					} else if (attackNextQueId[1] == -1) {
						attackNextQueId[1] = 0;
						if(player.getAnimation() == 2){
							return true;
						}
						player.setAction((byte) 2);
					}
				} else {
					// When a passive skill takes the press, the attack timer restarts at 1.
					Pub.setIntData(data_int, Figure.int_startTime, 1);
				}
			}
				return true;
			} else if (key >= 0 && key <= 11) {
				int index = -1;
				if (useSkillButton == null) {
					return true;
				}
				for (int i = 0; i < useSkillButton.length; i++) {
					if (key == useSkillButton[i]) {
						index = i;
						break;
					}
				}
				if (index != -1) {
					Skill skill = null;
					for (int m = 0; m < mySkill.size(); m++) {
						skill = (Skill) mySkill.elementAt(m);
						if (Pub.getBooleanData(skill.data_byte, 1)) {
							continue;
						} else {
							if (index == 0) {
								Skill.useSkill(skill.getId() / 10000, this,
										null,false);
								break;
							} else {
								index -= 1;
							}
						}
					}
				}
			}
		}

		return true;
	}
	/**
	 * Rectangle overlap test between this figure's body box and the other figure's box widened by
	 * 40 pixels on every side; box heights come from getValidHeight, not the sprite height.
	 */
	public boolean isNearFigure(Figure fig){
		
		return Pub.isIntersection(getAx()-getWidth()/2,getAy()-getValidHeight(),
				getWidth(), getValidHeight(), fig.getAx()-fig.getWidth()/2-40,
				fig.getAy()-fig.getValidHeight()-40,fig.getWidth()+80, fig.getValidHeight()+80);
	}
	/**
	 * Scans map figures only when the given figure is Game.control. Scene-switch points open the
	 * scene window when near and the trans flag is set; NPCs react only with PresFire, and with go
	 * false the call only reports that an NPC is near. Returns true when something has taken over
	 * the action.
	 */
	public boolean collied_Fig(Figure player,boolean go,boolean PresFire){
		if(player ==Game.control)
		for(int i=0;i<Game.map.player.size();i++){
			Figure fig=(Figure) Game.map.player.elementAt(i);
			if(fig.getType()==Type_Trans){
				 player.collied= Game.control.isNearFigure(fig);
				if( player.collied&& Game.control.isTrans()==true){
					CommData comdata=Manage.getCommDataForOneExcel(55);
					short[][] data=comdata.data_shorts;
					// Table 55 holds one row per map, indexed by map id minus 1, as groups of six
					// shorts whose first value is the switch figure's id; an id that is not found
					// leaves index 0, which uses the first group.
					int temp=data[Game.map.id-1].length/6;
					int index=0;
					for(int j=0;j<temp;j++){
						if(data[Game.map.id-1][j*6]== fig.getId()){
							index=j*6;
							break;
						}
					}
					short[] nextData=new short[6];
					for(int j=0;j<nextData.length;j++){
						nextData[j]= data[Game.map.id-1][j+index];
					}
					GameControlCom.trans.setShow(2,(byte)1,nextData);
					return true;
				}
			}else if(fig.getType()==Type_Npc&&PresFire){
				if(fig!=Game.control){
					player.collied=Game.control.isNearFigure(fig);
					if(player.collied){
						player.collied=false;
						if(!go){
							return true;
						}
						// NPC actions in order: finished tasks are submitted first, then a dialog
						// task, otherwise the task window opens.
						if(fig.finsh.size()!=0){
							Task_J2me.submitTask(fig, Game.control);
						}
						else if(fig.taskicon==byte_doDislogTask){
							Task_J2me.submitDialogTask(fig, Game.control);
						}else{
							TaskUi ui=new TaskUi(fig);
							ui.init();
							Windows.getWindow().frame.ui.addCom(ui);
						}
						return true;
					}
				}
			}else if(fig.getType()==Type_Monster){
				// Each flower-type monster near this figure applies 10000 damage to this figure.
				byte type = Pub.getByteData(fig.data_byte, Figure.byte_isSpecialMonster);
				switch (type) {
				case SpecialMonster_Flower:
					if(Game.control.isNearFigure(fig)){
						this.addLoseHp(10000,0,Game.control);
					}
					break;
				}
			}
		}
		return false;
	}
	/**
	 * Moves by length along the key's direction through setAx and setAy, so the map-edge clamps
	 * apply; other keys do nothing.
	 */
	public void setPostFigure(int  dir,int length){
		if(dir==12){
			setAx(getAx() - length);
		}
		else if(dir==15){
			setAx(getAx() + length);
		}else if(dir==13){
			setAy(getAy() - length);
		}
		else if(dir==17){
			setAy(getAy() + length);
		}else if(dir==25){
			setAx(getAx() - length);
			setAy(getAy() - length);
		}
		else if(dir==29){
			setAx(getAx() - length);
			setAy(getAy() + length);
		}
		else if(dir==32){
			setAx(getAx() + length);
			setAy(getAy() + length);
		}
		else if(dir==28){
			setAx(getAx() + length);
			setAy(getAy() - length);
		}
	}
	/**
	 * Walk step in pixels, or 0 when byte_couldMove is off; doMove reports a zero step as clear,
	 * so no movement results.
	 */
	public int getFigureWalkLength() {
		if(Pub.getBooleanData(data_byte, Figure.byte_couldMove)==false){
			return 0;
		}
		int p_walkLength = Pub.getByteData(data_byte, Figure.byte_walkLength);
		return p_walkLength;
	}

	public int getFirstHatred() {
		return Pub.getCommDataIntData(20, getDataId(), 0);
	}
	/**
	 * Body height from field 10 of the table row, falling back to the scaled sprite height when
	 * the field is -1.
	 */
	public int getValidHeight(){
		int h=Pub.getCommDataShortData(20, getDataId(), 10);
		if(h==-1){
			h=getHeight();
		}
		return h;
	}
	/**
	 * True when doMove finds the step clear; the figure itself is not moved.
	 */
	public boolean keyPressedCouldMove(int key, int len){
		int state= this.doMove(len, key);
		if(state>0){
			return false;
		}
		return true;
	}
	
	/**
	 * Probes lengths from length down to 0 and stops at the first one doMove does not report as
	 * blocked; the position is not changed here.
	 */
	public void doMoveLength(int length, int dir) {
		int state = 0;
			for (int i = length; i > -1; i--) {
				state = this.doMove(i, dir);
				if (state == 1) {
				} else {
					break;
				}
			}
	}

	/**
	 * Returns 1 when a step of |length| along dir is blocked, and 0 when it is clear or length is
	 * 0. The target must stay within 0 to the map width and 0 to the map height, then every pixel
	 * on the way is tested: from x 100 moving left by 4, couldMoveX checks 100 down to 96.
	 * Diagonals test the x run at the target y, then the y run at the target x. When mapother
	 * allows crossing, no test is made.
	 */
	public int doMove(int length, int dir) {
		int state = 0;
		if (length != 0) {
			int x = 0, y = 0;
			int abs = Pub.getAbs(length);
			
			x = getCrossX();
			y = getCrossY();
			int x1 = x;
			int y1 = y;
			if (dir == 12) {
				x -= abs;
			} else if (dir == 15) {
				x += abs;
			} else if (dir == 13) {
				y -= abs;
			} else if (dir == 17) {
				y += abs;
			}else if (dir == 29) {
				x -= abs;
				y += abs;
			}else if (dir == 25) {
				x -= abs;
				y -= abs;
			}else if (dir == 32) {
				x += abs;
				y += abs;
			}else if (dir == 28) {
				x += abs;
				y -= abs;
			}
			if(GameControlCom.mapother!=null&&GameControlCom.mapother.canCross()){
				
			}else{
				if (x < 0) {
					state = 1;
				} else if (y < 0) {
					state = 1;
				} else if (x > Game.map.width) {
					state = 1;
				} else if (y > Game.map.height) {
					state = 1;
				} else if (dir == 12 || dir == 15) {
					if (couldMoveX(x1, x, y) == 1) {
						state = 1;
					}
				} else if (dir == 13 || dir == 17) {
					if (couldMoveY(y1, y, x) == 1) {
						state = 1;
					}
				} else {
					if (couldMoveX(x1, x, y) == 1) {
						state = 1;
					}else if (couldMoveY(y1, y, x) == 1) {
						state = 1;
					}
				}
			}
		}
		return state;
	}

	/**
	 * Walks every pixel between the start and target x, both ends included, on row y, and stops at
	 * the first one Game.map.couldMove reports as 1.
	 */
	private byte couldMoveX(int x1, int x, int y) {
		if (x1 > x) {
			for (int i = x1; i >= x; i--) {
				if (Game.map.couldMove(this, i, y) == 1) {
					return 1;
				}
			}
		} else {
			for (int i = x1; i <= x; i++) {
				if (Game.map.couldMove(this, i, y) == 1) {
					return 1;
				}
			}
		}
		return 0;
	}

	/**
	 * Same walk as couldMoveX along y in column x.
	 */
	private byte couldMoveY(int y1, int y, int x) {
		if (y1 > y) {
			for (int i = y1; i >= y; i--) {
				if (Game.map.couldMove(this, x, i) == 1) {
					return 1;
				}
			}
		} else {
			for (int i = y1; i <= y; i++) {
				if (Game.map.couldMove(this, x, i) == 1) {
					return 1;
				}
			}
		}
		return 0;
	}

	/**
	 * 执行仇恨值
	 * 
	 * @param hatred
	 */
	public  synchronized void doHatred(Figure from, int hatred, int state) {
		// Maintains hatredList and chooses locker; nothing happens for a null source or while
		// short_controlTime is positive. State 0 lowers every entry by 1 on ticks where
		// Windows.times is a multiple of 11 and drops entries that reach 0, releasing the locker
		// if it was one of them. State 2 clears the list and the locker.
		if(from!=null){
		if (Pub.getShortData(data_short, Figure.short_controlTime) <= 0) {
			int[] ids = null;
			if (state == 0) {// 遗忘
				for (int i = hatredList.size() - 1; i > -1; i--) {
					ids = (int[]) hatredList.elementAt(i);
					ids[1] -= Windows.times % 11 == 0 ? 1 : 0;
					if (ids[1] <= 0) {
						if (locker != null
								&& Pub.getIntData(locker.data_int, Figure.int_id) == ids[0]) {
							unLocker();
						}
						hatredList.removeElementAt(i);
					}
				}
			} else if (state == 1) {// 添加
				// State 1 adds hatred after removing the 100000000 marker used for strong hits.
				// The source's short_getHatred scales it: 0 means full value, -1 means the source
				// is ignored, and any other value is a percentage, so 50 turns 200 into 100.
				if (hatred > 0) {
					int curChangedHatred = -1;
					int curLockerHatred = -1;
					boolean hasIt = false;
					hatred=hatred%100000000;
					for (int i = 0; i < hatredList.size(); i++) {
						ids = (int[]) hatredList.elementAt(i);
						if (ids[0] == Pub.getIntData(from.data_int, Figure.int_id)) {
							if(Pub.getShortData(from.data_short, Figure.short_getHatred)==0){
								ids[1] += hatred;	
							}else{
								if(Pub.getShortData(from.data_short, Figure.short_getHatred)==-1){
									return;
								}
								ids[1] += Pub.getShortData(from.data_short, Figure.short_getHatred)*hatred/100;
							}	
							curChangedHatred = ids[1];
							hatredList.setElementAt(ids, i);
							hasIt = true;
						}
						if (locker != null
								&& Pub.getIntData(locker.data_int, Figure.int_id) == ids[0]) {
							curLockerHatred = ids[1];
						}
						if (curChangedHatred != -1 && curLockerHatred != -1) {
							break;
						}
					}
					// A new attacker takes the lock unless the current locker's hatred is at least
					// as high, and then a short_plotId other than -1 fires its event.
					if (hasIt == false) {
						if(Pub.getShortData(from.data_short, Figure.short_getHatred)==0){
							curChangedHatred = hatred;
							hatredList.addElement(new int[] { Pub.getIntData(from.data_int, Figure.int_id), hatred });	
						}else{
							if(Pub.getShortData(from.data_short, Figure.short_getHatred)==-1){
								return;
							}
							curChangedHatred = Pub.getShortData(from.data_short, Figure.short_getHatred)*hatred/100;
							hatredList.addElement(new int[] { Pub.getIntData(from.data_int, Figure.int_id), Pub.getShortData(from.data_short, Figure.short_getHatred)*hatred/100 });
						}
						if (locker != null) {
							if (curChangedHatred <= curLockerHatred) {
								return;
							}
						}
						locker = from;
						short plot=Pub.getShortData(data_short, Figure.short_plotId) ;
						if(plot!=-1){
							Event.addEvents(plot);
						}
					} else {
						// For an attacker already in the list, the lock moves only when its new
						// total exceeds the locker's.
						if(curChangedHatred>curLockerHatred){
							locker = from;
						}
					}
				}
			} else if (state == 2) {
				hatredList = new Vector();
				locker = null;
			}
		}
		}
	}
	/**
	 * 治疗
	 * @param buff
	 */
	public void addBuffHp(Buff buff) {
		// Applies the buff's healing through Buff.getAllBuffResult and caps HP at the maximum.
		int n_hp = Pub.getIntData(data_int, Figure.int_hp);
		n_hp = Buff.getAllBuffResult(Buff.Buff_GetHp, n_hp, buff, this);
		if (n_hp > Pub.getIntData(data_int, Figure.int_maxHp)) {
			n_hp = Pub.getIntData(data_int, Figure.int_maxHp);
		}
		Pub.setIntData(data_int, Figure.int_hp, n_hp);
	}
	/**
	 *  普通伤害
	 * @param cutHp 伤害数值
	 * @param rate 硬直概率
	 * @param from 攻击着
	 */
	public void addLoseHp(int cutHp, int rate, Figure from) {
		// Main damage path. Dead, invincible and special figures, and action 13, take nothing, and
		// a roll below byte_evade blocks the hit. Otherwise ordinary monsters gain hatred, a
		// damage number is queued and HP drops; an amount of 100000000 or more marks a strong hit
		// whose real value is the remainder, and it also runs AI scan 4 on the source.
		int iptvType = GameControlCom.iptvType;
		if (Pub.getByteData(data_byte, Figure.byte_isDead) == Figure.alive && Pub.getByteData(data_byte, Figure.byte_invincible)!=1&& 
				this.isSpecial()==false &&player.getAnimation() != 13 ){
			byte  evade=Pub.getByteData(data_byte, byte_evade);
			if(Pub.getRandomNum(100,false)<evade){
				if(figother!=null)
				figother.addBlock(this);
			}else{
			if (Pub.getByteData(data_byte, Figure.byte_isSpecialMonster) < Figure.byte_isSpecialM1) {
				doHatred(from, cutHp, 1);
			}
			addBloodLoss(cutHp,0,this);
			int hp = Pub.getIntData(data_int, Figure.int_hp);
			int cutHps = Pub.getIntData(data_int, Figure.int_cutHps);
			boolean fullHp=false;
			// Records whether HP was above half before the hit, so a killing blow from there can
			// be reported through figother.addMiaoSha.
			if(hp>Pub.getIntData(data_int, Figure.int_maxHp)/2){
				fullHp=true;
			}
			if(Pub.getAbs(cutHp)>=100000000){
				hp= hp-(cutHp%100000000);
				Pub.setIntData(data_int, Figure.int_hp,hp);
				cutHps= cutHps+(cutHp%100000000);
				AIData.scanAi(from, (byte) 4, 0);
				if(figother!=null&&from!=null)
					figother.addBaoji(from);
			}else{
				hp= hp-cutHp;
				cutHps= cutHps+cutHp;
			}
			// Overkill is trimmed from the reported amount: a 50 hit on 30 HP leaves hp at -20, so
			// cutHp becomes 30 and hp 0.
			if (hp <= 0) {
				cutHp -= Pub.getAbs(hp);
				hp = 0;
			}
			Pub.setIntData(data_int, Figure.int_cutHps,cutHps);
			Pub.setIntData(data_int, Figure.int_hp,hp);
			if(figother!=null){
				figother.cutHp(from, this,cutHp);					
			}else if (player.getAnimation() != 7) { 
				// Without figother, a roll below rate restarts the hit timer at 0, except during
				// knock-back (action 7).
				if (Pub.getRandomNum(100,false) < rate) {
					Pub.setIntData(data_int, Figure.int_startTime,0);
				}
			}
			if (hp <= 0) {
				if(fullHp&&figother!=null){
					figother.addMiaoSha(this);
				}
				int i=cutHps- Pub.getAbs(hp);
				//任务逻辑
				int id=getId()/1000;
				// Kill tasks are keyed by the figure id divided by 1000, as a string. Each kill
				// raises the task's counter in short slot 1 and shows progress as name kill/count;
				// at the target count the key is removed, the task completes and its completion
				// event fires if there is one.
				Task_J2me task=(Task_J2me) Task_J2me.kill_ts.get(""+id);
				if(task!=null){
					TaskData taskdata=TaskData.getTaskData(Pub.getShortData(task.data_short,3));
					short kill_num=Pub.getShortData(task.data_short,1);
					kill_num++;
					Pub.setShortData(task.data_short,1,kill_num);
					short count=Pub.getShortData(taskdata.short_data,TaskData.short_killMonsterNums);
					String name=Pub.getStringData(taskdata.string_data,TaskData.String_name);
					Frame frame = Windows.getWindow().frame;
					Frame.setYellowTextOnScreen(name+"   "+kill_num+"/"+count);
					if(kill_num>=count){
						Task_J2me.kill_ts.removeElement(""+id);
						Task_J2me.completeTask(Game.control, task);
						
						short event_id=Pub.getShortData(taskdata.short_data,TaskData.short_completeDoEvent);
						if(event_id>-1){
							Event.addEvents(event_id);
						}
					}
				}else{
					System.out.println("找不到该类型任务:"+id);
				}
				// On death, buffs that changed the appearance restore their saved posType and
				// rebuild the sprite, then all buffs are dropped under the list lock before
				// Buff.renewBuff recomputes stats.
				Pub.setByteData(data_byte, Figure.byte_isDead, (byte) 1);// 该怪物进入死亡
				short posType;
				if(myBuff!=null){
					for(int m=myBuff.size()-1;m>-1;m--){
						Buff buff = null;
						buff=(Buff) myBuff.elementAt(m);
						posType = Pub.getShortData(buff.data_short, 3);
						if(posType!=-1){
							System.out.println("改长相");
							Pub.setShortData(data_short, Figure.short_posType,posType);
							init();
						}
					}
					synchronized (myBuff) {
						myBuff.removeAllElements();
					}
				}
				Buff.renewBuff(this);
				if(figother!=null){
					figother.playerDead(this,from);
				}else{
					// Without figother the death finishes at once (isDead 2), and monsters trigger
					// AI scan 5 and Game.figureDead. Experience goes to the source only for
					// ordinary monsters with a non-zero byte_step, and drops are rolled in every
					// case.
					Pub.setByteData(data_byte, Figure.byte_visible, (byte) 1);
					Pub.setByteData(data_byte, Figure.byte_isDead, (byte) 2);
					if(Pub.getByteData(data_byte, Figure.byte_type)==Figure.Type_Monster){
						AIData.scanAi(this, (byte) 5, 13);
						Game.figureDead(this);
					}
				}
				if (Pub.getByteData(this.data_byte, Figure.byte_step) != 0
						&& Pub.getByteData(data_byte, Figure.byte_isSpecialMonster) < Figure.byte_isSpecialM1
						&& from != null) {
					from.addExp(this);
				}
				dropGoods(this);
			} 
			}
			}
		}
	
	/**
	 * Adds the amount and caps at max HP; a negative amount lowers HP with no floor.
	 */
	public void addHp(int addHp,Figure from){
		int curHp=Pub.getIntData(data_int, Figure.int_hp);
		curHp=curHp+addHp;
		if(curHp>Pub.getIntData(data_int, Figure.int_maxHp)){
			curHp=Pub.getIntData(data_int, Figure.int_maxHp);
		}
		Pub.setIntData(data_int, Figure.int_hp,curHp);
	}

	/**
	 * Sets the sprite's direction byte so that the knock-back in setFlyPos carries the figure away
	 * from the source: a figure left of the source gets direction 1 and moves left. Then starts
	 * action 7.
	 */
	public void setFly(Figure from) {
		if (from != null) {
			if (getCrossX() < from.getCrossX()) {
				Pub.setByteData(player.data_byte, 7, (byte) 1);
			} else {
				Pub.setByteData(player.data_byte, 7, (byte) 0);
			}
		}
		player.setAction((byte) 7);
	}

	/**
	 * Clears the revive wait and restores full HP and MP as alive, without changing visibility or
	 * position.
	 */
	public void sleep() {
		Pub.setShortData(data_short, short_nowWaitTime, (short) 0);
		Pub.setByteData(data_byte, Figure.byte_isDead, Figure.alive);
		Pub.setIntData(data_int, Figure.int_hp, Pub.getIntData(
				data_int, Figure.int_maxHp));
		Pub.setIntData(data_int, Figure.int_mp, Pub.getIntData(
				data_int, Figure.int_maxMp));
	}

	/**
	 * Returns to standing and clears the goto target, control time, run status and road mode.
	 */
	public void resetWalk() {
		setStand((byte) 0);
		Pub.setIntData(data_int, Figure.int_gotoX, 0);
		Pub.setIntData(data_int, Figure.int_gotoY, 0);
		Pub.setShortData(data_short, Figure.short_controlTime,(short) 0);
		Pub.setByteData(data_byte, Figure.byte_runStatus,Figure.Run_Patrol);
		Pub.setByteData(data_byte, Figure.byte_getRoadMode,Figure.GetRoad_Normal);
	}

	public void setEquipmentPro() {
		if(usedGoods!=null)
		for (int i = 0; i < usedGoods.size(); i++) {
			Equipment equipment = (Equipment) usedGoods.elementAt(i);

		}
	}

	public void renewEquipment() {
		if (equ != null)
			Equipment.renewFigure(this, equ);
	}

	/**
	 * Zeroes the cooldown counters of skills whose byte 1 flag is off; mySkill must not be null.
	 */
	public void resetSkillTime() {
		Skill skill = null;
		for (int i = 0; i < mySkill.size(); i++) {
			skill = (Skill) mySkill.elementAt(i);
			if (Pub.getBooleanData(skill.data_byte, 1) == false) {
				Pub.setIntData(skill.data_int, 0, 0);
			}
		}
	}

	/**
	 * Restores a figure: rebuilds the sprite if it is missing, refills HP and MP, and marks it
	 * alive, visible and movable. It returns to int_oldX and int_oldY when both are non-zero,
	 * clears lock and hatred, fires the row's revive event (field 12) and restores base stats from
	 * the backup.
	 */
	public void revive() {
		if (player == null) {
			init();
			player.comData=comd;
			player.reset();
		}
		Pub.setIntData(data_int, Figure.int_hp, Pub.getIntData(
				data_int, Figure.int_maxHp));
		Pub.setIntData(data_int, Figure.int_mp, Pub.getIntData(
				data_int, Figure.int_maxMp));
		Pub.setByteData(data_byte, Figure.byte_isDead, Figure.alive);
		Pub.setBooleanData(data_byte, Figure.byte_visible, true);
		Pub.setBooleanData(data_byte, Figure.byte_couldMove, true);
		Pub.setBooleanData(data_byte, Figure.byte_autoKeyMode, false);
		if(Pub.getIntData(data_int, Figure.int_oldX)!=0&&Pub.getIntData(data_int, Figure.int_oldY)!=0){
			Pub.setIntData(data_int, Figure.int_x, Pub.getIntData(
					data_int, Figure.int_oldX));
			Pub.setIntData(data_int, Figure.int_y, Pub.getIntData(
					data_int, Figure.int_oldY));
		}
		setStand((byte) 0);
		if(figother!=null){
			figother.playerRevive(this);		
		}
		setLocker(null);
		hatredList.removeAllElements();
		Figure mon = null;
		short eventId = Pub.getCommDataShortData(20, this.getDataId(), 12);
		if(eventId > 0){
			Event.addEvents(eventId);
		}
		getBakMe();
		// When Game.me revives, every ordinary figure of another group is knocked back away from
		// it.
		if (this == Game.me) {
			for (int i = 0; i < Game.map.player.size(); i++) {
				mon = (Figure) Game.map.player.elementAt(i);
				if (mon.isSpecial() == false&&Pub.getByteData(mon.data_byte, Figure.byte_group) != Pub.getByteData(data_byte, Figure.byte_group)) {
					mon.setFly(this);
				}
			}
		}
	}

	public void addHpReal(int hpm) {
		int hp = Pub.getIntData(data_int, Figure.int_hp);
		hp += hpm;
		if (hp > Pub.getIntData(data_int, Figure.int_maxHp)) {
			hp = Pub.getIntData(data_int, Figure.int_maxHp);
		}
		Pub.setIntData(data_int, Figure.int_hp, hp);
	}

	public void addMpReal(int mpm) {
		int mp = Pub.getIntData(data_int, Figure.int_mp);
		mp += mpm;
		if (mp > Pub.getIntData(data_int, Figure.int_maxMp)) {
			mp = Pub.getIntData(data_int, Figure.int_maxMp);
		}
		Pub.setIntData(data_int, Figure.int_mp, mp);
	}

	/**
	 * The share is maxHp / (100 / percent) with integer division, so percent must be 1 to 100 and
	 * rounds to a whole divisor: 30 gives 100 / 30 = 3, a third of max HP, and 50 gives half.
	 */
	public void addHpPercent(int percent) {
		int maxHp = Pub.getIntData(data_int, Figure.int_maxHp);
		int hpm = maxHp / (100 / percent);
		int hp = Pub.getIntData(data_int, Figure.int_hp);
		hp += hpm;
		if (hp > Pub.getIntData(data_int, Figure.int_maxHp)) {
			hp = Pub.getIntData(data_int, Figure.int_maxHp);
		}
		Pub.setIntData(data_int, Figure.int_hp, hp);
	}

	public void addMpPercent(int percent) {
		int maxMp = Pub.getIntData(data_int, Figure.int_maxMp);
		int mpm = maxMp / (100 / percent);
		int mp = Pub.getIntData(data_int, Figure.int_mp);
		mp += mpm;
		if (mp > Pub.getIntData(data_int, Figure.int_maxMp)) {
			mp = Pub.getIntData(data_int, Figure.int_maxMp);
		}
		Pub.setIntData(data_int, Figure.int_mp, mp);
	}

	/**
	 * Applies the buff's damage from int slot 5 with rate -1, so the hit timer never restarts, and
	 * credits the buff's source.
	 */
	public void addBuffHurt(Buff buff) {
		System.out
				.println("BUFF 产生伤害 - " + Pub.getIntData(buff.data_int, 5));
		addLoseHp(Pub.getIntData(buff.data_int, 5),-1, buff.fromFigure);
	}

	public void addAI(int[] eventId) {
		if (ai == null) {
			ai = new Vector();
		}
		ai.addElement(eventId);
	}

	public void addExp(Figure figure) {
		if(figother!=null){
			figother.addExp(this,figure);
		}
	}
	public void addExp(int exp) {
		if(figother!=null){
			figother.addExp(this,exp);
		}
	}

	public void addReadyAI(int[] eventId) {
		if (readyAi == null) {
			readyAi = new Vector();
		}
		readyAi.addElement(eventId);
	}

	/**
	 * Entries whose first element is 1 are alternatives, and one is picked at random; all other
	 * entries are kept. A random count is walked cyclically over the alternatives: for [A(1),
	 * B(0), C(1)] and count 2 the walk passes A, C, A and picks A, so ai receives A and B. With no
	 * alternatives every entry moves to ai, and readyAi is emptied afterwards.
	 */
	public void chooseOneSkillForAI() {
		if (readyAi != null && readyAi.size() != 0) {
			int nums = Pub.getRandomNum(readyAi.size(),false);
			boolean has = false;
			int i = 0;
			for (i = 0; i < readyAi.size(); i++) {
				int[] temp = (int[]) readyAi.elementAt(i);
				if (temp[0] == 1) {
					has = true;
					break;
				}
			}
			int[] oneSkill = null;
			i = 0;
			while (nums >= 0 && has == true) {
				int[] temp = (int[]) readyAi
						.elementAt(i % readyAi.size());
				if (temp[0] == 1) {
					nums--;
					if (nums < 0) {
						oneSkill = temp;
						break;
					}
				}
				i++;
			}
			for (i = 0; i < readyAi.size(); i++) {
				int[] temp = (int[]) readyAi.elementAt(i);
				if (oneSkill != null && temp[0] == 1) {
					if (oneSkill == temp) {
						addAI(temp);
					}
				} else {
					addAI(temp);
				}
			}
			readyAi.removeAllElements();
		}
	}

	/**
	 * Reads (skill id, percent) pairs, keeps each id whose own roll comes in under its percent,
	 * then picks one kept id at random, returning -1 when none pass. For {7, 50, 9, 100} with a
	 * roll of 60 for the first pair, only 9 is kept and returned.
	 */
	public int chooseRandomSkill(short[] skillIdData) {
		int[] skillIDdatas = new int[skillIdData.length / 2];
		int max = 0;
		for (int i = 0; i < skillIdData.length / 2; i++) {
			if (Pub.getRandomNum(100,false) < skillIdData[i * 2 + 1]) {
				skillIDdatas[max] = skillIdData[i * 2];
				max++;
			}
		}
		int p = 0;
		if (max > 0) {
			int nums = Pub.getRandomNum(max,false);
			int index = 0;
			while (nums >= 0) {
				if (skillIDdatas[index % skillIDdatas.length] > 0) {
					nums--;
					p = index;
				}
				index++;
			}
			return skillIDdatas[p];
		}
		return -1;
	}

	/**
	 * Per-tick bookkeeping: skill cooldowns and the invincibility timer count down, with figother
	 * told when invincibility ends. It also starts the death action, advances the attack timer and
	 * handles lifetime and regeneration.
	 */
	public void playerListener() {
		Skill skill = null;
		if (mySkill != null) {
			if (mySkill.size() > 0) {
				for (int i = 0; i < mySkill.size(); i++) {
					skill = (Skill) mySkill.elementAt(i);
					int time = Pub.getIntData(skill.data_int, 0);
					if (time > 0) {
						time--;
						Pub.setIntData(skill.data_int, 0, time);
					}
				}
			}
		}
		short atime = getInvincibleTime();
		if (atime > 0) {
			atime--;
			Pub.setShortData(data_short, short_Invincible, atime);
			if (atime == 0&&figother!=null) {
				figother.setNoInvincible(this);
			}
		}
		// Starts the death action 9 once HP is gone or the figure is marked dead, unless it is
		// hidden, already dying, or in knock-back 7 or skill actions 10 to 12; figother can
		// decline it.
		if ((Pub.getIntData(data_int, Figure.int_hp) <= 0 || Pub
				.getByteData(data_byte, Figure.byte_isDead) != Figure.alive)
				&& Pub.getBooleanData(data_byte, Figure.byte_visible)
				&& player.getAnimation() != 7&& (player.getAnimation() < 10 ||
						player.getAnimation() > 12)&& player.getAnimation()!=9) {
			if(figother!=null){
				if(figother.hasDeadAction(this)){
					player.setAction((byte) 9);
				}
			}else{
				player.setAction((byte) 9);
			}
		}
		// int_startTime rises by one per call while it is non-negative; setting it to -1, as
		// endOfAction does, stops it.
		if (Pub.getIntData(data_int, Figure.int_startTime) >= 0) {
			Pub.setIntData(data_int, Figure.int_startTime, Pub
					.getIntData(data_int, Figure.int_startTime) + 1);
		}
		// A short_liveForTime of -1 means no limit; otherwise it drops by 1 every Windows.oneTime
		// ticks and the figure leaves the map at 0. HP and MP regeneration use the same interval.
		if (Pub.getShortData(data_short, Figure.short_liveForTime) > -1) {
			if (Pub.getShortData(data_short, Figure.short_liveForTime) == 0) {
				Game.map.player.removeElement(this);
			} else {
				if (Windows.times % Windows.oneTime == 0) {
					Pub.setShortData(data_short, Figure.short_liveForTime,
							(short) (Pub.getShortData(data_short,
									Figure.short_liveForTime) - 1));
				}
			}
		}
		if (Pub.getByteData(data_byte, Figure.byte_isDead) == Figure.alive) {
			if (Pub.getIntData(data_int, Figure.int_addHpOneTime) > 0) {
				if (Windows.times % Windows.oneTime == 0) {
					addHpReal(Pub.getIntData(data_int,
							Figure.int_addHpOneTime));
				}
			}
			if (Pub.getIntData(data_int, Figure.int_addMpOneTime) > 0) {
				if (Windows.times % Windows.oneTime == 0) {
					addMpReal(Pub.getIntData(data_int,
							Figure.int_addMpOneTime));
				}
			}
		}
	}

	/**
	 * 动画对应的攻击内容
	 * 
	 * @param frameIndex
	 * @param curFrame
	 * @param sprite
	 */
	public void doAction(int frameIndex, int curFrame, Player sprite) {
		// Frame callback from the sprite. For attacks without a flying weapon it applies the
		// frame's hit, then advances the combo when index table 25 has data for entry 0 and a new
		// step is queued below the cap; the queued step plus 2 becomes the next action and the
		// attack timer restarts. Other actions re-enable movement, and knock-back and skill
		// actions also apply their frame's hit.
		try {
			if (sprite == this.player) {
				if ( player.getAnimation() >= 2
				&& player.getAnimation() <= 5) {
					if (Pub.getByteData(data_byte,
							Figure.byte_flyWeaponId) <= -1) {
						doActionForOneFrame(frameIndex, curFrame, sprite);
						short[] que = Manage.getIndexData(0, 25);
						if(que==null||que.length==0){
							
						}else {
						byte b = attackNextQueId[0];
						if (attackNextQueId[0] != attackNextQueId[1]
								&& attackNextQueId[1] < attackNextQueId[2]) {
							attackNextQueId[0] = attackNextQueId[1];
							player.setQueAction((byte) (attackNextQueId[1]+2));
							
							Pub.setIntData(data_int,Figure.int_startTime,0);
						}
						}
					}
				} else {
					Pub.setBooleanData(data_byte,Figure.byte_couldMove, true);
					if (player.getAnimation() == 7) {
						doActionForOneFrame(frameIndex, curFrame, sprite);
					} else if (player.getAnimation() >= 10
							&& player.getAnimation() <= 12) {
						doActionForOneFrame(frameIndex, curFrame, sprite);
						
					}
				}

			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Maps the frame to a row of an area table and applies that row once. Attacks use field 3 of
	 * the figure's table 20 row, start in element 1 and end in element 2, into table 24. Skill
	 * actions 10 to 12 use the carried skill's field 3 into table 44, but only when the skill's
	 * field 6 is -1. Frame 2 with start 40 and end 45 uses row 42; frames past the end do nothing.
	 */
	public void doActionForOneFrame(int frameIndexs, int curFrame, Player gamer) {
		int start = 0;
		int over = 0;
		int frameIndex = 0;
		if ( player.getAnimation() >= 2
				&& player.getAnimation() <= 5) {// 攻击执行
			
			short[] attackAreaStart = null;
			attackAreaStart = Pub.getCommDataShortsData(20, getDataId(), 3);
			short[][] attackAreas = Manage.getCommDataForOneExcel(24).data_shorts;
			start = attackAreaStart[1];
			over = attackAreaStart[2];
			frameIndex = frameIndexs + start;
			if (frameIndex <= over) {
				for (int i = 0; i < 3; i++) {
					if (attackAreas[frameIndex][i] != 0
							|| attackAreas[frameIndex].length > 3) {
						Calculate.doActionCalculate(attackAreas[frameIndex], -1,
								this, null, null);
						return;
					}
				}
			}
		} else if (player.getAnimation() >= 10 && player.getAnimation() <= 12) {
			short skillDataId = Pub.getShortData(data_short, short_carrySkillId);
			Skill skill = Skill
					.getSkillIndexByRowId(skillDataId % 10000, this);
			if (skillDataId != 0) {
				skillDataId = (short) (skillDataId % 10000);
				if(Skill.getShortData(skill, Skill.getDataIdFromId(skillDataId), (byte) 6)==-1){
					short[] skillAreaStart = Skill.getManyShortData(skill,
							Skill.getDataIdFromId(skillDataId), (byte) 3);
					if (skillAreaStart.length >= 3) {
						short[][] skillAreas = Manage.getCommDataForOneExcel(44).data_shorts;
						start = skillAreaStart[1];
						over = skillAreaStart[2];
						frameIndex = frameIndexs + start;
						if (frameIndex <= over) {
							for (int i = 0; i < 3; i++) {
								if (skillAreas[frameIndex][i] != 0
										|| skillAreas[frameIndex].length > 3) {
									Calculate.doActionCalculate(
											skillAreas[frameIndex], skillDataId, this,
											gamer, skill);
									return;
								}
							}
						}
					}
				}
			
			}
		}
	}

	/**
	 * Once the death action 9 plays, only another 9 can replace it.
	 */
	public void setAction(byte action) {
		if (player != null) {
			if (action == 9 || player.getAnimation() != 9) {
				player.setAction(action);
			}
		}
	}

	public void setNextAction(byte action) {
		if (player != null) {
			player.setNextAction(action);
		}
	}

	/**
	 * Sprite width scaled by the short_scale percentage, so 40 at scale 150 gives 60; 0 without a
	 * sprite.
	 */
	public int getWidth() {
		if (player != null) {
			if (Pub.getShortData(data_short, Figure.short_scale) != 100) {
				return player.getWidth()
						* Pub.getShortData(data_short, Figure.short_scale)
						/ 100;
			}
			return (int) player.getWidth();
		}
		return 0;
	}

	public int getHeight() {
		if (player != null) {
			if (Pub.getShortData(data_short, Figure.short_scale) != 100) {
				return player.getHeight()
						* Pub.getShortData(data_short, Figure.short_scale)
						/ 100;
			}
			return (int) player.getHeight();
		}
		return 0;
	}

	public int getId() {
		return Pub.getIntData(data_int, Figure.int_id);
	}

	public int getDead() {
		return Pub
				.getByteData(data_byte, Figure.byte_isDead);
	}
	public int getGroup() {
		return Pub
				.getByteData(data_byte, Figure.byte_group);
	}
	public int getPosType() {
		return Pub.getShortData(data_short, Figure.short_posType);
	}

	public byte getType() {
		return Pub.getByteData(data_byte, Figure.byte_type);
	}

	public short getDataForId() {
		return Pub.getShortData(data_short, Figure.short_dbId);
	}

	/**
	 * Row index into the figure tables, used by init, dropGoods and the other table lookups.
	 */
	public short getDataId() {
		return Pub.getShortData(data_short, Figure.short_dbRowId);
	}

	public int getAx() {
		return Pub.getIntData(data_int, Figure.int_x);
	}

	public int getAy() {
		return Pub.getIntData(data_int, Figure.int_y);
	}

	/**
	 * Same value as getAx; getCrossY can differ because figother may supply its own y for
	 * collision and pathing.
	 */
	public int getCrossX() {
		return Pub.getIntData(data_int, Figure.int_x);
	}

	public int getCrossY() {
		int y=0;
		if(figother!=null){
			y=figother.getCrossY(this);
		}else{
			y=Pub.getIntData(data_int, Figure.int_y);
		}
		return y;
	}

	public short getInvincibleTime() {
		return Pub.getShortData(data_short, Figure.short_Invincible);
	}

	public void setDir(byte dir) {
		if (player != null) {
			player.setDir(dir);
		}
	}

	/**
	 * Searches table 20 for the row whose first short equals id and returns its string at index,
	 * or null when no row matches or the row has no strings.
	 */
	public static String getThisIDString(short id, int index) {
		String s = null;
		CommData[] cmd = (CommData[]) Manage.gameData[20];
		for (int i = 0; i < cmd.length; i++) {
			if (cmd[i].dat_short[0] == id) {
				if(cmd[i].dat_string!=null){
					s = cmd[i].dat_string[index];
				}
				break;
			}
		}
		return s;
	}
	/**
	 * Clamps x at 0 and, when the figure is not flying, at the map width.
	 */
	public void setAx(int x){
		if(x<0){
			x=0;
		}
		if (Game.map != null&&x>=Game.map.width&&Pub.getByteData(data_byte, Figure.byte_flyWalk) == 0) {
			if(x>=Game.map.width){
				x=Game.map.width;
			}
		}
		Pub.setIntData(data_int, Figure.int_x, x);
	}
	/**
	 * Lets y go up to 9 pixels less than the sprite height above the top edge, so a 60-pixel
	 * sprite can reach y -51, and clamps to the map height when the figure is not flying.
	 */
	public void setAy(int y){
		if(y<-getHeight()+9){
			y=-getHeight()+9;
		}
		if (Game.map != null&&y>=Game.map.height&&Pub.getByteData(data_byte, Figure.byte_flyWalk) == 0) {
			if(y>=Game.map.height){
				y=Game.map.height;
			}
		} 
		Pub.setIntData(data_int, Figure.int_y, y);
	}
	public boolean isInAttack(){
		if(player.getAnimation() >= 2&& player.getAnimation()<=5){
			return true;
		}else{
			return false;
		}
	}
	/**
	 * Negative ids are skipped; otherwise shows the item name and count and adds the item num
	 * times.
	 */
	public void afterKillMonster(short id, short num) {
		if(id>=0){
			GoodsData data=new GoodsData(id);
			String name=data.getGoodsName();
			Frame frame = Windows.getWindow().frame;
			Frame.setYellowTextOnScreen(name+" "+num);
			for(int i=0;i<num;i++){
				MyGoods.setMyGoods(data);
			}
		}
	}
	/**
	 * Rolls drops from three lists in the figure's table 20 row. Each list starts with its length
	 * and continues with (goods id, count, percent) triples. In the first list percents
	 * accumulate, and every entry whose running total exceeds the roll drops: percents 10 and 20
	 * with roll 15 drop only the second, and with roll 5 drop both. Returns whether anything
	 * dropped.
	 */
	public boolean dropGoods(Figure fig) {
		boolean temp=false;
		short[] t1=Pub.getCommDataShortsData(20,  Pub.getShortData(fig.data_short, Figure.short_dbRowId),0);
		int len=t1[0]/3;
		short persent=0;
		short rand=(short) Pub.getRandomNum(100,false);
		for(int i=0;i<len;i++){
			persent= (short) (t1[(i+1)*3]+persent);
			if(rand<persent){
				temp=true;
				afterKillMonster(t1[i*3+1],t1[i*3+2]);
			}
		}
		
		//产生怪物随机装备
		short[] t2=Pub.getCommDataShortsData(20,  Pub.getShortData(fig.data_short, Figure.short_dbRowId),1);
		// In the second list, a roll below the first entry's percent drops every entry; otherwise
		// an entry drops when the roll lies strictly between the running totals before and after
		// it.
		len=t2[0]/3;
		short[] data=new short[2];
		rand=(short) Pub.getRandomNum(100,false);
		for(int i=0;i<len;i++){
			data[1] += t2[(i+1)*3];
			if(rand<t2[3]){
				temp=true;
				afterKillMonster(t2[i*3+1],t2[i*3+2]);
			}else{
				if(rand>data[0]&&rand<data[1]){
					temp=true;
					afterKillMonster(t2[i*3+1],t2[i*3+2]);
				}
					
			}
			data[0]=data[1];
		}
		// The third list only sets the result back to false when it holds two values.
		short[] t3=Pub.getCommDataShortsData(20,  Pub.getShortData(fig.data_short, Figure.short_dbRowId),2);
		 if(t3.length==2){
			temp= false;
		 }else{
			 short s=(short) Pub.getRandomNum(100,false);
			 short s1=t3[2];
		 }
		 return temp;
	}

	/**
	 * Fires the event in field 13 of the figure's row when it is positive.
	 */
	public void setDropEvent(Figure fig) {
		short eventId = Pub.getCommDataShortData(20, this.getDataId(), 13);
		if(eventId > 0){
			Event.addEvents(eventId);
		}
	}

	/**
	 * Called when a sprite finishes an action. For the main sprite, skill actions clear the
	 * carried skill and restart the timer, walking loops, and a flying walker finishing action 2
	 * turns back and drops its target. Attacks hand the cooldown to figother or restart the timer,
	 * and the combo resets. Finishing action 9 hides the figure and completes its death, actions
	 * above 13 repeat, and others return to standing; for an effect sprite, the effect is removed.
	 */
	public void endOfAction(Player sprite) {
		if (sprite == this.player) {
			if (sprite.getAnimation() >= 10
					&& sprite.getAnimation() <= 12) {
				short wid = Pub.getShortData(data_short, short_carrySkillId);
				if (wid != 0) {
					Pub.setShortData(data_short, short_carrySkillId,(short) 0);
				}
				Pub.setIntData(data_int, Figure.int_startTime, 1);
			}
			if (player.getAnimation() == 1) {
				Pub.setByteData(sprite.data_byte, 4, (byte) 1);
				sprite.setAction((byte) 1);
			} else {
				if (player.getAnimation() == 2&&Pub.getByteData(this.data_byte,Figure.byte_flyWalk)==1) {
					Pub.setByteData(data_byte,Figure.byte_runStatus, Figure.Run_Back);
					Pub.setByteData(data_byte,Figure.byte_actionTime, (byte) 1);
					Pub.setIntData(data_int, Figure.int_startTime, -1);
					unLocker();
				}
				if(isInAttack()){
					if(figother!=null){
						figother.setAttackWait(this);
					}else{					
						Pub.setIntData(data_int, Figure.int_startTime, 1);
					}
				}
				attackNextQueId[0] = 0;
				attackNextQueId[1] = -1;
				Pub.setByteData(sprite.data_byte, 4, (byte) 1);
				if (sprite.getAnimation() == 9) {
					if(Pub.getByteData(data_byte, Figure.byte_isDead)!=2){
						Pub.setByteData(data_byte,
								Figure.byte_visible, (byte) 0);
						Pub.setByteData(data_byte,
								Figure.byte_isDead, (byte) 2);
						if(Pub.getByteData(data_byte, Figure.byte_type)==Figure.Type_Monster){
							AIData.scanAi(this, (byte) 5,13);
						}
						if(this!= Game.control)
						Game.figureDead(this);
						
						if(figother!=null){
							figother.endDeadAction(this);
						}
						
						
					}
				} else if (sprite.getAnimation() > 13) {
					sprite.setAction(sprite.getAnimation());
				} else {
					sprite.setNextAction((byte) 0);
				}
			}
		} else {//角色动画部分结束
			if(figother!=null){
				if(myAnimal!=null)
				figother.removeAnimation(this,sprite);
			}else{
				if(myAnimal!=null)
				myAnimal.removeElement(sprite);
			}
		}
	}

	/**
	 * Main-sprite endings go through endOfAction; effect endings are passed to figother when it is
	 * set.
	 */
	public void endOfAnimation(Player sprite){
		if(sprite==player){
			endOfAction(sprite);
		}else{
			//角色动画部分结束
			if(figother!=null){
				figother.endOfAnimation(this,sprite);
			}
		}
	}
	
	/**
	 * During knock-back, index table 30 entry byte_flyPos gives an (x, y) offset pair per frame.
	 * Direction 0 moves right by x and direction 1 moves left, and y moves up when negative.
	 * Offsets are clamped at the map edges, each axis moves only if doMove finds it clear, and
	 * frames past the table do nothing.
	 */
	public void setFlyPos(){
		if(player.getAnimation()==7 ){
			int frameIndex=Pub.getByteData(player.data_byte, 9);
			short[] temp =Manage.getIndexData(Pub.getByteData(data_byte,Figure.byte_flyPos), 30);
			if(temp==null||frameIndex*2>=temp.length){
			}else{
				int x=temp[frameIndex*2];
				int y=temp[frameIndex*2+1];
				if(player.getDir() == 0){
					if(getAx()+x>Game.map.width){
						x=Game.map.width-player.getWidth();
					}
					if(this.doMove(x, 15)==0){
						this.setAx(this.getAx()+x);
					}
					if(y!=0){
						if(y<0){
							if(getAy()+y<0){
								y=-getAy();
							}
							if(this.doMove(y, 13)==0){
								this.setAy(this.getAy()+y);
							}
						}else{
							if(getAy()+y>Game.map.height){
								y=Game.map.height-player.getWidth();
							}
							if(this.doMove(y, 17)==0){
								this.setAy(this.getAy()+y);
							}
						}
					}
				}else if(player.getDir() == 1){
					if(getAx()-x<0){
						x=getAx();
					}
					if(this.doMove(x, 12)==0){
						this.setAx(this.getAx()-x);
					}
					if(y!=0){
						if(y<0){
							if(getAy()+y<0){
								y=-getAy();
							}
							if(this.doMove(y, 13)==0){
								this.setAy(this.getAy()+y);
							}
						}else{
							if(getAy()+y>Game.map.height){
								y=Game.map.height-player.getWidth();
							}
							if(this.doMove(y, 17)==0){
								this.setAy(this.getAy()+y);
							}
						}				
					}
				}
			}
		}
	}
	/**
	 * Renews passive skills first so that the new base snapshot includes them.
	 */
	public void figureLevelUp() {
		Skill.renewPassiveSkill(this);
		setBakMe();
	}

	/**
	 * Drops the target, switches to running back and clears the path.
	 */
	public void unLocker() {
		locker = null;
		Pub.setByteData(data_byte,
				Figure.byte_runStatus, Figure.Run_Back);
		move = new Vector();
	}

	/**
	 * Spawns projectiles on set frames, and each weapon stores the owner id and group. Attacks
	 * read the weapon row from field 9 of the figure's table 20 row (-1 for none) and fire at
	 * frame temp[1]; at that frame they also run AI trigger 2 and passive skills, even when
	 * temp[0] is -1. Skills read field 15 of the carried skill and fire every flys[11] frames from
	 * flys[1] up to but not including flys[10], so 2, 8 and 3 give frames 2 and 5.
	 */
	public void doActionForFlyWeapon(int frameIndex, int curFrame,
			Player gamer) {
		if (gamer == this.player) {
			if (gamer.getAnimation() >= 2
					&& gamer.getAnimation() <= 5) {
				CommData cmd;
				short[] temp;
				short wid = Pub.getCommDataByteData(20, this
						.getDataId(), 9);
				if (wid != -1) {
					cmd = Manage.getCommDataForOneExcel(23);
					temp = cmd.data_shorts[wid];
					if (frameIndex == temp[1]) {
						if (temp[0] != -1) {
								Weapon pon = new Weapon();
								
								pon.setPos(this.getAx(), this.getAy(), this
										.getWidth(), this.player.getDir(), (byte)wid);
								Pub.setIntData(pon.data_int,
										1, this.getId());
								Pub.setByteData(pon.data_byte,
										1, Pub
												.getByteData(this.data_byte,
														Figure.byte_group));
								this.weapon.addElement(pon);
						}
						AIData.scanAi(this, (byte) 2,0);
						Skill.doPassiveSkill(this,1);
					}
				}
			} else if (gamer.getAnimation() >= 10
					&& gamer.getAnimation() <= 12) {
				short wid = Pub.getShortData(data_short, short_carrySkillId);
				if (wid != 0) {
					wid = (short) (wid % 10000);
					short fly = Skill.getByteData(null, wid,
							(byte) 15);
					if (fly != -1) {
						short[] flys = Manage.getIndexData(fly, 23);
						if (flys != null) {
							if (frameIndex >= flys[1]
									&& frameIndex < flys[10]) {
									if ((frameIndex - flys[1])
											% flys[11] == 0) {
										Weapon pon = new Weapon();
										pon.setPos(this.getAx(), this.getAy(),
												this.getWidth(), this.player
														.getDir(), fly);
										Pub.setIntData(pon.data_int,
												1, this
														.getId());
										Pub.setByteData(pon.data_byte,
												1, Pub
														.getByteData(this.data_byte,
																Figure.byte_group));
										Pub.setShortData(pon.data_short,3,wid);
										this.weapon.addElement(pon);
									}
							}
						}
					}
				}
			}
		}
	}
	/**
	 * Stores the flag in byte_trans, which collied_Fig reads through isTrans before opening the
	 * scene window.
	 */
	public void setTrans(boolean trans){
		Pub.setByteData(data_byte, byte_trans, (byte) (trans==true?1:0));
	}
	public boolean isTrans(){
		byte t=Pub.getByteData(data_byte, byte_trans);
		if(t==1){
			return true;
		}
		return false;
	}
}
