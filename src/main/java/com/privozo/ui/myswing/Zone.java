/*
 * Runs a full-screen screen with four tabs of item lists, a scrollable list for the current tab
 * and four slot panels with details of owned entries. init sizes the screen, loads button geometry
 * and table 150, then calls resetWeapon, which hides owned entries and counts the visible rows.
 * paint draws the tabs, stats, list and slots, using the shared scroll state moved and move.
 * Pointer and doRun handlers update that state, and resetMove then clamps it before resetIndex
 * keeps the selected row visible. curIndex picks the tab, and through it the table curIndex + 150
 * and the row weaponIndex[curIndex].
 */
package com.privozo.ui.myswing;

import com.privozo.game.MyGame;
import com.privozo.data.CommData;
import com.privozo.data.Figure;
import com.privozo.data.Manage;
import com.privozo.engine.Player;
import com.privozo.game.Frame;
import com.privozo.game.Game;
import com.privozo.game.Windows;
import com.privozo.game.com.GameControlCom;
import com.privozo.ui.Component;
import com.privozo.util.JDraw;
import com.privozo.util.MyGraphics;
import com.privozo.util.Pub;

public class Zone extends Component{

	/**
	 * Button rows: [1] is the action type, [2] an image or number style, [3] and [4] an offset
	 * from left and top, [5] and [6] the width and height, and [7] the order passed to
	 * doDefineOrder.
	 */
	public short point[][] = null;
	public byte pointPress[] = null;
	/**
	 * index is the selected visible row, not a table row. moved is the committed scroll offset,
	 * which is zero or negative. move is the offset of the drag in progress. starty is -1 when no
	 * drag has started.
	 */
	public int index = 0,above = 0,move = 0,moved = 0,
	starty = -1;
	
	public CommData cmd = null;
	/**
	 * max is the number of visible list rows, and aindex is the selected slot from 0 to 3.
	 */
	public int max = 10,aindex = 0;

	public Zone() {
		super();
		id = 51;
	}
	
	@Override
	public void init() {
		if(GameControlCom.sdk != null)
			GameControlCom.sdk.handRemoveAdv(1);
		left = 0;
		top = 0;
		width = getUIWindowWidth();
		height = getUIWindowHeight();
		short cmm[] = null;
		
		// Without HD, the screen takes the height of UI image 76 and is centred vertically.
		if(!GameControlCom.isHD) {
			cmm = Manage.getOneUIData(76);
			height = cmm[3];
			top = (getUIWindowHeight() - height)/2;
		}
		
		point = Manage.getUIButton(51);	
		pointPress = new byte[point.length];
		
		cmd = Manage.getCommDataForOneExcel(150);
		
		max = cmd.data_shorts.length;
		cmm = Manage.getOneUIData(101);
		// Each list row is the height of row image 101 plus 10 pixels of spacing.
		piece_h = cmm[3] + 10;
		
		curPlayer = Player.getNewPlayer(397);
		curPlayer.init(null, (short)-1);
		
		resetWeapon();
		
		// When qid is 5 and the frame's UI holds one element with an entry at 10, button 15 issues
		// a different order.
		if(GameControlCom.qid == 5&&Windows.getWindow().frame.ui.getUIsize() == 1
				&&Windows.getWindow().frame.ui.get((short)10) != null){
			point[15][7] = 0x420;
		}
	}
	
	public byte[][] weaponIndex = null;
	public int cmax = 0;
	
