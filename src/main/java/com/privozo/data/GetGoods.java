/*
 * Short-lived on-screen effects chosen by the mode fixed at construction: a damage number over a
 * figure, a pickup text or icon row, an icon-and-number badge, or a single fading icon. Callers
 * load content with an init or initImage overload, optionally set a motion track with initParams
 * and a position with setXY, then call doFrame and paint each frame. doFrame moves the shared time
 * counter that paint uses to pick offsets, and sets isOver, after which paint draws nothing.
 */
package com.privozo.data;

import com.privozo.game.Windows;
import com.privozo.util.JDraw;
import com.privozo.util.MyGraphics;
import com.privozo.util.Pub;

public class GetGoods {

	public static final byte BLOOD = 0;
	public static final byte GET_GOODS = 1;
	public static final byte Image_And_Num = 2;
	public static final byte Image_one = 3;


	/**
	 * Counts up in Image_And_Num and Image_one modes and down in the others, so BLOOD and
	 * GET_GOODS callers must set a start value themselves.
	 */
	public byte time = 0;

	public byte maxTime = 0;  //特效保存的最大时间

	public byte isOver = 0;	//特效是否结束
	public int nums = 0;	//掉血或掉经验数字
	public short imgId = 0;	//掉落物品的icon或动态icon
	public short numImg = 0; //动态数字的展示图
	public short[] imgIds=null;
	public String con = null;			//提示内容，掉落提示有
	public byte mode = 0;
	public Figure lossHpPos = null;			//当前效果人物所在位置
	public short [][]blood = null;			//动画的偏移
	public short moveSpeed = 2;
	private  int x=0;
	private  int y=0;
	/**
	 * One row per frame, indexed by time: row[0] lifts the drawing by that many pixels and row[1]
	 * is passed as the alpha.
	 */
	private int[][] trackParams=null;		//移动时的参数控制
	boolean  array = false; //是否是多效果
	public GetGoods(byte mode){

		this.mode =  mode;
	}
	/**
	 * 初始化特效展示
	 * @param num   给定的特效值
	 * @param lossHpPos 特效位置
	 */
	public void init(int num ,Figure lossHpPos ){
		this.nums = num;
		this.lossHpPos = lossHpPos;
		// The table is built once and reused by later calls; row k serves time k+1, giving a lift
		// of 0 at time 1, 10 at time 2 and 15 at times 3 to 5.
		if(blood == null){
			blood = new short[5][2];
			blood[0] = new short[2] ;

			blood[1] = new short[2] ;
			blood[1][1] = 10;

			blood[2] = new short[2] ;
			blood[2][1] = 15;

			blood[3] = new short[2] ;
			blood[3][1] = 15;

			blood[4] = new short[2] ;
			blood[4][1] = 15;
		}
	}
	/**
	 * 初始化特效展示   字符串
	 * @param con   提示内容
	 */
	public void init(String con){
		this.con = con;
	}
	/**
	 * 初始化 动态图片
	 * @param imgId 给定的特效ICON
	 */
	public void initImage(int imgId){
		this.imgId = (short) imgId;
	}
	
	/**
	 * 初始化 动态图片
	 * @param imgIds 给定的特效ICON组
	 */
	public void initImage(short[] imgIds ){
		this.imgIds = imgIds;
	}

	/**
	 *  初始化 动态图片
	 * @param imgId 给定的特效ICON
	 * @param  maxTime 动画时间
	 */
	public void initImage(int imgId ,int maxTime){
		this.imgId = (short) imgId;
		this.maxTime = (byte) maxTime;
	}

	/**
	 *  初始化 动态图片(只用于多物品显示)
	 * @param imgIds 给定的特效ICON组
	 * @param nums 数字数值
	 * @param  maxTime 动画时间
	 */
	public void initImage(short[] imgIds ,int nums,int maxTime){
		this.maxTime = (byte) maxTime;
		this.imgIds = imgIds;
		this.nums = nums;
		array = true;
	}

	/**
	 * 初始化显示数字
	 * @param imgId       特效值的Icon
	 * @param NumImg     数字Icon
	 * @param num         数字数值
	 * @param maxTime     动画时间
	 */
	public void initImage(int imgId,int NumImg,int num,int maxTime){
		this.numImg = (short) NumImg;
		this.imgId = (short)imgId;
		this.nums = num;
		this.maxTime = (byte) maxTime;

	}

	public void initParams(int[][] params){
			this.trackParams = params;
	}

	public void setXY(int x,int y){
		this.x=x;
		this.y=y;
	}

	public void paint(MyGraphics g){
		paint(g,x,y);
	}

