/*
 * Implements the MyGraphics drawing calls on a libGDX SpriteBatch, turning the caller's y-down
 * coordinates into the batch's y-up space by subtracting from maxHeight. Solid fills tint a shared
 * 2x2 white sprite made in initRect, so initRect and setSpriteBatch must run before any fill or
 * draw. Image calls crop against the setClip rectangle (setx..seth) or the screen rectangle
 * (screen_x..screen_h). They then set the sprite's source region, flip, rotation, tint and bounds,
 * scaled by the image's own scal or else by the graphics-wide percent d, and draw into the batch.
 */
package com.privozo.util.com;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Matrix3;
import com.badlogic.gdx.math.Matrix4;
import com.privozo.data.ImageData;
import com.privozo.data.ImageData_Gdx;
import com.privozo.game.com.GameControlCom;
import com.privozo.util.JFont;
import com.privozo.util.MyGraphics;

public class MyGraphics_Gdx extends MyGraphics {
	/**
	 * Screen clip rectangle set by setScreenClip; fillRect and the sub-image draws crop to it, and
	 * getSetx..getSeth return it.
	 */
	public int screen_x;
	public int screen_y;
	public int screen_w;
	public int screen_h = 0; 
	public int color = 0;
	/**
	 * Clip rectangle from setClip; the anchored image draws crop to it, and drawImage with a
	 * rotation uses setw and seth as the source size.
	 */
	public int setx;
	public int sety;
	public int setw;
	public int seth;
	/**
	 * Surface size from setSize; maxHeight is what every draw subtracts y from to flip the axis.
	 */
	public int maxWidth = 0;
	public int maxHeight = 0;

	public Matrix4 max = new Matrix4();
	public Matrix3 max3 = new Matrix3();
	public SpriteBatch spriteBatch;
	/**
	 * Static, so one white fill sprite is shared by every instance and built only once.
	 */
	public static ImageData_Gdx fillSprite = null;
	public Pixmap pix = null;
	// scale in percent
	public short d = 100;

	public MyGraphics_Gdx() {

	}

	/**
	 * The pixmap is white so that the tint set later by fillRect or fillRGBRect becomes the exact
	 * fill colour.
	 */
	public void initRect() {
		if (fillSprite == null) {
			pix = new Pixmap(2, 2, Pixmap.Format.RGBA8888);
			pix.setColor(Color.WHITE.r, Color.WHITE.g, Color.WHITE.b,
					Color.WHITE.a);
			pix.fill();

			fillSprite = new ImageData_Gdx();
			fillSprite.setImage(pix);
		}
	}

	public void setSpriteBatch(SpriteBatch s) {
		spriteBatch = s;
	}

	public void setSize(int w, int h) {
		maxWidth = w;
		maxHeight = h;
	}

	@Override
	public void setColor(int color) {
		this.color = color;
	}

	@Override
	public void setClip(int x, int y, int w, int h) {
		setx = x;
		sety = y;
		setw = w;
		seth = h;
	}

	@Override
	public void drawArc(int x, int y, int w, int h, int sdu, int odu) {

	}

	@Override
	public void drawLine(int x, int y, int x1, int y1) {

	}

	public void drawRGBImage(ImageData img, int x, int y, int sx, int sy,
			int sw, int sh, float degree, int alpha) {

	}

	@Override
	public void drawImage(ImageData img, int x, int y, float degree) {
		drawImage(img, (float) x, (float) y, degree);
	}

	/**
	 * The source region is (0,0,setw,seth) taken from the clip, not from the image; size uses
	 * img.scal first, then d, e.g. setw 40 with scal 150 gives width 60.
	 */
	public void drawImage(ImageData img, float x, float y, float degree) {
		setSmooth();

		ImageData_Gdx imgd = (ImageData_Gdx) img;
		Sprite sprite = ((Sprite) img.getImage());
		sprite.setRegion(0, 0, setw, seth);

		if (img.scal != 100) {
			sprite.setBounds(x, y, setw * img.scal / 100, seth * img.scal / 100);
		} else if (d != 100) {
			sprite.setBounds(x, y, setw * d / 100, seth * d / 100);
		} else {
			sprite.setBounds(x, y, setw, seth);
		}

		sprite.flip(false, false);
		// When seth is zero or taller than the image, the image's own height (or its power-of-two
		// height) places it instead; otherwise maxHeight 480, seth 32, y 10 puts the sprite at
		// 438.
		if (seth > img.getHeight() || seth == 0) {
			if (ImageData_Gdx.enforcePot) {
				sprite.setPosition((int) x, (int) (maxHeight - imgd.height - y));
			} else {
				sprite.setPosition((int) x, (int) (maxHeight - imgd.mPow2Height - y));
			}
		} else
			sprite.setPosition((int) x, (int) (maxHeight - seth - y));
		sprite.setRotation(degree);
		sprite.draw(spriteBatch);
	}

