/*
 * Drives one guide step taken from a row of table 51: it waits for a given key to be pressed a
 * given number of times, or for a tap inside a rectangle, and shows guidance text meanwhile. The
 * constructor reads the row and either resolves the target rectangle from another component or
 * builds the text for the row's mode. paint draws that text plus a wrong-key message. keyPressed
 * and pointerReleased check input against the row, and keyPressed calls doFinish, which queues the
 * closing event and marks the hint closed.
 */
package com.privozo.ui.special;

import com.privozo.data.Manage;
import com.privozo.game.Game;
import com.privozo.game.Windows;
import com.privozo.ui.Component;
import com.privozo.ui.UIManage;
import com.privozo.ui.text.Dialogue;
import com.privozo.ui.text.OneRow;
import com.privozo.ui.text.TextAlert;
import com.privozo.util.JDraw;
import com.privozo.util.KeyCode;
import com.privozo.util.MyGraphics;
import com.privozo.util.Pub;

public class Hint extends Component {

	/**
	 * Column indexes into curEvent; for example, curEvent[Hint_Key] is the expected key and
	 * curEvent[Hint_Times] is how many presses are needed.
	 */
	public static final byte Hint_State    =0;
	public static final byte Hint_Talk     =1;
	public static final byte Hint_Key      =2;
	public static final byte Hint_Times    =3;
	public static final byte Hint_X        =4;
	public static final byte Hint_Y        =5;
	public static final byte Hint_W        =6;
	public static final byte Hint_H        =7;
	public static final byte Hint_Wrong_Window = 8;
	public static final byte Hint_Wrong_Con	   =9;
	public static final byte Hint_Finish_Window = 10;
	public static final byte Hint_Finish_Con   = 11;
	public static final byte Hint_NextEvenId   =12;
	public static final byte Hint_TargetCon    = 13; 
	public static final byte Hint_PauseGame     = 14; 
	public static final byte Hint_EndOfEvent    = 15; //标记引导完成会执行的事件id
	public static final byte Hint_ShowVirtualKey = 16; 
	
	
	
	/**
	 * Values of curEvent[0] % 50 that choose what the constructor builds and what paint draws.
	 */
	public static final byte Hint_DrawRow		= 0;         //显示一排文字
 	public static final byte Hint_Con     		= 1;
 	public static final byte Hint_Flicker		= 2;
	
	public short[] curEvent=null;   //0 mode, 1.内容talk，2.按键， 3，次数，4=x,5=y,6=w,7=h
	public byte times=0;
	public TextAlert text=null;
	public Dialogue dialogue=null;
	public OneRow oneRow = null ;
	public OneRow hintRow = null ;
	public int stimes = 0;
	public String str = null; //提示文字
	  
	public Hint(int id, UIManage menu){
		super();
		curEvent=Manage.getData(51)[id];
		// A value of -1000 or less in the x column names a component instead of a position: -1003
		// becomes id 3, and that component's rectangle for the index in column 5 replaces columns
		// 4 to 7.
		if(curEvent[4]<=-1000){
			int ii = Pub.getAbs(curEvent[4])-1000;
			Component co = menu.get((short)ii);
			short[] pos = null;
			if(ii==0||co==null){
			}else{
				if(curEvent[5]>0)        //有选中目标, curEvent[5]表示选中目标
					pos = co.getIndexPosition(Pub.getAbs(curEvent[5]));
				else if(curEvent[6]!=1)  //不指定焦点时
				{
					short yyShort = curEvent[7];
				}
			}
			// Without a resolved rectangle the columns keep their table values; no text is built
			// on this path.
			if(pos!=null){
				curEvent[4] =pos[0];
				curEvent[5]= pos[1];
				curEvent[6]=pos[2];
				curEvent[7]=pos[3];
			}
				
		}else{
			
		 // The mode is taken modulo 50, so 52 and 2 both select Hint_Flicker.
		 int mode = curEvent[0]%50;
		 if(mode==Hint_DrawRow){
			  oneRow=new OneRow((byte)1);
			  // A single text row across the full width at y 200, one font height plus 2 pixels
			  // tall.
			  oneRow.setPosition(0, 200, Windows.width, Pub.fontHeight+2);
			  oneRow.setString(Manage.getIndexString(curEvent[1]));
		 }else if(mode==Hint_Flicker){
			  str = Manage.getIndexString(curEvent[1]);
		 }
	  }
	}
	