	/**
	 * Rebuilds the hidden-entry marks for all four tabs from the owned counts in dat_byte[9..12].
	 * It then sets max to the number of entries not owned in the current tab and cmax to the
	 * number owned. For example, with 6 rows and an owned count of 2, rows 0 and 1 are hidden, so
	 * max is 4 and cmax is 2.
	 */
	public void resetWeapon() {
		if(weaponIndex == null)
			weaponIndex = new byte[4][];
		int dd;
		
		dd = cmax = 0;
		CommData cm = null;
		for(int i = 0;i < 4;i++) {
			cm = Manage.getCommDataForOneExcel(i + 150);
			weaponIndex[i] = new byte[cm.data_shorts.length];
			
			// mark the weapons already owned as hidden from the list
			if(Game.gameData.dat_byte[i + 9] > 0)
				for(int m = Game.gameData.dat_byte[i + 9] - 1;m >= 0;m--) {
					weaponIndex[i][m] = 1;
				}
		}
		
		index = 0;
		dd = 0;
		
		// Only the current tab is counted, so max must be recomputed whenever curIndex changes.
		for(int i = 0;i < weaponIndex[curIndex].length;i++){
			if(weaponIndex[curIndex][i] == 0)
				dd++;
			else
				cmax++;
		}
		
		max = dd;
		moved = 0;
		move = 0;
	}
	
	@Override
	public short[] getIndexPosition(int index) {
		return null;
	}

	@Override
	public int getSelectedIndex() {
		return index;
	}

	@Override
	public Object getSelectedObject() {
		return null;
	}

	@Override
	public void paint(MyGraphics g) {
		paint(g,left,top);
	}
	
	/**
	 * Returns the hero stat shown in slot row index plus one, with the attack values scaled by
	 * ten. Any other index gives 0.
	 */
	public int getProperty(int index) {
		if(index == 0)
			return Pub.getIntData(Game.control.data_int, Figure.int_maxHp) + 1;
		else if(index == 1)
			return Pub.getIntData(Game.control.data_int, Figure.int_minAttack) * 10 + 1;
		else if(index == 2)
			return Pub.getByteData(Game.control.data_byte, Figure.byte_violentAttack) * 10 + 1;
		else if(index == 3)
			return Pub.getIntData(Game.control.data_int, Figure.int_addHpOneTime) + 1;
		return 0;
	}

