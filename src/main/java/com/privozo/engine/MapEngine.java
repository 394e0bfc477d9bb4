/*
 * Loads a tile map from the byte file "/map/<id>.map", then draws it each frame, places the
 * viewport and answers walk and event queries for the tiles. loadMap fills the background colours,
 * the tile cells (three bytes per cell) and up to six object layers. It passes the cells to AStar
 * and prerenders the map into bgBuffer when mapBuffer is 2 or 3. It also creates Figures from
 * layer 0 through initMapPlayer. paint first derives the scroll offset in setOffXY and adds the
 * manual deltas dx/rdx, then draws background, parallax layers, doors, animals, the y-sorted
 * WithMe layer and the CoverMe layer in that order. The scroll, tile-size and buffering fields are
 * static, so every instance shares them.
 */
package com.privozo.engine;

import com.privozo.data.Figure;
import com.privozo.data.ImageData;
import com.privozo.data.Manage;
import com.privozo.game.Game;
import com.privozo.game.Windows;
import com.privozo.game.com.GameControlCom;
import com.privozo.util.JDraw;
import com.privozo.util.JFile;
import com.privozo.util.MyGraphics;
import com.privozo.util.Pub;

import java.lang.reflect.Array;
import java.util.Vector;

public class MapEngine {

	/**
	 * Values of a cell's third byte: couldMove, couldSetPos and couldMove(Figure) test for
	 * mapNoMove, and loadMap searches for mapStartPos.
	 */
	public static final byte couldMove = 0;
	public static final byte mapNoMove = 1;
	public static final byte mapStartPos = 2;
	public static final byte mapEvent = 3;
	public static final byte mapStartPos_Event = 4;

	/**
	 * Indices into wholeLayerData. Layer 0 (Monster) holds the spawn entries read by
	 * initMapPlayer; paint draws MoveTwo, MoveOne, MeTread, WithMe and CoverMe in that order.
	 */
	public static final byte Monster = 0;
	public static final byte CoverMe = 1;
	public static final byte MeTread = 2;
	public static final byte WithMe = 3;
	public static final byte MoveOne = 4;
	public static final byte MoveTwo = 5;

	public static int cameraPlayerId = 0;
	/**
	 * Tile size in pixels, read from one unsigned byte each by loadMap (0–255). It is static so
	 * that getPx and getPy work without an instance.
	 */
	public static short circle_w;
	public static short circle_h;
	/**
	 * Grid size in tiles; width and height are these times the tile size.
	 */
	public short circleMax_w;
	public short circleMax_h;
	/**
	 * ox/oy come from the camera in setOffXY; dx/dy are an accumulated manual scroll and rdx/rdy a
	 * pending one, and getAllOx/getAllOy add all three.
	 */
	public static int ox = 0;
	public static int oy = 0;
	public static int dx = 0;
	public static int dy = 0;
	public static int rdx = 0;
	public static int rdy = 0;

	/**
	 * Modes 2 and 3 prerender the map into bgBuffer and blit it. Mode 3 also bakes the three
	 * parallax layers into the buffer, so paint skips them.
	 */
	public static byte mapBuffer = 2;
	/**
	 * Set by paintBefore and cleared by doPaint once the buffer has been rendered.
	 */
	public static boolean wait = false;

	/**
	 * Counts down once per paint after setOffXY has added earthquakeDis[earthquake - 1] to oy.
	 * Starting at 6 gives shifts 0, -3, 0, -5, 0, -8, and values above 6 would index past the
	 * array.
	 */
	public static byte earthquake = 0;
	public static byte[] earthquakeDis = { -8, 0, -5, 0, -3, 0 };

	/**
	 * Number of remaining frames on which paint darkens the screen; it is decremented once per
	 * frame.
	 */
	public static byte black = 0;
	public static byte blackscreen = 0;
	/**
	 * When true, init reloads the map even if the id is unchanged.
	 */
	public static boolean clear = false;
	/**
	 * Id bounds for layer-0 entries, chosen by gameId in initMapPlayer. Ids in [0]..[1) become
	 * type-2 figures, ids in [2]..[3) become type-11 door figures, and ids of [4] or more become
	 * type-3 figures.
	 */
	public static int oldType[] = { 1000, 1500, 1500, 1510, 5000 };
	public static int newType[] = { 5000, 5099, 5100, 5199, 5200 };
	public static int newType1[] = { 5000, 5199, 1500, 1510, 5200 };

	/**
	 * Three bytes per cell in row-major order at (circleMax_w * row + col) * 3. The bytes are the
	 * image id (looked up at id + 2000), the unsigned 1-based tile index in that image, and the
	 * move/event flag.
	 */
	public byte[] mapByteData = null;
	/**
	 * wholeLayerData[floor][k] is {imgId, x, y}, where y is the bottom edge: images are drawn at y
	 * minus their height.
	 */
	public short[][][] wholeLayerData = null;
	public Figure camera = null;

	/**
	 * When true, WithMe entries are sorted together with the figures every frame. When false,
	 * doPaint bakes the WithMe layer into bgBuffer instead.
	 */
	public static boolean beSort = true;

