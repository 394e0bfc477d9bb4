/*
 * Tracks one running task in small byte and short arrays, indexed by the byte_ and short_ slot
 * constants, and reads the task's fixed settings from config table 123 through Pub, using the
 * Task_ column constants. initTask builds a Task from a task id. It copies the kill and collect
 * targets from the table and, when the goods id is negative, loads (item id, count) pairs from
 * table 52 into the arrays behind comData1. scanThisMapNpcTaskInfo walks the figures on Game.map
 * and compares them with the shared Manage.myTask list to write marker bytes 43, 44 and 45 on each
 * NPC, and the static lookup helpers below it serve that scan. The constructor points comData at
 * the task's own arrays through set(), and reset() copies comData's arrays back into the fields.
 */
package com.privozo.data;

import com.privozo.engine.MapEngine;
import com.privozo.game.Game;
import com.privozo.util.Pub;

import java.util.Vector;

/**
 * 任务数据类
 * @function 用来接收 任务列表中得数据
 */
public class Task {
	
	/**
	 * Column numbers into task rows of table 123, passed as dataId to getShortData or used
	 * directly to index a row's dat_short.
	 */
	public static final byte Task_KillMonsterId        = 6;	// 打怪id
	public static final byte Task_KillMonsterNums      = 7;	// 打怪数量
	public static final byte Task_GetGoodsId           = 8;	// 收集物品id
	public static final byte Task_GetGoodsNums       = 9; // 收集数量
	public static final byte Task_GetExp               = 5;	// 经验
	public static final byte Task_RewardGoodsId        = 4;	// 奖励物品编号
	public static final byte Task_Lasting              = 4;	// 持续类型
	public static final byte Task_TaskType             = 19;	// 任务类型
	/**
	 * State values stored at data_byte[byte_complete]; initTask starts every new task at
	 * Task_Doing, and the NPC scan also tests for a state of 4, which has no constant here.
	 */
	public static final byte Task_Doing                = 0;	// 进行中
	public static final byte Task_Complete             = 1;	// 已完成
	public static final byte Task_CannotGet            = 2;	// 不可接
	public static final byte Task_UnGet                = 3;	// 未接
	public static final byte Task_DescribeId           = 2;	// 描述ID
	public static final byte Task_PurposeId            = 3;	// 要求ID
	public static final byte Task_NameId               = 1;	// 名称ID
	public static final byte Task_Id                   = 0;	// 主键ID
	public static final byte Task_TaskNpcOneId             = 10;	// NPC 1
	public static final byte Task_TaskNpcTwoId             = 11;	// NPC 2
	public static final byte Task_TaskNpcThreeId           = 12;	// NPC 3
	/**
	 * Type values compared against column Task_TaskType; initTask copies that column into
	 * data_byte[byte_taskType].
	 */
	public static final byte Task_TypeSpecial          = 6;	// 特殊
	public static final byte Task_TypeTalkAndGive      = 5;	// 对话并提交物品
	public static final byte Task_TypeTalkAndSend      = 4;	// 对话并提交东西
	public static final byte Task_TypeTalk             = 2;	// 对话
	public static final byte Task_TypeCollection       = 1;	// 收集
	public static final byte Task_TypeKillAndCollection = 3;	// 任务类型 收集+击杀
	public static final byte Task_TypeKillMonster      = 0;	// 任务类型 击杀怪物
	/**
	 * Values of column Task_TaskLine; scanCanGetTaskInfo gives Task_LineMain offer marker 1 and
	 * any other value marker 2.
	 */
	public static final byte Task_LineMain             = 1;	// 主线
	public static final byte Task_LineMinor            = 0;	// 支线

