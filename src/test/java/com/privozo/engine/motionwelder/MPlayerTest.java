/*
 * Writes a minimal sprite file in memory, loads it with MSpriteLoader, checks the tables the
 * loader builds from it, and then plays it with MPlayer. Playback moves only when nextFrame is
 * called. The callback given to init counts how often the play count runs out.
 */
package com.privozo.engine.motionwelder;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.junit.Test;

import com.privozo.engine.Player;

public class MPlayerTest {

	/** Animation 0: frame 0 (pool 0, 2 ticks), frame 1 (pool 1, 1 tick); animation 1: frame 2 (pool 0). */
	static byte[] sprite() throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		// These writes must follow the loader's read order field for field; one missing or extra
		// field would shift every read after it.
		d.writeShort(1); d.writeUTF("studio");
		d.writeByte(2); d.writeShort(0); d.writeShort(1); d.writeShort(2); d.writeShort(2);
		d.writeShort(3);
		int[][] frames = { { 0, 2 }, { 1, 1 }, { 0, 1 } };
		for (int[] f : frames) { d.writeShort(f[0]); d.writeByte(f[1]); d.writeShort(0); d.writeShort(0); }
		d.writeShort(8); d.writeShort(2); // 2 clips in the pool, 2 pool frames
		d.writeShort(1); d.writeShort(0); d.writeShort(-5); d.writeShort(-10); d.writeByte(0);
		d.writeShort(1); d.writeShort(1); d.writeShort(0); d.writeShort(0); d.writeByte(0);
		d.writeShort(2); d.writeByte(1); // one image of two clips
		d.writeShort(2); d.writeShort(0); d.writeShort(0); d.writeShort(10); d.writeShort(20);
		d.writeShort(10); d.writeShort(0); d.writeShort(8); d.writeShort(8);
		for (int i = 0; i < 5; i++) d.writeShort(0); // no ellipse, line, rectangle, rounded or positioner clips
		return b.toByteArray();
	}

	@Test
	public void loadsTheTablesAndPlaysFrameByFrameUntilThePlayCountRunsOut() throws IOException {
		MSpriteData data = MSpriteLoader.loadMSprite("/man/12.bin", sprite(), true, true);
		// The table holds first and last frame in pairs: animation 0 runs frames 0–1 and animation
		// 1 runs frame 2 alone.
		assertArrayEquals(new short[] { 0, 1, 2, 2 }, data.animationTable);
		assertArrayEquals(new short[] { 0, 3, 4, 7 }, data.frameTableIndex);
		assertArrayEquals(new short[] { 0, 0, 10, 20, 10, 0, 8, 8 }, data.imageClipPool);
		// 12 appears in the input only as the file name, which is where this value comes from.
		assertEquals(12, data.anuNums);

		MPlayer p = new MPlayer(data);
		assertArrayEquals(new int[] { -5, -10, 10, 20 }, new int[] { p.getStartX(), p.getStartY(), p.getWidth(), p.getHeight() });
		int[] ended = { 0 };
		// Play count 2: the animation runs twice before the callback fires.
		p.init((com.privozo.data.com.PlayerCarry) player -> ended[0]++, (short) 2);
		StringBuilder frames = new StringBuilder();
		for (int i = 0; i < 6; i++) {
			p.nextFrame();
			frames.append(p.getFrame());
		}
		// Frame 0 lasts 2 ticks and frame 1 lasts 1, so one pass reads "010", and two passes
		// exhaust the count. Then the callback runs once and the player is hidden.
		assertEquals("010010", frames.toString()); // frame 0 for 2 ticks, frame 1 for 1, twice
		assertEquals(1, ended[0]);
		assertEquals(0, p.data_byte[Player.byte_visible]);

		// setAction only queues the animation; getAnimation changes after the next nextFrame.
		p.setAction((byte) 1); // takes effect on the next frame
		assertEquals(0, p.getAnimation());
		p.nextFrame();
		assertEquals(1, p.getAnimation());
	}
}
