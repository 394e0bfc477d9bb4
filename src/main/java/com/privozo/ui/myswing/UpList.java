/*
 * Draws and handles a full-window upgrade panel whose buttons, labels and numbers come from UI
 * button table 50, loaded in init. Column 1 of each row in point is a type code: positive codes
 * are tappable buttons, and negative codes pick what paint shows, such as upgrade prices, skill
 * levels, skill effects, tower level and growth. A press marks the row in pointPress, copies
 * column 8 into curx and starts a UIPressedDown animation. hasPressed clears the mark, and
 * pointerPressedAfter sends the row's column 7 order to uimanage.deal. init must run before paint
 * or any pointer method, because those read point.
 */
package com.privozo.ui.myswing;

import com.privozo.data.Buff;
import com.privozo.data.CommData;
import com.privozo.data.Figure;
import com.privozo.data.Manage;
import com.privozo.data.Skill;
import com.privozo.game.Frame;
import com.privozo.game.Game;
import com.privozo.game.MyGame;
import com.privozo.game.com.GameControlCom;
import com.privozo.ui.Component;
import com.privozo.ui.special.UIPressedDown;
import com.privozo.util.JDraw;
import com.privozo.util.MyGraphics;
import com.privozo.util.Pub;

public class UpList extends Component{

	/**
	 * Rows of UI table 50, changed by init and setImagePic; columns are 1 type code, 2 image or
	 * number font, 3 and 4 offset, 5 and 6 width and height, 7 order or icon image, 8 value for
	 * curx.
	 */
	public short[][] point=null;
	public int curChoose=0;//选择的选项
	/**
	 * Set from column 8 of the last accepted press; getSelectedIndex looks at row curx+3.
	 */
	public int curx=0;
	/**
	 * One flag per row of point; while nonzero, paint skips that button's normal image.
	 */
	public byte[] pointPress=null;
	/**
	 * When true, init gives row 10 a different image and order.
	 */
	public boolean next=false;
	
	/**
	 * Placements for the -12 fallback labels, chosen by skill state minus 11: columns 0 and 1
	 * place image 161, columns 4 and 5 place image 162.
	 */
	public int [][] area=
	{
			{350,171,57,55,422,171,255,86},
			{350,284,57,55,423,283,254,86},
	};
	
	public UpList(boolean tower){
		id=50;
		next=tower;
		if(GameControlCom.isHD == false)
		{
			area=new int[][]{
					{170,98,31,31,208,98,120,45},
					{170,166,31,31,208,163,120,45},
			};
		}
	}
	
	@Override
	public void init(){
		if(GameControlCom.sdk!=null)
		GameControlCom.sdk.handRemoveAdv(1);//android广告
		left=0;
		top=0;
		width=getUIWindowWidth();
		height=getUIWindowHeight();
		point=Manage.getUIButton(50);
		// Every button starts unpressed.
		pointPress=new byte[point.length];
		
		if(next){
			point[10][2]=87;
			point[10][7]=1034;
		} else {
			if (GameControlCom.qid == 5) {
				point[10][7] = 1056;
			}
		}
		
		// Must come after getUIButton, since it writes type codes into that table.
		setImagePic();
	}
	
	private CommData getSkillCommData(int id,int level)
	{
		return Manage.getSkillCommData(id, level);
	}
	
	
	/**
	 * 装备隐藏
	 */
	
	public void setImagePic(){
		
		// Hidden rows get type -1, which paint draws nothing for and the second pointerPressed
		// branch excludes. For example, round 2 hides rows 3 and 4 but keeps row 2, and any round
		// above 3 hides none.
		if(curChoose == 0 || curChoose == 1){
			if(Game.gameData.dat_byte[MyGame.byte_Cur_Rounds] == 1){
				point[2][1] = -1;	
				point[3][1] = -1;	
				point[4][1] = -1;
			}else if(Game.gameData.dat_byte[MyGame.byte_Cur_Rounds] == 2){
				point[3][1] = -1;	
				point[4][1] = -1;
			}else if(Game.gameData.dat_byte[MyGame.byte_Cur_Rounds] == 3){
				point[4][1] = -1;
			}
		}
		
		
	}
	
