/*
 * Central static store for table data, images and sprite animations. initGameConfigData and then
 * initGameConfig (unless GameControlCom.afterAdd is set) read packed sheet files into the 200-slot
 * gameData array, one sheet per consecutive slot. Typed getters return null when a slot is empty
 * or holds another type. Images live in the 5000-slot img cache, with id ranges that pick the
 * folder; getImage can redirect an id to a cut image through changePic. Figures are filled in
 * three steps: level table rows are laid out by gameIndexData, occupation corrections are applied,
 * then skills come from the skill tables indexed by slot 43, which initSkillRowStart builds.
 */
package com.privozo.data;

import com.privozo.data.com.Manage_Other;
import com.privozo.engine.Player;
import com.privozo.engine.motionwelder.MSpriteData;
import com.privozo.engine.motionwelder.MSpriteLoader;
import com.privozo.game.Windows;
import com.privozo.game.com.GameControlCom;
import com.privozo.util.JFile;
import com.privozo.util.JFont;
import com.privozo.util.MyGraphics;
import com.privozo.util.Pub;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

//数据管理类
public class Manage {
	//用string、logo数据的文件位置
	public final static byte Config_Help_string=0;//帮助内容
	public final static byte Config_About_string=1;//关于
	public final static byte Config_Exit_string=2;//是否退出游戏
	public final static byte Config_MoreLink_string=3;
	public final static byte Config_Game_Exit_string=4;
	
	public final static byte Config_Logo_byte=0;
	
	public final static byte Config_Menu_manyShorts=1;
	
	public final static byte Config_MenuIndex_manyShorts=0;
	public final static byte beFlyPos=30;
	public final static byte Shadow_fit=31;
	public final static byte beFlyPos_shandow=32;//被击飞的位置
	
	public final static byte attackMove=33;//对每个怪物在攻击时的坐标偏移量
	public final static byte attackArea=24;
	public final static byte attackQue=25;//攻击的瞄向设置
	public final static byte imagesCompose=11;
	public final static byte uiImageData=10;
	public final static byte uiImageData_Small=13;
	public final static byte imagesCompose_Small=14;
	
	public final static byte uiRange=12;
	public final static byte uiRange_Small=15;
	public final static byte tacitlyDir=1;//默认指向方向
	public final static byte getResName=0;
	
	/**
	 * Base offsets of the img id ranges: 0 to 599 load from /ui, 600 to 1999 from /man, 2000 to
	 * 3999 from /map, and 4000 upward from /menu; for example id 2005 maps to /map/5.png.
	 */
	public final static short UIImage=0;
	public final static short ManImage=600;
	public final static short MapImage=2000;
	public final static short SpeicalImage=4000;
	
	public final static short UIAni=100;
	public final static short ManAni=0;
	public final static short HeadAni=70;
	
	public final static byte DataSet_List=0;
	public final static byte DataSet_Step=1;
	public final static byte DataSet_Occ=2;
	
	public final static byte addStrategy=7;
	
	
	/**
	 * Slot 5 holds the general string sheet and slot 6 the sheet used when Windows.isCanPoint is
	 * false; initGameConfig fills slot 6 with the second sheet of the string file, or with the
	 * same sheet as slot 5 when there is only one.
	 */
	public final static byte allString=5;
	public final static byte allString_key=6;
	public final static byte skillData=40;
	public final static byte passiveSkillData=41;
	
	public final static byte allSkillAnimalData=42;//所有技能的动画配置数据
	/**
	 * Slot built by initSkillRowStart rather than loaded from a file; each row is {stateId,
	 * firstRow, lastRow} into the skill table at slot 40 or 41.
	 */
	public final static byte skillStateStart=43;//技能从属状态之间的开始位置
	public final static byte skillArea=44;//技能范围
	public final static byte BuffDataIndex=45;//BUFF数据
	public final static byte Buff_CayWay=46;//BUFF发作方式
	public final static byte SkillDataForGoods=47;//技能书资料
	public final static byte TeachPlay=51;//教学说明
	public final static byte TaskGoodsIndex=52;//任务物品
	
	public final static byte mapEventIdList=56;//地图所有传送点的ID编号
	public final static byte MapConfig=55;//地图配置
	public final static byte GoodsConfig=57;//物品的数据配置
	
	
	
	public final static  byte monsterList=20;//怪物数据表
	public final static byte occupationList=21;//职业数据
	public final static byte occupationCorrectData=22;//职业修正
	
	public final static byte longrangAttackData=23;//远程攻击
	
	
	public final static byte level_for_me=100;
	
	public final static byte monster_step_1=101;//怪物阶乘数据
	
	public final static short taskData=123;//任务数据
	
	public final static short NetGame_Widget=130;
	public final static short NetGame_DrawWidgetContent=131;
	public final static short NetGame_FocusDraw=132;
	public final static short NetGame_GetContentName=133;
	public final static short NetGame_Widget_Small=134;
	public final static short NetGame_ScreenPlugins=150;
	
	public static Player[] uiPlayers;
	public static CommData[] logoData=null;
	public static CommData[] logoData_key=null;
	public static String[] content=null;
	/**
	 * Filled by initGameConfig only while it is empty, so later calls keep the stories already
	 * read.
	 */
	public static Vector storys=new Vector();
	public static Vector tasks=new Vector();
	/**
	 * Each element is the String[] name list of a chapter pack recorded by addOneResChapter; a
	 * later call with delBefore set walks these lists to clear the named img and spriteDatas
	 * slots.
	 */
	public static Vector hasAddObject=new Vector();
	/**
	 * Three layout rows from /copy.fat: index 0 drives setMapDataToFigure, index 1 drives
	 * initFigureOnlyForData and index 2 drives setFigureOccupationCorrectData.
	 */
	public static CommData[] gameIndexData=null;
	/**
	 * Holds either SpriteData or MSpriteData per animation id; ids below 400 come from /man and
	 * ids from 400 upward from /menu.
	 */
	public static Object[] spriteDatas=new Object[500];
	
	/**
	 * Returns null when gameData is not allocated, when the index is past its end, or when the
	 * slot holds something other than short[][].
	 */
	public static short[][] getData(int index){
		if(gameData==null||index>=gameData.length)return null;
		if(gameData[index]==null||!(gameData[index] instanceof short[][]))return null;
		return (short[][])gameData[index];
	}
	
	/**
	 * Same checks as getData but for int[][] slots; gameData is assumed to be allocated.
	 */
	public static int[][] getDataInt(int index){
		if(index>=gameData.length)return null;
		if(gameData[index]==null||!(gameData[index] instanceof int[][]))return null;
		return (int[][])gameData[index];
	}
	public static void getToTask(){
		JFile.loadFile("/task.dat");
	}
	
