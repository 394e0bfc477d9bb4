/*
 * Draws text with a libGDX SpriteBatch, either through a bitmap font in English mode or from a
 * packed 1-bit glyph file otherwise. In glyph mode, init loads the file once through initData,
 * which splits it into letter, Chinese and punctuation bitmaps plus a lookup index. paint then
 * asks creatChar to turn each missing character into a white Pixmap and Texture on first use,
 * tints it to the graphics colour and clips it by hand against the clip rectangle. charWidth and
 * stringWidth give the advances that English-mode paint and callers use for layout.
 */
package com.privozo.util.com;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.privozo.data.ImageData_Gdx;
import com.privozo.data.Manage;
import com.privozo.game.Windows;
import com.privozo.game.com.GameControlCom;
import com.privozo.util.JFile;
import com.privozo.util.JFont;
import com.privozo.util.MyGraphics;

public class JFont_Gdx implements JFontCom {
	private BitmapFont_Gdx bfont;

	/**
	 * Both arrays are indexed directly by char value and sized in init; pix keeps the decoded
	 * Pixmaps, and renewTexture clears only charTexture.
	 */
	public Pixmap[] pix = null;
	public Texture[] charTexture = null;

	public byte[] index = null;

	public byte[] pc = null;
	public byte pcw = 12, pch = 12;
	public short pcwM2 = 12;

	public byte[] pa = null;
	public byte paw = 12, pah = 12;
	public short pawM2 = 12;

	public byte[] pf = null;
	public byte pfw = 12, pfh = 12;
	public short pfwM2 = 12;

	public byte[] curPun = null;

	/**
	 * Bit masks from the most significant bit down, so pixel column n of a byte is set when (b &
	 * verify[n]) == verify[n].
	 */
	int[] verify = { 0x80, 0x40, 0x20, 0x10, 0x8, 0x4, 0x2, 0x1 };

	public boolean isNew = false;

	public void init() {
		if (GameControlCom.isEng) {
			bfont = new BitmapFont_Gdx(JFile_Gdx.getOneFileHandle("/eng.fnt"), JFile_Gdx.getOneFileHandle("/eng.png"),
					false);
		} else {
			if (!isNew) {
				if (charTexture == null) {
					byte[] temp = JFile.loadFile("/cha.dat");
					initData(temp);
				}
			}
			// 70000 slots cover every char value up to 0xFFFF, so any character can index these
			// arrays.
			if (charTexture == null) {
				charTexture = new Texture[70000];
				pix = new Pixmap[70000];
			}
		}
	}

	public void creatChar(char cha) {
		if (!isNew) {
			// Characters below 0x4E00 that are not ASCII letters or digits are looked up in
			// curPun; 0x4E00 to 0x9FFF use the Chinese index; anything from 0xA000 up gets no
			// texture.
			if (cha < 0x4E00) {
				if ((cha >= '0' && cha <= '9') || (cha >= 'a' && cha <= 'z') || (cha >= 'A' && cha <= 'Z')) {
					paintOneLetter(cha, 0, 0, pcw, pch);
				} else {
					paintOnePun(cha, 0, 0, pfw, pfh);
				}
			} else if (cha < 0xA000) {
				paintOneChinese(cha, 0, 0, paw, pah);
			}
		}
	}

