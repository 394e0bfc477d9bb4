/*
 * The readable source of the game data under src/main/assets/m0 (start, logo and main menu).
 * Run from the repository root: java datagen/DataGen.java
 * Needs a CJK TrueType font (Debian: fonts-wqy-microhei) and, for the sounds, lame (Debian: lame).
 * Formats follow their readers: JFile.readMultiFileData/getThisRowValue (.fat, zlib), SpriteData.init (.bin),
 * JFont_Gdx.initData (cha.dat); images are plain PNG placeholders, sounds short tones.
 */
import java.awt.*;
import java.awt.image.BufferedImage;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.List;
import java.util.zip.Deflater;
import javax.imageio.ImageIO;

/**
 * Writes the start, logo, menu and first-level game data below OUT: zlib-packed .fat tables,
 * sprite .bin files, a tile map, placeholder PNGs, a 1-bit glyph file and short tone sounds. main
 * first loads one CJK font into base, which every text drawing uses, then calls the writers in a
 * fixed order. Tables go through Row and Out into fat; sprites go through Sprite.save; images go
 * through box, png and save. Every Row.str call records its characters in the shared dataChars
 * set, so cha, which builds glyphs from that set, has to run after every table that holds text.
 */
public class DataGen {
	/**
	 * Relative to the working directory, so the generator has to be started from the repository
	 * root, or the files land elsewhere.
	 */
	static final Path OUT = Paths.get("src/main/assets/m0");
	/**
	 * Tried in order; the first file that exists wins, and later entries are never read.
	 */
	static final String[] FONTS = { "/usr/share/fonts/truetype/wqy/wqy-microhei.ttc",
			"/usr/share/fonts/truetype/wqy/wqy-zenhei.ttc", "/usr/share/fonts/opentype/noto/NotoSansCJK-Regular.ttc" };
	/**
	 * Set once in main and derived to each size on use; every drawing call would throw a
	 * NullPointerException if it were still null.
	 */
	static Font base;
	/**
	 * Every character stored in a table string is collected here by Row.str. As a TreeSet it
	 * iterates in char order, which fixes the glyph numbering that cha writes into the index.
	 */
	static final Set<Character> dataChars = new TreeSet<>();

	// ---- strings ----
	/** cf.fat dat_string: 0 help, 1 about, 2 exit question (menu), 3 more-games link, 4 exit question (game). */
	static final String[] CF = { "点击兵种卡召唤士兵,点击地面移动英雄,使用技能打击敌人.摧毁敌方基地即可过关,守住自己的基地.",
			"塔防游戏 版本1.0 所有图片和声音均为占位资源.", "是否退出游戏?", "http://www.example.com", "是否退出游戏?" };
	/** str.fat dat_string (allString): only the entries the start and the menu read are filled here. */
	static String[] strings() {
		// 81 slots, all empty strings rather than null, so each unused entry is written as a
		// zero-length string and not skipped.
		String[] s = new String[81];
		Arrays.fill(s, "");
		s[36] = "是否返回主菜单?";
		s[37] = "是否退出游戏?";
		s[65] = "开始新游戏会覆盖原有进度,是否继续?";
		s[66] = "没有存档,是否开始新游戏?";
		s[79] = "是否返回主菜单?";
		// the level: lost, all waves won, base repair, not enough coins, revive, time's up, time warnings
		s[0] = "基地被摧毁,任务失败!";
		s[1] = "恭喜通过全部关卡!";
		s[8] = "修复基地需要宝石:";
		s[9] = ",宝石不足.";
		s[10] = ",是否修复?";
		s[11] = "金币不足!";
		s[59] = "是否立即复活英雄?";
		s[64] = "时间到,任务失败!";
		s[73] = "剩余时间2分钟!";
		s[74] = "剩余时间1分钟!";
		s[75] = "时间即将耗尽,是否增加120秒?";
		// the level's panels: wheel, maximum level, prizes, not-enough prompts, level requirements
		s[14] = "花费1000金币重新转动转盘?";
		s[19] = "已经是最高等级!";
		String[] prize = { "基地技能1", "100金币", "基地技能2", "500金币", "基地技能3", "1000金币", "基地技能4", "2000金币" };
		// Entries 20..27 and 28..35 carry the same eight prizes behind two prefixes, paired by k:
		// for k = 3 these are s[23] and s[31], both naming 500 coins.
		for (int k = 0; k < 8; k++) { s[20 + k] = "获得: " + prize[k]; s[28 + k] = "转盘奖品: " + prize[k]; }
		s[39] = "该项不能在此升级.";
		s[62] = "需要基地等级";
		s[63] = "级才能继续升级.";
		s[69] = "英雄等级不足,无法购买该武器.";
		s[70] = "英雄等级不足,无法升级该技能.";
		s[77] = "金币不足,是否购买金币?";
		s[78] = "宝石不足,是否购买宝石?";
		return s;
	}

	// ---- menu ----
	static final String[] ITEMS = { "新游戏", "继续游戏", "帮助", "关于", "更多游戏", "设置", "退出" };
	/** Orders of the menu items (Menu.doIt): DealMenu 115 new game, 102 continue, DealUI 30003 help, DealMenu 105
	 *  about, 104 more games, DealUI 30009 sound settings (UIMenu 22), DealMenu 107 exit confirmation. */
	static final short[] ORDERS = { 115, 102, 30003, 105, 104, 30009, 107 };
	/**
	 * Button width, height, left x, first top y and row pitch of the menu items. The pitch is 10
	 * px more than the height, which leaves a gap. Seven items span 7 * 62 = 434 px, the height of
	 * the hot-spot box built in sprites.
	 */
	static final int BW = 240, BH = 52, BX = 360, BY0 = 100, BSTEP = 62;

	public static void main(String[] a) throws Exception {
		// Set before any AWT use, so that fonts and BufferedImage drawing work without a display.
		System.setProperty("java.awt.headless", "true");
		for (String f : FONTS)
			if (new File(f).exists()) { base = Font.createFonts(new File(f))[0]; break; }
		// Fails before any file is written, so a run without a font leaves the earlier output
		// untouched.
		if (base == null) throw new IllegalStateException("no CJK font: apt-get install fonts-wqy-microhei");
		// The order matters only for cha, which has to follow every table that calls Row.str;
		// sounds reads the Java sources and may spawn a process, so it comes last.
		cf();
		ani();
		str();
		ui();
		sprites();
		level();
		panelData();
		boxes();
		cha();
		sounds();
	}

	// ---- .fat: zlib( {u32 len; sheet}* ), sheet = i32 rows; {u32 len; row}*, row = 8 fields {i32 len; bytes} ----
	static class Row {
		/**
		 * Fields left null are written as zero-length fields, which is also how the four
		 * always-empty columns are written.
		 */
		byte[] b; short[] s; int[] i; String[] str; short[][] ss;
		/**
		 * Each value is truncated to its low 8 bits, so 255 and -1 store the same byte.
		 */
		Row b(int... v) { b = new byte[v.length]; for (int k = 0; k < v.length; k++) b[k] = (byte) v[k]; return this; }
		Row s(int... v) { s = shorts(v); return this; }
		Row i(int... v) { i = v; return this; }
		/**
		 * Besides storing the strings, this records each of their chars for the font file.
		 */
		Row str(String... v) { str = v; for (String x : v) for (char c : x.toCharArray()) dataChars.add(c); return this; }
		Row ss(short[]... v) { ss = v; return this; }
		/**
		 * Writes the eight fields in a fixed column order: bytes, shorts, ints, longs, strings,
		 * byte arrays, short arrays and int arrays. Each field is an i32 byte length followed by
		 * its data. Reordering these calls would shift every column that the reader expects.
		 */
		byte[] bytes() throws IOException {
			Out o = new Out();
			o.field(b == null ? null : b);
			Out f = new Out(); if (s != null) for (short x : s) f.s(x); o.field(s == null ? null : f.bytes());
			f = new Out(); if (i != null) for (int x : i) f.i(x); o.field(i == null ? null : f.bytes());
			o.field(null); // longs
			// Each string is an i32 UTF-8 byte count followed by the bytes. A non-empty array of
			// empty strings therefore still has a non-zero length: four zero bytes per entry.
			f = new Out(); if (str != null) for (String x : str) { byte[] u = x.getBytes(StandardCharsets.UTF_8); f.i(u.length); f.write(u); }
			o.field(str == null ? null : f.bytes());
			o.field(null); // byte arrays
			// An i32 row count, then every row as its byte length (two per short) and its
			// big-endian shorts. For {items, orders} of 8 shorts each that is 4 + 2 * (4 + 16) =
			// 44 bytes.
			f = new Out(); if (ss != null) { f.i(ss.length); for (short[] r : ss) { f.i(r.length * 2); for (short x : r) f.s(x); } }
			o.field(ss == null ? null : f.bytes());
			o.field(null); // int arrays
			return o.bytes();
		}
	}

	static class Out extends ByteArrayOutputStream {
		/**
		 * Big-endian. write keeps only the low 8 bits of its argument, so no masking is needed;
		 * s(0x1234) writes 0x12 and then 0x34.
		 */
		void s(int v) { write(v >> 8); write(v); }
		/**
		 * Two big-endian shorts: the high half, then the low half.
		 */
		void i(int v) { s(v >> 16); s(v); }
		/**
		 * A null array and an empty one give the same output: a zero length and no data.
		 */
		void field(byte[] d) throws IOException { i(d == null ? 0 : d.length); if (d != null) write(d); }
		byte[] bytes() { return toByteArray(); }
	}

