/*
 * Read-only view of one row of table 57, fetched by id once in the constructor and kept in
 * comdata. Each getter reads one slot of that row's short or string array through Pub using the
 * index constants; byte_Cover has no getter.
 */
package com.privozo.data;

import com.privozo.util.Pub;

public class GoodsData {

	/*             物品的属性			*/
	public static final byte short_Id = 0;     //物品的id
	public static final byte short_PicId = 1;	//物品的图标id
	public static final byte short_Price = 2;		//物品的价格
	public static final byte short_Level = 3;	//物品的使用等级
	public static final byte short_type = 4;		//物品的类别
	public static final byte byte_Cover = 0;

	public static final byte String_name = 0;		//物品的名字
	public static final byte String_information = 1;		//物品的说明

	CommData comdata = null;
	public GoodsData(int id){
		comdata = Manage.getCommDataForOneExcel(57, id);
	}
	
	public short getGoodsId(){
		return Pub.getShortData(comdata.dat_short, short_Id);
	}
	
	public short getGoodsPicId(){
		return Pub.getShortData(comdata.dat_short, short_PicId);
	}
	
	public short getGoodsPrice(){
		return Pub.getShortData(comdata.dat_short, short_Price);
	}
	
	public short getGoodsLevel(){
		return Pub.getShortData(comdata.dat_short, short_Level);
	}
	
	public short getGoodsType(){
		return Pub.getShortData(comdata.dat_short, short_type);
	}
	
	public String getGoodsName(){
		return Pub.getStringData(comdata.dat_string, String_name);
	}
	
	public String getGoodsInfo(){
		return Pub.getStringData(comdata.dat_string, String_information);
	}
}
