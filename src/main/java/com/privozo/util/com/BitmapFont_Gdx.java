/*
 * Provides the older libGDX wrapped-draw and bounds calls on top of a GlyphLayout kept by the
 * font. With a clip set, drawWrapped lays the text out once, drops it if its box misses the clip,
 * and otherwise draws that same layout. The clip only culls whole texts and never cuts a glyph.
 * Without a clip, the text is drawn directly.
 */
package com.privozo.util.com;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Align;

/**
 * BitmapFont with the old drawWrapped/getBounds calls, made on libGDX's GlyphLayout, and a clip
 * rectangle in batch coordinates (bottom-left origin). Text whose box lies wholly outside the clip
 * is not drawn; a clip with no width or height draws nothing.
 */
public class BitmapFont_Gdx extends BitmapFont {
	private final GlyphLayout layout = new GlyphLayout();
	private final TextBounds bounds = new TextBounds();
	private boolean clip = false;
	private int clipX, clipY, clipW, clipH;

	public BitmapFont_Gdx(FileHandle fontFile, FileHandle imageFile, boolean flip) {
		super(fontFile, imageFile, flip);
	}

	public void setClip(int x, int y, int w, int h) {
		// Once set, clipping stays on; later calls only move the rectangle.
		clip = true;
		clipX = x;
		clipY = y;
		clipW = w;
		clipH = h;
	}

	/**
	 * Draws str left aligned with its top at y, wrapped at wrapWidth.
	 */
	public void drawWrapped(SpriteBatch batch, CharSequence str, float x, float y, float wrapWidth) {
		if (clip) {
			if (clipW <= 0 || clipH <= 0) {
				return;
			}
			// A wrapWidth of 0 or less turns wrapping off.
			layout.setText(this, str, getColor(), wrapWidth, Align.left, wrapWidth > 0);
			// y is the top of the text, which hangs down to y - height because batch y grows
			// upwards.
			if (x + layout.width < clipX || x > clipX + clipW || y < clipY || y - layout.height > clipY + clipH) {
				return;
			}
			draw(batch, layout, x, y);
		} else {
			draw(batch, str, x, y, wrapWidth, Align.left, wrapWidth > 0);
		}
	}

	/**
	 * Size of str on one line. The returned object is reused by the next call.
	 */
	public TextBounds getBounds(CharSequence str) {
		layout.setText(this, str);
		bounds.width = layout.width;
		return bounds;
	}

	public static class TextBounds {
		public float width;
	}
}