	static short[] shorts(int... v) { short[] r = new short[v.length]; for (int k = 0; k < v.length; k++) r[k] = (short) v[k]; return r; }

	/**
	 * Each sheet is an i32 row count followed by its length-prefixed rows, and is itself
	 * length-prefixed inside the whole stream. The whole stream is then compressed once, not sheet
	 * by sheet. Sheets are numbered by their position in the arguments, so an empty sheet (new
	 * Row[0]) is still needed to keep the later ones in place.
	 */
	static void fat(String name, Row[]... sheets) throws IOException {
		Out all = new Out();
		for (Row[] sheet : sheets) {
			Out sh = new Out();
			sh.i(sheet.length);
			for (Row r : sheet) sh.field(r.bytes());
			all.field(sh.bytes());
		}
		// Level 9 with the default wrapping, which gives a zlib stream with a header and a
		// checksum, not raw deflate.
		Deflater d = new Deflater(9);
		d.setInput(all.bytes());
		d.finish();
		ByteArrayOutputStream z = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		while (!d.finished()) z.write(buf, 0, d.deflate(buf));
		write(name, z.toByteArray());
	}

	/** cf.fat: logoData, row GameControlCom.qid (1); row 0 the same. */
	static void cf() throws IOException {
		// One slot longer than ITEMS: index 0 stays 0 in both arrays, and item k goes to slot k +
		// 1.
		short[] items = new short[ITEMS.length + 1], orders = new short[ITEMS.length + 1];
		for (int k = 0; k < ITEMS.length; k++) { items[k + 1] = (short) k; orders[k + 1] = ORDERS[k]; }
		// dat_byte[0] 1 = Logo.Mode_OnlyLogo (sprite 402, then the menu); data_shorts[0] = 403 action per item,
		// data_shorts[1] = order per item (the first entry of each is skipped by Menu.initMenu).
		Row r = new Row().b(1).ss(items, orders).str(CF);
		// The same Row object fills rows 0 and 1, so both rows serialize to identical bytes.
		fat("cf.fat", new Row[] { r, r });
	}

	/** ani.fat: slot 0, row 0 data_shorts[id] = {-1}: every sprite id is a SpriteData .bin (not MotionWelder). */
	static void ani() throws IOException {
		// 500 separate rows, each the one-short array {-1}; every id from 0 to 499 gets the same
		// entry.
		short[][] kinds = new short[500][];
		for (int k = 0; k < kinds.length; k++) kinds[k] = shorts(-1);
		fat("ani.fat", new Row[] { new Row().ss(kinds) });
	}

	static void str() throws IOException {
		fat("str.fat", new Row[] { new Row().str(strings()) });
	}

	// ---- ui.fat: sheet 0 (slot 10) UI images, sheet 1 (slot 11) compositions, sheet 2 (slot 12) panel buttons ----
	static final int PW = 560, PH = 340; // panel size (ui 72/73/74/175), centred in the 960x540 UI window
	/**
	 * Ui image ids of the shared buttons and marks. A button's pressed image is its id plus
	 * PRESSED, so YES 190 is shown as 490 while pressed.
	 */
	static final int YES = 190, NO = 191, BACK = 192, MARK = 193, BOXB = 194, PRESSED = 300;
	/**
	 * The text rectangle inside a panel spans x 40..520 and y 70..240, within the 560x340 panel;
	 * the question rows and wrap both use it.
	 */
	static final int TEXT_X = 40, TEXT_Y = 70, TEXT_W = 480, TEXT_H = 170;

	static void ui() throws IOException {
		short[][] img = new short[200][];
		// All 200 unset entries share one array that points at the grey ui/0.png. Later
		// assignments replace slots and never change that shared array.
		Arrays.fill(img, uiImg(0, 32, 32, 0));
		png("ui/0.png", 32, 32, 0x808080, null, 0, 0);
		// Panels: About shows ui 72 (its text drawn in), Help ui 175, exit/hint boxes ui 74, sound settings ui 73.
		img[72] = uiPanel(72, "关于", CF[1]);
		img[175] = uiPanel(175, "帮助", CF[0]);
		// No title and no text: this panel is an empty dark box.
		img[74] = uiPanel(74, null, null);
		img[73] = uiPanel(73, "设置", null);
		// Loading gauge (MyGame.drawTileBloods): 99 frame, 100 fill.
		img[99] = uiImg(99, 60, 26, 99);
		png("ui/99.png", 60, 26, 0x303030, null, 0xA0A0A0, 0);
		img[100] = uiImg(100, 60, 10, 100);
		png("ui/100.png", 60, 10, 0x30C030, null, 0, 0);
		img[YES] = uiButton(YES, "确定", 0x2E9E4F, 0x1B5E2F);
		img[NO] = uiButton(NO, "取消", 0xC0392B, 0x7A231B);
		img[BACK] = uiButton(BACK, "返回", 0x2E6FBF, 0x1B4270);
		img[BOXB] = uiButton(BOXB, "声音开关", 0xE67E22, 0x8A4A12);
		// The on mark of the sound settings; its pressed image is itself, so a tap toggles at once.
		img[MARK] = uiImg(MARK, 48, 48, MARK);
		png("ui/" + MARK + ".png", 48, 48, 0x27AE60, "开", 0x145A32, 0xFFFFFF);

		List<short[]> b = new ArrayList<>();
		// Button rows: {panel, tag, ui image (-1 hidden), x, y, w, h, order, cur or -1, 1 = ignore touches};
		// text rows (tag -1, 7 long so they are never hit): {panel, -1, -1, x, y, w, h}.
		int by = PH - 80, bw = 160, bh = 56;
		for (int p : new int[] { 16, 43 }) { // Exit / newExit: row 0 = yes (its order is set by most callers)
			b.add(shorts(p, 0, YES, 80, by, bw, bh, p == 16 ? 112 : 30010, -1, 0));
			// Order 0 on the no button.
			b.add(shorts(p, 0, NO, PW - 80 - bw, by, bw, bh, 0, -1, 0));
			b.add(shorts(p, -1, -1, TEXT_X, TEXT_Y, TEXT_W, TEXT_H));
		}
		b.add(shorts(19, 0, YES, (PW - bw) / 2, by, bw, bh, 0, -1, 0)); // Hint: closes (the trial-over caller sets 30010)
		b.add(shorts(19, -1, -1, TEXT_X, TEXT_Y, TEXT_W, TEXT_H));
		for (int p : new int[] { 14, 15 }) // Help, About: one close button
			b.add(shorts(p, 0, BACK, (PW - bw) / 2, by + 10, bw, bh, 0, -1, 0));
		// Sound settings (UIMenu 22): rows 0/1 the effects/music marks (shown while on), row 2 back
		// (DealTwo.openConfig sets 30025), row 3 the sound box (SoundConfig).
		b.add(shorts(22, 0, MARK, 330, 90, 48, 48, 30013, -1, 0));
		b.add(shorts(22, 0, MARK, 330, 165, 48, 48, 30012, -1, 0));
		b.add(shorts(22, 0, BACK, 80, by, bw, bh, 0, -1, 0));
		b.add(shorts(22, 0, BOXB, PW - 80 - bw, by, bw, bh, 30022, -1, 0));
		// Both helpers append to the same list after these rows, so their rows follow these in the
		// slot-12 table.
		levelUi(img, b);
		panelsUi(img, b);
		// Table 11 (MyGame.drawState {w, h, mode, (ui, x, y)*}): 40 the won banner, 41 the lost one.
		short[][] comp = new short[42][];
		// Again one shared {0, 0, 0} array fills every row that is not replaced below.
		Arrays.fill(comp, shorts(0, 0, 0));
		comp[40] = shorts(400, 120, 0, 195, 0, 0);
		comp[41] = shorts(400, 120, 0, 196, 0, 0);
		// comp[1..8] point at ui 127..134, which panelsUi fills with the eight weapon names, so
		// that name k + 1 in wp.fat finds image 126 + (k + 1).
		for (int k = 0; k < 8; k++) comp[1 + k] = shorts(60, 25, 0, 127 + k, 0, 0); // the weapon names (Zone)
		fat("ui.fat", new Row[] { new Row().ss(img) }, new Row[] { new Row().ss(comp) },
				new Row[] { new Row().ss(b.toArray(new short[0][])) });
	}

	/** UI image row: {sx, sy, w, h, image, region, alpha, pressed image, chosen image}. */
	static short[] uiImg(int image, int w, int h, int pressed) { return shorts(0, 0, w, h, image, 0, 255, pressed, image); }

	static short[] uiButton(int id, String word, int color, int pressedColor) throws IOException {
		// Button art is always 160x56 with a white border. The pressed copy only swaps in a darker
		// fill and grey text.
		png("ui/" + id + ".png", 160, 56, color, word, 0xFFFFFF, 0xFFFFFF);
		png("ui/" + (id + PRESSED) + ".png", 160, 56, pressedColor, word, 0xFFFFFF, 0xC0C0C0);
		return uiImg(id, 160, 56, id + PRESSED);
	}