	public static short[][] getScriptData(int index){
		if(index>=scriptData.length)return null;
		if(scriptData[index]==null||!(scriptData[index] instanceof short[][]))return null;
		return (short[][])scriptData[index];
	}
	
	public static short[][] getWidgetData(int index){
		if(index>=widgetLocalData.length)return null;
		if(widgetLocalData[index]==null||!(widgetLocalData[index] instanceof short[][]))return null;
		return (short[][])widgetLocalData[index];
	}
	
	/**
	 * Returns the first sheet of a slot; single-sheet tables keep all their rows in that sheet's
	 * data_shorts.
	 */
	public static CommData getCommDataForOneExcel(int index){
		if(index>=gameData.length)return null;
		if(gameData[index]==null||!(gameData[index] instanceof CommData[]))return null;
		return ((CommData[])gameData[index])[0];
	}
	
	public static CommData getCommDataForOneExcel(int index,int id){
		if(index>=gameData.length)return null;
		if(gameData[index]==null||!(gameData[index] instanceof CommData[]))return null;
		return ((CommData[])gameData[index])[id];
	}
	
	public static CommData[] getCommData(int index){
		if(index>=gameData.length)return null;
		if(gameData[index]==null||!(gameData[index] instanceof CommData[]))return null;
		return (CommData[])gameData[index];
	}
	
	/**
	 * Row occ of the occupation table: data_shorts[0] lists the active skill ids and
	 * data_shorts[1] the passive ones; monsterStudySkill starts reading both lists at element 1.
	 */
	public static short[] getThisOccupationSkill(int occupation,boolean isPassive){
		CommData cmd[]=Manage.getCommData(occupationList);
		CommData cmdOne=cmd[occupation];
		if(isPassive)return cmdOne.data_shorts[1];
		return cmdOne.data_shorts[0];
	}
	
	/**
	 * For a SpriteData, frees each image it references, then empties the sprite slot. Ids below
	 * 400 add ManImage to the image id and larger ids add SpeicalImage; for example, sprite 12
	 * with imageId 3 clears img[603]. An MSpriteData slot is only emptied.
	 */
	public static void delSpriteData(int id){
		
		if(id>=spriteDatas.length)return ;
		if(spriteDatas[id] instanceof SpriteData){
			SpriteData sp=(SpriteData)spriteDatas[id];
			if(id<400){
				for(int i=0;i<sp.imageId.length;i++){
					if(img[sp.imageId[i]+ManImage]!=null)
						img[sp.imageId[i]+ManImage].setNull();
					img[sp.imageId[i]+ManImage]=null;
				}
				// Only the /man branch requests a garbage collection after releasing images.
				System.gc();
			}else{
				for(int i=0;i<sp.imageId.length;i++){
					if(img[sp.imageId[i]+SpeicalImage]!=null){
						System.out.println("删除 = " +sp.imageId[i]);
						img[sp.imageId[i]+SpeicalImage].setNull();
					}
					img[sp.imageId[i]+SpeicalImage]=null;
				}
			}
		}else{
			MSpriteData data=(MSpriteData)spriteDatas[id];
		}
		spriteDatas[id]=null;
		
	}
	/**
	 * Loads on first use. Row id of the slot-0 sheet (from /ani.fat) picks the format: a first
	 * value other than -1 means a MotionWelder file at /man/id.bin, whatever the id. Otherwise raw
	 * bytes come from /menu for id 400 and up or from /man below that. If the file cannot be read,
	 * the slot stays null, so the next call tries again.
	 */
	public static Object getSpriteData(int id){
		if(id>=spriteDatas.length)return null;
		if(spriteDatas[id]==null){
			CommData cmd=getCommDataForOneExcel(0);
			short[] temps=cmd.data_shorts[id];
			if(temps!=null&& temps[0]!=-1 ){
				System.out.println("加载motionWelder动画文件："+id);
				MSpriteData data=MSpriteLoader.loadMSprite("/man/"+id+".bin",true,true);
				data.id=(short)id;
				data.anuNums=(short)id;
				spriteDatas[id]=data;
				return data;
			}
			System.out.println("加载动画文件："+id);
			byte[] temp=null;
			if(id>=400)temp=JFile.loadFile("/menu/"+id+".bin");
			else  {
				try{
					temp=JFile.loadFile("/man/"+id+".bin");
				}catch(Exception e){
					System.out.println("加载动画文件出错："+id);
				}
			}
			if(temp!=null){
				SpriteData sp=new SpriteData();
				// UI animations (400 and up) are parsed with initUIAni and character animations
				// with init, matching the folder they were read from.
				if(id>=400){
					sp.initUIAni(temp);
				}else sp.init(temp);
				spriteDatas[id]=sp;
				return sp;
			}
		}
		
		return spriteDatas[id];
	}
	
	/**
	 * Uses the key-mode sheet when Windows.isCanPoint is false, and falls back to the general
	 * sheet for entries marked with "`". The bounds check runs against whichever sheet was picked,
	 * and placeholder texts are returned for indexes out of range and for null entries. The static
	 * content field is overwritten on every call.
	 */
	public static String getIndexString(int index){
		CommData cmd=getCommDataForOneExcel(allString);
		content=cmd.dat_string;
		if(!Windows.isCanPoint){
			cmd=getCommDataForOneExcel(allString_key);
			if(cmd!=null)content=cmd.dat_string;
		}
		if(index>=content.length)return "超出限制";
		if(content[index]==null)return "没有内容";
		if(!Windows.isCanPoint&&content[index].equals("`")){
			//“`”表示沿用通用文字表中的内容
			content=getCommDataForOneExcel(allString).dat_string;
		}
		return content[index];
	}
	
	public static void initAllGoods(){
	}
	