	public void paint(MyGraphics g, String s, int x, int y, int w, int h) {
		int sx = x;
		MyGraphics_Gdx gdx = (MyGraphics_Gdx) g;
		char cha;
		if (GameControlCom.isEng) {
			// libGDX draws with y pointing up, so the clip's top edge is turned into a bottom edge
			// by subtracting from maxHeight.
			bfont.setClip(gdx.setx, gdx.maxHeight - gdx.sety - gdx.seth, gdx.setw, gdx.seth);
			for (int i = 0; i < s.length(); i++) {
				cha = s.charAt(i);
				if (cha == ' ') {
					x += (int) bfont.getCapHeight() / 2;
				} else {
					int color = gdx.color;
					gdx.setSmooth();
					// Dividing by 256 maps 0xFF to about 0.996 rather than exactly 1.
					float rr = ((color & 0xFF0000) >> 16) / (float) 256;
					float gg = ((color & 0xFF00) >> 8) / (float) 256;
					float bb = (color & 0xFF) / (float) 256;
					bfont.setColor(rr, gg, bb, 1.0f);
					bfont.drawWrapped(gdx.spriteBatch, cha + "", x, y, w);
					x += charWidth(cha);
				}
			}
		} else {
			for (int i = 0; i < s.length(); i++) {
				cha = s.charAt(i);
				if (cha == ' ') {
					sx += pfw / 2;
				} else {
					// Glyphs are decoded lazily; if creation yields no texture, the glyph is
					// skipped but the pen still moves by pfw.
					if (charTexture[cha] == null) {
						creatChar(cha);
					}
					if (charTexture[cha] == null) {
						sx += pfw;
					} else {
						int color = gdx.color;
						gdx.setSmooth();
						float rr = ((color & 0xFF0000) >> 16) / (float) 256;
						float gg = ((color & 0xFF00) >> 8) / (float) 256;
						float bb = (color & 0xFF) / (float) 256;
						gdx.spriteBatch.setColor(rr, gg, bb, 1.0f);
						int setx = g.getSetx();
						int sety = g.getSety();
						int setw = g.getSetw();
						int seth = g.getSeth();
						int ax = 0;
						int ay = 0;
						int aw = paw;
						int ah = pah;
						int sy = y;
						int sx1 = sx;
						// Flips the clip rectangle's y to bottom-up so it matches the SpriteBatch
						// coordinates used for the checks below.
						sety = Windows.height - sety - seth;
						if (cha < 0x4E00) {
							int lw = pcw / 2;
							// The first four branches drop a glyph lying wholly outside the clip;
							// left or right drops still advance the pen, top or bottom drops do
							// not.
							if (sx + (lw) < setx) {
								// 左裁
								sx += (lw);
							} else if (pah + y - pcwM2 < sety) {
								// 上裁
							} else if (sx > setx + setw) {
								// 右裁
								sx += (lw);
							} else if (y - pcwM2 > sety + seth) {
								// 下裁
							} else {
								// Partial clipping trims the source region instead: with setx 100
								// and sx 95, ax becomes 5, aw shrinks by 5 and the glyph is drawn
								// from x 100.
								if (sx < setx) {
									// 左裁
									ax = setx - sx;
									aw = aw - ax;
									sx1 += setx - sx;
								}
								if (sx + (lw) > setx + setw) {
									// 右裁
									aw = aw - ((sx + (lw) - setx - setw));
								}
								if (y - pcwM2 < sety) {
									// 上裁
									ah = ah - ((sety - y + pcwM2));
									sy += (sety - y + pcwM2);
									ay = 0;
								}
								if (y - pcwM2 + pah > sety + seth) {
									// 下裁
									ah = ah - ((y - pcwM2 + pah - sety - seth));
									ay = 0 + (y - pcwM2 + pah - sety - seth);
								}
								if ((cha >= '0' && cha <= '9') || (cha >= 'a' && cha <= 'z')
										|| (cha >= 'A' && cha <= 'Z')) {
									gdx.spriteBatch.draw(charTexture[cha], sx1, sy - pawM2, ax, ay, aw, ah);
									sx += (lw);
								} else {
									gdx.spriteBatch.draw(charTexture[cha], sx1, sy - pawM2, ax, ay, aw, ah);
									sx += (lw);
								}
							}
						} else {
							int lw = paw;
							if (sx + (lw) < setx) {
								// 左裁
								sx += (lw);
							} else if (pah + y - pcwM2 < sety) {
								// 上裁
							} else if (sx > setx + setw) {
								// 右裁
								sx += (lw);
							} else if (y - pcwM2 > sety + seth) {
								// 下裁
							} else {
								if (sx < setx) {
									// 左裁
									ax = setx - sx;
									aw = aw - ax;
									sx1 += setx - sx;
								}
								if (sx + (lw) > setx + setw) {
									// 右裁
									aw = aw - ((sx + (lw) - setx - setw));
								}
								if (y - pcwM2 < sety) {
									// 上裁
									ah = ah - ((sety - y + pcwM2));
									sy += (sety - y + pcwM2);
									ay = 0;
								}
								if (y - pcwM2 + pah > sety + seth) {
									// 下裁
									ah = ah - ((y - pcwM2 + pah - sety - seth));
									ay = 0 + (y - pcwM2 + pah - sety - seth);
								}
								if (cha < 0xA000) {
									gdx.spriteBatch.draw(charTexture[cha], sx1, sy - pawM2, ax, ay, aw, ah);
									sx += paw;
								}
							}
						}
					}
				}
			}
		}
	}

