/*
 * Builds and runs the game's popup panels (menus, settings, hints, skill and upgrade lists, shop),
 * with one variant for each id constant. An init method picked by id loads the panel size from
 * Manage.getOneUIData and centres the panel in the window. It also loads a button table into
 * point, with a parallel pointPress array. The paint methods draw a background chosen by id plus
 * content from that table, and the pointer handlers hit-test the same rows and pass each row's
 * order code through doFire. The cur and curPoint values set by taps feed renewSkill and
 * renewPlayerLevel, which rewrite the text areas.
 */
package com.privozo.ui.myswing;

import com.privozo.data.CommData;
import com.privozo.data.Figure;
import com.privozo.data.Manage;
import com.privozo.engine.Player;
import com.privozo.game.Game;
import com.privozo.game.MyGame;
import com.privozo.game.Windows;
import com.privozo.game.com.GameControlCom;
import com.privozo.ui.Component;
import com.privozo.ui.special.UIPressedDown;
import com.privozo.ui.text.TextArea;
import com.privozo.util.JDraw;
import com.privozo.util.MyGraphics;
import com.privozo.util.Pub;

import java.util.Vector;

/**
 * The byte constants below are the values of id; each one picks the init, background and content
 * branches used for the panel.
 */
public class UIMenu extends Component {
	public static final byte Menu = 10;

	public static final byte SkillList = 11;

	public static final byte Config = 13;

	public static final byte Help = 14;

	public static final byte About = 15;

	public static final byte Exit = 16;
	
	public static final byte Record_Read=17;
	
	public static final byte Record_Save=18;
	
	public static final byte Hint=19;
	public static final byte Shop=20;
	public static final byte Record_Save_Read=21;
	/**
	 * 选择关卡界面
	 */
	public static final byte Choose_Road=23;
	/**
	 * 波结束技能
	 */
	public static final byte WaveOverList=24;
	/**
	 * 游戏结束界面
	 */
	public static final byte Over=25;
	/**
	 * 通过
	 */
	public static final byte Pass=26;
	public static final byte AddHp=27;
	/**
	 * 角色升级
	 */
	public static final byte UpLevel=28;
	/**
	 * 记录
	 */
	public static final byte ScoreList=29;
	public static final byte HintMoney=30;
	/**
	 * 通用型提示窗口
	 */
	public static final byte HintBox=31;

	/**
	 * 钻石不足欢迎购买
	 */
	public static final byte HintBoxMoney=33;
	public static final byte SecondHint=34;
    public static final byte timeHint=35;
    public static final byte hint1=36;
    public static final byte hint2=37;
    public static final byte hint3=38;
    public static final byte hint4=40;
    public static final byte hint5=41;
    public static final byte hint6=42;
    public static final byte attack_type=39;
	/**
	 * Button table with one short[] row per element: [1] is a tag marking special rows, [2] is an
	 * image id or -1 when hidden, [3]..[6] are x, y, width and height relative to the panel, [7]
	 * is the order code for doFire, [8] is the value copied into cur on a tap or -1, and [9] is 1
	 * to skip the row. paintHint reads a different layout.
	 */
	public short[][] point = null;

	public static final byte HintBoxUsed=32;
	public static final byte Config_CloseButton=22;
	public static final byte newExit=43;
	
	public short[] actions = null;

	public short[] valuesImage = null;

	public boolean vertical = false;

	public TextArea text = null;
	public TextArea otherText=null;
	public Vector gameAnimal = new Vector();

	/**
	 * Five CommData entries built by addSKill, one per skill slot; renewSkill overwrites the slot
	 * it shows.
	 */
	public Vector skills = null;
	/**
	 * Vector given to initObject; element 0 is an int[] whose [0] becomes titleId.
	 */
	public Vector scores = null;
	public int titleId = 0;
	/**
	 * Counts press events since the last release; only the first one (value 1) is handled, so
	 * repeats do nothing until pointerReleased or resetRepeat zeroes it.
	 */
	public int pdtime = 0;
	/**
	 * Row index of the last button hit; renewSkill reads it.
	 */
	public int curPoint = 0;

	/**
	 * Parallel to point. A value of 0 means the row draws normally; a nonzero value (set to times
	 * on a press) marks it pressed until hasPressed clears it, and paintButton skips such rows.
	 */
	public byte[] pointPress = null;

	/**
	 * Drawn by paintFigure in the row tagged -2; while null, that row draws nothing.
	 */
	public Figure fig = null;

	/**
	 * Only stores id; layout comes later from init() or init(String), depending on the id.
	 */
	public UIMenu(int id) {
		this.id = (short) id;
	}

