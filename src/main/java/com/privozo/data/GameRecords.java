/*
 * Saves and restores game state in record stores through JFile: a small index string lists five
 * save slots, each with a map id and save time, and each slot also has one binary blob.
 * setCommData and its nested-array helpers flatten a CommData into count-prefixed fields, and
 * getCommData reads them back in the same order. setOneFigure and getOneFigure wrap those blocks
 * for a figure with its buffs, skills, animals, weapons, AI lists and backups. saveRecord and
 * readRecord combine game-wide data, live figures and figures on other maps into one blob, which
 * may be zipped; when GameControlCom.record declines a slot, the work goes to it instead. Decoding
 * passes its read offset through the static oneFigure field, so each decode call must be followed
 * by reading that field before the next one.
 */
package com.privozo.data;

import com.privozo.engine.Player;
import com.privozo.engine.SpriteX;
import com.privozo.engine.motionwelder.MPlayer;
import com.privozo.engine.motionwelder.MSpriteData;
import com.privozo.game.Game;
import com.privozo.game.Windows;
import com.privozo.game.com.GameControlCom;
import com.privozo.util.JFile;
import com.privozo.util.Pub;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.Vector;

public class GameRecords {
	/**
	 * Five save slots, each holding the map id text and the save-time text for that slot; a null
	 * first entry marks an empty slot. The array is indexed by record id, so saveRecord and
	 * delRecord expect 0 to 4.
	 */
	public static String[][] curSaves = new String[5][2];
	public static byte[] pos = { 7, 7, 7, 8 };
	/**
	 * Shared read cursor: getCommData and getOneFigure leave the offset just past what they
	 * decoded here, and every caller copies it into its own index before the next decode call.
	 */
	public static int oneFigure = 0;
	public static int tnums = 0;

	/**
	 * Writes the slot index under "kg_" plus gameId as one string of entries, each
	 * "first/second|". An empty slot is written as placeholder text and "1", so after
	 * getFirstRecord it comes back as that text rather than null.
	 */
	public static void saveFirstRecord() {
		if (curSaves == null) {
			return;
		}
		StringBuffer temp = new StringBuffer();
		for (int i = 0; i < curSaves.length; i++) {
			if (curSaves[i][0] != null) {
				temp.append(curSaves[i][0]);
			} else {
				temp.append("无记录");
			}
			temp.append("/");
			if (curSaves[i][0] != null) {
				temp.append(curSaves[i][1]);
			} else {
				temp.append("1");
			}
			temp.append("|");
		}
		JFile.addUTF_RMSStore("kg_" + GameControlCom.gameId, temp.toString());
	}

	/**
	 * Loads the slot index written by saveFirstRecord; when nothing is stored, the slots keep
	 * their current values. Each entry is cut at its first "/", which matters because the time
	 * part from getTime holds slashes itself: "mapId/HH:mm  yyyy/MM/dd" splits into the map id and
	 * the whole time text.
	 */
	public static void getFirstRecord() {
		String temp = JFile.getUTF_RMSStore("kg_" + GameControlCom.gameId);
		if (temp == null) {
			return;
		}
		String[] one = Pub.split(temp, "|");
		for (int i = 0; i < one.length; i++) {
			curSaves[i][0] = one[i].substring(0, one[i].indexOf("/"));
			curSaves[i][1] = one[i].substring(one[i].indexOf("/") + 1);
		}
	}

	/**
	 * Clears one slot, rewrites the index, then drops the slot's data store. The data key is "kg"
	 * + gameId + "x" + index, the one saveRecord writes, while the index lives under the separate
	 * "kg_" key.
	 */
	public static void delRecord(int index) {
		curSaves[index][0] = null;
		curSaves[index][1] = null;
		saveFirstRecord();
		JFile.delete_RMSStore("kg" + GameControlCom.gameId + "x" + index);
	}

	/**
	 * Returns a new array with val after src. When src is null, val itself is returned, not a
	 * copy, so the first piece of every chain built from null is the caller's own array. val must
	 * not be null.
	 */
	public static byte[] addByte(byte[] src, byte[] val) {
		byte[] result;
		if (src != null) {
			int len = src.length;
			result = new byte[len + val.length];
			if (src != null) {
				System.arraycopy(src, 0, result, 0, len);
			}
			System.arraycopy(val, 0, result, len, val.length);
		} else {
			result = val;
		}
		return result;
	}

	// Reads the big-endian int stored in the given 4-byte slot.
	public static int getIndex(byte[] data, int index) {
		int result;
		// Returns 0 when data is null or too short for the slot: slot 1 needs 8 bytes and reads
		// data[4..7]. Each byte is masked with 0xff (& binds tighter than |), so a byte of -1 adds
		// 255 instead of sign-extending; bytes {0,0,1,2} give 258.
		if ((data == null) || (data.length < index * 4 + 4)) {
			result = 0;
		} else {
			result = 0;
			for (int i = index * 4; i < index * 4 + 4; i++) {
				int shifted = result << 8;
				result = shifted | data[i] & 0xff;
			}
		}
		return result;
	}

