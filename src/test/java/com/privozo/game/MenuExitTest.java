/*
 * Checks both ways out of the main menu. The back key (4) opens the exit question, panel 43, and
 * its no button closes it. The exit item opens confirmation panel 16, and its yes action 112 ends
 * the app through System.exit and the libGDX app exit.
 */
package com.privozo.game;

import static com.privozo.game.MenuTest.*;
import static org.junit.Assert.*;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.privozo.game.com.GameControlCom;

/** Leaving the game: the back key asks, and the menu's exit item leaves through exitApp. */
@RunWith(RobolectricTestRunner.class)
public class MenuExitTest {

	@Test
	public void backAsksAndExitLeaves() throws Exception {
		menu();
		p.key(4); // back: the exit question, whose yes exits (30010); no closes it
		// point[0][7] holds the action run by the panel's yes button.
		assertEquals(30010, panel(43).point[0][7]); // Sdk_game.showExit
		p.tap(600, 388);
		closed();

		item(6); // exit: the confirmation; yes runs 112, exitApp
		assertEquals(112, panel(16).point[0][7]);
		int[] status = { -1 };
		// The first System.exit records its status and throws, so the test JVM keeps running.
		// checkPermission allows everything else, and only the first exit call is recorded.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int s) {
				if (status[0] != -1) return;
				status[0] = s;
				throw new SecurityException("exit");
			}
		});
		try {
			p.tap(360, 388);
		} catch (SecurityException e) {
			// System.exit, stopped here
		} finally {
			// Clearing the manager in finally restores normal behaviour whatever the tap throws.
			System.setSecurityManager(null);
		}
		p.idle();
		// Status 0 shows the exit was a normal one.
		assertEquals(0, status[0]);
		assertTrue(GameControlCom.exit);
		assertTrue(p.activity.isFinishing()); // Gdx.app.exit
	}
}