	@Override
	public void drawImage(ImageData img, int x, int y, int anthor) {
		setSmooth();

		ImageData_Gdx gdx = (ImageData_Gdx) img;
		Sprite image = ((Sprite) img.getImage());

		int ax = 0;
		int ay = 0;
		int aw, ah;
		int setw = this.setw, seth = this.seth;
		if (x <= setx)
			ax = setx - x;
		if (y <= sety)
			ay = sety - y;

		// Returns without drawing when the image lies wholly left of or right of the clip; the y
		// block below does the same vertically.
		if (x < setx) {
			if (img.getWidth() + x < setx)
				return;
			else if (img.getWidth() + x < setx + this.setw)
				aw = img.getWidth() + x - setx;
			else
				aw = this.setw;
		} else if (x > setx + this.setw)
			return;
		else if (img.getWidth() + x < setx + this.setw)
			aw = img.getWidth();
		else
			aw = setx + this.setw - x;
		if (y < sety) {
			if (img.getHeight() + y < sety)
				return;
			else if (img.getHeight() + y < sety + this.seth)
				ah = img.getHeight() + y - sety;
			else
				ah = this.seth;
		} else if (y > sety + this.seth)
			return;
		else if (img.getHeight() + y < sety + this.seth)
			ah = img.getHeight();
		else
			ah = sety + this.seth - y;
		// Goes through the eight-argument drawImage, which crops once more against the screen
		// rectangle.
		drawImage(img, x + ax, y + ay, ax, ay, aw, ah);
	}

	@Override
	public void drawRect(int x, int y, int w, int h) {
	}

	/**
	 * Crops to the screen rectangle first and returns when there is no overlap.
	 */
	@Override
	public void fillRect(int x, int y, int w, int h) {
		if (x + w < screen_x || x > screen_x + screen_w)
			return;
		if (y + h < screen_y || y > screen_y + screen_h)
			return;

		if (x < screen_x) {
			w -= screen_x - x;
			x = screen_x;
		}

		if (x + w > screen_x + screen_w) {
			w = screen_x + screen_w - x;
		}

		if (y < screen_y) {
			h -= screen_y - y;
			y = screen_y;
		}
		if (y + h > screen_y + screen_h) {
			h = screen_y + screen_h - y;
		}
		setSmooth();

		Color color1 = spriteBatch.getColor();
		Sprite sprite = ((Sprite) fillSprite.getImage());

		if (sprite != null) {
			if (this.color == 0xffffff)
				sprite.setColor(Color.WHITE.r, Color.WHITE.g, Color.WHITE.b, 1);
			else {
				// Channels of 0xRRGGBB are divided by 256, so 0x8040ff gives r 0.5, g 0.25, b
				// about 0.996; white is handled above to get exactly 1.
				float r = ((this.color & 0xff0000) >> 16) / 256f;
				float g = ((this.color & 0x00ff00) >> 8) / 256f;
				float b = ((this.color & 0x0000ff)) / 256f;
				sprite.setColor(r, g, b, 1);
			}
			// Alpha 256 makes the callee skip setColor, so the tint just set survives the draw.
			drawImage(fillSprite, x, y, 0, 0, w, h);
		}
	}

	@Override
	public void drawString(String s, int x, int y, int anthor) {
		setSmooth();

		Color color1 = spriteBatch.getColor();
		// Reads color's bits as a packed batch colour; the mask clears bit 24 as libGDX's own
		// packing does.
		spriteBatch.setPackedColor(Float.intBitsToFloat(color & 0xfeffffff));
		// Text is drawn only when the global font exists; y is flipped here and setw/seth are
		// passed as the text box.
		if (JFont.jfont != null && JFont.jfont.font != null) {
			((JFont_Gdx) JFont.jfont.font).paint(this, s, x, maxHeight - y,
				setw, seth);
		}
		// Restores the batch colour so later sprites are not tinted by the text colour.
		spriteBatch.setColor(color1);
	}

	@Override
	public void drawChar(char s, int x, int y, int anthor) {
	}

