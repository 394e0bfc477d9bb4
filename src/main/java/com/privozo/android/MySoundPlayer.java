/*
 * Plays game audio split by id. Ids below 100 are looping music, each a MusicPlayer kept in
 * bgSounds and found by id. Ids of 100 and up are effects preloaded into a SoundPool, with
 * soundPoolMap mapping effect id to pool sample id. Asset descriptors are cached per id in data.
 * The volume statics are shared by both paths and refreshed from the music stream by init, setUp
 * and setDown. init and every asset load need MyAndroid's setActivity to have run.
 */
package com.privozo.android;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;

import com.privozo.game.com.GameControlCom;
import com.privozo.util.JFile;
import com.privozo.util.Pub;
import com.privozo.util.SoundManager;
import com.privozo.util.com.SoundEffectList;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * 处理声音信息
 */
public class MySoundPlayer extends SoundManager {

	private static AudioManager mAudioManager;
	/**
	 * At most seven pool streams sound at once.
	 */
	private static int MAX_STREAMS = 7;
	/**
	 * Holds the raw music-stream volume level read from AudioManager, not a fraction, or 5 when
	 * the stream read 0 at init.
	 */
	public static float leftValume = 5f;
	public static float rightValume = 5f;
	public static Vector bgSounds = new Vector();
	public static Hashtable data = new Hashtable();
	public static SoundPool soundPool = null;
	/**
	 * Stays null until init finds an effect list, and every effect path checks it.
	 */
	private static HashMap<Integer, Integer> soundPoolMap = null;
	/**
	 * Set by init even when no effect list exists. The stop loops also require it.
	 */
	public boolean initFirst = false;
	
	
	public void init(){
		// If no effect list is found, soundPoolMap stays null, so the body runs again on each
		// later init.
		if (soundPoolMap == null) {
			int[] d = null;
			Object obj = GameControlCom.getThisClass("com.privozo.util.SoundList");
			if (obj != null) {
				d = ((SoundEffectList) obj).getEffectSoundListId();
			}
			AudioManager mAudioManager = (AudioManager) MyAndroid.myActivity.getSystemService(Context.AUDIO_SERVICE);
			// A silent stream still gets volume 5 for both channels, so effects and music are not
			// created at zero.
			if (mAudioManager.getStreamVolume(android.media.AudioManager.STREAM_MUSIC) == 0) {
				mAudioManager.setMode(AudioManager.MODE_NORMAL);
				leftValume = 5f;
				rightValume = 5f;
			} else {
				leftValume = mAudioManager.getStreamVolume(android.media.AudioManager.STREAM_MUSIC);
				rightValume = mAudioManager.getStreamVolume(android.media.AudioManager.STREAM_MUSIC);
			}
			if (d != null) {
				// The map must exist before the loop, because initData returns null for ids of 100
				// and up while soundPoolMap is null.
				soundPoolMap = new HashMap();
				soundPool = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, 0);
				for (int i = 0; i < d.length; i++) {
					soundPoolMap.put(d[i], soundPool.load(MySoundPlayer.initData(d[i]), 100));
				}
			}
			initFirst = true;
		}
	}
	
	public static AssetFileDescriptor loadAssets(String file) {
		AssetFileDescriptor afd = null;
		try {
			String bk = file;
			file = JFile.changeDir(file);
			// AssetManager paths are relative, so a leading slash is dropped. An empty result
			// throws at charAt and ends in the outer catch with null.
			if (file.charAt(0) == '/') {
				file = file.substring(1);
			}
			try {
				// A failure here is ignored so the common-directory path below is tried next. A
				// failure there is printed and null is returned.
				afd = MyAndroid.load.openFd(file);

			} catch (Exception e) {

			}
			if (afd == null) {
				file = JFile.changeCommonDir(bk);
				if (file.charAt(0) == '/') {
					file = file.substring(1);
				}
				afd = MyAndroid.load.openFd(file);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return afd;
	}
	
	/**
	 * Maps an id to "/music/<id>.mp3"; for example, 7 becomes "/music/7.mp3". Only successful
	 * loads are cached, so a missing file is retried on the next call.
	 */
	public static AssetFileDescriptor initData(int id) {
		Object obj = data.get(new Integer(id));
		AssetFileDescriptor afd = null;
		if (obj == null) {
			if(id<100){
				String file = "/music/" + id + ".mp3";
				afd = loadAssets(file);
			}else{
				if(soundPoolMap==null)
					return null;
				String file = "/music/" + id + ".mp3";
				afd = loadAssets(file);
			}
			if (afd != null)
				data.put(new Integer(id), afd);
		} else {
			afd = (AssetFileDescriptor)obj;
		}
		return afd;
	}
	
	
	public void resume() {
		
		// Only music is resumed, and only when music is not switched off in Pub.
		if(!Pub.closeMusic){
			for (int i = 0; i < bgSounds.size(); i++) {
				MusicPlayer sounder = (MusicPlayer)bgSounds.elementAt(i);
				sounder.onResume();
			}
		}
		
		if (soundPoolMap != null) {
			if (!Pub.closeSound) {
				
			}
		}
	}
	
	
	public void play(int id) {
		// A known music id restarts its existing player. Otherwise a looping player is created at
		// the current volumes and added. Effects play once at priority 1 and normal rate.
		if(id<100){
			for (int i = 0; i < bgSounds.size(); i++) {
				MusicPlayer sounder = (MusicPlayer)bgSounds.elementAt(i);
				if (sounder.id == id) {
					sounder.start();
					return;
				}
			}
			AssetFileDescriptor afd = MySoundPlayer.initData(id);
			MusicPlayer sounder = new MusicPlayer(id, afd);
			sounder.setValume(leftValume, rightValume);
			sounder.setLoop(true);
			sounder.start();
			bgSounds.add(sounder);
		}else{
			if (soundPoolMap != null) {
				soundPool.play(soundPoolMap.get(id).intValue(), leftValume, rightValume, 1, 0, 1f);
			}
		}
	}
	
	/**
	 * Pauses only the first player with this id. Effect ids are ignored.
	 */
	public void close(int id) {
		if (id < 100) {
			for (int i = 0; i < bgSounds.size(); i++) {
				MusicPlayer sounder = (MusicPlayer) bgSounds.elementAt(i);
				if (sounder.id == id) {
					sounder.pause();
					return;
				}
			}
		}
	}
		
	/**
	 * Passes each value stored in soundPoolMap to SoundPool.stop. It does nothing before init has
	 * built the map.
	 */
	public void closeAllSound() {
		if (soundPoolMap != null) {
			if (initFirst) {
				Iterator<Integer> iterator = soundPoolMap.keySet().iterator();
				while (iterator.hasNext()) {
					int soundId = soundPoolMap.get(iterator.next()).intValue();
					soundPool.stop(soundId);
				}
			}
		}
	}
	
	public void closeAllMusic() {
		for (int i = 0; i < bgSounds.size(); i++) {
			MusicPlayer sounder = (MusicPlayer)bgSounds.elementAt(i);
			sounder.pause();
		}
	}

	/**
	 * Pauses all music and then stops effects, with the same steps as pause below.
	 */
	public void closeAll() {
		for (int i = 0; i < bgSounds.size(); i++) {
			MusicPlayer sounder = (MusicPlayer)bgSounds.elementAt(i);
			sounder.pause();
		}
		if (soundPoolMap != null) {
			if (initFirst) {
				Iterator<Integer> iterator = soundPoolMap.keySet().iterator();
				while (iterator.hasNext()) {
					int soundId = soundPoolMap.get(iterator.next()).intValue();
					soundPool.stop(soundId);
				}
			}
		}
	}
	
	public void pause() {
		for (int i = 0; i < bgSounds.size(); i++) {
			MusicPlayer sounder = (MusicPlayer)bgSounds.elementAt(i);
			sounder.pause();
		}
		if (soundPoolMap != null) {
			if (initFirst) {
				Iterator<Integer> iterator = soundPoolMap.keySet().iterator();
				while (iterator.hasNext()) {
					int soundId = soundPoolMap.get(iterator.next()).intValue();
					soundPool.stop(soundId);
				}
			}
		}
	}
	
	/**
	 * Stops and releases every music player and empties the list, so a later play builds new
	 * players.
	 */
	public void destroy() {
		for (int i = 0; i < bgSounds.size(); i++) {
			MusicPlayer sounder = (MusicPlayer)bgSounds.elementAt(i);
			sounder.stop();
			sounder.destroy();
		}
		bgSounds.removeAllElements();
	}

	
	/**
	 * Lowers the music stream one step with the system volume UI, then copies the new level.
	 * Players get it only at level 2 or above: 3 drops to 2 and is applied, while 2 drops to 1 and
	 * the players keep their old volume.
	 */
	public void setUp() {
		AudioManager mAudioManager = (AudioManager) MyAndroid.myActivity.getSystemService(Context.AUDIO_SERVICE);
		mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
		MySoundPlayer.leftValume = mAudioManager.getStreamVolume(android.media.AudioManager.STREAM_MUSIC);
		MySoundPlayer.rightValume = mAudioManager.getStreamVolume(android.media.AudioManager.STREAM_MUSIC);
		if (MySoundPlayer.leftValume < 2)
			return;
		for (int i = 0; i < bgSounds.size(); i++) {
			MusicPlayer sounder = (MusicPlayer)bgSounds.elementAt(i);
			sounder.setValume(leftValume, rightValume);
		}
	}

	/**
	 * Raises the music stream one step, switching to normal mode first when it was silent. Players
	 * are updated only below the maximum: with a maximum of 15, going from 14 to 15 returns
	 * without updating them.
	 */
	public void setDown() {
		AudioManager mAudioManager = (AudioManager) MyAndroid.myActivity.getSystemService(Context.AUDIO_SERVICE);
		if (mAudioManager.getStreamVolume(android.media.AudioManager.STREAM_MUSIC) < 1) {
			mAudioManager.setMode(AudioManager.MODE_NORMAL);
		}
		mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
		int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		MySoundPlayer.leftValume = mAudioManager.getStreamVolume(android.media.AudioManager.STREAM_MUSIC);
		MySoundPlayer.rightValume = mAudioManager.getStreamVolume(android.media.AudioManager.STREAM_MUSIC);
		System.out.println("setDown leftValume=" + leftValume);
		if (MySoundPlayer.leftValume >= max)
			return;
		for (int i = 0; i < bgSounds.size(); i++) {
			MusicPlayer sounder = (MusicPlayer)bgSounds.elementAt(i);
			sounder.setValume(leftValume, rightValume);
		}
	}
	
	/**
	 * Pauses the first player with this id and drops it from bgSounds, so a later play makes a new
	 * one. Returning at once avoids skipping the element shifted into index i.
	 */
	public void removeId(int id) {
		if (id < 100) {
			for (int i = 0; i < bgSounds.size(); i++) {
				MusicPlayer sounder = (MusicPlayer)bgSounds.elementAt(i);
				if (sounder.id == id) {
					sounder.pause();
					bgSounds.removeElementAt(i);
					return;
				}
			}
		} 
	}
	
}
