/*
 * Runs under Robolectric and checks two things: a saved game makes a round trip through slot 11,
 * and a Prop's cooldown counts down. The save test builds a file layer over the app's assets and
 * the GameRecords_two record class, looked up by its name. It also fills only the Manage.gameData
 * tables that loading a figure reads. It then saves, clears the globals and reads the game back.
 * reset puts back every static the tests change, because those statics outlive a single test in
 * the same JVM.
 */
package com.privozo.data;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.DefaultAndroidFiles;
import com.privozo.engine.MapEngine;
import com.privozo.engine.Player;
import com.privozo.engine.motionwelder.MSpriteData;
import com.privozo.game.Game;
import com.privozo.game.Windows;
import com.privozo.game.com.GameControlCom;
import com.privozo.util.JFile;
import com.privozo.util.Pub;
import com.privozo.util.com.JFile_Gdx;

@RunWith(RobolectricTestRunner.class)
public class GameRecordsTest {

	/**
	 * Wraps the rows as the data_shorts of one CommData, the shape every Manage.gameData table is
	 * kept in.
	 */
	private static CommData[] table(short[][] rows) {
		CommData c = new CommData();
		c.data_shorts = rows;
		return new CommData[] { c };
	}

	@After
	public void reset() {
		JFile.jFile = null;
		GameControlCom.record = null;
		Manage.myEvents = null;
		Windows.waitTimes = 30;
		Windows.keyBoard = null;
		Game.otherThread = true;
		// Only the table slots this class fills are cleared; other slots keep what they held.
		for (int t : new int[] { 0, 20, 21, 43, 141 }) Manage.gameData[t] = null;
		Manage.spriteDatas[12] = null;
	}

	@Test
	public void theRecordSavedInSlot11ReadsBackIntoTheSameGame() {
		Gdx.files = new DefaultAndroidFiles(RuntimeEnvironment.getApplication().getAssets(), RuntimeEnvironment.getApplication(), false);
		JFile.jFile = new JFile_Gdx();
		// getThisClass builds the record class from its name, and the cast requires it to be a
		// GameRecords_Other.
		GameControlCom.record = (com.privozo.data.com.GameRecords_Other) GameControlCom.getThisClass("com.privozo.data.GameRecords_two");
		// the tables a loaded figure and its return to the map read: sprite kinds (0), figure data
		// (20, no shadow), occupation skills (21, 43) and the map of each stage (141)
		short[][] kinds = new short[13][];
		// Row 12 is the one read for the figure's posType of 12 set below; the other rows stay
		// null.
		kinds[12] = new short[] { 0 };
		Manage.gameData[0] = table(kinds);
		CommData fig20 = new CommData();
		fig20.dat_byte = new byte[] { 0, 0, 0, 0, -1 };
		fig20.dat_short = new short[0];
		Manage.gameData[20] = new CommData[] { fig20 };
		Manage.gameData[21] = table(new short[][] { { 0 }, { 0 } });
		Manage.gameData[43] = table(new short[0][]);
		Manage.gameData[141] = table(new short[][] { { 1 }, { 2 }, { 5 } });
		Manage.spriteDatas[12] = new MSpriteData(true);
		Windows.keyBoard = new com.privozo.ui.special.VirtualKeyBoard_two();
		Game.otherThread = false; // no monster thread
		int[] mapLoaded = { -1 };
		// initMap only records the id it is given, so no map has to load and the test can check
		// which map readRecord asks for.
		Game game = new Game() {
			@Override
			public void initMap(int mapId) {
				mapLoaded[0] = mapId;
			}
		};
		Game.gamecom = null;

		Game.map = new MapEngine();
		Game.map.id = 7;
		Game.gameData = new CommData();
		// Byte 2 is the stage, and readRecord uses row stage − 1 of table 141: stage 3 reads row
		// 2, {5}, so map 5 is expected at the end.
		Game.gameData.dat_byte = new byte[] { 1, 0, 3 }; // stage 3
		Game.gameData.dat_short = new short[] { 300, -4 };
		Game.gameData.dat_int = new int[] { 123456 };
		Figure me = new Figure();
		me.player = new Player();
		Pub.setShortData(me.data_short, Figure.short_posType, (short) 12);
		Pub.setIntData(me.data_int, Figure.int_hp, 77);
		Pub.setByteData(me.data_byte, Figure.byte_visible, (byte) 0);
		Game.control = me;
		Manage.myEvents = new short[][] { { 3, 4 }, { 5 } };
		GameRecords.saveRecord(game, 11);

		// Clearing what the save read means the asserts below pass only if readRecord restores
		// these values from the file.
		Game.gameData = null;
		Game.control = null;
		Manage.myEvents = null;
		// readRecord hands back the same Game it was given, not a new one.
		assertSame(game, GameRecords.readRecord(game, 11));
		assertArrayEquals(new byte[] { 1, 0, 3 }, Game.gameData.dat_byte);
		assertArrayEquals(new short[] { 300, -4 }, Game.gameData.dat_short);
		assertArrayEquals(new int[] { 123456 }, Game.gameData.dat_int);
		assertEquals(12, Pub.getShortData(Game.control.data_short, Figure.short_posType));
		assertEquals(77, Pub.getIntData(Game.control.data_int, Figure.int_hp));
		assertEquals(0, Pub.getByteData(Game.control.data_byte, Figure.byte_visible));
		assertArrayEquals(new short[][] { { 3, 4 }, { 5 } }, Manage.myEvents);
		assertEquals(5, mapLoaded[0]); // the map of stage 3
	}

	@Test
	public void cooldownRunsDownByTheFrameTimeAndStopsAtZero() {
		// Each cutCoolTime takes waitTimes off the cooldown: 50 − 30 = 20; then 20 − 30 would go
		// below zero, so it is held at 0.
		Windows.waitTimes = 30;
		Prop p = new Prop();
		Pub.setShortData(p.data_short, Goods.short_curCoolTime, (short) 50);
		p.cutCoolTime();
		assertEquals(20, Pub.getShortData(p.data_short, Goods.short_curCoolTime));
		p.cutCoolTime();
		assertEquals(0, Pub.getShortData(p.data_short, Goods.short_curCoolTime));
	}
}