	/**
	 * Formats the current local time as "HH:mm  yyyy/MM/dd" from Calendar fields 11 (hour of day),
	 * 12 (minute), 1 (year), 2 (zero-based month, hence the +1) and 5 (day of month). Each part
	 * below 10 gets a leading zero, so hour 9 and minute 5 give "09:05".
	 */
	public static String getTime() {
		TimeZone zone = TimeZone.getDefault();
		Calendar calendar = Calendar.getInstance(zone);
		String h;
		if (calendar.get(11) < 10) {
			h = "0" + calendar.get(11);
		} else {
			h = "" + calendar.get(11);
		}
		String s;
		if (calendar.get(12) < 10) {
			s = "0" + calendar.get(12);
		} else {
			s = "" + calendar.get(12);
		}
		String time = new StringBuilder(String.valueOf(h)).append(":")
				.append(s).toString();
		String strYear = String.valueOf(calendar.get(1));
		String strMonth = String.valueOf(calendar.get(2) + 1);
		String strDate = String.valueOf(calendar.get(5));
		if (calendar.get(2) + 1 < 10)
			strMonth = "0" + (calendar.get(2) + 1);
		if (calendar.get(5) < 10)
			strDate = "0" + calendar.get(5);
		return new StringBuilder(String.valueOf(time)).append("  ")
				.append(strYear).append("/").append(strMonth).append("/")
				.append(strDate).toString();
	}

	/**
	 * Flattens a CommData into one byte array in the order getCommData reads it: the byte, short,
	 * int, long and string arrays, each as a two-byte count followed by its items, then the three
	 * nested arrays. A null flat array is written as a zero count and reads back as an empty
	 * array; a null nested array reads back as null.
	 */
	public static byte[] setCommData(CommData comData) {
		Vector data = new Vector();
		if (comData.dat_byte != null) {
			data.addElement(Pub.getShorts(comData.dat_byte.length));
			data.addElement(comData.dat_byte);
		} else {
			data.addElement(Pub.getShorts(0));
		}
		int i;
		if (comData.dat_short != null) {
			data.addElement(Pub.getShorts(comData.dat_short.length));
			for (i = 0; i < comData.dat_short.length; ++i)
				data.addElement(Pub.getShorts(comData.dat_short[i]));
		} else {
			data.addElement(Pub.getShorts(0));
		}
		if (comData.dat_int != null) {
			data.addElement(Pub.getShorts(comData.dat_int.length));
			for (i = 0; i < comData.dat_int.length; ++i)
				data.addElement(Pub.getBytes(comData.dat_int[i]));
		} else {
			data.addElement(Pub.getShorts(0));
		}
		if (comData.dat_long != null) {
			data.addElement(Pub.getShorts(comData.dat_long.length));
			for (i = 0; i < comData.dat_long.length; ++i)
				data.addElement(Pub.getLongBytes(comData.dat_long[i]));
		} else {
			data.addElement(Pub.getShorts(0));
		}
		byte[] sd;
		// Each string is its encoded bytes behind a two-byte length. When encodeUTF gives null,
		// only a zero length is written, and the reader leaves that entry null.
		if (comData.dat_string != null) {
			data.addElement(Pub.getShorts(comData.dat_string.length));
			for (i = 0; i < comData.dat_string.length; ++i) {
				sd = Pub.encodeUTF(comData.dat_string[i]);
				if (sd == null) {
					data.addElement(Pub.getShorts(0));
				} else {
					data.addElement(Pub.getShorts(sd.length));
					data.addElement(sd);
				}
			}
		} else {
			data.addElement(Pub.getShorts(0));
		}

		// The nested arrays are self-describing blocks from the helpers below, which write a
		// single zero count for an empty outer array as well as for null.
		if (comData.data_bytes != null) {
			data.addElement(setBytesToByte(comData.data_bytes));
		} else {
			data.addElement(Pub.getShorts(0));
		}

		if (comData.data_shorts != null) {
			data.addElement(setShortsToByte(comData.data_shorts));
		} else {
			data.addElement(Pub.getShorts(0));
		}

		if (comData.data_ints != null) {
			data.addElement(setIntsToByte(comData.data_ints));
		} else {
			data.addElement(Pub.getShorts(0));
		}
		// Joins the pieces in order; the Vector always holds at least one piece per section, so da
		// is never null on return.
		byte[] da = null;
		for (int i2 = 0; i2 < data.size(); ++i2) {
			da = addByte(da, (byte[]) data.elementAt(i2));
		}
		return da;
	}

	/**
	 * Writes the outer count, then for each row a two-byte length and the bytes; a null row gets
	 * length 0. The count is prepended after the loop, once src is known to be non-empty. Example:
	 * {{5,6},null} gives count 2, length 2, bytes 5 and 6, then length 0, for eight bytes in all.
	 */
	private static byte[] setBytesToByte(byte[][] temp) {
		byte[] src = null;
		for (int i = 0; i < temp.length; i++) {
			if (temp[i] == null) {
				src = addByte(src, Pub.getShorts(0));
			} else {
				src = addByte(src, Pub.getShorts(temp[i].length));
				src = addByte(src, temp[i]);
			}
		}
		if (src == null) {
			src = Pub.getShorts(0);
		} else {
			src = addByte(Pub.getShorts(temp.length), src);
		}
		return src;
	}