	/**
	 * Draws a source rectangle with a J2ME-style transform code. Rotation is about the sprite
	 * origin (0,0), so each case shifts x/y back by offsets built from the image size (or its
	 * power-of-two size when enforcePot is off). Alpha 0-255 maps to alpha/256.
	 */
	private void drawRGBRegion(ImageData img, int stx, int sty, int stw,int sth,
							   int region, float x, float y, int alpha) {
		ImageData_Gdx imgd = (ImageData_Gdx) img;
		Sprite sprite = ((Sprite) img.getImage());

		setSmooth();

		sprite.setRegion(stx, sty, stw, sth);
		sprite.setColor(1, 1, 1, alpha / 256f);

		// s1 and t1 keep the unscaled source size for the final bounds; the d-scaled stw/sth below
		// feed only the offset arithmetic.
		float s1 = stw;
		float t1 = sth;

		int p = img.scal;

		if (d != 100) {
			stw = d * stw / 100;
			sth = d * sth / 100;
		}
		// region values follow the J2ME transform constants
		if (region == 5) {
			sprite.flip(false, false);
			sprite.setRotation(-90);

			if (imgd.enforcePot) {
				// E.g. enforcePot, width 64, height 32, sth 32, d 100: x moves left by 16 and y
				// moves down by 64-32-16 = 16.
				x -= (imgd.width - imgd.height) / 2;
				y += imgd.width - sth + (imgd.height - imgd.width) / 2;
			} else {
				x -= (imgd.mPow2Width - imgd.mPow2Height) / 2;
				y += imgd.mPow2Width - sth + (imgd.mPow2Height - imgd.mPow2Width) / 2;
			}
		} else if (region == 3) {
			// origin is set as (0,0) so rotation should be negative
			sprite.flip(false, false);
			sprite.setRotation(-180f);

			if (imgd.enforcePot) {
				// With width 64 and stw 64 the 180-degree case needs no horizontal shift.
				x -= (imgd.width - stw);
				y += (imgd.height - sth);
			} else {
				x -= (imgd.mPow2Width - stw);
				y += (imgd.mPow2Height - sth);
			}
		} else if (region == 6) {
			// origin is set as (0,0) so rotation should be negative
			sprite.flip(false, false);
			sprite.setRotation(-270f);

			if (imgd.enforcePot) {
				x -= ((imgd.width - imgd.height) / 2 + (imgd.height - sth));
				y -= ((imgd.width - imgd.height) / 2 + sth - stw);
			} else {
				x -= ((imgd.mPow2Width - imgd.mPow2Height) / 2 + (imgd.mPow2Height - sth));
				y -= ((imgd.mPow2Width - imgd.mPow2Height) / 2 + sth - stw);
			}
		} else if (region == 7) {
			sprite.flip(true, false);
			sprite.setRotation(-90f);

			if (imgd.enforcePot) {
				x -= (imgd.width - imgd.height) / 2;
				y += (imgd.width - imgd.height) / 2 + imgd.height - sth;
			} else {
				x -= (imgd.mPow2Width - imgd.mPow2Height) / 2;
				y += (imgd.mPow2Width - imgd.mPow2Height) / 2 + imgd.mPow2Height - sth;
			}
		} else if (region == 1) {
			sprite.flip(false, true);
			sprite.setRotation(0f);
		} else if (region == 4) {
			sprite.flip(true, false);
			sprite.setRotation(-270f);

			if (imgd.enforcePot) {
				x -= (imgd.width - imgd.height) / 2 + imgd.height - sth;
				y -= (imgd.width - imgd.height) / 2 + sth - stw;
			} else {
				x -= (imgd.mPow2Width - imgd.mPow2Height) / 2 + imgd.mPow2Height - sth;
				y -= (imgd.mPow2Width - imgd.mPow2Height) / 2 + sth - stw;
			}
		} else if (region == 2) {
			sprite.flip(true, false);
			sprite.setRotation(0f);
		} else if (region == 1) {
			sprite.flip(false, true);
			sprite.setRotation(0f);
		}

		float s = stw;
		float t = sth;
		// Size is d percent of the source size, and y is flipped by that scaled height.
		sprite.setBounds(x, maxHeight - y - d * t1 / 100f, d * s1 / 100f, d * t1 / 100f);
		sprite.draw(spriteBatch);
		// The shared sprite's tint is returned to opaque white so later draws are not left
		// translucent.
		sprite.setColor(1, 1, 1, 1);
	}

	private void drawRGBRegion(ImageData img, int stx, int sty, int stw, int sth,
							   int region, int x, int y, int alpha) {
		drawRGBRegion(img, stx, sty, stw, sth, region, (float) x, (float) y, alpha);
	}

