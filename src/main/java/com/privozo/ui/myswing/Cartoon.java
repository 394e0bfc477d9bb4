/*
 * Plays an intro animation anchored at the bottom centre of the window, advancing one frame per
 * doRun call. When action 0 finishes, endOfAnimation switches the sprite to action 1. Only then
 * does a tap in the bottom-right 200 by 200 square issue order 101 and play sound 109. doClose
 * releases image group 3.
 */
package com.privozo.ui.myswing;

import com.privozo.data.Manage;
import com.privozo.data.SpriteData;
import com.privozo.data.com.PlayerCarry;
import com.privozo.engine.Player;
import com.privozo.engine.SpriteX;
import com.privozo.game.Windows;
import com.privozo.game.com.GameControlCom;
import com.privozo.ui.Component;
import com.privozo.util.JDraw;
import com.privozo.util.MyGraphics;
import com.privozo.util.Pub;

/** 游戏片头动画*/
public class Cartoon extends Component implements PlayerCarry{

	public int times = 0;
	public SpriteX player = null;
	
	public void init(){
		animal = false;
		player = new SpriteX((SpriteData)Manage.getSpriteData(399));
		player.init(this, (short)1);
		player.setNextAction((byte)0);
		if(GameControlCom.qid == 5)
			GameControlCom.sdk.handRemoveAdv(1);
	}
	
	public void endOfAnimation(Player sprite) {
		player.setNextAction((byte)1);
		Pub.setByteData(sprite.data_byte, 4, (byte)1);
		Pub.setShortData(player.data_short, 0, (short)-1);
	}
	
	/** 关闭UI时触发的方法
	 * 主要清空内存
	 */
	public void doClose(){
		Manage.setImageNull(3);
	}

	public short[] getIndexPosition(int index) {return null;}

	public int getSelectedIndex() {		return 0;	}

	public Object getSelectedObject() {		return null;}
	
	public void paint(MyGraphics g) {
		if(openTimes < maxTimes)
			openTimes++;
		paint(g, left, top);
	}
	
	public boolean pointerPressed(int x, int y){
		// Taps do nothing while the first action is playing, because the animation becomes 1 only
		// after endOfAnimation switches it.
		if(!super.pointerPressed(x, y))
			if(player != null)
				if(player.getAnimation() == 1)
					if(Pub.isIntersection(x, y, 2, 2, left + getUIWindowWidth() - 200, top + getUIWindowHeight() - 200, 200, 200)){
						uimanage.deal.doDefineOrder(101, this);
						Windows.getWindow().frame.playSound(109);
					}
		return true;
	}
	
	public void paint(MyGraphics g, int x, int y){
		JDraw.fillRect(g, 0, 0, getUIWindowWidth(), getUIWindowHeight(), 0);
		// The sprite is drawn at half the window width and at the full window height, so a 960 by
		// 540 window anchors it at (480, 540).
		player.paint(g, getUIWindowWidth() / 2, getUIWindowHeight(), (byte)0);
	}

	public void doRun(){
		if(player != null)
			player.nextFrame();
	}

}