	/** A panel with its title at the top, above where the code draws. */
	static BufferedImage titled(int w, int h, int fill, int border, String title) {
		// The fill and border come from box; the title is drawn in gold, 28 px, centred in the
		// band from y 8 to 58, and is skipped when null.
		BufferedImage im = box(w, h, fill, border);
		Graphics2D g = im.createGraphics();
		aa(g);
		g.setColor(new Color(0xF1C40F));
		if (title != null) centre(g, title, 28, 0, 8, w, 50);
		return im;
	}

	/** White words with their top left at (x, y): labels beside the numbers that the code draws. */
	static void words(BufferedImage im, float size, int x, int y, String s) {
		Graphics2D g = im.createGraphics();
		aa(g);
		g.setColor(Color.WHITE);
		g.setFont(base.deriveFont(size));
		// drawString takes a baseline, so the ascent is added to make y the top of the text.
		g.drawString(s, x, y + g.getFontMetrics().getAscent());
	}

	static short[] uiPanel(int id, String title, String text) throws IOException {
		// Dark, as TextArea draws white text on it (the 16/43/19 questions).
		BufferedImage im = titled(PW, PH, 0x2C3E50, 0xBDC3C7, title);
		Graphics2D g = im.createGraphics();
		aa(g);
		g.setColor(Color.WHITE);
		// The text wraps at 24 px from (40, 70) across 480 px and is baked into the image, so
		// changing it means running the generator again.
		if (text != null) wrap(g, text, 24, TEXT_X, TEXT_Y, TEXT_W);
		if (id == 73 || id == 159) { // labels and empty (off) boxes beside the marks of rows 0 and 1 (159: auto-summon on / off)
			g.setFont(base.deriveFont(26f));
			g.drawString(id == 73 ? "音效" : "开启", 200, 124);
			g.drawString(id == 73 ? "音乐" : "关闭", 200, 199);
			g.setColor(new Color(0x95A5A6));
			g.setStroke(new BasicStroke(3));
			// The same 48x48 squares as the MARK rows. While a mark is hidden, this empty box is
			// what shows through.
			g.drawRect(330, 90, 48, 48);
			g.drawRect(330, 165, 48, 48);
		}
		save(im, "ui/" + id + ".png");
		// The pressed image is the panel itself.
		return uiImg(id, PW, PH, id);
	}

	// ---- sprites: SpriteData.init format ----
	static class Sprite {
		/**
		 * The distinct image ids in order of first use; a piece refers to an image by its index in
		 * this list, not by its id.
		 */
		List<Integer> images = new ArrayList<>();
		List<int[]> pieces = new ArrayList<>(), frames = new ArrayList<>();
		List<List<int[]>> layers = new ArrayList<>();
		List<int[]> anims = new ArrayList<>();
		/**
		 * Every call adds a new piece, even when the same image and size were already added. The
		 * returned index is what frame layers use.
		 */
		int piece(int image, int w, int h) {
			if (!images.contains(image)) images.add(image);
			// Each piece is {image index, 0, 0, w, h}, so it always shows the whole image from its
			// top left corner.
			pieces.add(new int[] { images.indexOf(image), 0, 0, w, h });
			return pieces.size() - 1;
		}
		/** A frame: collision box {x, y, w, h} and layers {piece, dx, dy, transform}. */
		int frame(int[] box, int[]... l) { frames.add(box); layers.add(Arrays.asList(l)); return frames.size() - 1; }
		/** An animation: pairs {frame, ticks}. */
		void anim(int... steps) { anims.add(steps); }
		/**
		 * Writes everything as big-endian shorts: the image ids, the pieces of five values each,
		 * and the frames. Each frame is its layer count, its box written twice and its layers of
		 * four values. Last come the animations, each its pair count and then its pairs. The
		 * counts and values must fit in 16 bits.
		 */
		void save(String name) throws IOException {
			Out o = new Out();
			o.s(images.size()); for (int i : images) o.s(i);
			o.s(pieces.size()); for (int[] p : pieces) for (int v : p) o.s(v);
			o.s(frames.size());
			for (int f = 0; f < frames.size(); f++) {
				o.s(layers.get(f).size());
				// The same box is written twice, so both rectangles that the reader takes from a
				// frame are always equal here.
				for (int v : frames.get(f)) o.s(v);
				for (int v : frames.get(f)) o.s(v);
				for (int[] l : layers.get(f)) for (int v : l) o.s(v);
			}
			o.s(anims.size());
			// an.length / 2 is the number of {frame, ticks} pairs: anim(0, 10) writes 1, 0, 10.
			for (int[] an : anims) { o.s(an.length / 2); for (int v : an) o.s(v); }
			write(name, o.bytes());
		}
	}

	static void sprites() throws IOException {
		// The menu sprites sit at (480, 540) (Menu.initMenu: centre x, bottom of a 540-high background).
		int mx = 480, my = 540;
		Sprite bg = new Sprite();
		BufferedImage im = box(960, 540, 0x1A2340, 0x1A2340);
		Graphics2D g = im.createGraphics();
		aa(g);
		g.setColor(Color.WHITE);
		centre(g, "塔防", 56, 0, 10, 960, 80);
		save(im, "menu/0.png");
		// The layer starts at (-480, -540), so the background's top left meets the screen's top
		// left.
		bg.frame(new int[] { -mx, -my, 960, 540 }, new int[] { bg.piece(0, 960, 540), -mx, -my, 0 });
		bg.anim(0, 10);
		bg.save("menu/400.bin");

		// 401: one animation; frame 0's layers are the hot-spots, one per item. 403: animation i shows item i pressed.
		Sprite items = new Sprite(), chosen = new Sprite();
		// The hot-spot box covers the whole column. From x 360 - 480 = -120 and y 100 - 540 =
		// -440, it is 240 wide and 434 high.
		int[] all = { BX - mx, BY0 - my, BW, BSTEP * ITEMS.length };
		int[][] normal = new int[ITEMS.length][], pressed = new int[ITEMS.length][];
		for (int k = 0; k < ITEMS.length; k++) {
			png("menu/" + (1 + k) + ".png", BW, BH, 0xE0A030, ITEMS[k], 0x7A4F10, 0x2A1A00);
			png("menu/" + (11 + k) + ".png", BW, BH, 0x3070E0, ITEMS[k], 0xFFFFFF, 0xFFFFFF);
			// Item k's top relative to the anchor: item 0 is at -440 and item 6 at 100 + 372 - 540
			// = -68.
			int y = BY0 + k * BSTEP - my;
			normal[k] = new int[] { items.piece(1 + k, BW, BH), BX - mx, y, 0 };
			// chosen adds its pieces in the same order as items, so piece k is item k's normal
			// image in both sprites. That is why the normal layers can be reused in 403.
			chosen.piece(1 + k, BW, BH);
			// Piece 7 + k is the pressed image of item k, as the loop below adds pieces 7..13 only
			// after the seven normal ones.
			pressed[k] = new int[] { ITEMS.length + k, BX - mx, y, 0 };
		}
		for (int k = 0; k < ITEMS.length; k++) chosen.piece(11 + k, BW, BH);
		items.frame(all, normal);
		items.anim(0, 10);
		items.save("menu/401.bin");
		for (int k = 0; k < ITEMS.length; k++) {
			// clone copies only the outer array, so replacing l[k] leaves normal unchanged for the
			// next item.
			int[][] l = normal.clone();
			l[k] = pressed[k];
			// Animation k is its own frame in which only item k shows its blue pressed image.
			chosen.anim(chosen.frame(all, l), 6);
		}
		chosen.save("menu/403.bin");

		// 402: the logo (Logo mode 1), played once, centred, then the menu.
		Sprite logo = new Sprite();
		png("menu/20.png", 400, 200, 0xC03030, "LOGO", 0xFFFFFF, 0xFFFFFF);
		// The layer spans x -200..200 and y -200..0, so the logo is centred across the anchor and
		// stands on it.
		logo.frame(new int[] { -200, -200, 400, 200 }, new int[] { logo.piece(20, 400, 200), -200, -200, 0 });
		logo.anim(0, 12);
		logo.save("menu/402.bin");

		// 235 (/man, image base 600): the loading gauge's marker, drawn under the bar.
		Sprite gauge = new Sprite();
		BufferedImage dot = new BufferedImage(24, 24, BufferedImage.TYPE_INT_ARGB);
		g = dot.createGraphics();
		aa(g);
		g.setColor(new Color(0xF1C40F));
		g.fillOval(0, 0, 24, 24);
		save(dot, "man/235.png");
		gauge.frame(new int[] { 0, 0, 24, 24 }, new int[] { gauge.piece(235, 24, 24), 0, 0, 0 });
		gauge.anim(0, 4);
		gauge.save("man/235.bin");

		// 399: the intro cartoon (Cartoon, drawn at (480, 540)): action 0 the story once, action 1 adds the start
		// button inside the 200x200 bottom-right corner that Cartoon hit-tests (order 101).
		Sprite car = new Sprite();
		png("man/399.png", 800, 300, 0x2C3E50, "敌军来袭,守住我们的基地!", 0xFFFFFF, 0xFFFFFF);
		png("man/398.png", 180, 180, 0x2E9E4F, "开始", 0xFFFFFF, 0xFFFFFF);
		// The 800x300 story image spans x -400..400 and y -480..-180 around the anchor.
		int[] story = { car.piece(399, 800, 300), -400, -480, 0 };
		int[] cbox = { -400, -480, 800, 480 };
		car.anim(car.frame(cbox, story), 40);
		// The second frame adds the button at (290, -190), 180x180. Against the bottom-right
		// corner at 760..960 by 340..540 on screen, which is x 280..480 by y -200..0 relative to
		// the anchor, it lies 10 px inside on every side.
		car.anim(car.frame(cbox, story, new int[] { car.piece(398, 180, 180), 290, -190, 0 }), 10);
		car.save("man/399.bin");
	}