	/**
	 * The getting and completing NPC columns are compared with an NPC's database id in the lookup
	 * helpers, but with f.getId() in the first loop of scanThisMapNpcTaskInfo.
	 */
	public final static byte Task_TaskGetNPCId    = 16;	// 任务npcid
	public final static byte Task_TaskUncompleteTalkID   = 14;	// 未完成任务对话id
	public final static byte Task_TaskCompleteTalkID   = 15;	// 完成任务对应的对话id
	public final static byte Task_TaskCompleteNPCId  = 17;	// 完成对于 Npcid

	public final static byte Task_TaskNPCOneTalkId = 20;	// 一级鼠标对于对话编号
	public final static byte Task_TaskNPCTwoTalkId = 21;	// 二级鼠标对于对话编号
	public final static byte Task_TaskNPCThreeTalkId = 22;// 三级鼠标对于对话编号

	/**
	 * Prerequisite column; 0 means none, otherwise the task is offered only after a held task with
	 * that id reaches Task_Complete.
	 */
	public final static byte Task_TaskLastTaskID = 18;// 前置任务id	
	public final static byte Task_TaskShowOnMapId = 23;
	
	public final static byte Task_TaskShowSignPicId  = 24;
	public final static byte Task_TaskLine     =       25;

    public final static byte Task_TaskGetTalkID           = 13;	// 接取任务对话ID

	public final static byte Task_TaskGetExpHigh =        26;	// 任务经验要求

	//////////////
	// 任务常量
	/**
	 * 任务数据字节数组起始索引
	 */
	public final static byte byte_complete     = 3;		//任务状态索引
	/**
	 * Slots in data_byte; initTask zeroes all three talk slots.
	 */
	public final static byte byte_talkNpcOne   = 0;		//任务鼠标为一级处的对话编号(主键)
	public final static byte byte_talkNpcTwo   = 1;		//任务鼠标为二级处的对话编号
	public final static byte byte_talkNpcThree = 2;		//任务鼠标为三级处的对话编号
	public final static byte byte_taskType     = 4;		//任务型类 索引

	/**
	 * 任务数据短整数索引
	 */
	public final static byte short_id             = 0;		//任务id 索引
	public final static byte short_killMonsterNums = 1;	//任务击杀怪物数量
	public final static byte short_killMonsterID   = 5;	//任务击杀怪物的ID
	public final static byte short_getGoodsId      = 3;	//收集物品id(负数时为收集物品配表的索引)
	public final static byte short_getGoodsNums    = 4;	//任务收集物品数量
	public final static byte short_surplusGoodsNums= 2;	//任务收集物品剩余数量


	/**
	 * 任务数据字节数组起始索引 个数
	 */
	public static byte data_byte_Nums = 5;

	/**
	 * 任务数据短整数索引 个数
	 */
	public static byte data_short_Nums = 6;
	
	/**
	 * 任务数据长整数索引 个数
	 */
	public static byte data_int_Nums = 0;
	
	////////////////////////////////////////////////////////////////////////////////////
	
	/**
	 * 数据数组
	 */
	public byte[] data_byte = new byte[data_byte_Nums];
	
	/**
	 * 数据数组
	 */
	public short[] data_short = new short[data_short_Nums];
	
	/**
	 * 数据数组
	 */
	public int[] data_int = new int[data_int_Nums];
	
	////////////////////////////////////////////////////////////////////////////////////
	
	/**
	 * 设置配表,包括任务类型
	 */
	public CommData comData = new CommData();
	
	/**
	 * 收集物品配表数据
	 */
	public CommData comData1= new CommData();
	
	////////////////////////////////////////////////////////////////////////////////////
	
	/**
	 * 初始化时记录的物品数量
	 */
	public byte[] byte_GoodsNums = null;
	
	/**
	 * 初始化时记录的物品Ids
	 */
	public short[] short_GoodsIds = null;
	
	/**
	 * 初始化时记录的物品最大数量
	 */
	public int[] int_maxNum = null;
	
	//comData1的数组个数
	/**
	 * 初始化时记录的物品数量个数
	 */
	public int data_byte_GoodsNums_nums = 0;
	
	/**
	 * 初始化时记录的物品Ids个数
	 */
	public int data_short_GoodsIds_nums = 0;
	