	@Override
	public void init() {
		if (id == UIMenu.Menu) {
			initMenu();
		}
		else if (id == UIMenu.SkillList) {
			initSkillList();
		} else if (id==UIMenu.Config_CloseButton||id == UIMenu.Config) {
			initConfig();
		} else if (id == UIMenu.UpLevel) {
			initUpLevel();
		} else if (id == UIMenu.WaveOverList) {
			initWaveOverList();
		}else if (id==UIMenu.timeHint) {
			initTimeHint();
		}else if (id==UIMenu.hint1||id==UIMenu.hint2||id==UIMenu.hint3||id==UIMenu.hint4||id==UIMenu.hint5||id==UIMenu.hint6) {
			initTeachHint();
		}else if (id==UIMenu.attack_type) {
			initTeachHint();
		}else if (id==UIMenu.Shop) {
			initShop();
		}
	}
    public void initShop(){
    	short[] udata=Manage.getOneUIData(178);
		left=(getUIWindowWidth()-udata[2])/2;
		top=(getUIWindowHeight()-udata[3])/2;
		width=udata[2];
		height=udata[3];
		// HintMoney (30) borrows the button table of AddHp (27); for Shop the id's own table is
		// used.
		if (id==30) {
			point = Manage.getUIButton(27);
		}else {
			point = Manage.getUIButton(id);
		}
		pointPress = new byte[point.length];
    }
    /**
     * Adds five entries, each looked up with the type id of passive slot 0 and the stored level of
     * slots 1 to 5 taken modulo MyGame.ck. renewSkill later replaces the entry it shows with one
     * built from that slot's own type.
     */
    public void addSKill(){
		skills=new Vector();
		skills.addElement(getSkillCommData(MyGame.getGamePassiveSkillTypeId(0), 
				Game.gameData.dat_short[MyGame.short_skill_1_level] % MyGame.ck));
		skills.addElement(getSkillCommData(MyGame.getGamePassiveSkillTypeId(0), 
				Game.gameData.dat_short[MyGame.short_skill_2_level] % MyGame.ck));
		skills.addElement(getSkillCommData(MyGame.getGamePassiveSkillTypeId(0), 
				Game.gameData.dat_short[MyGame.short_skill_3_level] % MyGame.ck));
		skills.addElement(getSkillCommData(MyGame.getGamePassiveSkillTypeId(0), 
				Game.gameData.dat_short[MyGame.short_skill_4_level] % MyGame.ck));
		skills.addElement(getSkillCommData(MyGame.getGamePassiveSkillTypeId(0), 
				Game.gameData.dat_short[MyGame.short_skill_5_level] % MyGame.ck));
    }
	/**
	 * Uses the same frame data (50) as the skill list. setCurWavePlayer(1) hides the player rows
	 * from index 1 that the round count has not opened. text must come from a row tagged -1 before
	 * renewPlayerLevel writes into it.
	 */
	public void initUpLevel() {
		short[] udata = Manage.getOneUIData(50);
		left = (getUIWindowWidth() - udata[2]) / 2;
		top = (getUIWindowHeight() - udata[3]) / 2;
		width = udata[2];
		height = udata[3];
		point = Manage.getUIButton(id);
		pointPress = new byte[point.length];
		setCurWavePlayer(1);
		text = initText(null, -1, text);
		renewPlayerLevel();
	}

	public void addUpAnimal(int index){
    }

	public void init(String s) {
		if (id == UIMenu.Help) {
			initHelp();
		} else if (id == UIMenu.About) {
			initHelp();
		} else if (id == UIMenu.Exit||id==UIMenu.newExit||id==UIMenu.AddHp||id==UIMenu.ScoreList
				||id==UIMenu.Over||id==UIMenu.Pass||id==UIMenu.HintBox||id==UIMenu.HintBoxMoney||id==UIMenu.HintBoxUsed||id==UIMenu.HintMoney) {
			initHelp(s);
		} else if (id == UIMenu.Hint||id==UIMenu.SecondHint) {
			initHint(s);
		}
	}
    public void initHelp(String s){
    	short[] udata=Manage.getOneUIData(72);
    	if(!GameControlCom.isHD){
			udata=Manage.getOneUIData(74);
		}
    	left=(getUIWindowWidth()-udata[2])/2;
		top=(getUIWindowHeight()-udata[3])/2;
		width=udata[2];
		height=udata[3];
		if (id==30) {
			point = Manage.getUIButton(27);
		}else {
			point = Manage.getUIButton(id);
		}
		pointPress = new byte[point.length];
		text = initText(s, -1, text);
    }
	/**
	 * Builds a TextArea in the first row whose tag [1] equals zid, wrapped to [5] by [6] and
	 * placed at [3],[4]; its limit area spans the whole window from 0,0. With no such row, the
	 * passed-in area is returned unchanged, so a panel without a text row keeps null.
	 */
	private TextArea initText(String s, int zid, TextArea texts) {
		int index = -1;
		for (int i = 0; i < point.length; i++) {
			if (point[i][1] == zid) {
				index = i;
				break;
			}
		}
		if (index != -1) {
			texts = new TextArea();
			// A null string becomes a single space, so the area is created blank.
			texts.setString(s == null ? " " : s, 0, 0, point[index][5],
					point[index][6]);
			texts.changeArea(new short[] { point[index][3], point[index][4],
					point[index][5], point[index][6] });
			short[] area = new short[4];
			area[2] = (short) getUIWindowWidth();
			area[3] = (short) getUIWindowHeight();
			texts.setLimitArea(area);
		}
		return texts;
	}

