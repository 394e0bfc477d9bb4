/*
 * Abstract sound interface: subclasses supply init, play, pause, resume, close and destroy, while
 * play(id, intval), closeAllSound and closeAllMusic do nothing unless overridden. The static
 * allOgg and allMp3 flags are shared.
 */
package com.privozo.util;

public abstract class SoundManager {
   
	public static boolean allOgg=false;//全部使用OGG
	public static boolean allMp3=false;//全部使用MP3
	
	
	public  abstract void init();
	public  abstract void setDown(); 
	public  abstract void setUp();

	public   void play(int id,int intval){
		
	}
		public  abstract void play(int id) ;
	public  abstract void pause();
	public  abstract void resume();
	public  abstract void destroy();
	public abstract void removeId(int id);
	public abstract void closeAll();
	public  abstract void close(int i);
	
	/**
	 * 关闭所有声音
	 */
	public  void closeAllSound(){
		
	}
	/**
	 * 关闭所有音乐
	 */
	public   void closeAllMusic(){
		
	}
	
   
}
