/*
 * Float-precision replacement for SpriteX's layer drawing on a MyGraphics_Gdx target. It resolves
 * the image through Manage in the same way but keeps fractional scaled offsets, and it draws
 * through its own drawRGBRegion. Only the transform numbers that SpriteX uses when isNokia is not
 * 1 appear here, and drawRGBRegion draws only when GameControlCom.isNokia is 0.
 */
package com.privozo.engine;

import com.privozo.data.ImageData;
import com.privozo.data.Manage;
import com.privozo.data.SpriteData;
import com.privozo.game.com.GameControlCom;
import com.privozo.util.JDraw;
import com.privozo.util.MyGraphics;
import com.privozo.util.Pub;
import com.privozo.util.com.MyGraphics_Gdx;

public class SpriteX_Float_Gdx extends SpriteX_Float {
	@Override
	public void drawImage(MyGraphics gg, SpriteData sprite, int x, int y, short region,
			short[] imgD, byte[] regions, byte dir, int dx, int dy, short[] rect,
			int alpha, int scale1) {
			// The cast throws ClassCastException for any other MyGraphics type.
			MyGraphics_Gdx g = (MyGraphics_Gdx) gg;
		int imageId = sprite.imageId[imgD[0]] + sprite.start;
		int startx = imgD[1], starty = imgD[2];

		ImageData img;
		// A changePic entry swaps in another image and shifts the source origin, as in SpriteX.
		if (Manage.changePic[imageId] == null) {
			img = Manage.getImage(imageId, g);
		} else {
			img = Manage.getChangeImage(
					Manage.changePic[imageId][0] + sprite.start, g);
			startx += Manage.changePic[imageId][1];
			starty += Manage.changePic[imageId][2];
			if (Manage.changePic[imageId][5]==1) {
			}
		}

		if (img != null && img.getImage() != null) {
			float x1, y1;
			float scale = scale1;
			// Offsets are scaled in float: scale 150 and dx 3 give 4.5, where SpriteX gets 4.
			if (scale != 100) {
				if (dir == 1) {
					x1 = x - dx * scale / 100f + rect[2];
				} else {
					x1 = x + dx * scale / 100f;
				}
				if (dir == 2) {
					y1 = y - dy * scale / 100f - rect[3];
				} else {
					y1 = y + dy * scale / 100f;
				}
			} else {
				if (dir == 1) {
					x1 = x - dx + rect[2];
				} else {
					x1 = x + dx;
				}
				if (dir == 2) {
					y1 = y - dy - rect[3];
				} else {
					y1 = y + dy;
				}
			}
			// An image whose width or height is 1 is skipped entirely.
			if (img.getWidth() != 1 && img.getHeight() != 1) {
				img.scal = scale1;
				if (regions[region] == 0) {
					// Only codes 0 and 1 set a clip here, using the position truncated to int.
					JDraw.setClip(g, (int) x1, (int) y1, imgD[3], imgD[4]);
					g.drawImage(img, x1, y1, startx, starty, imgD[3],
							imgD[4], alpha);
				} else if (regions[region] == 1) {
					if (scale != 100) {
						x1 -= (imgD[3] * scale / 100f);
					} else {
						x1 -= imgD[3];
					}
					JDraw.setClip(g, (int) x1, (int) y1, imgD[3], imgD[4]);
					drawRGBRegion(g, img, x1, y1, startx, starty,
							imgD[3], imgD[4], (byte) 2, alpha);
				} else if (regions[region] == 2 || regions[region] == 7) {
					if (scale != 100) {
						y1 -= (imgD[4] * scale / 100f);
					} else {
						y1 -= imgD[4];
					}
					if (scale != 100) {
						drawRGBRegion(g, img, x1, y1, startx, starty,
								imgD[3], imgD[4], (byte) 1, alpha);
					} else {
						drawRGBRegion(g, img, x1, y1, startx, starty,
								imgD[3], imgD[4], (byte) 1, alpha);
					}
				} else if (regions[region] == 3) {
					if (scale != 100) {
						x1 -= (imgD[4] * scale / 100f);
					} else {
						x1 -= imgD[4];
					}
					
					drawRGBRegion(g, img, x1, y1, startx, starty,
							imgD[3], imgD[4], (byte) 5, alpha);
					
				} else if (regions[region] == 4) {
					if (scale != 100) {
						x1 -= (imgD[3] * scale / 100f);
						y1 -= (imgD[4] * scale / 100f);
					} else {
						x1 -= imgD[3];
						y1 -= imgD[4];
					}
					
					drawRGBRegion(g, img, x1, y1, startx, starty,
								imgD[3], imgD[4], (byte) 3, alpha);
					
				} else if (regions[region] == 5) {
					if (scale != 100) {
						y1 -= (imgD[3] * scale / 100f);
					} else {
						y1 -= imgD[3];
					}
					
						drawRGBRegion(g, img, x1, y1, startx, starty,
								imgD[3], imgD[4], (byte) 6, alpha);
					
				} else if (regions[region] == 6) {
					if (scale != 100) {
						x1 -= (imgD[4] * scale / 100f);
						y1 -= (imgD[3] * scale / 100f);
					} else {
						x1 -= imgD[4];
						y1 -= imgD[3];
					}
					
						drawRGBRegion(g, img, x1, y1, startx, starty,
								imgD[3], imgD[4], (byte) 7, alpha);
					
				} else if (regions[region] == 8) {
					
						drawRGBRegion(g, img, x1, y1, startx, starty,
								imgD[3], imgD[4], (byte) 4, alpha);
					
				}
			}
		}
	}
	
	/**
	 * Negative source origins are dropped by trimming the size: sx = -3 with sw = 20 becomes sx =
	 * 0 and sw = 17, and the destination is not shifted.
	 */
	public void drawRGBRegion(MyGraphics_Gdx g, ImageData image, float x, float y, int sx,
		int sy, int sw, int sh, byte region, int alpha) {
		// Draws only when isNokia is 0 and neither image dimension is 1.
		if (GameControlCom.isNokia==0&&image.getWidth()!=1&&image.getHeight()!=1) {
			if (sy<0) {
				sh-=Pub.getAbs(sy);
				sy = 0;
			}
			if (sx<0) {
				sw-=Pub.getAbs(sx);
				sx = 0;
			}
			g.drawRegion(image, (int)sx, (int)sy, sw, sh,  region,  x,
				y, alpha);
		}
	}
}
