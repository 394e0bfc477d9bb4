/*
 * Wraps java.util.zip.Adler32 so bytes can be summed over several calls. getValue keeps the low 32
 * bits, so a sum above Integer.MAX_VALUE turns negative.
 */
package com.privozo.util;

/**
 * Adler-32 checksum that keeps adding until reset(). The value is an int, to compare with a
 * stored signed int.
 */
public class Adler32 {
	private final java.util.zip.Adler32 sum = new java.util.zip.Adler32();

	public void reset() {
		sum.reset();
	}

	public void updateNoReSet(byte[] b, int off, int len) {
		sum.update(b, off, len);
	}

	public int getValue() {
		return (int) sum.getValue();
	}
}
