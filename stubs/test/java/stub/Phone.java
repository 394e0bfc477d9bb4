/*
 * Each tap and key plays two frames after both the press and the release, so the game, its loader
 * threads and the UI queue catch up; screen and describe read the static Windows.win and Game
 * state, and describe reaches UIManage's private panels by reflection.
 */
package stub;

import static org.robolectric.Shadows.shadowOf;

import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.privozo.data.Figure;
import com.privozo.game.Game;
import com.privozo.game.MyGame;
import com.privozo.game.Windows;
import com.privozo.ui.myswing.UIMenu;
import com.privozo.util.Pub;
import com.ralrorix.starwar.google.MyActivity;

/**
 * Stand-in GPU, part 3, and the phone's hands: launches MyActivity as a phone does, plays the GL
 * thread's part (onSurfaceChanged once, then onDrawFrame per frame) on the stand-in GL, and sends
 * touches and keys through the GL view the way the phone does.
 */
public class Phone {

	public static final int W = 960, H = 540;
	public final ActivityController<MyActivity> controller;
	public final MyActivity activity;
	public final AndroidGraphics graphics;
	public final View view;
	private final GL10 gl10 = StandInGL.of(GL10.class);

	public Phone() {
		// the phone's media player: every sound file plays, 300 ms long
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
		controller = Robolectric.buildActivity(MyActivity.class).setup();
		activity = controller.get();
		graphics = (AndroidGraphics) activity.getGraphics();
		view = graphics.getView();
		graphics.setGL20(StandInGL.of(com.badlogic.gdx.graphics.GL20.class));
		graphics.onSurfaceChanged(gl10, W, H);
		idle();
	}

	/** Runs the UI thread's queue, so what game threads posted there happens. */
	public void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Plays n frames, about 33 ms apart as the game expects, letting its loader threads run. */
	public Phone frames(int n) {
		for (int i = 0; i < n; i++) {
			// Unlike a GLSurfaceView, which renders without pause on its own GL thread, frames
			// here run on the test thread and only when asked.
			graphics.onDrawFrame(gl10);
			idle();
			try {
				Thread.sleep(33);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		return this;
	}

	/** Plays frames until the condition holds or the time runs out; true when it held. */
	public boolean until(java.util.function.BooleanSupplier done, int maxFrames) {
		for (int i = 0; i < maxFrames; i++) {
			if (done.getAsBoolean()) return true;
			frames(1);
		}
		return done.getAsBoolean();
	}

	public Phone tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		frames(2);
		touch(MotionEvent.ACTION_UP, x, y);
		return frames(2);
	}

	public void touch(int action, int x, int y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
		view.dispatchTouchEvent(e);
		e.recycle();
	}

	public Phone key(int keyCode) {
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		frames(2);
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		return frames(2);
	}

	/** The current frame of the game (Logo, Menu, Game...), or "loading" before there is one. */
	public static String screen() {
		Windows w = Windows.win;
		return w == null || w.frame == null ? "loading" : w.frame.getClass().getSimpleName();
	}

	/** What a player sees: the screen, its open panels (a UIMenu with its id) and the game state. */
	public static String describe() {
		StringBuilder s = new StringBuilder("screen=" + screen());
		Windows w = Windows.win;
		if (w != null && w.frame != null && w.frame.ui != null) {
			s.append(" panels=[");
			try {
				java.lang.reflect.Field f = w.frame.ui.getClass().getDeclaredField("panels");
				f.setAccessible(true);
				for (Object o : (Vector<?>) f.get(w.frame.ui)) // a UIMenu by its id: UIMenu36
					s.append(o.getClass().getSimpleName()).append(o instanceof UIMenu ? "" + ((UIMenu) o).id : "").append(' ');
			} catch (ReflectiveOperationException e) {
				s.append('?');
			}
			s.append(']');
		}
		if (w != null && w.frame instanceof Game && Game.gameData.dat_int != null) {
			byte[] b = Game.gameData.dat_byte;
			int[] i = Game.gameData.dat_int;
			s.append(" wave=").append(b[MyGame.byte_Cur_Rounds]).append(" state=").append(b[MyGame.byte_Round_state])
					.append(" coins=").append(i[MyGame.int_coins] % MyGame.cz).append(" gems=").append(i[MyGame.int_crystal] % MyGame.cz);
			if (MyGame.myTower != null && MyGame.enemyTower != null)
				s.append(" towerHp=").append(Pub.getIntData(MyGame.myTower.data_int, Figure.int_hp)).append(" enemyTowerHp=")
						.append(Pub.getIntData(MyGame.enemyTower.data_int, Figure.int_hp));
			if (Game.map != null) s.append(" units=").append(Game.map.player.size());
		}
		return s.toString();
	}
}
