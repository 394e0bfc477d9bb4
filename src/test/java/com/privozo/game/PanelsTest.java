/*
 * Plays the in-level panels as a player does, through the Phone stub under Robolectric, reusing
 * LevelTest's helpers. Each purchase is set up by writing gems or coins into Game.gameData as
 * MyGame.cz plus the wanted amount, then tapping. It is checked by the amount left and by the
 * level, flag or stat that changed. ui finds a component by id in the frame's UI manager, and
 * closed waits until that manager holds no panel.
 */
package com.privozo.game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.util.Random;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.privozo.data.Figure;
import com.privozo.ui.Component;
import com.privozo.ui.myswing.Result;
import com.privozo.ui.myswing.UIMenu;
import com.privozo.ui.myswing.UpList;
import com.privozo.ui.myswing.Zone;
import com.privozo.util.Pub;
import com.ralrorix.starwar.google.MyActivity;
import com.ralrorix.starwar.google.ResultDelegate;

import stub.Phone;

/** The level's panels, played from the start as a player does: the in-game menu and the gems' help in wave 1; at wave 2's
 *  UpList levels bought, the weapon shop, the paid wheel, and buying coins unpaid and paid; back to the main menu. */
@RunWith(RobolectricTestRunner.class)
public class PanelsTest {

	static Phone p;

	/**
	 * Uses the same wait limit as LevelTest, failing with a description of the screen.
	 */
	static void until(BooleanSupplier c) { assertTrue(Phone.describe(), p.until(c, 1500)); }

	static Component ui(int id) { return Windows.win.frame.ui.get((short) id); }

	/** Plays until that UIMenu panel is on top and takes touches. */
	static void panel(int id) {
		until(() -> LevelTest.top() instanceof UIMenu && ((UIMenu) LevelTest.top()).id == id);
		p.frames(12);
	}

	/** Plays until every panel has closed (its closing animation too). */
	static void closed() { until(() -> Windows.win.frame.ui.isEmpty()); }

	/**
	 * Gems are kept with the same cz offset as coins.
	 */
	static int gems() { return Game.gameData.dat_int[MyGame.int_crystal] % MyGame.cz; }

	/** New game, the wave-1 hint closed, the wave under way. */
	static void level() {
		// LevelTest.p is set as well, so any LevelTest helper that uses it drives the same phone.
		LevelTest.p = p = new Phone();
		until(() -> Phone.screen().equals("Menu"));
		p.tap(480, 126);
		// Taps the start button every frame until the Game screen shows, so the wait does not
		// depend on how long the intro runs.
		until(() -> { p.tap(860, 450); return Phone.screen().equals("Game"); });
		panel(36);
		p.tap(480, 388);
		until(() -> LevelTest.state() == MyGame.State_Gaming);
	}