	public int id = -1;
	public int width = 0;
	public int height = 0;
	public ImageData bgBuffer = null;
	public int mapBgData[] = null;
	public short start_x = 0;
	public short start_y = 0;

	/**
	 * player holds every map figure. door holds the type-11 subset, which is also kept in player.
	 * animal and animalNext hold Player sprites drawn by paintAnimals.
	 */
	public Vector player = new Vector();
	public Vector ourGroupPlayer = new Vector();
	public Vector door = new Vector();
	public Vector animal = new Vector();
	public Vector animalNext = new Vector();

	/**
	 * Resets the shared scroll, camera id and shake counters; rdx/rdy and the loaded map data are
	 * left as they are.
	 */
	public void clear() {
		cameraPlayerId = 0;
		ox = 0;
		oy = 0;
		dx = 0;
		dy = 0;
		earthquake = 0;
	}

	/**
	 * Loads with add false, so the cells and layers are replaced but no figures are created from
	 * layer 0.
	 */
	public void initForLoadRecord(int id) {
		this.id = id;
		loadMap(id, false);
	}

	public void init(int id) {
		// With iptvType 1 and a different map id, frees image slots 2000–3999 before loading.
		if (GameControlCom.iptvType == 1 && this.id != id) {
			for (int i = 2000; i < 4000; i++) {
				if (Manage.img[i] != null) {
					Manage.img[i].setNull();
				}
				Manage.img[i] = null;
			}
		}
		// Without clear, a same-id call does nothing. With clear, the map reloads and
		// initMapPlayer(true) replaces player and door with new vectors.
		if (!clear) {
			if (this.id != id) {
				this.id = id;
				if (!player.isEmpty()) {
					player.removeAllElements();
				}
				if (!door.isEmpty()) {
					door.removeAllElements();
				}
				loadMap(id, true);
			}
		} else {
			loadMap(id, true);
		}
		Windows.getWindow();
		if (Windows.win_o != null) {
			Windows.getWindow();
			Windows.win_o.setScreenTranslate(width, height);
		}
	}

	/**
	 * Starts with a placeholder camera figure at (0,0), so setOffXY has a camera before
	 * setCamera(Figure) is called.
	 */
	public MapEngine() {
		setCamera();
	}

	public void setCamera() {
		if (camera == null) {
			camera = new Figure();
			camera.setAx(0);
			camera.setAy(0);
		}
	}

	public static int getAllOx() {
		return ox + dx + rdx;
	}

	public static int getAllOy() {
		return oy + dy + rdy;
	}

	/**
	 * Draws only door figures that have a sprite attached, at map position minus the offset.
	 */
	public void paintTrans(MyGraphics g, int ox, int oy) {
		if (!door.isEmpty()) {
			for (int i = 0; i < door.size(); i++) {
				Figure f = (Figure) door.elementAt(i);
				if (f.player != null) {
					f.player.paint(g, f.getAx() - ox, f.getAy() - oy, (byte) 0);
				}
			}
		}
	}

	public void paintBgCircle(MyGraphics g, int oxx, int oyy) {
		paintCircle(g, oxx, oyy, false);
	}

	/**
	 * Returns false and draws only black plus the mapother middle layer when no map is loaded. On
	 * Gdx, the prerender that paintBefore skipped runs here.
	 */
	public boolean paint(MyGraphics g) {
		if (mapBgData == null) {
			JDraw.fillRect(g, 0, 0, width, height, 0x000000);
			if (GameControlCom.mapother != null) {
				GameControlCom.mapother.paintMiddle(g, 0, 0);
			}
			return false;
		}
		if (GameControlCom.gameType.equals("Gdx")) {
			doPaint(this);
		}
		// The offset must be updated before the sums below read ox and oy.
		setOffXY();
		int oxx, oyy;
		oxx = getAllOx();
		oyy = getAllOy();

		JDraw.fillRect(g, 0, 0, width, height, mapBgData[0]);

		// Buffered modes copy the window-sized region of bgBuffer at the scroll offset. Other
		// modes draw the visible tiles directly.
		if (mapBuffer == 2 || mapBuffer == 3) {
			JDraw.setClip(g, 0, 0, Windows.width, Windows.height);
			JDraw.drawImage(g, bgBuffer, 0, 0, oxx, oyy, Windows.width,
					Windows.height);
		} else {
			if (GameControlCom.mapother != null) {
				GameControlCom.mapother.paintCircle(this, g, oxx, oyy);
			} else {
				paintCircle(g, oxx, oyy, false);
			}
		}
		// Parallax: MoveTwo scrolls horizontally at a tenth and MoveOne at half speed, so oxx 500
		// gives 50 and 250. Mode 3 has these layers in bgBuffer already.
		if (mapBuffer != 3) {
			paintOneFloor(g, MapEngine.MoveTwo, (oxx / 10), oyy, false);
			paintOneFloor(g, MapEngine.MoveOne, (oxx / 2), oyy, false);
			paintOneFloor(g, MapEngine.MeTread, oxx, oyy, false);
		}
		if (GameControlCom.mapother != null) {
			GameControlCom.mapother.paintMiddle(g, oxx, oyy);
		}
		paintTrans(g, oxx, oyy);
		paintAnimals(g, oxx, oyy);
		// The darkening goes over tiles and animals but under the WithMe figures and the CoverMe
		// layer drawn after it.
		if (blackscreen > 0) {
			if (GameControlCom.isAndroid) {
				JDraw.fillRGBRect(g, 0, 0, Windows.width, Windows.height, 0, 200);
			} else {
				JDraw.fillRGBRect(g, 0, 0, Windows.width, Windows.height, 9);
			}
			blackscreen--;
		}
		paintOneFloorWithMe(g, WithMe, oxx, oyy);
		paintOneFloor(g, CoverMe, oxx, oyy, false);
		// Decremented after setOffXY has used the current value for this frame.
		if (earthquake > 0) {
			earthquake--;
		}
		return true;
	}

