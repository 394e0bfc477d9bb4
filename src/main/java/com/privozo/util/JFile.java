/*
 * Forwards resource, image, drawing and record-store calls to a JFileCom backend held in jFile, or
 * to iptvFile for record-store calls when GameControlCom.iptvType is 1, and returns null, 0 or
 * true when that backend is unset. It also parses binary game data into Vectors, arrays and
 * CommData records by walking a byte array with a running index: each piece has a 4-byte int or
 * 2-byte short length prefix, and that many bytes are then copied. The zip flag decides whether
 * loaded bytes pass through JZlib first. getStorys, getStorysBackUp and readTask call
 * jFile.loadFile with no null check, so jFile must be set before they run. The config readers
 * share readConfigData, which checks for an even length, checks a CRC for .map files and compares
 * a leading version short.
 */
package com.privozo.util;

import com.privozo.data.CommData;
import com.privozo.data.EventData;
import com.privozo.data.ImageData;
import com.privozo.data.Manage;
import com.privozo.data.TaskData;
import com.privozo.game.Windows;
import com.privozo.game.com.GameControlCom;
import com.privozo.util.com.JFileCom;
import com.privozo.util.zip.JZlib;

import java.io.DataInputStream;
import java.util.Vector;

public class JFile{
	/**
	 * Backend for loading, images, drawing and record-store calls; each forwarding method falls
	 * back to a default value when it is null.
	 */
	public static JFileCom jFile = null;
	/**
	 * Record-store backend used in place of jFile when GameControlCom.iptvType is 1.
	 */
	public static JFileCom iptvFile = null;
	/**
	 * When true, doByteToString, readMultiFileData, toZip and unZip pass bytes through JZlib; when
	 * false they use the raw bytes.
	 */
	public static boolean zip=true;
	public static void addAllRes() {
		if(jFile != null){
			jFile.addAllRes();
		}
	}
	/**
	 * With no backend set this reports true, while getProgress below reports 0.
	 */
	public static boolean addOver() {
		if(jFile != null){
			return jFile.addOver();
		}
		return true;
	}
	public static int getProgress() {
		if(jFile != null){
			return jFile.getProgress();
		}
		return 0;
	}
	/**
	 * Splits the file into 4-byte-length-prefixed story blocks, then splits each block into
	 * 2-byte-length-prefixed entries. An entry tagged 0 holds two shorts and sets the block's slot
	 * id; any other entry becomes an EventData built from the bytes after the tag. Each block's
	 * entry list is stored at the slot of the last id seen in it (0 if none). Returns null when
	 * loadFile returns null.
	 */
	public static Vector getStorys(String filePath) {
		Vector allStroys = new Vector();
		Vector allStroysM = new Vector();
		int i = 0;
		// Prefilling 100 null slots lets setElementAt place blocks by id in any order; an id of
		// 100 or more makes setElementAt throw.
		for (i = 0; i < 100; i++) {
			allStroysM.addElement(null);
		}
		byte[] filecontents = jFile.loadFile(filePath);
		if (filecontents != null) {
			int start = 0;
			while (start < filecontents.length) {				
				// len counts only the payload: a prefix of 5 at start 0 gives payload bytes 4..8,
				// and the next prefix is read at 9.
				final int len = Pub.getInt(filecontents, start);
				final byte[] temp = new byte[len];
				start += 4;
				System.arraycopy(filecontents, start, temp, 0, temp.length);
				allStroys.addElement(temp);
				start += len;
			}	
			byte[] t;
			for (int n = 0; n < allStroys.size(); n++) {
				t = (byte[]) allStroys.elementAt(n);
				start = 0;
				final Vector data = new Vector();
				int curId = 0;
				while (start < t.length) {
					// The entry prefix is 2 bytes and excludes itself, so start moves len + 2, and
					// the payload begins at start + 2.
					int len = Pub.bytesToShort(t, start);
					final byte[] tx = new byte[len];
					System.arraycopy(t, start + 2, tx, 0, tx.length);
					start += len + 2;
					// Tag 0 reads shorts at offsets 1 and 3 of tx, so such an entry needs at least
					// 5 bytes.
					if (tx[0] == 0) {
						short[] ids = new short[2];
						ids[0] = Pub.bytesToShort(tx, 1);
						curId = ids[0];
						ids[1] = Pub.bytesToShort(tx, 3);
						data.addElement(ids);
					} else {
						final EventData eventData = new EventData();
						byte[] talk = new byte[tx.length - 1];
						System.arraycopy(tx, 1, talk, 0, talk.length);
						eventData.set(talk);
						data.addElement(eventData);
					}
				}	
				// If two blocks carry the same last id, the later block overwrites the earlier
				// one's slot.
				allStroysM.setElementAt(data,curId);
			}
				return allStroysM;
		}				
			return null;
	}
	/**
	 * Uses the same two-level split as getStorys but keeps blocks in file order, replacing each
	 * raw block with its decoded entry Vector. Tag 0 gives two shorts, tag 1 UTF text, tags 2 and
	 * 4 short arrays, and tag 3 a {short[], String} pair. Entries with any other tag add nothing.
	 */
	public static Vector getStorysBackUp(String filePath) {
		Vector allStroys = new Vector();
		byte[] filecontents = jFile.loadFile(filePath);
		if (filecontents != null) {
			int start = 0;
			while (start < filecontents.length) {				
				final int len = Pub.getInt(filecontents, start);
				final byte[] temp = new byte[len];
				start += 4;
				System.arraycopy(filecontents, start, temp, 0, temp.length);
				allStroys.addElement(temp);
				start += len;
			}	
			byte[] t;
			for (int n = 0; n < allStroys.size(); n++) {
				t = (byte[]) allStroys.elementAt(n);
				start = 0;
				final Vector data = new Vector();
				while (start < t.length) {
					int len = Pub.bytesToShort(t, start);
					final byte[] tx = new byte[len];
					System.arraycopy(t, start + 2, tx, 0, tx.length);
					start += len + 2;
					if (tx[0] == 0) {
						short[] ids = new short[2];
						ids[0] = Pub.bytesToShort(tx, 1);
						short curId = ids[0];
						ids[1] = Pub.bytesToShort(tx, 3);
						data.addElement(ids);
					} else if (tx[0] == 1) {
						byte[] talk = new byte[tx.length - 1];
						System.arraycopy(tx, 1, talk, 0, talk.length);
						String ta = Pub.dencodeUTF(talk);
						data.addElement(ta);
					} else if (tx[0] == 2) {
						byte[] event = new byte[tx.length - 1];
						System.arraycopy(tx, 1, event, 0, event.length);
						int n1 = 0;
						// Integer division drops an odd trailing byte, so a 5-byte payload yields
						// 2 shorts.
						short[] temper = new short[event.length / 2];
						while (n1 < event.length / 2) {
							temper[n1] = Pub.bytesToShort(event, n1 * 2);
							n1++;
						}
						data.addElement(temper);
					} else if (tx[0] == 4) {
						byte[] event = new byte[tx.length - 1];
						System.arraycopy(tx, 1, event, 0, event.length);
						int n1 = 0;
						short[] temper = new short[event.length / 2];
						while (n1 < event.length / 2) {
							temper[n1] = Pub.bytesToShort(event, n1 * 2);
							n1++;
						}
						data.addElement(temper);
					} else if (tx[0] == 3) {
						// tx[1] is the byte length of the short block, and the text takes the
						// rest: with tx.length 12 and tx[1] = 4, two shorts come from bytes 2..5
						// and the text from bytes 6..11.
						byte[] event = new byte[tx[1]];
						System.arraycopy(tx, 2, event, 0, event.length);
						int n1 = 0;
						short[] temper = new short[event.length / 2];
						while (n1 < event.length / 2) {
							temper[n1] = Pub.bytesToShort(event, n1 * 2);
							System.out.println("temper["+ n1 + "]="+ temper[n1]);
							n1++;
						}
						byte[] stroy = new byte[tx.length - 2 - event.length];
						System.arraycopy(tx, event.length + 2, stroy, 0, stroy.length);
						String mes = Pub.dencodeUTF(stroy);						
						Object[] obj = { temper, mes };
						data.addElement(obj);
					}
				}
				// Element n is read before it is overwritten, so replacing blocks in place does
				// not disturb later iterations.
				allStroys.setElementAt(data, n);
			}
			return allStroys;
		}
		return null;
	}
	/**
	 * Replaces Manage.tasks with a new Vector filled from a 2-byte record count followed by that
	 * many 4-byte-length-prefixed task records. Each TaskData gets its slice through setData, and
	 * its id field is set to its position in the list. When loading fails, Manage.tasks is left as
	 * it was.
	 */
	public static void readTask(String path) {
		byte[] filecontents = jFile.loadFile(path);
		if (filecontents != null) {
			Manage.tasks = new Vector();
			int index = 0;
			int max = Pub.getShort(filecontents, index);
			index += 2;
			for (int i = 0; i < max; i++) {
				int start = index;
				int len = Pub.getInt(filecontents, index);
				index += 4;
				final TaskData task = new TaskData();
				task.setData(filecontents, index, len);
				Pub.setShortData(task.short_data, TaskData.short_dataId,
						(short) (Manage.tasks.size()));
				Manage.tasks.addElement(task);
				// start + 4 equals index here, so the next record begins exactly len bytes after
				// this record's prefix.
				index = start + 4;
				index += len;
			}
		}
	}	
		/**
		 * Loads the file, unzips it when zip is set, and returns its 4-byte-length-prefixed blocks
		 * in order. Returns null when loadFile gives null, and an empty Vector when reading or
		 * splitting throws.
		 */
		public static Vector doByteToString(String filePath){
			Vector filevector=new Vector();
			int i = 0;
			DataInputStream fileinput=null;
			try{
				byte[] filecontents=jFile.loadFile(filePath);
				if(filecontents!=null){
					if(zip){
						filecontents=JZlib.unZip(filecontents);
					}
					Vector v=new Vector();
					int start=0;
					int len;
					byte temp[];
					while(start<filecontents.length){
						len=Pub.getInt(filecontents, start);
						temp=new byte[len];
						start+=4;
						System.arraycopy(filecontents, start, temp, 0, len);						
						v.addElement(temp);
						start+=len;
					}
					filevector=v;
					return filevector;
				}	
				return null;	
			}catch(Exception e){
			}finally{
				if (i != 0) {
					try {
						fileinput.close();
					} catch (Exception ex) {

						ex.printStackTrace();
					}	
				}
			}
			return filevector;
		}
		/**
		 * Each name is a one-byte length followed by that many bytes decoded with Pub.dencodeUTF;
		 * a length byte of 3 yields one name and moves start forward by 4.
		 */
		public static String[] getFileName(byte[] data){
			Vector v=new Vector();
			String name;
			byte[] t;
			int start=0;
			while(start<data.length){
				t=new byte[data[start]];
				start++;
				System.arraycopy(data, start, t, 0, t.length);
				name=Pub.dencodeUTF(t);
				v.addElement(name);
				start+=t.length;
			}
			String[] temp=new String[v.size()];
			v.copyInto(temp);
			return temp;
		}
		/**
		 * Works like doByteToString but first sets Windows.hint to the path. On an exception it
		 * prints the trace and returns the blocks collected so far instead of an empty Vector.
		 * Returns null when loadFile gives null.
		 */
		public static Vector readMultiFileData(String path){		
		    Vector fileVector=new Vector();
		    int index=0;
		    byte[] filecontent = null;
		    Windows.hint = "path=" + path;
		    try {
				filecontent = jFile.loadFile(path);
		    	if(filecontent==null){
		    		fileVector = null;
		    		return null;
		    	}
		    	byte[] filecontents = filecontent;
		    	if(zip){
		    		filecontents=JZlib.unZip(filecontent);
		    	}
		    	while(index<filecontents.length){
		    		int sheetLen=Pub.getInt(filecontents, index);
		    		index+=4;
		    		byte[] fileValue;
		    		fileValue=new byte[sheetLen];
		    		System.arraycopy(filecontents, index, fileValue, 0, sheetLen);
		    		index+=sheetLen;
		    		fileVector.addElement(fileValue);
		    	}
		    } catch (Exception ex) {
		        ex.printStackTrace();
		    }
		    
		    return fileVector;
		}
		/**
		 * A sheet is a 4-byte row count, read with this class's big-endian getInt, followed by one
		 * 4-byte length and that row's bytes per row; getThisRowValue turns each row into one
		 * CommData.
		 */
		public static CommData[] getThisSheetValue(byte[] b){
			int index=0;
			int num = getInt(b, index);
			index += 4;
			CommData[] com1 = new CommData[num];
			for(int i=0;i<com1.length;i++){
				int perRowLen = Pub.getInt(b, index);
				index += 4;
				byte[] perRowValue = new byte[perRowLen];
				System.arraycopy(b, index, perRowValue, 0, perRowLen);
				index += perRowLen;
				com1[i] = getThisRowValue(perRowValue);
			}
			return com1;
		}
		/**
		 * A row is a series of 4-byte-length-prefixed sections in a fixed order: bytes, shorts,
		 * ints, longs, a string list, byte[][], short[][] and int[][]. A length of 0 leaves that
		 * CommData field unset and uses up only the 4-byte prefix.
		 */
		public static CommData getThisRowValue(byte[] b){
			CommData com1 = new CommData();
			int index = 0;
			for(int i=0;i<8;i++){
				int len = Pub.getInt(b, index);
				index += 4;
				switch(i){
				case 0:
					if (len != 0) {
						byte[] bytes = new byte[len];
						System.arraycopy(b, index, bytes, 0, len);
						index += len;
						com1.dat_byte = bytes;
					}
					break;
				case 1:
					if (len != 0) {
						byte[] short_bytes = new byte[len];
						System.arraycopy(b, index, short_bytes, 0, len);
						index += len;
						// len is a byte count, so a len of 6 gives 3 shorts read at offsets 0, 2
						// and 4.
						short[] shorts = new short[len/2];
						for (int bi = 0; bi < short_bytes.length; bi+=2) {
							shorts[bi/2] = Pub.bytesToShort(short_bytes, bi);
						}
						com1.dat_short = shorts;
					}
					break;
				case 2:
					if (len != 0) {
						byte[] int_bytes = new byte[len];
						System.arraycopy(b, index, int_bytes, 0, len);
						index += len;
						// Every 4 bytes make one int; a len of 8 gives 2 ints.
						int[] ints = new int[len/4];
						for (int ii = 0; ii < int_bytes.length; ii+=4) {
							ints[ii/4] = Pub.getInt(int_bytes, ii);
						}
						com1.dat_int = ints;
					}
					break;
				case 3:
					if (len != 0) {
						byte[] long_bytes = new byte[len];
						System.arraycopy(b, index, long_bytes, 0, len);
						index += len;
						long[] longs = new long[len/8];
						for (int li = 0; li < long_bytes.length; li+=8) {
							longs[li/8] = Pub.getLong(long_bytes, li);
						}
						com1.dat_long = longs;
					}
					break;
				case 4:
					if (len != 0) {
						byte[] string_bytes = new byte[len];
						System.arraycopy(b, index, string_bytes, 0, len);
						index += len;
						int si = 0;
						Vector strV = new Vector();
						// The string section is itself a series of 4-byte-length-prefixed UTF
						// entries, read until its bytes run out.
						while (si < string_bytes.length) {
							int perLen = Pub.getInt(string_bytes, si);
							si += 4;
							byte[] perStrBytes = new byte[perLen];
							System.arraycopy(string_bytes, si, perStrBytes, 0, perLen);
							si+=perLen;
							strV.addElement(Pub.dencodeUTF(perStrBytes));
						}
						String[] strs = new String[strV.size()];
						for (int j = 0; j < strs.length; j++) {
							strs[j] = (String)strV.elementAt(j);
						}
						com1.dat_string = strs;
						strV.removeAllElements();
					}
					break;
				case 5:
					if (len != 0) {
						byte[] byte_byte_bytes = new byte[len];
						System.arraycopy(b, index, byte_byte_bytes, 0, len);
						index += len;
						int bbi = 0;
						// Nested sections start with a 4-byte element count; each element then has
						// a 4-byte byte length and its data.
						int nums = Pub.getInt(byte_byte_bytes, bbi);
						byte[][] byte_byte = new byte[nums][];
						bbi+=4;
						for (int j = 0; j < byte_byte.length; j++) {
							int perLen = Pub.getInt(byte_byte_bytes, bbi);
							bbi += 4;
							byte_byte[j] = new byte[perLen];
							for (int k = 0; k < byte_byte[j].length; k++) {
								byte_byte[j][k] = byte_byte_bytes[bbi];
								bbi++;
							}
						}
						com1.data_bytes = byte_byte;
					}
					break;
				case 6:
					if (len != 0) {
						byte[] short_short_bytes = new byte[len];
						System.arraycopy(b, index, short_short_bytes, 0, len);
						index += len;
						int ssi = 0;
						int nums = Pub.getInt(short_short_bytes, ssi);
						short[][] short_short = new short[nums][];
						ssi+=4;
						for (int j = 0; j < short_short.length; j++) {
							int perLen = Pub.getInt(short_short_bytes, ssi);
							ssi += 4;
							// perLen counts bytes, so a perLen of 6 gives 3 shorts and moves ssi
							// forward by 6.
							short_short[j] = new short[perLen/2];
							for (int k = 0; k < short_short[j].length; k++) {
								short_short[j][k] = Pub.bytesToShort(short_short_bytes, ssi);
								ssi+=2;
							}
						}
						com1.data_shorts = short_short;
					}
					break;
				case 7:
					if (len != 0) {
						byte[] int_int_bytes = new byte[len];
						System.arraycopy(b, index, int_int_bytes, 0, len);
						index += len;
						int ssi = 0;
						int nums = Pub.getInt(int_int_bytes, ssi);
						int[][] int_int = new int[nums][];
						ssi+=4;
						for (int j = 0; j < int_int.length; j++) {
							int perLen = Pub.getInt(int_int_bytes, ssi);
							ssi += 4;
							// A perLen of 8 gives 2 ints; ssi moves 4 bytes per value.
							int_int[j] = new int[perLen/4];
							for (int k = 0; k < int_int[j].length; k++) {
								int_int[j][k] = Pub.getInt(int_int_bytes, ssi);
								ssi+=4;
							}
						}
						com1.data_ints = int_int;
					}
					break;
				case 8:
					if (len != 0) {
						byte[] long_long_bytes = new byte[len];
						System.arraycopy(b, index, long_long_bytes, 0, len);
						index += len;
						int ssi = 0;
						int nums = Pub.getInt(long_long_bytes, ssi);
						long[][] long_long = new long[nums][];
						ssi+=4;
						for (int j = 0; j < long_long.length; j++) {
							int perLen = Pub.getInt(long_long_bytes, ssi);
							ssi += 4;
							long_long[j] = new long[perLen / 8];
							for (int k = 0; k < long_long[j].length; k++) {
								long_long[j][k] = Pub.getLong(long_long_bytes, ssi);
								ssi += 8;
							}
						}
						com1.data_longs = long_long;
					}
					break;
				}
			}
			return com1;
		}
	
