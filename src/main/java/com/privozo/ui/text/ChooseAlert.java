/*
 * Shows a modal choice box on top of TextAlert. One of three setAlert overloads wraps the message,
 * sizes and centres the box, and picks a button mode: text buttons, image buttons, or a
 * two-command bar. paint draws the box, the optional title and the buttons. keyPressed moves the
 * focus index cur across a buttonRows × buttonCols grid, and key 18 passes doId[cur] to the UI
 * deal handler. pointerPressed maps a tap to a grid cell and then calls keyPressed(18). setTitle
 * must run before setAlert, because layout reserves a title row only when titles is non-null.
 */
package com.privozo.ui.text;

import com.privozo.data.Manage;
import com.privozo.game.Windows;
import com.privozo.game.com.GameControlCom;
import com.privozo.util.JDraw;
import com.privozo.util.MyGraphics;
import com.privozo.util.Pub;

/**
 * 
 *  消息提示框
 *  1、确定，取消两个按钮
 *  2、按钮提示语
 *
 */
public class ChooseAlert extends TextAlert {
	/**
	 * x, y, w (with h) frame the box; button_x/button_y are the grid origin and button_w/button_h
	 * the size of one cell.
	 */
	public int 		x, y, w, button_x, button_y,button_w,button_h;
	public static final byte Choose_Button=0;
	public static final byte Choose_cmdButton=1;
	public static final byte Choose_cmdButton_ConImage=2;
	public byte mode=Choose_Button;
	/**
	 * Row-major index of the focused button: cell (row r, column c) is buttonCols*r+c.
	 */
	public byte cur=0;
	public boolean beClose=true;
	//button
	public byte vdis=10;//按钮间的空白
	public byte hdis=5;//按钮间的空白
	public byte more=2;//按钮在button上的再留出来的多的空间,留出点击效果

	public byte bkDis=8;
	public String[] choose=null;
	public Object titles=null;
	public Object buttonCon=null;
	public Object content=null;
	public int  h=0;
	public byte buttonCols=1;
	public byte buttonRows=1;
	public byte times=0;

    public byte over = 0;//弹出后的前几帧不可点击
    public short[] doId = null;		//点击后传递给UI模块的值
    public byte[] fd = {0, 0, 0, 1, 1, 1, 2, 2, 2, 1, 1, 1};	//焦点按钮背景的扩展量，按帧循环

