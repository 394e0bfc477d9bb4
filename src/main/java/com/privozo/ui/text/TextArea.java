/*
 * Wraps a string into lines at a given width, splits the lines into pages of the box height, and
 * paints one page at a time, optionally typing it out part of a character per paint. setString
 * must run first, because it fills lines and area; after that, paint, isTalkOver and dragging move
 * page and typed. Colour marks take no width and are not counted as typed characters, and the
 * current colour carries across lines and pages.
 */
package com.privozo.ui.text;

import com.privozo.game.Windows;
import com.privozo.util.JDraw;
import com.privozo.util.MyGraphics;
import com.privozo.util.Pub;

import java.util.Vector;

/**
 * 多行文字：按宽度折行，超出高度时分页。colorSign 后面的一个字符换颜色，取 colors[字符-16]。
 */
public class TextArea {

	/** 颜色标记，后跟一个颜色字符 */
	public static char colorSign = '\u0010';
	/** 颜色表，由 MyThread 设置 */
	public static int[] colors = null;

	/** x, y, w, h */
	public short[] area = null;
	/** 逐字显示：每秒 effect/1000 个字，0 为整页立即显示 */
	public int effect = 0;

	private short[] limit = null;
	private String[] lines = new String[0];
	private int page = 0;
	/** 逐字显示的进度，千分之一字 */
	private int typed = 0;
	private int pressY = -1;

	/**
	 * Lines break at '\n' and before a character that would pass w, at the last space when the
	 * line has one. h of -1 takes the height of all lines; a smaller h splits the text into pages.
	 */
	public void setString(String s, int x, int y, int w, int h) {
		Vector v = new Vector();
		StringBuffer line = new StringBuffer();
		int lineW = 0;
		// Holds the line length just after the last space, so a substring from it is the word
		// being built; it is -1 when the line has no space.
		int lastSpace = -1;
		for (int i = 0; s != null && i < s.length(); i++) {
			char c = s.charAt(i);
			// A mark and its colour character are copied as a pair, with no width, and never start
			// a new line.
			if (c == colorSign && i + 1 < s.length()) {
				line.append(c).append(s.charAt(++i));
				continue;
			}
			if (c == '\n') {
				v.addElement(line.toString());
				line.setLength(0);
				lineW = 0;
				lastSpace = -1;
				continue;
			}
			int cw = Pub.font.charWidth(c);
			// The lineW > 0 test lets a character wider than w sit alone on a line instead of
			// breaking again and again. Example with w 40 and 10 px characters: "ab cde" reaches
			// "ab c" at width 40, then d overflows; "ab " is pushed, "c" moves down, and the lines
			// end as "ab " and "cde".
			if (lineW > 0 && lineW + cw > w) {
				String rest = "";
				if (lastSpace > 0 && c != ' ') {
					rest = line.toString().substring(lastSpace);
					line.setLength(lastSpace);
				}
				v.addElement(line.toString());
				line.setLength(0);
				line.append(rest);
				lineW = width(rest);
				lastSpace = -1;
				// A space at the break point is dropped instead of starting the next line.
				if (c == ' ') {
					continue;
				}
			}
			line.append(c);
			lineW += cw;
			if (c == ' ') {
				lastSpace = line.length();
			}
		}
		// This keeps at least one line, so empty or null text still gives one empty page; a
		// trailing '\n' adds no empty last line.
		if (line.length() > 0 || v.size() == 0) {
			v.addElement(line.toString());
		}
		lines = new String[v.size()];
		v.copyInto(lines);
		// An h of -1 fits all lines: 3 lines at a font height of 12 give 3 * 14 = 42.
		area = new short[] { (short) x, (short) y, (short) w, (short) (h == -1 ? lines.length * getLineHeight() : h) };
		page = 0;
		typed = 0;
	}

	private static int getLineHeight() {
		return Pub.fontHeight + 2;
	}

	/** 文字宽度，不计颜色标记 */
	private static int width(String s) {
		int w = 0;
		for (int i = 0; i < s.length(); i++) {
			if (s.charAt(i) == colorSign) {
				i++;
			} else {
				w += Pub.font.charWidth(s.charAt(i));
			}
		}
		return w;
	}

	private int getPageRows() {
		// There is at least one row even when the box is shorter than one line.
		int rows = area[3] / getLineHeight();
		return rows < 1 ? 1 : rows;
	}

	private int getPageCount() {
		// Ceiling division: 5 lines at 2 rows a page make 3 pages.
		return (lines.length + getPageRows() - 1) / getPageRows();
	}

	/** 当前页的字数 */
	private int getPageChars() {
		int n = 0;
		for (int i = page * getPageRows(); i < lines.length && i < (page + 1) * getPageRows(); i++) {
			for (int m = 0; m < lines[i].length(); m++) {
				if (lines[i].charAt(m) == colorSign) {
					m++;
				} else {
					n++;
				}
			}
		}
		return n;
	}