	// ---- the level: HUD and panels, game.fat, copy.fat, monster.fat, step.fat, sk.fat, plot.fat, map, sprites ----
	static final int OWN = 0x2E86DE, FOE = 0xC0392B, HERO = 0xF1C40F, GOLD = 0xF39C12, DARK = 0x34495E;
	static final int WAVES = 2; // playable waves; the last entry of table 140 is maxWave = WAVES + 1 (MyGame.save skips it)

	/** The HUD (MyGame.paint/initPoint) and level panels: ui images, and the slot-12 rows of panels 36, 25, 26, 27, 50. */
	static void levelUi(short[][] img, List<short[]> b) throws IOException {
		// Slot 0 of the image table now points at image 200. The unset slots still share the row
		// for image 0, so ui/0.png is left as the grey default.
		img[0] = uiImg(200, 90, 100, 200); // card frame (its own image: ui/0.png stays the default)
		png("ui/200.png", 90, 100, DARK, null, OWN, 0);
		// Each entry is {ui id, width, height, fill colour, word or null}; the loop below writes
		// its PNG with a white border and white text.
		Object[][] plain = { { 5, 60, 60, OWN, "兵" }, { 6, 60, 60, OWN, null }, { 17, 16, 16, GOLD, null }, { 158, 60, 16, 0x27AE60, null },
				{ 9, 80, 80, 0x8E44AD, "雷" }, { 10, 80, 80, 0x8E44AD, null }, { 11, 80, 80, 0x8E44AD, null }, { 12, 80, 80, 0x8E44AD, null },
				{ 160, 80, 80, DARK, null }, { 140, 80, 80, 0x555555, null }, { 14, 40, 60, 0x2C3E50, null }, { 15, 200, 60, DARK, null },
				{ 2, 8, 24, 0xFFFFFF, null }, { 1, 24, 24, GOLD, null }, { 145, 24, 24, 0x1ABC9C, null }, { 16, 40, 40, OWN, null },
				{ 4, 40, 40, FOE, null }, { 48, 20, 12, 0x222222, null }, { 46, 160, 12, 0x27AE60, null }, { 19, 260, 100, DARK, null },
				{ 18, 100, 80, HERO, "英雄" }, { 20, 100, 80, HERO, "英雄" }, { 49, 20, 12, 0x222222, null }, { 47, 230, 12, 0xE74C3C, null },
				{ 124, 400, 40, 0x222222, null }, { 126, 400, 40, 0x3A5F0B, null }, { 141, 20, 30, 0xFFFFFF, null }, { 197, 8, 8, OWN, null },
				{ 198, 8, 8, FOE, null }, { 199, 8, 8, HERO, null }, { 151, 40, 40, 0x7F8C8D, null }, { 152, 40, 40, 0x27AE60, null },
				{ 153, 40, 40, 0xE67E22, null }, { 154, 40, 40, 0x7F8C8D, null }, { 155, 40, 40, DARK, null }, { 156, 40, 40, 0x27AE60, "自" },
				{ 157, 40, 40, 0x7F8C8D, "手" }, { 137, 160, 30, 0x27AE60, "复活" }, { 138, 160, 30, DARK, null }, { 173, 40, 40, GOLD, null },
				{ 174, 40, 40, 0x555555, null }, { 195, 400, 120, 0x27AE60, "胜利" }, { 196, 400, 120, FOE, "失败" },
				{ 88, 182, 54, OWN, "重玩" }, { 21, 182, 54, 0x27AE60, "下一波" }, { 87, 160, 56, 0x27AE60, "出战" } };
		for (Object[] u : plain) {
			// Unboxed from Object, so every number here has to be an int literal and every word a
			// String or null, or the casts fail at run time.
			int id = (Integer) u[0], w = (Integer) u[1], h = (Integer) u[2];
			png("ui/" + id + ".png", w, h, (Integer) u[3], (String) u[4], 0xFFFFFF, 0xFFFFFF);
			img[id] = uiImg(id, w, h, id);
		}
		// Result 75: the title above the rows the code counts up (x 290, y 105 + 67 * row), each row's label, the gems
		// (code-drawn 1 at x 460 of row 3), and 79 after the seconds left; UpList 77: the title above its buttons.
		BufferedImage res = titled(600, 440, DARK, 0xFFFFFF, "战斗结果");
		String[] rows = { "过关奖励", "基地损伤", "剩余时间", "获得金币" };
		// The labels sit at y 108 + 67 * r, near the code's rows at 105 + 67 * row; row 3 is at y
		// 309.
		for (int r = 0; r < 4; r++) words(res, 24, 40, 108 + 67 * r, rows[r]);
		words(res, 24, 390, 108 + 67 * 3, "宝石");
		save(res, "ui/75.png");
		img[75] = uiImg(75, 600, 440, 75);
		save(titled(960, 540, 0x1A2340, 0x1A2340, "升级"), "ui/77.png");
		img[77] = uiImg(77, 960, 540, 77);
		BufferedImage sec = new BufferedImage(24, 30, BufferedImage.TYPE_INT_ARGB);
		words(sec, 20, 2, 4, "秒");
		save(sec, "ui/79.png");
		img[79] = uiImg(79, 24, 30, 79);
		for (int id : new int[] { 3, 39, 40, 38, 78, 139 }) { // digit strips "0123456789" (JDraw.drawNumbers: glyph = w/10)
			// Strip heights are 30 for 78, 24 for 3 and 39, and 16 for the rest. Widths are 200,
			// or 100 for the 16 px strips. Each digit cell is w / 10 wide: 20 px, or 10 px.
			int h = id == 78 ? 30 : id == 3 || id == 39 ? 24 : 16, w = h == 16 ? 100 : 200;
			BufferedImage im = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
			Graphics2D g = im.createGraphics();
			aa(g);
			g.setColor(Color.WHITE);
			// Digit d is centred in its own cell starting at d * w / 10, in a font as tall as the
			// strip.
			for (int d = 0; d < 10; d++) centre(g, "" + d, h, d * w / 10, 0, w / 10, h);
			save(im, "ui/" + id + ".png");
			img[id] = uiImg(id, w, h, id);
		}
		img[148] = uiPanel(148, "第一波", "点击左侧卡片召唤士兵,点击技能按钮释放技能,点击地面移动英雄.摧毁敌方基地!");
		int by = PH - 80, bw = 160, bh = 56;
		b.add(shorts(36, 0, YES, (PW - bw) / 2, by, bw, bh, 0, -1, 0)); // wave-1 tutorial: closes, then the banner plays
		for (int p : new int[] { 25, 26 }) { // lost, all waves won: back to the menu
			// Both panels take the same row layout: a centred yes with order 1008 and a text area.
			b.add(shorts(p, 0, YES, (PW - bw) / 2, by, bw, bh, 1008, -1, 0));
			b.add(shorts(p, -1, -1, TEXT_X, TEXT_Y, TEXT_W, TEXT_H));
		}
		b.add(shorts(27, 0, YES, 80, by, bw, bh, 1022, -1, 0)); // AddHp (1022 repairs the base); the other questions set their order
		b.add(shorts(27, 0, NO, PW - 80 - bw, by, bw, bh, 0, -1, 0));
		b.add(shorts(27, -1, -1, TEXT_X, TEXT_Y, TEXT_W, TEXT_H));
		// Adds UpList rows 0..9 here, so that the start-wave button below is row 10 and panelsUi's
		// wheel and coin rows follow as 11..13.
		upListRows(b); // UpList rows 0..9
		b.add(shorts(50, 1, 87, 780, 460, 160, 56, 1034, -1, 0)); // UpList: start the wave
	}

	/**
	 * Wraps rows of shorts as one-row sheets, the shape every table sheet built from short arrays
	 * uses here.
	 */
	static Row[] one(short[]... ss) { return new Row[] { new Row().ss(ss) }; }