	@Override
	public void paint(MyGraphics g, int x, int y) {
		short cmm[] = null;
		
		JDraw.drawImage(g, 76, x, y);

		cmm = Manage.getOneUIData(29);
		// Highlight 29 and tab icon curIndex + 30 are centred in the rectangle of button curIndex,
		// so the tab buttons must be rows 0 to 3.
		JDraw.drawImage(g, 29, point[curIndex][3] + x + (point[curIndex][5] - cmm[2])/2, point[curIndex][4] + y + (point[curIndex][6] - cmm[3])/2);
		cmm = Manage.getOneUIData(curIndex + 30);
		JDraw.drawImage(g, curIndex + 30, point[curIndex][3] + x + (point[curIndex][5] - cmm[2])/2, point[curIndex][4] + y + (point[curIndex][6] - cmm[3])/2);
	
		for(int i = 0;i < 4;i++)
			JDraw.drawNumbers(g, getProperty(i), point[i + 4][2],point[i + 4][3] + x, point[i + 4][4] + y);
		
		if(GameControlCom.isHD)
			paintCenter(g, x + 476, y + 87, cmd);
		else
			paintCenter(g, x + 240, y + 43, cmd);
		
		for(int i = 0;i < 4;i++) {
			if(aindex == i) {
				cmm = Manage.getOneUIData(103);
				JDraw.drawImage(g, 103, point[i + 8][3] + x + (point[i + 8][5] - cmm[2])/2, point[i + 8][4] + y - 6);
				cmm = Manage.getOneUIData(i + 114);
				if(GameControlCom.isEng)
					JDraw.drawImage(g, i + 114, point[i + 8][3] + x + (point[i + 8][5] - cmm[2])/2, point[i + 8][4] + y + 78);
				else if(GameControlCom.isHD)
					JDraw.drawImage(g, i + 114, point[i + 8][3] + x + (point[i + 8][5] - cmm[2])/2, point[i + 8][4] + y + 74);
				else
					JDraw.drawImage(g, i + 114, point[i + 8][3] + x + (point[i + 8][5] - cmm[2])/2, point[i + 8][4] + y + 36);
				
				JDraw.drawImage(g, 104, point[i + 8][3] + x + 20, point[i + 8][4] + y + point[i + 8][6] + 48);
				
				// The details show the last owned entry of the selected slot, which is table row
				// dat_byte[i + 9] - 1 of table aindex + 150.
				if(Game.gameData.dat_byte[i + 9] > 0)
				{
					CommData curCmd = Manage.getCommDataForOneExcel(aindex + 150);
					short cda[] = curCmd.data_shorts[Game.gameData.dat_byte[i + 9] - 1];
					if(GameControlCom.isHD)
						cmm = Manage.getCommDataForOneExcel(11).data_shorts[cda[1]];
					else
						cmm = Manage.getCommDataForOneExcel(14).data_shorts[cda[1]];
					
					if(GameControlCom.isHD)
						JDraw.drawMuchImage(g, cda[1], x + 44, y + 167,167,25);
					else
						JDraw.drawMuchImage(g, cda[1], x + 24, y + 83,167,25);
					
					int ax = x + 44 + cmm[0] + 10;
					int ay = 167;
					
					if(!GameControlCom.isHD){
						ay = 83;
						ax = cmm[0] + x + 34;
					}
					
					JDraw.drawImage(g, aindex + 110, ax,y + ay);
					cmm = Manage.getOneUIData(aindex + 110);
					int p =  cda[5];
					// Slots 0 and 2 show the stored value times ten, matching paintCenter.
					if(aindex == 0 || aindex == 2)
						p = p*10;
					
					if(aindex == 3 && GameControlCom.isHD){
						if(cda[5] < 10)
							JDraw.drawNumbers(g, p, 119, cmm[2] + ax - 60, y + ay);
						else
							JDraw.drawNumbers(g, p, 119, cmm[2] + ax - 68, y + ay);
					}else
						JDraw.drawNumbers(g, p, 119, cmm[2] + ax, y + ay);
					
					if(GameControlCom.isHD)
						JDraw.drawImage(g, 102, x + 45, y + 196);
					else
						JDraw.drawImage(g, 102, x + 24, y + 98);
					
					if(GameControlCom.isEng)
						if(cda[4] < 10)
							JDraw.drawNumbers(g, cda[4], 118, x + 219,y + 194);
						else
							JDraw.drawNumbers(g, cda[4], 118, x + 210,y + 194);
					else if(GameControlCom.isHD)
						if(cda[4] < 10)
							JDraw.drawNumbers(g, cda[4], 118, x + 146,y + 194);
						else
							JDraw.drawNumbers(g, cda[4], 118, x + 138,y + 194);
					else 
						if(cda[4] < 10)
							JDraw.drawNumbers(g, cda[4], 118, x + 82,y + 98);
						else
							JDraw.drawNumbers(g, cda[4], 118, x + 80,y + 98);
		
				}
			}
			
			// Every slot that has an owned entry gets its icon, not only the selected one.
			if(Game.gameData.dat_byte[i + 9] > 0) {
				cmm = Manage.getOneUIData(i + 106);
				if(GameControlCom.isHD)
					JDraw.drawImage(g,i + 106, point[i + 8][3] + x + (point[i + 8][5] - cmm[2])/2, point[i + 8][4] + y + (point[i + 8][6] - cmm[3])/2);
				else
					JDraw.drawImage(g,i + 106, point[i + 8][3] + x + (point[i + 8][5] - cmm[2])/2, point[i + 8][4] + y);
			}
		}
		
		JDraw.setAllScreenClip(g);
		
		// For qid 4, 7, 11 and 12 the screen shows coins, and for other qids it shows crystals,
		// each reduced modulo MyGame.cz.
		if(GameControlCom.qid == 4||
				 GameControlCom.qid == 7||
				 GameControlCom.qid == 12||
				 GameControlCom.qid == 11){
			JDraw.drawNumbers(g, Game.gameData.dat_int[MyGame.int_coins]%MyGame.cz, point[12][2],point[12][3] + x, point[12][4] + y);
		}else		
			JDraw.drawNumbers(g, Game.gameData.dat_int[MyGame.int_crystal]%MyGame.cz, point[12][2],point[12][3] + x, point[12][4] + y);
		
		// The level shown is dat_short[20] modulo 10000, plus one.
		int level = Pub.getShortData(Game.gameData.dat_short, 20)%10000 + 1;
		JDraw.drawNumbers(g, level, point[17][2],point[17][3] + x, point[17][4] + y);
		JDraw.drawImage(g, point[15][2], point[15][3] + x, point[15][4] + y);
		JDraw.drawImage(g, point[16][2], point[16][3] + x, point[16][4] + y);
	}
	
