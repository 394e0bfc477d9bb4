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

public class DataGen {
	static final Path OUT = Paths.get("src/main/assets/m0");
	static final String[] FONTS = { "/usr/share/fonts/truetype/wqy/wqy-microhei.ttc",
			"/usr/share/fonts/truetype/wqy/wqy-zenhei.ttc", "/usr/share/fonts/opentype/noto/NotoSansCJK-Regular.ttc" };
	static Font base;
	static final Set<Character> dataChars = new TreeSet<>();

	// ---- strings ----
	/** cf.fat dat_string: 0 help, 1 about, 2 exit question (menu), 3 more-games link, 4 exit question (game). */
	static final String[] CF = { "点击兵种卡召唤士兵,点击地面移动英雄,使用技能打击敌人.摧毁敌方基地即可过关,守住自己的基地.",
			"塔防游戏 版本1.0 所有图片和声音均为占位资源.", "是否退出游戏?", "http://www.example.com", "是否退出游戏?" };
	/** str.fat dat_string (allString): only the entries the start and the menu read are filled here. */
	static String[] strings() {
		String[] s = new String[81];
		Arrays.fill(s, "");
		s[36] = "是否返回主菜单?";
		s[37] = "是否退出游戏?";
		s[65] = "开始新游戏会覆盖原有进度,是否继续?";
		s[66] = "没有存档,是否开始新游戏?";
		s[79] = "是否返回主菜单?";
		return s;
	}

	// ---- menu ----
	static final String[] ITEMS = { "新游戏", "继续游戏", "帮助", "关于", "更多游戏", "设置", "退出" };
	/** Orders of the menu items (Menu.doIt): DealMenu 115 new game, 102 continue, DealUI 30003 help, DealMenu 105
	 *  about, 104 more games, DealUI 30009 sound settings (UIMenu 22), DealMenu 107 exit confirmation. */
	static final short[] ORDERS = { 115, 102, 30003, 105, 104, 30009, 107 };
	static final int BW = 240, BH = 52, BX = 360, BY0 = 100, BSTEP = 62;

	public static void main(String[] a) throws Exception {
		System.setProperty("java.awt.headless", "true");
		for (String f : FONTS)
			if (new File(f).exists()) { base = Font.createFonts(new File(f))[0]; break; }
		if (base == null) throw new IllegalStateException("no CJK font: apt-get install fonts-wqy-microhei");
		cf();
		ani();
		str();
		ui();
		sprites();
		boxes();
		cha();
		sounds();
	}

	// ---- .fat: zlib( {u32 len; sheet}* ), sheet = i32 rows; {u32 len; row}*, row = 8 fields {i32 len; bytes} ----
	static class Row {
		byte[] b; short[] s; int[] i; String[] str; short[][] ss;
		Row b(int... v) { b = new byte[v.length]; for (int k = 0; k < v.length; k++) b[k] = (byte) v[k]; return this; }
		Row s(int... v) { s = shorts(v); return this; }
		Row str(String... v) { str = v; for (String x : v) for (char c : x.toCharArray()) dataChars.add(c); return this; }
		Row ss(short[]... v) { ss = v; return this; }
		byte[] bytes() throws IOException {
			Out o = new Out();
			o.field(b == null ? null : b);
			Out f = new Out(); if (s != null) for (short x : s) f.s(x); o.field(s == null ? null : f.bytes());
			f = new Out(); if (i != null) for (int x : i) f.i(x); o.field(i == null ? null : f.bytes());
			o.field(null); // longs
			f = new Out(); if (str != null) for (String x : str) { byte[] u = x.getBytes(StandardCharsets.UTF_8); f.i(u.length); f.write(u); }
			o.field(str == null ? null : f.bytes());
			o.field(null); // byte arrays
			f = new Out(); if (ss != null) { f.i(ss.length); for (short[] r : ss) { f.i(r.length * 2); for (short x : r) f.s(x); } }
			o.field(ss == null ? null : f.bytes());
			o.field(null); // int arrays
			return o.bytes();
		}
	}