	static void level() throws IOException {
		// game.fat 140..145. 140: per wave {(monster, weight)*}, last {maxWave}; 141: per wave (and one more) {map, box s, -,
		// spawn ticks, burst every N, %, count, rush every N, %, ticks, count}; 142: per wave {4 card monsters, hero, 5 card
		// cooldowns}; 143: per level {4 unit upgrades, 4 summon prices, tower upgrade, tower income}; 144: per round (0..maxWave)
		// {clear reward, -, coins, repair gems, time limit s}; 145: per wave {spawn step, boss cap, boss s}.
		short[][] t141 = new short[WAVES + 1][], t142 = new short[WAVES][], t143 = new short[5][], t144 = new short[WAVES + 2][];
		// Arrays.fill puts one shared array into every slot; the next line replaces slot 0 and
		// does not change that array.
		Arrays.fill(t141, shorts(1, 0, 0, 60, 0, 0, 1, 0, 0, 10, 0)); // from wave 2 an enemy every 60 ticks
		t141[0] = shorts(1, 0, 0, 250, 0, 0, 1, 0, 0, 10, 0); // wave 1: every 250 ticks
		Arrays.fill(t142, shorts(1101, -1, -1, -1, 1100, 100, 0, 0, 0, 0));
		// Level l costs 50 + 50 * l for each unit upgrade; at level 2 that is 150, with summon
		// prices of 30, tower upgrade 2 and income 20.
		for (int l = 0; l < 5; l++) t143[l] = shorts(50 + 50 * l, 50 + 50 * l, 50 + 50 * l, 50 + 50 * l, 30, 30, 30, 30, l, 20);
		Arrays.fill(t144, shorts(100, 0, 100, 5, 600));
		// The arguments are sheets 140..145 in order. Sheet 140 has a row per wave of monster 1200
		// with weight 100, then {3}, which is maxWave = WAVES + 1.
		fat("game.fat", one(shorts(1200, 100), shorts(1200, 100), shorts(WAVES + 1)), one(t141), one(t142), one(t143), one(t144),
				one(shorts(10, 0, 0), shorts(10, 0, 0)));
		// copy.fat (Manage.setMapDataToFigure): the columns of a monster row, then of a step row, as Figure fields
		// (|code| < 1000 byte, < 2000 short, < 3000 int; a negative code skips its column).
		fat("copy.fat", new Row[] { new Row().s(7, 46, 12, 6, 50, 28, 36, 37, 13, 34, 56, 55, 1, -98, -99,
				1037, 1000, 1001, 1002, 1029, 1021, 1020, 1007, -1999, -1999, -1999, -1999, -1999, -1999, -2999) },
				new Row[] { new Row().s(2003, 2004, 2005, 2006, 2007, 2011) });
		// monster.fat 20..24. 20: bytes {group, tower, step, occupation, shadow, moves, walk px, attack %, boss, fly weapon, -, evade,
		// knock-back, -, targets}, shorts {id, level, sprite, minimap head, attack speed, reach/2, lock/2, revive s, -, -, valid height,
		// scale, revive event, drop event}, data_shorts {drops, drops, drop, attack frames}; 21 occupation 0 (AI off, skill 10);
		// 24 the attack area {hit, -, -, dx, w, h, -, %}.
		int[][] m = { { 5000, 1, 1, 1, 14, -1, 0, 0 }, { 5001, 2, 1, 1, 15, -1, 0, 0 }, { 1100, 1, 0, 2, 30, 199, 5, 60 },
				{ 1101, 1, 0, 0, 31, 197, 4, 0 }, { 1200, 2, 0, 0, 32, 198, 3, 0 } };
		Row[] mons = new Row[m.length];
		for (int k = 0; k < m.length; k++) {
			int[] r = m[k];
			// Towers (r[2] == 1) get 0 in the attack % and reach columns; the others get 100 and
			// 40. Only 1200 has attack speed 12, and only 1100 has revive time 5.
			mons[k] = new Row().b(r[1], r[2], r[3], 0, -1, 1, r[6], r[2] == 1 ? 0 : 100, 0, -1, 100, 0, 0, 0, 1)
					.s(r[0], 1, r[4], r[5], r[0] == 1200 ? 12 : 10, r[2] == 1 ? 0 : 40, r[7], r[0] == 1100 ? 5 : 0, 0, 0, -1, 100, -1, -1)
					.i(0).ss(shorts(0), shorts(0), shorts(0, 0, 0, 0), shorts(0, 0, 0));
		}
		// Sheets 22 and 23 are empty but still written, so that sheet 24 keeps its place.
		fat("monster.fat", mons, new Row[] { new Row().s(-1).ss(shorts(0, 10, 11, 12, 13), shorts(0)) }, new Row[0], new Row[0],
				one(shorts(1, 0, 0, 0, 60, 40, 0, 0)));
		// step.fat 100..102 (soldiers and enemies, towers whose level is the wave, hero): per level {hp, mp, attack min, max, def, exp}
		Row[][] steps = new Row[3][5];
		for (int l = 0; l < 5; l++) {
			// Level l of sheet 100: hp 100 + 20 * l, so level 4 has 180 hp and 40 attack, 500
			// defence and 100 exp.
			steps[0][l] = new Row().i(100 + 20 * l, 0, 20 + 5 * l, 20 + 5 * l, 500, 100);
			// Tower hp rises by 100 per level, from 300 to 700, with zero attack and exp.
			steps[1][l] = new Row().i(300 + 100 * l, 0, 0, 0, 500, 0);
			steps[2][l] = new Row().i(300 + 50 * l, 50, 30 + 5 * l, 30 + 5 * l, 500, 100);
		}
		fat("step.fat", steps);
		// sk.fat 40..45: 40 the hero's active skill 10 (Skill.java's columns: anim 10, hits enemies, 5 s cooldown, learnt at once);
		// 41 passives, 43 (rebuilt by the code) empty; 42 effects {parent, -, n, (sprite, place)*}: 19 hit, 15 enemy death, 5 revive,
		// 23 level-up; 44 the skill's area; 45 buffs {state, level, s, ...}, 141 the revive shield.
		short[][] buffs = new short[142][];
		for (int k = 0; k < buffs.length; k++) {
			buffs[k] = new short[33];
			// Columns 0 and 1 are -1 in every buff row except 141, which gets 0 and is then filled
			// below; column 29 is -1 in all rows, 141 included.
			buffs[k][0] = buffs[k][1] = (short) (k == 141 ? 0 : -1);
			buffs[k][29] = -1;
		}
		// Row 141 keeps its 0 in column 29? No: column 29 stays -1, and only columns 0, 1 and 2
		// become 141, 1 and 2.
		buffs[141][0] = 141; buffs[141][1] = 1; buffs[141][2] = 2;
		// Sheets 41 and 43 are written empty so that 42, 44 and 45 keep their numbers.
		fat("sk.fat", skills(), new Row[0],
				one(shorts(19, 0, 1, 220, 0), shorts(15, 0, 1, 221, 0), shorts(5, 0, 0), shorts(23, 0, 0)), new Row[0],
				one(shorts(1, 0, 0, 0, 300, 80, 0, 0)), one(buffs));
		// plot.fat (JFile.getStorys, raw): story 1, raised when wave 1's countdown ends, runs game event {79, 3}: the hero joins the map.
		Out o = new Out();
		// The leading 18 is the byte count of everything after it: six shorts (12 bytes), four
		// bytes and one more short (2 bytes) add up to 18. Changing the event means recounting it.
		o.i(18); o.s(5); o.write(0); o.s(1); o.s(-1); o.s(9); o.write(1); o.write(1); o.write(2); o.s(2); o.s(79); o.s(3);
		// Written raw, not through fat, so this file is not compressed.
		write("plot.fat", o.bytes());
		map();
		levelSprites();
	}

	/** map/1.map (MapEngine.loadMap): 60x14 tiles of 40 px, grass (blocked) above a road; floor 0 holds the two towers. */
	static void map() throws IOException {
		Out o = new Out();
		// Seven zero bytes, 40x40 px tiles, 60 columns by 14 rows, then one byte and an int
		// colour. The map is 60 * 40 = 2400 px wide and 560 px high.
		o.write(new byte[7]); o.write(40); o.write(40); o.s(60); o.s(14); o.write(1); o.i(0x3A5F0B);
		for (int r = 0; r < 14; r++)
			for (int c = 0; c < 60; c++) { o.write(r < 7 ? 0 : 1); o.write(1); o.write(r < 7 ? 1 : 0); }
		// The entries name the tower ids 5000 and 5001 of monster.fat, each followed by 250 or
		// 1800 and 420; 420 lies inside rows 7..13, which span y 280..560.
		o.write(1); o.i(1); o.s(2); o.s(0); o.s(5000); o.s(250); o.s(420); o.s(5001); o.s(1800); o.s(420);
		write("map/1.map", o.bytes());
		png("map/0.png", 40, 40, 0x3A5F0B, null, 0, 0);
		png("map/1.png", 40, 40, 0xA67C52, null, 0, 0);
	}

	/** A sprite of one solid shape (image id = sprite id) standing on its foot: n animations, anim 9 (death) and 10 finite. */
	static void figure(int id, int w, int h, int color, String word, int n) throws IOException {
		png("man/" + id + ".png", w, h, color, word, 0xFFFFFF, 0xFFFFFF);
		Sprite s = new Sprite();
		// The box and the layer start at (-w/2, -h), so the sprite's origin is the middle of its
		// bottom edge.
		int f = s.frame(new int[] { -w / 2, -h, w, h }, new int[] { s.piece(id, w, h), -w / 2, -h, 0 });
		// Every animation plays the single frame twice for 4 ticks each, 8 ticks in all. n = 11
		// gives animations 0..10, and the soldiers' n = 10 gives 0..9.
		for (int a = 0; a < n; a++) s.anim(f, 4, f, 4);
		s.save("man/" + id + ".bin");
	}