	public static void buffDrawOver(final MyGraphics g) {
		if (jFile != null) {
			jFile.buffDrawOver(g);
		}
	}

	public static MyGraphics getImageMyGraphics(ImageData img) {
		if (jFile != null) {
			return jFile.getImageMyGraphics(img);
		}
		return null;
	}

	/**
	 * Builds the folder from resId and adds "e" only when both engRes and isEng are set: a resId
	 * of 7 turns "/a.png" into "/m7/a.png", or "/m7e/a.png" in English.
	 */
	public static String changeDir(String path) {
		if (GameControlCom.engRes && GameControlCom.isEng) {
			return "/m" + Pub.resId + "e" + path;
		} else {
			return "/m" + Pub.resId + path;
		}		
	}
	/**
	 * ResIds 1, 2, 3, 10, 11 and 12 share the "/m0" folder and resId 5 uses "/m4"; every other
	 * resId gets its own folder, as in changeDir, with the same "e" rule. A resId of 11 in English
	 * gives "/m0e" + path.
	 */
	public static String changeCommonDir(String path) {
		if (Pub.resId == 3 ||
				Pub.resId == 1 ||
				Pub.resId == 10 ||
				Pub.resId == 2 ||
				Pub.resId == 11 || 
				Pub.resId == 12) {
			if (GameControlCom.engRes && GameControlCom.isEng) {
				return "/m0e" + path;
			} else {
				return "/m0" + path;
			}
		} else if(Pub.resId == 5) {
			if (GameControlCom.engRes && GameControlCom.isEng) {
				return "/m4e" + path;
			} else {
				return "/m4" + path;
			}
		}else {
			if (GameControlCom.engRes && GameControlCom.isEng) {
				return "/m" + Pub.resId + "e" + path;
			} else {							
				return "/m" + Pub.resId + path;
			}
		}
	}

