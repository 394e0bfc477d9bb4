/*
 * Holds one task's settings decoded from a tagged byte stream. setData reads records until len
 * bytes are consumed and routes each one by its type byte into short_data, int_data, shorts_data,
 * string_data or event_data, filling each array in the order records arrive. The static lookups
 * read TaskData objects from the shared Manage.tasks vector, either by position or by the id in
 * slot short_taskId.
 */
package com.privozo.data;

import com.privozo.util.Pub;

/**
 * 任务数据，由字节数据解析为本类数据
 */
public class TaskData{
	
	/**
	 * Slots in short_data, matching the order in which type 1 records appear in the stream; slot
	 * 17 is the last of the 18.
	 */
	public static byte short_taskId                 = 0;//任务ID
	public static byte short_killMonsterId          = 1;//杀死怪物ID
	public static byte short_killMonsterNums        = 2;//杀怪数量
	public static byte short_getGoodsId             = 3;//物品ID
	public static byte short_getGoodsNums           = 4;//收集数量
	public static byte short_npc_1_Talk_Id          = 5;//NPC一对话
	public static byte short_npc_2_Talk_Id          = 6;//NPC二对话
	public static byte short_npc_3_Talk_Id          = 7;//NPC三对话
	public static byte short_getNPCId               = 8;//接受任务的NPCid
	public static byte short_completeNpcId          = 9;//完成任务的NPCid
	public static byte short_lastTaskID             = 10;//上一个任务ID
	
    public static byte short_taskType               = 11;//任务类型
	public static byte short_showMapId              = 12;//显示地图ID
	public static byte short_taskPicId              = 13;//任务图片ID
	public static byte short_taskLine               = 14;//任务线(主/支 0为支,1为主)
	public static byte short_completeDoEvent        = 15;//完成任务时执行的事件
	public static byte short_missionDoEvent         = 16;//接取任务时执行的事件
	
	public static byte short_dataId                 = 17;//逻辑所用
	
	
	public static byte int_exp                = 0;//经验
	
	/**
	 * 奖励物品id号
	 * @see shorts_data
	 */
	public static byte shorts_rewardGoodsIds               = 0;//物品ID
	
	public static byte shorts_npc             = 1;//npc	
	
	/**
	 * 名称
	 * @see string_data
	 */
	  public static byte String_name		  = 0;//名称
	/**
	 * 概述
	 * @see string_data
	 */
	public static byte String_pro               = 1;//概述
	/**
	 * 目的
	 * @see string_data
	 */
	  public static byte String_purpose		  = 2;//目的
	
	/**
	 * 接受任务的对话内容
	 * @see event_data
	 */
	  public static byte Strings_getTaskTalk          = 0;//接受任务时对话
	
	/**
	 * 未完成时对话内容
	 * @see event_data
	 */
	  public static byte Strings_unCompleteTaskTalk = 1;//未完成时对话
	
	/**
	 * 完成任务的对话内容
	 * @see event_data
	 */
	  public static byte Strings_completeTaskTalk   = 2;//完成时对话
	  
	  /**
		 * 一级鼠标对对话内容
		 * @see event_data
		 */
	  public static byte Strings_npc_first_Talk   = 3;
		
		/**
		 * 二级鼠标对对话内容
		 * @see event_data
		 */
	  public static byte Strings_npc_second_Talk   = 4;
		
		/**
		 * 三级鼠标对对话内容
		 * @see event_data
		 */
	  public static byte Strings_npc_third_Talk   = 5;

	public static byte kill_enemy_type = 0;
	public static byte get_goods_type  = 0;
	
	
	/**
	 * Sized to the slot constants: 18 shorts, 1 int, 2 short lists, 3 strings and 6 event lists; a
	 * stream with more records of one type than this indexes past the array end.
	 */
	public short[] short_data   = new short[18];
	public int[]   int_data     = new int[1];
	
	// 动态数据
	public short[][] shorts_data = new short[2][];
	public String[]string_data   = new String[3];
	
	public EventData[][] event_data = new EventData[6][];
	
	public  void setData(byte[] data,int index,int len){
		// nums[t] counts the records of type t read so far and is the next free slot for that
		// type; i keeps the start offset so the loop ends once index reaches start plus len.
		int[] nums = new int[5];
		int i = index;
		while(index<i+len){
			byte type = data[index];
			index++;
		    switch(type){
            // Type 0: a 4-byte byte length followed by shorts; a length of 8 yields 4 shorts and
            // advances index by 8.
            case 0:
            	int leng = Pub.getInt(data, index);
            	index+=4;
            	shorts_data[nums[0]] = new short[leng/2];
            	for(int ii=0;ii<leng/2;ii++){
            		shorts_data[nums[0]][ii] = Pub.getShort(data, index);
            		index+=2;
            	}
            	nums[0]++;
            break;
            case 1:
            	// Type 1: a single 2-byte short.
            	short_data[nums[1]] = Pub.getShort(data, index);
            	index+=2;
            	nums[1]++;
            break;
            case 2:
            	int_data[nums[2]] = Pub.getInt(data, index);
            	// Four bytes are consumed, read as one int.
            	index+=4;
            	nums[2]++;
            break;
            case 3:
            	// Type 3: a 4-byte byte length followed by that many bytes decoded by
            	// Pub.dencodeUTF.
            	leng = Pub.getInt(data, index);
            	index+=4;
            	string_data[nums[3]] =  Pub.dencodeUTF(data, index, leng);
            	index+=leng;
            	nums[3]++;
            break;
            case 4:
            	// Type 4: a 4-byte record count. Each record has a 2-byte length, then one skipped
            	// byte, then len2-1 bytes passed to EventData.set; a record with length 5 passes 4
            	// bytes and moves index on by 2+5.
            	int max = Pub.getInt(data, index);
            	event_data[nums[4]] = new EventData[max];
            	index+=4;
            	for(int ii=0;ii<max;ii++){
            		int len2 = Pub.getShort(data, index);
            		index+=2;
            		EventData eventData = new EventData();
            		byte[] talk = new byte[len2-1];
            		System.arraycopy(data, index+1, talk, 0, talk.length);
            		eventData.set(talk);
            		event_data[nums[4]][ii] =  eventData;
            		index+=len2;
            	}
            	nums[4]++;
            	break;
			
            }
		}
	}
	
	/**
	 * Looks up by position in Manage.tasks, not by task id; creatTask does the id search.
	 */
	public static TaskData getTaskData(int id){
		return (TaskData)Manage.tasks.elementAt(id);
	}
	
	//按任务ID查找任务数据
	public static TaskData creatTask(int id){
		TaskData task;
		// Returns the first matching object already in Manage.tasks rather than a new one, or null
		// when no task id matches.
		for(int i=0;i<Manage.tasks.size();i++){
			 task = (TaskData)Manage.tasks.elementAt(i);
			if(task.getShortData(short_taskId) == id){
				return task;
			}
		}
		return null;
	}	
	
	public short getShortData(int index){
		return short_data[index];
	}
	public int getIntData(int index){
		return int_data[index];
	}
	public short[] getManyShortData(int index){
		return shorts_data[index];
	}
	public String getStringData(int index){
		return string_data[index];
	}
	public EventData[] getEventData(int index){
		return event_data[index];
	}

}