	public void initObject(Vector obj) {
		// Only the wave-over list takes objects; the panel is rebuilt from scratch so the new
		// title applies.
		if (id == UIMenu.WaveOverList) {
			scores = obj;
			int[] t = (int[]) scores.elementAt(0);
			titleId = t[0];
			initWaveOverList();
		}
	}

	/**
	 * Hides (sets [2] to -1) the four skill rows from start that the round count has not opened.
	 * Round 1 hides all four, round 2 shows only start, round 3 shows two, round 4 shows three,
	 * and round 5 or later shows all. Rows start..start+3 must exist.
	 */
	public void setCurWaveSkill(int start) {
		if (Game.gameData.dat_byte[MyGame.byte_Cur_Rounds] == 1) {
			point[start][2] = -1;
			point[start + 1][2] = -1;
			point[start + 2][2] = -1;
			point[start + 3][2] = -1;
		} else if (Game.gameData.dat_byte[MyGame.byte_Cur_Rounds] == 2) {
			point[start + 1][2] = -1;
			point[start + 2][2] = -1;
			point[start + 3][2] = -1;
		} else if (Game.gameData.dat_byte[MyGame.byte_Cur_Rounds] == 3) {
			point[start + 2][2] = -1;
			point[start + 3][2] = -1;
		} else if (Game.gameData.dat_byte[MyGame.byte_Cur_Rounds] == 4) {
			point[start + 3][2] = -1;
		}
	}

	/**
	 * Same scheme for three player rows: round r shows the first r of them, so round 3 or later
	 * shows all three.
	 */
	public void setCurWavePlayer(int start) {
		if (Game.gameData.dat_byte[MyGame.byte_Cur_Rounds] == 1) {
			point[start][2] = -1;
			point[start + 1][2] = -1;
			point[start + 2][2] = -1;
		} else if (Game.gameData.dat_byte[MyGame.byte_Cur_Rounds] == 2) {
			point[start + 1][2] = -1;
			point[start + 2][2] = -1;
		} else if (Game.gameData.dat_byte[MyGame.byte_Cur_Rounds] == 3) {
			point[start + 2][2] = -1;
		}
	}

	private void initWaveOverList() {
		short[] udata = Manage.getOneUIData(53);
		left = (getUIWindowWidth() - udata[2]) / 2;
		top = (getUIWindowHeight() - udata[3]) / 2;
		width = udata[2];
		height = udata[3];
		point = Manage.getUIButton(id);
		pointPress = new byte[point.length];
		addSKill();
		// 需要关闭掉没有上阵的角色的显示、技能
		int start = 0;
		// Player rows follow the row tagged 1 and skill rows follow the row tagged 3. If a tag is
		// missing, start keeps its previous value (0, or the player start for the skill search).
		for (int i = 0; i < point.length; i++) {
			if (point[i][1] == 1) {
				start = i + 1;
				break;
			}
		}
		setCurWavePlayer(start);
		for (int i = 0; i < point.length; i++) {
			if (point[i][1] == 3) {
				start = i + 1;
				break;
			}
		}
		setCurWaveSkill(start);
		// otherText goes in the row tagged -1 and text in the row tagged -2; renewPlayerLevel
		// fills otherText here and renewSkill fills text.
		otherText=initText(null, -1, otherText);
		text=initText(null, -2, text);
		renewPlayerLevel();
		renewSkill();
	}

	@Override
	public void endOfAnimation(Player player) {
	}

	@Override
	public int getSelectedIndex() {
		return cur;
	}

	@Override
	public Object getSelectedObject() {
		return null;
	}