	public void setTitle(Object title){
		titles=title;
	}
	public Object carray = null;
	public Object getCarray() {
		return carray;
	}
	public void setCarray(Object carray) {
		this.carray = carray;
	}
	/**
	 * 只有两个按钮可以使用该方法
	 */
	public void setAlert(String con,byte[] button,short[] doId){
		mode=Choose_cmdButton;
		buttonCon=button;
		int t=3;
		x=Windows.width/6;
		w=Windows.width/t*2;
		
		// A height of -1 lets the text wrap at its natural height, which is then read back from
		// text.area[3].
		setString(con, x+bkDis,Windows.height/(bkDis*2),w-bkDis*2,-1,3,(byte) 4);
		int hx=text.area[3]+bkDis*2;
		
		if(hx>Windows.height){
			hx=Windows.height;
			setString(con, x+bkDis,0,w-bkDis*2,hx,3,(byte) 4);
		}
		y=(Windows.height-hx)/2;
		h=hx;
		text.changeArea(new short[]{(short)(x+bkDis),(short)(y+bkDis),(short)(w-bkDis*2),(short)(h-bkDis*2)});
		cmdLeft=button[0];
		cmdRight=button[1];
		leftCommand=doId[0];
		rightCommand=doId[1];
	}
	public void setAlert(String con, short[] button,short[] doId){
		mode=Choose_cmdButton_ConImage;
		buttonCon=button;
		this.doId=doId;

		
		// Two buttons sit side by side, three are stacked and four form a 2×2 grid. Any other
		// count keeps rows at 1 and leaves buttonRows/buttonCols as they were.
		byte rows=1;
		if(button.length == 2){
			rows=1;
			buttonRows=1;
			buttonCols=2;
		}else if(button.length == 3){
			rows=3;
			buttonRows=3;
			buttonCols=1;
		}else if(button.length == 4){
			rows=2;
			buttonRows=2;
			buttonCols=2;
		}
		if(!GameControlCom.isAndroid){
			more=6;
			vdis=6;
		}
		// Every row takes the height of the first button image plus the press margin on both sides
		// and the gap.
		int oneRow=Manage.getOneUIData(button[0])[3]+more*2+vdis;
		int heights=oneRow*rows;
		int t=3;
		x=Windows.width/6;
		w=Windows.width/t*2;
		
		setString(con, x+bkDis,Windows.height/(bkDis*2),w-bkDis*2,-1,3,(byte) 4);
		// Vertical space that is not text: padding, all button rows, and a title line when titles
		// is set. Example: bkDis 8, two rows of 40, fontHeight 20 gives 16+80+4+20+4 = 124. On a
		// 640-high screen the text is capped at 560-124 = 436.
		int other=bkDis*2+heights+4+Pub.fontHeight+4;
		if(titles==null){
			other=bkDis*2+heights+4;
		}
		int maxHeight=(Windows.height*7/8)-other;
		if(maxHeight<text.area[3]){
			setString(con, x+bkDis,Windows.height/(bkDis*2),w-bkDis*2,maxHeight,3,(byte) 4);
		}else{
			maxHeight=text.area[3];
		}

		h=maxHeight+other;
		y=(Windows.height-h)/2;
		
		if(titles==null){
			text.changeArea(new short[]{(short)(x+bkDis),(short)(y+bkDis),text.area[2],text.area[3]});
			button_y=y+bkDis+text.area[3]+4;
		}else{
			button_y=y+bkDis+8+Pub.fontHeight+text.area[3]+4;
			text.changeArea(new short[]{(short)(x+bkDis),(short)(y+bkDis+8+Pub.fontHeight),text.area[2],text.area[3]});
		}
		
		button_x=x+8;
		button_w=(w-bkDis*2)/buttonCols;
		button_h=oneRow;
        leftCommand = 19999;
        cmdRight = 0;

	}
	public void setAlert(String con,String[] button,short[] doId){
		mode=Choose_Button;
		buttonCon=button;
		this.doId=doId;

		
		byte rows=1;
		if(button.length == 2){
			rows=1;
			buttonRows=1;
			buttonCols=2;
		}else if(button.length == 3){
			rows=3;
			buttonRows=3;
			buttonCols=1;
		}else if(button.length == 4){
			rows=2;
			buttonRows=2;
			buttonCols=2;
		}
		if(!Windows.isCanPoint){
			more=6;
			vdis=6;
		}
		// Example: fontHeight 20 with the default more 2 and vdis 10 gives 34 px per row. That is
		// also button_h, and vdis is subtracted again when the cell is drawn.
		int oneRow=Pub.fontHeight+more*2+vdis;
		int heights=oneRow*rows;
		
		setString(con, Windows.width/8+8,Windows.height/16,Windows.width*3/4-16,-1,3,(byte) 4);
		int other=16+heights+4+Pub.fontHeight+4;
		if(titles==null){
			other=16+heights+4;
		}
		int maxHeight=(Windows.height*7/8)-other;
		if(maxHeight<text.area[3]){
			setString(con, Windows.width/8+8,Windows.height/16,Windows.width*3/4-16,maxHeight,3,(byte) 4);
		}else{
			maxHeight=text.area[3];
		}
		
		x=Windows.width/8;
		w=Windows.width*3/4;
		h=maxHeight+other;
		y=(Windows.height-h)/2;
		if(titles==null){
			text.changeArea(new short[]{(short)(x+8),(short)(y+8),text.area[2],text.area[3]});
			button_y=y+8+text.area[3]+4;
		}else{
			button_y=y+8+8+Pub.fontHeight+text.area[3]+4;
			text.changeArea(new short[]{(short)(x+8),(short)(y+8+8+Pub.fontHeight),text.area[2],text.area[3]});
		}
		
		button_x=x+8;
		button_w=(w-16)/buttonCols;
		button_h=oneRow;
        leftCommand = 19999;
        cmdRight = 0;
	}

