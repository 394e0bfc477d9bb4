/*
 * Draws a confirmation screen whose centred image and soft-key commands depend on mode. mode must
 * be set before init, because init loads only that mode's image and paint reads the matching one.
 * Taps on the bottom strip are split into halves and sent as the left or right command to the UI
 * manager's handler.
 */
package com.privozo.ui.box;

import com.privozo.data.ImageData;
import com.privozo.game.Windows;
import com.privozo.ui.Component;
import com.privozo.util.JDraw;
import com.privozo.util.JFile;
import com.privozo.util.MyGraphics;
import com.privozo.util.Pub;

public class BoxExitHint extends Component{

	public ImageData b1, mid1, mid2 = null, b2 = null;
	
	/** 0-返回主面板 1-退出游戏*/
	public byte mode = 0;
	
	public void init() {
		animal = false;
		// Mode 0 sets the right command to 0, while any other mode loads the second image and uses
		// two non-zero commands.
		if(mode == 0){
			mid1 = JFile.loadImage("/box/exit1.png");
			leftCommand = 30010;//左软
			rightCommand = 0;//右软
		}else{
			mid2 = JFile.loadImage("/box/exit2.png");
			leftCommand = 30020;//左软
			rightCommand = 30010;//右软
		}
		cmdLeft = 14;//左软响应键
		cmdRight = 15;//右软响应键
	}

	public short[] getIndexPosition(int index) {
		return null;
	}

	public int getSelectedIndex() {
		return 0;
	}

	public Object getSelectedObject() {
		return null;
	}

	public void paint(MyGraphics g) {
		JDraw.fillRect(g, 0, 0, Windows.width, Windows.height, 0);
		
		if(mode == 0)
			JDraw.drawImage(g, mid1, (Windows.width - mid1.getWidth()) / 2, (Windows.height - mid1.getHeight()) / 2);
		else
			JDraw.drawImage(g, mid2, (Windows.width - mid2.getWidth()) / 2, (Windows.height - mid2.getHeight()) / 2);
		// With b1 set, images replace the text labels in the bottom corners; otherwise labels are
		// drawn only for modes 0 and 1.
		if(b1 != null){
			JDraw.drawImage(g, b1, 0, Windows.height - b1.getHeight());
			JDraw.drawImage(g, b2, Windows.width - b2.getWidth(), Windows.height - b2.getHeight());
		}else{
			if(mode == 0){
				JDraw.drawString(g, "确定", 0, Windows.height - Pub.fontHeight, 0xffffff);
				JDraw.drawString(g, "返回", Windows.width - Pub.oneWordLength * 2, Windows.height - Pub.fontHeight, 0xffffff);
			}else if(mode == 1){
				JDraw.drawString(g, "确定", 0, Windows.height - Pub.fontHeight, 0xffffff);
				JDraw.drawString(g, "退出", Windows.width - Pub.oneWordLength * 2, Windows.height - Pub.fontHeight, 0xffffff);
			}
		}
		if(openTimes < maxTimes)
			openTimes++;
	}

	public boolean pointerPressed(int x, int y) {
		if(!super.pointerPressed(x, y)){
			// Only taps the base class leaves unhandled reach this point. The hit strip is the
			// font height plus 20 pixels tall, so with an 18-pixel font it covers the bottom 38
			// pixels.
			if(Pub.isIntersection(0, Windows.height - Pub.fontHeight - 20, Windows.width / 2, Pub.fontHeight + 20, x, y, 2, 2))
				uimanage.deal.doDefineOrder(leftCommand, this);
			else if(Pub.isIntersection(Windows.width / 2, Windows.height - Pub.fontHeight - 20, Windows.width / 2, Pub.fontHeight + 20, x, y, 2, 2))
				uimanage.deal.doDefineOrder(rightCommand, this);
		}
		return true;
	}

}