	/**
	 * 初始化时记录的物品最大数量个数
	 */
	public int data_int_maxNum_nums = 0;
	
	
	/**
	 * The field initializers have already allocated the data arrays, so set() can hand those same
	 * objects to comData.
	 */
	public Task(){
		set();
	}
	
	/**
	 * 设置对应数组 对应dat_
	 */
	public void set(){
		// comData shares the array objects rather than copies, so a write through either reference
		// is seen by both until one side is reassigned.
		comData.dat_byte  = data_byte;
		comData.dat_int   = data_int;
		comData.dat_short = data_short;
	}
	
	/**
	 * 设置数组个数
	 */
	public void setCommData1( byte byte_nums, short short_nums){
		// initTask passes the pair count for both sizes, and the int array follows the short
		// count, so the three arrays line up index by index.
		data_byte_GoodsNums_nums  = byte_nums;
		data_short_GoodsIds_nums  = short_nums;
		data_int_maxNum_nums      = short_nums;
		byte_GoodsNums            = new byte[data_byte_GoodsNums_nums];
		short_GoodsIds            = new short[data_short_GoodsIds_nums];
		int_maxNum                = new int[data_int_maxNum_nums];
	}
	
	/**
	 * 设置对应数组
	 */
	public void init(){
		// Must run after setCommData1, otherwise comData1 receives the null initial array values.
		comData1.dat_byte  = byte_GoodsNums;
		comData1.dat_short = short_GoodsIds;
		comData1.dat_int   = int_maxNum;
	}
	
	/**
	 * 重新设置
	 */
	public void reset(){
		// Reverse of set(): when comData's arrays have been replaced, this makes the task's own
		// fields refer to them again.
		data_byte  = comData.dat_byte;
		data_int   = comData.dat_int;
		data_short = comData.dat_short;
	}
	
	
	
	/**
	 * 根据任务id创建任务
	 * @param taskId	任务id
	 * @param complete	未使用
	 * @return	新任务
	 */
	public static Task initTask( short taskId, boolean complete){
		
		// Builds a fresh Task whose state comes only from table 123; the complete parameter is
		// never read.
		Task task = new Task();
		task.data_short[short_id] = taskId;

		//杀死怪物数量
		task.data_short[short_killMonsterNums] = getShortData( taskId, Task.Task_KillMonsterNums);
		
		// The remaining count and the required count both start at the full amount from column
		// Task_GetGoodsNums.
		task.data_short[short_surplusGoodsNums] = getShortData( taskId, Task.Task_GetGoodsNums);
		task.data_short[short_getGoodsNums]     = getShortData( taskId, Task.Task_GetGoodsNums);

		//要收集得物品。用配表替代
		task.data_short[short_getGoodsId]     = getShortData( taskId, Task.Task_GetGoodsId);

		
		//初始化收集物品
		if( task.data_short[short_getGoodsId] < 0){
			
			// Table 52 rows hold flat (item id, count) pairs.
			short[][] taskGoodsIndex = Manage.getData( 52);
			
			//负数的绝对值为收集物品配表的索引
			short index = Pub.getShortData(task.data_short, short_getGoodsId);
			index = (short) Math.abs(index);
			
			// The absolute goods id is one-based, so a goods id of -3 selects taskGoodsIndex[2],
			// the third row.
			short[] needData = taskGoodsIndex[index - 1];
			
			//数据
			task.setCommData1( (byte)(needData.length/2), (short)(needData.length/2));

			//读取节点数据 (物品id, 数量)成对存放
			for( int k = 0; k < needData.length/2; k++){
				
				short taskId1 = needData[ k*2];
				short num     = needData[ k*2 + 1];

				//物品数量
				task.byte_GoodsNums[k]  = (byte)num;
				task.int_maxNum[k]      = num;
				task.short_GoodsIds[k]  = taskId1;
			}
			
			//重置数组
			task.init();
		}
		
		/*设置任务状态*/
		task.data_byte[byte_complete] = Task.Task_Doing;
		
		//根据配表的任务类型 设置任务类型
		if( Task.getShortData(taskId, Task.Task_TaskType) == Task.Task_TypeTalk){
			// Each branch stores the same value the final branch would, so the type byte is always
			// the table column narrowed to a byte.
			Pub.setByteData(task.data_byte, byte_taskType, Task.Task_TypeTalk);
		}else if( Task.getShortData(taskId, Task.Task_TaskType) == Task.Task_TypeKillMonster){
			Pub.setByteData(task.data_byte, byte_taskType, Task.Task_TypeKillMonster);
		}else if( Task.getShortData(taskId, Task.Task_TaskType) == Task.Task_TypeKillAndCollection){
			Pub.setByteData(task.data_byte, byte_taskType, Task.Task_TypeKillAndCollection);
		}else{
			Pub.setByteData(task.data_byte, byte_taskType, (byte)Task.getShortData(taskId, Task.Task_TaskType));
		}

		Pub.setByteData(task.data_byte,  byte_talkNpcOne,   (byte)0);            // 任务对话
		Pub.setByteData(task.data_byte,  byte_talkNpcTwo,   (byte)0);
		Pub.setByteData(task.data_byte,  byte_talkNpcThree, (byte)0);
		
		return task;
	}

