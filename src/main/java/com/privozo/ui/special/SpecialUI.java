/*
 * Shows a centred one-line message box that closes either after a countdown of paints or after a
 * chosen key has been pressed a set number of times. init sizes and centres the box from the
 * screen or from UI layout 80. paint draws the box and, in Close_Auto mode, counts time down to
 * zero before setting close. keyPressed passes each matching press to fig or to the frame's
 * function keys and hides the last on-screen animation; keyReleased shows it again while presses
 * remain.
 */
package com.privozo.ui.special;

import com.privozo.data.Figure;
import com.privozo.data.Manage;
import com.privozo.engine.Player;
import com.privozo.game.Game;
import com.privozo.game.Windows;
import com.privozo.game.com.GameControlCom;
import com.privozo.ui.Component;
import com.privozo.util.JDraw;
import com.privozo.util.KeyCode;
import com.privozo.util.MyGraphics;
import com.privozo.util.Pub;

public class SpecialUI extends Component{
	
	private int time = 0; //自动关闭的时间
	private String txt = null;
	public  int CloseMode = 0;
	
	public static final int Close_Auto = 1;
	public static final int Close_Person = 2;
	
	public Figure fig = null;
    public int setKey = -1;
    public int keyTime =   -1;
	
	@Override
	public void init() {
		animal = false;
		if(GameControlCom.iptvType == 1){
			width = Windows.width;
			// The box is full width and one font height plus 10 pixels tall.
			height = Pub.fontHeight + 10;
			left = Windows.width - width >> 1;
			top = Windows.height - height >> 1;
		}else{
			short[] data = Manage.getOneUIData(80);
			width = data[2];
			height = data[3];
			// Subtraction binds before the shift, so this is (screen - box) / 2; a 240-wide screen
			// and a 200-wide box give left 20.
			left =Windows.width - data [2] >> 1;
			top =Windows.height - data [3] >> 1;
		}

	}
	
	
	@Override
	public short[] getIndexPosition(int index) {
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
	
	public int getTime() {
		return time;
	}
	public void setTime(int time) {
		this.time = time;
	}
	public String getTxt() {
		return txt;
	}
	public void setTxt(String txt) {
		this.txt = txt;
	}
	
	//设置屏幕上最后一个动画是否可见
	 public void setAnimalVisible(boolean visible){
	    	// Toggles byte flag 4 of the newest entry in Game.onScreenAnim; an empty list is left
	    	// alone.
	    	if(Game.onScreenAnim.size()>0){
	    		Player p = (Player) Game.onScreenAnim.elementAt(Game.onScreenAnim.size() - 1);
				Pub.setBooleanData(p.data_byte, 4, visible);
	    	}
	    }
	
	@Override
	public boolean keyPressed(int keycode,int keyKeyCode) {
		// If setKey matches the game key code, the press goes to fig; otherwise the raw or number
		// code is compared and the press goes to the frame's function keys. With keyTime 3, the
		// third matching press closes the box; with keyTime 0 or less, matching presses do
		// nothing.
		if(keycode==setKey){
			if(keyTime>0){
				if(fig!=null)
				  fig.keyPressed(keycode);
				setAnimalVisible(false);
				keyTime--;
				if(keyTime==0)
					close = true;
			}
		}else{
			if(keyKeyCode==setKey || 
					KeyCode.getNums(keyKeyCode) == setKey){
				if(keyTime>0){
					Windows.getWindow().frame.doFunctionKeys(setKey);
					keyTime--;
					setAnimalVisible(false);
					if(keyTime==0)
						close = true;
				}
			}else
			    setAnimalVisible(true);
		}
		
		return false;
	}
	
	@Override
	public void keyReleased(int keyKeyCode) {
		if(fig != null){
			fig.setStand((byte)0);
			// Shows the animation again only while presses remain, so it stays hidden after the
			// last one.
			if(keyTime>0)
				setAnimalVisible(true);
		}
	}
	
	@Override
	public boolean pointerReleased(int sx, int y) {
		return false;
	}
	
	@Override
	public boolean pointerPressed(int x,int y){
		return false;
	}
	
	@Override
	public void paint(MyGraphics g) {
		if(GameControlCom.iptvType == 1){
			JDraw.fillRect(g, left, top, width, height, 0);
			JDraw.drawString(g, txt, (Windows.width - Pub.font.stringWidth(txt))/2, top + 5, 0xffffff);
			if(CloseMode == Close_Auto){
				// With time 3 the box closes on the fourth paint.
				if(time>0)
					time--;
				else
					close = true;
			}
		}else{	
			
			// Nothing is drawn when txt is null or is the quoted string "-1".
			if(txt != null && (txt == null ||!txt.equals("\"-1\""))){
				switch(CloseMode){
				case Close_Auto : 
					if(time>0){
						time--;
					    // In auto mode the background image is drawn only while time remains;
					    // Close_Person draws it on every paint and never closes here.
					    JDraw.drawImage(g,80,left ,top);
					}else
						 close = true;
					break;
				case Close_Person :
					 JDraw.drawImage(g,80,left ,top);
					 break;
				}
				
				// Width is estimated as oneWordLength per character: 10 characters at 12 pixels
				// give 120, centred in a 200-wide box at left + 40.
				int w = Pub.oneWordLength*txt.length();
				JDraw.drawString(g, txt, ((width-w)>>1)+left, top+Pub.fontHeight, -1, 0);
			}
		}
	}
}