	static void levelSprites() throws IOException {
		figure(14, 120, 160, OWN, "我方", 11);
		figure(15, 120, 160, FOE, "敌方", 11);
		figure(114, 120, 160, 0x85C1E9, "我方", 11); // towers at half hp
		figure(115, 120, 160, 0xF1948A, "敌方", 11);
		figure(30, 60, 80, HERO, "英雄", 11);
		figure(31, 50, 70, OWN, "兵", 10);
		figure(32, 50, 70, FOE, "敌", 10);
		figure(220, 40, 40, 0xFFFFFF, null, 1); // hit spark
		figure(221, 40, 40, 0x7F8C8D, null, 1); // death puff
		figure(245, 40, 40, 0x555555, null, 2); // card cooldown
		figure(274, 30, 30, 0x27AE60, null, 1); // where the hero goes
		figure(275, 20, 20, HERO, null, 1); // over the hero
		// Seven more sprites that share one 60x60 orange placeholder look, each in its own image
		// and file.
		for (int id : new int[] { 212, 215, 217, 247, 253, 266, 267 }) figure(id, 60, 60, 0xE67E22, null, 1);
		// 238: the mission banner, one animation per wave (MissionShow plays action round-1 once)
		Sprite s = new Sprite();
		for (int w = 0; w < WAVES + 1; w++) {
			// Wave w uses image 1238 + w, so ids 1238..1240 for three rounds; these ids stay clear
			// of the other man/ images written here.
			png("man/" + (1238 + w) + ".png", 400, 120, 0x8E44AD, "第" + (w + 1) + "波", 0xFFFFFF, 0xFFFFFF);
			int f = s.frame(new int[] { -200, -120, 400, 120 }, new int[] { s.piece(1238 + w, 400, 120), -200, -120, 0 });
			// One 40-tick animation per wave; index w matches round w + 1.
			s.anim(f, 40);
		}
		s.save("man/238.bin");
	}

	/**
	 * Ui id of a back button whose pressed image is itself, unlike BACK, whose pressed image is
	 * 492.
	 */
	static final int CLOSE = 35;

	// ---- the level's panels: in-game menu, skills, intros, auto-summon, UpList, weapon shop, wheel, shop ----
	/** ui images and slot-12 rows of the UIMenu panels 10, 11, 13, 37, 38, 39, 20, 31-33, the UpList 50 and the Zone 51. */
	static void panelsUi(short[][] img, List<short[]> b) throws IOException {
		// Menu 10 (ui 98, 400x470): 8 buttons 300x46; each pressed image is itself, so a tap fires at once.
		BufferedImage im = box(400, 470, 0x2C3E50, 0xBDC3C7);
		save(im, "ui/98.png");
		img[98] = uiImg(98, 400, 470, 98);
		String[] menu = { "继续", "技能", "设置", "地图介绍", "怪物介绍", "自动出兵", "商店", "返回主菜单" };
		int[] orders = { 0, 1003, 1005, 1045, 1046, 1050, 1002, 30014 };
		for (int k = 0; k < 8; k++) {
			img[54 + k] = plain(54 + k, 300, 46, OWN, menu[k]);
			// Buttons run from y 16 in steps of 56, so the last, at y 408, ends at 454 inside the
			// 470-high panel.
			b.add(shorts(10, 0, 54 + k, 50, 16 + 56 * k, 300, 46, orders[k], -1, 0));
		}
		// back is the x of a centred button: (560 - 160) / 2 = 200.
		int by = PH - 80, bw = 160, bh = 56, back = (PW - bw) / 2;
		img[CLOSE] = plain(CLOSE, bw, bh, 0x2E6FBF, "返回"); // a back button that fires at once (initSkillList makes no pointPress)
		// Skills 11 (ui 50): the 5 skill slots (cur = slot, skill type 10 + slot), back, the skill's text.
		img[50] = uiPanel(50, "技能", null);
		img[13] = plain(13, 80, 80, 0x8E44AD, null);
		// Slots use ui 9..13 at x 40 + 100 * k; slot 4 ends at 520, inside the 560 panel. cur is
		// the slot, from 0 to 4.
		for (int k = 0; k < 5; k++) b.add(shorts(11, 0, 9 + k, 40 + 100 * k, 20, 80, 80, 1017, k, 0));
		b.add(shorts(11, 0, CLOSE, back, by + 10, bw, bh, 0, -1, 0));
		b.add(shorts(11, -1, -1, 40, 120, 480, 130));
		// Settings 13 (ui 73): effects, music, back (closes 13 only).
		b.add(shorts(13, 0, MARK, 330, 90, 48, 48, 30013, -1, 0));
		b.add(shorts(13, 0, MARK, 330, 165, 48, 48, 30012, -1, 0));
		b.add(shorts(13, 0, CLOSE, back, by, bw, bh, 0, -1, 0));
		// Map and monster intros 37/38 (ui 149/150), auto-summon 39 (ui 159: the mark shows the current mode).
		img[149] = uiPanel(149, "地图介绍", "守住左侧基地,摧毁右侧敌方基地.");
		img[150] = uiPanel(150, "怪物介绍", "敌兵:沿道路进攻我方基地.");
		img[159] = uiPanel(159, "自动出兵", null);
		b.add(shorts(37, 0, CLOSE, back, by + 10, bw, bh, 0, -1, 0));
		b.add(shorts(38, 0, CLOSE, back, by + 10, bw, bh, 0, -1, 0));
		b.add(shorts(39, 0, MARK, 330, 90, 48, 48, 1047, -1, 0));
		b.add(shorts(39, 0, MARK, 330, 165, 48, 48, 1048, -1, 0));
		b.add(shorts(39, 0, CLOSE, back, by + 10, bw, bh, 0, -1, 0));
		// UpList 50, rows 11..13 (rows 0..10 in levelUi): free wheel, paid wheel, buy coins.
		String[] up = { "升级士兵", "升级英雄", "升级技能", "升级基地", "武器商店", "幸运转盘", "付费转盘" };
		for (int k = 0; k < up.length; k++) img[22 + k] = plain(22 + k, 200, 56, 0x16A085, up[k]);
		img[62] = plain(62, 200, 56, GOLD, "购买金币");
		// cur 0 on these rows, with tag 1 like the other UpList buttons.
		b.add(shorts(50, 1, 27, 400, 200, 200, 56, 1028, 0, 0));
		b.add(shorts(50, 1, 28, 400, 280, 200, 56, 1029, 0, 0));
		b.add(shorts(50, 1, 62, 400, 360, 200, 56, 1002, 0, 0));
		// Shop 20 (ui 178): 8 items (cur = Buy.buyHint index), Google / PayPal / offer wall, close, coins and gems.
		img[178] = uiPanel(178, "商店", null);
		String[] items = { "2000金币", "6000金币", "14000金币", "30000金币", "5宝石", "15宝石", "38宝石", "78宝石" };
		for (int k = 0; k < 8; k++) {
			// Item images are 80..86, then 89: ids 87 and 88 are already taken by levelUi's start
			// and replay buttons.
			int id = k < 7 ? 80 + k : 89;
			img[id] = plain(id, 120, 46, k < 4 ? GOLD : 0x1ABC9C, items[k]);
			// A 4x2 grid: x 20 + 135 * (k % 4) and y 60 + 60 * (k / 4), so item 7 sits at (425,
			// 120). All eight share order 19998 and differ only in cur.
			b.add(shorts(20, 0, id, 20 + 135 * (k % 4), 60 + 60 * (k / 4), 120, 46, 19998, k, 0));
		}
		img[90] = plain(90, 160, 46, OWN, "Google");
		img[91] = plain(91, 160, 46, OWN, "PayPal");
		img[93] = plain(93, 160, 46, OWN, "积分墙");
		b.add(shorts(20, 0, 90, 20, 200, 160, 46, 1060, -1, 0));
		b.add(shorts(20, 0, 91, 200, 200, 160, 46, 1061, -1, 0));
		b.add(shorts(20, 0, 93, 380, 200, 160, 46, 1057, -1, 0));
		b.add(shorts(20, 0, CLOSE, back, by + 10, bw, bh, 0, -1, 0));
		// These two rows take ui 39, the 200x24 digit strip, and negative tags.
		b.add(shorts(20, -211, 39, 20, 20, 200, 24));
		b.add(shorts(20, -210, 39, 300, 20, 200, 24));
		// Wheel (GoodBox): 52 the wheel, 101 the centre button, 92 the selector, 51 an item frame, 96, 97, 65, 66 the base
		// skills and 17 the coins (their amounts in the digit strip 40); panels 31 (an item), 32/33 (the prize: 1032 pays
		// it): yes, text, prize picture. 101 is also the weapon shop's row frame: its word sits where the weapon icon covers it.
		img[52] = plain(52, 320, 320, 0x784212, null);
		// Drawn directly rather than through png, because png centres its word at half the height
		// (32 px), while here the word is 24 px and placed at (14, 18).
		BufferedImage start = box(76, 64, 0x27AE60, 0xFFFFFF);
		words(start, 24, 14, 18, "开始");
		save(start, "ui/101.png");
		img[101] = uiImg(101, 76, 64, 101);
		img[92] = plain(92, 72, 72, 0xF1C40F, null);
		img[51] = plain(51, 64, 64, DARK, null);
		int[] skill = { 96, 97, 65, 66 };
		for (int k = 0; k < 4; k++) img[skill[k]] = plain(skill[k], 48, 48, 0x8E44AD, "技" + (k + 1));
		for (int p : new int[] { 31, 32, 33 }) {
			b.add(shorts(p, 0, YES, back, by, bw, bh, p == 31 ? 0 : 1032, -1, 0));
			b.add(shorts(p, -1, -1, TEXT_X, TEXT_Y, TEXT_W, TEXT_H));
			// The prize picture is 64x64 at x 248 = (560 - 64) / 2, centred near the panel's top.
			b.add(shorts(p, -2, 0, 248, 10, 64, 64));
		}
		// Weapon shop Zone 51: bg 76 (tab words drawn in), tabs, hero stats, equipment slots, gems, scroll, close, buy, level.
		im = box(960, 540, 0x1A2340, 0x1A2340);
		Graphics2D g = im.createGraphics();
		aa(g);
		g.setColor(Color.WHITE);
		String[] tabs = { "攻击", "生命", "暴击", "回复" };
		// Tab words sit at x 40 + 110 * t, on the same rectangles as the tab buttons added below,
		// so the baked words line up with them.
		for (int t = 0; t < 4; t++) centre(g, tabs[t], 24, 40 + 110 * t, 20, 100, 50);
		// the labels of the hero's stats (Zone.getProperty 0..3: max hp, attack, crit, regen), level and gems
		String[] stats = { "生命", "攻击", "暴击", "回复" };
		// Two columns, 210 apart, and two rows, 35 apart. The number fields added below start 60
		// px to the right of each label, at x 100 + 210 * (k % 2).
		for (int k = 0; k < 4; k++) words(im, 22, 40 + 210 * (k % 2), 90 + 35 * (k / 2), stats[k]);
		words(im, 22, 480, 30, "英雄等级");
		words(im, 22, 680, 30, "宝石");
		save(im, "ui/76.png");
		img[76] = uiImg(76, 960, 540, 76);
		img[29] = plain(29, 120, 54, GOLD, null);
		for (int t = 0; t < 4; t++) {
			img[30 + t] = plain(30 + t, 100, 50, OWN, tabs[t]);
			img[120 + t] = plain(120 + t, 55, 55, 0x8E44AD, new String[] { "剑", "甲", "戒", "药" }[t]);
			img[106 + t] = plain(106 + t, 24, 24, 0x27AE60, null);
			img[110 + t] = plain(110 + t, 24, 24, 0xE74C3C, null);
			img[114 + t] = plain(114 + t, 60, 24, DARK, tabs[t]);
		}
		img[102] = plain(102, 100, 60, 0x555555, null);
		img[103] = plain(103, 40, 40, 0x555555, null);
		img[104] = plain(104, 40, 40, 0x555555, null);
		img[105] = plain(105, 80, 60, DARK, null);
		img[34] = plain(34, 160, 56, 0x27AE60, "购买");
		// Three slots that reuse image 39, the 200x24 digit strip, rather than a picture of their
		// own.
		for (int id : new int[] { 118, 119, 43 }) img[id] = uiImg(39, 200, 24, 39);
		for (int t = 0; t < 4; t++) b.add(shorts(51, 1, 30 + t, 40 + 110 * t, 20, 100, 50, 0, -1, 0));
		for (int k = 0; k < 4; k++) b.add(shorts(51, 0, 39, 100 + 210 * (k % 2), 90 + 35 * (k / 2), 100, 24, 0, -1, 0));
		String[] names = { "铁剑", "钢剑", "皮甲", "铁甲", "铜戒", "金戒", "小药", "大药" }; // wp.fat name k + 1: table 11 row k + 1
		for (int k = 0; k < 8; k++) {
			BufferedImage n = new BufferedImage(60, 25, BufferedImage.TYPE_INT_ARGB);
			words(n, 22, 0, 0, names[k]);
			save(n, "ui/" + (127 + k) + ".png");
			img[127 + k] = uiImg(127 + k, 60, 25, 127 + k);
		}
		// Four equipment slots at x 40 + 100 * s, tagged -111 to -114.
		for (int s = 0; s < 4; s++) b.add(shorts(51, -111 - s, 105, 40 + 100 * s, 300, 80, 60, 0, -1, 0));
		b.add(shorts(51, 0, 39, 740, 30, 200, 24, 0, -1, 0));
		b.add(shorts(51, -211, 105, 860, 30, 80, 50, 0, -1, 0));
		b.add(shorts(51, -212, 105, 860, 400, 80, 50, 0, -1, 0));
		b.add(shorts(51, 2, CLOSE, 760, 470, 160, 56, 1041, -1, 0));
		b.add(shorts(51, 2, 34, 560, 470, 160, 56, 1042, -1, 0));
		b.add(shorts(51, 0, 39, 585, 30, 100, 24, 0, -1, 0));
	}