	/**
	 * Draws each visible, unpressed row at its offset. Rows tagged -210 and -211 instead draw the
	 * crystal and coin counts (modulo MyGame.cz) as digits, with [2] used as the digit image.
	 */
	public void paintButton(MyGraphics g, int ax, int ay) {
		if (point != null) {
			for (int i = 0; i < point.length; i++) {
				if (point[i][2] != -1) {
					if (pointPress[i] == 0) {
						if (point[i][1] == -210) {
							JDraw.drawNumbers(g, Game.gameData.dat_int[MyGame.int_crystal] % MyGame.cz,
									point[i][2], point[i][3] + ax, point[i][4]
											+ ay);
						} else if (point[i][1] == -211) {
							JDraw.drawNumbers(g, Game.gameData.dat_int[MyGame.int_coins] % MyGame.cz,
									point[i][2], point[i][3] + ax, point[i][4]
											+ ay);
						} else {
							short[] udata = Manage.getOneUIData(point[i][2]);
							JDraw.drawImage(g, point[i][2], point[i][3] + ax,
									point[i][4] + ay);
						}
					}
				}
			}
		}
	}

	/**
	 * Of rows 0 and 1, only the row indexed by the stored attack type is drawn, centred in its
	 * box. For a 100-wide box and a 60-wide image the x offset is (100-60)/2 = 20. Rows from 2 on
	 * are drawn unless they are both hidden and pressed.
	 */
	public void paintAttack(MyGraphics g, int ax, int ay) {
		int index = Game.gameData.dat_byte[MyGame.byte_attack_type];
		short[] udata = Manage.getOneUIData(point[index][2]);
		JDraw.drawImage(g, point[index][2], point[index][3] + ax
				+ (point[index][5] - udata[2]) / 2, point[index][4] + ay
				+ (point[index][6] - udata[3]) / 2);
		for (int i = 2; i < point.length; i++) {
			if (point[i][2] != -1 || pointPress[i] == 0) {
				udata = Manage.getOneUIData(point[i][2]);
				JDraw.drawImage(g, point[i][2], point[i][3] + ax, point[i][4] + ay);
			}
		}
	}
	/**
	 * Rows 0 and 1 are the sound and music marks, each drawn only while that channel is on; the
	 * rows from 2 on follow the same rule as in paintAttack.
	 */
	public void paintConfig(MyGraphics g, int ax, int ay) {
		if (!Pub.closeSound) {
			short[] udata = Manage.getOneUIData(point[0][2]);
			JDraw.drawImage(g, point[0][2], point[0][3] + ax
					+ (point[0][5] - udata[2]) / 2, point[0][4] + ay
					+ (point[0][6] - udata[3]) / 2);
		}
		if (!Pub.closeMusic) {
			short[] udata = Manage.getOneUIData(point[0][2]);
			JDraw.drawImage(g, point[1][2], point[1][3] + ax
					+ (point[1][5] - udata[2]) / 2, point[1][4] + ay
					+ (point[1][6] - udata[3]) / 2);
		}
		for (int i = 2; i < point.length; i++) {
			if (point[i][2] != -1 || pointPress[i] == 0) {
				short[] udata = Manage.getOneUIData(point[i][2]);
				JDraw.drawImage(g, point[i][2], point[i][3] + ax, point[i][4] + ay);
			}
		}
	}
	/**
	 * Paints at the given offset without the window fill that paint(g) adds.
	 */
	public void addPaint(MyGraphics g, int ax, int ay){
		paint(g, ax, ay);
	}