	@Override
	public short[] getIndexPosition(int index) {
		return null;
	}

	@Override
	public int getSelectedIndex() {
		// Returns curx unless row curx+3 holds -1 in column 4.
		return point[curx + 3][4]!=-1?curx:-1;
	}

	@Override
	public Object getSelectedObject() {
		return null;
	}

	@Override
	public void paint(MyGraphics g ){
		paint(g, left,top);
	}

	@Override
	public void paint(MyGraphics g ,int x,int y){
		// The background is drawn first so every row lands on top of it.
		JDraw.drawImage(g, 77, x, y);
		for(int i=0;i<point.length;i++){
			if(point[i][1] > 0 && pointPress[i] == 0){
				JDraw.drawImage(g, point[i][2], point[i][3]+x, point[i][4]+y);
			}else{
				// Codes below -200 are prices or requirements. Test order matters: -210 is caught
				// first, then -201 to -205, then codes below -220; the rest of -206 to -220 fall
				// to the last branch.
				if(point[i][1] < -200){
					int num=0;
					if(point[i][1] == -210){//塔
						num=MyGame.getTowerUpMoney();
						if(num!=-1){
							if(GameControlCom.isHD){
								if(GameControlCom.qid != 7 && GameControlCom.qid != 12 && GameControlCom.qid != 11){
									JDraw.drawImage(g,point[i][7],point[i][3]+x-37,point[i][4]+y);
								}else {
									JDraw.drawImage(g,1, point[i][3]+x-27,point[i][4]+y);
								}
							}else {
								JDraw.drawImage(g,point[i][7],point[i][3]+x-25,point[i][4]+y);
							}
						}
					}else if(point[i][1] > -206){
						// For example, -203 gives dat_short slot 18 and figure slot 2; the stored
						// value modulo 10000, plus one, is the next level.
						int index=Pub.getAbs(point[i][1])-201+16;
						if(point[i][1] != -205){
							num=MyGame.getUpFigurelevelCoin(Game.gameData.dat_short[index]%10000+1, Pub.getAbs(point[i][1])-201);
						}else{
							if(GameControlCom.qid == 4){
								num=MyGame.getUpFigurelevelCoin(Game.gameData.dat_short[index]%10000+1, Pub.getAbs(point[i][1])-201);
							}else {
								if(GameControlCom.qid == 7 || GameControlCom.qid == 12 || GameControlCom.qid == 11){
									num=600;
								}else {
									// Cost steps up every ten control levels, e.g. level 25 gives
									// 24/10+1 = 3.
									num=(Pub.getShortData(Game.control.data_short, Figure.short_level)-1)/10+1;
								}
							}
						}
						if(num > 0){
							if(GameControlCom.isHD){
								if(point[i][1] != -205){
									JDraw.drawImage(g,point[i][7],point[i][3]+x-13,point[i][4]+y);  
								}else {
									if(GameControlCom.qid == 7 || GameControlCom.qid == 12 || GameControlCom.qid == 11){
										JDraw.drawImage(g,17, point[i][3]+x-13,point[i][4]+y);
									}else {
										JDraw.drawImage(g,point[i][7], point[i][3]+x-20,point[i][4]+y);
									}  
								}
							}else {
								if(point[i][1] != -205){
									JDraw.drawImage(g,point[i][7],point[i][3]+x-13,point[i][4]+y-2);  
								}else {
									JDraw.drawImage(g,point[i][7],point[i][3]+x-18,point[i][4]+y-4);  
								}
							}
						}
					}else if(point[i][1] < -220){   //升级技能需要的等级
					
						// For example, -222 gives index 1 and state 11.
						int index=  Pub.getAbs(point[i][1])-221;
						int state = index + 10;
						Skill dataSkill = Skill.getSkillByStateId(state,Game.control);
						if(dataSkill != null){
							num = getNextSkillLevel(index);	
							
							// A -1 skips the rest of the row, so no digits are drawn.
							if(num == -1){
								continue;
							}
						}
						
					}else{
						//升级技能需要的钱数
						int index=Pub.getAbs(point[i][1])-206;
						int state = index + 10;
						Skill dataSkill = Skill.getSkillByStateId(state,Game.control);
						
						if(dataSkill != null){
							
							num = getSkillNum(index,false,true);
							
							if(GameControlCom.isHD){
								if(GameControlCom.qid == 7 || GameControlCom.qid == 12 || GameControlCom.qid == 11){
									JDraw.drawImage(g ,17, point[i][3]+x-13,point[i][4]+y);
								}else {
									JDraw.drawImage(g,point[i][7], point[i][3]+x-20,point[i][4]+y); 
								}
							}else {
								JDraw.drawImage(g,point[i][7], point[i][3]+x-18,point[i][4]+y-4); 
							}
							
						}
					}
					// Shared by all branches below -200; zero or negative values draw nothing.
					if(num > 0){
						JDraw.drawNumbers(g, num, point[i][2], point[i][3]+x,point[i][4]+y);
					}
				}else if(point[i][1] < -100){
					//当前技能等级
					int num=Game.gameData.dat_short[Pub.getAbs(point[i][1])-100]%10000+1;
					drawNum(g, num, x, y, i, true);
				}
				else if(point[i][1]==-12) {//显示buff名字
					// Row i maps to skill state i-10; without that skill, two label images are
					// placed from area row state-11.
					int index=i-20;                          
					int state = index + 10;
					Skill dataSkill = Skill.getSkillByStateId(state, Game.control);
					if(dataSkill != null ){//有技能并升级
						int num = getSkillNum(index,true,false);
						drawNum(g, num, x, y, i, true);
					}else {
						JDraw.drawImage(g, 161, area[state-11][0]+x,area[state-11][1]+y);//加攻加法名
						JDraw.drawImage(g, 162, area[state-11][4]+x,area[state-11][5]+y);//buff持续时间描述名字
					}
				}
				else if(point[i][1]==-13) {//显示效果
					// Row i maps to skill state i-14.
					int index=i-24;                         
					int state = index + 10;
					Skill dataSkill = Skill.getSkillByStateId(state, Game.control);
					if(dataSkill != null ){//有技能并升级
						int num = getSkillNum(index,false,false);
						drawNum(g, num, x, y, i, true);
					}
				}
				else if(point[i][1]==-14) {//显示当前生命
					// Tower level is stored modulo MyGame.ck; the shown level adds one.
					int num=Game.gameData.dat_short[MyGame.short_tower_level]%MyGame.ck+1;
					drawNum(g, num, x, y, i, false);
				}
				else if(point[i][1]==-15) {//显示成长
					int level=Game.gameData.dat_short[MyGame.short_tower_level]%MyGame.ck;
					int num=getTowerUp(level, Figure.int_maxHp);
					drawNum(g, num, x, y, i, false);
				}
				else if(point[i][1]==-16) {//显示塔楼升级金币
					int num=getTowerCoins();
					drawNum(g, num, x, y, i, false);
				}
				else if(point[i][1]==-17) {  //升级大招 
					// Row i maps to state i-15. Digits sit column 5 to the right of the image in
					// font column 6, and 18 pixels lower when isEng is set.
					int index=i-25;                          
					int state = index + 10;
					Skill dataSkill = Skill.getSkillByStateId(state, Game.control);
					if(dataSkill != null ){
						int num = getNextSkill(index);
						if(GameControlCom.isEng)
							{
							if(num != -1) {
								JDraw.drawImage(g,point[i][2], point[i][3]+x, point[i][4]+y);
								JDraw.drawNumbers(g, num, point[i][6], point[i][3]+x+point[i][5], y+18+point[i][4]);
							}
							}
						else {
							if(num != -1) {
						JDraw.drawImage(g,point[i][2], point[i][3]+x, point[i][4]+y);
						JDraw.drawNumbers(g, num, point[i][6], point[i][3]+x+point[i][5], point[i][4]+y);
							}
						}
					}	
				}
			}
		}
		//画金币
		if(GameControlCom.isHD){
			// Totals are shown modulo MyGame.cz. In HD the crystal total is hidden for qid 4, 7,
			// 11 and 12, while the other layout always shows both totals.
			JDraw.drawImage(g, 1, x+30,y+490);
			JDraw.drawNumbers(g, Game.gameData.dat_int[MyGame.int_coins]%MyGame.cz, 39, x+53, y+490);
			if(GameControlCom.qid != 4 && GameControlCom.qid!=7  && GameControlCom.qid != 12 && GameControlCom.qid != 11){
				JDraw.drawImage(g, 145, x+230, y+490);
				JDraw.drawNumbers(g, Game.gameData.dat_int[MyGame.int_crystal]%MyGame.cz, 39, x+267, y+490);
			}
		}else {
			JDraw.drawImage(g, 1, x+13,y+282);
			JDraw.drawNumbers(g, Game.gameData.dat_int[MyGame.int_coins]%MyGame.cz, 39, x+35, y+286);
			JDraw.drawImage(g, 145, x+147, y+286);
			JDraw.drawNumbers(g, Game.gameData.dat_int[MyGame.int_crystal]%MyGame.cz, 39, x+174, y+286);
		}
	}
	//塔楼需要的金币
	public int getTowerCoins() {
		// Table 143 has one row per tower level, and column 9 holds the upgrade price.
		CommData cmd = Manage.getCommDataForOneExcel(143);
		short[][] moneys =cmd.data_shorts;
		int level = Game.gameData.dat_short[MyGame.short_tower_level] % MyGame.ck;

		// A level past the last row returns 0.
		if (level > moneys.length - 1) {// 当前塔升到最高级

			return 0;
		} else {// 未升到最高级
			return moneys[level][9];// 获取该等级的升级所需金币数

		}
	}
	//物品成长
		public int getTowerUp(int level,int index) {
			// Table 111 is indexed by level with no range check.
			CommData[] cmds = Manage.getCommData(111);
			
			// Column 6 is read only for int_addHpOneTime; any other index reads column 2.
			if( index==Figure.int_addHpOneTime){
				return cmds[level].dat_int[6];
			}
			else
			return cmds[level].dat_int[2];// 如果选择的是生命就返回获得的生命，否则就返回第三个元素
		}
	//下个大招的攻加
		public int getNextSkill(int index) {
			// Returns 0 without the skill, and -1 at the last row of table 40 or when the next
			// row's column 2 differs from the current row's.
			int i;
			int state = index + 10;
			Skill dataSkill = Skill.getSkillByStateId(state, Game.control);
			if(dataSkill == null ){
				i=0;
			}else {
				int nextRowId = dataSkill.getDataId() +1;
				CommData[] srcData = Manage.getCommData(40);
				if(nextRowId >= srcData.length ){
					i=-1;
				}else {
					int s1 = Skill.getShortData(dataSkill, dataSkill.getDataId(), (byte) 2);
					int s2 = Skill.getShortData(dataSkill, (short)(dataSkill.getDataId()+1), (byte) 2);
					if(s1 != s2){
						i=-1;
					}
					else {
						// For example, state 10 with column 4 going from 50 to 60 gives 10*2*10 =
						// 200; adding 20 percent of a minimum attack of 150 gives 230.
						if( state==10 ||  state==11 || state==12){
							int old	= Skill.getIntData(dataSkill, dataSkill.getDataId(), (byte) 4);
							int score = Skill.getIntData(dataSkill, (short)(dataSkill.getDataId()+1), (byte) 4);
							if(state== 10){
								score = ( score-old ) *2 * 10;
							}
							else if(state== 11){
								score = ( score-old ) *3 * 10;
							}
							else if(state== 12){
								score = ( score-old ) *3 * 10;
							}
							int per= Skill.getShortData(dataSkill, (short)(dataSkill.getDataId()+1), (byte) 7);
							
							int	damage = Pub.getIntData(Game.control.data_int, Figure.int_minAttack);
							damage = per * damage/100;
							i=score+damage;

						}else {
							Skill.getByteData(dataSkill, dataSkill.getDataId(), (byte) 5);
							// Other states show the next row's column 5 as it is.
							i=Skill.getByteData(dataSkill, (short)(dataSkill.getDataId()+1), (byte) 5);
						}	
					}				
				}
			}
			return i;
		}
		//下一级别
		public int getNextSkillLevel(int index) {
			
			int state = index + 10;
			Skill dataSkill = Skill.getSkillByStateId(state, Game.control);
			if(dataSkill == null){
				return -1;
			}
		    if(dataSkill == null){
				return -1;
			}
			Manage.getSkillDataRowByStateId(state);
			
			// For example, a stored 1205 gives lv 5; row 6 then gives the required level as column
			// 4 modulo 100.
			int lv = ((int)Game.gameData.dat_short[state] % 10000) ;
			
			CommData data = Manage.getSkillDataOneRow(lv+1, state);
			
			int needlevel = data.dat_short[4];
			
			needlevel = needlevel % 100;
			
			return needlevel;
			
		}
		/**
		 * With isMoney, returns the next row's column 3 price, or -1 at the table end. Otherwise
		 * states 10 to 12 give a scaled damage or a buff value, state 13 gives column 5, and other
		 * states or a missing skill give 0.
		 */
		public int getSkillNum(int index,boolean ischange,boolean isMoney) {
			int i=0;
			int stateId = index + 10;
			Skill dataSkill = Skill.getSkillByStateId(stateId, Game.control);
			if(dataSkill == null ){
				i=0;
			}
				if(dataSkill != null){
					if(isMoney) {
						int nextRowId = dataSkill.getDataId() +1;
						CommData[] srcData = Manage.getCommData(40);
						if(nextRowId >= srcData.length ){
							i=-1;
						}else {
							i=Skill.getIntData(dataSkill, (short)(dataSkill.getDataId()+1), (byte) 3);
						}
					}else {
						if(stateId==10||stateId==11||stateId==12){
							// For example, 20 percent of 150 is 30; plus column 4 of 50 gives 80;
							// state 11 triples it to 240, and times 10 gives 2400.
							if(ischange){
								int 	per= Skill.getShortData(dataSkill, dataSkill.getDataId(), (byte) 7);
								int	damage = Pub.getIntData(Game.control.data_int, Figure.int_minAttack);
								damage = per * damage/100;
								damage += Skill.getIntData(dataSkill, dataSkill.getDataId(), (byte) 4);
								if(stateId==10){
									damage*=2;
								}
								else if( stateId==11){
									damage*=3;
								}
								else if( stateId==12){
									damage*=3;
								}
								i=damage*10;
							}
							else {
								// Columns 11 and 12 name the buff and its level; Buff column 2 is
								// shown.
								short buffid= Skill.getShortData(dataSkill, dataSkill.getDataId(),(byte) 11);
								short bufflevle= Skill.getShortData(dataSkill, dataSkill.getDataId(),(byte) 12);
								i= Buff.getShortData(buffid, bufflevle, 2);
								
							}
						}
						else if(stateId==13) {
							i=Skill.getByteData(dataSkill, dataSkill.getDataId(), (byte) 5);
							
						}
					}
					
				}
			return i;
		}