	private void drawOne(SpriteBatch sp, Texture te, int x, int y) {
		sp.draw(te, x, y);
	}

	/**
	 * Layout: bytes 0 to 5 hold the three glyph widths and heights, bytes 6 to 21 four big-endian
	 * lengths for pc, pa, pf and index, then those blocks in that order, and every remaining byte
	 * becomes curPun. Any exception, such as a short array, is swallowed and leaves the fields
	 * partly set.
	 */
	public void initData(byte[] temp) {
		try {
			Manage.isDrawFont = true;
			pcw = temp[0];
			pch = temp[1];
			paw = temp[2];
			pah = temp[3];
			pfw = temp[4];
			pfh = temp[5];
			System.out.println("字体大小 -  " + pcw + "   " + pch + "  " + paw + "  " + pah + "   " + pfw + "   " + pfh);
			// The sizes come from ImageData_Gdx.pow2 of the glyph heights and size the Pixmaps and
			// the vertical offset in paint.
			pcwM2 = (short) ImageData_Gdx.pow2(pch);
			pfwM2 = (short) ImageData_Gdx.pow2(pfh);
			pawM2 = (short) ImageData_Gdx.pow2(pah);
			int pclength = 0, palength = 0, pflength = 0, indexLength = 0;
			byte[] tt = new byte[4];
			System.arraycopy(temp, 6, tt, 0, 4);
			pclength = getInt(tt);
			System.arraycopy(temp, 10, tt, 0, 4);
			palength = getInt(tt);
			System.arraycopy(temp, 14, tt, 0, 4);
			pflength = getInt(tt);
			System.arraycopy(temp, 18, tt, 0, 4);
			indexLength = getInt(tt);

			pc = new byte[pclength];
			pa = new byte[palength];
			pf = new byte[pflength];
			index = new byte[indexLength];

			int pos = 22;

			System.arraycopy(temp, pos, pc, 0, pclength);
			pos += pclength;
			System.arraycopy(temp, pos, pa, 0, palength);
			pos += palength;
			System.arraycopy(temp, pos, pf, 0, pflength);
			pos += pflength;
			System.arraycopy(temp, pos, index, 0, indexLength);

			pos += indexLength;

			tt = new byte[temp.length - pos];
			System.arraycopy(temp, pos, tt, 0, tt.length);
			curPun = tt;

		} catch (Exception e) {
		}
	}

	/**
	 * Reads up to four bytes big-endian, so {0, 0, 1, 2} gives 258; null or more than four bytes
	 * returns 0.
	 */
	public int getInt(byte[] buf) {
		if (buf == null || buf.length > 4) {
			return 0;
		}
		int r = 0;
		for (int i = 0; i < buf.length; i++) {
			r <<= 8;
			r |= (buf[i] & 0x00ff);
		}
		return r;
	}

	public void paintOneLetter(char c, int x, int y, int w, int h) {

		if (pix[c] == null) {
			Pixmap pixmap = new Pixmap(pcwM2, pcwM2, Pixmap.Format.RGBA8888);
			pixmap.setColor(Color.WHITE.r, Color.WHITE.g, Color.WHITE.b, Color.WHITE.a);
			// Bytes per glyph row, rounded up: a width of 12 needs 2 bytes.
			int max = pcw / 8 + ((pcw % 8 == 0) ? 0 : 1);
			int pos = 0;
			// Glyph order is digits 0 to 9, then 'A' to 'Z' at 10 to 35, then 'a' to 'z' at 36 to
			// 61.
			if (c <= '9') {
				pos = c + 0 - '0';
			} else if (c <= 'Z') {
				pos = c + 10 - 'A';
			} else if (c <= 'z') {
				pos = c + 36 - 'a';
			}
			for (int i = 0; i < pch; ++i) {
				for (int m = 0; m < max; ++m) {
					for (int n = 0; n < 8; ++n) {
						// Each glyph takes pch rows of max bytes; for 'A' with pch 12 and max 2
						// the glyph starts at byte 12 * 10 * 2 = 240.
						if ((pc[pch * pos * max + max * i + m] & verify[n]) == verify[n]) {
							pixmap.drawPixel(x + n + m * 8, y + i);
						}
					}

				}
			}
			pix[c] = pixmap;
			charTexture[c] = new Texture(pixmap);
			charTexture[c].setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		} else {
			charTexture[c] = new Texture(pix[c]);
			charTexture[c].setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		}

	}