	/**
	 * Draws both sprite lists at map position minus the offset, and advances each sprite's frame
	 * on every third tick of Windows.times.
	 */
	public void paintAnimals(MyGraphics g, int px, int py) {
		if ((animal != null) && (animal.size() > 0)) {
			int i;
			for (i = 0; i < animal.size(); i++) {
				Player spx = (Player) animal.elementAt(i);
				spx.paint(g, spx.getX() - px, spx.getY() - py, (byte) 0);
				if (Windows.times % 3 == 0) {
					spx.nextFrame();
				}
			}
		}

		if ((animalNext != null) && (animalNext.size() > 0)) {
			int i;
			for (i = 0; i < animalNext.size(); i++) {
				Player spx = (Player) animalNext.elementAt(i);
				spx.paint(g, spx.getX() - px, spx.getY() - py, (byte) 0);
				if (Windows.times % 3 == 0) {
					spx.nextFrame();
				}
			}
		}
	}

	/**
	 * Tile range: with circle_w 16, px 40 and a screen 240 wide, columns run from 2 to
	 * (240+40)/16+1 = 18, capped at circleMax_w. With map true the whole map is covered at its own
	 * size, for the prerender.
	 */
	public void paintCircle(MyGraphics g, int px, int py, boolean map) {
		int i, j, sx, startx, starty, overx, overy;
		startx = px / circle_w;
		starty = py / circle_h;
		startx = (startx < 0 ? 0 : startx);
		starty = (starty < 0 ? 0 : starty);

		overy = (Windows.height + py) / circle_h + 1;
		if (map) {
			overy = height / circle_h + 1;
		} else {
			overy = (overy > circleMax_h ? circleMax_h : overy);
		}

		overx = (Windows.width + px) / circle_w + 1;
		if (map) {
			overx = width / circle_w + 1;
		} else {
			overx = (overx > circleMax_w ? circleMax_w : overx);
		}

		for (i = starty; i < overy; i++) {
			for (j = startx; j < overx; j++) {
				sx = circleMax_w * i + j;
				// Cells whose index lies past the array are skipped.
				if (sx * 3 <= mapByteData.length - 1) {
					int imgId = mapByteData[sx * 3], cid;
					if (imgId != MapEngine.mapStartPos) {
						// A changePic entry maps the image to a region of another image: [0] is
						// the image id, [1],[2] the source origin and [3] the width, which sets
						// how many tiles fit in a row.
						if (Manage.changePic != null
								&& Manage.changePic[imgId + 2000] != null) {
							short[] change = Manage.changePic[imgId + 2000];
							ImageData imgs;
							// The byte is read as unsigned and made 0-based: byte 1 gives 0 and
							// byte -1 gives 254.
							if (mapByteData[sx * 3 + 1] < 0) {
								cid = (mapByteData[sx * 3 + 1] + 256) - 1;
							} else {
								cid = mapByteData[sx * 3 + 1] - 1;
							}
							// Tile index to source cell: an image 64 wide with 16-pixel tiles
							// holds 4 per row, so cid 5 gives row 1, col 1, source (16,16).
							int row = cid / (change[3] / circle_w);
							int col = (cid % (change[3] / circle_w));
							int x = col * circle_w;
							int y = row * circle_h;
							int x1 = j * circle_w;
							int y1 = i * circle_h;
							imgs = Manage.getChangeImage(change[0] + 2000, g);
							// Remapped tiles are drawn only on screen, so they never go into the
							// prerendered buffer.
							if (!map) {

								JDraw.setClip(g, x1 - px, y1 - py, circle_w,
										circle_h, true);
								if (Pub
										.isIntersection(x1 - px, y1 - py,
												circle_w, circle_h, 0, 0,
												Windows.width, Windows.height)) {
									JDraw.drawImageOutClip(g, imgs, x1 - px, y1
											- py, change[1] + x,
											change[2] + y, circle_w, circle_h,
											(byte) 0, 0, 255);
								}
							}
						} else {
							ImageData imgd = Manage.getImage(imgId + 2000, g);
							// A cell whose image cannot be loaded is left unpainted.
							if ((imgd == null) || (imgd.getImage() == null)) {
								continue;
							}
							if (mapByteData[sx * 3 + 1] < 0) {
								cid = (mapByteData[sx * 3 + 1] + 256) - 1;
							} else {
								cid = mapByteData[sx * 3 + 1] - 1;
							}
							int row = cid / (imgd.getWidth() / circle_w);
							int col = (cid % (imgd.getWidth() / circle_w));

							int x = col * circle_w;
							int y = row * circle_h;
							paintOneCircle(g, imgd, sx, x, y, j * circle_w - px,
									i * circle_h - py, map);
						}
					}
				}
			}
		}
	}