	public static void setGoodsDataToSkill(CommData data){
		
	}
	
	
	public static short[][] myEvents=new short[2][1];
	private static short[][] gameOneData=null;
	public static short[] getShortOneData(int index){
		if(index<gameOneData.length)return gameOneData[index];
		return null;
	}
	/**
	 * Here id is the gameData slot and index is the sheet within it; null is returned when the
	 * slot is not a CommData[] or the sheet does not exist.
	 */
	public static CommData getIndexCommData(int id,int index){
		//先拿表，在拿一个Excel
		if(gameData[id] instanceof CommData[]){
			CommData[] temp=getCommData(id);
			if(temp!=null&&index<temp.length)return temp[index];
		}
		return null;
	}
	/**
	 * Here index is the gameData slot and id is a row of its first sheet. addResChapter asks for
	 * row 7 of slot id, and addBinToManage asks for row id of slot 0, the same table getSpriteData
	 * reads.
	 */
	public static short[] getIndexData(int id,int index){
		//先拿表，在拿行
		CommData[] cmds=getCommData(index);
		short[] temp=null;
		if(cmds!=null)temp=cmds[0].data_shorts[id];
		return temp;
	}
	/**
	 * Returns 0, not an error, when the row is missing or id is past its end.
	 */
	public static short getIndexShortOneData(int id,int index){
		short[] temp=getShortOneData(index);
		if(temp!=null&&id<temp.length)return temp[id];
		return 0;
	}
	/**
	 * Same range mapping as getImageDir with a "c" added before the extension; for example, id 605
	 * maps to /man/5c.png.
	 */
	public static String getChangeImageDir(int id){
		String name;
		if(id<ManImage){
			name="/ui/"+id+"c"+".png";
		}else 
			if(id<MapImage){
			name="/man/"+(id-ManImage)+"c"+".png";
		}else 
			if(id<SpeicalImage){
			name="/map/"+(id-MapImage)+"c"+".png";
		}else 
		name="/menu/"+(id-SpeicalImage)+"c"+".png";
		return name;
	}
	/**
	 * Subtracts the range base so each folder uses local numbers; for example, id 4012 maps to
	 * /menu/12.png.
	 */
	public static String getImageDir(int id){
		String name;
		if(id<ManImage){
			name="/ui/"+id+".png";
		}else 
			if(id<MapImage){
			name="/man/"+(id-ManImage)+".png";
		}else 
			if(id<SpeicalImage){
			name="/map/"+(id-MapImage)+".png";
		}else 
		name="/menu/"+(id-SpeicalImage)+".png";
		return name;
	}
	//获得切割后的图像
	public static ImageData getChangeImage(int id,MyGraphics g){
		if(id>=img.length)return null;
		if(img[id] ==null){
			String name=getChangeImageDir(id);
			ImageData temp=null;
			try{
				temp=JFile.loadImage(name,g);
			}catch(Exception e){
				System.out.println("加载资源："+name+"出错了.");
			}
			if(temp!=null){
				img[id]=temp;
				img[id].setId(100000+id);
				return temp;
			}
		}
		return img[id];
	}
	
	/**
	 * Returns the base offset of the range id falls in; for example, 2500 gives MapImage (2000).
	 * getImage adds this base to a changePic entry to get an absolute slot.
	 */
	public static int getImageType(int id){
		int imageType=0;
		if(id<Manage.ManImage){
			imageType=Manage.UIImage;
		}else 
			if(id<Manage.MapImage){
			imageType=Manage.ManImage;
		}else 
			if(id<Manage.SpeicalImage){
			imageType=Manage.MapImage;
		}else 
			imageType=Manage.SpeicalImage;
		return imageType;
	}
	
	/**
	 * Per img slot, either null or a short[6] whose element 0 is the id of the cut file that holds
	 * the picture; filled by initChangePic and initChangePic2.
	 */
	public static short[][] changePic=null;
	public static ImageData[] img=new ImageData[5000];
	public static ImageData[] rgbImg=null;
	//获得图像
	public static ImageData getImage(int id,MyGraphics g){
		if(GameControlCom.iptvType==0&&changePic==null){
			changePic=new short[img.length][];
		}
		// This bound check comes before any changePic lookup, so an id of img.length or more never
		// indexes that table.
		if(id >= img.length)
			return null;
		else if(changePic!=null&&changePic[id]!=null){
			return getChangeImage(changePic[id][0]+getImageType(id), g);
		}
		if(img[id] ==null){
			String name=getImageDir(id);
			ImageData temp=null;
			try{
				temp=JFile.loadImage(name,g);
			}catch(Exception e){
				System.out.println("加载资源："+name+"出错了.");
			}
			if(temp!=null){
				img[id]=temp;
				img[id].setId(id);
				return temp;
			}
		}
		return   img[id];
	}

	/**
	 * Every slot holds whatever JFile.getThisSheetValue returned; getters then cast it to
	 * CommData[], short[][] or int[][]. A multi-sheet file fills consecutive slots, which is why
	 * the passive skill table is read as skillData+1 (41) after the active one at 40.
	 */
	public static Object[] gameData=new Object[200];
	public static Object[] scriptData=null;
	public static Object[] widgetLocalData=null;
	
	/**
	 * Finds the row range for id in slot 43, then searches the passive table (41) for the row with
	 * that state id whose offset from the range start equals level, so level 0 is the first row.
	 * Ids below 1000 return null.
	 */
	public static CommData getSkillCommData(int id,int level){
		if(id<1000||id<1000)return null;
		CommData cmds=getCommDataForOneExcel(43);
		short data[][]=cmds.data_shorts;
		CommData allData[]=getCommData(41);
		int start=0,over=0;
		for(int i=0;i<data.length;i++){
			if(cmds.data_shorts[i][0]==id){
				start=cmds.data_shorts[i][1];
				over=cmds.data_shorts[i][2];
				break;
			}
		}
		for(int i=start;i<=over;i++){
			if(allData[i].dat_short[2]==id&&level==i-start){
				return allData[i];
			}
		}
		return null;
	}
	
	/**
	 * Here id is a row of the skill table. Int slot 2 becomes column 2 times 10000 plus the row;
	 * for example, a value of 3 on row 15 gives 30015. Int slot 1 is column 5 times 1000 divided
	 * by Windows.waitTimes.
	 */
	public static Skill getOneSkill(int id,boolean passive){
		Skill skill=new Skill();
		Pub.setBooleanData(skill.data_byte, 1, passive);
		if(passive){
			Pub.setIntData(skill.data_int, 2,Skill.getAllShortData(null,(short)id,(byte)2,true)*10000+id);
			Pub.setShortData(skill.data_short, 1, (short)id);
			Pub.setShortData(skill.data_short, 2, (short)-1);
			Pub.setIntData(skill.data_int, 3,-1);
			Pub.setIntData(skill.data_int, 1, Skill.getAllShortData(null,(short)id,(byte)5,true)*1000/Windows.waitTimes);
			Pub.setIntData(skill.data_int, 0, 0);
			Pub.setBooleanData(skill.data_byte, 0, true);
		}else{
			Pub.setIntData(skill.data_int, 2,Skill.getAllShortData(null,(short)id,(byte)2,false)*10000+id);
			Pub.setShortData(skill.data_short, 1, (short)id);
			Pub.setShortData(skill.data_short, 2, (short)-1);
			Pub.setIntData(skill.data_int, 3,-1);
			// Active skills overwrite the -1 just stored in short slot 2 with column 20 of their
			// row.
			Pub.setShortData(skill.data_short, 2, Skill.getAllShortData(null,(short)id,(byte)20,false));
			Pub.setIntData(skill.data_int, 1, Skill.getAllShortData(null,(short)id,(byte)5,false)*1000/Windows.waitTimes);
			Pub.setIntData(skill.data_int, 0, 0);
			Pub.setBooleanData(skill.data_byte, 0, true);
		}
		return skill;
	}
	
