/*
 * A static text widget drawn with the same four Widget layers as InputShow. It reports Up and Down
 * to the container as 1 and 2 when focused, and reports every pointer event as handled without
 * acting on it.
 */
package com.privozo.ui.widget;

import com.privozo.util.KeyCode;
import com.privozo.util.MyGraphics;

/** 文本 */
public class LabelShow extends Widget {

	
	@Override
	public void init() {
		
	}

	@Override
	public void paint(MyGraphics g) {
		drawbg(g,x+px,y+py,w,h);
		drawFoucs(g,x+px,y+py,w,h,0,0);
		drawOne(g,x+px,y+py,w,h,0);
		drawFoucs(g,x+px,y+py,w,h,0,1);
	}

	@Override
	public byte keyPressed(int key,int keyCode) {
		// Returns 1 for Up, 2 for Down and 0 otherwise, so the caller can move focus to a
		// neighbour.
		if(focus!=1)return 0;
		if(key==KeyCode.Key_Up){
			return 1;
		}else if(key==KeyCode.Key_Down){
			return 2;
		}
		return 0;
	}

	@Override
	public void keyReleased(int keyCode) {
	}

	@Override
	public void keyRepeated(int keyCode) {
		
	}

	@Override
	public boolean pointerPressed(int x, int y) {
		
		return true;
	}

	@Override
	public boolean pointerReleased(int x, int y) {
		
		return true;
	}

	@Override
	public boolean pointerDragged(int x, int y) {
		
		return true;
	}

	
}