	/**
	 * Copies one tile from source (x,y) to screen (cx,cy). In map mode it clips against the full
	 * map rectangle used by the buffer.
	 */
	public void paintOneCircle(MyGraphics g, ImageData imgd, int sx, int x,
			int y, int cx, int cy, boolean map) {
		byte b = mapByteData[sx * 3];
		if (map) {
			JDraw.setClip(g, cx, cy, circle_w, circle_h, 0, 0, width, height,
					false);
		} else {
			JDraw.setClip(g, cx, cy, circle_w, circle_h);
		}
		JDraw.drawImageOutClip(g, imgd, cx, cy, x, y, circle_w, circle_h,
				(byte) 0, 0, 255);
	}

	/**
	 * Fills every blocked cell in view with a 1-pixel inset. The whole method returns at the first
	 * cell past the array.
	 */
	public void paintCircleU(MyGraphics g, int px, int py, boolean map) {
		int i, j, sx, startx, starty, overx, overy;
		startx = px / circle_w;
		starty = py / circle_h;
		startx = (startx < 0 ? 0 : startx);
		starty = (starty < 0 ? 0 : starty);

		overy = (Windows.height + py) / circle_h + 1;
		if (map) {
			overy = height / circle_h + 1;
		} else {
			overy = (overy > circleMax_h ? circleMax_h : overy);
		}

		overx = (Windows.width + px) / circle_w + 1;
		if (map) {
			overx = width / circle_w + 1;
		} else {
			overx = (overx > circleMax_w ? circleMax_w : overx);
		}

		for (i = starty; i < overy; i++) {
			for (j = startx; j < overx; j++) {
				sx = circleMax_w * i + j;

				if (sx * 3 + 2 >= mapByteData.length) {
					return;
				}

				if (mapByteData[sx * 3 + 2] == MapEngine.mapNoMove) {
					JDraw.fillRect(g, j * circle_w - px + 1,
							i * circle_h - py + 1, circle_w - 1,
							circle_h - 1, 0xFF);
				}
			}
		}
	}

	/**
	 * Stable in-place insertion sort by ascending y: getAy for Figures and element [2] (the bottom
	 * edge) for layer entries. Equal values keep their order because the comparison is strict, and
	 * any other element type throws ClassCastException.
	 */
	public Vector insertSort(Vector number) {
		Vector datas = number;
		int j;

		for (j = 1; j < datas.size(); j++) {
			int y;
			int i = j - 1;
			Object tmp = datas.elementAt(j);
			if (tmp instanceof Figure) {
				y = ((Figure) tmp).getAy();
			} else {
				y = ((short[]) tmp)[2];
			}
			int y2;
			if (datas.elementAt(i) instanceof Figure) {
				y2 = ((Figure) datas.elementAt(i)).getAy();
			} else {
				y2 = ((short[]) datas.elementAt(i))[2];
			}

			while (y < y2) {
				datas.setElementAt(datas.elementAt(i), i + 1);

				if (--i == -1)
					break;

				if (datas.elementAt(i) instanceof Figure) {
					y2 = ((Figure) datas.elementAt(i)).getAy();
				} else {
					y2 = ((short[]) datas.elementAt(i))[2];
				}
			}
			datas.setElementAt(tmp, i + 1);
		}
		return datas;
	}

	/**
	 * Collects this frame's visible WithMe entries and figures, sorts them by y and draws them.
	 * Ids map to image slots like this: 1000–1099 add 2000, above 3000 are kept, 2001–3000 add
	 * 1000 (2500 becomes 3500), and the rest add 2000.
	 */
	public void paintOneFloorWithMe(MyGraphics g, int floor, int px, int py) {
		int j;
		Vector v = new Vector();
		if (wholeLayerData != null && floor < wholeLayerData.length
				&& wholeLayerData[floor] != null && beSort) {
			for (j = 0; j < wholeLayerData[floor].length; j++) {
				ImageData imgs;
				short imgId = wholeLayerData[floor][j][0];
				if (imgId >= 1000 && imgId < 1100) {
					imgs = Manage.getImage(imgId + 2000, g);
				} else if (imgId > 3000) {
					imgs = Manage.getImage(imgId + 2000 - 2000, g);
				} else if (imgId > 2000) {
					imgs = Manage.getImage(imgId + 2000 - 1000, g);
				} else {
					imgs = Manage.getImage(imgId + 2000, g);
				}
				if ((imgs != null)
						&& (imgs.getImage() != null)) {
					short x = wholeLayerData[floor][j][1];
					short y = (short) (wholeLayerData[floor][j][2] - imgs
							.getHeight());
					if (Pub.isIntersection(x - px, y - py, imgs.getWidth(),
							imgs.getHeight(), 0, 0, Windows.width,
							Windows.height)) {
						v.addElement(wholeLayerData[floor][j]);
					}
				}
			}
		}
		for (j = 0; j < player.size(); j++) {
			Figure fig = (Figure) player.elementAt(j);
			// A figure without a sprite is tested as a single point.
			if (fig.player == null) {
				if (Pub.isIntersection(fig.getAx() - px, fig.getAy() - py,
						1, 1, 0, 0, Windows.width, Windows.height)) {
					v.addElement(fig);
				}
			} else {
				// The sprite box is centred on ax with its bottom at ay. Off-screen figures are
				// still added when they carry weapons; other off-screen figures only get
				// paintGoto.
				if (Pub.isIntersection(fig.getAx() - px
						- (fig.getWidth() / 2), fig.getAy() - py
						- fig.getHeight(), fig.getWidth(), fig.getHeight(), 0,
						0, Windows.width, Windows.height)
						|| fig.weapon.size() > 0) {
					v.addElement(fig);
				} else {
					fig.paintGoto(g, fig.getAx() - px, fig.getAy() - py);
				}
			}
		}
		v = insertSort(v);
		paintOneFloorWithMe(g, v, px, py);
	}