	/**
	 * Same layout as setBytesToByte, but each row's length field counts bytes, two per short,
	 * which is why getCommData divides it by 2. Example: {{1,2},null} gives count 2, length 4, the
	 * two shorts, then length 0, for ten bytes.
	 */
	private static byte[] setShortsToByte(short[][] temp) {
		byte[] src = null;
		for (int i = 0; i < temp.length; i++) {
			if (temp[i] == null) {
				src = addByte(src, Pub.getShorts(0));
			} else {
				src = addByte(src, Pub.getShorts(temp[i].length * 2));
				for (int k = 0; k < temp[i].length; k++) {
					src = addByte(src, Pub.getShorts(temp[i][k]));
				}
			}
		}
		if (src == null) {
			src = Pub.getShorts(0);
		} else {
			src = addByte(Pub.getShorts(temp.length), src);
		}
		return src;
	}

	/**
	 * Like setShortsToByte with four bytes per int: a row of three ints carries length 12 and
	 * reads back as 12 / 4 = 3 ints.
	 */
	private static byte[] setIntsToByte(int[][] temp) {
		byte[] src = null;
		for (int i = 0; i < temp.length; i++) {
			if (temp[i] == null) {
				src = addByte(src, Pub.getShorts(0));
			} else {
				src = addByte(src, Pub.getShorts(temp[i].length * 4));
				for (int k = 0; k < temp[i].length; k++) {
					src = addByte(src, Pub.getBytes(temp[i][k]));
				}
			}
		}
		if (src == null) {
			src = Pub.getShorts(0);
		} else {
			src = addByte(Pub.getShorts(temp.length), src);
		}
		return src;
	}

	/**
	 * Serialises one figure: its own and its player's CommData, then buffs (each with its animal
	 * players), skills, animals, weapons (each with the weapon's player), the ai and readyAi rows,
	 * hatred pairs, move pairs and the three backup arrays. The order and count prefixes must stay
	 * in step with getOneFigure. bakByte, bakShort and bakInt are read without a null check, so
	 * they must be set.
	 */
	public static byte[] setOneFigure(Figure figure) {
		Vector data = new Vector();
		data.addElement(setCommData(figure.comData));
		data.addElement(setCommData(figure.player.comData));
		int i;
		int k;
		if (figure.myBuff == null) {
			data.addElement(Pub.getShorts(0));
		} else {
			Buff buff1;
			int max;
			data.addElement(Pub.getShorts(figure.myBuff.size()));
			for (i = 0; i < figure.myBuff.size(); i++) {
				buff1 = (Buff) figure.myBuff.elementAt(i);
				data.addElement(setCommData(buff1.comData));
				max = 0;
				// A buff with no animal list writes count 0, and the inner loop then runs zero
				// times.
				if (buff1.animails != null) {
					data.addElement(Pub.getShorts(buff1.animails.size()));
					max = buff1.animails.size();
				} else {
					data.addElement(Pub.getShorts(0));
				}
				for (k = 0; k < max; k++) {
					Player player = (Player) buff1.animails.elementAt(k);
					data.addElement(setCommData(player.comData));
				}
			}
		}
		if (figure.mySkill == null) {
			data.addElement(Pub.getShorts(0));
		} else {
			Skill skill;
			data.addElement(Pub.getShorts(figure.mySkill.size()));
			for (i = 0; i < figure.mySkill.size(); i++) {
				skill = (Skill) figure.mySkill.elementAt(i);
				data.addElement(setCommData(skill.comData));
			}
		}
		if (figure.myAnimal == null) {
			data.addElement(Pub.getShorts(0));
		} else {
			Player player;
			data.addElement(Pub.getShorts(figure.myAnimal.size()));
			for (i = 0; i < figure.myAnimal.size(); i++) {
				player = (Player) figure.myAnimal.elementAt(i);
				data.addElement(setCommData(player.comData));
			}
		}
		if (figure.weapon == null) {
			data.addElement(Pub.getShorts(0));
		} else {
			Weapon weapon;
			data.addElement(Pub.getShorts(figure.weapon.size()));
			for (i = 0; i < figure.weapon.size(); i++) {
				weapon = (Weapon) figure.weapon.elementAt(i);
				data.addElement(setCommData(weapon.comData));
				data.addElement(setCommData(weapon.player.comData));
			}
		}
		if (figure.ai == null) {
			data.addElement(Pub.getShorts(0));
		} else {
			short[] da;
			data.addElement(Pub.getShorts(figure.ai.size()));
			for (i = 0; i < figure.ai.size(); i++) {
				da = (short[]) figure.ai.elementAt(i);
				data.addElement(Pub.getShorts(da.length));
				// Each ai row is its length followed by every value; getOneFigure reads each value
				// back with Pub.getInt, four bytes apiece, into an int[] row.
				for (k = 0; k < da.length; k++) {
					data.addElement(Pub.getBytes(da[k]));
				}
			}
		}
		if (figure.readyAi == null) {
			data.addElement(Pub.getShorts(0));
		} else {
			short[] da;
			data.addElement(Pub.getShorts(figure.readyAi.size()));
			for (i = 0; i < figure.readyAi.size(); i++) {
				da = (short[]) figure.readyAi.elementAt(i);
				data.addElement(Pub.getShorts(da.length));
				for (k = 0; k < da.length; k++) {
					data.addElement(Pub.getBytes(da[k]));
				}
			}
		}
		if (figure.hatredList == null) {
			data.addElement(Pub.getShorts(0));
		} else {
			int[] temp;
			data.addElement(Pub.getShorts(figure.hatredList.size()));
			for (i = 0; i < figure.hatredList.size(); i++) {
				temp = (int[]) figure.hatredList.elementAt(i);
				// Each hatred entry contributes only its first two ints.
				data.addElement(Pub.getBytes(temp[0]));
				data.addElement(Pub.getBytes(temp[1]));
			}
		}
		if (figure.move == null) {
			data.addElement(Pub.getShorts(0));
		} else {
			byte[] temp;
			data.addElement(Pub.getShorts(figure.move.size()));
			// Moves are packed as two bytes each after the count, with nothing more when the list
			// is empty; the reader skips count * 2 bytes, so an empty list costs only the count.
			if (figure.move.size() > 0) {
				temp = new byte[figure.move.size() * 2];
				for (i = 0; i < figure.move.size(); i++) {
					byte[] t = (byte[]) figure.move.elementAt(i);
					temp[(i * 2)] = t[0];
					temp[(i * 2 + 1)] = t[1];
				}
				data.addElement(temp);
			}
		}
		data.addElement(Pub.getShorts(figure.bakByte.length));
		data.addElement(figure.bakByte);

		data.addElement(Pub.getShorts(figure.bakShort.length));
		for (i = 0; i < figure.bakShort.length; i++) {
			data.addElement(Pub.getShorts(figure.bakShort[i]));
		}

		data.addElement(Pub.getShorts(figure.bakInt.length));
		for (i = 0; i < figure.bakInt.length; i++) {
			data.addElement(Pub.getBytes(figure.bakInt[i]));
		}

		byte[] da = null;
		for (i = 0; i < data.size(); ++i) {
			da = addByte(da, (byte[]) data.elementAt(i));
		}
		return da;
	}

