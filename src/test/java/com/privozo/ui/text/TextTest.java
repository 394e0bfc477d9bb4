/*
 * Tests TextArea, OneRow and TextAlert against a fixed font by recording every drawString call as
 * its text, position and colour. fixedFont installs the font, the screen size and the colour table
 * before each test, and reset clears those statics afterwards. paint clears the record before each
 * call, so every assert sees exactly one frame's drawing.
 */
package com.privozo.ui.text;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.privozo.game.Windows;
import com.privozo.util.JFont;
import com.privozo.util.Pub;
import com.privozo.util.com.JFontCom;
import com.privozo.util.com.MyGraphics_Gdx;

/** Text layout, paging, typing and the frame timers of the text classes, with a 10 px wide, 12 px high font. */
public class TextTest {

	/** "text@x,y#color" of each string drawn. */
	final List<String> drawn = new ArrayList<>();
	final MyGraphics_Gdx g = new MyGraphics_Gdx() {
		@Override
		public void drawString(String s, int x, int y, int anchor) {
			// color is read when the string is drawn, so each entry shows the colour its run used.
			drawn.add(s + "@" + x + "," + y + "#" + Integer.toHexString(color));
		}
	};

	@Before
	public void fixedFont() {
		JFont.jfont = new JFont();
		JFont.jfont.font = new JFontCom() {
			public JFont getFont(int face, int style, int size) { return JFont.jfont; }
			public void setPaint(Object obj) {}
			public int getHeight() { return 12; }
			public int stringWidth(String s) { return 10 * s.length(); }
			public int charWidth(char t) { return 10; }
			public void renewTexture() {}
		};
		Pub.font = JFont.jfont;
		// Glyphs are 12 px high, and lines are laid out 14 px apart, as the y of 14 in the asserts
		// shows.
		Pub.fontHeight = 12;
		Windows.width = 960;
		Windows.height = 540;
		// Index 1 is red; a colour mark in the text selects it.
		TextArea.colors = new int[] { 0, 0xff0000 };
	}

	@After
	public void reset() {
		JFont.jfont = null;
		Pub.font = null;
		Windows.waitTimes = 30;
	}

	private List<String> paint(TextArea t) {
		drawn.clear();
		t.paint(g);
		// The empty first run is dropped, so the lists below hold only visible text.
		drawn.remove("@0,0#ffffff"); // the empty run before a line's first colour mark
		return new ArrayList<>(drawn);
	}

	@Test
	public void wrapsAtSpacesAndTurnsPagesKeepingTheColour() {
		TextArea t = new TextArea();
		// 6 characters a line, 2 lines (28 px) a page; \u0010\u0011 turns the text red
		t.setString("aaaa bbbb\u0010\u0011cc dd\nee ff gg", 0, 0, 65, 28);
		assertEquals(List.of("aaaa @0,0#ffffff", "bbbb@0,14#ffffff", "cc@40,14#ff0000"), paint(t));
		assertFalse(t.showOver());
		assertFalse(t.isTalkOver());
		// The next paint shows the next page, and the colour set on the previous page carries
		// over.
		assertEquals(List.of("dd@0,0#ff0000", "ee ff @0,14#ff0000"), paint(t));
		assertFalse(t.isTalkOver());
		assertEquals(List.of("gg@0,0#ff0000"), paint(t));
		assertTrue(t.showOver());
		assertTrue(t.isTalkOver());

		// Two lines of 14 px give the 28 px height above; one line here gives 14.
		t.setString("abc", 5, 6, 100, -1); // h -1: the height of its lines
		assertArrayEquals(new short[] { 5, 6, 100, 14 }, t.area);
	}

	@Test
	public void typingShowsOneMoreCharacterAFrameAndConfirmFinishesThePageFirst() {
		Windows.waitTimes = 100;
		TextArea t = new TextArea();
		// 10000 with frames of 100 ms gives one character per paint. A 14 px height holds one
		// line, so "def" becomes its own page.
		t.effect = 10000; // 10 characters a second: one a 100 ms frame
		t.setString("abc\ndef", 0, 0, 100, 14);
		assertEquals(List.of("a@0,0#ffffff"), paint(t));
		assertEquals(List.of("ab@0,0#ffffff"), paint(t));
		assertFalse(t.isTalkOver());
		assertEquals(List.of("abc@0,0#ffffff"), paint(t));
		assertFalse(t.isTalkOver());
		assertEquals(List.of("d@0,0#ffffff"), paint(t));
		assertEquals(List.of("de@0,0#ffffff"), paint(t));
		assertEquals(List.of("def@0,0#ffffff"), paint(t));
		assertTrue(t.isTalkOver());
	}

	@Test
	public void rowsAndAlertsRunOutAfterTheirFrames() {
		OneRow r = new OneRow((byte) 0);
		r.atimes = 3;
		r.setPosition(0, 0, 100, 20);
		r.setString("hi");
		r.paint(g);
		// Centred: (100 − 20)/2 = 40 across and (20 − 12)/2 = 4 down.
		assertTrue(drawn.get(drawn.size() - 1).startsWith("hi@40,4#")); // centred
		r.paint(g);
		assertFalse(r.isOver());
		r.paint(g);
		// atimes 3: the row runs out on the third paint.
		assertTrue(r.isOver());
		r.setString("a line too wide"); // 150 px: scrolls in from the right, 4 px a frame
		assertFalse(r.isOver());
		r.paint(g);
		// Text wider than the 100 px row starts at its right edge, x 100, and moves 4 px left each
		// paint.
		assertTrue(drawn.get(drawn.size() - 1).startsWith("a line too wide@100,"));
		r.paint(g);
		assertTrue(drawn.get(drawn.size() - 1).startsWith("a line too wide@96,"));

		TextAlert a = new TextAlert();
		a.setString("hi", 0, 0, 100, -1, 4, (byte) 0);
		// liveTime 2: the alert closes on its second paint.
		a.liveTime = 2;
		a.paint(g);
		assertFalse(a.close);
		a.paint(g);
		assertTrue(a.close);
	}
}