	/**
	 * Two passes: first paintGoto and shadows for visible figures that are not type 11, so every
	 * shadow lies under every sprite. Then images and figures in sorted order, with type-11
	 * figures left to paintTrans.
	 */
	public void paintOneFloorWithMe(MyGraphics g, Vector v, int px, int py) {
		int i;
		Object obj;
		if (v.size() == 0) {
			return;
		}
		{
			for (i = 0; i < v.size(); i++) {
				obj = v.elementAt(i);
				if (obj instanceof Figure) {
					Figure fig = (Figure) obj;
					if (Pub.getByteData(fig.data_byte,
							Figure.byte_type) != 11
							&& Pub.getBooleanData(fig.data_byte,
									Figure.byte_visible)) {

						fig.paintGoto(g, fig.getAx() - px, fig.getAy() - py);
						fig.paintShadow(g, fig.getAx() - px, fig.getAy() - py);

					}
				}
			}
		}
		{
			for (i = 0; i < v.size(); i++) {
				obj = v.elementAt(i);
				if (obj instanceof short[]) {
					short[] temp = (short[]) obj;
					short imgId = temp[0];
					paintOneImage(g, imgId, px, py, WithMe, i, false,
							temp[1], temp[2]);
				} else if (obj instanceof Figure) {
					Figure fig = (Figure) obj;

					if (Pub.getByteData(fig.data_byte,
							Figure.byte_type) != 11) {
						fig.paint(g, fig.getAx() - px, fig.getAy() - py);
					}
				}
			}
		}
	}

	/**
	 * w is the left x and h the bottom y. regionMode is 0, 1 or 2 from the same id ranges as the
	 * slot mapping. With out true the image is drawn with an unchecked clip and no screen test, as
	 * the prerender needs.
	 */
	public void paintOneImage(MyGraphics g, int imgId, int px, int py,
			int floor, int j, boolean out, int w, int h) {
		ImageData imgs;
		byte regionMode = 0x00;
		int getImgId = imgId + 2000;
		if (imgId >= 1000 && imgId < 1100) {
			regionMode = 0;
			getImgId = imgId + 2000;
		} else if (imgId > 3000) {
			regionMode = 0x01;
			getImgId = imgId + 2000 - 2000;
		} else if (imgId > 2000) {
			regionMode = 0x02;
			getImgId = imgId + 2000 - 1000;
		}

		if (Manage.changePic != null && Manage.changePic[getImgId] != null) {
			short[] change = Manage.changePic[getImgId];
			short x = (short) w;
			short y = (short) (h - change[4]);
			imgs = Manage.getChangeImage(change[0] + 2000, g);
			if (out) {
				JDraw.setClip(g, x - px, y - py, change[3], change[4], false);
				JDraw.drawImageOutClip(g, imgs, x - px, y - py, change[1],
						change[2], change[3], change[4], regionMode, 0, 255);
			} else {
				JDraw.setClip(g, x - px, y - py, change[3], change[4], true);
				if (Pub.isIntersection(x - px, y - py, change[3],
						change[4], 0, 0, Windows.width, Windows.height)) {
					JDraw.drawImageOutClip(g, imgs, x - px, y - py, change[1],
							change[2], change[3], change[4], regionMode, 0, 255);
				}
			}
		} else {
			imgs = Manage.getImage(getImgId, g);
			if ((imgs != null)
					&& (imgs.getImage() != null)) {
				short x = (short) w;
				short y = (short) (h - imgs.getHeight());
				if (out) {
					JDraw.setClip(g, x - px, y - py, imgs.getWidth(),
							imgs.getHeight(), false);
					JDraw.drawImageOutClip(g, imgs, x - px, y - py, 0, 0,
							imgs.getWidth(), imgs.getHeight(), regionMode, 0,
							255);
				} else {
					JDraw.setClip(g, x - px, y - py, imgs.getWidth(),
							imgs.getHeight(), true);
					if (Pub.isIntersection(x - px, y - py,
							imgs.getWidth(), imgs.getHeight(), 0, 0,
							Windows.width, Windows.height)) {
						JDraw.drawImageOutClip(g, imgs, x - px, y - py, 0, 0,
								imgs.getWidth(), imgs.getHeight(), regionMode,
								0, 255);
					}
				}
			}
		}
	}

