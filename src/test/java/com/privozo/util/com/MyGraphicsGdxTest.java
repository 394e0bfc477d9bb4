/*
 * Checks MyGraphics_Gdx's clipping and tint by recording, in the static drawn list, what its
 * SpriteBatch receives instead of drawing it. standInGpu loads the native libraries once and
 * points Gdx's gl, graphics and app at StandInGL proxies, so SpriteBatch, Texture and Pixmap can
 * be built without a GPU. graphics() clears the record and returns a 100 by 100 target with a
 * full-screen clip, so each test starts from nothing.
 */
package com.privozo.util.com;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.privozo.data.ImageData_Gdx;
import com.privozo.util.MyGraphics;

import stub.StandInGL;

/** The clipping of fillRect and drawImage and the images' tint, seen in what reaches the SpriteBatch (stand-in GPU). */
public class MyGraphicsGdxTest {

	/** x, y, width, height and u, v, u2, v2 of each sprite drawn. */
	static final List<float[]> drawn = new ArrayList<>();

	@BeforeClass
	public static void standInGpu() {
		GdxNativesLoader.load();
		Gdx.gl = Gdx.gl20 = StandInGL.of(GL20.class);
		Gdx.graphics = StandInGL.of(Graphics.class);
		Gdx.app = StandInGL.of(com.badlogic.gdx.Application.class);
	}

	static MyGraphics_Gdx graphics() {
		drawn.clear();
		MyGraphics_Gdx g = new MyGraphics_Gdx();
		g.setSpriteBatch(new SpriteBatch() {
			@Override
			public void draw(Texture t, float[] v, int offset, int count) {
				// The 20-float quad uses libGDX's Batch offsets, five floats (x, y, colour, u, v)
				// per corner: width and height are the third corner at 10 minus the first at 0,
				// and the texture range is read from the same two corners.
				drawn.add(new float[] { v[0], v[1], v[10] - v[0], v[11] - v[1], v[3], v[14], v[13], v[4] });
			}
		});
		g.setSize(100, 100);
		g.setScreenClip(0, 0, 100, 100);
		return g;
	}

	@Test
	public void fillRectIsTrimmedToTheScreenClip() {
		MyGraphics_Gdx g = graphics();
		g.initRect();
		g.fillRect(-10, 90, 50, 30); // 40 wide from x 0, 10 high at the bottom edge
		g.fillRect(101, 0, 10, 10); // wholly outside
		assertEquals(1, drawn.size());
		// y 0 = 100 - 90 - 10: the trimmed 10-high strip at the screen's bottom edge lands at the
		// batch's origin.
		assertArrayEquals(new float[] { 0, 0, 40, 10 }, java.util.Arrays.copyOf(drawn.get(0), 4), 0);
	}

	@Test
	public void drawImageCutsTheSourceAtTheClip() {
		MyGraphics_Gdx g = graphics();
		ImageData_Gdx img = new ImageData_Gdx();
		img.setImage(new Pixmap(32, 32, Pixmap.Format.RGBA8888));
		g.setClip(10, 10, 20, 20);
		int a = MyGraphics.TOP | MyGraphics.LEFT;
		g.drawImage(img, 0, 5, a); // cut on the left and top: source (10,5) 20x20 at (10,10)
		g.drawImage(img, 25, 25, a); // cut on the right and bottom: source (0,0) 5x5 at (25,25)
		g.drawImage(img, 31, 10, a); // right of the clip: nothing
		assertEquals(2, drawn.size());
		float s = 1 / 32f;
		// y 70 = 100 - 10 - 20, since the top-down screen y is flipped into the batch's bottom-up
		// space; the source cut from (10,5) to (30,25) of a 32 px image gives the texture
		// coordinates.
		assertArrayEquals(new float[] { 10, 70, 20, 20, 10 * s, 5 * s, 30 * s, 25 * s }, drawn.get(0), 1e-6f);
		assertArrayEquals(new float[] { 25, 70, 5, 5, 0, 0, 5 * s, 5 * s }, drawn.get(1), 1e-6f);
	}

	@Test
	public void aFadedRegionLeavesTheNextPlainDrawOpaque() {
		MyGraphics_Gdx g = graphics();
		ImageData_Gdx img = new ImageData_Gdx();
		img.setImage(new Pixmap(32, 32, Pixmap.Format.RGBA8888));
		g.drawRegion(img, 0, 0, 8, 8, 0, 0f, 0f, 128); // half faded
		g.drawImage(img, 0, 0, 0, 0, 8, 8); // plain: in the sprite's standing colour
		// Both draws go through the image's own Sprite, so a tint left over from the faded draw
		// would show here as an alpha below 1.
		assertEquals(1f, ((Sprite) img.getImage()).getColor().a, 0);
	}
}