	/**
	 * 调用外部得类取得任务配表数据(配表编号123)
	 * @param id
	 * @param dataId	配表列号
	 * @return
	 */
	static public short getShortData(short id, byte dataId){
		// Wrapper that fixes the table number at 123, the table every task lookup in this class
		// uses.
		return Pub.getCommDataShortData( 123, id, dataId);
	}
	
	/**
	 * 调用外部得类取得任务配表数据(配表编号123)
	 * @param id
	 * @param dataId	配表列号
	 * @return
	 */
	static public short[] getManyShortData(short id, byte dataId){
		return Pub.getCommDataShortsData( 123, id, dataId);
	}
	
	/**
	 * 根据ID获取任务名 1 
	 * @param task
	 * @return
	 */
	static public String getTaskName( Task task){
		// The name, content and purpose lookups all use the task's stored id as the key into table
		// 123, with a different string column each.
		return Pub.getCommDataStringData( 123, task.getId(), Task.Task_NameId);
	}

	/**
	 * 根据ID获取任务内容 2
	 * @param task
	 * @return
	 */
	static public String getTaskContent( Task task){
		return Pub.getCommDataStringData( 123, task.getId(), Task.Task_DescribeId);
	}

	/**
	 * 根据ID获取任务目的 3
	 * @param task
	 * @return
	 */
	static public String getTaskPurpose( Task task){
		return Pub.getCommDataStringData( 123, task.getId(), Task.Task_PurposeId);
	}
	
	/**
	 * 返回当前任务id
	 */
	public short getId(){
		return Pub.getShortData(data_short, short_id);
	}
	
	
	/**
	 * 返回当前任务完成状态
	 * @return 
	 */
	public byte getComplete(){
		return Pub.getByteData(data_byte, byte_complete);
	}
	
	
	/**
	 * 返回任务类型
	 * @return 
	 */
	public byte getType(){
		return Pub.getByteData(data_byte, byte_taskType);
	}
	