	// Decodes one CommData block; the offset after it is left in oneFigure.
	public static CommData getCommData(byte[] data, int index) {
		CommData commData = new CommData();
		// Reads fields in setCommData's order, and each count is a signed two-byte value. A zero
		// count yields an empty flat array but leaves a nested array null.
		short max = Pub.bytesToShort(data, index);
		index += 2;
		int i;
		if (max > 0) {
			commData.dat_byte = new byte[max];
			System.arraycopy(data, index, commData.dat_byte, 0, max);
			index += max;
		} else {
			commData.dat_byte = new byte[max];
		}
		max = Pub.bytesToShort(data, index);
		index += 2;
		commData.dat_short = new short[max];
		for (i = 0; i < max; i++) {
			commData.dat_short[i] = Pub.bytesToShort(data, index);
			index += 2;
		}
		max = Pub.bytesToShort(data, index);
		index += 2;
		commData.dat_int = new int[max];
		for (i = 0; i < max; ++i) {
			commData.dat_int[i] = Pub.getInt(data, index);
			index += 4;
		}
		max = Pub.bytesToShort(data, index);
		index += 2;
		commData.dat_long = new long[max];
		for (i = 0; i < max; ++i) {
			commData.dat_long[i] = Pub.getLong(data, index);
			index += 8;
		}
		max = Pub.bytesToShort(data, index);
		index += 2;
		commData.dat_string = new String[max];
		for (i = 0; i < max; ++i) {
			int length = Pub.bytesToShort(data, index);
			index += 2;
			// A zero-length string is left null; this is how a string that setCommData wrote with
			// length 0 comes back.
			if (length > 0) {
				commData.dat_string[i] = Pub.dencodeUTF(data, index,
						length);
				index += length;
			}
		}

		max = Pub.bytesToShort(data, index);
		index += 2;
		// A zero outer count leaves data_bytes null; a row with length 0 stays null inside the
		// array.
		if (max != 0) {
			commData.data_bytes = new byte[max][];
			for (i = 0; i < max; i++) {
				int len = Pub.bytesToShort(data, index);
				index += 2;
				if (len > 0) {
					commData.data_bytes[i] = new byte[len];
					System.arraycopy(data, index, commData.data_bytes[i], 0,
							len);
					index += len;
				}
			}
		}

		max = Pub.bytesToShort(data, index);
		index += 2;
		if (max != 0) {
			commData.data_shorts = new short[max][];
			for (i = 0; i < max; i++) {
				int len = Pub.bytesToShort(data, index);
				index += 2;
				if (len > 0) {
					// The stored length is in bytes, so a row of length 4 holds two shorts.
					commData.data_shorts[i] = new short[len / 2];
					for (int k = 0; k < len / 2; k++) {
						commData.data_shorts[i][k] = Pub.bytesToShort(
								data, index);
						index += 2;
					}
				}
			}
		}

		max = Pub.bytesToShort(data, index);
		index += 2;
		if (max != 0) {
			commData.data_ints = new int[max][];
			for (i = 0; i < max; i++) {
				int len = Pub.bytesToShort(data, index);
				index += 2;
				if (len > 0) {
					commData.data_ints[i] = new int[len / 4];
					for (int k = 0; k < len / 4; k++) {
						commData.data_ints[i][k] = Pub.bytesToInt(data,
								index);
						index += 4;
					}
				}
			}
		}
		// Publishes the end offset for the caller; the return value carries only the data.
		oneFigure = index;
		return commData;
	}