	/**
	 * In a pack, element 0 holds the name list and element i+1 holds the bytes for name i. Only
	 * names starting with 'p' are images; the number after the 'p' is added to MapImage, so "p7"
	 * is stored at img[2007].
	 */
	public static void addAllMapResChapter(){
		Vector v= JFile.doByteToString("/map.pak");
		if(v!=null){
			System.out.println("加载map集合");
			String[] res=JFile.getFileName((byte[])v.elementAt(0));
		for(int i=0;i<res.length;i++){
			if(res[i].charAt(0)=='p'){
				int id=Integer.parseInt(res[i].substring(1));
				addImageToManage((byte[])v.elementAt(i+1), id, MapImage);
			}
		}
		}
	
	}
	
	/**
	 * Returns before the /uio.pak step when /ui.pak is missing. On Android with Pub.resId other
	 * than 0 and 11, images from /uio.pak are written into the same UI slots afterwards, so they
	 * replace any entries that share an id.
	 */
	public static void addAllUIResChapter(){
		Vector v= JFile.doByteToString("/ui.pak");
		String[] res;
		if(v!=null){
			System.out.println("加载ui集合");
			 res=JFile.getFileName((byte[])v.elementAt(0));
		for(int i=0;i<res.length;i++){
			if(res[i].charAt(0)=='p'){
				int id=Integer.parseInt(res[i].substring(1));
				addImageToManage((byte[])v.elementAt(i+1), id, UIImage);
			}
		}
		}else return;
		//加载ui组合集合
		if(Pub.isAndroid()&&Pub.resId!=0&&Pub.resId!=11){
		v= JFile.doByteToString("/uio.pak");
		if(v!=null){
			res=JFile.getFileName((byte[])v.elementAt(0));
			for(int i=0;i<res.length;i++){
				if(res[i].charAt(0)=='p'){
					int id=Integer.parseInt(res[i].substring(1));
					addImageToManage((byte[])v.elementAt(i+1), id, UIImage);
				}
			}
			}
		}
	}
	
	/**
	 * Names starting with 'w' are sprite data passed to addBinToManage, and names starting with
	 * 'p' are images stored from ManImage upward. loadAllRes is set only when the pack exists.
	 */
	public static void addAllManResChapter(){
		Vector v= JFile.doByteToString("/man.pak");
		if(v!=null){
			System.out.println("加载man集合");
		String[] res=JFile.getFileName((byte[])v.elementAt(0));
		loadAllRes=true;
		for(int i=0;i<res.length;i++){
			if(res[i].charAt(0)=='w'){
				int id=Integer.parseInt(res[i].substring(1));
				addBinToManage((byte[])v.elementAt(i+1), id);
			}else
				if(res[i].charAt(0)=='p'){
				int id=Integer.parseInt(res[i].substring(1));
				addImageToManage((byte[])v.elementAt(i+1), id, ManImage);
			}
		}
		}
	}
	/**
	 * Fills only empty sprite slots. Row id of the slot-0 table picks the parser: -1 builds a
	 * SpriteData from the bytes, anything else builds an MSpriteData from the same bytes.
	 */
	private static void addBinToManage(byte[] spTemp,int id){
		SpriteData sp=null;
		if(spriteDatas[id]==null){
			short[] temps=getIndexData(id,0);
		
			if(temps[0]==-1){
				if(spTemp!=null){
					sp=new SpriteData();
					if(id>=400){
						sp.initUIAni(spTemp);
					}else sp.init(spTemp);
					spriteDatas[id]=sp;
				}	
			}else{
				MSpriteData data=MSpriteLoader.loadMSprite("/man/"+id+".bin",spTemp,true,true);
				data.id=(short)id;
				data.anuNums=(short)id;
				spriteDatas[id]=data;
			}
		}
	}
	
	/**
	 * start is the range base (UIImage, ManImage or MapImage) added to the pack-local id.
	 */
	private static void addImageToManage(byte[] data,int id,int start){
		ImageData imgs=JFile.createImage(data);
		img[start+id]=imgs;
	}
	/**
	 * Row 7 of the first sheet in slot id lists chapter pack numbers; only the first pack clears
	 * the resources recorded before it.
	 */
	public static void addResChapter(int id){
		short[] ids=getIndexData(7, id);
		if(ids!=null)
			for(int i=0;i<ids.length;i++){
				if(i==0)
					addOneResChapter(ids[i],true,true);
				else 
					addOneResChapter(ids[i],true,false);
			}
	}
	
	/**
	 * With delBefore set, clears every img and spriteDatas slot named in all recorded lists. The
	 * number after 'p' or 'w' is used directly as the index, with no range base added, and names
	 * starting with 'd' are skipped. Then /c<index>.pak is read, and its name list is recorded
	 * when add is true.
	 */
	public static void addOneResChapter(int index,boolean add,boolean delBefore){
		if(delBefore){
			//清除之前加载的资源
			for(int i=0;i<hasAddObject.size();i++){
				String[] resd=(String[])hasAddObject.elementAt(i);
				for(int m=0;m<resd.length;m++){
					if(resd[m].charAt(0)=='d')continue;
					if(resd[m].charAt(0)=='p'){
						int id=Integer.parseInt(resd[m].substring(1));
						img[id]=null;
					}else if(resd[m].charAt(0)=='w'){
						int id=Integer.parseInt(resd[m].substring(1));
						spriteDatas[id]=null;
					}
				}
			}
		}
		Vector datas=JFile.doByteToString("/c"+index+".pak");
		if(datas!=null){
			int id=0;
			String[] res=JFile.getFileName((byte[])datas.elementAt(0));
			for(int i=1;i<datas.size();i++){
				if(res[id].charAt(0)!='d'){
					if(res[id].charAt(0)=='p'){
						Integer.parseInt(res[id].substring(1));
					}else res[id].charAt(0);
				}
				id++;
			}
			if(add)hasAddObject.addElement(res);
		}
	}
	
	public static Goods getThisIdGoodsFromMyGoods(int id){
		return null;
	}
	
