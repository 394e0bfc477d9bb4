/*
 * Runs the Android layer under Robolectric through the Phone stub, which starts the activity,
 * steps frames and sends keys and taps. Each test starts from menu(), reads sound state from the
 * sound player's statics and from Robolectric shadows, and sends UI orders through the frame's
 * deal as a menu would. Static flags that a test changes are restored, so later tests see their
 * defaults.
 */
package com.privozo.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Message;

import com.letang.adunion.JoyAd;
import com.privozo.game.Frame;
import com.privozo.game.Windows;
import com.privozo.game.com.GameControlCom;
import com.privozo.ui.DealTwo;
import com.privozo.ui.UIManage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import stub.Phone;

@RunWith(RobolectricTestRunner.class)
public class AndroidJobsTest {

	public static Phone menu() {
		Windows.win = null; // the last test's window and pause, until this start makes its own
		Windows.pause = false;
		Phone p = new Phone();
		// This waits for the menu screen within a limit of 600, then runs five more frames.
		assertTrue(p.until(() -> Phone.screen().equals("Menu"), 600));
		return p.frames(5);
	}

	static MediaPlayer music(int id) {
		// Finds the background player with this id and reads its private MediaPlayer by
		// reflection; returns null when none matches.
		for (Object o : MySoundPlayer.bgSounds)
			if (((MusicPlayer) o).id == id) return ReflectionHelpers.getField(o, "player");
		return null;
	}

	static void order(int id) {
		Windows.getWindow().frame.ui.deal.doDefineOrder(id, null);
	}

	/** Menu music and effects play from m0/music; the sound settings orders and volume keys act. */
	@Test
	public void soundPlaysStopsAndFollowsVolumeKeys() {
		Phone p = menu();
		MediaPlayer m = music(1);
		assertTrue(m.isPlaying());
		order(30012); // music off
		assertFalse(m.isPlaying());
		order(30012); // music on
		assertTrue(m.isPlaying());

		Frame.playSound(109);
		// The shadow SoundPool records every effect played, so the list size counts plays.
		List<?> played = ReflectionHelpers.getField(shadowOf(MySoundPlayer.soundPool), "playedSounds");
		assertEquals(1, played.size());
		order(30002); // all off
		assertFalse(m.isPlaying());
		Frame.playSound(109);
		// Still one, because with all sound off the effect is not played.
		assertEquals(1, played.size());
		order(30001); // all on
		assertTrue(m.isPlaying());

		AudioManager am = (AudioManager) p.activity.getSystemService(Context.AUDIO_SERVICE);
		am.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		// Key 24 is Android's volume up and 25 is volume down; each moves the music stream by one
		// step, and MySoundPlayer.leftValume follows.
		p.key(24);
		assertEquals(6, am.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(6, (int) MySoundPlayer.leftValume);
		p.key(25);
		assertEquals(5, am.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	/** The native exit dialog sends its order to the frame; Buy's dialog has its title; toasts show. */
	@Test
	public void dialogsSendOrdersAndToastsShow() {
		Phone p = menu();
		boolean[] exited = { false };
		Windows.getWindow().frame.ui.deal.dlo = new DealTwo() {
			public void exitGame(UIManage ui) {
				exited[0] = true; // in place of System.exit
			}
		};
		GameControlCom.systemHintExit = true;
		try {
			// Key 4 is Android's back key; with systemHintExit on, it opens the native exit
			// question.
			p.key(4);
			AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
			assertEquals("是否退出游戏?", shadowOf(d).getMessage());
			d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			p.idle();
			// The negative button closes the dialog and sends no exit.
			assertFalse(d.isShowing() || exited[0]);
			p.key(4);
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			p.idle();
			assertTrue(exited[0]);
		} finally {
			// The flag is restored in finally, so a failure still leaves later tests with it off.
			GameControlCom.systemHintExit = false;
		}

		// Asking to buy pack 0 opens a native dialog, whose title is checked below.
		GameControlCom.buy.readyBuy(0);
		p.idle();
		assertEquals("hint", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

		// A message with what 1 on MyAndroid's handler shows its obj string as a toast.
		Message.obtain(MyAndroid.mHandler, 1, "saved").sendToTarget();
		p.idle();
		assertEquals("saved", ShadowToast.getTextOfLatestToast());
	}

	/** Leaving the app pauses the game under its overlay, stops the music and asks the interstitial. */
	@Test
	public void pauseAndResumeOfTheApp() {
		Phone p = menu();
		MediaPlayer m = music(1);
		p.controller.pause(); // the start's own interstitial: no second one
		assertTrue(p.until(() -> Windows.pause, 100));
		p.controller.resume();
		// A tap in the middle of the screen clears the pause overlay.
		p.tap(480, 270);
		// The list is cleared so that only the asks of the next pause are counted.
		JoyAd.asked.clear();
		p.controller.pause();
		assertTrue(p.until(() -> JoyAd.asked.size() > 0, 100)); // the GL thread pauses the game
		// There is one entry because the jump flag lets only the first of the pause's asks
		// through.
		assertEquals("[gamepause]", JoyAd.asked.toString());
		assertTrue(Windows.pause);
		assertFalse(m.isPlaying());
		p.controller.resume();
		p.frames(3);
		assertTrue(Windows.pause); // the overlay waits for a touch
		p.tap(480, 270);
		assertFalse(Windows.pause);
		assertTrue(m.isPlaying());
	}
}
