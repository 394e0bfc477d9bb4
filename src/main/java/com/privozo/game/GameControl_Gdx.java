/*
 * Connects the shared game controller to libGDX and an optional Android helper. The constructor,
 * initGDA and one of the init methods fill static slots in GameControlCom and this class; startApp
 * then loads config, builds the window, starts a thread, initialises the sdk and sound, and
 * finally calls Windows.init. Key presses pass the allowKey gate and go to local pause, sound or
 * exit handling, or on to the window. showExit picks between an Android dialog via gda and define
 * orders on the current frame.
 */
package com.privozo.game;

import com.badlogic.gdx.Gdx;
import com.privozo.data.Manage;
import com.privozo.game.com.GameControlCom;
import com.privozo.sdk.BuySomething;
import com.privozo.ui.text.TextInput;
import com.privozo.ui.text.TextInput_Gdx;
import com.privozo.util.JFile;
import com.privozo.util.JFont;
import com.privozo.util.Pub;
import com.privozo.util.com.JFileCom;

public class GameControl_Gdx extends GameControlCom {
	/**
	 * Created only by init(Object, Object); the keyCode 61 branch of keyPressed calls it without a
	 * null check.
	 */
	public static Windows_Gdx winr = null;

	/**
	 * Stays null until initGDA finds an object of the right type; jumpInternet, showExit and
	 * getMemory each check it first.
	 */
	public static GameControl_GdxAnd gda = null;
	public static MyAndroidDo mydo = new MyAndroidDo();
	public TextInput_Gdx inp = new TextInput_Gdx();
	public int h = 0;
	public int w;

	/**
	 * The file backend is chosen by appending whatever gameType holds at construction, e.g. "Gdx"
	 * gives "com.privozo.util.com.JFile_Gdx", and is installed and initialised only once.
	 */
	public GameControl_Gdx() {
		if (JFile.jFile == null) {
			Object gameClass = getThisClass("com.privozo.util.com.JFile_" + GameControlCom.gameType);
			if (gameClass != null) {
				JFile.jFile = (JFileCom) gameClass;
				JFile.jFile.initAll();
			}
		}

		// A purchase object is set only when none exists yet and the lookup returns something.
		if (GameControlCom.buy == null) {
			Object buyObj = getThisClass("com.privozo.sdk.Buy");
			if (buyObj != null)
				GameControlCom.buy = (BuySomething) buyObj;
		}
	}

	/**
	 * Stores the size only, with no file or purchase setup.
	 */
	public GameControl_Gdx(int w, int h) {
		this.w = w;
		this.h = h;
	}

	public static void initGDA( Object objs) {
		Object o_gda = getThisClass("com.privozo.android.MyAndroid");
		// Any result that is not a GameControl_GdxAnd is dropped and gda keeps its previous value.
		if (o_gda instanceof GameControl_GdxAnd) {
			gda = (GameControl_GdxAnd) o_gda;
			gda.setActivity(objs);
		}
	}

	/**
	 * Unlike init(Object, Object), this also sets isAndroid and loads the font, but only when
	 * isEng is false.
	 */
	public void init() {
		GameControlCom.gameControl = this;

		GameControlCom.gameType = "Gdx";
		GameControlCom.isAndroid = true;

		startApp();
		
	    if(!isEng)
			initFont();
	}

	@Override
	public void init(Object obj, Object obj2) {
		GameControlCom.gameControl = this;
		GameControlCom.gameType = "Gdx";
		// 创建 屏幕， 加入相应 数据
		winr = new Windows_Gdx();

		startApp();
	}

	public void initFont() {
		 // 初始化 字体
	    Pub.font = JFont.getFont(0,0,8);
	      // 以 当前字体， 获取 一个汉字 所占用的 像素数
	  Pub.oneWordLength = Pub.font.stringWidth("会");
	   // Cast to byte, so a font height above 127 wraps to a negative value.
	   Pub.fontHeight = (byte) Pub.font.getHeight();
	}

	@Override
	public void startApp() {
		System.out.println("解析 1");
		initGameConfig_1();

		
		// Reset before config data loads, so showAdd below runs against fresh state.
		GameControlCom.afterAdd = false;
		Manage.initGameConfigData();
		if (GameControlCom.gauge != null)// 显示广告
			GameControlCom.gauge.showAdd();
		
		// A new Windows replaces the previous one on every startApp call.
		Windows.win = new Windows();
		
			
		System.out.println("游戏退出1  " + GameControlCom.exit+"  "+Windows.getWindow());
	    if(Windows.getWindow()!=null)
	    	System.out.println("游戏退出2  " + Windows.getWindow().frame);
   	// Thread type 9 starts when exit is set, or when exit is clear and there is no window or the
   	// window has no frame.
   	if (GameControlCom.exit==false) {
			if (Windows.getWindow()==null||Windows.getWindow().frame == null) {
				Windows.getWindow();
				Windows.tempThread.startThread((byte) 9, null);
			}
		} else {
			Windows.getWindow();
			Windows.tempThread.startThread((byte) 9, null);
		}
		System.out.println("解析 2");

			// The full config loads after the thread has started; sdk, sound and Windows.init
			// follow in that order.
			Manage.initGameConfig();

		if (GameControlCom.sdk != null)
			GameControlCom.sdk.init(null);// sdk 初始化

		initSounder();// 声音
		
		Windows.init();// 游戏 窗口初始化
       
		
	}