	/**
	 * id -1 yields a fresh zero-filled short[4]. Otherwise the row comes from the HD table (slot
	 * 10) or the small table (slot 13); null is returned when the table is missing or id is past
	 * its end.
	 */
	public static short[] getOneUIData(int id){
		short[] ss=null;
		if(id==-1){
			ss=new short[4];
		}else{
			CommData[] cmd;
			if(GameControlCom.isHD)cmd=getCommData(uiImageData);
			else cmd=getCommData(uiImageData_Small);
			if(cmd!=null){
				CommData cmdOne=cmd[0];
				if(cmdOne.data_shorts!=null&&id<cmdOne.data_shorts.length)ss=cmdOne.data_shorts[id];
			}
		}
		return ss;
	}
	
	/**
	 * Creates the goods array with a single Vector the first time; only goods[0] is used.
	 */
	public static void addGoods(Goods goods){
		if(Manage.goods==null){
			Manage.goods=new Vector[1];
			Manage.goods[0]=new Vector();
		}
		addGoods(goods,Manage.goods[0]);
	}
	
	
	private static void addGoods(Goods goods,Vector v){
		if(goods.isRepeat()){
			for(int i=0;i<v.size();i++){
				Goods g=(Goods)v.elementAt(i);
				if(g.getId()==goods.getId()){
					return;
				}
			}
		}
	}
	
	public void delGoods(Goods goods,int num){
		if(Manage.goods!=null)delGoods(goods,num,Manage.goods[0]);
	}
	
	private void delGoods(Goods goods,int num,Vector v){
		for(int i=0;i<v.size();i++){
			Goods g=(Goods)v.elementAt(i);
			if(g.getId()==goods.getId())break;
		}
	}
	
	/**
	 * Returns the whole first row of the addStrategy table whose column 0 equals mapId, or null.
	 */
	public static short[] getMapResId(int mapId){
		short [][]temp=getData(addStrategy);
		if(temp!=null)
			for(int i=0;i<temp.length;i++){
				if(temp[i][0]==mapId)return temp[i];
			}
		return null;
	}
	
	/**
	 * Calls renewImage on every cached image in img and rgbImg, then renews the font texture.
	 */
	public static void setRenewImage(){
		for(int i=0;i<img.length;i++){
			if(img[i]!=null)
			img[i].renewImage();
		}
		if(rgbImg!=null)
		for(int i=0;i<rgbImg.length;i++){
			if(rgbImg[i]!=null)
			rgbImg[i].renewImage();
		}
		JFont.jfont.font.renewTexture();
	}
	
	/**
	 * Linear search of the monster table for the first row whose dat_short[0] equals id; returns
	 * null when there is no match or no table.
	 */
	public static CommData getMapDataToFigure(int id){
		CommData data=null;
		CommData[] data1=getCommData(monsterList);
		if(data1!=null)
			for(int i=0;i<data1.length;i++){
				if(data1[i].dat_short[0]==id)return data1[i];
			}
		return data;
	}
	
	/**
	 * cor 0 leaves res unchanged and -20 gives 0. A value above 10000 multiplies by
	 * (cor%10000+10); for example, res 50 with cor 10005 gives 750. Otherwise res is scaled by
	 * cor/10, so cor 15 turns 50 into 75.
	 */
	public static int getCorrect(int res,int cor){
		if(cor!=0){
			if(cor==-20)return 0;
			if(cor>10000)res*=cor%10000+10;
			else if(cor>20000)res=cor%10000;
			else if(cor>30000)res+=cor%10000;
			else if(cor==-10)return 1;
			else res=res*(cor%10000)/10;
		}
		return res;
	}
	
	/**
	 * Releases the image through setNull and empties the slot, so the next getImage reloads it
	 * from file.
	 */
	public static void setImageNull(int id){
		if(img[id]!=null)img[id].setNull();
		img[id]=null;
	}
	
	public static void setChangeImageNull(int id){
		if(img[id]!=null)img[id].setNull();
		img[id]=null;
	}
	
	//根据特殊数据得到Figure
	public static Figure setMapDataToFigure(Figure fig,CommData data){
		if(data!=null){
			int[] nums={0,0,0,0,0,0};
			short[] set=gameIndexData[0].dat_short;
			for(int i=0;i<set.length;i++){
				int index=Math.abs(set[i]);
				if(index<1000){//byte 
					if(set[i]>0){
						Pub.setByteData(fig.data_byte,index, data.dat_byte[nums[0]]);
					}
					nums[0]++;
				}else if(index<2000){//short
					if(set[i]>0)
						Pub.setShortData(fig.data_short, index%1000, data.dat_short[nums[1]]);
					nums[1]++;
				}else if(index<3000){//int
					if(set[i]>0)
						Pub.setIntData(fig.data_int, index%1000, data.dat_int[nums[2]]);
						nums[2]++;
				}
			}
			// Finds the row of data in the monster table by reference and stores its index in
			// short_dbRowId; a CommData that is not in that table leaves the field unchanged.
			CommData[] datas=getCommData(20);
			for(int i=0;i<datas.length;i++){
				if(data==datas[i]){
					Pub.setShortData(fig.data_short, Figure.short_dbRowId,(short)i);
					break;
				}
			}
		}else fig=null;
		return fig;
	}
	
	/**
	 * occ 0 returns the figure unchanged. Unlike setMapDataToFigure, the correction value is taken
	 * at the layout position i rather than from a per-kind counter, and any entry of 0 or more,
	 * including 0, is applied through getCorrect to the field's current value.
	 */
	public static Figure setFigureOccupationCorrectData(Figure fig,int occ){
		if(occ!=0){
			CommData data[]=Manage.getCommData(Manage.occupationCorrectData);
			CommData dataOne=data[occ];
			short[] set=gameIndexData[2].dat_short;
			int index;
			for(int i=0;i<set.length;i++){
				index=Math.abs(set[i]);
				if(index<1000){//byte 
					if(set[i]>-1)
					Pub.setByteData(fig.data_byte, index,(byte)getCorrect(Pub.getByteData(fig.data_byte,index),dataOne.dat_short[i]));
				}else if(index<2000){//short
					if(set[i]>-1)
					Pub.setShortData(fig.data_short,index%1000,(short)getCorrect(Pub.getShortData(fig.data_short,index%1000),dataOne.dat_short[i]));
				}else if(index<3000){//int
						if(set[i]>-1)
						Pub.setIntData(fig.data_int, index%1000, getCorrect(Pub.getIntData(fig.data_int,index%1000),dataOne.dat_short[i]));
				}
			}
		}
		return fig;
	}
	
	/**
	 * Reads step, level and occupation from the figure itself before rebuilding it.
	 */
	public static Figure initFigure(Figure fig){
		 return initFigure(fig, Pub.getByteData(fig.data_byte,Figure.byte_step), Pub.getShortData(fig.data_short,Figure.short_level),
		 Pub.getByteData(fig.data_byte,Figure.byte_occupation));
	}
	
