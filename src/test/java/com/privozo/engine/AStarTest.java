/*
 * Checks AStar path search on a 5×5 grid. The search must find a route around a wall through its
 * one gap, and return null once that gap is closed.
 */
package com.privozo.engine;

import static org.junit.Assert.*;

import org.junit.Test;

public class AStarTest {

	/** 5x5 grid, three bytes a cell, the third 1 when blocked. */
	private static byte[] grid(int[][] blocked) {
		byte[] d = new byte[5 * 5 * 3];
		// Cell (x, y) starts at byte (y*5 + x)*3; for example, the wall cell (2, 3) sets byte 13*3
		// + 2 = 41.
		for (int[] c : blocked) d[(c[1] * 5 + c[0]) * 3 + 2] = 1;
		return d;
	}

	@Test
	public void findsThePathAroundAWallAndNoneThroughAClosedOne() {
		// a wall at x=2 with its only gap at y=4
		AStar.init(grid(new int[][] { { 2, 0 }, { 2, 1 }, { 2, 2 }, { 2, 3 } }), 5, 5);
		AStar a = new AStar();
		byte[][] path = a.finePath((byte) 0, (byte) 0, (byte) 4, (byte) 0);
		assertNotNull(path);
		// The path runs from the goal back to the start, so the goal comes first and the start
		// last.
		assertArrayEquals(new byte[] { 4, 0 }, path[0]);
		assertArrayEquals(new byte[] { 0, 0 }, path[path.length - 1]);
		boolean throughGap = false;
		for (int i = 0; i < path.length; i++) {
			assertFalse("walks through the wall", path[i][0] == 2 && path[i][1] < 4);
			throughGap |= path[i][0] == 2 && path[i][1] == 4;
			if (i > 0) {
				// Each step moves at most one cell on each axis, so diagonal steps are allowed but
				// jumps are not.
				assertTrue(Math.abs(path[i][0] - path[i - 1][0]) <= 1 && Math.abs(path[i][1] - path[i - 1][1]) <= 1);
			}
		}
		assertTrue(throughGap);

		AStar.init(grid(new int[][] { { 2, 0 }, { 2, 1 }, { 2, 2 }, { 2, 3 }, { 2, 4 } }), 5, 5);
		// The instance is re-initialised before it is reused, after the static grid has been
		// replaced.
		a.init();
		assertNull(a.finePath((byte) 0, (byte) 0, (byte) 4, (byte) 0));
	}
}