	/** UpList 50 rows 0..9: card-0 and hero level-up (1020, cur = card / 4 the hero), skill (1011), base (1036), weapon shop
	 *  (1039); rows 2..4 (figure panels) and 6, 7 (other skills) are kept off screen. */
	static void upListRows(List<short[]> b) {
		// One shared off-screen 1x1 row at (-300, -300), added five times so that the rows which
		// follow keep their positions.
		short[] off = shorts(50, -50, -1, -300, -300, 1, 1, 0, -1, 0);
		b.add(shorts(50, 1, 22, 100, 120, 200, 56, 1020, 0, 0));
		// cur 4 selects the hero and cur 0 card 0; both rows share order 1020.
		b.add(shorts(50, 1, 23, 100, 200, 200, 56, 1020, 4, 0));
		b.add(off); b.add(off); b.add(off);
		b.add(shorts(50, 1, 24, 100, 280, 200, 56, 1011, 0, 0));
		b.add(off); b.add(off);
		b.add(shorts(50, 1, 25, 100, 360, 200, 56, 1036, 0, 0));
		b.add(shorts(50, 1, 26, 400, 120, 200, 56, 1039, 0, 0));
	}

	static short[] plain(int id, int w, int h, int color, String word) throws IOException {
		png("ui/" + id + ".png", w, h, color, word, 0xFFFFFF, 0xFFFFFF);
		return uiImg(id, w, h, id);
	}

	/** sk.fat 40: per skill state 10..13 two rows: A (level 0, learnt at once) and B (level 1, 1 gem, stronger). */
	static Row[] skills() {
		// Four skills, each used for two rows: rows 2k and 2k + 1 take name and text t[k].
		String[][] t = { { "雷击", "对前方敌人造成伤害" }, { "火球", "对前方敌人造成伤害" }, { "冰霜", "对前方敌人造成伤害" }, { "风暴", "对前方敌人造成伤害" } };
		Row[] r = new Row[8];
		for (int k = 0; k < 8; k++)
			r[k] = new Row().b(10, 0, 0, 4, 0, 0, 0, 0, -1, -1, 0, 0, 0, 0, 100, -1, 0)
					.s(0, 0, 10 + k / 2, 0, 1, 5, -1, 150, 0, 0, 5, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, -1)
					.i(0, 0, 0, k % 2 == 0 ? -1 : 1, k % 2 == 0 ? 20 : 30).str(t[k / 2])
					.ss(shorts(0), shorts(0), shorts(0), shorts(0, 0, 0));
		return r;
	}

	/** wp.fat 150..153 (attack, max hp, crit, regen), one row each: {icon, name (slot 11), -, gems, hero level, bonus}*;
	 *  the wheel's result sprite 219 and the Zone cursor 397. */
	static void panelData() throws IOException {
		// The bonus for each type's two items: {cheaper, dearer}, from attack through regen.
		int[][] w = { { 5, 10 }, { 50, 100 }, { 5, 10 }, { 2, 4 } };
		Row[][] wp = new Row[4][];
		for (int t = 0; t < 4; t++)
			wp[t] = one(shorts(120 + t, 1 + 2 * t, 0, 1, 1, w[t][0]), shorts(120 + t, 2 + 2 * t, 0, 2, 2, w[t][1]));
		fat("wp.fat", wp);
		figure(219, 64, 64, GOLD, "奖", 1);
		// Through figure, the 4 px line hangs from its origin: it covers y -4..0, centred on x.
		figure(397, 440, 4, 0xF1C40F, null, 1); // a line under the chosen row, below its numbers
	}

	/** Full-screen boxes: SoundConfig (/box/sound.png), BoxExitHint modes 0 and 1 (/box/exit1.png, exit2.png). */
	static void boxes() throws IOException {
		png("box/sound.png", 480, 200, 0x34495E, "是否开启声音?", 0xFFFFFF, 0xFFFFFF);
		png("box/exit1.png", 480, 200, 0x34495E, "是否退出游戏?", 0xFFFFFF, 0xFFFFFF);
		png("box/exit2.png", 480, 200, 0x34495E, "更多精彩游戏", 0xFFFFFF, 0xFFFFFF);
	}

	// ---- images ----
	static BufferedImage box(int w, int h, int fill, int border) {
		BufferedImage im = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = im.createGraphics();
		g.setColor(new Color(border));
		g.fillRect(0, 0, w, h);
		// The border is at most 3 px and at most an eighth of the short side. A 16 px side gives
		// 2, an 8 px side gives 1, and anything under 8 px gives 0, so the fill covers it all.
		int e = Math.min(3, Math.min(w, h) / 8);
		g.setColor(new Color(fill));
		g.fillRect(e, e, w - 2 * e, h - 2 * e);
		return im;
	}

	/** One solid rectangle (with a border), and a word centred on it when given. */
	static void png(String name, int w, int h, int fill, String word, int border, int text) throws IOException {
		// A border colour of 0 means no border: the border is painted in the fill colour, so pure
		// black cannot be asked for as a border.
		BufferedImage im = box(w, h, fill, border == 0 ? fill : border);
		if (word != null) {
			Graphics2D g = im.createGraphics();
			aa(g);
			g.setColor(new Color(text));
			// The font size is half the height, capped at 40: a 56-high button gets 28, a 200-high
			// box 40.
			centre(g, word, Math.min(h * 0.5f, 40), 0, 0, w, h);
		}
		save(im, name);
	}