	static class Out extends ByteArrayOutputStream {
		void s(int v) { write(v >> 8); write(v); }
		void i(int v) { s(v >> 16); s(v); }
		void field(byte[] d) throws IOException { i(d == null ? 0 : d.length); if (d != null) write(d); }
		byte[] bytes() { return toByteArray(); }
	}

	static short[] shorts(int... v) { short[] r = new short[v.length]; for (int k = 0; k < v.length; k++) r[k] = (short) v[k]; return r; }

	static void fat(String name, Row[]... sheets) throws IOException {
		Out all = new Out();
		for (Row[] sheet : sheets) {
			Out sh = new Out();
			sh.i(sheet.length);
			for (Row r : sheet) sh.field(r.bytes());
			all.field(sh.bytes());
		}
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
		short[] items = new short[ITEMS.length + 1], orders = new short[ITEMS.length + 1];
		for (int k = 0; k < ITEMS.length; k++) { items[k + 1] = (short) k; orders[k + 1] = ORDERS[k]; }
		// dat_byte[0] 1 = Logo.Mode_OnlyLogo (sprite 402, then the menu); data_shorts[0] = 403 action per item,
		// data_shorts[1] = order per item (the first entry of each is skipped by Menu.initMenu).
		Row r = new Row().b(1).ss(items, orders).str(CF);
		fat("cf.fat", new Row[] { r, r });
	}

	/** ani.fat: slot 0, row 0 data_shorts[id] = {-1}: every sprite id is a SpriteData .bin (not MotionWelder). */
	static void ani() throws IOException {
		short[][] kinds = new short[500][];
		for (int k = 0; k < kinds.length; k++) kinds[k] = shorts(-1);
		fat("ani.fat", new Row[] { new Row().ss(kinds) });
	}

	static void str() throws IOException {
		fat("str.fat", new Row[] { new Row().str(strings()) });
	}

	// ---- ui.fat: sheet 0 (slot 10) UI images, sheet 1 (slot 11) compositions, sheet 2 (slot 12) panel buttons ----
	static final int PW = 560, PH = 340; // panel size (ui 72/73/74/175), centred in the 960x540 UI window
	static final int YES = 190, NO = 191, BACK = 192, MARK = 193, BOXB = 194, PRESSED = 300;
	static final int TEXT_X = 40, TEXT_Y = 70, TEXT_W = 480, TEXT_H = 170;