	public int curIndex = 0;
	public void paintWeapon(MyGraphics g,int x,int y) {
	}
	
	public int crow = 0;
	/**
	 * Draws each entry not hidden in the current tab, clipped to the list viewport. Row k sits at
	 * y + k * piece_h + move + moved, with image 101 centred in it. d must be the table for
	 * curIndex, because hidden flags are read from weaponIndex[curIndex] while data comes from d
	 * at the same row i.
	 */
	public void paintCenter(MyGraphics g, int x, int y,CommData d) {
		int sw = 455,sh = 303;
		if(!GameControlCom.isHD){
			sw = 230;sh = 186;
		}
		JDraw.setScreenClip(g, x, y, sw, sh);
		short cmm[] = null;
		int row = 0;
		for(int i = 0;i < weaponIndex[curIndex].length;i++) {
			if(weaponIndex[curIndex][i] != 1){
				cmm = Manage.getOneUIData(101);
				int ay = (piece_h - cmm[3])/2 + y +  piece_h*row + move + moved;
				int i1 = ay + piece_h;
				if(GameControlCom.isHD){
					JDraw.drawImage(g, 101, x + 10, ay);
				}else
					JDraw.drawImage(g, 101,x,ay);
					
				cmm = Manage.getOneUIData(d.data_shorts[i][0]);
				if(GameControlCom.isHD){
					JDraw.drawImage(g, d.data_shorts[i][0], x + 10 + 8 + (59 - cmm[2])/2, ay + 5 + (55 - cmm[3])/2);
				}else
					JDraw.drawImage(g, d.data_shorts[i][0], x + 5 + (28 - cmm[2])/2, ay + 4 + (26 - cmm[3])/2);
				
				if(GameControlCom.isHD){
					cmm = Manage.getCommDataForOneExcel(11).data_shorts[d.data_shorts[i][1]];
					JDraw.drawMuchImage(g, d.data_shorts[i][1], x + 89 + 10, ay + 7,167,25);
				}else{
					cmm = Manage.getCommDataForOneExcel(14).data_shorts[d.data_shorts[i][1]];
					JDraw.drawMuchImage(g, d.data_shorts[i][1], x + 43 ,ay + 4,126,25);
				}
				
				
				int ax = 0,ay1 = 8;
				if(GameControlCom.isEng){
					ax = x + 180;ay1 = 38;
					if(curIndex == 3)
						ay1 = 42;
					
					JDraw.drawImage(g, curIndex + 110, ax,ay + 37);
				}else if(GameControlCom.isHD){
					ax = x + 89 + 10 + cmm[0] + 10;
					JDraw.drawImage(g, curIndex + 110, ax,ay + 7);
				}else{
					ay1 = 6;
					ax = x + 39 + 10 + cmm[0];
					JDraw.drawImage(g, curIndex + 110, ax,ay + 5);
				}
				
				cmm = Manage.getOneUIData(curIndex + 110);
				int p =  d.data_shorts[i][5];
				if(curIndex == 0 || curIndex == 2)
					p = p*10;
				
				if(curIndex == 3){
					if(GameControlCom.isEng){
						if(d.data_shorts[i][5] < 10)
							JDraw.drawNumbers(g, p, 119, cmm[2] + ax - 50, ay + ay1);
						else
							JDraw.drawNumbers(g, p, 119, cmm[2] + ax - 55, ay + ay1);
					}else if(GameControlCom.isHD){
						if(d.data_shorts[i][5] < 10)
							JDraw.drawNumbers(g, p, 119, cmm[2] + ax - 60, ay + ay1);
						else
							JDraw.drawNumbers(g, p, 119, cmm[2] + ax - 68, ay + ay1);
					}else
						JDraw.drawNumbers(g, p, 119, cmm[2] + ax, ay + ay1);
				}else
					JDraw.drawNumbers(g, p, 119, cmm[2] + ax, ay + ay1);
				
				if(GameControlCom.isEng)
					JDraw.drawNumbers(g, d.data_shorts[i][4], 118,x + 132,ay + 38);
				else if(GameControlCom.isHD){
					if(d.data_shorts[i][4] < 10)
						JDraw.drawNumbers(g, d.data_shorts[i][4], 118,x + 89 + 94 + 17,ay + 36);
					else
						JDraw.drawNumbers(g, d.data_shorts[i][4], 118,x + 89 + 94 + 10,ay + 36);
				}else
					if(d.data_shorts[i][4] < 10)
						JDraw.drawNumbers(g, d.data_shorts[i][4], 118,x + 39 + 49 + 6,ay + 18);
					else
						JDraw.drawNumbers(g, d.data_shorts[i][4], 118,x + 39 + 49,ay + 18);
				if(GameControlCom.isHD)
					JDraw.drawNumbers(g, d.data_shorts[i][3], 43, x + 89 + 293 + 6,ay + 10);
				else
					JDraw.drawNumbers(g, d.data_shorts[i][3], 43, x + 190,ay + 6);
				
				// The hero preview follows the selected visible row, and crow records that row's
				// table index so the two numbering schemes can be mapped.
				if(index == row){
					if(GameControlCom.isHD)
						curPlayer.paint(g,sw/2 + x + 3,piece_h + ay - 8,(byte)0);
					else
						curPlayer.paint(g,sw/2 + x - 5,piece_h + ay - 6,(byte)0);
					crow = i;
				}
				row++;
			}
		}
		
		JDraw.setAllScreenClip(g);
	}