	/**
	 * Draws a layer in stored order without sorting, and does nothing if the layer is absent.
	 */
	public void paintOneFloor(MyGraphics g, int floor, int px, int py,
			boolean out) {
		int j;
		if (wholeLayerData == null || floor >= wholeLayerData.length
				|| wholeLayerData[floor] == null) {
			return;
		}
		for (j = 0; j < wholeLayerData[floor].length; j++) {
			short imgId = wholeLayerData[floor][j][0];
			paintOneImage(g, imgId, px, py, floor, j, out,
					wholeLayerData[floor][j][1], wholeLayerData[floor][j][2]);
		}
	}

	/**
	 * Centres the camera and clamps at the map edges. The view size is in map pixels: a width of
	 * 240 at gameScale_x 200 gives 120. With map width 1000 and view 240, x 100 gives 0, x 500
	 * gives 380 and x 900 gives 760. Offsets stay unchanged when the map fits in the view.
	 */
	public void setOffXY() {
		if (camera != null) {
			int x = camera.getAx();
			int y = camera.getAy();
			int w1 = Windows.width;
			int h1 = Windows.height;
			if (Windows.gameScale_x != 100) {
				w1 = w1 * 100 / Windows.gameScale_x;
			}
			if (Windows.gameScale_y != 100) {
				h1 = h1 * 100 / Windows.gameScale_y;
			}
			if (width > w1) {
				if (x < (w1 / 2)) {
					ox = 0;
				} else if ((width - x) < (w1 / 2)) {
					ox = width - w1;
				} else {
					ox = x - (w1 / 2);
				}
			}
			if (height >= h1) {
				if (y < (h1 / 2)) {
					oy = 0;
				} else if ((height - y) < (h1 / 2)) {
					oy = height - h1;
				} else {
					oy = y - (h1 / 2);
				}
				if (earthquake > 0) {
					oy += earthquakeDis[earthquake - 1];
				}
			}
		}
	}

	/**
	 * Switching camera clears the manual scroll. A null figure keeps cameraPlayerId and stops
	 * setOffXY from updating the offsets.
	 */
	public void setCamera(Figure fig) {
		camera = fig;
		if (fig != null) {
			cameraPlayerId = Pub.getIntData(fig.data_int, Figure.int_id);
		}
		dx = 0;
		dy = 0;
	}

	/**
	 * Adds to the manual scroll, or sets it; in set mode -10000 leaves that axis unchanged.
	 */
	public void setMoveScene(int x, int y, boolean add) {
		if (add) {
			dx += x;
			dy += y;
		} else {
			if (x != -10000) {
				dx = x;
			}
			if (y != -10000) {
				dy = y;
			}
		}
	}

	/**
	 * Takes tile coordinates, not pixels, with no bounds check, so they must lie inside the grid.
	 */
	public byte couldSetPos(int x, int y) {
		byte couldS = -1;
		int sx = circleMax_w * y + x;
		couldS = (mapByteData[sx * 3 + 2] == MapEngine.mapNoMove ? MapEngine.mapNoMove
				: MapEngine.couldMove);
		return couldS;
	}

	/**
	 * Takes pixel coordinates. Fly-walking figures may always move, points outside the map are
	 * blocked, and event and start cells count as walkable.
	 */
	public byte couldMove(Figure fig, int x, int y) {
		byte couldM = couldMove;

		if (Pub.getBooleanData(fig.data_byte, Figure.byte_flyWalk)) {
			return couldM;
		}

		if (x < 0) {
			couldM = mapNoMove;
		} else if (x >= width) {
			couldM = mapNoMove;
		} else if (y < 0) {
			couldM = mapNoMove;
		} else if (y >= height) {
			couldM = mapNoMove;
		} else {
			int x1 = x / circle_w;
			int y1 = y / circle_h;
			int sx = circleMax_w * y1 + x1;
			couldM = (mapByteData[sx * 3 + 2] == MapEngine.mapNoMove ? MapEngine.mapNoMove
					: MapEngine.couldMove);
		}
		return couldM;
	}

	/**
	 * Runs only while wait is set. It creates bgBuffer once at the current map size, then renders
	 * the whole map at offset 0 into it.
	 */
	static public void doPaint(MapEngine map) {
		if (wait) {
			if (map.bgBuffer == null) {
				map.bgBuffer = JFile.createImage(map.width, map.height,
						0x000000);
			}
			MyGraphics _g = JFile.getImageMyGraphics(map.bgBuffer);
			_g.setColor(map.mapBgData[0]);
			JDraw.setScreenClip(_g, 0, 0, map.width, map.height);
			JDraw.fillRect(_g, 0, 0, map.width, map.height);
			map.paintCircle(_g, 0, 0, true);
			if (mapBuffer == 3) {
				map.paintOneFloor(_g, MapEngine.MoveTwo, 0, 0, true);
				map.paintOneFloor(_g, MapEngine.MoveOne, 0, 0, true);
				map.paintOneFloor(_g, MapEngine.MeTread, 0, 0, true);
			}
			if (!beSort) {
				System.out.println("=================beSort==================");
				map.paintOneFloor(_g, MapEngine.WithMe, 0, 0, true);
			}
			JFile.buffDrawOver(_g);
			wait = false;
		}
	}

