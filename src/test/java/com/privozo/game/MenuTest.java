/*
 * Drives the main menu as a player would, through the Phone stub under Robolectric, and checks the
 * result of each item. panels reads the UI manager's panel list by reflection, and top is its last
 * element. panel and closed wait on that list. menu starts the app and records each distinct
 * screen until the main menu shows, requiring the logo screen to come first. LevelTest and
 * MenuExitTest reuse these helpers and the shared static p.
 */
package com.privozo.game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;

import com.privozo.ui.myswing.Cartoon;
import com.privozo.ui.myswing.UIMenu;
import com.privozo.util.Pub;
import com.privozo.util.com.JFont_Gdx;

import stub.Phone;

/** The main menu's jobs, played from the start as a player does, back to the menu between them. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	static Phone p;

	/** The open panels of the frame (UIManage.panels). */
	static Vector<?> panels() throws Exception {
		// The field is read by reflection because the test has no other access to the list.
		java.lang.reflect.Field f = Windows.win.frame.ui.getClass().getDeclaredField("panels");
		f.setAccessible(true);
		return (Vector<?>) f.get(Windows.win.frame.ui);
	}

	static Object top() throws Exception {
		Vector<?> v = panels();
		return v.isEmpty() ? null : v.lastElement();
	}

	/** Plays until a UIMenu panel of that id is open and takes touches. */
	static UIMenu panel(int id) throws Exception {
		assertTrue(Phone.describe(), p.until(() -> {
			try {
				return top() instanceof UIMenu && ((UIMenu) top()).id == id;
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}, 90));
		p.frames(12);
		return (UIMenu) top();
	}

	/** Taps menu item k (DataGen: x 360-600, y 100 + 62k, 52 high). */
	static void item(int k) {
		// Item k's centre is y = 100 + 62k + 26; for example, item 2 is at y 250.
		p.tap(480, 126 + 62 * k);
	}

	static void closed() throws Exception {
		// Phone.describe ends in "[]" once the panel list is empty.
		assertTrue(Phone.describe(), p.until(() -> Phone.describe().endsWith("[]"), 60));
	}

	static void menu() {
		p = new Phone();
		List<String> seen = new ArrayList<>();
		assertTrue(p.until(() -> {
			String s = Phone.screen();
			// A name is added only when it differs from the last one, so seen lists the changes of
			// screen in order.
			if (seen.isEmpty() || !seen.get(seen.size() - 1).equals(s)) seen.add(s);
			return s.equals("Menu");
		}, 600));
		// Logo must appear, and before Menu; indexOf of a missing Menu would be −1 and fail.
		assertTrue(seen.toString(), seen.indexOf("Logo") >= 0 && seen.indexOf("Logo") < seen.indexOf("Menu"));
	}

	@Test
	public void eachMenuItemRunsItsOrder() throws Exception {
		menu();
		JFont_Gdx font = (JFont_Gdx) Pub.font.font; // glyphs are drawn pawM2 above the y given: text stands at y only then
		assertEquals(font.pawM2, font.pah);
		// Help and about are items 2 and 3, and their panels are 14 and 15.
		for (int k : new int[] { 2, 3 }) { // help, about: their panel, closed by its button
			item(k);
			panel(12 + k);
			p.tap(480, 398);
			closed();
		}
		item(4); // more games: the browser
		Intent[] it = new Intent[1];
		assertTrue(p.until(() -> (it[0] = shadowOf(p.activity).getNextStartedActivity()) != null, 60));
		assertEquals(Intent.ACTION_VIEW, it[0].getAction());
		assertEquals("http://list.example/android?language=en&tag=games", it[0].getDataString()); // Sdk_game.moreGame

		item(5); // sound settings: each mark toggles its flag
		panel(22);
		// The marks sit at x 554: y 214 toggles sound and y 289 toggles music.
		p.tap(554, 214);
		assertTrue(Pub.closeSound);
		assertFalse(Pub.closeMusic);
		p.tap(554, 289);
		assertTrue(Pub.closeMusic);
		p.tap(554, 214);
		assertFalse(Pub.closeSound);
		p.tap(360, 388);
		closed();

		item(1); // continue: no save, so it asks to start a new game (yes opens the cartoon)
		// With no save, the yes action of the question is 117.
		assertEquals(117, panel(16).point[0][7]);
		p.tap(600, 388);
		closed();

		item(0); // new game: the intro cartoon
		assertTrue(Phone.describe(), p.until(() -> {
			try {
				return top() instanceof Cartoon;
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}, 90));
	}
}