	/**
	 * Folds the drag offset into moved, so the next drag starts from the current scroll position.
	 */
	@Override
	public boolean pointerReleased(int x, int y) {
		
		if(starty != -1)
			starty = -1;
		
		moved += move;
		move = 0;
		return true;
	}

	@Override
	public boolean pointerDragged(int x, int y) {
		int lx = 476,ly = 87,lw = 455,lh = 303;
		if(!GameControlCom.isHD){
			lx = 238;ly = 43;lw = 217;lh = 186;
		}
		// Dragging only scrolls when the visible rows are at least as tall as the viewport. The
		// first drag event only records starty, and later events measure from it.
		if(Pub.isIntersection(left + lx, top + ly, lw, lh, x, y, 2, 2)
				&& max*piece_h >= lh){
			if(starty == -1)
				starty = y;
			else{
				move = y - starty;
			}
			if(!resetMove())
				resetIndex();
		}
		return true;
	}
	
	/**
	 * Clamps the scroll offset. A positive offset means the list was pulled past its top, so both
	 * parts are zeroed and the method returns true. Past the bottom, move is set so moved + move
	 * equals -(max * piece_h - lh). For example, with piece_h 60, max 8 and lh 303 the limit is
	 * 177; moved -150 and move -50 give a total of -200, so move becomes -27.
	 */
	public boolean resetMove() {
		boolean res = false;
		int lh = 303;if(!GameControlCom.isHD)lh = 186;
		if(moved + move > 0){
			moved = 0;
			move = 0;
			res = true;
		}else if(Pub.getAbs(moved + move) > max*piece_h - lh){
			move = -(max*piece_h - lh - Pub.getAbs((int)moved));
		}
		
		return res;
	}
	