	/**
	 * 检测本地图所有NPc身上得任务
	 * NPC数据字节 43:可接任务标记 44:完成任务NPC标记 45:任务进行中标记
	 */
	public static void scanThisMapNpcTaskInfo(){
		
		// Marker bytes on an NPC: 43 is the offer marker (1 for a main-line task, 2 for a side
		// task, 0 for none), 44 is the turn-in marker and 45 is the in-progress marker;
		// Manage.myTask is created empty when null so the size checks below can run.
		MapEngine map = Game.map;
	
		if( Manage.myTask == null){
			Manage.myTask = new Vector();
		}
		
		for( int i = 0; i < map.player.size(); i++){
			Figure f = (Figure)map.player.elementAt(i);
			
			//类型2为NPC
			if( f.getType() == 2){
				
				//如果有任务
				if( !Manage.myTask.isEmpty()){
					
					int j;
					for( j = 0; j < Manage.myTask.size(); j++){
						
						Task task = (Task)Manage.myTask.elementAt(j);
						
						//状态为4且该NPC为任务接受的NPC
						if( task.getComplete() == 4 && getShortData( task.getId(), Task.Task_TaskGetNPCId) == f.getId()){
							System.out.println("任务ID："+task.getId() +",接受Npcid："+getShortData( task.getId(), Task.Task_TaskGetNPCId));
							Pub.setByteData( f.data_byte, 45, (byte)0);
						}
						
						//该NPC为任务完成的NPC (已完成的对话任务除外)
						if( (task.getComplete() == 4 || task.getType() == Task.Task_TypeTalk)
								&& getShortData( task.getId(), Task.Task_TaskCompleteNPCId) == f.getId()
								&& (task.getType() != Task.Task_TypeTalk || task.getComplete() != Task.Task_Complete)){
							// One turn-in match is enough, so the loop stops here. A talk task
							// qualifies in any state except Task_Complete, while other types
							// qualify only in state 4.
							Pub.setByteData( f.data_byte, 44, (byte)1);
							break;
						}
					}

					//如果不是任务完成的NPC 则查询是否为任务接受的NPC
					Vector v = getThisNpcGetTask( f);
					// The offer pass is skipped whenever marker 44 reads 1, including a value
					// written by an earlier scan.
					if( Pub.getByteData( f.data_byte, 44) != 1 && !v.isEmpty()){
						for( j = 0; j < v.size(); j++){

							short[] task = ((CommData)v.elementAt(j)).dat_short;
							
							//当前是否已拥有该任务
							boolean ishave = false;
							// t1 ends as the matching task when ishave is true, and it is only
							// read in that case.
							Task t1 = null;
							for( int k = 0; k < Manage.myTask.size(); k++){
								t1 = (Task)Manage.myTask.elementAt(k);
								if( t1.getId() == task[Task.Task_Id]){
									ishave = true;
									break;
								}
							}
							
							if( !ishave){
								
								//有前置任务时，前置任务完成后才可接
								if( task[Task.Task_TaskLastTaskID] != 0){
									if( Task.isIhaveThisIdTask(task[Task.Task_TaskLastTaskID])){
										
										Task t = Task.getThisIdTask(task[Task.Task_TaskLastTaskID]);
										if( t != null && t.getComplete() == Task.Task_Complete){
											
											//设置可接任务
											Task.scanCanGetTaskInfo( task, f);
										}
									}
								}else{
									
									//设置可接任务
									Task.scanCanGetTaskInfo( task, f);
								}
							}else if( t1 != null){
								
								// The player already holds this task, and a completed one clears
								// in-progress marker 45.
								if( Pub.getByteData( t1.data_byte, byte_complete) == Task.Task_Complete){
									Pub.setByteData( f.data_byte, 45, (byte)0);
								}else{
									
									//对话类任务 标记关联的NPC
									if( task[Task.Task_TaskType] == Task.Task_TypeTalk){
										
										// Columns 10 to 12 hold the NPC ids of a talk task, and
										// every non-null figure returned for them gets turn-in
										// marker 44.
										for( int m = 0; m < 3; m++){
											Figure n = Game.getThisMapFigureForDBId(task[m + Task.Task_TaskNpcOneId]);
											if( n != null){
												Pub.setByteData( n.data_byte, 44, (byte)1);
											}
										}
										
										// With nothing else to offer, 43 is cleared and 45 becomes
										// 1 unless the held task is in state 4. Otherwise the
										// other tasks set 43 and 45 is cleared. Either way,
										// continue moves to the next task this NPC gives.
										Vector other = thisNpcHasOtherTaskCanGet( f);
										if( other.size() == 0){
											Pub.setByteData( f.data_byte, 43, (byte)0);
											if( t1.getComplete() == 4){
												Pub.setByteData( f.data_byte, 45, (byte)0);
												continue;
											}
											Pub.setByteData( f.data_byte, 45, (byte)1);
											continue;
										}
										
										for( int k = 0; k < other.size(); k++){
											short[] otherTask = (short[])other.elementAt(k);
											Task.scanCanGetTaskInfo( otherTask, f);
										}
										Pub.setByteData( f.data_byte, 45, (byte)0);
										continue;
									}
									
									//NPC身上还有其它可接任务
									Vector other = thisNpcHasOtherTaskCanGet( f);
									if( other.size() != 0){
										for( int k = 0; k < other.size(); k++){
											short[] otherTask = (short[])other.elementAt(k);
											Task.scanCanGetTaskInfo( otherTask, f);
										}
										Pub.setByteData( f.data_byte, 45, (byte)0);
										continue;
									}
									
									Pub.setByteData( f.data_byte, 43, (byte)0);
									if( t1.getComplete() == 4){
										Pub.setByteData( f.data_byte, 45, (byte)0);
									}else{
										Pub.setByteData( f.data_byte, 45, (byte)1);
									}
								}
							}
						}
					}

				}else{
					
					//如果没有任务 则查询是否为任务接受的NPC
					Vector v = getThisNpcGetTask( f);
					// With no held tasks, a task that has a prerequisite can't be offered, because
					// isIhaveThisIdTask finds nothing in the empty list; only tasks without a
					// prerequisite set the offer marker.
					if( !v.isEmpty()){
						for( int j = 0; j < v.size(); j++){

							short[] task = ((CommData)v.elementAt(j)).dat_short;
							
							//有前置任务
							if( task[Task.Task_TaskLastTaskID] != 0){
								
								if( Task.isIhaveThisIdTask(task[Task.Task_TaskLastTaskID])){
									Task t = Task.getThisIdTask(task[Task.Task_TaskLastTaskID]);
									if( t != null && t.getComplete() == Task.Task_Complete){
										//设置可接任务
										Task.scanCanGetTaskInfo( task, f);
									}
								}

							//无前置任务
							}else{
								//设置可接任务
								Task.scanCanGetTaskInfo( task, f);
							}
						}
					}
				}
			}
		}
	}
	
	
	/**
	 * 返回当前NPC所有的完成任务
	 * 
	 * @param f	 NPC
	 * @return
	 */
	static public Vector getThisNpcCompleteTask( Figure f){
		
		// Checks every row of table 123 and keeps the CommData rows, not Task objects, whose
		// completing NPC column equals the NPC's database id.
		Vector v = new Vector();
		
		CommData[] cmd = Manage.getCommData( 123);
		
		int id = Pub.getShortData(f.data_short, Figure.short_dbId);
		
		for( int i = 0; i < cmd.length; i++){
			
			int completeTaskNPCid  = cmd[i].dat_short[Task.Task_TaskCompleteNPCId];
			
			if( id == completeTaskNPCid){
				v.addElement(cmd[i]);
			}
		}
		
		return v;
	}
	
	
	/**
	 * 返回当前Npc身上可接的其它任务
	 * @param n
	 * @return
	 */
	static public Vector thisNpcHasOtherTaskCanGet( Figure n){

		// Unlike getThisNpcGetTask, this returns the rows' short[] arrays, which callers cast
		// back. It leaves out held tasks and tasks whose prerequisite is not held or not complete.
		Vector v1 = new Vector();
		
		Vector v = getThisNpcGetTask(n);
		for( int i = 0; i < v.size(); i++){

			short[] task = ((CommData)v.elementAt(i)).dat_short;
			
			//如果当前没有该任务
			if( !Task.isIhaveThisIdTask(task[Task.Task_Id])){	
			
				if( task[Task.Task_TaskLastTaskID] != 0){
					
					if( Task.isIhaveThisIdTask(task[Task.Task_TaskLastTaskID])){
						
						//如果该前置任务为完成状态 加入
						Task t = Task.getThisIdTask(task[Task.Task_TaskLastTaskID]);
						
						if( t != null){
							if( t.getComplete() == Task.Task_Complete){
								v1.addElement(task);
							}
						}else{
							 System.out.println("前置任务取出空,前置任务 有问题,请检查任务："+task[Task.Task_TaskLastTaskID] +"的前置任务:"+t.getId());
						}
					}
				}else{
					
					//无前置任务 添加
					v1.addElement(task);
				}
			}
		}
		
		return v1;
	}
	
	
	/**
	 * 设置NPC的可接任务标记
	 * @param task	任务配表数据
	 * @param f		NPC
	 */
	static public void scanCanGetTaskInfo( short[] task, Figure f){
		
		//主线任务标记为1，已有主线标记时支线不覆盖
		if( task[Task.Task_TaskLine] == Task.Task_LineMain){
			// Main line always writes 1, and a side task writes 2 only when the marker is not
			// already 1, so one main task and one side task give 1 in either order.
			Pub.setByteData( f.data_byte, 43, (byte)1);
		}else if( Pub.getByteData( f.data_byte, 43) != 1){
			Pub.setByteData( f.data_byte, 43, (byte)2);
		}
	}
	
