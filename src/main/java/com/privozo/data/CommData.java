/*
 * Holds one row with one array per column type, and callers fill only the types they use.
 * cloneCommData returns a copy that shares no array with the source, so writing into either row
 * leaves the other unchanged.
 */
package com.privozo.data;

/**
 * One row of a data table: each column type has its own array, unused ones stay null.
 */
public class CommData {
	public byte[] dat_byte;
	public short[] dat_short;
	public int[] dat_int;
	public long[] dat_long;
	public String[] dat_string;
	public byte[][] data_bytes;
	public short[][] data_shorts;
	public int[][] data_ints;
	public long[][] data_longs;

	/**
	 * Deep copy: every array and every row of the 2-D arrays is cloned, null stays null.
	 */
	public static CommData cloneCommData(CommData src) {
		if (src == null)
			return null;
		CommData c = new CommData();
		c.dat_byte = src.dat_byte == null ? null : src.dat_byte.clone();
		c.dat_short = src.dat_short == null ? null : src.dat_short.clone();
		c.dat_int = src.dat_int == null ? null : src.dat_int.clone();
		c.dat_long = src.dat_long == null ? null : src.dat_long.clone();
		// Cloning a String[] copies only the references, which is enough because Strings cannot be
		// changed.
		c.dat_string = src.dat_string == null ? null : src.dat_string.clone();
		if (src.data_bytes != null) {
			// The outer array is rebuilt and each row is cloned on its own. clone() on the 2-D
			// array alone would copy just the row references, and the copy would then share every
			// row with the source. Null rows stay null.
			c.data_bytes = new byte[src.data_bytes.length][];
			for (int i = 0; i < c.data_bytes.length; i++)
				c.data_bytes[i] = src.data_bytes[i] == null ? null : src.data_bytes[i].clone();
		}
		if (src.data_shorts != null) {
			c.data_shorts = new short[src.data_shorts.length][];
			for (int i = 0; i < c.data_shorts.length; i++)
				c.data_shorts[i] = src.data_shorts[i] == null ? null : src.data_shorts[i].clone();
		}
		if (src.data_ints != null) {
			c.data_ints = new int[src.data_ints.length][];
			for (int i = 0; i < c.data_ints.length; i++)
				c.data_ints[i] = src.data_ints[i] == null ? null : src.data_ints[i].clone();
		}
		if (src.data_longs != null) {
			c.data_longs = new long[src.data_longs.length][];
			for (int i = 0; i < c.data_longs.length; i++)
				c.data_longs[i] = src.data_longs[i] == null ? null : src.data_longs[i].clone();
		}
		return c;
	}
}
