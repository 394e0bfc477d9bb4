/*
 * Task progress is tracked as small per-task records that the code files into lists on the player
 * and on each NPC. getAllTask rebuilds Manage.myTask from the player's open (taken), close (done
 * but not handed in) and finsh (handed in) lists, stamping each record's state. getNpcTaskData
 * then indexes the map's NPCs in the static hash and files every TaskData template into an NPC's
 * open list (available) or close list (locked behind a prior task). Accepted tasks go into the
 * unfinsh lists of the NPCs that still matter to them, and tasks ready to hand in go into an NPC's
 * finsh list. playerGetTask, submitDialogTask and submitTask move records between these lists as
 * play goes on, and NpcTaskIcon reads them to choose a marker.
 */
package com.privozo.data;

import com.privozo.engine.HashMap;
import com.privozo.engine.MapEngine;
import com.privozo.game.Game;
import com.privozo.util.Pub;

import java.util.Vector;

public class Task_J2me {
	/**
	 * Task type codes 0 and 1 (with byte_Dialog, 4) are compared against TaskData.short_taskType;
	 * the short_* constants are slots in data_short, with the task id at 0 and the TaskData id at
	 * 3.
	 */
	public static final byte byte_killMonster=0;
	public static final byte short_killMonsterNums=1;
	public static final byte short_surplusGoodsNums=2;
	public static final byte byte_CollectGoods=1;
	public static final byte short_dataId=3;
	public static final byte short_id=0;
	/**
	 * These state codes live in data_byte[3]; the value 1 (byte_unsubmit) is also written into
	 * slots 0 to 2 to mark a talk as done.
	 */
	public static final byte byte_uncomplete=0;//任务状态
	public static final byte byte_unsubmit=1;
	public static final byte byte_complete=3;
	public static final byte byte_getTaskTalk=0;//任务对话
	public static final byte byte_CompleteTaskTalk=1;
	public static final byte byte_unCompleteTaskTalk=2;
	/**
	 * Slots 0 to 2 of data_byte hold one talk flag per dialog NPC, 0 while that talk is still
	 * pending.
	 */
	public static final byte byte_talkNpcOne=0;//与NPC_1对话
	public static final byte byte_talkNpcTwo=1;
	public static final byte byte_talkNpcThree=2;
	/**
	 * Keyed by Integer figure id divided by 1000, so a figure with id 5003 is stored under 5;
	 * getNpc fills it and relase clears it.
	 */
	public static HashMap hash=new HashMap();
	/**
	 * Keyed by Integer monster id, while sj_ts below is keyed by the goods id as a String, so
	 * lookups must use the matching key type.
	 */
	public static HashMap kill_ts=new HashMap();//杀怪
	public static HashMap sj_ts=new HashMap();//收集
	/**
	 * Keyed by an NPC id as a String; getNpc drains matching entries into that NPC's finsh list.
	 */
	public static HashMap dislog_ts=new HashMap();
	public byte [] data_byte;
	public short[] data_short;
	public int  []data_int;
	public static final byte byte_Dialog=4;
	public CommData comData;
	/**
	 * data_byte gets four slots: three talk flags, then the state at index 3.
	 */
	public static byte data_byte_Nums=4;
	public static byte data_short_Nums=4;
	public static byte data_int_Nums=0;
	/**
	 * The arrays are sized from the static counts before set() runs, so comData shares this
	 * object's arrays from the start.
	 */
	public Task_J2me() {
		super();
		data_byte=new byte[data_byte_Nums];
		data_short=new short[data_short_Nums];
		data_int=new int[data_int_Nums];
		comData = new CommData();
		set();
	}
	/**
	 * Adopts whatever arrays comData now holds, so this record reflects data loaded into comData;
	 * set() does the reverse.
	 */
	public void reset(){
		this.data_byte=comData.dat_byte;
		this.data_int=comData.dat_int;
		this.data_short=comData.dat_short;
	}
	public void set(){
		this.comData.dat_byte=this.data_byte;
		this.comData.dat_int=this.data_int;
		this.comData.dat_short=this.data_short;
	}
	public short getId(){
		return Pub.getShortData(data_short, short_id);
	}
	/**
	 * Scans every figure on the current map, registers each type-2 figure in hash, and moves any
	 * task waiting in dislog_ts for it into its finsh list; returns false when no map is loaded or
	 * no such figure exists.
	 */
	public static boolean getNpc(int id){
		MapEngine map=Game.map;
		if(map==null){
			return false;
		}
		boolean has =false;
		for(int i=0;i<map.player.size();i++){
			Figure  figure = (Figure)map.player.elementAt(i);
			if(figure.getType()==2){
				int npcId=figure.getId()/1000;
				hash.put(new Integer(npcId), (Figure)figure);
				Task_J2me t=(Task_J2me)dislog_ts.get(""+npcId);
				if(t!=null&&!containsElement(figure.finsh, t)){
					dislog_ts.removeElement(""+npcId);
					figure.finsh.addElement(t);
				}
				has=true;
			}
		}
		return has;
	}
	/**
	 * Matches on task id, not identity, so a fresh copy made by setOneTask counts as present.
	 */
	public static boolean containsElement(Vector v,Task_J2me t){
		for (int i = 0; i < v.size(); i++) {
			Task_J2me task=(Task_J2me)v.elementAt(i);
			if(task.getId()==t.getId()){
				return true;
			}
		}
		return false;
	}
	public static String getString(Task_J2me task_j2me,int index){
		TaskData task=TaskData.getTaskData(task_j2me.data_short[short_dataId]);
		return task.getStringData(index);
	}
	/**
	 * Builds a new record each call, copying only the task id and the TaskData id; talk flags and
	 * state start at 0.
	 */
	public static Task_J2me setOneTask(TaskData data){
		Task_J2me ta=new Task_J2me();
		Pub.setShortData(ta.data_short, ta.short_id, data.getShortData(TaskData.short_taskId));
		Pub.setShortData(ta.data_short, ta.short_dataId, data.getShortData( TaskData.short_dataId));
		return ta;
	}
	/**
	 * Does nothing without a player figure; otherwise every record's state byte is overwritten to
	 * match the list it sits in.
	 */
	public static void getAllTask(){
		if(Game.control==null){
			return;
		}
		Manage.myTask.removeAllElements();//所有任务ID
		for (int i = 0; i < Game.control.open.size(); i++) {
			Task_J2me t=(Task_J2me)Game.control.open.elementAt(i);
			Pub.setByteData(t.data_byte, 3, byte_uncomplete);
			Manage.myTask.addElement(t);
		}
		for (int i = 0; i < Game.control.close.size(); i++) {
			Task_J2me t=(Task_J2me)Game.control.close.elementAt(i);
			Pub.setByteData(t.data_byte, 3, byte_unsubmit);
			Manage.myTask.addElement(t);
		}
		for (int i = 0; i < Game.control.finsh.size(); i++) {
			Task_J2me t=(Task_J2me)Game.control.finsh.elementAt(i);
			Pub.setByteData(t.data_byte, 3, byte_complete);
			Manage.myTask.addElement(t);
		}
	}
	/**
	 * getAllTask must run first so that Manage.myTask and each record's state byte are current
	 * before templates are classified.
	 */
	public static void getNpcTaskData(int Mapid,Figure player){
		getAllTask();
		if(!getNpc(Mapid)){//判断该地图是否有NPC
			return;
		}
		for (int i = 0; i < Manage.tasks .size(); i++) {
			TaskData task=(TaskData)Manage.tasks.elementAt(i);
			int id=task.getShortData(TaskData.short_taskId);//任务ID
			int beforeTask=task.getShortData(TaskData.short_lastTaskID);//上一次任务
			int npcId=task.getShortData(TaskData.short_getNPCId);//接任务NPCID
			Figure npc=(Figure)hash.get(new Integer(npcId));//获得NPC
			// t is only used for id comparisons; the lists below receive separate fresh copies.
			Task_J2me t=setOneTask(task);
			if(npc==null){
				continue;
			}
			// A template with no prior task is offered at its giver unless the player already has
			// it in any state.
			if(beforeTask<=0){//所需开启新任务
				boolean has=false;
				for (int j = 0; j < Manage.myTask.size(); j++) {
					if(id==((Task_J2me)Manage.myTask.elementAt(j)).getId()){//判断是否开启过
						has=true;
						break;
					}
				}
				if(!has&&!containsElement(npc.open, t)){
					npc.open.addElement(setOneTask(task));
				}
				continue;
			}
			// has becomes true only if the prior task is complete and the player's finsh list
			// holds no record with this task's id.
			boolean has=false;
			// Besides looking for the prior task, this scan reattaches every accepted task to the
			// NPCs it still needs; the containsElement guards keep the repeat passes from adding
			// duplicates.
			for (int j = 0; j < Manage.myTask.size(); j++) {//判断任务表里是否有该任务
				 Task_J2me one=(Task_J2me)Manage.myTask.elementAt(j);//任务
				 byte complete=Pub.getByteData(one.data_byte, 3);
				 TaskData taskData=TaskData.getTaskData(Pub.getShortData(one.data_short, one.short_dataId));
				 int npcGetId;
				 Figure firstNpc;
				if(one.getId()==beforeTask&&complete==byte_complete){
					switch (complete) {
					case byte_complete:
						if(beforeTask==one.getId()&&!containsElement(player.finsh, t)){//任务完成
							has=true;
						}
						break;
					}
				}else{
					switch (complete) {
					case byte_uncomplete://任务未完成
						short type=Pub.getShortData(taskData.short_data, TaskData.short_taskType);
						// A dialog task is listed at each of its three talk NPCs whose flag is
						// still 0 and who are on this map.
						if(type==byte_Dialog){
							if(Pub.getByteData(one.data_byte, one.byte_talkNpcOne)==0){
								 npcGetId=Pub.getShortData(taskData.short_data, TaskData.short_npc_1_Talk_Id);
								 firstNpc=(Figure)hash.get(new Integer(npcGetId));
								if(firstNpc!=null&&!containsElement(firstNpc.unfinsh, one)){//第一个NPC未对话
									firstNpc.unfinsh.addElement(one);
									System.out.println("更新任务");
								}
							}
							if(Pub.getByteData(one.data_byte, one.byte_talkNpcTwo)==0){
								 npcGetId=Pub.getShortData(taskData.short_data, TaskData.short_npc_2_Talk_Id);
								 firstNpc=(Figure)hash.get(new Integer(npcGetId));
								if(firstNpc!=null&&!containsElement(firstNpc.unfinsh, one)){//第二个NPC未对话
									firstNpc.unfinsh.addElement(one);
								}
							}
							if(Pub.getByteData(one.data_byte, one.byte_talkNpcThree)==0){
								 npcGetId=Pub.getShortData(taskData.short_data, TaskData.short_npc_3_Talk_Id);
								 firstNpc=(Figure)hash.get(new Integer(npcGetId));
								if(firstNpc!=null&&!containsElement(firstNpc.unfinsh, one)){//第三个NPC未对话
									firstNpc.unfinsh.addElement(one);
								}
							}
						}else{
							npcGetId=Pub.getShortData(taskData.short_data, TaskData.short_getNPCId);
							firstNpc=(Figure)hash.get(new Integer(npcGetId));
							if(firstNpc!=null&&!containsElement(firstNpc.unfinsh, one)){
								firstNpc.unfinsh.addElement(one);//已经开启未完成任务
								System.out.println("更新NPC 的unfinsh表");
							}
							
						}
						break;
					// A task that is done but not handed in moves from the giver's unfinsh list to
					// the finsh list of its completing NPC.
					case byte_unsubmit://任务未提交
						TaskData tempdata=TaskData.getTaskData(Pub.getShortData(one.data_short, one.short_dataId));
						String name=Pub.getStringData(tempdata.string_data, TaskData.String_name);
						firstNpc=(Figure)hash.get(new Integer(Pub.getShortData(tempdata.short_data, TaskData.short_completeNpcId)));
						if(firstNpc!=null&&!containsElement(firstNpc.finsh, one)){
							System.out.println("name="+name);
							firstNpc.finsh.addElement(one);//已经开启未提交
							removeElement(firstNpc.unfinsh, one);
						}
						break;
					}
				}
			}
			// Example: a template whose prior task is 12 goes to the giver's open list once task
			// 12 is complete, and otherwise to its close list, where updateNpcTask can later
			// unlock it.
			if(has){
				if(!containsElement(npc.open, t)){
					npc.open.addElement(setOneTask(task));
				}
			}else{
				if(!containsElement(npc.close, t)){
					npc.close.addElement(setOneTask(task));//未开启的任务
				}
			}
		}
	}
	/**
	 * Files every done-but-unsubmitted task at its completing NPC; a completing id of -1 means no
	 * NPC and is skipped.
	 */
	public static void updataTaskData(Figure player){
		for (int i = 0; i < player.close.size(); i++) {
			Task_J2me task=(Task_J2me)player.close.elementAt(i);
			TaskData data=TaskData.getTaskData(Pub.getShortData(task.data_short, task.short_dataId));
			short completeNpcId=Pub.getShortData(data.short_data, TaskData.short_completeNpcId);
			if(completeNpcId==-1){
				continue;
			}
			Figure npc=(Figure)hash.get(new Integer(completeNpcId));
			if(npc!=null){
				if(!containsElement(npc.finsh, task)){
					npc.finsh.addElement(task);
				}
				npc.unfinsh.removeElement(task);
			}else{
				System.out.println("no found npc");
			}
		}
	}
	/**
	 * Inserting at indexes 0, 1, 2 and so on puts the events ahead of anything already queued in
	 * Game.autoDo while keeping their own order.
	 */
	public static void addEventToPlot(TaskData data,int index,boolean saveUI){
		System.out.println("addEventToPlot!!!");
		EventData[] edata=data.event_data[index];
		for (int i = 0; i < edata.length; i++) {
			Game.autoDo.insertElementAt((EventData)edata[i], i);
		}
	}
	/**
	 * Adds every taken task to the finsh list of each of its talk NPCs present on the map,
	 * skipping ids of -1.
	 */
	public static void dialogTaskNpc(Figure player){
		if(player==null){
			return;
		}
		if(player.open.size()==0){
			return;
		}
		for (int i = 0; i < player.open.size(); i++) {
			Task_J2me task=(Task_J2me)player.open.elementAt(i);
			TaskData taskdata=TaskData.getTaskData(task.data_short[task.short_dataId]);
			short  talkNpc1_ID=taskdata.getShortData(TaskData.short_npc_1_Talk_Id);//NPC ID
			short talkNpc2_ID=taskdata.getShortData(TaskData.short_npc_2_Talk_Id);//NPC ID
			short talkNpc3_ID=taskdata.getShortData(TaskData.short_npc_3_Talk_Id);//NPC ID
			Figure npc;
			if(talkNpc1_ID!=-1){
				npc=(Figure)hash.get(new Integer(talkNpc1_ID));
				if(npc!=null){
					npc.finsh.addElement(task);
				}
			}
			if(talkNpc2_ID!=-1){
				npc=(Figure)hash.get(new Integer(talkNpc2_ID));
				if(npc!=null){
					npc.finsh.addElement(task);
				}
			}
			if(talkNpc3_ID!=-1){
				npc=(Figure)hash.get(new Integer(talkNpc3_ID));
				if(npc!=null){
					npc.finsh.addElement(task);
				}
			}
		}

	}
	/**
	 * Queues the event set for the given talk kind; any other id queues nothing.
	 */
	public static void npc_Talk(Figure npc,Task_J2me task,byte id){
		TaskData taskdata=TaskData.getTaskData(task.data_short[task.short_dataId]);
		switch (id) {
		case byte_getTaskTalk://接任务对话
			addEventToPlot(taskdata, TaskData.Strings_getTaskTalk,false);
			break;
		case byte_CompleteTaskTalk://任务完成对话
			addEventToPlot(taskdata, TaskData.Strings_completeTaskTalk,false);
			break;
		case byte_unCompleteTaskTalk://任务未完成对话
			addEventToPlot(taskdata, TaskData.Strings_unCompleteTaskTalk,false);
			break;
		}
	}
	/**
	 * Returns at once if this exact instance is already taken, so repeated calls do not duplicate
	 * it.
	 */
	public static void playerGetTask(Figure player,Task_J2me task){
		for (int i = 0; i < player.open.size(); i++) {
			Task_J2me t=(Task_J2me)player.open.elementAt(i);//已接任务
			if(t==task){
				return;
			}
		}
		TaskData taskdata=TaskData.getTaskData(task.data_short[task.short_dataId]);
		short npc_id=Pub.getShortData(taskdata.short_data, TaskData.short_getNPCId);//NPC ID
		Figure npc = (Figure)hash.get(new Integer(npc_id));//发布任务NPC
		if(npc!=null){
			// The giver's open copy is removed by id, but the passed instance is the one added to
			// unfinsh.
			removeElement(npc.open, task);
			npc.unfinsh.addElement(task);//加入NPC未完成列表
		}
		short type=taskdata.getShortData(TaskData.short_taskType);
		switch (type) {
		// Kill and collect tasks are indexed by the target id so other code can find the task when
		// that target is involved.
		case byte_killMonster:
			int killId=Pub.getShortData(taskdata.short_data, TaskData.short_killMonsterId);
			kill_ts.put(new Integer(killId), task);
			break;
		case byte_CollectGoods:
			int id=Pub.getShortData(taskdata.short_data, TaskData.short_getGoodsId);
			sj_ts.put(""+id, task);
			break;
		// For a talk slot whose NPC id is -1, the flag is set to 1 now, so only real talks remain
		// for the sum check in submitDialogTask.
		case byte_Dialog:
			int Talk_Id=Pub.getShortData(taskdata.short_data,  TaskData.short_npc_1_Talk_Id);
			Figure talkNpc;
			if(Talk_Id!=-1){
					talkNpc=(Figure)hash.get(new Integer(Talk_Id));
					if(talkNpc!=null){
						talkNpc.unfinsh.addElement(task);
					}
			}else{
				Pub.setByteData(task.data_byte, Task_J2me.byte_talkNpcOne,byte_unsubmit);
			}
			Talk_Id=Pub.getShortData(taskdata.short_data,  TaskData.short_npc_2_Talk_Id);
			if(Talk_Id!=-1){
					talkNpc=(Figure)hash.get(new Integer(Talk_Id));
					if(talkNpc!=null){
						talkNpc.unfinsh.addElement(task);
					}
			}else{
				Pub.setByteData(task.data_byte, Task_J2me.byte_talkNpcTwo,byte_unsubmit);
			}
			Talk_Id=Pub.getShortData(taskdata.short_data,  TaskData.short_npc_3_Talk_Id);
			if(Talk_Id!=-1){
					talkNpc=(Figure)hash.get(new Integer(Talk_Id));
					if(talkNpc!=null){
						talkNpc.unfinsh.addElement(task);
					}
			}else{
				Pub.setByteData(task.data_byte, Task_J2me.byte_talkNpcThree,byte_unsubmit);
			}
			break;
		}
		player.open.addElement(task);
		Manage.myTask.addElement(task);
	}
	/**
	 * Unlocks every locked task whose prior task has the given id; after a removal, i-- keeps the
	 * element that shifted into slot i from being skipped, e.g. removing index 2 of 5 moves the
	 * old index 3 into 2.
	 */
	public static void updateNpcTask(Figure npc,Task_J2me task){
		if(npc.close.size()==0){
			return;
		}
		for (int i = 0; i < npc.close.size(); i++) {//需要开启新任务
			Task_J2me t=(Task_J2me)npc.close.elementAt(i);
			TaskData data=TaskData.getTaskData(t.data_short[t.short_dataId]);
			if(task.getId()==Pub.getShortData(data.short_data,  TaskData.short_lastTaskID)){
				npc.close.removeElement(t);
				npc.open.addElement(t);
				i--;
			}
		}
	}
	/**
	 * Handles a talk with npc: each matching taken task records the talk for every slot that names
	 * this NPC and queues that talk's events.
	 */
	public static void submitDialogTask(Figure npc,Figure control){
		if(npc==null||control==null){
			return;
		}
		Task_J2me npcTask,controlTask;
		TaskData taskData;
		int npcId=npc.getId()/1000;
		for (int i = 0; i < npc.unfinsh.size(); i++) {
			npcTask=(Task_J2me)npc.unfinsh.elementAt(i);
			taskData=TaskData.getTaskData(Pub.getShortData(npcTask.data_short, Task_J2me.short_dataId));
			for (int j = 0; j < control.open.size(); j++) {
				controlTask=(Task_J2me)control.open.elementAt(j);
				if(npcTask.getId()==controlTask.getId()){
					npc.unfinsh.removeElement(npcTask);
					int tempId=Pub.getShortData(taskData.short_data, TaskData.short_npc_1_Talk_Id);
					if(tempId==npcId){
						Pub.setByteData(npcTask.data_byte, Task_J2me.byte_talkNpcOne,byte_unsubmit);
						addEventToPlot(taskData, TaskData.Strings_npc_first_Talk,true);
					}
					tempId=Pub.getShortData(taskData.short_data, TaskData.short_npc_2_Talk_Id);
					if(tempId==npcId){
						Pub.setByteData(npcTask.data_byte, Task_J2me.byte_talkNpcTwo,byte_unsubmit);
						addEventToPlot(taskData, TaskData.Strings_npc_second_Talk,true);
					}
					tempId=Pub.getShortData(taskData.short_data, TaskData.short_npc_3_Talk_Id);
					if(tempId==npcId){
						Pub.setByteData(npcTask.data_byte, Task_J2me.byte_talkNpcThree,byte_unsubmit);
						addEventToPlot(taskData, TaskData.Strings_npc_third_Talk,true);
					}
					// Example: flags 1, 0, 1 sum to 2 so the task stays open; after the second
					// talk they are 1, 1, 1 and the task becomes done.
					byte []b={Pub.getByteData(npcTask.data_byte, Task_J2me.byte_talkNpcOne),Pub.getByteData(npcTask.data_byte, Task_J2me.byte_talkNpcTwo),Pub.getByteData(npcTask.data_byte, Task_J2me.byte_talkNpcThree)};
					if(b[0]+b[1]+b[2]==3){
						// Once every talk is done the task counts as finished and waits to be
						// handed in at its complete NPC.
						control.open.removeElement(controlTask);
						control.close.addElement(controlTask);
						int submitNpcId=Pub.getShortData(taskData.short_data, TaskData.short_completeNpcId);//提交NPCID
						Figure submitNpc=(Figure)hash.get(new Integer(submitNpcId));
						if(submitNpc!=null){
							submitNpc.finsh.addElement(npcTask);
							removeElement(submitNpc.unfinsh, npcTask);
						}
					}
				}
			}
		}
	}
	/**
	 * Hands in at most one task per call: the first record in npc's finsh list that is the same
	 * instance as one in the player's close list.
	 */
	public static void submitTask(Figure npc,Figure control){//NPC,玩家
		if(npc==null||control==null){
			return;
		}
		Task_J2me fig_task,control_task;
		TaskData taskdata;
		for (int i = 0; i < npc.finsh.size(); i++) {
			System.out.println(""+npc.finsh.size());
			fig_task=(Task_J2me)npc.finsh.elementAt(i);
			taskdata=TaskData.getTaskData(Pub.getShortData(fig_task.data_short, Task_J2me.short_dataId));
			// Non-dialog tasks are moved to the player's finsh list by updateMyTask; dialog tasks
			// are handed in only when this NPC is their completing NPC.
			if(taskdata.getShortData(TaskData.short_taskType)!=byte_Dialog){
				for (int j = 0; j < Game.control.close.size(); j++) {
					control_task=(Task_J2me)control.close.elementAt(j);
					if(fig_task==control_task){
						Pub.setByteData(control_task.data_byte, 3, byte_unsubmit);
						updateMyTask(control, npc, control_task);
						updateNpcTask(npc, fig_task);//更新任务
						taskdata=TaskData.getTaskData(control_task.data_short[control_task.short_dataId]);
						addEventToPlot(taskdata, TaskData.Strings_completeTaskTalk,true);
						int event_id=taskdata.getShortData(TaskData.short_completeDoEvent);
						// An event id of -1 means no completion event.
						if(event_id!=-1){
							Event.addEvents(event_id);
						}
						return;
					}
				}
			}else{
				short npc_id=Pub.getShortData(taskdata.short_data, TaskData.short_completeNpcId);//提交任务NPC
				if(npc.getId()/1000==npc_id){//和提交任务的npc相同id
					System.out.println("Game.control.close.size()="+Game.control.close.size());
					for (int j = 0; j < Game.control.close.size(); j++) {
						control_task=(Task_J2me)control.close.elementAt(j);
						if(fig_task==control_task){
							Pub.setByteData(control_task.data_byte, 3, byte_unsubmit);
							control.close.removeElement(control_task);//移除任务
							control.finsh.addElement(control_task);
							npc.finsh.removeElement(fig_task);
							updateNpcTask(npc, fig_task);
							addEventToPlot(taskdata, TaskData.Strings_completeTaskTalk,true);
							int event_id=taskdata.getShortData(TaskData.short_completeDoEvent);
							if(event_id!=-1){
								Event.addEvents(event_id);
							}
							return;
						}
					}
				}
			}
		}
		
	}
	/**
	 * Priority is finsh, then open, then unfinsh, then none; the marker turns negative when any
	 * unfinished task is a dialog task.
	 */
	public static void NpcTaskIcon(Figure npc){
		if(npc.finsh.size()>0){
			npc.taskicon=44;
		}else if(npc.open.size()>0){
			npc.taskicon=43;
		}else if(npc.unfinsh.size()>0){
			npc.taskicon=45;
			Task_J2me t;
			for (int i = 0; i < npc.unfinsh.size(); i++) {
				t=(Task_J2me)npc.unfinsh.elementAt(i);
				TaskData data=TaskData.getTaskData(Pub.getShortData(t.data_short, Task_J2me.short_dataId));
				if(Pub.getShortData(data.short_data, TaskData.short_taskType)==byte_Dialog){
					npc.taskicon=-45;
				}
			}
		}else{
			npc.taskicon=0;
		}
	}
	/**
	 * After moving the task to the done-but-unsubmitted list, updataTaskData refiles every such
	 * task at its completing NPC.
	 */
	public static void completeTask(Figure control,Task_J2me task){
		if(control!=null){
			control.open.removeElement(task);
			control.close.addElement(task);
			updataTaskData(control);
		}
	}
	/**
	 * Removes only the first record with the same id and returns 0, or prints a notice and returns
	 * -1 when none matches.
	 */
	public static int  removeElement(Vector v,Task_J2me t){
		for (int i = 0; i <v.size(); i++) {
			Task_J2me task=(Task_J2me)v.elementAt(i);
			if(task.getId()==t.getId()){
				v.removeElement(task);
				return 0;
			}
		}
		System.out.println("更新数据失败");
		return -1;
	}
	/**
	 * The NPC copy is removed by identity and the player's close copy by id, before the task is
	 * added to the player's finsh list.
	 */
	public static void updateMyTask(Figure control,Figure npc,Task_J2me task){//更新所有任务
				npc.finsh.removeElement(task);
				TaskData.getTaskData(Pub.getShortData(task.data_short, Task_J2me.short_dataId));
				removeElement(control.close, task);
				control.finsh.addElement(task);
	}

	/**
	 * Only the NPC lookup is cleared; kill_ts, sj_ts and dislog_ts keep their entries.
	 */
	public static void relase(){
		hash.clear();
	}
}
