/*
 * Lets a platform sound player ask which effect ids to load.
 */
package com.privozo.util.com;

/**
 * Names the effect sounds (ids of 100 and up, files "/music/<id>.mp3") that the sound player loads
 * up front.
 */
public interface SoundEffectList {
	public int[] getEffectSoundListId();
}
