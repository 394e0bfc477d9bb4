/*
 * Checks two static helpers. CommData.cloneCommData must copy every array level, so later writes
 * to the source never reach the copy; it must keep null arrays and null rows as null, and return
 * null for null input. ImageData_Gdx.pow2 must round a size up to the next power of two.
 */
package com.privozo.data;

import static org.junit.Assert.*;

import org.junit.Test;

public class CommDataTest {

	@Test
	public void cloneIsDeepAndKeepsNulls() {
		CommData a = new CommData();
		a.dat_byte = new byte[] { 1 };
		a.dat_string = new String[] { "x" };
		a.data_ints = new int[][] { { 1, 2 }, null };
		a.data_longs = new long[][] { { 3 } };
		CommData b = CommData.cloneCommData(a);
		// Each array level of the source changes after cloning, so a copy that shared any array
		// would fail the asserts below.
		a.dat_byte[0] = 9;
		a.dat_string[0] = "y";
		a.data_ints[0][0] = 9;
		a.data_longs[0][0] = 9;
		assertArrayEquals(new byte[] { 1 }, b.dat_byte);
		assertArrayEquals(new String[] { "x" }, b.dat_string);
		assertArrayEquals(new int[][] { { 1, 2 }, null }, b.data_ints);
		assertArrayEquals(new long[][] { { 3 } }, b.data_longs);
		assertNull(b.dat_short);
		assertNull(b.data_shorts);
		assertNull(CommData.cloneCommData(null));
	}

	@Test
	public void pow2IsTheSmallestPowerOfTwoNotBelow() {
		assertEquals(1, ImageData_Gdx.pow2(1));
		// 12 lies between 8 and 16, so it rounds up to 16; 16 is already a power of two and stays
		// 16.
		assertEquals(16, ImageData_Gdx.pow2(12));
		assertEquals(16, ImageData_Gdx.pow2(16));
		assertEquals(32, ImageData_Gdx.pow2(17));
	}
}
