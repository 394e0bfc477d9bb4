/*
 * Robolectric tests of the Google build's phone jobs, driven through stub.Phone and
 * AndroidJobsTest.menu: the more-games and rating pages opened as VIEW intents, the ads seen
 * through the JoyAd and JoyBannerAd stubs' static records, MessageService's delayed notice, and
 * the survey send view's two states. The ad state lives in statics (GameControlCom.sdk,
 * JoyAd.asked, JoyBannerAd.showing, MyActivity.rec), so the ad test resets them first and its
 * result does not hang on the order the tests run in.
 */
package com.ralrorix.starwar.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import com.apptentive.android.sdk.module.survey.SurveySendView;
import com.letang.adunion.JoyAd;
import com.letang.adunion.JoyBannerAd;
import com.privozo.android.AndroidJobsTest;
import com.privozo.game.Windows;
import com.privozo.game.com.GameControlCom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.Phone;

@RunWith(RobolectricTestRunner.class)
public class GoogleJobsTest {

	/** "More games" and the rating open their pages in the phone's browser. */
	@Test
	public void moreGamesAndRatingOpenTheirPages() {
		Phone p = AndroidJobsTest.menu();
		// The order goes straight to the frame's DealUI, as the menu's tap would send it, without
		// any touch on the screen.
		Windows.getWindow().frame.ui.deal.doDefineOrder(104, null); // the menu's "more games"
		Intent i = shadowOf(p.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("http://list.example/android?language=en&tag=games", i.getDataString());
		assertNull(i.getComponent()); // no named browser here: any VIEW handler takes it
		// The rating URL is built from the activity's package name, so the expected value follows
		// whatever package the build gives.
		GameControlCom.sdk.openSetStar();
		assertEquals("https://play.google.com/store/apps/details?id=" + p.activity.getPackageName(),
				shadowOf(p.activity).getNextStartedActivity().getDataString());
	}

	/** The menu shows the banner and the start's interstitial, exit asks its own, leaving closes the banner. */
	@Test
	public void adsAtStartExitAndBackToMenu() {
		GameControlCom.sdk = null; // as in a new process: the start's interstitial shows once a run
		// asked is static and keeps what earlier tests asked, so it is emptied before the run it
		// checks.
		JoyAd.asked.clear();
		Phone p = AndroidJobsTest.menu();
		assertTrue(JoyBannerAd.showing && MyActivity.rec);
		// Key code 4 is Android's back key.
		p.key(4); // back: the exit panel
		assertEquals("[gamestart, gameexit]", JoyAd.asked.toString());
		GameControlCom.sdk.handRemoveAdv(0); // as going back to the menu does
		// The banner's removal only shows once the UI thread's queue has run, so the queue is
		// drained before the check.
		p.idle();
		assertFalse(JoyBannerAd.showing || MyActivity.rec);
	}

	/** The start starts the service; 72 hours on, its notice shows and opens the game. */
	@Test
	public void noticeAfterThreeDaysOpensTheGame() throws Exception {
		Phone p = new Phone();
		// The activity's start launched the service; its intent is reused so the service runs as
		// the start would run it.
		Intent started = shadowOf(p.activity).getNextStartedService();
		MessageService svc = Robolectric.buildService(MessageService.class, started).create().startCommand(0, 1).get();
		NotificationManager nm = (NotificationManager) svc.getSystemService(Context.NOTIFICATION_SERVICE);
		// Moving the start time 73 hours back puts the 72-hour wait behind it without waiting.
		svc.time -= 73 * 3600_000L; // the wait has passed
		svc.wait.interrupt(); // wakes the hourly check now
		// The notice comes from the service's own thread, so frames are played, up to 100, until
		// it is posted.
		assertTrue(p.until(() -> shadowOf(nm).size() > 0, 100));
		// Ending the loop and waking the thread lets the service's thread finish instead of
		// outliving the test.
		svc.loop = false;
		svc.wait.interrupt();
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("Star wars", n.tickerText);
		Intent opens = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(MyActivity.class.getName(), opens.getComponent().getClassName());
	}

	/** The survey's send row is blue and clickable when enabled, gray and not clickable when not. */
	@Test
	public void surveySendViewStates() {
		Phone p = new Phone();
		SurveySendView v = new SurveySendView(p.activity);
		TextView t = (TextView) v.getChildAt(0);
		assertEquals("Send Response", t.getText().toString());
		// Disabling turns the text gray and removes clickability together; enabling restores blue
		// and clickable.
		v.setEnabled(false);
		assertEquals(Color.GRAY, t.getCurrentTextColor());
		assertFalse(v.isClickable());
		v.setEnabled(true);
		assertEquals(Color.BLUE, t.getCurrentTextColor());
		assertTrue(v.isClickable());
	}
}
