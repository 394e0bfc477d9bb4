/*
 * Launches MyActivity on a Phone and plays frames, at most 600, until the Menu screen shows, while
 * the default handler gathers every uncaught exception from any thread, so a crash on a loader
 * thread fails the test as well.
 */
package com.ralrorix.starwar.google;

import static org.junit.Assert.*;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.Phone;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void theStartLoadsTheGameAndReachesTheMenu() {
		List<Throwable> crashes = new CopyOnWriteArrayList<>();
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
		Phone phone = new Phone();
		assertSame(phone.activity, MyActivity.instance);
		assertTrue(phone.until(() -> Phone.screen().equals("Menu"), 600));
		assertEquals("[]", crashes.toString());
	}
}
