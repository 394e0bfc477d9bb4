/*
 * Shows a splash screen with a game icon and a box icon centred on black. After ten paint calls it
 * also draws a hint image at the bottom and starts accepting taps. init must run before paint,
 * since paint reads the images' sizes, and st is the frame counter that gates both the hint and
 * touch handling.
 */
package com.privozo.ui.box;

import com.privozo.data.ImageData;
import com.privozo.game.Windows;
import com.privozo.ui.Component;
import com.privozo.util.JDraw;
import com.privozo.util.JFile;
import com.privozo.util.MyGraphics;
import com.privozo.util.Pub;

public class BoxComeIn extends Component{
	
	public ImageData gameIcon = null, boxIcon = null, soundHint = null;
	public int st = 0;
	
	public void init(){
		gameIcon = JFile.loadImage("/box/1.png");//加载游戏图标
		boxIcon = JFile.loadImage("/box/2.png");//加载盒子图标
		soundHint = JFile.loadImage("/box/3.png");
		leftCommand = 30021;//左软
		rightCommand = 30002;//右软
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
		JDraw.drawImage(g, gameIcon, (Windows.width - gameIcon.getWidth()) / 2, 10);
		// The box icon sits 6 pixels below the game icon, whose top is at 10, so a 100-pixel-tall
		// game icon puts it at y=116.
		JDraw.drawImage(g, boxIcon, (Windows.width - boxIcon.getWidth()) / 2, gameIcon.getHeight() + 6 + 10);
		if(st < 10)
			st++;
		else
			JDraw.drawImage(g, soundHint, (Windows.width - soundHint.getWidth()) / 2, Windows.height - soundHint.getHeight());
	}

	public boolean pointerPressed(int x, int y) {
		if(st >= 10){
			// A tap on the left half of the hint strip sends the left command and a tap on the
			// right half sends the right one.
			if(Pub.isIntersection(0, Windows.height - soundHint.getHeight(), Windows.width / 2, soundHint.getHeight(), x, y, 2, 2))
				uimanage.deal.doDefineOrder(leftCommand, this);
			else if(Pub.isIntersection(Windows.width / 2, Windows.height - soundHint.getHeight(), Windows.width / 2, soundHint.getHeight(), x, y, 2, 2))
				uimanage.deal.doDefineOrder(rightCommand, this);
		}
		return true;
	}

}