	@Override
	public void paint(MyGraphics g, int ax, int ay) {
	
		// The first chain picks the background image by id and the second picks the content
		// painter; any id not named in the second chain falls to paintButton.
		if (id == UIMenu.Menu) {
			JDraw.drawImage(g, 98, ax, ay);
		} else if (id == UIMenu.SkillList) {
			JDraw.drawImage(g, 50, ax, ay);
		} else if (id == UIMenu.UpLevel) {
			JDraw.drawImage(g, 43, ax, ay);
		}  else if (id == UIMenu.WaveOverList) {
			JDraw.drawImage(g, 53, ax, ay);
		} else if (id==Config_CloseButton||id == UIMenu.Config) {
			JDraw.drawImage(g, 73, ax, ay);
		} else if (id == UIMenu.Help) {
			JDraw.drawImage(g, 175, ax, ay);
		} else if (id == UIMenu.About) {
			JDraw.drawImage(g, 72, ax, ay);
		} else if(id==UIMenu.Over||id==UIMenu.Pass||id==UIMenu.HintBox||id==UIMenu.HintMoney||id==UIMenu.HintBoxMoney||id==UIMenu.HintBoxUsed){
			JDraw.drawImage(g, 74, ax, ay);
		} else if(id==UIMenu.newExit||id==UIMenu.AddHp){
			JDraw.drawImage(g, 74, ax, ay);
		}else if (id == UIMenu.Exit||id==Hint) {
			JDraw.drawImage(g, 74, ax, ay);
		} else if(id==UIMenu.ScoreList){
			JDraw.drawImage(g, 88, ax, ay);
		}else if (id==SecondHint) {
			JDraw.drawImage(g, 135, ax, ay);
		} else if (id==timeHint) {
			JDraw.drawImage(g, 189, ax, ay);
		} else if (id==hint1) {
			JDraw.drawImage(g, 148, ax, ay);
		} else if (id==hint2) {
			JDraw.drawImage(g, 149, ax, ay);
		} else if (id==hint3) {
			JDraw.drawImage(g, 150, ax, ay);
		} else if (id==hint4) {
			JDraw.drawImage(g, 163, ax, ay);
		} else if (id==hint5){
			JDraw.drawImage(g, 164, ax, ay);
		}else if (id==hint6){
			JDraw.drawImage(g, 170, ax, ay);
		}else if (id==attack_type){
			JDraw.drawImage(g, 159, ax, ay);
		}else if (id==Shop) {
			JDraw.drawImage(g, 178, ax, ay);
		}
			if (id == UIMenu.SkillList||id==UIMenu.UpLevel) {
				paintSkillList(g, ax, ay);
			} else if (id==UIMenu.Config_CloseButton||id == UIMenu.Config) {
				paintConfig(g, ax, ay);
			} else if (id == UIMenu.WaveOverList) {
				paintWaveOverList(g, ax, ay);
			} else if (id == UIMenu.attack_type) {
				//攻击怪物
				paintAttack(g, ax, ay);
			}else if (id == UIMenu.hint5) {
				paintFigure(g, ax, ay);
			}else{
			paintButton(g, ax, ay);	
		}
		if (text != null) {
			text.paint(g, (short) ax, (short) ay);
		}
		if (otherText != null) {
			otherText.paint(g, (short) ax, (short) ay);
		}
		// These images at left-108 and left+252, top+120 line up with the 80x80 tap zones checked
		// in pointerPressed.
		if (GameControlCom.qid==5) {
		 if (id==UIMenu.Menu) {
			 JDraw.drawImage(g, 187, ax-108, ay+120);
			 JDraw.drawImage(g, 188, ax+252, ay+120);
		}
		}
	}

	@Override
	public void paint(MyGraphics g) {
		// Counts frames up to 10, because pointerPressed ignores taps until then; it then fills
		// the whole window and draws the panel at its centred left and top.
		if (openTimes<10) {
			this.openTimes++;
        }
		JDraw.fillRGBRect(g, 0, 0, getUIWindowWidth(), getUIWindowHeight(), 5);
		paint(g, left, top);
	}
	/**
	 * Rows tagged -3 are always drawn, even while pressed. The row tagged -2 hosts fig, anchored
	 * at the box's horizontal centre and bottom edge; a box at x 10 with width 40 anchors at x 30.
	 */
	public void paintFigure(MyGraphics g, int ax, int ay) {
		for (int i = 0; i < point.length; i++) {
			if (point[i][1] == -3) {
				JDraw.drawImage(g, point[i][2], point[i][3] + ax, point[i][4] + ay);
			} else if (point[i][1] == -2) {
				if (fig != null) {
					fig.paintShadow(g, point[i][3] + (point[i][5] / 2) + ax,
							point[i][4] + point[i][6] + ay);
					fig.paintOnScreen(g, point[i][3] + (point[i][5] / 2) + ax,
							point[i][4] + point[i][6] + ay);
				}
			} else if (point[i][2] != -1) {
				if (pointPress[i] == 0) {
					short[] udata = Manage.getOneUIData(point[i][2]);
					JDraw.drawImage(g, point[i][2], point[i][3] + ax,
							point[i][4] + ay);
				}
			}
		}
	}
	/**
	 * Reads rows as [0] image, [1] x, [2] y, [3] width, [4] height, and centres each image in its
	 * box; paint does not call it.
	 */
	public void paintHint(MyGraphics g,int ax,int ay){
		for (int i = 0; i < point.length; i++) {
		    short[] udata = Manage.getOneUIData(point[i][0]);
			JDraw.drawImage(g, point[i][0], point[i][1] + ax 
					+ (point[i][3] - udata[2]) / 2, point[i][2] + ay
					+ (point[i][4] - udata[3]) / 2);	
		}
	}

