/*
 * Shows a prompt that waits for the player to press one of a set of keys or touch one of a set of
 * areas. On non-Android builds, paint draws a blinking hint string in a centred band, and
 * keyPressed closes the prompt when a number key listed in ckeyCode is pressed; init(short[]) must
 * run first to supply both. On Android, paint plays the sprites built by init(int[][], int[][])
 * with a press animation, and keyPressed and pointerPressed report keys or touches that match the
 * pos rows as handled without closing.
 */
package com.privozo.ui.special;

import com.privozo.data.Manage;
import com.privozo.data.SpriteData;
import com.privozo.engine.Player;
import com.privozo.engine.SpriteX;
import com.privozo.game.Windows;
import com.privozo.game.com.GameControlCom;
import com.privozo.ui.Component;
import com.privozo.util.JDraw;
import com.privozo.util.KeyCode;
import com.privozo.util.MyGraphics;
import com.privozo.util.Pub;

public class HintTwo extends Component {

	public int[][] animals   = null , pos = null ;
	/**处理动画**/
	public Player[] plays = null;
	//按下key时图片
	public Player press = null;
	public String hint = null;
	public short[] ckeyCode = null;
	
	/**
	 * Each animals row holds a sprite data id at 0 and a draw x, y at 1 and 2; each sprite gets
	 * this component's id in short slot 5 and 1 in byte slot 4 before init. The press sprite is
	 * built even when animals is null.
	 */
	public void init(int[][] animals , int[][] pos){
		this.animals = animals; this.pos = pos;
		if(animals != null){  
			plays = new Player[animals.length];
			for(int i = 0; i < this.animals.length; i++){
				 SpriteX spx = new SpriteX((SpriteData) Manage.getSpriteData(animals[i][0]));
				 Pub.setShortData(spx.data_short, 5,id);
				 Pub.setByteData(spx.data_byte,4, (byte)1);
				 spx.init(this,(short)-1); 
				 plays[i] = spx;
			}
		}
		press = new SpriteX((SpriteData) Manage.getSpriteData(264));
		press.init(this,(short)-1); 
	}
	
	public void init(short[] pressKeyDisplay){
		// Index 0 is the string id of the hint text; the remaining entries are the accepted number
		// keys.
		this.hint=Manage.getIndexString(pressKeyDisplay[0]);
		this.ckeyCode = pressKeyDisplay;
	}
	
	@Override
	public short[] getIndexPosition(int istring) {
		return null;
	}

	@Override
	public int getSelectedIndex() {
		return 0;
	}

	@Override
	public Object getSelectedObject() {
		return null;
	}
	

	@Override
	public void paint(MyGraphics g) {
			// Counts the first three paints; pointerPressed ignores touches until then.
			if(openTimes<3)
				openTimes++;
			
			if(!Pub.isAndroid()){
				if(GameControlCom.low)
				   JDraw.fillRect(g,0, Windows.UIheight/2-15, Windows.UIwidth,30,0);
				else
					JDraw.fillRGBRect(g,0, Windows.UIheight/2-15, Windows.UIwidth,30,8);
				
				JDraw.setFullScreen(g);
				// Draws the text on 9 of every 10 ticks, giving a short blink.
				if(Windows.times % 10 < 9)
					JDraw.drawString(g, hint, (Windows.UIwidth-Pub.font.stringWidth(hint))/2,Windows.UIheight/2-Pub.fontHeight/2,0xffffff);	
			}else{
				if(animals!=null){
					for(int i = 0 ;i < animals.length; i++){
						plays[i].paint(g, animals[i][1],animals[i][2] , (byte)0);
						// The press animation sits 50 pixels below each sprite. Frames advance on
						// every third tick, and press advances once per sprite on those ticks.
						press.paint(g, animals[i][1],animals[i][2]+50, (byte)0);
						     
						if(Windows.times % 3 == 0){
							plays[i].nextFrame();
							press.nextFrame();
						}
						
					}			
				}else{
					// Without sprites, the press animation alone is drawn right of centre, at
					// three quarters of the UI width.
					press.paint(g, Windows.UIwidth/2+Windows.UIwidth/4, Windows.UIheight/2+press.getHeight()-80, (byte)0);
					
					if(Windows.times % 3 == 0){
						press.nextFrame();
					}
				}
			}
    }

	@Override
	public boolean pointerDragged(int sx, int y) {
		return false;
	}

	@Override
	public boolean pointerReleased(int x, int y) {
		return false;
	}

	@Override
	public boolean keyPressed(int key, int iKeyCode) {
		int keycode = KeyCode.getKeyCode(iKeyCode);
		if(!Pub.isAndroid()){
			int num = KeyCode.getNums(iKeyCode);
			// Starts at 1 because ckeyCode[0] is the hint string id.
			for(int i = 1; i<ckeyCode.length; i++){
				if(num == ckeyCode[i]){
					close = true;
					return true;
				}
					
			}
		}else{
			 // On Android, column 4 of each pos row is a key code; a match is reported as handled
			 // but the prompt stays open.
			 for(int i = 0; i < pos.length; i++)
				 if(keycode == pos[i][4])
					 return true;
		}
		return false;
	}

	@Override
	public boolean pointerPressed(int cx, int cy) {
		if(openTimes < 3)				 
		   return false;
		int x = cx , y = cy;
		if(pos == null)
			return false;
		if(Pub.resId == 1 || Pub.resId == 5){
			// Each pos row gives x, y, w, h at 0 to 3, tested against a 2x2 box at the touch; both
			// branches return true on the first hit.
			for(int i = 0; i < pos.length; i++)
				if(Pub.isIntersection(pos[i][0], pos[i][1], pos[i][2], pos[i][3], x, y, 2, 2))
					return true;
		}else{
			for(int i = 0; i < pos.length; i++)
				if(Pub.isIntersection(pos[i][0], pos[i][1], pos[i][2], pos[i][3], x, y, 2, 2)){
					System.out.println("true");
					return true;
				}
		}
		return false;
	}
	
	
}