	/**
	 * Moves the selection back into view. If the selected row's middle has scrolled above the
	 * viewport, it picks the first later row whose bottom is below the top. If the middle is at or
	 * below the bottom edge, it picks the nearest earlier row whose top is above the bottom.
	 */
	public void resetIndex() {
		int lh = 303;if(!GameControlCom.isHD)lh = 186;
		short cmm[] = Manage.getOneUIData(101);
		int ay = piece_h*index + move + moved;
		int ah = ay + piece_h/2;
		if(ah <= 0){
			for(int i = index + 1;i < max;i ++){
				int ay11 = piece_h*i + piece_h + move + moved;
				
				if(ay11 > 0){
					index = i;
					break;
				}
			}
		}
		
		if(ah >= lh){
			for(int i = index - 1;i > -1;i--){
				int ay11 = piece_h*i + move + moved;
				
				if(ay11 < lh){
					index = i;
					break;
				}
			}
		}
	}
	
	public Player curPlayer = null;
	
	@Override
	public boolean pointerPressed(int x, int y) {
		int lx = 476,ly = 87,lw = 455,lh = 303;
		if(!GameControlCom.isHD){
			lx = 238;ly = 43;lw = 217;lh = 186;
		}
		if(Pub.isIntersection(left + lx, top + ly, lw, lh, x, y, 2, 2)){
			// Only moved is used, since move is zero between drags. For example, with piece_h 60,
			// moved -90 and a tap 100 pixels below the list top, the row is (100 + 90) / 60 = 3,
			// capped at max - 1.
			int row = (y - top - ly - moved)/piece_h;
			index = row;
			if(index >= max)
				index = max - 1;
		}else
			for(int i = 0;i < point.length;i++){
				if(Pub.isIntersection(x, y, 2, 2, left + point[i][3], top + point[i][4], point[i][5], point[i][6])){
					Frame.playSound(109);
					// Tab buttons reset scroll and selection and reload cmd from the matching
					// table. Tapping the current tab does nothing.
					if(point[i][1] == 1){
						if(i != curIndex){
							curIndex = i;
							moved = 0;
							move = 0;
							index = 0;
							resetWeapon();
							cmd = Manage.getCommDataForOneExcel(curIndex + 150);
						}
						return true;
					}
					
					// These two codes must be tested before the general rule for values of -111 or
					// below, which would otherwise turn them into aindex 100 and 101.
					if(point[i][1] == -211){
						movea = -3;
						return true;
					}
					
					if(point[i][1] == -212){
						movea = 3;
						return true;
					}
					
					// Slot buttons encode the slot as -(111 + slot), so -113 selects slot 2.
					if(point[i][1] <= -111){
						int ca = Pub.getAbs(point[i][1]) - 111;
						aindex = ca;
						return true;
					}
					
					// Order buttons do not return, so overlapping buttons after this one are still
					// tested.
					if(point[i][1] == 2 && point[i][2] != -1)
						uimanage.deal.doDefineOrder(point[i][7],this);
				}
			}
		return true;
	}
	
	@Override
	public void doRun() {
		if(curPlayer != null)
			curPlayer.nextFrame();
		
		// A positive movea scrolls toward later rows by piece_h / 3 on each of three ticks, about
		// one row in total. A negative movea scrolls back the same way, and each step is clamped
		// and the selection kept visible.
		if(movea > 0){
			movea--;
			moved -= piece_h/3;
			if(resetMove())
				;
			else
				resetIndex();
		}
		
		if(movea < 0){
			movea++;
			moved += piece_h/3;
			if(!resetMove())
				resetIndex();
		}	
	}
	
	public int movea = 0;
}