	@Override
	public boolean keyPressed(int keycode,int keyKeyCode) {
		boolean b=false;
		int keys=keycode;
		 // A keycode of -1 means only the raw code was given, so it is mapped to the game key
		 // before comparing.
		 if(keycode==-1){
			 keys=KeyCode.getKeyCode(keyKeyCode);
		 }
		
		// Input counts only when there is no dialogue, the dialogue is on its last page, or it
		// accepted this key.
		if(dialogue==null||dialogue.isLastPage()||dialogue.keyPressed(keys, keyKeyCode)){
			if(hintRow!=null)
				hintRow=null;
			
			// Only the key in column 2 counts; with column 3 set to 2, the second matching press
			// calls doFinish. Any other key starts the wrong-key message.
			if(keys==curEvent[2]){
				times++;
				if(times>=curEvent[3]){
					this.doFinish();
					if(dialogue!=null)
						dialogue.keyPressed(keys, keyKeyCode);
				}
				b=true;
			}else
				this.doWrong(false);
		}
		return b;
	}
	
	public boolean pauseGame(){
		// Column 14 equal to 1 asks for the game to pause while the hint is shown.
		return this.curEvent[Hint_PauseGame]==1;
	}

	public void drawText(MyGraphics g) {
	}
	@Override
	public void paint(MyGraphics g) {
		int mode =curEvent[0]%50;
		short id = curEvent[0];
		if(mode==Hint_DrawRow){
			oneRow.paint(g);
		}else if(mode==Hint_Talk){
			dialogue.paint(g);
		}
		else if(mode==Hint_Flicker){
			JDraw.setClip(g, 0, 0, Windows.width, Windows.height);
			if(str!=null){
				    JDraw.fillRGBRect(g, 0, 50, Windows.width, 50, 0);
				    JDraw.setClip(g, 0, 50, Windows.width, 50);
				// Centres the text in the black band from y 50 to 100: with a 16-pixel font, y is
				// 50 - 8 + 25 = 67.
				JDraw.drawString(g, str, Windows.width/2-Pub.font.stringWidth(str)/2, 50-Pub.fontHeight/2+25,
						0xffffff, 2);
			}
		}
		
		// stimes is set to 20 by a wrong key and drops by one per paint, so the message stays for
		// 20 frames.
		if(stimes>0){
			int length = Pub.font.stringWidth("你按错了,请重试.");
			JDraw.drawBK(g, Windows.width/2-length/2-10, Windows.height/2-Pub.fontHeight/2-8, length+20, Pub.fontHeight+16);
			JDraw.setFullScreen(g);
			JDraw.drawString(g, "你按错了,请重试.", Windows.width/2-length/2, Windows.height/2-Pub.fontHeight/2,0xffda2c , 2);
		    stimes--;
			  }
		if(hintRow!=null){
			hintRow.paint(g);
		}
	}

	@Override
	public short[] getIndexPosition(int istring) {
		return null;
	}

	@Override
	public int getSelectedIndex() {
		return -1;
	}

	@Override
	public Object getSelectedObject() {
		return null;
	}

	@Override
	public boolean pointerReleased(int x, int y) {
		// Same dialogue gate as keyPressed, using the key pair 18, 5 to advance the dialogue; the
		// tap is treated as a 2x2 box at the touch point.
		if(dialogue==null||dialogue.isLastPage()||dialogue.keyPressed(18, 5)){
			if(curEvent[Hint_X]!=-999){ //x为-999时任意位置点击都有效
				if(!Pub.isIntersection(x, y,2,2, curEvent[Hint_X], curEvent[Hint_Y],curEvent[Hint_W] ,curEvent[Hint_H]))
					doWrong(true);
			}
		}
			
		return false;
	}
	
	//isPress : true为触屏点击，false为按键
	public void doWrong(boolean isPress){
		// A missed tap sets nothing; only a wrong key starts the 20-frame message.
		if(isPress){}
		else
			stimes=20;
	}
	
	public void doFinish(){
		// Column 15 names an event to run after the guide finishes; it is queued on Game.autoDo as
		// {1, 3, id, -1}.
		if(this.curEvent[Hint_EndOfEvent]!=0){    //引导完成后执行的事件
				  Game frame = (Game)Windows.getWindow().frame;
				  Game.autoDo.addElement(new short[]{1, 3, this.curEvent[Hint_EndOfEvent], -1});

		}
		// Setting close ends the hint whether or not an event was queued.
		close = true;
	}
	
	
	
}