	/**
	 * Rebuilds a figure from the layout setOneFigure writes, starting at index, and leaves the end
	 * offset in oneFigure. Every nested decode is followed by index = oneFigure, which keeps the
	 * reader aligned with the writer's order.
	 */
	public static Figure getOneFigure(byte[] data, int index, boolean me) {
		Figure figure = new Figure();
		figure.comData = getCommData(data, index);
		figure.reset();
		index = oneFigure;
		// init runs on the freshly decoded figure; visible and liveForTime are read before it and
		// written back after it, so the saved values stand whatever init sets.
		byte visible = Pub.getByteData(figure.data_byte, Figure.byte_visible);
		short liveForTime = Pub.getShortData(figure.data_short, Figure.short_liveForTime);
		figure.init();
		Pub.setByteData(figure.data_byte, Figure.byte_visible, visible);
		Pub.setShortData(figure.data_short, Figure.short_liveForTime, liveForTime);
		figure.player.comData = getCommData(data, index);
		figure.player.reset();
		index = oneFigure;
		int max = Pub.bytesToShort(data, index);
		index += 2;
		figure.myBuff = new Vector();
		int j;
		for (j = 0; j < max; ++j) {
			Buff buff = new Buff();
			buff.comData = getCommData(data, index);
			buff.reset();
			index = oneFigure;
			int max1 = Pub.bytesToShort(data, index);
			index += 2;
			for (int k = 0; k < max1; ++k) {
				// Each buff animal is decoded twice. A plain Player first exposes short slot 5 as
				// the id, and Player.getNewPlayer builds the object for that id. The same CommData
				// is then attached and reset again before init with the figure and short slot 0.
				Player player = new Player();
				CommData pcmd = getCommData(data, index);
				player.comData = pcmd;
				player.reset();
				short pid = Pub.getShortData(player.data_short, 5);
				player = Player.getNewPlayer(pid);
				player.comData = pcmd;
				player.reset();
				player.init(figure, Pub.getShortData(player.comData.dat_short, 0));
				// Byte slot 12 is set to 1 for every buff animal; the myAnimal entries below do
				// not get this.
				Pub.setByteData(player.data_byte, 12, (byte) 1);
				index = oneFigure;
				if (buff.animails == null) {
					buff.animails = new Vector();
				}
				buff.animails.addElement(player);
			}

			figure.myBuff.addElement(buff);
		}

		max = Pub.bytesToShort(data, index);
		index += 2;
		figure.mySkill = new Vector();
		for (j = 0; j < max; ++j) {
			Skill skill2 = new Skill();
			skill2.comData = getCommData(data, index);
			skill2.reset();
			index = oneFigure;
			figure.mySkill.addElement(skill2);
		}

		max = Pub.bytesToShort(data, index);
		index += 2;
		figure.myAnimal = new Vector();
		for (j = 0; j < max; ++j) {
			Player player = new Player();
			CommData pcmd = getCommData(data, index);
			player.comData = pcmd;
			player.reset();
			short pid = Pub.getShortData(player.data_short, 5);
			// The sprite class is chosen from Manage.getIndexData: a first value of -1 builds a
			// SpriteX over SpriteData, and any other value an MPlayer over MSpriteData.
			if (Manage.getIndexData(pid, 0)[0] == -1)
				player = new SpriteX((SpriteData) Manage.getSpriteData(pid));
			else {
				player = new MPlayer((MSpriteData) Manage.getSpriteData(pid));
			}
			player.comData = pcmd;
			player.reset();
			player.init(figure, Pub.getShortData(player.comData.dat_short, 0));
			index = oneFigure;
			figure.myAnimal.addElement(player);
		}

		max = Pub.bytesToShort(data, index);
		index += 2;
		figure.weapon = new Vector();
		for (j = 0; j < max; ++j) {
			Weapon weapon = new Weapon();
			weapon.comData = getCommData(data, index);
			weapon.reset();
			// The offset past the weapon's own block is copied to a local before rePlayerInit, so
			// the weapon's player is decoded from that saved position; index then takes the offset
			// past the player.
			int oneFigure = GameRecords.oneFigure;
			weapon.rePlayerInit();
			weapon.player.comData = getCommData(data, oneFigure);
			weapon.player.reset();
			index = GameRecords.oneFigure;
			figure.weapon.addElement(weapon);
		}

		max = Pub.bytesToShort(data, index);
		figure.ai = new Vector();
		index += 2;
		for (j = 0; j < max; ++j) {
			// Each row is a length followed by that many four-byte ints.
			int len = Pub.bytesToShort(data, index);
			index += 2;
			int[] temp = new int[len];
			for (int k = 0; k < len; k++) {
				temp[k] = Pub.getInt(data, index);
				index += 4;
			}
			figure.ai.addElement(temp);
		}

		max = Pub.bytesToShort(data, index);
		figure.readyAi = new Vector();
		index += 2;
		for (j = 0; j < max; ++j) {
			int len = Pub.bytesToShort(data, index);
			index += 2;
			int[] temp = new int[len];
			for (int k = 0; k < len; k++) {
				temp[k] = Pub.getInt(data, index);
				index += 4;
			}
			figure.readyAi.addElement(temp);
		}

		max = Pub.bytesToShort(data, index);
		index += 2;
		figure.hatredList = new Vector();
		for (j = 0; j < max; ++j) {
			int[] temp = new int[2];
			temp[0] = Pub.getInt(data, index);
			index += 4;
			temp[1] = Pub.getInt(data, index);
			index += 4;
			figure.hatredList.addElement(temp);
		}

		max = Pub.bytesToShort(data, index);
		figure.move = new Vector();
		index += 2;
		// Move pairs are read relative to index, and the cursor is advanced once afterwards by max
		// * 2; three moves, for example, take six bytes.
		for (j = 0; j < max; ++j) {
			figure.move.addElement(new byte[] { data[(j * 2 + index)],
					data[(j * 2 + index + 1)] });
		}

		index += max * 2;
		max = Pub.bytesToShort(data, index);
		index += 2;
		figure.bakByte = new byte[max];
		System.arraycopy(data, index, figure.bakByte, 0, max);
		index += max;
		max = Pub.bytesToShort(data, index);
		index += 2;
		figure.bakShort = new short[max];
		for (int i = 0; i < max; i++) {
			figure.bakShort[i] = Pub.bytesToShort(data, index);
			index += 2;
		}
		max = Pub.bytesToShort(data, index);
		index += 2;
		figure.bakInt = new int[max];
		for (int i = 0; i < max; i++) {
			figure.bakInt[i] = Pub.getInt(data, index);
			index += 4;
		}
		oneFigure = index;
		return figure;
	}