	/**
	 * 是否有这个id的任务
	 * @param id  :任务id
	 * @return
	 */
	static public boolean isIhaveThisIdTask( short id){
				
			// Linear search by id; Manage.myTask must be non-null.
			for(int i =0; i<Manage.myTask.size(); i++){
				Task t0 = (Task)Manage.myTask.elementAt(i);
				if( t0.getId() == id){
					return true;
				}
			}
		
		return false;
	}
	
	/**
	 * 返回这个id的任务
	 * @param id  :任务id
	 * @return
	 */
	static public Task getThisIdTask( short id){
				
			// Returns the first held task with this id, or null when none matches.
			for(int i =0; i<Manage.myTask.size(); i++){
				
				Task t = (Task)Manage.myTask.elementAt(i);
				if( t.getId() == id){
					return t;
				}
			}
		
		return null;
	}
	
	/**
	 * 取得当前NPC拥有的任务
	 */
	static public Vector getThisNpcTask( Figure f){
		
		// A row matches on either the giving NPC or the completing NPC column, and a task that has
		// the same NPC for both is added once.
		Vector v = new Vector();
		
		CommData[] cmd = Manage.getCommData( 123);
		
		int id = Pub.getShortData(f.data_short, Figure.short_dbId);
		
		for( int i = 0; i < cmd.length; i++){
			
			int getTaskNPCid       = cmd[i].dat_short[Task.Task_TaskGetNPCId];
			int completeTaskNPCid  = cmd[i].dat_short[Task.Task_TaskCompleteNPCId];
			
			if( id == getTaskNPCid || id == completeTaskNPCid){
				v.addElement(cmd[i]);
			}
		}
		
		return v;
	}
	
	
	/**
	 * 取得当前NPC可接取的任务
	 */
	static public Vector getThisNpcGetTask( Figure f){
		
		// Only the giving NPC column is compared, and the elements returned are CommData rows.
		Vector v = new Vector();
		
		CommData[] cmd = Manage.getCommData( 123);
		
		int id = Pub.getShortData(f.data_short, Figure.short_dbId);
		
		for( int i = 0; i < cmd.length; i++){
			
			int getTaskNPCid  = cmd[i].dat_short[Task.Task_TaskGetNPCId];
			
			if( id == getTaskNPCid){
				v.addElement(cmd[i]);
			}
		}
		
		return v;
	}

	public static boolean scanMyTask(byte type, int ids){
		return false;
	}

}