	static void aa(Graphics2D g) { g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON); }

	static void centre(Graphics2D g, String s, float size, int x, int y, int w, int h) {
		g.setFont(base.deriveFont(size));
		FontMetrics m = g.getFontMetrics();
		// x centres the string's advance width. y centres the line height and adds the ascent to
		// reach the baseline: for h = 56 and a line height of 34, the line starts at y + 11.
		g.drawString(s, x + (w - m.stringWidth(s)) / 2, y + (h - m.getHeight()) / 2 + m.getAscent());
	}

	static void wrap(Graphics2D g, String s, float size, int x, int y, int w) {
		g.setFont(base.deriveFont(size));
		FontMetrics m = g.getFontMetrics();
		StringBuilder line = new StringBuilder();
		for (char c : s.toCharArray()) {
			// When the next char would make the line wider than w, the current line is drawn
			// first. y grows by one line height at each break, so the first line's baseline is y +
			// height.
			if (m.stringWidth(line.toString() + c) > w) { g.drawString(line.toString(), x, y += m.getHeight()); line.setLength(0); }
			line.append(c);
		}
		// Draws whatever is left, one line height below the last break; an empty s still makes one
		// call that draws nothing.
		g.drawString(line.toString(), x, y + m.getHeight());
	}

	static void save(BufferedImage im, String name) throws IOException {
		Path p = OUT.resolve(name);
		// Creates the missing folders first, so any path below OUT can be written.
		Files.createDirectories(p.getParent());
		ImageIO.write(im, "png", p.toFile());
	}

	static void write(String name, byte[] data) throws IOException {
		Path p = OUT.resolve(name);
		Files.createDirectories(p.getParent());
		Files.write(p, data);
	}

	// ---- cha.dat: 1-bit glyphs, see JFont_Gdx.initData ----
	static final int CELL = 16; // every glyph cell is 16x16, a power of two, so text stands at the y the code gives; letters and punctuation advance half of it
	static final String PUN = " !\"#$%&'()*+,-./:;<=>?@[\\]^_`{|}~"; // glyph 0 (space) is used for unlisted chars

	static void cha() throws IOException {
		Set<Character> han = new TreeSet<>();
		// Only chars from U+4E00 up to U+9FFF are kept; other non-ASCII chars in the tables get no
		// glyph.
		for (char c : dataChars) if (c >= 0x4E00 && c < 0xA000) han.add(c);
		// Also scans every .java file for CJK chars in literals, so text that the game builds in
		// code gets glyphs too.
		try (var files = Files.walk(Paths.get("src/main/java"))) {
			for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".java"))::iterator)
				literals(Files.readString(p), han);
		}
		Out pc = new Out(), pa = new Out(), pf = new Out();
		String letters = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
		for (char c : letters.toCharArray()) glyph(pc, c);
		for (char c : PUN.toCharArray()) glyph(pf, c);
		// Two bytes for each char from U+4E00 to U+9FFF: 0x5200 * 2 = 41984 bytes, zero wherever a
		// char has no glyph.
		byte[] index = new byte[(0xA000 - 0x4E00) * 2];
		int n = 0;
		for (char c : han) {
			glyph(pa, c);
			n++;
			// Glyph numbers start at 1, so that 0 can mean absent. The first char in order gets 1,
			// which is stored as 0x00, 0x01.
			index[(c - 0x4E00) * 2] = (byte) (n >> 8);
			index[(c - 0x4E00) * 2 + 1] = (byte) n;
		}
		Out o = new Out();
		// Six size bytes of 16 each, then the four block lengths as i32, then the blocks in the
		// same order.
		for (int k = 0; k < 6; k++) o.write(CELL); // pcw pch paw pah pfw pfh
		o.i(pc.size()); o.i(pa.size()); o.i(pf.size()); o.i(index.length);
		o.write(pc.bytes()); o.write(pa.bytes()); o.write(pf.bytes()); o.write(index);
		// The punctuation list goes last, and its order matches the order of the pf glyphs.
		o.write(PUN.getBytes(StandardCharsets.US_ASCII));
		write("cha.dat", o.bytes());
		System.out.println("cha.dat: " + han.size() + " CJK glyphs");
	}

	/** Adds the CJK chars of the string and char literals (not the comments) of a Java source. */
	static void literals(String src, Set<Character> out) {
		for (int i = 0; i < src.length(); i++) {
			char c = src.charAt(i);
			// Jumps to the newline ending the // comment, or to the end; the loop's i++ then steps
			// past it.
			if (c == '/' && i + 1 < src.length() && src.charAt(i + 1) == '/') i = src.indexOf('\n', i) < 0 ? src.length() : src.indexOf('\n', i);
			else if (c == '/' && i + 1 < src.length() && src.charAt(i + 1) == '*') i = src.indexOf("*/", i + 2) + 1;
			else if (c == '"' || c == '\'') {
				// Reads up to the same quote that opened the literal. A backslash skips the char
				// after it, so an escaped quote does not end the literal and an escaped char is
				// never collected.
				for (i++; i < src.length() && src.charAt(i) != c; i++) {
					if (src.charAt(i) == '\\') i++;
					else if (src.charAt(i) >= 0x4E00 && src.charAt(i) < 0xA000) out.add(src.charAt(i));
				}
			}
		}
	}

	static void glyph(Out o, char c) {
		BufferedImage im = new BufferedImage(CELL, CELL, BufferedImage.TYPE_BYTE_GRAY);
		Graphics2D g = im.createGraphics();
		g.setFont(base.deriveFont(15f));
		g.setColor(Color.WHITE);
		FontMetrics m = g.getFontMetrics();
		// Each glyph is 15 px, drawn at x 0 and centred vertically in the 16 px cell.
		g.drawString(String.valueOf(c), 0, (CELL - m.getHeight()) / 2 + m.getAscent());
		int bytesPerRow = (CELL + 7) / 8;
		for (int y = 0; y < CELL; y++)
			for (int b = 0; b < bytesPerRow; b++) {
				int v = 0;
				for (int x = 0; x < 8; x++)
					if (b * 8 + x < CELL && (im.getRaster().getSample(b * 8 + x, y, 0) & 0xFF) >= 128) v |= 0x80 >> x;
				o.write(v);
			}
	}

	// ---- sounds: short tones, m0/music/<id>.mp3 (ids < 100 music, >= 100 effects) ----
	static void sounds() throws Exception {
		// 1 menu music, 2 level music, then every effect that com.privozo.util.SoundList lists (109 select, 118 upgrade)
		String list = Files.readString(Paths.get("src/main/java/com/privozo/util/SoundList.java"));
		// Takes the text between the first '{' after "new int[]" and the first '}' after it, so
		// that array has to be a plain list of numbers.
		list = list.substring(list.indexOf('{', list.indexOf("new int[]")) + 1, list.indexOf('}', list.indexOf("new int[]")));
		List<Integer> ids = new ArrayList<>(List.of(1, 2));
		// Splitting on commas and whitespace; any other token makes parseInt throw and stops the
		// run before the sounds are written.
		for (String id : list.trim().split("[,\\s]+")) ids.add(Integer.parseInt(id));
		for (int id : ids) {
			// Music 1 and 2 use 440 and 330 Hz. Effects use 400 + (id % 100) * 20 Hz, so 109 gives
			// 580 Hz and 118 gives 760 Hz.
			int hz = id == 1 ? 440 : id == 2 ? 330 : 400 + id % 100 * 20;
			// 0.3 s at 22050 Hz: n = 6615 samples.
			int rate = 22050, n = rate * 3 / 10;
			Out w = new Out();
			// A 44-byte PCM WAV header: the RIFF size is 36 plus the data bytes, then format 1,
			// one channel, the rate, rate * 2 bytes per second, 2-byte blocks and 16 bits.
			w.write("RIFF".getBytes()); le(w, 36 + n * 2, 4); w.write("WAVEfmt ".getBytes());
			le(w, 16, 4); le(w, 1, 2); le(w, 1, 2); le(w, rate, 4); le(w, rate * 2, 4); le(w, 2, 2); le(w, 16, 2);
			w.write("data".getBytes()); le(w, n * 2, 4);
			// Amplitude 8000, faded linearly over the last 2000 samples: at k = n - 1000 the
			// factor is 0.5.
			for (int k = 0; k < n; k++) le(w, (int) (8000 * Math.sin(2 * Math.PI * hz * k / rate) * Math.min(1, (n - k) / 2000.0)), 2);
			Path wav = Files.createTempFile("tone", ".wav"), mp3 = OUT.resolve("music/" + id + ".mp3");
			Files.write(wav, w.bytes());
			Files.createDirectories(mp3.getParent());
			try {
				// Waits for the encoder but does not check its exit status; only a failure to
				// start it is caught below.
				new ProcessBuilder("lame", "--quiet", "-b", "32", wav.toString(), mp3.toString()).inheritIO().start().waitFor();
			} catch (IOException e) {
				// Only the process start is caught here, so the mp3 already present (if any) stays
				// as it is.
				System.out.println("lame not found: " + mp3 + " kept as it is");
			}
			// The temporary WAV is removed whether or not the encoder ran.
			Files.delete(wav);
		}
	}

	/**
	 * Little-endian, unlike Out.s and Out.i: the n low bytes of v, lowest first, as WAV requires.
	 */
	static void le(Out o, int v, int n) { for (int k = 0; k < n; k++) o.write(v >> (8 * k)); }
}
