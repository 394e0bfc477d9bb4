/*
 * Checks GaugeWait's show and hide cycle with its drawing methods replaced by log entries. After
 * showAdd a paint draws the start gauge, and after show it draws the big loading gauge. noShow
 * hides it. While it is shown, it takes key and touch input.
 */
package com.privozo.ui;

import static org.junit.Assert.*;

import org.junit.Test;

import com.privozo.util.MyGraphics;

public class GaugeWaitTest {

	@Test
	public void showsTheStartOrTheLoadingGaugeUntilHiddenAndTakesInputMeanwhile() {
		StringBuilder log = new StringBuilder();
		GaugeWait gauge = new GaugeWait() {
			public void setShow() { log.append("set "); }
			public void paintFirstGauge(MyGraphics g) { log.append("first "); }
			public void paintBigGauge(MyGraphics g) { log.append("big "); }
		};
		assertFalse(gauge.isVisible());
		gauge.showAdd(); // at start (GameControl_Gdx.startApp)
		gauge.paint(null);
		assertTrue(gauge.isVisible());
		gauge.noShow(); // loading done (TempThread)
		assertFalse(gauge.isVisible());
		gauge.show(); // a load (Menu, GameControlCom.doWait)
		gauge.paint(null);
		// While shown, the gauge reports key 4 and a touch as handled.
		assertTrue(gauge.isVisible() && gauge.keyPressed(4) && gauge.pointerPressed(1, 1));
		// setShow is logged once before each gauge, and each paint draws only the gauge for the
		// way it was shown.
		assertEquals("set first set big ", log.toString());
	}
}
