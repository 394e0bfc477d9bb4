/*
 * Holds one image as a Pixmap, a Texture, or both, together with its real size and that size
 * rounded up to powers of two. setImage keeps a Pixmap and drops any texture, and getImage turns
 * it into a Texture and Sprite on its first call. getFrameBuffer replaces the texture with a frame
 * buffer's colour texture. setNull empties the fields at once and posts the GL disposal to the
 * render thread. renewImage drops a texture lost with the GL context.
 */
package com.privozo.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.privozo.util.com.JFile_Gdx;

/**
 * libGDX image: a Pixmap or a Texture shown through a Sprite over the whole texture. setImage and
 * setTexture may run on loader threads, so the Texture of a Pixmap is made lazily in getImage(),
 * which only the render thread calls.
 */
public class ImageData_Gdx extends ImageData {
	/** true: 纹理用图片实际尺寸(libGDX 1.x 总是允许非2的幂); false: 补成2的幂,图片在左上角 */
	public static boolean enforcePot = true;
	/** true: loadImage(path,null) 交给 AssetManager 异步加载 */
	public static boolean onlyTextrue = true;

	public int width, height;
	public int mPow2Width, mPow2Height;
	/** AssetManager 中的路径,如 "m2/ui/3.png" */
	public String dir;

	private Pixmap pixmap;
	private Texture texture;
	private Sprite sprite;
	private FrameBuffer frameBuffer;

	/**
	 * Smallest power of two not below n: 12 gives 16, 16 gives 16.
	 */
	public static int pow2(int n) {
		// Any n of 1 or less gives 1, so 0 gives 1.
		int p = 1;
		while (p < n) {
			p <<= 1;
		}
		return p;
	}

	private void setSize(int w, int h) {
		width = w;
		height = h;
		mPow2Width = pow2(w);
		mPow2Height = pow2(h);
	}

	@Override
	public void setImage(Object image) {
		Pixmap p = (Pixmap) image;
		setSize(p.getWidth(), p.getHeight());
		// With enforcePot false, a 100x60 image becomes a 128x64 Pixmap with the original at 0,0
		// and the original disposed. width and height stay 100 and 60, so callers still see the
		// real size.
		if (!enforcePot && (mPow2Width != width || mPow2Height != height)) {
			Pixmap pot = new Pixmap(mPow2Width, mPow2Height, p.getFormat());
			// Without blending, the pixels and their alpha are copied as they are rather than
			// blended onto the new transparent Pixmap.
			pot.setBlending(Pixmap.Blending.None);
			pot.drawPixmap(p, 0, 0);
			p.dispose();
			p = pot;
		}
		pixmap = p;
		// Cleared so that the next getImage() builds the texture from this new Pixmap.
		texture = null;
		sprite = null;
	}

	/**
	 * Adopts a texture that already exists. No GL call, since addOver runs on loader threads.
	 */
	public void setTexture(Texture t) {
		texture = t;
		setSize(t.getWidth(), t.getHeight());
		sprite = new Sprite(t);
	}

	/**
	 * The image as a draw target, made once on the render thread: from then on the image shows
	 * the frame buffer's texture, that is, what was drawn into it.
	 */
	public FrameBuffer getFrameBuffer() {
		if (frameBuffer == null) {
			frameBuffer = new FrameBuffer(Pixmap.Format.RGBA8888, width, height, false);
			// setTexture also resets width and height to the buffer texture and makes a new
			// Sprite.
			setTexture(frameBuffer.getColorBufferTexture());
		}
		return frameBuffer;
	}

	/**
	 * Returns the Sprite, or null when there is no image.
	 */
	@Override
	public Object getImage() {
		if (sprite == null) {
			if (texture == null && pixmap != null) {
				texture = new Texture(pixmap);
			}
			if (texture == null) {
				return null;
			}
			sprite = new Sprite(texture);
		}
		return sprite;
	}

	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public int getHeight() {
		return height;
	}

	/**
	 * Releases the image. The GL part runs on the render thread; a texture from the AssetManager is
	 * unloaded there, so a later load does not get the disposed one back.
	 */
	@Override
	public void setNull() {
		// The fields are captured and then cleared right away, so the object is empty at once
		// while the runnable disposes the captured objects later.
		final Texture t = texture;
		final Pixmap p = pixmap;
		final String d = dir;
		final FrameBuffer f = frameBuffer;
		frameBuffer = null;
		texture = null;
		pixmap = null;
		sprite = null;
		if (t == null && p == null) {
			return;
		}
		Gdx.app.postRunnable(new Runnable() {
			public void run() {
				// A file image goes back through the AssetManager, and disposing a frame buffer
				// covers its own texture, so a texture is disposed directly only when it has
				// neither source.
				if (d != null) {
					if (JFile_Gdx.amg.isLoaded(d)) {
						JFile_Gdx.amg.unload(d);
					}
				} else if (f != null) {
					f.dispose();
				} else if (t != null) {
					t.dispose();
				}
				if (p != null) {
					p.dispose();
				}
			}
		});
	}

	/**
	 * After the GL context is lost: the old texture is dropped without GL calls. A Pixmap image
	 * rebuilds in the next getImage(), a file image is queued again for addAllRes/addOver.
	 */
	@Override
	public void renewImage() {
		texture = null;
		sprite = null;
		// A Pixmap image needs nothing here because getImage() rebuilds its texture. Only an image
		// loaded from a file is loaded again.
		if (pixmap == null && dir != null) {
			JFile_Gdx.loadDirImage(this);
		}
	}
}
