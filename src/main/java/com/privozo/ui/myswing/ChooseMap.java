/*
 * Shows a level-select grid of 20 cells per page, 5 columns by 4 rows, with locked levels drawn
 * using images offset by 3. init reads the unlocked count into max, at least 1, and stops the Game
 * frame's loop. Taps turn the page, pick an unlocked level (setting the test round and starting a
 * transition), or press back, which works only while back is true.
 */
package com.privozo.ui.myswing;

import com.privozo.data.Manage;
import com.privozo.game.Game;
import com.privozo.game.MyGame;
import com.privozo.game.Windows;
import com.privozo.game.com.GameControlCom;
import com.privozo.ui.Component;
import com.privozo.util.JDraw;
import com.privozo.util.MyGraphics;
import com.privozo.util.Pub;

/** 关卡选择*/
public class ChooseMap extends Component{

	public int max = 0;
	public int cur = 0;
	public int page = 0;
	public boolean back = false;
	
	public void init() {
		left = 0;
		top = 0;
		width = Windows.width;
		height = Windows.height;
		cur = GameControlCom.activation[1] - 1;
		if(cur < 0)
			cur = 0;
		max = GameControlCom.activation[2];
		if(max == 0)
			max = 1;
		short[] data = Manage.getOneUIData(176);
		// Cell size is the cell image's size plus 70 pixels across and 16 down, and both paint and
		// pointerPressed use it, so the drawn grid and the hit areas line up.
		piece_w = data[2] + 70;
		piece_h = data[3] + 16;
		if(Windows.getWindow().frame instanceof Game){
			Game frame = (Game)Windows.getWindow().frame;
			frame.loop = false;
		}
	}

	public short[] getIndexPosition(int index) {
		return null;
	}

	public int getSelectedIndex() {
		return 0;
	}

	public Object getSelectedObject() {
		return null;
	}
	
	public void paint(MyGraphics g) {
		paint(g, left, top);
	}

	public void paint(MyGraphics g, int x, int y) {
		JDraw.drawImage(g, 76, x, y);
		JDraw.fillRect(g, x + 15, y + 25, 930, 502, 0x061325);
		for(int i = 0; i < 20; i++){
			// Cell i on page p shows level p*20+i+1, so page 1 with i=7 is column 2, row 1, level
			// 28.
			int curp = page * 20 + i;
			if(curp < max)
				drawOne(g, x + 80 + piece_w * (i % 5), y + 30 + piece_h * (i / 5), curp, true);
			else
				drawOne(g, x + 80 + piece_w * (i % 5), y + 30 + piece_h * (i / 5), curp, false);
		}
		JDraw.drawImage(g, 182, x + 300, y + 460);
		JDraw.drawImage(g, 183, x + 500, y + 460);
		JDraw.drawImage(g, 184, x + 440, y + 480);
		JDraw.drawNumbers(g, page + 1, 78, x + 410, y + 480);
		JDraw.drawNumbers(g, 5, 78, x + 464, y + 480);
		if(back)
			JDraw.drawImage(g, 82, x + 700, y + 470);
	}
	
	public void drawOne(MyGraphics g, int x, int y, int index, boolean see){
		int add = 0;
		if(!see)
			add = 3;
		JDraw.drawImage(g, 176 + add, x, y);
		JDraw.drawImage(g, 177 + add, x + 28, y + 24);
		// Each extra digit shifts the number 6 pixels left: levels 1 to 9 start at x+40, 10 to 99
		// at x+34, and 100 and up at x+28.
		if(index < 9)
			JDraw.drawNumbers(g, index + 1, 178 + add, x + 40, y + 48);
		else if(index < 99)
			JDraw.drawNumbers(g, index + 1, 178 + add, x + 34, y + 48);
		else
			JDraw.drawNumbers(g, index + 1, 178 + add, x + 28, y + 48);
	}

	public boolean pointerPressed(int x, int y){
		if(Pub.isIntersection(x, y, 300, 460, 294, 63)){
			// The 294-pixel arrow strip is split at 147. The left half goes back a page and the
			// right half goes forward, clamped to pages 0 to 4.
			if(x - 300 < 147){
				if(page > 0)
					page--;
				Windows.getWindow().frame.playSound(109);
			}else{
				if(page < 4)
					page++;
				Windows.getWindow().frame.playSound(109);
			}
			return true;
		}
		for(int i = 0; i < 20; i++){
			if(Pub.isIntersection(x, y, left + 80 + piece_w * (i % 5), top + 30 + piece_h * (i / 5), piece_w, piece_h)){
				if(page * 20 + i < max){
					Windows.getWindow().frame.playSound(109);
					MyGame.testRound = page * 20 + i + 1;
					GameControlCom.trans.setShow(6, (byte)1, new int[]{11});
				}
				break;
			}
		}
		if(Pub.isIntersection(x, y, 700, 460, 182, 54) && back){
			Windows.getWindow().frame.playSound(109);
			close = true;
		}
		return true;
	}
	
	public boolean pointerReleased(int x, int y){	return true;	}

	public boolean pointerDragged(int x, int y){	return true;	}

}
