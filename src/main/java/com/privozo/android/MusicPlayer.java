/*
 * Wraps one MediaPlayer that the constructor prepares from the descriptor's offset and length, and
 * every later method does nothing if that failed. stop() sets a flag so that the next start()
 * prepares again before it plays. pause() records whether the music was playing, and onResume()
 * uses that record to decide whether to restart. After destroy() the player is gone and every call
 * is a no-op.
 */
package com.privozo.android;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

/**
 * One piece of music (id below 100) on a MediaPlayer. Without a playable file it stays silent.
 * The AssetFileDescriptor is not closed here, since MySoundPlayer keeps and reuses it.
 */
public class MusicPlayer {
	/** 音量档位的最大值,setValume 传入的是档位 */
	private static final float MAX_VALUME = 15f;
	public int id;
	private MediaPlayer player;
	/**
	 * Set by stop(). Cleared by start() only after prepare() succeeds, so a failed prepare is
	 * tried again on the next start().
	 */
	private boolean stopped = false;
	// playing when pause() last ran
	private boolean playingAtPause = false;

	public MusicPlayer(int id, AssetFileDescriptor afd) {
		this.id = id;
		if (afd == null) {
			return;
		}
		try {
			player = new MediaPlayer();
			player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			player.prepare();
		} catch (Exception e) {
			e.printStackTrace();
			// A half-built player is released and dropped, so the null checks in the other methods
			// skip all work.
			if (player != null) {
				player.release();
			}
			player = null;
		}
	}

	/**
	 * Starts, or goes on after pause; after stop it prepares again first.
	 */
	public void start() {
		if (player == null) {
			return;
		}
		try {
			if (stopped) {
				// A stopped MediaPlayer must be prepared again before start() can play it.
				player.prepare();
				stopped = false;
			}
			player.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void pause() {
		if (player == null) {
			return;
		}
		try {
			// Stored even when false, so a pause while already silent cancels an earlier pending
			// resume.
			playingAtPause = player.isPlaying();
			if (playingAtPause) {
				player.pause();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * After the app comes back: plays again only what was playing when pause() last ran.
	 */
	public void onResume() {
		if (playingAtPause) {
			// Cleared before start(), so a second onResume() does not restart the music again.
			playingAtPause = false;
			start();
		}
	}

	public void stop() {
		if (player == null) {
			return;
		}
		try {
			player.stop();
			stopped = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void destroy() {
		if (player != null) {
			player.release();
			player = null;
		}
	}

	public void setLoop(boolean loop) {
		if (player != null) {
			player.setLooping(loop);
		}
	}

	/**
	 * l and r are volume steps (0 to about 15); MediaPlayer takes 0 to 1.
	 */
	public void setValume(float l, float r) {
		if (player != null) {
			// Step 7.5 gives 0.5. Step 15 or more clamps to 1.
			player.setVolume(Math.min(1f, l / MAX_VALUME), Math.min(1f, r / MAX_VALUME));
		}
	}
}
