/*
 * Runs a libGDX application that draws the game's 2D screens and then one textured, lit 3D mesh on
 * top of them in each frame. create() sets up the sprite batch and input, starts a background
 * thread, and loads the mesh and its texture. That thread calls doFrame() over and over to step
 * the current window's frame logic, apart from the render thread. resize() runs the one-time game
 * setup on its first call and rebuilds the camera each time. render() draws queued images and
 * GameControlCom.gameControl's screens through the sprite batch, then the 3D pass. Dragging a
 * pointer moves the mesh sideways.
 */
package com.privozo.game;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g3d.loaders.obj.ObjLoader;
import com.badlogic.gdx.math.Matrix3;
import com.badlogic.gdx.math.Matrix4;
import com.privozo.data.ImageData;
import com.privozo.data.ImageData_Gdx;
import com.privozo.data.Manage;
import com.privozo.game.com.GameControlCom;
import com.privozo.util.JDraw;
import com.privozo.util.com.JFile_Gdx;
import com.privozo.util.com.MyGraphics_Gdx;

import java.io.IOException;
import java.io.InputStream;

public class Windows_Gdx_3D implements ApplicationListener, InputProcessor, Runnable {
	public static SpriteBatch spriteBatch;
	// ///////////////////////////////////
	public static boolean loop = true;
	public int allw;// 横
	private PerspectiveCamera camera;
	private Mesh shipMesh;
	private Texture shipTexture;
	/**
	 * Last drag x in screen pixels, written by touchDragged() and used by render() as the mesh's
	 * world-space x translation.
	 */
	public int x;
	private final Matrix4 viewMatrix = new Matrix4();
	private final Matrix4 transform = new Matrix4();
	private final Matrix4 normal = new Matrix4();
	private final Matrix3 normal3 = new Matrix3();

	// ///////////////////////////////////
	@Override
	public void run() {
		// Runs until dispose() clears loop; the current pass still finishes.
		while (loop) {
			long time = System.currentTimeMillis();
			doFrame();
			long t1 = System.currentTimeMillis();
			try {
				// Sleeps for whatever remains of Windows.waitTimes after the frame's work.
				// Example: with 40 ms and a 15 ms frame it sleeps 25 ms. A negative value makes
				// sleep throw, and the empty catch lets the next frame start at once.
				Thread.sleep(Windows.waitTimes - (t1 - time));
			} catch (Exception e) {
			}
		}
	}