	@Override
	public void drawRegion(ImageData img, int sx, int sy, int sw, int sh,
						   int region, int x, int y, int anthor, int same) {
		// anthor and same are not read; 255 gives alpha 255/256.
		drawRGBRegion(img, sx, sy, sw, sh, region, x, y, 255);
	}

	public void drawRegion(ImageData img, int sx, int sy, int sw, int sh,
						   int region, float x, float y, int alpha) {
		drawRGBRegion(img, sx, sy, sw, sh, region, x, y, alpha);
	}

	@Override
	public void fillArc(int x, int y, int width, int height, int startAngle,
						int arcAngle, int color) {
	}

	@Override
	public void translate(int x, int y) {
	}

	/**
	 * Not cropped here; the eight-argument drawImage crops to the screen rectangle.
	 */
	@Override
	public void fillRGBRect(int x, int y, int w, int h, int color, int alpha) {
		setSmooth();
		Color color1 = spriteBatch.getColor();
		Sprite sprite = ((Sprite) fillSprite.getImage());

		if (sprite != null) {
			float r = ((color & 0xff0000) >> 16) / 256f;
			float g = ((color & 0x00ff00) >> 8) / 256f;
			float b = ((color & 0x0000ff)) / 256f;
			float a = alpha / 256f;
			sprite.setColor(r, g, b, a);

			// Alpha 256 keeps the tint, including its alpha, set just above.
			drawImage(fillSprite, x, y, 0, 0, w, h);
		}
	}

	@Override
	public void drawRGBString(String s, int x, int y, int color, int alpha) {

	}

	/**
	 * Same setClip cropping as the anchored drawImage, but the caller's alpha is passed through.
	 */
	@Override
	public void drawRGBImage(ImageData img, int x, int y, int alpha) {
		setSmooth();

		ImageData_Gdx gdx = (ImageData_Gdx) img;
		Sprite image = ((Sprite) img.getImage());

		int ax = 0;
		int ay = 0;
		int aw, ah;
		int setw = this.setw, seth = this.seth;
		if (x <= setx)
			ax = setx - x;
		if (y <= sety)
			ay = sety - y;

		if (x < setx) {
			if (img.getWidth() + x < setx)
				return;
			else if (img.getWidth() + x < setx + this.setw)
				aw = img.getWidth() + x - setx;
			else
				aw = this.setw;
		} else if (x > setx + this.setw)
			return;
		else if (img.getWidth() + x < setx + this.setw)
			aw = img.getWidth();
		else
			aw = setx + this.setw - x;
		if (y < sety) {
			if (img.getHeight() + y < sety)
				return;
			else if (img.getHeight() + y < sety + this.seth)
				ah = img.getHeight() + y - sety;
			else
				ah = this.seth;
		} else if (y > sety + this.seth)
			return;
		else if (img.getHeight() + y < sety + this.seth)
			ah = img.getHeight();
		else
			ah = sety + this.seth - y;
		drawRGBImage(img, x + ax, y + ay, ax, ay, aw, ah, alpha);
	}

	@Override
	public void drawRGBRegion(ImageData img, int sx, int sy, int sw, int sh,
							  int region, int x, int y, int anthor, int alpha) {

		drawRGBRegion(img, sx, sy, sw, sh, region, x, y, alpha);
	}

	@Override
	public void setScreenClip(int x, int y, int w, int h) {
		this.screen_x = x;
		this.screen_y = y;
		this.screen_w = w;
		this.screen_h = h;
	}