	/**
	 * Lets GameControlCom.record save on exit with a null game; does nothing when no record
	 * handler is set.
	 */
	public static void ExitSaveRecord() {
		if (GameControlCom.record != null) {
			GameControlCom.record.saveRecord(null);
		}
	}

	/**
	 * Writes save slot recordID (0 to 4, the curSaves range) locally when there is no record
	 * handler or when jumpMySave accepts the slot; otherwise the handler's saveRecord receives the
	 * game. The layout is: map id, game CommData, tasks, goods[0], myGoods, autoDo rows, the two
	 * event arrays, the live figure count and figures, then figures on other maps.
	 * readRecord(Game, byte[]) reads the same order.
	 */
	public static void saveRecord(Game game, int recordID) {
		if ((GameControlCom.record == null)
				|| (GameControlCom.record.jumpMySave(recordID))) {
			Vector data = new Vector();
			data.addElement(Pub.getShorts(Game.map.id));
			data.addElement(setCommData(Game.gameData));
			int i;
			if ((Manage.myTask == null) || (Manage.myTask.size() <= 0)) {
				data.addElement(Pub.getShorts(0));
			} else {
				Task_J2me task;
				data.addElement(Pub.getShorts(Manage.myTask.size()));
				for (i = 0; i < Manage.myTask.size(); i++) {
					task = (Task_J2me) Manage.myTask.elementAt(i);
					data.addElement(setCommData(task.comData));
				}
			}

			// A null goods or a null first list is written as count 0; only goods[0] is saved, and
			// readRecord rebuilds goods as a one-list array.
			if ((Manage.goods == null)
					|| ((Manage.goods != null) && (Manage.goods[0] == null))) {
				data.addElement(Pub.getShorts(0));
			} else {
				Equipment equ;
				data.addElement(Pub.getShorts(Manage.goods[0].size()));
				for (int i1 = 0; i1 < Manage.goods[0].size(); i1++) {
					equ = (Equipment) Manage.goods[0].elementAt(i1);
					data.addElement(setCommData(equ.comData));
				}
			}

			if (Manage.myGoods == null) {
				data.addElement(Pub.getShorts(0));
			} else {
				MyGoods equ;
				data.addElement(Pub.getShorts(Manage.myGoods.size()));
				for (int i1 = 0; i1 < Manage.myGoods.size(); i1++) {
					equ = (MyGoods) Manage.myGoods.elementAt(i1);
					data.addElement(setCommData(equ.commdata));
				}
			}

			if (Game.autoDo == null) {
				data.addElement(Pub.getShorts(0));
			} else {
				data.addElement(Pub.getShorts(Game.autoDo.size()));
				for (int i1 = 0; i1 < Game.autoDo.size(); i1++) {
					short[] da = (short[]) Game.autoDo.elementAt(i1);
					data.addElement(Pub.getShorts(da.length));
					for (int j = 0; j < da.length; j++) {
						data.addElement(Pub.getShorts(da[j]));
					}
				}
			}

			// When present, myEvents must hold two arrays; when absent it is written as two zero
			// counts, so the reader always finds both.
			if (Manage.myEvents != null) {
				data.addElement(Pub.getShorts(Manage.myEvents[0].length));
				for (i = 0; i < Manage.myEvents[0].length; i++) {
					data.addElement(Pub.getShorts(Manage.myEvents[0][i]));
				}
				data.addElement(Pub.getShorts(Manage.myEvents[1].length));
				for (i = 0; i < Manage.myEvents[1].length; i++) {
					data.addElement(Pub.getShorts(Manage.myEvents[1][i]));
				}
			} else {
				data.addElement(Pub.getShorts(0));
				data.addElement(Pub.getShorts(0));
			}
			// Count the figures that are alive or will respawn.
			int max = 0;
			Figure figure;
			for (i = 0; i < Game.map.player.size(); i++) {
				figure = (Figure) Game.map.player.elementAt(i);
				// A figure is kept unless its isDead byte is 2 and its refurbish short is -1. This
				// test must match the one in the writing loop below, because the reader relies on
				// this count to know how many figures follow.
				if (Pub.getByteData(figure.data_byte, Figure.byte_isDead) != 2) {
					max++;
				} else if ((Pub.getByteData(figure.data_byte, Figure.byte_isDead) == 2)
						&& (Pub
								.getShortData(figure.data_short, Figure.short_refurbish) != -1)) {
					max++;
				}
			}

			data.addElement(Pub.getShorts(max));

			byte[] temps1 = null;
			for (i = 0; i < data.size(); i++) {
				byte[] part = (byte[]) data.elementAt(i);
				temps1 = addByte(temps1, part);
			}
			for (i = 0; i < Game.map.player.size(); i++) {
				figure = (Figure) Game.map.player.elementAt(i);
				// Logs each figure's id, position type, master id and visibility as it is saved.
				System.out.println("保存人物ID-" + figure.getId() + "   "
						+ Pub.getShortData(figure.data_short, Figure.short_posType) + "  "
						+ Pub.getIntData(figure.data_int, Figure.int_masterId) + "  "
						+ Pub.getByteData(figure.data_byte, Figure.byte_visible));
				if (Pub.getByteData(figure.data_byte, Figure.byte_isDead) != 2)
					data.addElement(setOneFigure(figure));
				else if ((Pub.getByteData(figure.data_byte, Figure.byte_isDead) == 2)
						&& (Pub
								.getShortData(figure.data_short, Figure.short_refurbish) != -1)) {
					data.addElement(setOneFigure(figure));
				}

			}

			// Figures on other maps: the count leaves out the current map's entry, because the
			// loop below does not write it. Each group is its figure count, the map index, then
			// the figures. With entries on maps 0 and 2 and on the current map 3, the count
			// written is 2.
			if ((Game.mapPlayer == null) || (Game.mapPlayer.size() == 0)) {
				data.addElement(Pub.getShorts(0));
			} else {
				Figure fig;
				max = 0;
				Vector v;
				for (i = 0; i < Game.mapPlayer.size(); i++) {
					v = (Vector) Game.mapPlayer.elementAt(i);
					if (v != null) {
						max++;
					}
				}
				if (Game.mapPlayer.elementAt(Game.map.id) != null) {
					data.addElement(Pub.getShorts(max - 1));
				} else {
					data.addElement(Pub.getShorts(max));
				}
				for (i = 0; i < Game.mapPlayer.size(); i++) {
					v = (Vector) Game.mapPlayer.elementAt(i);
					if ((v != null) && (i != Game.map.id)) {
						data.addElement(Pub.getShorts(v.size()));
						data.addElement(Pub.getShorts(i));
						for (int k = 0; k < v.size(); k++) {
							fig = (Figure) v.elementAt(k);
							System.out.println("保存其他地图的ID- "+fig.getId());
							data.addElement(setOneFigure(fig));
						}
					}
				}
			}

			byte[] temps = null;
			for (i = 0; i < data.size(); ++i) {
				byte[] out = (byte[]) data.elementAt(i);
				temps = addByte(temps, out);
			}
			byte[] out;
			// JFile.zip decides whether the blob is compressed; readRecord(Game, int) checks the
			// same flag, so it must not change between saving and loading.
			if (JFile.zip) {
				out = JFile.toZip(temps);
			} else {
				out = temps;
			}
			JFile.add_RMSStore("kg" + GameControlCom.gameId + "x" + recordID,out);
			// The slot records the map id and save time, and the index is rewritten so the new
			// entry persists.
			curSaves[recordID][0] = (Game.map.id + "");
			curSaves[recordID][1] = (getTime());
			saveFirstRecord();
		} else {
			GameControlCom.record.saveRecord(game);
		}
	}

