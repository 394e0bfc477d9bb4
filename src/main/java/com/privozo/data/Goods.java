/*
 * An item record kept in five typed arrays sized by the data_*_Nums counts. set points the
 * CommData holder at those arrays and reset copies the holder's arrays back into the fields, so
 * both share one store until either side swaps an array. init replaces every array and rebinds the
 * holder. The static getters read per-item constants by id from table 122, as getName and
 * getConent do with getId; use, paint and paintCool have empty bodies.
 */
package com.privozo.data;

import com.privozo.util.MyGraphics;
import com.privozo.util.Pub;

/**
 * 物品结构
 */
public class Goods {

	//int data
	public static final byte int_sellMoney = 0;

	//byte data
	public static final byte byte_type_one = 0;
	public static final byte byte_type_two = 1;
	public static final byte byte_type_three = 2;
	public static final byte byte_isRepeat = 3;
	public static final byte byte_crossMapHint = 4;
	public static final byte byte_discard = 5;//是否可丢弃(0可1不可）

	//short data
	public static final byte short_pic = 0;
	public static final byte short_coolMaxTime = 1;
	public static final byte short_onMapAnimal = 2;
	public static final byte short_getAnimal = 3;
	public static final byte short_useLevel = 4;
	public static final byte short_Durable = 5;			//二级
	public static final byte short_oneDurableNum = 6;

	//String data
	public static final byte String_name = 0;
	public static final byte String_pro = 1;

	/**
	 * These index constants are mutable statics. int_id and int_nums use separate data_int
	 * slots, so getId and getNums read different values.
	 */
	public static byte byte_destroy = 0;				//物品使用后是否摧毁 0	否  1	是

	public static byte short_dataId = 0;
	public static byte short_dataRowId = 1;
	public static byte short_curCoolTime = 2; // 当前冷却时间
	public static byte short_curDurable = 5;		//当前耐久
	public static byte int_id = 0;
	public static byte int_nums = 1;

	public static final byte Destroyed = 1;				//物品使用后是否摧毁 0	否  1	是




	/**
	 * Field initializers and init both read these counts, so a changed count applies to arrays
	 * built afterwards.
	 */
	public byte data_byte_Nums = 4;

	public byte data_short_Nums = 18;

	public byte data_int_Nums = 3;

	public byte data_String_Nums = 1;

	public byte data_long_Nums = 1;





	public byte[] data_byte = new byte[data_byte_Nums];
	public short[] data_short = new short[data_short_Nums];
	public int[] data_int = new int[data_int_Nums];
	public String[] data_string = new String[data_String_Nums]; //String 数组
	public long[] data_long = new long[data_long_Nums];

	public CommData comData = new CommData();

	/**
	 * 判断该物品是否为一次性物品
	 * @return
	 */
	public boolean isDestroyed(){
		// isDestroyed compares with Destroyed (1) and isRepeat with 1; any other stored byte gives
		// false.
		return Pub.getByteData(data_byte, byte_destroy) == Destroyed;
	}

	public boolean isRepeat(){
		return Pub.getByteData(data_byte, byte_isRepeat) == 1;
	}

	public Goods(){
		init();
	}

	/**
	 * Every call drops stored values: the new arrays are zero or null filled, and set must follow
	 * so comData sees them.
	 */
	public void init (){
		data_byte = new byte[data_byte_Nums];
		data_short = new short[data_short_Nums];
		data_int = new int[data_int_Nums];
		data_string = new String[data_String_Nums]; //String 数组
		data_long = new long[data_long_Nums];
		set();
	}
	public void set (){
		comData.dat_byte = data_byte;
		comData.dat_int = data_int;
		comData.dat_short = data_short;
		comData.dat_long = data_long;
		comData.dat_string = data_string;
	}
	/**
	 * Needed after comData's arrays are replaced, so the data_* fields read the new ones.
	 */
	public void reset (){
		data_byte = comData.dat_byte;
		data_int = comData.dat_int;
		data_short = comData.dat_short;
		data_long = comData.dat_long;
		data_string = comData.dat_string;
	}

	/**
	 * 使用物品
	 * @param fig
	 */
	public void use(Figure fig){

	}

	public int getId() {
		return Pub.getIntData(data_int, int_id);
	}

	public String getName() {
		// Both text getters look up this item's id in table 122, index 0 for the name and 1 for
		// getConent.
		return Pub.getCommDataStringData(122, getId(), 0);
	}
	public String getConent(){
		return Pub.getCommDataStringData(122, getId(), 1);
	}

	public void paint(MyGraphics g ,int x,int y,int width,int height)
	{

	}
	/**
	 * 叠加数量
	 * @return
	 */
	public int getNums()
	{
		return Pub.getIntData(data_int, int_nums);
	}
	/**
	 * 设置叠加数量
	 * @param num
	 */
	public void setNums(int num)
	{
		Pub.setIntData(data_int, int_nums, num);
	}
	/**
	 * 绘制冷却时间
	 * @param g
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 */
	public void paintCool(MyGraphics g , int x , int y , int width ,int height )
	{

	}

	/**
	 * These read table 122 without an instance; id and num go straight to Pub.
	 */
	public static int getIntData(short id,int num){
		return Pub.getCommDataIntData(122, id, num);
	}
	public static short getShortData(short id,int num){
		return Pub.getCommDataShortData(122, id, num);
	}
	public static byte getByteData(short id,int num){
		return Pub.getCommDataByteData(122, id, num);
	}
	public static short[] getManyShortsData(short id,int num){
		return Pub.getCommDataShortsData(122, id,  num);
	}
}