	/**
	 * With zip off, toZip and unZip both return the same array they were given.
	 */
	public static byte[] toZip(byte[] object) {
		if(zip){
			return JZlib.toZip(object);
		}
		return object;
	}

	public static byte[] unZip(byte[] object) {
		if(zip){
			return JZlib.unZip(object);
		}
		return object;
	}
	public static ImageData loadRGBImage(final int color,final int alpha) {
		if (jFile != null) {
			return jFile.loadRGBImage(color,alpha);
		}
		return null;
	}

	public static ImageData loadImage(final String path, MyGraphics g) {
		if (jFile != null) {
			return jFile.loadImage(path, g);
		}
		return null;
	}

	public static ImageData loadImage(final String path) {
		if (jFile != null) {
			return jFile.loadImage(path);
		}
		return null;
	}

	public static ImageData createImage(int w, int h, int color) {
		if (jFile != null) {
			return jFile.createImage(w, h, color);
		}
		return null;
	}

	public static ImageData createImage(byte[] data) {
		if (jFile != null) {
			return jFile.createImage(data);
		}
		return null;
	}

	public static DataInputStream loadFileForStream(final String path) {
		if (jFile != null) {
			return (jFile.loadFileForStream(path));
		}
		return null;
	}
	
	public static byte[] loadFile(final String path) {
		if (jFile != null) {
			return (jFile.loadFile(path));
		}
		return null;
	}