		/**
		 * With xbool, centres the digits in the column 5 width, using a tenth of the font image
		 * width per digit. For example, width 100, font width 120 and a length of 3 give
		 * (100-36)/2 = 32.
		 */
		public void drawNum(MyGraphics g, int num, int x, int y, int i,boolean xbool) {
			int j=0;
			if(xbool){
				j=JDraw.getLength(num);
				int m=Manage.getOneUIData(point[i][2])[2]/10;
				j=(point[i][5]-m*j)/2;
			}
			JDraw.drawNumbers(g, num, point[i][2], point[i][3]+x+j,point[i][4]+y);
		}

	@Override
	public boolean pointerPressedAfter(int xx, int yy) {
		// Only positive-code rows are hit-tested, with a 2x2 probe. The first hit sends its column
		// 7 order and ends the loop; the event is always consumed.
		for (int i = 0; i < point.length; i++) {
			if (point[i][1] > 0
					&& Pub.isIntersection(xx, yy, 2, 2, left + point[i][3],
							top + point[i][4], point[i][5], point[i][6])) {

				uimanage.deal.doDefineOrder(point[i][7], this);
				break;
			}
		}
		return true;
	}

	//取消状态
	@Override
	public void hasPressed(int index) {
		// Lets paint draw this button's normal image again.
		pointPress[index] = 0;
	}