	/**
	 * Rows tagged 2 draw at their corner. Other visible rows with [0] != -1 are slots: they get
	 * highlight image 44 when cur equals [8], a centred icon, and badge 69 inside the bottom edge
	 * followed by level digits drawn with image 70.
	 */
	public void paintWaveOverList(MyGraphics g, int ax, int ay) {
		for (int i = 0; i < point.length; i++) {
			if (point[i][2] != -1) {
				if (point[i][1] != 2) {
					if (point[i][0] != -1) {
						if (cur == point[i][8]) {
							short[] udata = Manage.getOneUIData(44);
							JDraw.drawImage(g, 44, point[i][3] + ax
									+ (point[i][5] - udata[2]) / 2, point[i][4]
									+ ay + (point[i][6] - udata[3]) / 2);
						}
						short[] udata = Manage.getOneUIData(point[i][2]);
						JDraw.drawImage(g, point[i][2], point[i][3] + ax
								+ (point[i][5] - udata[2]) / 2, point[i][4]
								+ ay + (point[i][6] - udata[3]) / 2);
						
						udata = Manage.getOneUIData(69);
						// The level shown is the stored value modulo 10000 plus one, so a stored 3
						// shows 4. Rows tagged 3 read dat_short[i+4] and the others read
						// dat_short[i+16].
						int level = 1;
						if (point[i][1] == 3) {
							level += Game.gameData.dat_short[i + 10 - 6] % 10000;
						} else {
							level += Game.gameData.dat_short[i + 16] % 10000;
						}
						JDraw.drawImage(g, 69, point[i][3] + ax, point[i][4]
								+ ay + point[i][6] - udata[3]);
						JDraw.drawNumbers(g, level, 70, point[i][3] + ax
								+ udata[2], point[i][4] + ay + point[i][6]
								- udata[3]);
					}
				
				} else {
					short[] udata = Manage.getOneUIData(point[i][2]);
					JDraw.drawImage(g, point[i][2], point[i][3] + ax, point[i][4]
							+ ay);
				}
			}
		}
	}
	/**
	 * The first s rows (5 in SkillList, 4 in UpLevel) are slots, highlighted when cur equals the
	 * row index itself. Here the badge sits just below the box rather than inside it, and the
	 * level comes from dat_short[10+i] or dat_short[16+i].
	 */
	public void paintSkillList(MyGraphics g, int ax, int ay) {
		for (int i = 0; i < point.length; i++) {
			if (point[i][2] != -1 && point[i][9] != 1) {
				int s=5;
				if (id==UIMenu.UpLevel) {
					s=4;
				}
				if (i<s) {
					if (point[i][0] != -1) {
						if (cur == i) {
							short[] udata = Manage.getOneUIData(44);
							JDraw.drawImage(g, 44, point[i][3] + ax
									+ (point[i][5] - udata[2]) / 2, point[i][4]
									+ ay + (point[i][6] - udata[3]) / 2);
						}
						short[] udata = Manage.getOneUIData(point[i][2]);
						JDraw.drawImage(g, point[i][2], point[i][3] + ax
								+ (point[i][5] - udata[2]) / 2, point[i][4]
								+ ay + (point[i][6] - udata[3]) / 2);
						
						udata = Manage.getOneUIData(69);
						int level = 1;
						if (id==SkillList) {
							level += Game.gameData.dat_short[i
									+ 10] % 10000;
						} else {
							level += Game.gameData.dat_short[16
									+ i] % 10000;
						}
						JDraw.drawImage(g, 69, point[i][3] + ax, point[i][4]
								+ ay + point[i][6]);
						JDraw.drawNumbers(g, level, 70, point[i][3] + ax
								+ udata[2], point[i][4] + ay + point[i][6]);
					}
				
				} else {
					short[] udata = Manage.getOneUIData(point[i][2]);
					JDraw.drawImage(g, point[i][2], point[i][3] + ax, point[i][4]
							+ ay);
				}
			}
		}
	}

	@Override
	public boolean keyPressed(int keyCode, int keyAction) {
		return true;
	}

	/**
	 * The row's [7] code decides the action; the panel itself is passed along so the handler can
	 * act on it.
	 */
	public void doFire(int index) {
		uimanage.deal.doDefineOrder(point[index][7], this);
	}

	private CommData getSkillCommData(int skill_type, int skill_level) {
		return Manage.getSkillDataOneRow(skill_level, skill_type);
	}