	public void doFrame() {
		try {
			if (Windows.getWindow() != null) {
				if (Windows.getWindow().frame != null) {
					Windows.getWindow().frame.doRuns();
				}
				// The counter stays between 0 and 1000: the step that reaches 1001 resets it to 0.
				Windows.times++;
				if (Windows.times > 1000) {
					Windows.times = 0;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// ///////按键、屏幕响应//////////////////////////
	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		// Only the drag position is kept, and every handler returns false, so no input event is
		// marked as handled.
		this.x = x;
		this.y = y;
		return false;
	}

	@Override
	public boolean touchMoved(int x, int y) {
		return false;
	}

	@Override
	public boolean scrolled(int amount) {
		return false;
	}

	// ////////////////////////////////////////
	public MyGraphics_Gdx _g = new MyGraphics_Gdx();
	public boolean waitRun = false;

	// ///////////////////////////////////////
	@Override
	public void create() {

		// When this flag is set, textures whose sides are not powers of two are allowed.
		if (ImageData_Gdx.enforcePot) {
			Texture.setEnforcePotImages(false);
		}

		spriteBatch = new SpriteBatch();
		spriteBatch.maxSpritesInBatch = 500;

		// This object gets all libGDX input, so touchDragged() can update x and y.
		Gdx.input.setInputProcessor(this);

		// Catch the back and menu keys
		Gdx.input.setCatchBackKey(true);
		Gdx.input.setCatchMenuKey(true);
		// The logic thread starts before the mesh and texture load, so doFrame() may already run
		// while create() is still working.
		new Thread(this).start();

		InputStream in = Gdx.files.internal("data/cube.obj").read();
		// The stream is closed once the mesh is built; a failed close is only printed.
		shipMesh = ObjLoader.loadObj(in);
		try {
			in.close();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		// The texture uses RGB565 with mipmaps, which the MipMap min filter on the next line
		// needs.
		shipTexture = new Texture(Gdx.files.internal("data/badlogic.jpg"),
				Pixmap.Format.RGB565, true);
		shipTexture.setFilter(Texture.TextureFilter.MipMap, Texture.TextureFilter.Linear);
	}

	// ////////////////////////////////////////
	@Override
	public void resize(int width, int height) {

		// Stored as shorts, so sizes above 32767 would wrap.
		Windows.width = (short) width;
		Windows.height = (short) height;
		allw = width;
		allh = height;
		// The game controller is built and initialised only on the first resize, because first is
		// cleared afterwards.
		if (first == true) {
			gg = new GameControl_Gdx();
			Windows win = Windows.win;
			Windows.setResId();
			Windows.isCanPoint = true;
			gg.init();
			first = false;
		}

		// The 100-degree camera is rebuilt on every resize so its viewport matches the new surface
		// size.
		camera = new PerspectiveCamera(100, Gdx.graphics.getWidth(),
				Gdx.graphics.getHeight());
	}

	public int allh = 0;
	public boolean first = true;
	public GameControl_Gdx gg = null;

	public float donum = 0;

	public void addRender(MyGraphics_Gdx g) {
		JFile_Gdx.amg.update();
		if (JFile_Gdx.drawVector.size() > 0) {
			ImageData img;
			// After removeElementAt and i--, i is back to 0 on each pass, so the loop draws and
			// removes the head element until the vector is empty. Example: three queued images are
			// drawn in order, each at index 0.
			for (int i = 0; JFile_Gdx.drawVector.size() > 0; i++) {
				img = (ImageData) JFile_Gdx.drawVector.elementAt(i);
				JDraw.drawImage(g, img, 0, 0, 0, 0, 0, 0);
				JFile_Gdx.drawVector.removeElementAt(i);
				i--;
			}
		}

	}

	public int y = 0;
	/**
	 * w = 0 makes LIGHT0 a directional light shining along the z axis rather than a point light.
	 */
	float direction[] = { 0.0f, 0.0f, 1.0f, 0.0f };

	@Override
	public void render() {
		_g.initRect();
		long time = System.currentTimeMillis();
		waitRun = false;
		GL10 gl = Gdx.graphics.getGL10();
		// The depth buffer is cleared as well so the 3D pass depth-tests against a fresh buffer
		// each frame.
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		gl.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		spriteBatch.begin();

		addRender(_g);
		_g.setSpriteBatch(spriteBatch);
		 _g.setSize(Windows.width, Windows.height);
		
		// Game screens are painted inside the same begin/end pair as the queued images, and after
		// them, so they can cover those images.
		GameControlCom.gameControl.paint(_g);
		spriteBatch.end();

		gl.glDisable(GL10.GL_DITHER);
		gl.glEnable(GL10.GL_DEPTH_TEST);
		gl.glEnable(GL10.GL_CULL_FACE);
		gl.glEnable(GL10.GL_LIGHTING);
		gl.glEnable(GL10.GL_LIGHT0);
		gl.glEnable(GL10.GL_COLOR_MATERIAL);
		gl.glLightfv(GL10.GL_LIGHT0, GL10.GL_POSITION, direction, 0);

		// The camera is placed at (1, 1, 10) again every frame before being applied to the GL
		// matrices.
		camera.position.set(1f, 1f, 10f);
		camera.update();
		camera.apply(gl);

		gl.glEnable(GL10.GL_TEXTURE_2D);
		shipTexture.bind();
		gl.glPushMatrix();
		// Only the x offset moves with the pointer; y is fixed at 1 and the zero-angle rotation
		// has no effect.
		gl.glTranslatef(x, 1, 0);
		gl.glRotatef(0, 1, 0, 1);
		shipMesh.render(GL10.GL_TRIANGLES);
		gl.glPopMatrix();
		// Texturing, culling, depth test and lighting are switched off so the next frame's sprite
		// pass starts from the 2D state.
		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glDisable(GL10.GL_CULL_FACE);
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glDisable(GL10.GL_LIGHTING);
		gl.glDisable(GL10.GL_COLOR_MATERIAL);

	}

	// //////////////////////////////////////////
	@Override
	public void pause() {
	}

	/**
	 * 后台切换
	 */
	@Override
	public void resume() {
	}

	// //////////////////////////////////////////
	@Override
	public void dispose() {
		// Stops the logic thread's loop and drops the shared script and image data.
		loop = false;
		Manage.scriptData = null;
		Manage.img = null;
	}

	public boolean mouseMoved(int x, int y) {
		return false;
	}
}