	public void paintBefore() {
		if (mapBuffer == 2 || mapBuffer == 3) {
			wait = true;
			if (!GameControlCom.gameType.equals("Gdx")) {
				doPaint(this);
			}
		}
	}

	/**
	 * Tile column of the figure's cross point; getPy gives the row.
	 */
	public static int getPx(Figure figure) {
		int x = figure.getCrossX();
		return (x / MapEngine.circle_w);
	}

	public static int getPy(Figure figure) {
		int y = figure.getCrossY();
		return (y / MapEngine.circle_h);
	}

	/**
	 * Layout after 7 skipped bytes: tile width, tile height, one skipped byte, grid width and
	 * height as shorts, a count byte with that many ints of colours, then the cells. A 20x15 grid
	 * of 16-pixel tiles gives a 320x240 map and 900 cell bytes.
	 */
	public void loadMap(int id, boolean add) {
		byte data[] = JFile.loadFile("/map/" + id + ".map");
		if (data != null) {
			this.id = id;
			int i, j, nums, index = 0;
			index += 4 + 2;
			index += 1;

			circle_w = (short) (data[index] & 0xFF);
			circle_h = (short) (data[++index] & 0xFF);
			index += 1;
			circleMax_w = Pub.bytesToShort(data, index);
			index += 2;
			circleMax_h = Pub.bytesToShort(data, index);
			index += 2;
			width = circleMax_w * circle_w;
			height = circleMax_h * circle_h;
			nums = data[index];
			index += 1;
			int mapd[] = new int[nums];

			for (i = 0; i < nums; i++) {
				mapd[i] = Pub.getInt(data, index);
				index += 4;
			}
			mapBgData = mapd;
			nums = circleMax_w * circleMax_h * 3;
			mapByteData = new byte[nums];
			System.arraycopy(data, index, mapByteData, 0, nums);
			index += mapByteData.length;

			// The optional layer section has a count byte of ints whose first value is the layer
			// count. Each layer has an entry count, a floor index (which must be 0–5), then {id,
			// x, y} shorts.
			if (index < data.length) {
				nums = data[index];
				index += 1;
				mapd = new int[nums];
				for (i = 0; i < nums; i++) {
					mapd[i] = Pub.getInt(data, index);
					index += 4;
				}
				wholeLayerData = new short[6][][];
				for (i = 0; i < mapd[0]; i++) {
					short imgNums = Pub.bytesToShort(data, index);
					int[] is = new int[2];
					is[0] = imgNums;
					is[1] = 3;
					index += 2;
					int floor = Pub.bytesToShort(data, index);
					System.out.println("floor = " + floor);
					wholeLayerData[floor] = (short[][]) Array.newInstance(
							short.class, is);
					index += 2;
					for (j = 0; j < imgNums; j++) {
						short imgId = Pub.bytesToShort(data, index);
						index += 2;
						wholeLayerData[floor][j][0] = imgId;
						short x = Pub.bytesToShort(data, index);
						index += 2;
						wholeLayerData[floor][j][1] = x;
						short y = Pub.bytesToShort(data, index);
						index += 2;
						wholeLayerData[floor][j][2] = y;
					}
				}
			}
			// Runs after the cells and layers are parsed, because the prerender in paintBefore
			// draws both.
			AStar.init(mapByteData, circleMax_w, circleMax_h);
			paintBefore();

			// Prints the flag grid; the start position is the top-left pixel of the last
			// mapStartPos cell in row-major order.
			for (i = 0; i < circleMax_h; i++) {
				System.out.println();
				for (j = 0; j < circleMax_w; j++) {
					int sx = circleMax_w * i + j;
					System.out.print(mapByteData[sx * 3 + 2]);
					System.out.print("");
					if (mapByteData[sx * 3 + 2] == MapEngine.mapStartPos) {
						start_x = (short) (circle_w * j);
						start_y = (short) (circle_h * i);
					}
				}
			}
			System.out.println();

			if (Game.gamecom != null) {
				Game.gamecom.doInitMap(mapByteData);
			}
			if (add) {
				initMapPlayer(add);
			}

		} else {
			// A missing file leaves the previous map's data in place.
			Pub.println("没有地图数据");
		}
	}

