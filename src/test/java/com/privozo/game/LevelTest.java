/*
 * Plays one level end to end under Robolectric through the Phone stub. It taps screen coordinates
 * and waits on game state rather than on a fixed time. until fails with Phone.describe, so a stuck
 * step reports what was on screen. panel waits for the wanted UIMenu on top, then runs 12 more
 * frames so the panel accepts touches. The wave, state and coin values are read from
 * Game.gameData, and units on the map are found by their database id.
 */
package com.privozo.game;

import static org.junit.Assert.*;

import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.glutils.GLOnlyTextureData;

import com.privozo.data.Figure;
import com.privozo.data.Skill;
import com.privozo.ui.myswing.Result;
import com.privozo.ui.myswing.UIMenu;
import com.privozo.ui.myswing.UpList;
import com.privozo.util.Pub;

import stub.Phone;

/** A level from the start, as a player plays it: new game, a wave won, the next one lost, and continued. */
@RunWith(RobolectricTestRunner.class)
public class LevelTest {

	static Phone p;

	/**
	 * Gives up after the limit of 1500 passed to Phone.until.
	 */
	static void until(BooleanSupplier c) {
		if (!p.until(c, 1500)) fail(Phone.describe());
	}

	static Object top() {
		try {
			return MenuTest.top();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Plays until that UIMenu panel is on top and takes touches. */
	static void panel(int id) {
		until(() -> top() instanceof UIMenu && ((UIMenu) top()).id == id);
		p.frames(12);
	}

	static byte state() { return Game.gameData.dat_byte[MyGame.byte_Round_state]; }
	/**
	 * Coins are kept offset by MyGame.cz, so the remainder is the plain count; tests set an amount
	 * n by writing cz + n.
	 */
	static int coins() { return Game.gameData.dat_int[MyGame.int_coins] % MyGame.cz; }
	static int wave() { return Game.gameData.dat_byte[MyGame.byte_Cur_Rounds]; }

	static Figure unit(Predicate<Figure> f) {
		// Returns the first matching unit, or null when none matches yet.
		for (Object o : Game.map.player) if (f.test((Figure) o)) return (Figure) o;
		return null;
	}

	static int count(int id) {
		int n = 0;
		for (Object o : Game.map.player) n += is((Figure) o, id) ? 1 : 0;
		return n;
	}

	static boolean is(Figure f, int id) { return Pub.getShortData(f.data_short, Figure.short_dbId) == id; }

	@Test
	public void aLevelIsPlayedWonLostAndContinued() {
		p = new Phone();
		until(() -> Phone.screen().equals("Menu"));
		p.tap(480, 126); // new game: the intro cartoon, then its start button
		until(() -> { p.tap(860, 450); return Phone.screen().equals("Game"); });
		panel(36); // the wave-1 hint, then the mission banner and the countdown
		p.tap(480, 388);
		until(() -> state() == MyGame.State_Gaming);
		assertEquals(1, wave());
		Texture ground = ((Sprite) Game.map.bgBuffer.getImage()).getTexture(); // the map baked into its image
		assertTrue(ground.getTextureData() instanceof GLOnlyTextureData);

		until(() -> unit(f -> is(f, 1200)) != null); // an enemy walks the road towards our base
		Figure enemy = unit(f -> is(f, 1200));
		int x = enemy.getAx();
		p.frames(20);
		// After 20 frames the enemy's x has dropped, so it walks towards lower x.
		assertTrue(enemy.getAx() < x);

		assertEquals(100, coins()); // a card summons a soldier while coins last, then refuses
		int n, c;
		// The loop expects a soldier after each tap made with at least 30 coins. It stops after
		// the first tap made with fewer, which opens panel 27 instead of summoning.
		do {
			// Waits out the card's cooldown before every tap, so a refusal can only come from lack
			// of coins.
			until(() -> Game.gameData.dat_short[MyGame.short_create_1] < 1);
			n = count(1101);
			c = coins();
			p.tap(45, 68);
			if (c >= 30) assertEquals(n + 1, count(1101));
		} while (c >= 30);
		panel(27);
		// The refused tap added no soldier.
		assertEquals(n, count(1101));
		p.tap(360, 388);

		p.tap(568, 500); // the skill
		until(() -> ((Skill) Game.control.mySkill.elementAt(0)).data_int[Skill.int_overTime] > 0);
		p.frames(30);
		p.tap(700, 400); // the hero goes where tapped
		until(() -> Game.control.getAx() >= 680);

		until(() -> unit(f -> is(f, 1200) && Pub.getByteData(f.data_byte, Figure.byte_isDead) == 2) != null); // fights
		// With the base at 1 hp, the next hit ends the wave without waiting for a full fight.
		MyGame.enemyTower.data_int[Figure.int_hp] = 1; // the enemy base falls to the soldiers: won
		until(() -> top() instanceof Result);
		int won = coins();
		// Taps the next-wave button until wave 2 begins, since the result panel may not take the
		// first tap.
		until(() -> { p.tap(655, 451); return wave() == 2; }); // next wave: the coins are banked
		assertTrue(coins() > won);
		until(() -> top() instanceof UpList); // the wave start, saved
		// These coins, held at the start of wave 2, are what continue must restore at the end.
		int saved = coins();
		p.tap(860, 488);
		until(() -> state() == MyGame.State_Gaming);

		MyGame.myTower.data_int[Figure.int_hp] = 1; // our base falls: lost, back to the menu
		panel(25);
		p.tap(480, 388);
		until(() -> Phone.screen().equals("Menu"));
		p.frames(30);
		// Item 1 on the main menu, 126 + 62 = 188.
		p.tap(480, 188); // continue: the saved wave
		until(() -> Phone.screen().equals("Game") && top() instanceof UpList);
		assertEquals(2, wave());
		assertEquals(saved, coins());
	}
}