	/**
	 * Returns exactly what loadFile returns, which is null when no backend is set.
	 */
	public static byte[] ReadBytes(String path, boolean crc) {
		byte[] bs = loadFile(path);
		return bs;
	}

	public static short[] readConfigShort(String fname) {
		short[] ss = null;
		try {
			byte[] bs = ReadBytes(fname, false);
			if (bs.length % 2 == 0) {
				ss = new short[bs.length / 2 - 1];

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ss;
	}

	/**
	 * After a 2-byte header, reads groups. Each group skips one byte, reads a count byte, then
	 * reads that many messages, each a one-byte length followed by its bytes. Only completed
	 * groups are returned. Returns null when no group completes or parsing throws, for example on
	 * truncated data or a count of 0, which makes the write to msg[0] throw.
	 */
	public static byte[][][] readMsgConfig(byte[] bs) {
		try {
			Vector vector = new Vector();
			int index = 0;
			index += 2;
			byte[][] msg = null;
			int n = 0;
			while (index < bs.length) {
				if (msg == null) {
					index ++;
					// With byte 3 equal to 2, the group holds two messages; a run such as 03 +
					// three bytes, then 01 + one byte, completes it.
					msg = new byte[bs[index]][];
					index ++;
				}
				// one length byte precedes each message
				msg[n] = new byte[bs[index]];
				index++;
				System.arraycopy(bs, index, msg[n], 0, msg[n].length);
				index += msg[n].length;


				n++;
				// A group is stored only once all of its messages are read, so a partial group at
				// the end of the data is dropped.
				if (n >= msg.length) {
					vector.addElement(msg);
					msg = null;
					n = 0;

				}
			}
			if (vector.size() > 0) {
				final byte[][][] bs1 = new byte[vector.size()][][];
				vector.copyInto(bs1);
				return bs1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * A missing file gives null bytes; the exception this causes inside readMsgConfig is caught
	 * there and gives null.
	 */
	public static byte[][][] readMsgConfig(String fname) {
		byte[] bs = ReadBytes(fname, false);
		return JFile.readMsgConfig(bs);
	}

	/**
	 * Passing a version of -1 turns off the version check in readConfigData.
	 */
	public static short[][] readConfig(String fname) {
		return readConfig(fname, -1);
	}

	/**
	 * Returns the bytes only when their length is even, and null otherwise or on any exception.
	 */
	private static byte[] readConfigs(String fname) {
		byte[] bs;
		try {
			bs = ReadBytes(fname, false);
			if (bs.length % 2 != 0)
				bs = null;
		} catch (Exception e) {
			e.printStackTrace();
			bs = null;
		}
		return bs;
	}

	/**
	 * Decodes the bytes that pass readConfigData's checks into short rows; returns null when a
	 * check fails or decoding throws.
	 */
	public static short[][] readConfig(String fname, int version) {
		short[][] ss;
		try {
			ss = byteToShorts(readConfigData(fname, version));
		} catch (Exception e) {
			e.printStackTrace();
			ss = null;
		}
		return ss;
	}
	
	public static byte[][] readBytesConfig(String fname, int version){
		byte[][] bs;
		try {
			bs = byteToBytes(readConfigData(fname, version));
		} catch (Exception e) {
			e.printStackTrace();
			bs = null;
		}
		return bs;
		
	}
	
	/**
	 * Rejects files of odd length. For ".map" names it computes a CRC over bytes 0-1, 4-5 and 10
	 * to the end and compares it with the big-endian int at bytes 6-9, so bytes 2-3 and the stored
	 * checksum are left out. The version short at bytes 0-1 must match version unless version is
	 * -1. Any mismatch or exception, such as a missing file making bs.length throw, gives null.
	 */
	public static byte[] readConfigData(String fname, int version){
		byte[] bs;
		try {
			bs = ReadBytes(fname, false);
			if (bs.length % 2 != 0)
				return bs=null;
			if (fname.endsWith(".map")) {
				// Reset first so an earlier checksum does not carry over, since the updates below
				// accumulate into one value.
				Pub.crc.reset();
				Pub.crc.updateNoReSet(bs, 0, 2);
				Pub.crc.updateNoReSet(bs, 4, 2);
				Pub.crc.updateNoReSet(bs, 10, bs.length - 10);
				if (JFile.getInt(bs, 6) != Pub.crc.getValue()) {
					return null;
				}
			}
			int thisversion = JFile.bytesToShort(bs, 0);
			if (thisversion != version && version != -1)
				return bs=null;
		} catch (Exception e) {
			e.printStackTrace();
			bs = null;
		}
		return bs;
	}

	/**
	 * After the 2-byte version, reads a 2-byte length and then that many bytes as one row,
	 * repeating: vv vv 00 02 aa bb yields one row {aa, bb}. Returns null when there are no rows.
	 */
	private static byte[][] byteToBytes(byte[] bs) {
		if (bs != null) {
			byte[] s = null;
			byte[][] ss = null;
			Vector vector = new Vector();
			int n = 2;
			for (int i = 2; i < bs.length; i = n) {
				if (s == null) {
					int len = JFile.bytesToShort(bs, i);
					s = new byte[len];
					n += 2;
				} else {
					System.arraycopy(bs, n, s, 0, s.length);
					n += s.length;
					vector.addElement(s);
					s = null;
				}
			}
			if (vector.size() > 0) {
				ss = new byte[vector.size()][];
				vector.copyInto(ss);
			}
			return ss;
		}
		return null;
	}
	
	/**
	 * Reads the bytes as big-endian shorts and skips short 0, the version. It then alternates a
	 * count short with that many value shorts: [v, 2, 10, 20, 1, 5] gives rows {10, 20} and {5}.
	 * An unfinished last row is dropped, and a count of 0 makes the next write throw, which
	 * readConfig turns into null.
	 */
	private static short[][] byteToShorts(byte[] bs) {
		if (bs != null) {
			short[] s = null;
			short[][] ss = null;
			Vector vector = new Vector();
			int n = 0;
			for (int i = 1; i < bs.length / 2; i++) {
				if (s == null) {
					int len = JFile.bytesToShort(bs, i * 2);
					s = new short[len];
				} else {
					s[n++] = JFile.bytesToShort(bs, i * 2);
					if (n == s.length) {
						vector.addElement(s);
						s = null;
						n = 0;
					}

				}
			}
			if (vector.size() > 0) {
				ss = new short[vector.size()][];
				for (int i = 0; i < vector.size(); i++) {
					ss[i] = (short[]) vector.elementAt(i);
				}
			}
			return ss;
		}
		return null;
	}

	/**
	 * Bytes 0-1 are skipped, bytes 2-3 give the string count, and each string is a 2-byte length
	 * followed by its UTF bytes. More strings than the count makes ss[n++] throw, which gives
	 * null.
	 */
	public static String[] readStringConfig(byte[] bs) {
		int index = 0, n = 0;
		index += 2;
		String[] ss;
		try {
			final short len = JFile.bytesToShort(bs, index);
			ss = new String[len];
			index += 2;
			while (index < bs.length) {
				final short len1 = JFile.bytesToShort(bs, index);
				index += 2;
				ss[n++] = Pub.dencodeUTF(bs, index, len1);
				index += len1;
			}
		} catch (Exception e) {
			ss = null;
			e.printStackTrace();
		}
		return ss;
	}
	
	/**
	 * Big-endian with byte 0 most significant: 00 00 01 02 gives 258.
	 */
	private static int getInt(byte[] bb, int index) {
		return ((((bb[index + 0] & 0xff) << 24) | ((bb[index + 1] & 0xff) << 16)
				| ((bb[index + 2] & 0xff) << 8) | (((bb[index + 3] & 0xff) << 0))));
	}

	public static String[] readStringConfig(String fname) {
		byte[] bs = ReadBytes(fname, false);
		return readStringConfig(bs);
	}

	/**
	 * Big-endian and signed, because the high byte keeps its sign: FF FF gives -1 and 01 00 gives
	 * 256.
	 */
	private static short bytesToShort(byte[] data, int offset) {
		return (short) ((data[offset++] << 8) | (data[offset++] & 0xFF));
	}
	
	/**
	 * The value is UTF-encoded and stored through add_RMSStore, so it reads back through
	 * getUTF_RMSStore or get_RMSStore.
	 */
	public static void addUTF_RMSStore(final String name, final String value) {
		add_RMSStore(name, Pub.encodeUTF(value));
	}
	public static String getUTF_RMSStore(final String name) {
		return get_RMSStore(name, true);
	}
	public static String get_RMSStore(final String name) {
		return get_RMSStore(name, false);
	}
	/**
	 * Returns null when nothing is stored or the chosen backend is unset.
	 */
	private static String get_RMSStore(final String name, boolean isUTF) {
		final byte[] bs = get_RMSStoreBytes(name);
		return bs != null ? Pub.dencodeUTF(bs) : null;
	}
	
	/**
	 * Chooses iptvFile when iptvType is 1 and jFile otherwise; if the chosen backend is null the
	 * call does nothing and does not fall back to the other one.
	 */
	public static void add_RMSStore(final String name, final byte[] val) {
		if (GameControlCom.iptvType == 1) {
			if (iptvFile != null) {
				iptvFile.add_RMSStore(name, val);
			}
		} else {
			if (jFile != null) {
				jFile.add_RMSStore(name, val);
			}
		}
	}
	
	/**
	 * Makes the same backend choice as add_RMSStore and returns null when that backend is unset.
	 */
	public static byte[] get_RMSStoreBytes(final String name) {
		byte[] v = null;
		if (GameControlCom.iptvType == 1) {
			if (iptvFile != null) {
				v = iptvFile.get_RMSStoreBytes(name);
			}
		} else {
			if (jFile != null) {
				v = jFile.get_RMSStoreBytes(name);
			}	
		}
		return v;
	}
	
	public static void delete_RMSStore(final String name) {
		
		// Deletion goes to iptvFile when iptvType is 1, otherwise to jFile.
		if (GameControlCom.iptvType == 1) {
			if (iptvFile != null) {
				iptvFile.delete_RMSStore(name);
			}
		} else {
			if (jFile != null) {
				jFile.delete_RMSStore(name);
			}
		}
	}

	public static Vector readFileToStroy(byte[] data) {
		return null;
	}
	
	/**
	 * Each record is a byte, a type byte, a 4-byte value, a 4-byte row length and rowLen bytes, so
	 * index moves 10 + rowLen. The stored array is the type byte followed by the row bytes, which
	 * puts the type at index 0 where getFileData reads it. Returns null when the file is missing.
	 */
	public static Vector readFileData(String filePath){
	    Vector fileVector=new Vector();
	    int index=0;
	    final byte[] filecontents = JFile.loadFile(filePath);
	    if (filecontents != null) {
	    	while (index < filecontents.length) {
	    		byte b = filecontents[index];
	    		index ++;
	    		final byte isString = filecontents[index];
	    		int n = index;
	    		index ++;
	    		final int sheetLen = Pub.getInt(filecontents, index);
	    		index += 4;
	    		final int rowLen = Pub.getInt(filecontents, index);
	    		index += 4;
	    		int len = 1;
	    		byte[] fileValue;
	    		if (isString == 5) {
	    			fileValue = new byte[rowLen + len];
	    		} else {
	    			fileValue = new byte[rowLen + len];
	    		}
	    		System.arraycopy(filecontents, n, fileValue, 0, 1);
	    		if (isString == 5) {
	    			System.arraycopy(filecontents, index, fileValue, 1, rowLen);
	    		} else {
	    			System.arraycopy(filecontents, index, fileValue, 1, rowLen);
	    		}
	    		index += rowLen;
	    		fileVector.addElement(fileValue);
	    	}
	    } else {
	    	System.out.println("\u627e\u4e0d\u5230\u6587\u4ef6 -" + filePath);
	        return null;
	    }
	    
	    return fileVector;
	}
	
	/**
	 * Chooses the decoding by the first byte. Type 5 builds a CommData[] of typed fields; types 0
	 * to 4 return a String[], byte[][], short[][], int[][] or long[][] made from
	 * 2-byte-length-prefixed chunks. Null input or any other first byte gives null.
	 */
	public static Object getFileData(byte[] bs){	
		Object[] os;
	    int index=0, howMuchRow=0;
		if (bs == null) {
			return os = null;  

		} else {
			byte isString = bs[index];
			index++;
			CommData[] datas = null;
			os = null;
			if (isString == 5) {
				// For type 5, byte 1 is the number of fields per record and byte 2 the number of
				// records.
				howMuchRow = bs[index++];
				os = datas = new CommData[bs[index]];
				index++;
			}

			Vector v = new Vector();
			
			if (isString == 5) {
				if (os == null) {
					return os = null;
				}
				for (int i = 0; i < os.length; i++) {
					datas[i] = new CommData();
					for (int j = 0; j < howMuchRow; j++) {
						short len = Pub.bytesToShort(bs, index);
						index += 2;
						short type = Pub.bytesToShort(bs, index);
						index += 2;
						if (type == 0) {
							// A field's len includes its 2 type bytes, so the payload is len - 2:
							// a len of 10 with type 3 gives 2 ints.
							byte[] bytes = new byte[len - 2];
							System.arraycopy(bs, index, bytes, 0, len - 2);
							index += len - 2;
							int nowIndex = 0;
							short nowLen;
							v.removeAllElements();
							while (nowIndex < bytes.length) {
								nowLen = Pub.bytesToShort(bytes, nowIndex);
								nowIndex += 2;
								String str = Pub.dencodeUTF(bytes, nowIndex, nowLen);
								v.addElement(str);
								nowIndex += nowLen;
							}
							// A later type 0 field in the same record replaces dat_string, while
							// an empty string list leaves the earlier one in place.
							if (v != null && !v.isEmpty()) {
								datas[i].dat_string = new String[v.size()];
								for (int m = 0; m < v.size(); m++) {
									datas[i].dat_string[m] = (String) v.elementAt(m);
								}
							}
						} else if (type == 2) {
							datas[i].dat_short = new short[(len - 2) / 2];
							// For an even len, len / 2 - 1 equals the array size (len - 2) / 2.
							for (int m = 0; m < len / 2 - 1; m++) {
								datas[i].dat_short[m] = Pub.bytesToShort(bs, index);
								index += 2;
							}
						} else if (type == 1) {
							datas[i].dat_byte = new byte[len - 2];
							for (int m = 0; m < datas[i].dat_byte.length; m++) {
								datas[i].dat_byte[m] = bs[index];
								index++;
							}
						} else if (type == 3) {
							datas[i].dat_int = new int[(len - 2) / 4];
							for (int m = 0; m < datas[i].dat_int.length; m++) {
								datas[i].dat_int[m] = Pub.getInt(bs, index);
								index += 4;
							}
						} else if (type == 4) {
							datas[i].dat_long = new long[(len - 2) / 8];
							for (int m = 0; m < datas[i].dat_long.length; m++) {
								datas[i].dat_long[m] = Pub.getLong(bs, index);
								index += 8;
							}
						}
					}
				}
			} else if (isString == 0) {
				
				// Type 0: each 2-byte length is followed by that many UTF bytes, collected into a
				// String[] in order.
				while (index < bs.length) {
					short len = Pub.bytesToShort(bs, index);
					index += 2;
					byte[] bytes = new byte[len];
					System.arraycopy(bs, index, bytes, 0, len);
					String str = Pub.dencodeUTF(bytes);
					index += len;
					v.addElement(str);
				}
				String[] strs = new String[v.size()];
				for (int i = 0; i < v.size(); i++) {
					strs[i] = (String) v.elementAt(i);
				}
				v.removeAllElements();
				return strs;
			} else if (isString == 1) {
				
				while (index < bs.length) {
					short len = Pub.bytesToShort(bs, index);
					index += 2;
					byte[] b = new byte[len];
					System.arraycopy(bs, index, b, 0, len);
					index += len;
					
					v.addElement(b);
				}
				byte[][] bytes = new byte[v.size()][];
				for (int i = 0; i < v.size(); i++) {
					bytes[i] = (byte[]) v.elementAt(i);
				}
				v.removeAllElements();
				return bytes;
			} else if (isString == 2) {
								
				new CommData();
				// Type 2: each chunk's bytes are read as big-endian shorts into one row of the
				// result.
				while (index < bs.length) {
					short len = Pub.bytesToShort(bs, index);
					index += 2;
					byte[] bytes = new byte[len];
					System.arraycopy(bs, index, bytes, 0, len);
					index += len;
					int nowIndex = 0;
					short[] nowShort = new short[bytes.length / 2];
					while (nowIndex < bytes.length) {
						for (int i = 0; i < nowShort.length; i++) {
							nowShort[i] = Pub.bytesToShort(bytes, nowIndex);
							nowIndex += 2;
						}
					}
					v.addElement(nowShort);
				}
				short[][] dat_short = new short[v.size()][];
				for (int i = 0; i < dat_short.length; i++) {
					dat_short[i] = (short[]) v.elementAt(i);
				}
				v.removeAllElements();
				return dat_short;
			} else if (isString == 3) {
				
				// Type 3: each chunk becomes one int row, 4 bytes per value.
				while (index < bs.length) {
					short len = Pub.bytesToShort(bs, index);
					index += 2;
					byte[] b = new byte[len];
					System.arraycopy(bs, index, b, 0, len);
					index += len;
					int[] is = new int[b.length / 4];
					int nowIndex = 0;
					while (nowIndex < b.length) {
						for (int i = 0; i < is.length; i++) {
							is[i] = Pub.getInt(b, nowIndex);
							nowIndex += 4;
						}
					}
					v.addElement(is);
				}
				int[][] ints = new int[v.size()][];
				for (int i = 0; i < v.size(); i++) {
					ints[i] = (int[]) v.elementAt(i);
				}
				v.removeAllElements();
				return ints;
			} else if (isString == 4) {
				
				// Type 4: each chunk becomes one long row, 8 bytes per value, read with
				// Pub.getLong.
				while (index < bs.length) {
					short len = Pub.bytesToShort(bs, index);
					index += 2;
					byte[] b = new byte[len];
					System.arraycopy(bs, index, b, 0, len);
					index += len;
					int nowLen = 0;
					long[] l = new long[b.length / 8];
					while (nowLen < b.length) {
						for (int i = 0; i < l.length; i++) {
							l[i] = Pub.getLong(b, nowLen);
							nowLen += 8;
						}
					}
					v.addElement(l);
				}
				long[][] ls = new long[v.size()][];
				for (int i = 0; i < v.size(); i++) {
					ls[i] = (long[]) v.elementAt(i);
				}
				v.removeAllElements();
				return ls;
			} else {
				os = null;
			}
		}
		return os;
	}
}
