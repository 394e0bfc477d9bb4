/*
 * Implements the platform drawing hooks with tiled edge images and corner images from the UI data
 * table. drawTalk always draws a white box framed by UI images 41–48. drawBK draws a dark panel
 * framed by images 0–7, but only when GameControlCom.iptvType is 1. The other two hooks draw
 * nothing.
 */
package com.privozo.util;

import com.privozo.data.Manage;
import com.privozo.game.Windows;
import com.privozo.game.com.GameControlCom;

public class JDraw_Two extends JDraw_Other{

	@Override
	public void drawBKTwo(MyGraphics g, int x, int y, int w, int h) {
	}

	@Override
	public void drawTalk(MyGraphics g, int x, int y, int w, int h) {
		// The interior is inset 12 pixels so the edge tiles and corners cover the border strip.
		JDraw.fillRect(g,x+12,y+12,w-24,h-24,0xffffff);
		
		// Entry 3 of UI image 47 is used as the thickness of all four edges. Top and bottom tile
		// across the width and left and right down the height, clipped to the whole screen.
		short[] data=Manage.getOneUIData(47);
		JDraw.drawTile(g, 47, x+12, y, w-24,data[3], 0, 0, Windows.width,
				Windows.height);
		JDraw.drawTile(g, 45, x+12, y+h-data[3], w-24,data[3], 0, 0, Windows.width,
				Windows.height);
		JDraw.drawTile(g, 46, x, y+12,data[3], h-24, 0, 0, Windows.width,
				Windows.height);
		JDraw.drawTile(g, 48, x+w-data[3], y+12,data[3], h-24, 0, 0, Windows.width,
				Windows.height);
		
		// Corners are placed with entries 2 and 3 of image 43, so all four corner images are
		// assumed to share its size.
		data=Manage.getOneUIData(43);
		JDraw.drawImage(g, 43, x,y);
		JDraw.drawImage(g, 41, x+w-data[2],y);
		JDraw.drawImage(g, 42, x+w-data[2],y+h-data[3]);
		// The bottom-left corner is nudged 5 pixels left and placed using entry 2 rather than 3.
		JDraw.drawImage(g, 44, x-5,y+h+6-data[2]);
		
	}

	@Override
	public void drawBK(MyGraphics g, int x, int y, int w, int h) {
		
		if(GameControlCom.iptvType==1){
			// Edges here are inset 16 pixels, not 12, and their thickness comes from entry 3 of
			// image 4.
			JDraw.fillRect(g,x+12,y+12,w-24,h-24,0x082745);
			
			short[] data=Manage.getOneUIData(4);
			JDraw.drawTile(g, 4, x+16, y, w-32,data[3], 0, 0, Windows.width,
					Windows.height);
			JDraw.drawTile(g, 6, x+16, y+h-data[3], w-32,data[3], 0, 0, Windows.width,
					Windows.height);
			JDraw.drawTile(g, 7, x, y+16,data[3], h-32, 0, 0, Windows.width,
					Windows.height);
			JDraw.drawTile(g, 5, x+w-data[3], y+16,data[3], h-32, 0, 0, Windows.width,
					Windows.height);
			
			data=Manage.getOneUIData(0);
			JDraw.drawImage(g, 0, x,y);
			JDraw.drawImage(g, 1, x+w-data[2],y);
			JDraw.drawImage(g, 2, x+w-data[2],y+h-data[3]);
			JDraw.drawImage(g, 3, x,y+h-data[2]);
		}
	}

	@Override
	public void drawBK(MyGraphics g, int x, int y, int w, int h, int[] dataX, int[] dataY, int[] dataW, int[] dataH, int[] dataColor) {
		
		
	}

}
