/*
 * Lists the effect sound ids to load at start. Each call builds a new array, so callers may keep
 * or change it.
 */
package com.privozo.util;

import com.privozo.util.com.SoundEffectList;

/**
 * The effect sounds (ids of 100 and up) that MySoundPlayer loads up front, found by name: every
 * effect id the game and its data play, since an id left out of this list cannot be played.
 */
public class SoundList implements SoundEffectList {

	public int[] getEffectSoundListId() {
		return new int[] { 101, 102, 105, 107, 108, 109, 111, 112, 113, 114, 115, 116, 118, 119, 120,
				121, 122, 123, 124, 127, 427, 428 };
	}
}
