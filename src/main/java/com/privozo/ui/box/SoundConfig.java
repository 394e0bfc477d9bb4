/*
 * Shows a centred sound image over black with two text labels at the bottom. A tap on the left or
 * right half of the bottom strip becomes the left or right command for the UI manager, and each
 * paint advances openTimes until maxTimes.
 */
package com.privozo.ui.box;

import com.privozo.data.ImageData;
import com.privozo.game.Windows;
import com.privozo.ui.Component;
import com.privozo.util.JDraw;
import com.privozo.util.JFile;
import com.privozo.util.MyGraphics;
import com.privozo.util.Pub;

/** 声音设置*/
public class SoundConfig extends Component{

	public ImageData sound = null;
	
	public void init() {
		animal = false;
		sound = JFile.loadImage("/box/sound.png");
		leftCommand = 30001;//左软
		rightCommand = 30002;//右软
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
		JDraw.drawImage(g, sound, (Windows.width - sound.getWidth()) / 2, (Windows.height - sound.getHeight()) / 2);
		JDraw.drawString(g, "开启声音", 0, Windows.height - Pub.fontHeight, 0xffffff);
		// This label is four characters long, so it starts four character widths from the right
		// edge to end flush with it.
		JDraw.drawString(g, "关闭声音", Windows.width - Pub.oneWordLength * 4, Windows.height - Pub.fontHeight, 0xffffff);
		if(openTimes < maxTimes)
			openTimes++;
	}

	public boolean pointerPressed(int x, int y) {
		if(!super.pointerPressed(x, y)){
			if(Pub.isIntersection(0, Windows.height - Pub.fontHeight - 20, Windows.width / 2, Pub.fontHeight + 20, x, y, 2, 2))
				uimanage.deal.doDefineOrder(leftCommand, this);
			else if(Pub.isIntersection(Windows.width / 2, Windows.height - Pub.fontHeight - 20, Windows.width / 2, Pub.fontHeight + 20, x, y, 2, 2))
				uimanage.deal.doDefineOrder(rightCommand, this);
		}
		return true;
	}

}
