/*
 * Shows a bottom-of-screen talk box that plays a queue of text pages. Each initOneTalk call queues
 * a TextArea; a string with a header ('1' or '2' plus two digits) also builds a sprite for that
 * slot in head. paint runs an intro: background only, then the current head slides in, then text,
 * head and the press prompt. keyPressed calls showNext only once the intro ends and the page is
 * over, and returns true when the queue is empty. Pointer coordinates are scaled per mille before
 * going to curText.
 */
package com.privozo.ui.text;

import com.privozo.data.ImageData;
import com.privozo.data.Manage;
import com.privozo.data.SpriteData;
import com.privozo.engine.Player;
import com.privozo.engine.SpriteX;
import com.privozo.game.Windows;
import com.privozo.util.JDraw;
import com.privozo.util.MyGraphics;
import com.privozo.util.Pub;

import java.util.Vector;

public class Dialogue
{
	public int x, y, w;
	public Vector 			texts = new Vector();
	public TextArea 		curText = null;
	public Player[]			head = null;
	public Player 			curHead = null;
	public byte 			over = 0;
	public static short 	talkPressId = 0;
	public short[] 			eventIds = null;
	public short[] 			dealIds = null;
	public short 			finishId = 0;
	public short 			eventQueId = 0;
	public int 				h = 0;
	public byte 			indexs = 0;
	public short 			times = 0;
	public Object 			carray = null;
	public ImageData[] 		headImgs = null;
	public ImageData 		curHeadImg = null;
	public Dialogue(String talk){
		init(talk);
	}
	
	public void init(String talk){
		initOneTalk(talk, 0);
	}
	
	/**
	 * A header is '1' or '2' followed by two digits. Strings shorter than 3 chars are not headers.
	 */
	public boolean isHeadMessage(String str){
		if (str.length() >= 3 && (str.charAt(0) == '1' || str.charAt(0) == '2') && 
				str.charAt(1)>='0' && str.charAt(1)<='9' &&
				str.charAt(2)>='0'&&str.charAt(2)<='9') {
			return true;
		}
		return false;
	}
	
	public void initOneTalk(String str, int index){
		if (isHeadMessage(str)) {
			// The two digits select the sprite data, and the leading 1 or 2 sets byte 7 of the
			// sprite data to 0 or 1.
			int talkAniId = Integer.parseInt(str.substring(1, 3));
			Player sp = new SpriteX((SpriteData) Manage.getSpriteData(talkAniId));
			sp.init(null, (short)-1);
			if (sp != null) {
				if (str.charAt(0) == '1') {
					Pub.setByteData(sp.data_byte, 7, (byte) 0);
				}else {
					Pub.setByteData(sp.data_byte, 7, (byte) 1);
				}
				// head is grown to hold a slot at index.
				if (head == null || head.length <= index) {
					Player[] grown = new Player[index + 1];
					if (head != null) {
						System.arraycopy(head, 0, grown, 0, head.length);
					}
					head = grown;
				}
				head[index] = sp;
				
			}
		}
		// A zero array stands in when there is no press image, so data[3] adds no height. Example:
		// fontHeight 20 with a 30 px image gives h = 90.
		short[] data = new short[4];
		if(talkPressId > 0) {
			data=Manage.getOneUIData(talkPressId);
		}
		x=0;
		y=Windows.height-Pub.fontHeight*2-20-data[3];
		w=Windows.width;
		h=Pub.fontHeight*2+20+data[3];
		
		TextArea text = new TextArea();
		curText=text;
		// The whole string, header digits included, becomes the page text.
		text.setString(str.substring(0),x+10,y+10,w-20,h-20-data[3]);
		text.changeArea(new short[]{(short)(x+10),(short)(y+10),(short)(w-20),(short)(h-20-data[3])});
		text.effect=7000;
		texts.addElement(text);

	}
	public void paint(MyGraphics g){
		JDraw.setClip(g, this.x, this.y, this.w, this.h);
		Windows.getWindow().frame.noPaint();

		// Frames 0–6 draw only the background. Frames 7–11 slide the head in 5 px per step, so at
		// times 7 it is 25 px further out. times then jumps to 25, the value the later code treats
		// as "intro done".
		if(times<=6){
			JDraw.drawTalkBK(g, this.x, this.y, this.w, this.h);
			times++;				
		}else{
			JDraw.drawTalkBK(g, this.x, this.y, this.w, this.h);
			if(times<12){
				times++;
				// 头像从屏幕边缘滑入
				if(curHead!=null){
					if (curHead.getDir()==0) {
						curHead.paint(g,  curHead.getWidth()/2-(12-times)*5, y, curHead.getDir());
					}else {
						curHead.paint(g, (w-curHead.getWidth()/2)+(12-times)*5, y, curHead.getDir());
					}
				 	

					if(times==12){
						times=25;
					}
				}else{
					times=25;
				}
			}
			if(times==25){
				if (curText!=null) {
					curText.paint(g);
				}
				if(curHead!=null){
					if (curHead.getDir()==0) {
						curHead.paint(g, curHead.getWidth()/2, y, curHead.getDir());
					}else {
						curHead.paint(g, w-curHead.getWidth()/2, y, curHead.getDir());
					}
					curHead.nextFrame();
				}
				if (talkPressId > 0) {
					short[] data = Manage.getOneUIData(talkPressId);
					JDraw.drawImage(g, talkPressId, (Windows.UIwidth - data[2]) / 2, Windows.UIheight -data[3] - 10);
				}
			}
		}
	}
	public void showNext(){
		// Resetting times replays the intro for the next page, whose head is taken from head at
		// the new indexs.
		texts.removeElementAt(0);
		indexs++;
		if(texts.size()>0){
			times=0;
			curText=((TextArea)(texts.elementAt(0)));
			curHead = head[indexs];
		}else{
			curText=null;
		}
	}
	
	public boolean isLastPage() {
		if (texts.size() == 1 && curText.showOver()) {
			return true;
		}else {
			return false;
		}
	}
	
	public boolean keyPressed(int key, int keyCode){
		if (times==25 && curText!=null) {
				if (curText.isTalkOver()) {
					showNext();
					if(curText == null){
						return true;
					}
				}
		}
		return false;
	}

	public boolean pointerPressed(int x, int y) {
		if (Windows.uiScal_x!=1) {
			// The scale values are per mille: 1500 turns x 200 into 300.
			x=Windows.uiScal_x*x/1000;
		}
		if (Windows.uiScal_y!=1) {
			y=Windows.uiScal_y*y/1000;
		}
		if (curText!=null) {
			curText.pointerPressed(x, y);
		}
		return true;
	}

	public boolean pointerReleased(int x, int y) {
		if (Windows.uiScal_x!=1) {
			x=Windows.uiScal_x*x/1000;
		}
		if (Windows.uiScal_y!=1) {
			y=Windows.uiScal_y*y/1000;
		}
		if (curText!=null) {
			curText.pointerReleased(x, y);
		}
		return false;
	}
	
	public boolean pointerDragged(int x, int y) {
		if (Windows.uiScal_x!=1) {
			x=Windows.uiScal_x*x/1000;
		}
		if (Windows.uiScal_y!=1) {
			y=Windows.uiScal_y*y/1000;
		}
		if (curText!=null) {
			curText.pointerDragged(x, y);
		}
		return false;
	}
}