	public void paint(MyGraphics g,int x,int y){
		if(isOver == 1)	{
			return ;
		}
		if(mode == BLOOD ){
			if(nums > 0){

				JDraw.setClip(g, 0, 0, Windows.width, Windows.height);
				if (nums<100_000_000) { //只计算亿以下的数字。
					// Indexes blood[time-1], so time must be 1 to 5 here; the icon sits 12 px left
					// of the digits and 4 px below them.
					JDraw.drawImage(g, 20, x+blood[time-1][0]-12, y-lossHpPos.getHeight()-blood[time-1][1]+4);
					JDraw.drawNumbers(g, true, String.valueOf(nums), 14, x+blood[time-1][0], y-lossHpPos.getHeight()-blood[time-1][1], x+blood[time-1][0], y-lossHpPos.getHeight()-blood[time-1][1], 110, 14, true);

				}
			}
		}else if (mode == GET_GOODS){
			if ( con != null){
				JDraw.setFullScreen(g);
				// With moveSpeed 2, time 10 draws at height/2-50, and the text rises 2 px per
				// frame as time counts down.
				JDraw.drawString(g, con, Windows.width/2-Pub.font.stringWidth(con)/2, Windows.height/2-70+moveSpeed*time, 0xff00ff);
			}else if(imgIds != null){
				JDraw.setClip(g, 0, 0, Windows.width, Windows.height);
				// imgIds holds triples of image id, x offset from width-120 and upward y offset; a
				// partial last triple is ignored.
				for (int i=0; i<imgIds.length/3; i++) {
					JDraw.drawImage(g, imgIds[i*3], Windows.width-120+imgIds[i*3+1], Windows.height/2-70-imgIds[i*3+2]+moveSpeed*time);
				}
			}
		}else if(mode ==  Image_And_Num){
			if(array){
				short[] iconData = Manage.getOneUIData(imgIds[0]);	//图片背景
				short[] iconData1 = Manage.getOneUIData(imgIds[1]);	//图片
				short[] iconData2 = Manage.getOneUIData(imgIds[2]);	//数字显示背景图片

				int y_b = 0;
				int y_d = 0;
				// Entries 2 and 3 of the UI data serve as width and height: the shorter of icon
				// and digit strip moves down by half the difference, e.g. heights 30 and 20 give
				// y_d = 5.
				if (iconData1[3] > iconData2[3] ) {
					y_d = (iconData1[3] - iconData2[3]) / 2;
				} else {
					y_b = (iconData2[3] - iconData1[3]) / 2;
				}

				if (this.trackParams == null) {
					JDraw.drawImage(g, imgIds[0], x, y + y_b);
					JDraw.drawImage(g, imgIds[1], x + iconData[2], y + y_b);
					JDraw.drawNumbers(g, this.nums, imgIds[2], x + iconData1[2] + iconData[2], y + y_d);
				} else {
					// Only this branch checks the track length; the other branches read
					// trackParams[time] directly, so the track needs at least maxTime rows.
					if (time < trackParams.length) {
						// An id of -1 skips the background, which otherwise sits 7 px above the
						// icon.
						if (imgIds[0] != -1) {
							JDraw.drawImageAlpha(g, imgIds[0], x, y + y_b - trackParams[time][0] - 7, trackParams[time][1]);
						}
						JDraw.drawImageAlpha(g, imgIds[1], x + iconData[2], y + y_b - trackParams[time][0], trackParams[time][1]);
						JDraw.drawNumbers(g, this.nums, imgIds[2], x + iconData1[2] + iconData[2], y + y_d - trackParams[time][0], trackParams[time][1]);
					}
				}
			}else{
				short[] iconData = Manage.getOneUIData(imgId);	//图片背景
				short[] iconData1 = Manage.getOneUIData(numImg);	//图片

				int y_b = 0;
				int y_d = 0;
				if (iconData[3] > iconData1[3] ) {
					y_d = (iconData[3] - iconData1[3]) / 2;
				} else {
					y_b = (iconData1[3] - iconData[3]) / 2;
				}

				if (this.trackParams == null) {
					JDraw.drawImage(g, imgId, x, y + y_b);
					JDraw.drawNumbers(g, this.nums, this.numImg, x + iconData[2], y + y_d);
				} else {

					JDraw.drawImageAlpha(g, imgId, x, y + y_b - trackParams[time][0], trackParams[time][1]);
					JDraw.drawNumbers(g, this.nums, this.numImg, x + iconData[2], y + y_d - trackParams[time][0], trackParams[time][1]);
				}
			}
		}else if(mode ==  Image_one){
			JDraw.drawImageAlpha(g, imgId, x, -(trackParams[time][0]) + y, trackParams[time][1]);
		}
	}

	public void doFrame(){
		if(mode == Image_And_Num || mode == Image_one ){
			time++;
			// A maxTime of 0 ends the effect on the first frame.
			if(time >= maxTime){
				time = maxTime;
				isOver = 1;
			}
		}else{
			time--;
			if(time <= 0){
				time = 0;
				isOver = 1;
			}
		}
	}
	/**
	 * 给定物品掉落
	 */
	public void initString(int id){
		// Row id of data table 11 lists string-table indices, whose strings are joined in order
		// into con for GET_GOODS painting.
		short Data[][] = Manage.getData(11);
		short[] goods = Data[id];
		String name ="";
		for(int i=0;i<goods.length;i++){
			name += Manage.getIndexString(goods[i]);
		}
		if(name != null){
			con = name;
		}
	}

}