	/**
	 * Cropping moves the source offset along with the destination so the visible part stays
	 * aligned; e.g. screen_x 0, x -10, sw1 50 gives sw1 40, sx +10, x 0.
	 */
	public void drawImage(ImageData img, float x, float y, int sx, int sy,
						  int sw1, int sh1, int alpha) {
		setSmooth();

		ImageData_Gdx imgd = (ImageData_Gdx) img;
		if (imgd == null)
			return;
		Sprite sprite = ((Sprite) img.getImage());
		float sw, sh;
		if (sprite == null)
			return;
		if (sw1 + x < screen_x)
			return;
		else {
			if (x < screen_x) {
				sw1 -= screen_x - x;
				sx += screen_x - x;
				x = screen_x;
			}
		}
		if (x > screen_x + screen_w)
			return;
		else {
			if (sw1 + x > screen_x + screen_w) {
				sw1 -= sw1 + x - screen_x - screen_w;
			}
		}
		if (sh1 + y < screen_y)
			return;
		else {
			if (y < screen_y) {
				sh1 -= screen_y - y;
				sy += screen_y - y;
				y = screen_y;
			}
		}
		if (y > screen_y + screen_h)
			return;
		else {
			if (sh1 + y > screen_y + screen_h) {
				sh1 -= sh1 + y - screen_y - screen_h;
			}
		}

		sw = sw1;
		sh = sh1;
		sprite.setRegion(sx, sy, sw1, sh1);
		sprite.flip(false, false);
		// 256 means "leave the sprite's colour as is", which is how tinted fills pass through.
		if (alpha != 256) {
			sprite.setColor(1, 1, 1, alpha / 256f);
		}
		sprite.setRotation(0f);
		// img.scal takes priority over d; the y flip uses the scaled height.
		if (img.scal != 100) {
			sprite.setBounds(x, maxHeight - y - img.scal * sh / 100f, img.scal
				* sw / 100f, img.scal * sh / 100f);
		} else if (d != 100) {
			sprite.setBounds(x, maxHeight - y - d * sh / 100f, d
				* sw / 100f, d * sh / 100f);
		} else {
			sprite.setBounds(x, maxHeight - y - sh, sw, sh);
		}
		sprite.draw(spriteBatch);
	}

	@Override
	public void drawImage(ImageData img, int x, int y, int sx, int sy,
						  int sw1, int sh1) {

		drawImage(img, x, y, sx, sy, sw1, sh1, 256);
	}

	/**
	 * Same screen cropping as the eight-argument drawImage, but always applies alpha and resets to
	 * opaque after drawing.
	 */
	@Override
	public void drawRGBImage(ImageData img, int x, int y, int sx, int sy,
							 int sw1, int sh1, int alpha) {
		setSmooth();

		ImageData_Gdx gdx = (ImageData_Gdx) img;
		Sprite sprite = ((Sprite) img.getImage());

		if (x + sw1 < screen_x) {
			return;
		} else {
			if (x < screen_x) {
				sw1 -= screen_x - x;
				sx += screen_x - x;
				x = screen_x;
			}
		}
		if (x > screen_x + screen_w)
			return;
		else {
			if (x + sw1 > screen_x + screen_w) {
				sw1 -= x + sw1 - screen_x - screen_w;
			}
		}
		if (y + sh1 < screen_y)
			return;
		else {
			if (y < screen_y) {
				sh1 -= screen_y - y;
				sy += screen_y - y;
				y = screen_y;
			}
		}
		if (y > screen_y + screen_h)
			return;
		else {
			if (y + sh1 > screen_y + screen_h) {
				sh1 -= y + sh1 - screen_y - screen_h;
			}
		}

		sprite.setRegion(sx, sy, sw1, sh1);
		sprite.flip(false, false);
		sprite.setRotation(0f);
		sprite.setColor(1, 1, 1, alpha / 256f);

		// Integer arithmetic truncates here, e.g. scal 150 with sw1 5 gives width 7.
		if (img.scal != 100) {
			sprite.setBounds(x, maxHeight - y - img.scal * sh1 / 100, img.scal
				* sw1 / 100, img.scal * sh1 / 100);
		} else {
			if (d == 100)
				sprite.setBounds(x, maxHeight - y - sh1, sw1, sh1);
			else
				sprite.setBounds(x, maxHeight - y - d * sh1 / 100, d * sw1 / 100, d * sh1 / 100);
		}
		sprite.draw(spriteBatch);
		sprite.setColor(1, 1, 1, 1);
	}

	/**
	 * Called at the start of draws; when GameControlCom.smooth is set it applies linear filtering
	 * to the currently bound 2D texture.
	 */
	public void setSmooth() {
		if (GameControlCom.smooth) {
			Gdx.gl.glTexParameterf(GL20.GL_TEXTURE_2D,
				GL20.GL_TEXTURE_MAG_FILTER, GL20.GL_LINEAR);
			Gdx.gl.glTexParameterf(GL20.GL_TEXTURE_2D,
				GL20.GL_TEXTURE_MIN_FILTER, GL20.GL_LINEAR);
		}
	}

	/**
	 * d is used by the draw methods only when the image's own scal is 100.
	 */
	@Override
	public void setScale(short scale) {
		d = scale;
	}

	@Override
	public int getScale() {
		return d;
	}

	/**
	 * These getters return the screen clip, not the setClip rectangle.
	 */
	@Override
	public int getSetx() {
		return screen_x;
	}

	@Override
	public int getSety() {
		return screen_y;
	}

	@Override
	public int getSetw() {
		return screen_w;
	}

	@Override
	public int getSeth() {
		return screen_h;
	}

}
