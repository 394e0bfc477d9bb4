/*
 * Draws a scripted layout inside a box by running rows of short values loaded from Manage, where
 * the first value of each row picks the operation. Each coordinate is resolved by
 * Pub.getSpecialNums against the box width or height and then offset by the box origin. paint
 * feeds every row to the seven-argument paintOneRow, which draws text from obj and hands the other
 * operations to the six-argument overload. Colors come from a table in Manage.scriptData[0].
 */
package com.privozo.script;

import com.privozo.data.Manage;
import com.privozo.engine.Player;
import com.privozo.util.JDraw;
import com.privozo.util.MyGraphics;
import com.privozo.util.Pub;

public class DrawState {

	public DrawState() {

	}

	public void paint(MyGraphics g, int drawId, int x, int y, int w,
			int h, Object obj) {
		short[][] shortData;

			// drawId is shifted up by one before the lookup, and a null result draws nothing.
			shortData = Manage.getScriptData(drawId+1);
			if (shortData != null) {
				for (int i = 0; i < shortData.length; i++) {
					if (obj == null) {
						paintOneRow(g, shortData[i], x, y, w, h, null);
					} else {
						paintOneRow(g, shortData[i], x, y, w, h, obj);
					}
				}

			}
		
	}
	
	public int getColor(int id){
		// Returns column 0 of row id in the color table; an id outside the table throws.
		int[][] temp=(int[][])Manage.scriptData[0];
		return temp[id][0];
	}

	/**
	 * 绘制一行
	 * 
	 * @param g
	 *            Graphics
	 * @param data
	 *            short[]
	 * @param x
	 *            int
	 * @param y
	 *            int
	 * @param w
	 *            int
	 * @param h
	 *            int
	 */
	public void paintOneRow(MyGraphics g, short[] data, int x, int y, int w, int h,
			Object obj) {
		// Operation 5 draws obj as text; when the row has a sixth value, it chooses alignment: 0
		// none, 1 horizontal centring, 2 vertical centring, 3 both.
		if (data[0] == 5) {
			if (data.length > 5) {
				if (data[5] == 0) {

					JDraw.drawString(g, (String) obj,
							Pub.getSpecialNums(data[1], w) + x,
							Pub.getSpecialNums(data[2], h) +
							y);

				} else if (data[5] == 1) {
					if (data[1] != 0) {
						
						// Centres within the space right of the offset: w=100, offset 20, text
						// width 30 gives x+20+(100−20−30)/2 = x+45.
						JDraw.drawString(g, (String) obj,
								Pub.getSpecialNums(data[1], w) + x +
								(w - Pub.getSpecialNums(data[1], w) -
								Pub.font.stringWidth((String) obj)) / 2,
								Pub.getSpecialNums(data[2], h) + y);
					} else {

						JDraw.drawString(g, (String) obj,
								(w - Pub.font.stringWidth((String) obj)) / 2 + x,
								
								Pub.getSpecialNums(data[2], h) + y);
					}

				} else if (data[5] == 2) {
					if (data[2] != 0) {
						int y1=Pub.getSpecialNums(data[2], h) + y +
								(h - Pub.getSpecialNums(data[2], h) - Pub.fontHeight) / 2;
								
						JDraw.drawString(g, (String) obj,
								Pub.getSpecialNums(data[1], w) + x, y1);
					} else {
						JDraw.drawString(g, (String) obj,
								Pub.getSpecialNums(data[1], w) + x,
								(h - Pub.fontHeight) / 2 + y);
					}

				} else if (data[5] == 3) {
					// With both offsets zero the text is centred in the whole box rather than in
					// the space past the offsets.
					if (data[1] == 0 && data[2] == 0) {

						JDraw.drawString(g, (String) obj,
								(w - Pub.font.stringWidth((String) obj)) / 2 + x,
								(h - Pub.fontHeight) / 2 + y);
					} else {
						int x1=x + Pub.getSpecialNums(data[1], w) +
						(w - Pub.getSpecialNums(data[1], w) -
						Pub.font.stringWidth((String) obj)) / 2;
						
						int y1=Pub.getSpecialNums(data[2], h) + y +
						(h - Pub.getSpecialNums(data[2], h) - Pub.fontHeight) / 2;
						
						JDraw.drawString(g, (String) obj,x1,y1);
						
					}
				}
			} else {
				
				// Rows of five values or fewer draw the text at the resolved offset with no
				// centring.
				JDraw.drawString(g, (String) obj,
						Pub.getSpecialNums(data[1], w) + x,
						
						Pub.getSpecialNums(data[2], h) + y);
			}

		} else if (data[0] != 7) {
			if (data[0] == 8) {
				paintOneRow(g, data, x, y, w, h);
			} else {
				paintOneRow(g, data, x, y, w, h);
			}
		}
	}

	/**
	 * 绘制一行
	 * 
	 * @param g
	 *            Graphics
	 * @param data
	 *            short[]
	 * @param x
	 *            int
	 * @param y
	 *            int
	 * @param w
	 *            int
	 * @param h
	 *            int
	 */
	public void paintOneRow(MyGraphics g, short[] data, int x, int y, int w, int h) {

		// Codes 0–3 and 6 read four values, resolving x values against w and y values against h,
		// and only the start point gets the origin added, so 1–3 and 6 treat the last two values
		// as a size; codes with no case draw nothing.
		switch (data[0]) {
		case 0:
			JDraw.drawLine(g, Pub.getSpecialNums(data[1], w)+x,
					Pub.getSpecialNums(data[2], h)+y,
					Pub.getSpecialNums(data[3], w)+x,
					Pub.getSpecialNums(data[4], h)+y);
			break;
		case 1:
			JDraw.drawRect(g, Pub.getSpecialNums(data[1], w)+x,
					Pub.getSpecialNums(data[2], h)+y,
					Pub.getSpecialNums(data[3], w),
					Pub.getSpecialNums(data[4], h));
			break;
		case 2:
			JDraw.fillRect(g, Pub.getSpecialNums(data[1], w)+x,
					Pub.getSpecialNums(data[2], h)+y,
					Pub.getSpecialNums(data[3], w),
					Pub.getSpecialNums(data[4], h));
			break;
		case 3:
			JDraw.fillRoundRect(g, Pub.getSpecialNums(data[1], w)+x,
					Pub.getSpecialNums(data[2], h)+y,
					Pub.getSpecialNums(data[3], w),
					Pub.getSpecialNums(data[4], h));
			break;
		case 6:
			// The box itself is also passed so the clip can be worked out relative to it.
			JDraw.setClip(g, Pub.getSpecialNums(data[1], w)+x,
					Pub.getSpecialNums(data[2], h)+y,
					Pub.getSpecialNums(data[3], w),
					Pub.getSpecialNums(data[4], h),x,y,w,h);
			break;
		case 7:
			// data[3] selects the shared UI player and data[4] its action, which is set only when
			// it differs from the current one.
			Player player = Manage.uiPlayers[data[3]];
			if (player != null) {
				if (player.getAnimation() != data[4]) {
					player.setAction((byte) data[4]);
				} 
				player.paint(g,
						Pub.getSpecialNums(data[1], w) + x,
						Pub.getSpecialNums(data[2], h) + y, (byte) 0);
			}
			break;
			case 9:
				// data[1] is a row index into the color table, not a color value.
				int color=data[1];
				color=getColor(color);
				JDraw.setColor(g, color);
				break;
		}
	}
}