	@Override
	public void pauseApp() {
		// sounder is used without a null check, so it must exist whenever needPause is true.
		if (GameControlCom.needPause == true) {
			Windows.pause = true;

			GameControlCom.sounder.pause();// 声音暂停

			if (GameControlCom.sdk != null)
				GameControlCom.sdk.showWallAdv();// 广告墙
		}
	}

	@Override
	public void exitApp() {
		// Order matters: SMS listener off, exit flag set, sound destroyed, then System.exit(0)
		// ends the process at once.
		if (GameControlCom.send != null)// 关闭 短信发送监听对象
			GameControlCom.send.unRegSms();
		
		GameControlCom.exit = true;
		
			GameControlCom.sounder.destroy();
		Gdx.app.exit();
		System.exit(0);
	}

	@Override
	public void backToScreen() {
	}

	@Override
	public void jumpInternet(String internetAddress) {
		// Addresses shorter than three characters are ignored.
		if(internetAddress.length()<3)
			return;
		if (gda != null)
			gda.jumpInternet(internetAddress);
	}

	@Override
	public void keyPressed(final int keyCode) {
		if (GameControlCom.allowKey == false) {// 是否控制 按键 不允许有什么操 作
			return;
		}
		if(keyCode==82)
		{
		 if (Windows.pause) {
				Windows.pause = false;
				Pub.CloseVibrate = false;
				Windows.getWindow().frame.soundResume();// 框架恢复声音
		   }else{
			   Windows.getWindow().frame.ui.deal.doDefineOrder(30017,null);
		   }
		}else  if(keyCode==24)//音量+
		{
			GameControlCom.sounder.setDown();
		}else  if(keyCode==25)//音量-
		{
			GameControlCom.sounder.setUp();
		}else
		if (keyCode == 61) {
			if(Windows_Gdx.loop)
			winr.pause();
			else
			winr.resume();
		} else if (keyCode != 4 && keyCode != 131) {
			Windows.win.windows_to_KeyPressed(keyCode);// 需要每次都向界面传递信息
		} else {
			if (Windows.pause) {
				Windows.pause = false;
				Pub.CloseVibrate = false;
				Windows.getWindow().frame.soundResume();// 框架恢复声音
			} else {
				showExit();
			}
		}
	}

	public void showExit() {
		
		if (gda != null)// 直接 触发 android 端 的 框体
		{
			// This allowKey check applies only on the gda path.
			if (GameControlCom.allowKey == false) {// 是否控制 按键 不允许有什么操 作
				return;
			}
			// With systemHintExit false, the frame handles exit itself: order 30014 inside a Game,
			// 30015 elsewhere.
			if (GameControlCom.systemHintExit == false) {
				if (Windows.getWindow().frame instanceof Game) {
					Windows.getWindow().frame.ui.deal.doDefineOrder(30014, null);
				} else {// 退出 游戏
					Windows.getWindow().frame.ui.deal.doDefineOrder(30015, null);
				}
			} else {

				if (Windows.getWindow().frame instanceof Game) {
					if (GameControlCom.isEng == false)
						gda.showDialog("", "是否返回主菜单?", new String[] { "确定", "返回" },
								new short[] { 30011, 0 },null);// 去 找 android 端 的 函数
					else {
						gda.showDialog("", "If you quit now this level data will not be saved（include the coins you purchased in this level）, are you sure to quit?", new String[] { "Sure", "Back" }, new short[] { 30011, 0 },null);
					}
				} else {
					if (GameControlCom.isEng == false)
						gda.showDialog("", "是否退出游戏?", new String[] { "确定", "返回" },
								new short[] { 30010, 0 },null);// 去 找 android 端 的 函数
					else {
						gda.showDialog("", "Exit game?", new String[] { "Sure", "Back" }, new short[] { 30010, 0 },null);// 去 找 android 端 的 函数
					}
				}
			}
		} else {// 如果没有则 在编辑控件进行 控制 通过 关闭游戏页面

			if (Windows.getWindow().frame instanceof Game) {
				Windows.getWindow().frame.ui.deal.doDefineOrder(30014, null);
			} else {
				Windows.getWindow().frame.ui.deal.doDefineOrder(30015, null);
			}
		}
	}

	@Override
	public void keyReleased(int windowsKey) {
	}

	@Override
	public void keyRepeated(int windowsKey) {
	}

	@Override
	public void pointerPressed(int x, int y) {
	}

	@Override
	public void pointerReleased(int x, int y) {
	}

	@Override
	public void pointerDragged(int x, int y) {
	}

	@Override
	public int getFPS() {
		return 0;
	}

	@Override
	public TextInput getTextInput() {
		// Returns a new instance on every call rather than the inp field.
		return new TextInput_Gdx();
	}

	@Override
	public int getMemory() {
		// Returns -1 when no Android helper is installed.
		if(gda!=null)
		return gda.getMemory();
		else
		return -1;
	}

}
