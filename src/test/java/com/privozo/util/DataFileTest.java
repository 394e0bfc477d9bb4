/*
 * Checks JZlib's round trip and its rejection of cut-off data, then builds a .fat file by hand and
 * reads it through JFile. The file comes from a proxy JFileCom that returns the compressed bytes
 * for loadFile("/game.fat") and null for any other call, which is why a missing path reads back as
 * null. JFile.jFile is static, so noLoader clears it after every test and the proxy never reaches
 * another test.
 */
package com.privozo.util;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.Random;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;

import com.privozo.data.CommData;
import com.privozo.util.com.JFileCom;
import com.privozo.util.zip.JZlib;

/** The zipped data files (.fat) as the game reads them: zlib, then sheets, rows and fields. */
public class DataFileTest {

	@After
	public void noLoader() {
		JFile.jFile = null;
	}

	@Test
	public void zlibRoundTripsAndRejectsTruncatedData() {
		byte[] raw = new byte[100000];
		new Random(7).nextBytes(raw);
		for (int i = 0; i < raw.length; i += 3) raw[i] = 0; // compressible, several inflate buffers
		byte[] z = JZlib.toZip(raw);
		assertTrue(z.length < raw.length);
		assertArrayEquals(raw, JZlib.unZip(z));
		try {
			JZlib.unZip(java.util.Arrays.copyOf(z, z.length / 2));
			fail("truncated zlib data accepted");
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void readsAZippedWorkbookIntoRows() throws IOException {
		// sheet 0: one row with bytes, shorts, ints, longs, strings and short rows; sheet 1: no rows
		ByteArrayOutputStream row = new ByteArrayOutputStream();
		DataOutputStream r = new DataOutputStream(row);
		r.writeInt(2); r.write(new byte[] { 1, -2 });
		r.writeInt(4); r.writeShort(258); r.writeShort(-2);
		r.writeInt(4); r.writeInt(70000);
		r.writeInt(8); r.write(new byte[] { 5, 0, 0, 0, 0, 0, 0, 1 }); // little-endian long
		byte[] s = Pub.encodeUTF("é1");
		r.writeInt(4 + s.length); r.writeInt(s.length); r.write(s);
		r.writeInt(0);
		// The short-rows field is a count (2), then each row's byte length and its shorts: 4 bytes
		// for {5, 6} and 2 for {-7}, 18 bytes with the prefixes.
		r.writeInt(4 + 4 + 4 + 4 + 2); r.writeInt(2); r.writeInt(4); r.writeShort(5); r.writeShort(6); r.writeInt(2); r.writeShort(-7);
		r.writeInt(0);
		ByteArrayOutputStream file = new ByteArrayOutputStream();
		DataOutputStream f = new DataOutputStream(file);
		// Sheet layout: byte length, row count, then each row's byte length and bytes; the second
		// sheet is 4 bytes holding a row count of 0, which reads back as an empty array.
		f.writeInt(8 + row.size()); f.writeInt(1); f.writeInt(row.size()); f.write(row.toByteArray());
		f.writeInt(4); f.writeInt(0);
		final byte[] fat = JZlib.toZip(file.toByteArray());
		JFile.jFile = (JFileCom) Proxy.newProxyInstance(JFileCom.class.getClassLoader(), new Class[] { JFileCom.class },
				(p, m, a) -> m.getName().equals("loadFile") && "/game.fat".equals(a[0]) ? fat : null);

		Vector sheets = JFile.readMultiFileData("/game.fat");
		assertEquals(2, sheets.size());
		assertEquals(0, JFile.getThisSheetValue((byte[]) sheets.elementAt(1)).length);
		CommData[] rows = JFile.getThisSheetValue((byte[]) sheets.elementAt(0));
		assertEquals(1, rows.length);
		CommData c = rows[0];
		assertArrayEquals(new byte[] { 1, -2 }, c.dat_byte);
		assertArrayEquals(new short[] { 258, -2 }, c.dat_short);
		assertArrayEquals(new int[] { 70000 }, c.dat_int);
		// Bytes 5,0,0,0,0,0,0,1 read low byte first give 5 + 2^56, while the shorts and ints in
		// the same row are big-endian as DataOutputStream writes them (258 is bytes 1, 2).
		assertArrayEquals(new long[] { 5 | (1L << 56) }, c.dat_long);
		assertArrayEquals(new String[] { "é1" }, c.dat_string);
		// The zero-length sixth field gives null, not an empty array.
		assertNull(c.data_bytes);
		assertArrayEquals(new short[][] { { 5, 6 }, { -7 } }, c.data_shorts);
		assertNull(JFile.readMultiFileData("/missing.fat"));
	}
}