	/**
	 * Treats cur as the player index. For cur 1 it shows string 49 (cur+48), then the cost from
	 * MyGame.getUpLevel, then string 52; a cost of -1 shows string 19 instead. The result goes to
	 * text on UpLevel and to otherText elsewhere, so that area must already exist.
	 */
	public void renewPlayerLevel() {
	    int i=Game.gameData.dat_short[16+cur]%10000;
		int start = cur+48;
		StringBuffer temp = new StringBuffer();
		
			int coins = MyGame.getUpLevel(cur);
			if (coins == -1) {
				temp.append(Manage.getIndexString(19));
			} else {
				temp.append(Manage.getIndexString(start));
				temp.append(coins);
				temp.append(Manage.getIndexString(52));
			}
			
		
		if (id == UIMenu.UpLevel) {
			text.setString(temp.toString(), text.area[0],
					text.area[1], text.area[2], text.area[3]);
		} else {
			otherText.setString(temp.toString(),
					otherText.area[0], otherText.area[1], otherText.area[2],
					otherText.area[3]);
		}
	}

	/**
	 * Maps cur to a skill slot: directly on SkillList, and elsewhere as cur-4 clamped at 0, so cur
	 * 6 gives slot 2. If the last hit row is hidden, the text is blanked and cmdLeft zeroed.
	 * Otherwise the slot's data is reloaded with its own type and stored level (modulo 10000),
	 * cached in skills, and its dat_string[1] is shown.
	 */
	public void renewSkill() {
		int start_skill = cur;
		if (id != SkillList) {
			start_skill -= 4;
			if (start_skill < 0) {
				start_skill = 0;
			}
		}
		MyGame.getSkillIndexCoin(start_skill);
		if (point[curPoint][2] == -1) {
			text.setString(" ", text.area[0], text.area[1], text.area[2],
					text.area[3]);
			cmdLeft=0;
		} else {
			CommData cmds = getSkillCommData(MyGame.getGamePassiveSkillTypeId(start_skill),
					Game.gameData.dat_short[10 + start_skill] % 10000);
			skills.setElementAt(cmds, start_skill);
			CommData cmd = (CommData) skills.elementAt(start_skill);
			String s = cmd.dat_string[1];
			text.setString(s, text.area[0], text.area[1], text.area[2],
					text.area[3]);
			
		}
	}

	private void initHelp() {
		// The default 80 is never kept, because both ids that reach this method replace it with
		// 72.
		int index = 80;
		if (id == UIMenu.Help) {
			index = 72;
		} else if (id == UIMenu.About) {
			index = 72;
		}
		short[] udata = Manage.getOneUIData(index);
		width = udata[2];
		height = udata[3];
		left = (getUIWindowWidth() - width) / 2;
		top = (getUIWindowHeight() - height) / 2;
		point = Manage.getUIButton(id);
		pointPress = new byte[point.length];

	}

	/**
	 * Shared by Config and Config_CloseButton; each loads its own button table by id.
	 */
	private void initConfig() {
		short[] udata = Manage.getOneUIData(73);
		width = udata[2];
		height = udata[3];
		left = (getUIWindowWidth() - width) / 2;
		top = (getUIWindowHeight() - height) / 2;
		point = Manage.getUIButton(id);
		pointPress = new byte[point.length];

	}
	private void initTimeHint() {
		short[] udata = Manage.getOneUIData(74);
		width = udata[2];
		height = udata[3];
		left = (getUIWindowWidth() - width) / 2;
		top = (getUIWindowHeight() - height) / 2;
		point = Manage.getUIButton(timeHint);
		pointPress = new byte[point.length];
	}
	
	/**
	 * hint1 keeps frame 148; the other ids swap in their own frame, and each id loads its own
	 * buttons.
	 */
	private void initTeachHint(){
		short[] udata = Manage.getOneUIData(148);
		if(id==hint2){
			udata=Manage.getOneUIData(149);
		}else if(id==hint3){
			udata=Manage.getOneUIData(150);
		}else if (id==attack_type) {
			udata=Manage.getOneUIData(159);
		} else if (id==hint4) {
			udata=Manage.getOneUIData(163);
		} else if (id==hint5) {
			udata=Manage.getOneUIData(164);
		}else if (id==hint6) {
			udata=Manage.getOneUIData(170);
		}
		
		width = udata[2];
		height = udata[3];
		left = (getUIWindowWidth() - width) / 2;
		top = (getUIWindowHeight() - height) / 2;
		point = Manage.getUIButton(id);
		pointPress = new byte[point.length];
		
	}


	private void initMenu() {
		short[] udata = Manage.getOneUIData(98);
		width = udata[2];
		height = udata[3];
		left = (getUIWindowWidth() - width) / 2;
		top = (getUIWindowHeight() - height) / 2;
		point = Manage.getUIButton(Menu);
		pointPress = new byte[point.length];
	}

	@Override
	public void resetRepeat() {
		pdtime = 0;
	}