	/**
	 * Builds or reuses a Game and restores it from an uncompressed blob. When game is null and
	 * iptvType is 1, GameControlCom.getThisClass is tried for a platform Game subclass, which gets
	 * the window's frame; otherwise, or if that fails, a plain Game is made, and init runs in both
	 * cases. clearAllData and initGameData run before any decoding, so nothing they set can
	 * overwrite restored values.
	 */
	public static Game readRecord(Game game, byte[] data) {
		if (game == null) {
			Object obj;
			if (GameControlCom.iptvType == 1) {
				obj = GameControlCom.getThisClass("com.iptv.IptvGame");
				if (obj != null) {
					game = (Game) obj;
					game.lastFrame = Windows.getWindow().frame;
				} else
					game = new Game();
			} else {
				game = new Game();
			}
			game.init();
		}
		Game.clearAllData();
		game.initGameData();
		int index = 0;
		int mapId = Pub.bytesToShort(data, index);
		index += 2;
		Game.gameData = getCommData(data, index);
		int i;
		int j = 0;
		index = oneFigure;
		int max = Pub.bytesToShort(data, index);
		index += 2;
		// Tasks, goods and myGoods are each a count followed by that many CommData blocks, and
		// each new object gets reset after its data is attached.
		Manage.myTask = new Vector();
		for (i = 0; i < max; i++) {
			Task_J2me task = new Task_J2me();
			task.comData = getCommData(data, index);
			task.reset();
			index = oneFigure;
			Manage.myTask.addElement(task);
		}

		Manage.goods = new Vector[1];
		Manage.goods[0] = new Vector();
		max = Pub.bytesToShort(data, index);
		index += 2;
		Equipment equ;
		for (i = 0; i < max; i++) {
			equ = new Equipment();
			equ.comData = getCommData(data, index);
			equ.reset();
			index = oneFigure;
			Manage.goods[0].addElement(equ);
		}

		Manage.myGoods = new Vector();
		max = Pub.bytesToShort(data, index);
		index += 2;
		for (i = 0; i < max; i++) {
			MyGoods goods = new MyGoods();
			goods.commdata = getCommData(data, index);
			goods.reset();
			index = oneFigure;
			Manage.myGoods.addElement(goods);
		}

		max = Pub.bytesToShort(data, index);
		short num;
		index += 2;
		Game.autoDo = new Vector();
		for (i = 0; i < max; i++) {
			num = Pub.bytesToShort(data, index);
			index += 2;
			short[] temp = new short[num];
			for (j = 0; j < num; j++) {
				temp[j] = Pub.bytesToShort(data, index);
				index += 2;
			}
			Game.autoDo.addElement(temp);
		}

		// Both event arrays are always read, matching the two counts saveRecord always writes.
		Manage.myEvents = new short[2][];
		num = Pub.bytesToShort(data, index);
		index += 2;
		Manage.myEvents[0] = new short[num];
		for (j = 0; j < num; j++) {
			Manage.myEvents[0][j] = Pub.bytesToShort(data, index);
			index += 2;
		}
		num = Pub.bytesToShort(data, index);
		index += 2;
		Manage.myEvents[1] = new short[num];
		for (j = 0; j < num; j++) {
			Manage.myEvents[1][j] = Pub.bytesToShort(data, index);
			index += 2;
		}
		max = Pub.bytesToShort(data, index);
		index += 2;
		Vector all = new Vector();
		for (i = 0; i < max; i++) {
			// The figure with byte_step 0 that is not a special monster becomes Game.control; if
			// several match, the last one wins.
			Figure fig = getOneFigure(data, index, i == 0);
			index = oneFigure;
			if ((Pub.getByteData(fig.data_byte, Figure.byte_step) == 0)
					&& (Pub.getByteData(fig.data_byte, Figure.byte_isSpecialMonster) < 1)) {
				Game.control = fig;
			}
			all.addElement(fig);
		}
		max = Pub.bytesToShort(data, index);
		index += 2;
		// Each other-map group is read as figure count, map index, then the figures, and the group
		// is stored at that map index.
		for (i = 0; i < max; i++) {
			int max1 = Pub.bytesToShort(data, index);
			index += 2;
			int mid = Pub.bytesToShort(data, index);
			index += 2;
			Vector v = new Vector();
			for (j = 0; j < max1; j++) {
				Figure fig = getOneFigure(data, index, false);
				index = oneFigure;
				v.addElement(fig);
			}
			// mapPlayer is created with 100 null slots when it is absent, so in that case a map
			// index read here must be below 100.
			if (Game.mapPlayer == null) {
				Game.mapPlayer = new Vector();
				for (j = 0; j < 100; j++) {
					Game.mapPlayer.addElement(null);
				}
			}
			Game.mapPlayer.setElementAt(v, mid);
		}

		byte complete;
		// Tasks are sorted into Game.control's lists by byte slot 3: 0 goes to open, 1 to close, 3
		// to finsh; any other value leaves the task only in Manage.myTask.
		for (i = 0; i < Manage.myTask.size(); i++) {
			Task_J2me task = (Task_J2me) Manage.myTask.elementAt(i);
			complete = Pub.getByteData(task.data_byte, 3);
			switch (complete) {
			case 0:
				Game.control.open.addElement(task);
				break;
			case 1:
				Game.control.close.addElement(task);
				break;
			case 3:
				Game.control.finsh.addElement(task);
				break;
			}
		}
		// The current map is built last, once all figures and lists are restored.
		Game.initMapForReadRecord(mapId, all);
		return game;
	}

