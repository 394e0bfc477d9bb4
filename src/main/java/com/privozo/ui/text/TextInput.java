/*
 * Draws a single-line text box and tracks whether it has focus. setBounds stores the box used by
 * paint(g), while paint(g,x,y) draws at a position the caller passes. Both paints draw a 2-pixel
 * red frame around a white interior. When focused, both shift the text left once it overflows and
 * draw a blinking caret after it. The box holds the caller's StringBuffer by reference, so edits
 * to that buffer show on the next paint.
 */
package com.privozo.ui.text;

import com.privozo.game.Windows;
import com.privozo.util.JDraw;
import com.privozo.util.MyGraphics;
import com.privozo.util.Pub;

public class TextInput {
	private int left;
	private int top;
	private int width;
	
	private int height=0;
	private StringBuffer text=null;
	/**
	 * Horizontal text offset in pixels, recomputed on each focused paint; it is 0 or negative.
	 */
	private int move=0;//移动长度
	private boolean focus=false;
	public void setBounds(int x,int y,int w,int h){
		left=x;
		top=y;
		width=w;
		height=h;
	}
	/**
	 * Gaining focus passes the current buffer back through setText, so a subclass override such as
	 * TextInput_Gdx gets it again.
	 */
	public void setFocus(boolean focus){
		this.focus=focus;
		
		if(focus){
			setText(text);
		}
	}
	/**
	 * The base class has no onscreen keyboard, so this does nothing and OnscreenKeyboardVisible
	 * reports false.
	 */
	public void setOnscreenKeyboardVisible(boolean visible){
		
	}
	public boolean OnscreenKeyboardVisible(){
		return false;
	}
	public void setText(StringBuffer temp){
		text=temp;
	}
	public void paint(MyGraphics g,int x,int y){
		JDraw.fillRect(g,x,y,width,height, 0xff0000);
		JDraw.fillRect(g,x+2,y+2,width-4,height-4, 0xffffff);
		if(focus){
			// text must be set before painting, because its width and content are read here.
			int len=Pub.font.stringWidth(text.toString());
			// The visible text area is width-10 pixels. Past that, the text is pulled left so its
			// end stays in view: width 100 and len 130 give move -40, and the caret lands at
			// x+4-40+130+2 = x+96.
			move=len>width-10?width-10-len:0;
			JDraw.drawString(g,text.toString(), x+4+move, y+4,
					0);	
			// The caret is shown for 5 of every 10 ticks of Windows.times, which makes it blink.
			if(Windows.times%10<5){
				JDraw.fillRect(g,x+4+move+len+2,y+3,2,height-6,0xff0000);
			}
		}
		else{
			JDraw.drawString(g,text.toString(), x+4, y+4,
					0);	
		}
		
	}
	public void paint(MyGraphics g){
		// The clip starts at the whole box. It then narrows to the white interior so shifted text
		// cannot spill over the frame, widens again for the caret, and finally resets to the full
		// screen.
		JDraw.setScreenClip(g,left,top,width,height);
		JDraw.fillRect(g,left,top,width,height, 0xff0000);
		JDraw.fillRect(g,left+2,top+2,width-4,height-4, 0xffffff);
		if(focus){
			int len=Pub.font.stringWidth(text.toString());
			move=len>width-10?width-10-len:0;
			JDraw.setScreenClip(g,left+2,top+2,width-4,height-4);
			JDraw.drawString(g,text.toString(), left+4+move, top+4,
					0);	
			JDraw.setScreenClip(g,left,top,width,height);
			if(Windows.times%10<5){
				JDraw.fillRect(g,left+4+move+len+2,top+3,2,height-6,0xff0000);
			}
		}
		else{
			JDraw.setScreenClip(g,left+2,top+2,width-4,height-4);
			JDraw.drawString(g,text.toString(), left+4, top+4,
					0);	
			JDraw.setScreenClip(g,left,top,width,height);
		}
		JDraw.setAllScreenClip(g);
	}
}
