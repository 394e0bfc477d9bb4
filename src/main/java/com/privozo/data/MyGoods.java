package com.privozo.data;

import com.privozo.game.Game;
import com.privozo.game.Windows;
import com.privozo.util.Pub;

/**
 * Inventory entry made of an item id and a count.
 */
public class MyGoods {

	public static final short short_id = 0;		//物品id
	public static final short short_num = 1;	//物品数量

	public static final short AddLife = 1;			//增加生命值
	public static final short AddMo = 2;			//增加小怪兽值

	public static final byte data_short_Nums = MyGoods.short_num + 1;

	/**
	 * This array is static; each inventory entry keeps its own id/count pair in its commdata.
	 */
	public static short[] data_short = new short [MyGoods.data_short_Nums];  //short 数组

	CommData commdata = new CommData();

	public MyGoods(){
		set();
	}
	public void set (){
		commdata.dat_short = data_short;
	}
	public void reset (){
		data_short = commdata.dat_short;
	}

	/**
	 * Returns true on the first list entry whose id matches. It decrements the count and
	 * removes that entry when the count reaches 0 or less. Returns false if the list is empty or
	 * nothing matches. The type switch only prints a message.
	 */
	public static boolean useGoods(short id){
		boolean boo = true;
		for(int i = 0;i<Manage.myGoods.size();i++){
			MyGoods myGoods = (MyGoods) Manage.myGoods.elementAt(i);
			if(myGoods.commdata.dat_short[short_id] ==  id){
				GoodsData Goods = new GoodsData(id);
				myGoods.commdata.dat_short[short_num] --;
				if(myGoods.commdata.dat_short[short_num] <= 0){
					Manage.myGoods.removeElement(myGoods);
				}
				switch (Goods.getGoodsType()) {
				case AddLife:
					System.out.println("add life");
					break;
				case AddMo:
					System.out.println("add mo");
					break;

				default:
					break;
				}
				return boo;
			}
		}
		System.out.println("当前没有物品");
		boo = false;
		return boo;
	}
	/**
	 * 将要添加的物品放置物品栏
	 * @param Goods
	 * @return MyGoods
	 */
	public static MyGoods setMyGoods(GoodsData Goods){
		short id = Goods.getGoodsId();
		// Collection tasks are keyed by the item id as a string. Slot 2 holds the collected count
		// and slot 3 the task data id.
		Task_J2me task  = (Task_J2me) Task_J2me.sj_ts.get(id+"");
		//判断收集任务的副本任务是否完成
		if(task != null){//null展示没有这个任务
			short num = Pub.getShortData(task.data_short, 2);
			TaskData taskData = TaskData.getTaskData(Pub.getShortData(task.data_short, 3));
			short Nums = Pub.getShortData(taskData.short_data, TaskData.short_getGoodsNums);
			num++;
			System.out.println("num="+num);
			// Below the required amount the new count is stored; reaching it completes the task.
			// For example, with 3 required, a stored 1 becomes 2, and a stored 2 completes.
			if(num < Nums){
				Pub.setShortData(task.data_short, 2, num);
			}else {
				//任务完成
				Task_J2me.sj_ts.removeElement(id+"");
				Task_J2me.completeTask(Game.control, task);
				Windows.getWindow().frame.setYellowTextOnScreen("完成任务");

			}
		}
		for(int i = 0;i<Manage.myGoods.size();i++){
			MyGoods MyGoods = (MyGoods)Manage.myGoods.elementAt(i);
			if(Pub.getShortData(MyGoods.commdata.dat_short, short_id) == id){
				MyGoods.commdata.dat_short[short_num] ++;
				return MyGoods;
			}
		}
		// No matching entry, so a new one is added with count 1.
		MyGoods MyGoods = new MyGoods();
		MyGoods.commdata.dat_short = new short [data_short_Nums];
		Pub.setShortData(MyGoods.commdata.dat_short, short_id, id);
		Pub.setShortData(MyGoods.commdata.dat_short, short_num, (short)1);
		Manage.myGoods.addElement(MyGoods);
		return MyGoods ;
	}
}
