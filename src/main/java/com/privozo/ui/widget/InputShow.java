/*
 * An input-box widget whose look comes from the base Widget drawing steps. Up and Down are passed
 * back to the container as 1 and 2. Any other key or a tap, while focused, fires the linked
 * component when showData[6] is positive.
 */
package com.privozo.ui.widget;

import com.privozo.util.KeyCode;
import com.privozo.util.MyGraphics;

/** 输入框 */
public class InputShow extends Widget {

	public StringBuffer input=new StringBuffer();
	@Override
	public void init() {
		
	}

	@Override
	public void paint(MyGraphics g) {
		// Layer order is background, focus layer 0, item 0, then focus layer 1 on top, all offset
		// by the parent origin px,py.
		drawbg(g,x+px,y+py,w,h);
		drawFoucs(g,x+px,y+py,w,h,0,0);
		drawOne(g,x+px,y+py,w,h,0);
		drawFoucs(g,x+px,y+py,w,h,0,1);
	}

	@Override
	public byte keyPressed(int key,int keyCode) {
		// Unfocused widgets consume nothing and report 0.
		if(focus!=1)return 0;
		if(key==KeyCode.Key_Up){
			return 1;
		}else if(key==KeyCode.Key_Down){
			return 2;
		}
		// A positive showData[6] makes any non-arrow key act as a Fire press on comp.
		if(showData[6]>0){
			comp.keyPressed(KeyCode.Key_Fire,-1);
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
		// Taps are always reported as handled, but they fire comp only when focused.
		if(focus!=1)return true;
		if(showData[6]>0){
			comp.keyPressed(KeyCode.Key_Fire,-1);
		}
		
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