	public static Figure initFigureOnlyForData(Figure fig){
		 return initFigureOnlyForData(fig, Pub.getByteData(fig.data_byte,Figure.byte_step), Pub.getShortData(fig.data_short,Figure.short_level),
		 Pub.getByteData(fig.data_byte,Figure.byte_occupation));
	 }
	
	
	 
	 //人物通过阶乘数据和职业修正得到属性
	 public static Figure initFigureOnlyForData(Figure fig,int step,int level,int occ){
		Pub.getByteData(fig.data_byte,Figure.byte_type);
		//当前excel 和根据数据表定义的数据区间
		CommData data[]=getCommData(step+100);
		System.out.println("阶乘 -"+step+"  "+level+"  "+occ);
		// Rows are 1-based by level: level 1 reads row 0, so level must be at least 1.
		CommData dataOne=data[level-1];
		short[] set=gameIndexData[1].dat_short;
		int[] nums={0,0,0,0,0,0};
		int index;
		for(int i=0;i<set.length;i++){
			index=Math.abs(set[i]);
			if(index<1000){//byte 
				// Byte entries copy when the layout value is 0 or more, while short and int
				// entries copy only when it is above 0.
				if(set[i]>=0){
				Pub.setByteData(fig.data_byte, index,dataOne.dat_byte[nums[0]]);
				}
				nums[0]++;
			}else if(index<2000){//short
				if(set[i]>0)
					Pub.setShortData(fig.data_short, index%1000, dataOne.dat_short[nums[1]]);
					nums[1]++;
			}else if(index<3000){//int
					if(set[i]>0)
						Pub.setIntData(fig.data_int, index%1000, dataOne.dat_int[nums[2]]);
					nums[2]++;
			}
		}
		//职业修正数据
		fig=setFigureOccupationCorrectData(fig, occ);
		return  fig;
	 }
	 
	/**
	 * Fills stats, marks the figure with no time limit (-1), learns skills only if it has none,
	 * then runs the post-learning refresh.
	 */
	public static Figure initFigure(Figure fig,int step,int level,int occ){
	 fig=initFigureOnlyForData(fig, step, level, occ);
	 Pub.setShortData(fig.data_short, Figure.short_liveForTime,(short)-1);
	 monsterStudySkill(fig,step,level,occ);
	 //更新被动技能
	 return doStudySkillAfter(fig);
	}
	
	/**
	 * maxHp and maxMp are read only after renewPassiveSkill and renewBuff have run, so HP and MP
	 * are filled to whatever maxima those calls leave.
	 */
	public static Figure doStudySkillAfter(Figure fig){
		Skill.renewPassiveSkill(fig);
		
		fig.setBakMe();
		Buff.renewBuff(fig);
		Pub.setIntData(fig.data_int,Figure.int_hp, Pub.getIntData(fig.data_int,Figure.int_maxHp));
		Pub.setIntData(fig.data_int,Figure.int_mp, Pub.getIntData(fig.data_int,Figure.int_maxMp));
		Pub.setIntData(fig.data_int,Figure.int_startTime, -1);
		Pub.setBooleanData(fig.data_byte,Figure.byte_visible, true);
		return fig;
	}
	
	/**
	 * Active skills go first because that call replaces mySkill with a new Vector, while the
	 * passive call appends to it.
	 */
	private static void monsterStudySkill(Figure fig,int step,int level,int occ){
		if(fig.mySkill==null||fig.mySkill.size()<=0){
			monsterStudySkill(fig,occ,false,level);
			monsterStudySkill(fig,occ,true,level);
		}
	}
	
	/**
	 * For each skill id after element 0, finds its row range in slot 43; when several entries
	 * match, the last one wins. Rows are scanned from the highest down, and the first row whose
	 * required level (column 4) is at most level and whose cost is -1 is learned. For example,
	 * with range 10..14, level 12 and required levels 1,5,10,15,20, row 12 is learned.
	 */
	public static void monsterStudySkill(Figure fig,int occ,boolean passive,int level){
		short skillIds[]=getThisOccupationSkill(occ, passive);
		if(!passive)fig.mySkill=new Vector();
		else if(fig.mySkill==null)fig.mySkill=new Vector();
		CommData cmd=getCommDataForOneExcel(43);
		short allSkillDataIndex[][]=cmd.data_shorts;
		CommData[] cmds;
		if(passive)cmds=getCommData(41);
		else cmds=getCommData(40);
		//	可以进行学习的技能ID
		for(int i=1;i<skillIds.length;i++){
			if(skillIds[i]==-1)continue;
			int start=0;
			int over=0;
			for(int m=0;m<allSkillDataIndex.length;m++){
				if(allSkillDataIndex[m][0]==skillIds[i]){
					start=allSkillDataIndex[m][1];
					over=allSkillDataIndex[m][2];
				}
			}
			//通过数据获得当前技能的最大等级
			for(int m=over;m>start-1;m--){
				//可以学习的技能ID 数据
				int moneys;
				//花费方式
				if(cmds[m].dat_short[2]>=999)moneys=cmds[m].dat_int[0];
				else moneys=cmds[m].dat_int[3];
				if(level>=cmds[m].dat_short[4]&&moneys==-1){
					//学习技能
                   Skill skill=getOneSkill(m,passive);
                   System.out.println(Pub.getShortData(fig.data_short, Figure.short_dbId)+"  技能数据表行数 - "+m+"  技能类型ID "+skillIds[i]+"  id="+skill.getId()+"  "+level+"   "+cmds[m].dat_short[4]+"");
                   fig.mySkill.addElement(skill);
					break;
				}
			}
		}
	}
	
	/**
	 * Looks up the first row for stateId in slot 43; ids below 1000 use the active table and
	 * others the passive one. Level 1 maps to that first row. Null is returned when the row would
	 * pass the table's end or belongs to another state id.
	 */
	public static Skill getOneSkill(int stateId,int level){
		int index=-1;
		boolean passive=true;
		CommData cmd=getCommDataForOneExcel(43);
		short allSkillDataIndex[][]=cmd.data_shorts;
		for(int i=0;i<allSkillDataIndex.length;i++){
			if(allSkillDataIndex[i][0]==stateId){
				index=allSkillDataIndex[i][1];
				break;
			}
		}
		if(index==-1){
			System.out.println("没有找到 -"+stateId+"    "+level);
			return null;
		}
		CommData[] cmds;
		if (stateId<1000){
			passive=false;
			cmds=getCommData(40);
		}else cmds=getCommData(41);
		if(index+level-1>=cmds.length)return null;
		if(Pub.getShortData(cmds[index+level-1].dat_short, 2)!=stateId)return null;
		return getOneSkill(index+level-1, passive);
	}
	