	@Test
	public void theLevelsPanelsWork() {
		level();
		p.tap(110, 490); // the hero's portrait opens the menu
		panel(10);
		p.tap(480, 186); // settings, over the menu: effects and music off and on
		panel(13);
		// Each tap toggles a flag, so two rounds of taps must bring both flags back to how they
		// were found.
		boolean s = Pub.closeSound, m = Pub.closeMusic;
		p.tap(554, 214);
		p.tap(554, 289);
		assertEquals(!s, Pub.closeSound);
		assertEquals(!m, Pub.closeMusic);
		p.tap(554, 214);
		p.tap(554, 289);
		assertEquals(s, Pub.closeSound);
		assertEquals(m, Pub.closeMusic);
		p.tap(480, 388);
		panel(10);
		p.tap(480, 130); // skills: slot 0 chosen, its text shown
		panel(11);
		p.tap(280, 160);
		assertEquals(0, ((UIMenu) ui(11)).cur);
		p.tap(480, 398);
		closed();
		for (int y : new int[] { 242, 298 }) { // the map and monster intros, from the menu key
			// Key 82 opens the in-game menu, panel 10, in place of the portrait tap.
			p.key(82);
			panel(10);
			p.tap(480, y);
			// The row at y 242 opens panel 37, and the row at y 298 opens panel 38.
			panel(y == 242 ? 37 : 38);
			p.tap(480, 398);
			closed();
		}
		p.key(82); // auto-summon off, then on
		panel(10);
		p.tap(480, 354);
		panel(39);
		p.tap(554, 289);
		// The mark at y 289 turns auto-summon off (1), and the one at y 214 turns it back on (0).
		assertEquals(1, Game.gameData.dat_byte[MyGame.byte_attack_type]);
		p.tap(554, 214);
		assertEquals(0, Game.gameData.dat_byte[MyGame.byte_attack_type]);
		p.tap(480, 398);
		closed();

		Game.gameData.dat_int[MyGame.int_crystal] = MyGame.cz + 5; // the base repaired for 5 gems
		Figure t = MyGame.myTower;
		// At a third of its maximum hp the base's repair offer appears (state 1); buying it moves
		// the state to 2 and spends all 5 gems.
		t.data_int[Figure.int_hp] = t.data_int[Figure.int_maxHp] / 3;
		until(() -> Game.gameData.dat_byte[MyGame.byte_addHp_State] == 1);
		p.tap(920, 220);
		panel(27);
		p.tap(360, 388);
		assertEquals(0, gems());
		assertEquals(2, Game.gameData.dat_byte[MyGame.byte_addHp_State]);
		int hp = t.data_int[Figure.int_hp];
		until(() -> t.data_int[Figure.int_hp] > hp);

		Game.gameData.dat_int[MyGame.int_crystal] = MyGame.cz + 2; // the hero revived at once for 2 gems
		Game.control.data_int[Figure.int_hp] = 0;
		// Taps the revive offer only once the hero's wait counter has passed 30, so the offer is
		// on screen.
		until(() -> Pub.getShortData(Game.control.data_short, Figure.short_nowWaitTime) > 30);
		p.tap(480, 197);
		panel(16);
		p.tap(360, 388);
		assertEquals(0, gems());
		until(() -> Pub.getByteData(Game.control.data_byte, Figure.byte_isDead) == Figure.alive);
		// The soldier count must equal mine_num, so the revived hero adds nothing to it.
		assertEquals(LevelTest.count(1101), Game.gameData.dat_short[MyGame.short_mine_num]); // the hero is not counted among the soldiers

		Game.gameData.dat_int[MyGame.int_crystal] = MyGame.cz + 1; // 120 s more for a gem when time runs out
		Game.gameData.dat_int[MyGame.int_time] = 4000;
		panel(27);
		p.tap(360, 388);
		assertEquals(0, gems());
		// Only the bought 120 s added to the 4000 left can lift the timer past 100000.
		assertTrue(Game.gameData.dat_int[MyGame.int_time] > 100000);

		// Taps away the time hints until no panel is left.
		until(() -> { p.tap(480, 388); return Windows.win.frame.ui.isEmpty(); }); // the 2 and 1 minute hints under it

		Game.gameData.dat_int[MyGame.int_coins] = MyGame.cz + 10000; // wave 1 won by soldiers
		MyGame.enemyTower.data_int[Figure.int_hp] = 1;
		// Tapping the card while waiting keeps summoning soldiers, which take down the 1-hp enemy
		// base.
		until(() -> { p.tap(45, 68); return LevelTest.top() instanceof Result; });
		until(() -> { p.tap(655, 451); return LevelTest.wave() == 2 && LevelTest.top() instanceof UpList; });
		p.frames(12);
		short[] lv = Game.gameData.dat_short;
		Game.gameData.dat_int[MyGame.int_coins] = MyGame.cz + 150; // a soldier level for 100 coins; then too few coins: buy them?
		// One soldier level costs 100 coins, 150 − 100 = 50, and the level short reads 10001; the
		// second tap lacks coins.
		p.tap(200, 148).frames(6);
		assertEquals(10001, lv[MyGame.short_monster_1_level]);
		assertEquals(50, LevelTest.coins());
		p.tap(200, 148).frames(6);
		panel(27);
		// 1023 is the yes action of this buy-coins question; the gem question below carries 1044.
		assertEquals(1023, ((UIMenu) ui(27)).point[0][7]);
		p.tap(360, 388); // the store answers unpaid
		assertEquals(50, LevelTest.coins());
		// Each pair is the y of a buy button and the level it raises; one gem is given before each
		// buy and spent by it.
		for (int[] b : new int[][] { { 228, MyGame.short_monster_hero_level }, { 308, MyGame.short_skill_1_level }, { 388, MyGame.short_tower_level } }) { // hero, skill and base levels for a gem each
			Game.gameData.dat_int[MyGame.int_crystal] = MyGame.cz + 1;
			p.tap(200, b[0]).frames(6);
			assertEquals(10001, lv[b[1]]);
			assertEquals(0, gems());
		}
		p.tap(200, 228).frames(6); // no gems left: buy them?
		panel(27);
		assertEquals(1044, ((UIMenu) ui(27)).point[0][7]);
		p.tap(600, 388);

		Game.gameData.dat_int[MyGame.int_crystal] = MyGame.cz + 1; // the weapon shop: a sword for a gem, +5 attack
		int atk = Game.control.data_int[Figure.int_minAttack];
		p.tap(500, 148);
		until(() -> ui(51) != null);
		// Taps the sword's row, then its buy button.
		p.frames(12).tap(700, 120).frames(2).tap(640, 498);
		assertEquals(0, gems());
		assertEquals(1, Game.gameData.dat_byte[MyGame.byte_weapon_one]);
		assertEquals(atk + 5, Game.control.data_int[Figure.int_minAttack]);
		p.tap(200, 45).frames(2).tap(90, 45).frames(2); // another tab and back: the bought sword's row stays hidden
		assertEquals(1, ((Zone) ui(51)).max);
		p.tap(840, 498);

		Random r = Pub.ran; // the paid wheel, landing on +100 coins
		// nextInt always returns 85, so the wheel lands on the same prize every time; the saved
		// generator is put back at 731.
		Pub.ran = new Random() { public int nextInt() { return 85; } };
		Game.gameData.dat_int[MyGame.int_coins] = MyGame.cz + 1500;
		p.tap(500, 308).frames(6);
		panel(27);
		p.tap(360, 388);
		until(() -> ui(100) != null);
		p.frames(12).tap(480, 270);
		panel(33);
		p.tap(480, 388);
		Pub.ran = r;
		// The spin cost 1000: 1500 − 1000 + 100 = 600.
		assertEquals(600, LevelTest.coins());

		p.tap(500, 388).frames(6); // buying coins: Google, PayPal and the offer wall add nothing
		panel(20);
		// Four taps on the payment choices; none of them adds coins until a payment is reported.
		p.tap(280, 183).tap(300, 323).tap(480, 323).tap(660, 323);
		assertEquals(600, LevelTest.coins());
		// The started activities come back in order: first the offer wall with request code 0xFF,
		// then the payment with code 1.
		assertEquals(0xFF, shadowOf(p.activity).getNextStartedActivityForResult().requestCode); // the offer wall, then PayPal
		assertEquals(1, shadowOf(p.activity).getNextStartedActivityForResult().requestCode);
		// Calling the delegate directly stands in for a completed payment: 600 + 2000 = 2600, and
		// addCoins[8] counts it.
		new ResultDelegate().onPaymentSucceeded("k", "COMPLETED"); // a payment reported: 2000 coins, kept in the ledger
		assertEquals(2600, LevelTest.coins());
		assertEquals(1, MyActivity.addCoins[8]);
		p.tap(480, 398); // the shop closed, the wave started, then back to the main menu
		p.frames(12).tap(860, 488);
		until(() -> LevelTest.state() == MyGame.State_Gaming);
		closed();
		p.key(82); // back to the main menu
		panel(10);
		// The menu's last row asks to leave the level, and yes on panel 16 returns to the main
		// menu.
		p.tap(480, 466);
		panel(16);
		p.tap(360, 388);
		until(() -> Phone.screen().equals("Menu"));
	}
}