	private boolean typeOver() {
		// typed is kept in thousandths of a character, so 2500 means two characters are shown.
		return effect <= 0 || typed / 1000 >= getPageChars();
	}

	private static int getColor(char c) {
		int index = c - 16;
		if (colors != null && index >= 0 && index < colors.length) {
			return colors[index];
		}
		return 0xffffff;
	}

	public void changeArea(short[] a) {
		area = a;
		if (page >= getPageCount()) {
			// This keeps page inside the new page count when the box shrinks.
			page = getPageCount() - 1;
		}
	}

	public void setLimitArea(short[] a) {
		limit = a;
	}

	public void paint(MyGraphics g) {
		paint(g, (short) 0, (short) 0);
	}

	/** 在 area 加偏移处画当前页，剪裁到 area 与 limit 的交集 */
	public void paint(MyGraphics g, short ox, short oy) {
		if (area == null) {
			return;
		}
		int x = area[0] + ox;
		int y = area[1] + oy;
		int cx = x, cy = y, cr = x + area[2], cb = y + area[3];
		// limit is in screen coordinates and is not moved by the offset.
		if (limit != null) {
			cx = Math.max(cx, limit[0]);
			cy = Math.max(cy, limit[1]);
			cr = Math.min(cr, limit[0] + limit[2]);
			cb = Math.min(cb, limit[1] + limit[3]);
		}
		if (cr <= cx || cb <= cy || !JDraw.setClip(g, cx, cy, cr - cx, cb - cy)) {
			return;
		}
		int start = page * getPageRows();
		// The colour in force at the top of the page comes from the marks in the lines above it.
		int color = 0xffffff;
		for (int i = 0; i < start; i++) {
			// The search steps by 2 so that the colour character itself is never read as a mark.
			for (int m = lines[i].indexOf(colorSign); m != -1 && m + 1 < lines[i].length(); m = lines[i].indexOf(colorSign, m + 2)) {
				color = getColor(lines[i].charAt(m + 1));
			}
		}
		if (!typeOver()) {
			// Example: effect 20000 with Windows.waitTimes 50 adds 1000, which is one character
			// per paint.
			typed += effect * Windows.waitTimes / 1000;
		}
		int left = typeOver() ? Integer.MAX_VALUE : typed / 1000;
		// left counts the characters still allowed on this paint. Marks do not use it up, so
		// colour changes before the cut still take effect.
		for (int i = start; i < lines.length && i < start + getPageRows() && left > 0; i++) {
			int px = x;
			int py = y + (i - start) * getLineHeight();
			StringBuffer run = new StringBuffer();
			String s = lines[i];
			// m runs one past the end so that the last run is drawn when m equals the length.
			for (int m = 0; m <= s.length() && left > 0; m++) {
				boolean mark = m < s.length() && s.charAt(m) == colorSign;
				if (m == s.length() || mark) {
					JDraw.drawString(g, run.toString(), px, py, color);
					px += width(run.toString());
					run.setLength(0);
					if (mark && m + 1 < s.length()) {
						color = getColor(s.charAt(++m));
					}
				} else {
					run.append(s.charAt(m));
					left--;
					// The loops stop once left reaches 0, so the partial run is drawn here;
					// otherwise it would never be drawn.
					if (left == 0) {
						JDraw.drawString(g, run.toString(), px, py, color);
					}
				}
			}
		}
	}

	/** 全部文字已显示：最后一页且逐字显示完毕 */
	public boolean showOver() {
		return page >= getPageCount() - 1 && typeOver();
	}

	/**
	 * One confirm: first finishes the current page's typing, then turns to the next page. True
	 * only when everything was already shown.
	 */
	public boolean isTalkOver() {
		if (!typeOver()) {
			// The rest of the page is shown at once.
			typed = getPageChars() * 1000;
			return false;
		}
		if (page < getPageCount() - 1) {
			page++;
			typed = 0;
			return false;
		}
		return true;
	}

	public boolean pointerPressed(int x, int y) {
		if (area != null && Pub.isIntersection(x, y, area[0], area[1], area[2], area[3])) {
			pressY = y;
			return true;
		}
		return false;
	}

	public boolean pointerReleased(int x, int y) {
		pressY = -1;
		return false;
	}

	/** 拖动一行高翻一页：上拖下一页，下拖上一页 */
	public boolean pointerDragged(int x, int y) {
		if (pressY == -1) {
			return false;
		}
		// pressY moves to y after each turn, so every further page needs another line height of
		// drag. The new page is shown whole, with no typing.
		if (pressY - y >= getLineHeight() && page < getPageCount() - 1) {
			page++;
			typed = getPageChars() * 1000;
			pressY = y;
		} else if (y - pressY >= getLineHeight() && page > 0) {
			page--;
			typed = getPageChars() * 1000;
			pressY = y;
		}
		return true;
	}
}
