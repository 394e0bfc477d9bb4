/*
 * Android side of the game control: setActivity stores the activity and its asset manager in
 * statics, which every other method here and MyHandlers and MySoundPlayer read, so it must run
 * first. It also sets the low-image flag from free memory. Work that touches the UI is posted to
 * the static handler as message codes: 1 shows a toast, 2 opens a two-button dialog through
 * MyHandlers, 3 asks the SDK for its exit hint, and 4 opens the purchase screen. showDialog packs
 * its arguments for code 2.
 */
package com.privozo.android;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.MemoryInfo;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.privozo.game.GameControl_GdxAnd;
import com.privozo.game.MyAndroidDo;
import com.privozo.game.com.GameControlCom;

import java.util.Vector;

/**
 * 我的游戏控制类
 */
public class MyAndroid extends GameControl_GdxAnd {
    public static Activity myActivity = null;
    public static AssetManager load = null;
    public static MyAndroid instance = null;
    public static boolean textShow = false;
    public void setActivity(Object obj) {
    	myActivity = (Activity)obj;
        load = myActivity.getAssets();
        // Memory is in whole megabytes, so 301 or more turns low images off, while exactly 300
        // turns them on.
        if(getMemory()>300)
        	GameControlCom.imagelow = false;
        else{
        	GameControlCom.imagelow = true;
        }
        instance = this;
    }
    public static Handler mHandler = new Handler(){
		public void handleMessage(Message msg){
			switch(msg.what){
			case 1:{
					
	            	Toast.makeText(myActivity, (String)msg.obj, Toast.LENGTH_LONG).show();
					break;
				}
            case 2:{
            		// Element order must match what showDialog adds: title, message, button
            		// labels, then order ids. No MyAndroidDo is carried, so the dialog gets null.
            		Vector v = (Vector)msg.obj;
					MyHandlers.showDialog((String)v.elementAt(0), (String)v.elementAt(1), (String[])v.elementAt(2), (short[])v.elementAt(3), null);
				};break;
			case 3:
				// 退出游戏
				System.out.println("sdk exit");
				if(GameControlCom.sdk!=null){
					GameControlCom.sdk.exitHintForAnd();
				}
				break;
			case 4:
				//进入计费界面
				if(GameControlCom.buy!=null)
					GameControlCom.buy.buyMode();
				break;
			default:
			}
			// The base handler runs after every code, including unknown ones.
			super.handleMessage(msg);
		}
    };
	ActivityManager am;
	MemoryInfo memoryInfo;
	
	/**
	 * Division happens on the long before conversion, so partial megabytes are dropped:
	 * 314,572,800 bytes gives exactly 300.0, and 1,048,575 bytes gives 0.0.
	 */
	private double getAvailableMemory(long m) {
		double M = m / 1024 / 1024;
		return M;
	}
	public void setOnscreenKeyboardVisible(boolean visible) {
		
	}

	
    @Override
	public void jumpInternet(String url) {
		// URLs containing "http" anywhere go to the named browser when the phone has it; all
		// others go to any VIEW handler.
		if(url.indexOf("http")!=-1){
			Intent it = new Intent( "android.intent.action.VIEW", Uri.parse(url));
			it.setClassName("com.android.browser", "com.android.browser.BrowserActivity"); //启动浏览器
			// When no activity on the phone matches that browser component, clearing the component
			// lets the system pick any handler for the VIEW intent.
			if (it.resolveActivityInfo(myActivity.getPackageManager(), 0) == null) it.setComponent(null);
			myActivity.startActivity(it);
		}else{
			Intent intent = new Intent("android.intent.action.VIEW");
			intent.setData(Uri.parse(url));
			myActivity.startActivity(intent);
		}
	}
	@Override
	public void showDialog(String title, String msg, String[] button, short[] doId, MyAndroidDo mydo) {
    	Vector v = new Vector();
    	v.addElement(title);
    	v.addElement(msg);
    	v.addElement(button);
    	v.addElement(doId);
    	Message msg2 = new Message();
    	msg2.obj = v;//缓存request信息
    	msg2.what = 2;//msg处理回调标识
    	mHandler.sendMessage(msg2);
	}
	@Override
	public int getMemory() {
		// Returns free system memory from ActivityManager.availMem in whole megabytes, truncated
		// through getAvailableMemory.
		am = (ActivityManager) myActivity.getSystemService(Context.ACTIVITY_SERVICE);
		memoryInfo = new MemoryInfo();
		am.getMemoryInfo(memoryInfo);
		double max = getAvailableMemory(memoryInfo.availMem);
		return (int)max;
	}
	/**
	 * Fills the parent in both directions and centers the content.
	 */
	protected FrameLayout.LayoutParams createLayoutParams() {
		 FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
		 layoutParams.gravity = Gravity.CENTER;
		 return layoutParams;
	}
}