	/**
	 * Requires the layer section to have been loaded. With all false, only doors are created and
	 * appended to the existing vectors, while the other entries are skipped.
	 */
	public void initMapPlayer(boolean all) {
		if (wholeLayerData[0] != null) {
			int i;
			if (all) {
				player = new Vector();
				door = new Vector();
			}
			int setType[] = newType;
			if (GameControlCom.gameId.equals("04")) {
				setType = oldType;
			} else if (GameControlCom.gameId.equals("07")) {
				setType = newType1;
			}
			for (i = 0; i < wholeLayerData[0].length; i++) {
				int ids = wholeLayerData[0][i][0];
				Figure fig = new Figure();
				System.out.println("怪物数据ID-- " + ids + "     "
						+ wholeLayerData[0][i][1] + "   "
						+ wholeLayerData[0][i][2]);
				if (ids >= setType[0] && ids < setType[1]) {
					if (!all) {
						continue;
					}
					fig = Manage.setMapDataToFigure(fig,
							Manage.getMapDataToFigure(ids));
					Pub.setByteData(fig.data_byte, Figure.byte_type,
							(byte) 2);
					Pub.setByteData(fig.data_byte, Figure.byte_walkMode,
							(byte) 0);
					Pub.setShortData(fig.data_short,
							Figure.short_liveForTime, (short) -1);
				} else if (ids >= setType[2] && ids < setType[3]) {
					Pub.setByteData(fig.data_byte, Figure.byte_type,
							(byte) 11);
					Pub.setShortData(fig.data_short, Figure.short_posType,
							(short) 0);
					setInitFigure(fig, wholeLayerData[0][i][1],
							wholeLayerData[0][i][2]);
					Pub.setIntData(fig.data_int, Figure.int_id, ids);
					Pub.setShortData(fig.data_short, Figure.short_mapId,
							(short) id);
					player.addElement(fig);
					door.addElement(fig);
					continue;
				} else if (ids >= setType[4]) {
					if (!all) {
						continue;
					}
					fig = Manage.setMapDataToFigure(fig,
							Manage.getMapDataToFigure(ids));
					if (fig == null) {
						continue;
					}
					Pub.setByteData(fig.data_byte, Figure.byte_walkMode,
							(byte) 3);
					Pub.setByteData(fig.data_byte, Figure.byte_type,
							(byte) 3);
				} else {
					continue;
				}
				setInitFigure(fig, wholeLayerData[0][i][1],
						wholeLayerData[0][i][2]);
				// A unique id per entry: ids 5003 at index 7 gives 5003007.
				Pub
						.setIntData(fig.data_int, Figure.int_id, ids * 1000 + i);
				Pub.setShortData(fig.data_short, Figure.short_mapId,
						(short) id);
				player.addElement(fig);
			}
		}
	}

	/**
	 * x is the left edge and y the bottom: a figure 32 wide placed at x 100 gets ax 116. The
	 * resulting position is stored as the old position too.
	 */
	public void setInitFigure(Figure fig, int x, int y) {
		fig.init();
		if (Pub.getByteData(fig.data_byte, Figure.byte_type) != 11) {
			fig = Manage.initFigure(fig);
		}
		fig.setAx(fig.getWidth() / 2 + x);
		fig.setAy(y);
		Pub.setIntData(fig.data_int, Figure.int_oldX, fig.getAx());
		Pub.setIntData(fig.data_int, Figure.int_oldY, fig.getAy());
	}

	/**
	 * Sets a fixed offset and clears both deltas. If a camera is set and the map exceeds the view,
	 * setOffXY overwrites ox/oy on the next paint.
	 */
	public void setCameraXY(int x, int y) {
		rdx = 0;
		rdy = 0;
		dx = 0;
		dy = 0;
		ox = x;
		oy = y;
	}

	/**
	 * Clamps the pending scroll so the view stays inside the map. With width 640, view 240, ox 300
	 * and x 150, the total 690 reaches the edge, so rdx = 640 - 300 - 0 - 240 = 100.
	 */
	public void setMoveScene(int x, int y) {
		rdx = x;
		rdy = y;
		if (((dx + x + ox) < 0)) {
			rdx = -dx - ox;
		} else if ((dx + ox + x + Windows.width) >= width) {
			rdx = width - ox - (dx) - Windows.width;
		}

		if (((dy + y + oy) < 0)) {
			rdy = -dy - oy;
		} else if ((dy + oy + y + Windows.height) >= height) {
			rdy = height - oy - (dy) - Windows.height;
		}
	}

	/**
	 * Returns the flag byte under the cross point, or 1 when the point is past the right or bottom
	 * edge; negative coordinates are not checked.
	 */
	public int getEvent(Figure figure) {
		int x = figure.getCrossX();
		int y = figure.getCrossY();
		int ey = 1;
		if (x / circle_w >= circleMax_w || y / circle_h >= circleMax_h) {
			return ey;
		}
		ey = (mapByteData[(((y / circle_h) * circleMax_w) + (x / circle_w)) * 3 + 2]);
		return ey;
	}

	/**
	 * Commits the pending scroll into dx/dy and clamps dx/dy alone to the map size minus the
	 * window, then clears the pending values.
	 */
	public void renewMoveScene() {
		dx += rdx;
		dy += rdy;

		if (dx < 0) {
			dx = 0;
		} else if ((dx + Windows.width) >= width) {
			dx = width - Windows.width;
		}
		if (dy < 0) {
			dy = 0;
		} else if ((dy + Windows.height) >= height) {
			dy = height - Windows.height;
		}
		rdx = 0;
		rdy = 0;
	}
}
