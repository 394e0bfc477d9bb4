/*
 * Shows a pop-up panel built from a UI image and its button list, or a plain text box when that
 * image data is missing. Outside iptvType 1 it slides down from above over height/14 frames. A
 * button tap starts a 20-frame countdown, after which closeit reverses the slide. With iptvType 1
 * it draws a static box with an OK prompt and closes on key 18 once 500 ms have passed since the
 * first paint.
 */
package com.privozo.ui.text;

import com.privozo.data.Manage;
import com.privozo.game.Frame;
import com.privozo.game.Windows;
import com.privozo.game.com.GameControlCom;
import com.privozo.ui.UIManage;
import com.privozo.ui.textCom.Dialogue_Other;
import com.privozo.util.JDraw;
import com.privozo.util.MyGraphics;
import com.privozo.util.Pub;

public class Dialogue_two extends Dialogue_Other
{
	public int 				left, top, width;
	public short[][] 	 	point = null;
	public TextArea 		text = null;
	public int 				times = -1;
	public int 				height = 0;
	public UIManage 		uimanage = null;
	public boolean 			hasPress = false;
	public boolean			closeit = false;
	public int				ptimes = 0;	//按下按钮后的倒计时，归零时关闭
	public long 			timepress = 0 ;
	
	public Dialogue_two() {
		super();
	}
	
	@Override
	public void initTalk(String str){
		// Each row of point is a button: [1] an id matched by initText, [2] the image (-1 for
		// none), [3]–[4] the offset and [5]–[6] the size.
		short[] uiData=Manage.getOneUIData((short)74);
		if (uiData!=null) {
			left = (getUIWindowWidth()-uiData[2])/2;
			top = (getUIWindowHeight()-uiData[3])/2;
			width = uiData[2];
			this.height = uiData[3];
			point = Manage.getUIButton((short) 19);
			text = initText(str, -1,text);
		}else {
			this.left = Windows.width/8;
			this.width = Windows.width*3/4;
			text = new TextArea();
			text.setString(str, 0,0,width-30,-1);
			this.height = text.area[3]+30+Pub.fontHeight+10;
			this.top = (Windows.height-height)/2;
			text.changeArea(new short[]{(short)(left+15),(short)(top+15),(short)(width-30), (short)(height)});
			text.setLimitArea(new short[]{0, 0, Windows.width, Windows.height});
		}
		uimanage = Windows.getWindow().frame.ui;
	}
	
	private TextArea initText(String str, int zid,TextArea texts){
		int index = -1;
		// Uses the first row whose id equals zid. If none matches, the passed-in texts is returned
		// unchanged.
		for (int i = 0; i < point.length; i++) {
			if (point[i][1] == zid) {
				index = i;
				break;
			}
		}
		if (index!=-1) {
			texts = new TextArea();
			
			texts.setString(str==null?" ":str, 0, 0, point[index][5], point[index][6]);
			texts.changeArea(new short[]{point[index][3], point[index][4], point[index][5], point[index][6]});
			texts.setLimitArea(new short[]{0, 0, Windows.width, Windows.height});
		}
		return texts;
	}
	
	public void paint(MyGraphics g,int x1,int y1){
		if(GameControlCom.iptvType != 1){
			JDraw.drawImage(g, 74, x1, y1);
			paintButton(g, x1, y1);
			if(text != null){
				text.paint(g, (short)x1, (short)(y1));
			}
		}
	}
	
	@Override
	public void paint(MyGraphics g){
		if(GameControlCom.iptvType == 1){
			JDraw.drawBK(g, left, top, width, height);
			if (text != null) {
				text.paint(g);
			}
			JDraw.setFullScreen(g);
			JDraw.drawString(g, "OK键关闭", left+(width-Pub.font.stringWidth("OK键关闭"))/2, top+height-Pub.fontHeight-20, 0xFFFFFFF);
			if(timepress==0){
				timepress = System.currentTimeMillis();
			}
		}else {
			if(closeit) {
				if(times>0) {
					times--;
				}
				// The y position runs from -height up to top. Example: height 280 gives 20 steps,
				// so with top 180, times 10 puts it at -280+460*10/20 = -50.
				paint(g, left, -height+(top+height)*times/(height/14));
			}else {
				if(times<(height/14)){
					times++;
					paint(g, left, -height+(top+height)*times/(height/14));
				}else{
					paint(g, left, top);
				}
			}
			// When the press countdown reaches zero, the close slide starts.
			if(ptimes>0) {
				ptimes--;
				if(ptimes==0){
					closeit=true;	
				}
			}
		}

	}

	public void paintButton(MyGraphics g,int x ,int y){
		if(point != null) {
			for (int i = 0; i < point.length; ++i) {
				if (point[i][2] == -1) {
					continue;
				}
				short[] data = Manage.getOneUIData(point[i][2]);
				// While the countdown runs, buttons are drawn 4 px lower as the pressed look.
				if (ptimes != 0) {
					JDraw.drawImage(g,point[i][2], point[i][3]+x, point[i][4]+y+4);
				}else {
					JDraw.drawImage(g,point[i][2], point[i][3]+x, point[i][4]+y);
				}
			}
		}
	}

	@Override
	public boolean pointerPressed(int x, int y) {
		if(times>=10){
			if (!Windows.uiScalMode) {
				if (Windows.uiScal_x!=1) {
					x=Windows.uiScal_x*x/1000;
				}
				if (Windows.uiScal_y!=1) {
					y=Windows.uiScal_y*y/1000;
				}
			}
			for(int i=0;i<point.length;++i){
				// A button needs at least 10 entries, [9] not equal to 1, and an image. hasPress
				// lets only the first hit count.
				if (point[i].length >= 10 && point[i][9] != 1
						&& Pub.isIntersection(x, y, 2, 2, left+point[i][3],top+point[i][4],point[i][5],point[i][6] )
						&& point[i][2] != -1 && !hasPress){
					hasPress = true;
					ptimes=20;
					Frame.playSound(109);
				}
			}
		}else{
			// Returns true only after the close slide has come all the way back.
			if(closeit && times==0){
				return true;
			}
		}
		return false;
	}

	public boolean pointerReleased(int x, int y) {
		return true;
	}

	public boolean pointerDragged(int x, int y) {
		// A drag is handled as a press, so sliding onto a button counts.
		return pointerPressed(x,y);
	}

	@Override
	public boolean close() {
		return false;
	}

	@Override
	public boolean keyPressed(int key, int keyCode) {
		if(GameControlCom.iptvType==1 ){
				// Keys are ignored for 500 ms after the first paint. After that every key is
				// consumed.
				if(timepress!=0 && System.currentTimeMillis()-timepress>500){
					if(key==18){
						closeit = true;
					}
					return true;
				}
		}
		return false;
	}
}