	@Override
	public boolean pointerPressed(int x, int y) {

		for (int i = 0; i < point.length; i++) {
			if (point[i][1] > 0
					&& Pub.isIntersection(x, y, 2, 2, left + point[i][3],
							top + point[i][4], point[i][5], point[i][6])) {

				// Presses are ignored while a UI animation runs, and rows 6 and 7 also need skill
				// states 11 and 12. A hit returns true either way.
				if (uimanage.hasUIAnimal() == false
						&& !(i == 6 && Skill.getSkillIndexByStateId(11, Game.control) == -1 )
						&& !(i == 7 && Skill.getSkillIndexByStateId(12, Game.control) == -1 )) {

					short[] data = Manage.getOneUIData(point[i][2]);

					// Any nonzero value hides the button in paint.
					pointPress[i] = times;

					curx = point[i][8];

					//移动特效
					UIPressedDown uip = new UIPressedDown(x, y, this.left
							+ point[i][3] + (point[i][5] - data[2]) / 2,
							this.top + point[i][4] + (point[i][6] - data[3]) / 2,
							point[i][2], this);
					// The animation, built to centre the image in the button rectangle, is tagged
					// with row i.
					uip.setIndex(i);
					//添加音效
					Frame.playSound(109);
					
					uimanage.addUIAnimalCom(uip);
				}
				return true;
			}
			else if (point[i][1] >-10
					&& !(point[i][1] == -1 && i >= 2 && i <= 4)
					&& Pub.isIntersection(x, y, 2, 2, left + point[i][3],
							top + point[i][4], point[i][5], point[i][6])) {
				//升阶
				int index=Pub.getAbs(point[i][1])-1;
				// Codes -1 to -5 (index 0 to 4) open menu 41 with images 165 to 169 and figures of
				// position type 5, 1, 3, 4, 2; hidden rows 2 to 4 never reach here.
				UIMenu uimenu=new UIMenu(41);
				uimenu.init();
				if (index == 0) {
					uimenu.point[1][2] = 165;
					uimenu.fig = getFigure(5);
				} else if(index == 1) {
					uimenu.point[1][2] = 166;
					uimenu.fig = getFigure(1);
				} else if(index == 2) {
					uimenu.point[1][2] = 167;
					uimenu.fig = getFigure(3);
				} else if(index == 3) {
					uimenu.point[1][2] = 168;
					uimenu.fig = getFigure(4);
				} else if(index == 4) {
					uimenu.point[1][2] = 169;
					uimenu.fig = getFigure(2);
				}
				uimanage.addCom(uimenu);
				return true;
			}
		}

		// A miss still consumes the event.
		return true;
	}
	