	/**
	 * SecondHint uses frame 135, which doClose releases; the other ids use frame 74.
	 */
	private void initHint(String s) {
		short[] udata = Manage.getOneUIData(74);
		if(id==SecondHint){
			udata = Manage.getOneUIData(135);
		}
		left = (getUIWindowWidth() - udata[2]) / 2;
		top = (getUIWindowHeight() - udata[3]) / 2;
		width = udata[2];
		height = udata[3];
		point = Manage.getUIButton(id);
		text = initText(s, -1, text);
		pointPress = new byte[point.length];
	}

	/**
	 * Skill rows from index 1 are hidden by round before renewSkill runs, so a hidden current row
	 * yields blank text.
	 */
	private void initSkillList() {
		short[] udata = Manage.getOneUIData(50);
		left = (getUIWindowWidth() - udata[2]) / 2;
		top = (getUIWindowHeight() - udata[3]) / 2;
		width = udata[2];
		height = udata[3];
		point = Manage.getUIButton(id);
		pointPress = new byte[point.length];
		setCurWaveSkill(1);
		addSKill();
		text = initText(null, -1, text);
		renewSkill();
	}

	public void initPanel_One(int startx, int starty, int num) {
	}

	@Override
	public void doClose() {
		// 提示用的图片
		if (id == SecondHint) {
			Manage.setImageNull(135);
		}
	}

	@Override
	public boolean pointerPressedAfter(int pX, int pY) {
		if (!super.pointerPressed(pX, pY)) {
			for (int i = 0; i < point.length; i++) {
				if (point[i].length<8) {				
				}else {
					if (Pub.isIntersection(pX, pY, 2, 2, left + point[i][3], top
							+ point[i][4], point[i][5], point[i][6])) {
						doFire(i);
						return true;
					}
				}
					
			}
				
		}
		return true;
	}

	@Override
	public boolean pointerPressed(int pX, int pY) {
		// A tap counts only after ten paints and only on the first call since release.
		if (openTimes>=10) {
			pdtime++;
	        if (pdtime == 1) {
	        	// 更多游戏和评分按钮区域
				if (GameControlCom.qid==5) {
					
					// Both zones are checked and the row scan still runs afterwards, so one tap
					// can reach a zone and a button.
					if (Pub.isIntersection(left-108, top+120, 80, 80, pX, pY, 2, 2)) {
			    		GameControlCom.sdk.moreGame();
					}
					if (Pub.isIntersection(left+252, top+120, 80, 80, pX, pY, 2, 2)) {
						GameControlCom.sdk.openSetStar();
					}
				 }
				
	            for (int i = 0; i < point.length; i++) {
	                if(point[i].length < 8){
	                }else{
	                	
	                	// Rows with [9] set to 1 are skipped; a hit also needs a visible image and
	                	// no running UI animation.
	                	if (point[i][9] == 1) {
						} else {
							if (Pub.isIntersection(pX, pY, 2, 2, left + point[i][3], top
									+ point[i][4], point[i][5], point[i][6])
									 && point[i][2] != -1 && !uimanage.hasUIAnimal()) {
								if (point[i][8] != -1) {
									cur = point[i][8];
								}
								curPoint = i;
								short[] udata = Manage.getOneUIData(point[i][2]);
								if (id == SkillList || id == UpLevel || id == WaveOverList) {
									// On the list screens, order codes 1026 and 1017 play sound
									// 118 before the button's own handling.
									if (point[i][7] == 1026
											|| point[i][7] == 1017) {
										Windows.getWindow().frame.playSound(118);
									}
								}
								// When the image data's [4] and [7] are equal, the button fires at
								// once and the scan stops. Otherwise the button is marked pressed,
								// a UIPressedDown is queued at the image's centred position, and
								// the scan goes on.
								if (udata[4] == udata[7]) {
									// 表示按下
									doFire(i);
								} else {
									Windows.getWindow().frame.playSound(109);
									pointPress[i] = (byte) times;
									//点击时的背景
									UIPressedDown uip = new UIPressedDown(pX, pY, 
											left + point[i][3] + ((point[i][5] - udata[2])) / 2, 
											top + point[i][4] + ((point[i][6] - udata[3])) / 2
											, point[i][2], this);
									uip.setIndex(i);
									uimanage.addUIAnimalCom(uip);
									continue;
								}
								return true;
							}
						}
						
	                }
	            }
	        }
		}
		return true;
       
	}

	@Override
	public boolean pointerReleased(int pX, int pY) {
		// Zeroing pdtime lets the next press through.
		pdtime = 0;
		return true;
	}
	
	@Override
	public boolean pointerDragged(int pX, int pY) {
		return pointerPressed(pX, pY);
	}

	@Override
	public void hasPressed(int index) {
		pointPress[index] = 0;
	}
    @Override
	public short[] getIndexPosition(int index) {
		return null;
	}
}