	/**
	 * row is a 0-based offset inside the stateId's range; ids above 999 read the passive table at
	 * skillData+1.
	 */
	public static CommData getSkillDataOneRow(int row,int stateId){
		CommData[] cmd;
		if(stateId>999)cmd=getCommData(skillData+1);
		else cmd=getCommData(skillData);
		CommData cmds=getCommDataForOneExcel(Manage.skillStateStart);
		short data[][]=cmds.data_shorts;
		int start=0,over=0;
		for(int i=0;i<data.length;i++){
			if(cmds.data_shorts[i][0]==stateId){
				start=cmds.data_shorts[i][1];
				over=cmds.data_shorts[i][2];
				break;
			}
		}
		for(int i=start;i<=over;i++){
			//   stateid  一致，级别也要一致
			if(cmd[i].dat_short[2]==stateId&&row==i-start)return cmd[i];
		}
		return null;
	}
	
	/**
	 * Returns the first row whose column 2 equals stateId, or -1.
	 */
	public static int getSkillDataRowByStateId(int stateId){
		CommData[] cmds;
		if(stateId>999)cmds=getCommData(skillData+1);
		else cmds=getCommData(skillData);
		for(int i=0;i<cmds.length;i++){
			CommData cmd=cmds[i];
			if(cmd.dat_short[2]==stateId)return i;
		}
		return -1;
	}
	
	/**
	 * Only element 0 is used; addGoods creates it and isIHaveThisIdEqu reads it.
	 */
	public static Vector[] goods=null;
	public static Equipment comEqu[]=new Equipment[2];
	
	
	public static Vector myTask=new Vector();
	public static Vector myGoods=new Vector();
	
	
	//获取指定界面ID的按钮数据
	public static CommData[] getWidButtonCD(int uiId,int index){
		CommData[] cmd;
		
		if(GameControlCom.isHD)cmd=getCommData(index);
		else cmd=getCommData(index);
		Vector v=new Vector();
		for(int i=0;i<cmd.length;i++){
			if(cmd[i].dat_short[0]==(short)uiId)v.addElement(cmd[i]);
		}
		CommData[] temp=new CommData[v.size()];
		v.copyInto(temp);
		return temp;
	}
	
	
	//获取指定界面ID的按钮数据
	public static CommData[] getUIButtonCD(int uiId){
		CommData[] cmd;
		if(GameControlCom.isHD)cmd=getCommData(Manage.NetGame_Widget);
		else cmd=getCommData(Manage.NetGame_Widget_Small);
		Vector v=new Vector();
		for(int i=0;i<cmd.length;i++){
			if(cmd[i].dat_short[0]==(short)uiId)v.addElement(cmd[i]);
		}
		CommData[] temp=new CommData[v.size()];
		v.copyInto(temp);
		return temp;
	}
	
	//获取指定界面ID的按钮范围数据
	public static short[][] getUIButton(int uiId){
		CommData cmd;
		if(GameControlCom.isHD)cmd=getCommDataForOneExcel(Manage.uiRange);
		else cmd=getCommDataForOneExcel(Manage.uiRange_Small);
		Vector v=new Vector();
		short[][]datas=cmd.data_shorts;
		for(int i=0;i<datas.length;i++){
			if(datas[i]!=null&&datas[i][0]==(short)uiId){
				short[] data=new short[datas[i].length];
				System.arraycopy(datas[i], 0, data, 0, data.length);
				v.addElement(data);
			}
		}
		short[][] temp=new short[v.size()][];
		v.copyInto(temp);
		return temp;
	}
	
	public final static short GoodsZones=122;
	
	/**
	 * A level beyond the table's row count returns 100000000; otherwise column 5 of row level-1 is
	 * used. For example, with 10 rows, level 11 gives 100000000.
	 */
	public static int getThisLevelExps(int level){
		CommData[]coms=getCommData(Manage.level_for_me);
		int exps=0;
		if(level>coms.length)exps=100000000;
		else {
			exps= coms[level-1].dat_int[5];
			System.out.println("当前等级经验是："+exps);
		}
		return exps;
	}
	
	//判断自己是否有该编号的装备
	public static Equipment isIHaveThisIdEqu(int id){
		if(goods!=null&&!goods[0].isEmpty()){
			for(int i=0;i<goods[0].size();i++){
				Equipment equ=(Equipment)goods[0].elementAt(i);
				if(equ.getId()==id)return equ;
			}
		}
		return null;
	}
	