	/**
	 * Position types 5, 1, 2, 4 and 3 get rows 402, 202, 352, 252 and 302, and any other value
	 * keeps the default row. Scale 180 is set after init only in HD when qvid and qqid are both 0.
	 */
	public static Figure getFigure(int index) {
		Figure fig = new  Figure();
		Pub.setShortData(fig.data_short,Figure.short_posType, (short) index);
	
		if (index == 5) {
			Pub.setShortData(fig.data_short, Figure.short_dbRowId, (short) 402);
		} else if (index == 1) {
			Pub.setShortData(fig.data_short, Figure.short_dbRowId, (short) 202);
		} else if (index == 2) {
			Pub.setShortData(fig.data_short, Figure.short_dbRowId, (short) 352);
		} else if (index == 4) {
			Pub.setShortData(fig.data_short, Figure.short_dbRowId, (short) 252);
		} else if (index == 3) {
			Pub.setShortData(fig.data_short, Figure.short_dbRowId, (short) 302);
		} 
		fig.init();
		if (GameControlCom.isHD && GameControlCom.qvid==0 && GameControlCom.qqid==0) {
			Pub.setShortData(fig.data_short,Figure.short_scale, (short) 180);
		}
		return fig;
	}

	@Override
	public boolean pointerReleased(int x, int y) {
		// Release and drag are consumed with no action; orders go out from pointerPressedAfter.
		return true;
	}

	@Override
	public boolean pointerDragged(int x, int y) {
		return true;
	}


}