	public void paintOnePun(char c, int x, int y, int w, int h) {

		Pixmap pixmap = new Pixmap(pfwM2, pfwM2, Pixmap.Format.RGBA8888);
		pixmap.setColor(Color.WHITE.r, Color.WHITE.g, Color.WHITE.b, Color.WHITE.a);
		int max = pfw / 8 + ((pfw % 8 == 0) ? 0 : 1);

		int pos = 0;

		// A character not found in curPun keeps pos 0 and is drawn with the first punctuation
		// glyph.
		for (int i = 0; i < curPun.length; i++) {
			if (c == curPun[i]) {
				pos = i;
				break;
			}
		}
		for (int i = 0; i < pfh; ++i) {
			for (int m = 0; m < max; ++m) {
				for (int n = 0; n < 8; ++n) {
					// 读取buffer位数据，并且转换
					if ((pf[pfh * pos * max + max * i + m] & verify[n]) == verify[n]) {
						pixmap.drawPixel(x + n + m * 8, y + i);
					}
				}

			}
		}
		pix[c] = pixmap;
		charTexture[c] = new Texture(pixmap);
	}

	public void paintOneChinese(char c, int x, int y, int w, int h) {

		Pixmap pixmap = new Pixmap(pcwM2, pcwM2, Pixmap.Format.RGBA8888);
		pixmap.setColor(Color.WHITE.r, Color.WHITE.g, Color.WHITE.b, Color.WHITE.a);
		int max = paw / 8 + ((paw % 8 == 0) ? 0 : 1);
		// The index holds two big-endian bytes per character from 0x4E00, storing glyph number
		// plus one, so a stored 0 gives -1 and means no glyph.
		int pos = (index[(c - 0x4E00) * 2] & 0xff) * 256 + (index[(c - 0x4E00) * 2 + 1] & 0xff) - 1;
		if (pos != -1) {
			for (int i = 0; i < pah; ++i) {
				for (int m = 0; m < max; ++m) {
					for (int n = 0; n < 8; ++n) {
						// 读取buffer位数据，并且转换
						if ((pa[pah * pos * max + max * i + m] & verify[n]) == verify[n]) {
							pixmap.drawPixel(x + n + m * 8, y + i);
						}
					}

				}
			}
			pix[c] = pixmap;
			charTexture[c] = new Texture(pixmap);
			charTexture[c].setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		} else {
			// No texture is stored, so paint will ask for this character again on each later draw.
			pixmap.dispose();
		}
	}

	@Override
	public JFont getFont(int face, int style, int size) {
		// The face, style and size arguments are not used; only init runs.
		JFont jfont = new JFont();
		init();
		return jfont;
	}

	@Override
	public int getHeight() {
		// English mode pads the cap height by 5 pixels; glyph mode uses the letter height.
		return GameControlCom.isEng ? (int) bfont.getCapHeight() + 5 : pch;
	}

	@Override
	public int stringWidth(String s) {
		int len = 0;
		for (int i = 0; i < s.length(); i++) {
			len += charWidth(s.charAt(i));
		}
		return len;
	}

	@Override
	public int charWidth(char t) {
		int i = t;
		if (GameControlCom.isEng) {
			if (t == ' ') {
				i = (int) bfont.getCapHeight() / 2;
			} else {
				CharSequence text = new StringBuilder().append(t);
				BitmapFont_Gdx.TextBounds tx = bfont.getBounds(text);
				i = (int) tx.width;
			}
		} else {
			byte paw = this.paw;
			// The range includes 0xA000 itself, while creatChar builds no glyph for it.
			if (t >= 0x4E00 && t <= 0xA000) {
				i = this.paw;
				if (t == ' ') {
					i = this.paw / 2;
				}
			} else {
				i = pcw / 2;
			}
		}
		return i;
	}

	@Override
	public void setPaint(Object obj) {
		init();
	}

	@Override
	public void renewTexture() {
		if (!GameControlCom.isEng) {
			for (int i = 0; i < pix.length; i++) {
				if (pix != null) {
					if (charTexture[i] != null) {
						charTexture[i].dispose();
						charTexture[i] = null;
					}
				}
			}
		}
	}

}