	/**
	 * Does nothing when iptvType is 1. Reads 14-byte records (seven shorts) from the .bin3 file in
	 * the folder chosen by start. Each record is a picture id, a short that is not kept, then five
	 * values stored at [1..5]; element 0 is set to the file id. For example, 28 available bytes
	 * give two records.
	 */
	public static void initChangePic2(int id,int start){
		DataInputStream in = null;
		if(GameControlCom.iptvType==1)return;
		if(changePic==null){
			changePic=new short[img.length][];
		}
		if(start==ManImage){
			in=JFile.loadFileForStream("/man/"+id+".bin3");
			System.out.println(in+"    /man/"+id+".bin3");
		}else 
			if(start==MapImage){
			in=JFile.loadFileForStream("/map/"+id+".bin3");
		}else 
			if(start==SpeicalImage){
			in=JFile.loadFileForStream("/menu/"+id+".bin3");
		}else 
			if(start==UIImage){
			in=JFile.loadFileForStream("/ui/"+id+".bin3");
		}
		if(in!=null)
			try {
				int max=in.available();
				short picId;
				for(int i=0;i<max/14;i++){
					picId=in.readShort();//Id
					changePic[picId+start]=new short[6];
					in.readShort();
					changePic[picId+start][0]=(short)id;
					changePic[picId+start][1]=in.readShort();
					changePic[picId+start][2]=in.readShort();
					changePic[picId+start][3]=in.readShort();
					changePic[picId+start][4]=in.readShort();
					changePic[picId+start][5]=in.readShort();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
	}
	
	
	/**
	 * Same flow as initChangePic2 with .bin2 files and 12-byte records (six shorts): only four
	 * values are stored at [1..4], and element 5 stays 0.
	 */
	public static void initChangePic(int id,int start){
		DataInputStream in = null;
		if(GameControlCom.iptvType==1)return;
		if(changePic==null){
			changePic=new short[img.length][];
		}
		if(start==ManImage){
			in=JFile.loadFileForStream("/man/"+id+".bin2");
			System.out.println(in+"    /man/"+id+".bin2");
		}else 
			if(start==MapImage){
			in=JFile.loadFileForStream("/map/"+id+".bin2");
		}else 
			if(start==SpeicalImage){
			in=JFile.loadFileForStream("/menu/"+id+".bin2");
		}else 
			if(start==UIImage){
			in=JFile.loadFileForStream("/ui/"+id+".bin2");
		}
		if(in!=null)
			try {
				int max=in.available();
				short picId;
				for(int i=0;i<max/12;i++){
					picId=in.readShort();//Id
					changePic[picId+start]=new short[6];
					in.readShort();
					changePic[picId+start][0]=(short)id;
					changePic[picId+start][1]=in.readShort();
					changePic[picId+start][2]=in.readShort();
					changePic[picId+start][3]=in.readShort();
					changePic[picId+start][4]=in.readShort();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
	}
	
	/**
	 * The skill tables must be loaded before initSkillRowStart, which indexes slots 40 and 41. The
	 * AI list, stories and strings are read only while still empty. The block guarded by
	 * gameIndexData being null loads the map and goods configs, the optional extra class and all
	 * resource packs, and runs only while gameIndexData is still null.
	 */
	public static void initGameConfig(){
		initData(level_for_me,"/step.fat");
		if(GameControlCom.isEng)initData(skillData,"/sk_eng.fat");
		else initData(skillData,"/sk.fat");
		initSkillRowStart();
		Vector v;
		if(AIData.aiData.size()==0){
			v=JFile.readFileData("/ai.dat");
			if(v!=null){
				for(int i=0;i<v.size();i++){
					AIData.aiData.addElement((short[][])JFile.getFileData((byte[])v.elementAt(i)));
				}
			}
		}
		initData(monsterList,"/monster.fat");
		initData(beFlyPos,"/coordinates.fat");
		// The same file is also loaded later at slot MapConfig (55); initData skips a call only
		// when the target slot is already filled.
		initData(mapEventIdList,"/MapConfig.fat");
		// Pointer-capable devices read /plot.fat or the English version; other devices read
		// /plot_key.fat.
		if(storys!=null&&storys.size()==0){
			if(Windows.isCanPoint){
				if(GameControlCom.isEng)storys=JFile.getStorys("/plot_eng.fat");
				else storys=JFile.getStorys("/plot.fat");
			}else storys=JFile.getStorys("/plot_key.fat");
		}
		JFile.readTask("/task.fat");
		if(gameData[allString]==null){
			if(GameControlCom.isEng)v=JFile.readMultiFileData("/str_eng.fat");
			else v=JFile.readMultiFileData("/str.fat");
			if(v!=null){
				gameData[allString]=JFile.getThisSheetValue((byte[])v.elementAt(0));
				if(v.size()>1)gameData[allString_key]=JFile.getThisSheetValue((byte[])v.elementAt(1));
				else gameData[allString_key]=gameData[allString];
			}
		}
		initData(addStrategy,"/add.dat");
		if(gameIndexData==null){
			v=JFile.readMultiFileData("/copy.fat");
			if(v!=null){
				// Three layout rows are expected; only the first CommData of each sheet is kept.
				gameIndexData=new CommData[3];
				for(int i=0;i<v.size();i++){
					gameIndexData[i]=JFile.getThisSheetValue((byte[])v.elementAt(i))[0];
				}
			}
			initData(MapConfig,"/MapConfig.fat");
			initData(GoodsConfig,"/goods.fat");
			// The class is looked up by name; when it exists, it is cast to Manage_Other and its
			// initOther is run.
			Object obj=GameControlCom.getThisClass("com.privozo.data.Manage_two");
			if(obj!=null)((Manage_Other)obj).initOther();
			addAllManResChapter();
			addAllMapResChapter();
			addAllUIResChapter();
		}
	}
	
	/**
	 * Logo data follows the same two-sheet rule as the strings: the key-mode sheet falls back to
	 * the first one. The UI table lands at slot 10, animation rows at slot 0 (read by
	 * getSpriteData), and widgets and screen plugins at 130 and 150.
	 */
	public static void initGameConfigData(){
		if(logoData==null){
			Vector v=JFile.readMultiFileData("/cf.fat");
			if(v!=null){
				logoData=JFile.getThisSheetValue((byte[])v.elementAt(0));
				if(v!=null&&v.size()>1)logoData_key=JFile.getThisSheetValue((byte[])v.elementAt(1));
				else logoData_key=logoData;
			}
		}
		if(GameControlCom.isEng)initData(uiImageData,"/ui_eng.fat");
		else initData(uiImageData,"/ui.fat");
		initData(0,"/ani.fat");
		initData(NetGame_Widget,"/wd.fat");
		initData(NetGame_ScreenPlugins,"/pad.fat");
		if(!GameControlCom.afterAdd)initGameConfig();
	}
	
	//把文件中的各个表依次放到startId开始的位置
	public static void initData(int startId,String file){
		if(gameData[startId]==null){
			Vector v=JFile.readMultiFileData(file);
			if(v!=null){
				for(int i=0;i<v.size();i++){
					gameData[i+startId]=JFile.getThisSheetValue((byte[])v.elementAt(i));
				}
			}
		}
	}
	
	//统计每个技能状态ID在技能表中的起止行：{状态ID,开始行,结束行}
	public static void initSkillRowStart(){
		Vector v=new Vector();
		CommData[] cmd=getCommData(40);
		if(cmd==null)return;
		short start=0;
		short curStateId=-1;
		for(int i=0;i<cmd.length;i++){
			short stateId=cmd[i].dat_short[2];
			if(curStateId!=stateId){
				if(curStateId!=-1)v.addElement(new short[]{curStateId,start,(short)(i-1)});
				curStateId=stateId;
				start=(short)i;
			}
		}
		// Closes the last run; an empty table still adds {-1,0,-1}.
		v.addElement(new short[]{curStateId,start,(short)(cmd.length-1)});
		cmd=getCommData(41);
		start=0;
		curStateId=-1;
		for(int i=0;i<cmd.length;i++){
			short stateId=cmd[i].dat_short[2];
			if(curStateId!=stateId){
				if(curStateId!=-1)v.addElement(new short[]{curStateId,start,(short)(i-1)});
				curStateId=stateId;
				start=(short)i;
			}
		}
		v.addElement(new short[]{curStateId,start,(short)(cmd.length-1)});
		CommData cmds=new CommData();
		cmds.data_shorts=new short[v.size()][];
		v.copyInto(cmds.data_shorts);
		// The list is wrapped as a single-sheet CommData so getCommDataForOneExcel(43) returns it.
		gameData[43]=new CommData[]{cmds};
	}

	public static boolean isDrawFont=false;
	
	/**
	 * Set by addAllManResChapter once /man.pak has been read.
	 */
	public static boolean loadAllRes=false;
	
}