	/**
	 * Loads slot id from "kg" + gameId + "x" + id, unzipping when JFile.zip is set. If nothing is
	 * stored, game is returned unchanged, possibly null. When a record handler declines the slot,
	 * its readRecord is used instead.
	 */
	public static Game readRecord(Game game, int id) {
		if ((GameControlCom.record == null)
				|| (GameControlCom.record.jumpMySave(id))) {
			byte[] bytes = JFile.get_RMSStoreBytes("kg"
					+ GameControlCom.gameId + "x" + id);
			if (bytes != null) {
				byte[] data;
				if (JFile.zip) {
					data = JFile.unZip(bytes);
				} else {
					data = bytes;
				}
				game = readRecord(game, data);
			}
		} else {
			game = GameControlCom.record.readRecord(game);
		}
		return game;
	}

	/**
	 * Stores the ints as consecutive four-byte values under the given name; readThoseInts reverses
	 * this.
	 */
	public static void saveThoseInts(int[] temp, String name) {
		byte[] bytes = null;
		for (int i = 0; i < temp.length; i++) {
			bytes = Pub.addByte(bytes, Pub.getBytes(temp[i]));
		}
		JFile.add_RMSStore(name, bytes);
	}

	public static int[] readThoseInts(String name) {
		byte[] bytes = JFile.get_RMSStoreBytes(name);
		if (bytes != null) {
			// The count is bytes.length / 4, so trailing bytes short of a full int are ignored: 10
			// bytes give two ints.
			int[] ints = new int[bytes.length / 4];
			for (int i = 0; i < ints.length; i++) {
				ints[i] = Pub.getInt(bytes, i * 4);
			}
			return ints;
		}
		return null;
	}

}
