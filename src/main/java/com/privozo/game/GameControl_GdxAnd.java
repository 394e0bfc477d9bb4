/*
 * Android-side services the game controller calls through gda: dialogs carrying order codes,
 * links, activity binding and memory queries.
 */
package com.privozo.game;

public abstract class GameControl_GdxAnd   {

	public abstract void showDialog(String title,String content,String buttons[],short order[],MyAndroidDo mydo);
	public abstract void jumpInternet(String internetAddress);
	public abstract void setActivity(Object activity);
	public abstract int  getMemory();
	public void setOnscreenKeyboardVisible(boolean visible)
	{
		
	}
}