	@Override
	public void paint(MyGraphics g){		
		// Counts painted frames, capped at 10 so the byte cannot wrap. Input waits until it
		// reaches 3.
		over++;	
		if(over>10){
			over = 10;
		}
		if (mode==Choose_Button) {
			JDraw.drawBK(g, x, y, w, h);
		}else if(mode==Choose_cmdButton_ConImage){
			JDraw.drawBK(g, x, y, w, h);
		}
		super.paintNoBack(g);
		// A short[] title is not drawn here; any other non-null title is cast to String and
		// centred.
		if(titles!=null&&!(titles instanceof short[])){
			JDraw.setClip(g, 0, 0,  Windows.width, Windows.height);
			JDraw.drawString(g, (String)titles, x+(w/2)-Pub.font.stringWidth(((String)titles))/2, y+5, 0xFF00FF,2);
		}	
		
		if(type != 1) {
			drawButton(g);
		}
	}
	public void drawFoucsButtonBg(MyGraphics g,int x,int y, int w,int h){
		// Windows.times steps through fd, so the focus background swells by 0, 1 or 2 px on each
		// side in a 12-frame cycle.
		int index=Windows.times%fd.length;
		JDraw.fillRoundRect(g, x-fd[index], y-fd[index], w+fd[index]*2, h+fd[index]*2,  0xCC6600);
	}
	public void drawOneButtonBg(MyGraphics g,int x,int y,int w,int h){
		JDraw.fillRoundRect(g, x, y, w, h, 0x6699FF);
	}
	public void drawButton(MyGraphics g){
		if(mode==Choose_cmdButton){
			byte[] b=(byte[])buttonCon;
			uimanage.cmdBar.setCmdBar(b[0], b[1]);
			uimanage.cmdBar.paint(g);
		}else if(mode==Choose_Button){
			String[] b=(String[])buttonCon;
			for(int i=0;i<buttonRows;i++){
				for(int j=0;j<buttonCols;j++){
					JDraw.setClip(g, x, y, w, h);
					int x1=button_x+button_w*j+hdis/2;
					int y1=button_y+button_h*i;
					int index=buttonCols*i+j;
					if(index==cur){
						drawFoucsButtonBg(g, x1, y1, button_w-hdis, button_h-vdis);
					}else{
						drawOneButtonBg(g, x1, y1, button_w-hdis, button_h-vdis);
					}
					JDraw.setClip(g, x, y, w, h);
					JDraw.drawString(g, b[buttonCols*i+j],
							x1+(button_w-hdis-Pub.font.stringWidth(b[buttonCols*i+j]))/2
							, y1+(button_h-vdis-Pub.fontHeight)/2, 0xFF0000,2);
				}
			}
		}else if(mode==Choose_cmdButton_ConImage){
			short[] b=(short[])buttonCon;
			for(int i=0;i<buttonRows;i++){
				for(int j=0;j<buttonCols;j++){
					JDraw.setClip(g, x, y, w, h);
					int x1=button_x+button_w*j+hdis/2;
					int y1=button_y+button_h*i;
					int index=buttonCols*i+j;
					if(index==cur){
						drawFoucsButtonBg(g, x1, y1, button_w-hdis, button_h-vdis);
					}
					short[] data = Manage.getOneUIData(b[buttonCols*i+j]);
					JDraw.drawImage(g, b[buttonCols*i+j], (button_w-data[2])/2+x1, (button_h-data[3])/2+y1);
				}
			}
		}
			
	}
	
	@Override
	public boolean keyPressed(int key, int keyCode){
		if (mode==Choose_Button||mode==Choose_cmdButton_ConImage) {
			if ( (over>=3 || GameControlCom.iptvType!=0) ) {
				// Splits cur into column and row, clamps the arrow-key move to the grid, then
				// rebuilds cur. With 3 stacked buttons and cur 2, key 17 stays at 2.
				int cx=cur%buttonCols;
				int cy=cur/buttonCols;
				if(key==12){
					cx--;
					if(cx<0){
						cx=0;
					}
				}else if(key==15){
					cx++;
					if(cx>buttonCols-1){
						cx=buttonCols-1;
					}
				}else if(key==13){
					cy--;
					if(cy<0){
						cy=0;
					}
				}else if(key==17){
					cy++;
					if(cy>buttonRows-1){
						cy=buttonRows-1;
					}
				}
				cur=(byte)(buttonCols*cy+cx);
				
				// close is set before dispatch so the handler sees the box already marked closed.
				// With beClose false the box stays open.
				if(key==18){
					if(beClose){
						close = true;
					}
					Windows.getWindow().frame.ui.deal.doDefineOrder(doId[cur], this);
				}
	    	}
		}
		return true;
	}

	@Override
	public boolean pointerPressed(int x, int y) {
		if ( (mode==Choose_Button||mode==Choose_cmdButton_ConImage) ) {
			if ( over>=3) {
			if(Pub.isIntersection(x, y, 2, 2, button_x, button_y,
					button_w*buttonCols, button_h*buttonRows)){
				// Example: button_x 88 and button_w 216, so a tap at x 320 gives cx 1. Cells past
				// the end of doId are ignored.
				int cx=(x-button_x)/button_w;
				int cy=(y-button_y)/button_h;
				cur=(byte)(buttonCols*cy+cx);
				if (cur<doId.length) {
					keyPressed(18, -1);
				}
			}
			}
		}
		return true;
	}
	
	@Override
	public boolean pointerReleased(int x, int y) {
		return false;
	}

}