	static void ui() throws IOException {
		short[][] img = new short[200][];
		Arrays.fill(img, uiImg(0, 32, 32, 0));
		png("ui/0.png", 32, 32, 0x808080, null, 0, 0);
		// Panels: About shows ui 72 (its text drawn in), Help ui 175, exit/hint boxes ui 74, sound settings ui 73.
		img[72] = uiPanel(72, "关于", CF[1]);
		img[175] = uiPanel(175, "帮助", CF[0]);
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
			b.add(shorts(p, 0, NO, PW - 80 - bw, by, bw, bh, 0, -1, 0));
			b.add(shorts(p, -1, -1, TEXT_X, TEXT_Y, TEXT_W, TEXT_H));
		}
		b.add(shorts(19, 0, YES, (PW - bw) / 2, by, bw, bh, 30010, -1, 0)); // Hint (trial over)
		b.add(shorts(19, -1, -1, TEXT_X, TEXT_Y, TEXT_W, TEXT_H));
		for (int p : new int[] { 14, 15 }) // Help, About: one close button
			b.add(shorts(p, 0, BACK, (PW - bw) / 2, by + 10, bw, bh, 0, -1, 0));
		// Sound settings (UIMenu 22): rows 0/1 the effects/music marks (shown while on), row 2 back
		// (DealTwo.openConfig sets 30025), row 3 the sound box (SoundConfig).
		b.add(shorts(22, 0, MARK, 330, 90, 48, 48, 30013, -1, 0));
		b.add(shorts(22, 0, MARK, 330, 165, 48, 48, 30012, -1, 0));
		b.add(shorts(22, 0, BACK, 80, by, bw, bh, 0, -1, 0));
		b.add(shorts(22, 0, BOXB, PW - 80 - bw, by, bw, bh, 30022, -1, 0));
		fat("ui.fat", new Row[] { new Row().ss(img) }, new Row[] { new Row().ss() },
				new Row[] { new Row().ss(b.toArray(new short[0][])) });
	}

	/** UI image row: {sx, sy, w, h, image, region, alpha, pressed image, chosen image}. */
	static short[] uiImg(int image, int w, int h, int pressed) { return shorts(0, 0, w, h, image, 0, 255, pressed, image); }

	static short[] uiButton(int id, String word, int color, int pressedColor) throws IOException {
		png("ui/" + id + ".png", 160, 56, color, word, 0xFFFFFF, 0xFFFFFF);
		png("ui/" + (id + PRESSED) + ".png", 160, 56, pressedColor, word, 0xFFFFFF, 0xC0C0C0);
		return uiImg(id, 160, 56, id + PRESSED);
	}

	static short[] uiPanel(int id, String title, String text) throws IOException {
		// Dark, as TextArea draws white text on it (the 16/43/19 questions).
		BufferedImage im = box(PW, PH, 0x2C3E50, 0xBDC3C7);
		Graphics2D g = im.createGraphics();
		aa(g);
		g.setColor(new Color(0xF1C40F));
		if (title != null) centre(g, title, 28, 0, 8, PW, 50);
		g.setColor(Color.WHITE);
		if (text != null) wrap(g, text, 24, TEXT_X, TEXT_Y, TEXT_W);
		if (id == 73) { // labels and empty (off) boxes beside the marks of rows 0 and 1
			g.setFont(base.deriveFont(26f));
			g.drawString("音效", 200, 124);
			g.drawString("音乐", 200, 199);
			g.setColor(new Color(0x95A5A6));
			g.setStroke(new BasicStroke(3));
			g.drawRect(330, 90, 48, 48);
			g.drawRect(330, 165, 48, 48);
		}
		save(im, "ui/" + id + ".png");
		return uiImg(id, PW, PH, id);
	}

	// ---- sprites: SpriteData.init format ----
	static class Sprite {
		List<Integer> images = new ArrayList<>();
		List<int[]> pieces = new ArrayList<>(), frames = new ArrayList<>();
		List<List<int[]>> layers = new ArrayList<>();
		List<int[]> anims = new ArrayList<>();
		int piece(int image, int w, int h) {
			if (!images.contains(image)) images.add(image);
			pieces.add(new int[] { images.indexOf(image), 0, 0, w, h });
			return pieces.size() - 1;
		}
		/** A frame: collision box {x, y, w, h} and layers {piece, dx, dy, transform}. */
		int frame(int[] box, int[]... l) { frames.add(box); layers.add(Arrays.asList(l)); return frames.size() - 1; }
		/** An animation: pairs {frame, ticks}. */
		void anim(int... steps) { anims.add(steps); }
		void save(String name) throws IOException {
			Out o = new Out();
			o.s(images.size()); for (int i : images) o.s(i);
			o.s(pieces.size()); for (int[] p : pieces) for (int v : p) o.s(v);
			o.s(frames.size());
			for (int f = 0; f < frames.size(); f++) {
				o.s(layers.get(f).size());
				for (int v : frames.get(f)) o.s(v);
				for (int v : frames.get(f)) o.s(v);
				for (int[] l : layers.get(f)) for (int v : l) o.s(v);
			}
			o.s(anims.size());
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
		bg.frame(new int[] { -mx, -my, 960, 540 }, new int[] { bg.piece(0, 960, 540), -mx, -my, 0 });
		bg.anim(0, 10);
		bg.save("menu/400.bin");

		// 401: one animation; frame 0's layers are the hot-spots, one per item. 403: animation i shows item i pressed.
		Sprite items = new Sprite(), chosen = new Sprite();
		int[] all = { BX - mx, BY0 - my, BW, BSTEP * ITEMS.length };
		int[][] normal = new int[ITEMS.length][], pressed = new int[ITEMS.length][];
		for (int k = 0; k < ITEMS.length; k++) {
			png("menu/" + (1 + k) + ".png", BW, BH, 0xE0A030, ITEMS[k], 0x7A4F10, 0x2A1A00);
			png("menu/" + (11 + k) + ".png", BW, BH, 0x3070E0, ITEMS[k], 0xFFFFFF, 0xFFFFFF);
			int y = BY0 + k * BSTEP - my;
			normal[k] = new int[] { items.piece(1 + k, BW, BH), BX - mx, y, 0 };
			chosen.piece(1 + k, BW, BH);
			pressed[k] = new int[] { ITEMS.length + k, BX - mx, y, 0 };
		}
		for (int k = 0; k < ITEMS.length; k++) chosen.piece(11 + k, BW, BH);
		items.frame(all, normal);
		items.anim(0, 10);
		items.save("menu/401.bin");
		for (int k = 0; k < ITEMS.length; k++) {
			int[][] l = normal.clone();
			l[k] = pressed[k];
			chosen.anim(chosen.frame(all, l), 6);
		}
		chosen.save("menu/403.bin");

		// 402: the logo (Logo mode 1), played once, centred, then the menu.
		Sprite logo = new Sprite();
		png("menu/20.png", 400, 200, 0xC03030, "LOGO", 0xFFFFFF, 0xFFFFFF);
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
		int[] story = { car.piece(399, 800, 300), -400, -480, 0 };
		int[] cbox = { -400, -480, 800, 480 };
		car.anim(car.frame(cbox, story), 40);
		car.anim(car.frame(cbox, story, new int[] { car.piece(398, 180, 180), 290, -190, 0 }), 10);
		car.save("man/399.bin");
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
		int e = Math.min(3, Math.min(w, h) / 8);
		g.setColor(new Color(fill));
		g.fillRect(e, e, w - 2 * e, h - 2 * e);
		return im;
	}

	/** One solid rectangle (with a border), and a word centred on it when given. */
	static void png(String name, int w, int h, int fill, String word, int border, int text) throws IOException {
		BufferedImage im = box(w, h, fill, border == 0 ? fill : border);
		if (word != null) {
			Graphics2D g = im.createGraphics();
			aa(g);
			g.setColor(new Color(text));
			centre(g, word, Math.min(h * 0.5f, 40), 0, 0, w, h);
		}
		save(im, name);
	}

	static void aa(Graphics2D g) { g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON); }

	static void centre(Graphics2D g, String s, float size, int x, int y, int w, int h) {
		g.setFont(base.deriveFont(size));
		FontMetrics m = g.getFontMetrics();
		g.drawString(s, x + (w - m.stringWidth(s)) / 2, y + (h - m.getHeight()) / 2 + m.getAscent());
	}

	static void wrap(Graphics2D g, String s, float size, int x, int y, int w) {
		g.setFont(base.deriveFont(size));
		FontMetrics m = g.getFontMetrics();
		StringBuilder line = new StringBuilder();
		for (char c : s.toCharArray()) {
			if (m.stringWidth(line.toString() + c) > w) { g.drawString(line.toString(), x, y += m.getHeight()); line.setLength(0); }
			line.append(c);
		}
		g.drawString(line.toString(), x, y + m.getHeight());
	}

	static void save(BufferedImage im, String name) throws IOException {
		Path p = OUT.resolve(name);
		Files.createDirectories(p.getParent());
		ImageIO.write(im, "png", p.toFile());
	}

	static void write(String name, byte[] data) throws IOException {
		Path p = OUT.resolve(name);
		Files.createDirectories(p.getParent());
		Files.write(p, data);
	}

	// ---- cha.dat: 1-bit glyphs, see JFont_Gdx.initData ----
	static final int CELL = 20; // every glyph cell is 20x20; letters and punctuation advance half of it
	static final String PUN = " !\"#$%&'()*+,-./:;<=>?@[\\]^_`{|}~"; // glyph 0 (space) is used for unlisted chars

	static void cha() throws IOException {
		Set<Character> han = new TreeSet<>();
		for (char c : dataChars) if (c >= 0x4E00 && c < 0xA000) han.add(c);
		try (var files = Files.walk(Paths.get("src/main/java"))) {
			for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".java"))::iterator)
				literals(Files.readString(p), han);
		}
		Out pc = new Out(), pa = new Out(), pf = new Out();
		String letters = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
		for (char c : letters.toCharArray()) glyph(pc, c);
		for (char c : PUN.toCharArray()) glyph(pf, c);
		byte[] index = new byte[(0xA000 - 0x4E00) * 2];
		int n = 0;
		for (char c : han) {
			glyph(pa, c);
			n++;
			index[(c - 0x4E00) * 2] = (byte) (n >> 8);
			index[(c - 0x4E00) * 2 + 1] = (byte) n;
		}
		Out o = new Out();
		for (int k = 0; k < 6; k++) o.write(CELL); // pcw pch paw pah pfw pfh
		o.i(pc.size()); o.i(pa.size()); o.i(pf.size()); o.i(index.length);
		o.write(pc.bytes()); o.write(pa.bytes()); o.write(pf.bytes()); o.write(index);
		o.write(PUN.getBytes(StandardCharsets.US_ASCII));
		write("cha.dat", o.bytes());
		System.out.println("cha.dat: " + han.size() + " CJK glyphs");
	}

	/** Adds the CJK chars of the string and char literals (not the comments) of a Java source. */
	static void literals(String src, Set<Character> out) {
		for (int i = 0; i < src.length(); i++) {
			char c = src.charAt(i);
			if (c == '/' && i + 1 < src.length() && src.charAt(i + 1) == '/') i = src.indexOf('\n', i) < 0 ? src.length() : src.indexOf('\n', i);
			else if (c == '/' && i + 1 < src.length() && src.charAt(i + 1) == '*') i = src.indexOf("*/", i + 2) + 1;
			else if (c == '"' || c == '\'') {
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
		g.setFont(base.deriveFont(18f));
		g.setColor(Color.WHITE);
		FontMetrics m = g.getFontMetrics();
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
		int[][] tones = { { 1, 440 }, { 2, 330 }, { 109, 880 }, { 118, 660 } }; // menu music, level music, select, upgrade
		for (int[] t : tones) {
			int rate = 22050, n = rate * 3 / 10;
			Out w = new Out();
			w.write("RIFF".getBytes()); le(w, 36 + n * 2, 4); w.write("WAVEfmt ".getBytes());
			le(w, 16, 4); le(w, 1, 2); le(w, 1, 2); le(w, rate, 4); le(w, rate * 2, 4); le(w, 2, 2); le(w, 16, 2);
			w.write("data".getBytes()); le(w, n * 2, 4);
			for (int k = 0; k < n; k++) le(w, (int) (8000 * Math.sin(2 * Math.PI * t[1] * k / rate) * Math.min(1, (n - k) / 2000.0)), 2);
			Path wav = Files.createTempFile("tone", ".wav"), mp3 = OUT.resolve("music/" + t[0] + ".mp3");
			Files.write(wav, w.bytes());
			Files.createDirectories(mp3.getParent());
			try {
				new ProcessBuilder("lame", "--quiet", "-b", "32", wav.toString(), mp3.toString()).inheritIO().start().waitFor();
			} catch (IOException e) {
				System.out.println("lame not found: " + mp3 + " kept as it is");
			}
			Files.delete(wav);
		}
	}

	static void le(Out o, int v, int n) { for (int k = 0; k < n; k++) o.write(v >> (8 * k)); }
}
