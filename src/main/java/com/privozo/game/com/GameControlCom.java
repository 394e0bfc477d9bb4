/*
 * Holds game-wide static settings and acts as a registry of optional implementation objects.
 * initGameConfig_1() fills each empty slot by loading a named class through reflection, and a
 * class that is missing leaves its slot null. It also loads the activation flags and trial times
 * from the record store, keyed by gameId plus a suffix. saveJihuo(), saveShiwanTime() and
 * activationGame() write those keys back. paint() picks one drawing path each frame: transition,
 * wait gauge, or the normal frame with keyboard overlay. Subclasses provide the input, lifecycle
 * and link hooks.
 */
package com.privozo.game.com;

import com.privozo.data.Figure;
import com.privozo.data.GameRecords;
import com.privozo.data.com.Figure_other;
import com.privozo.data.com.GameRecords_Other;
import com.privozo.engine.Calculate_other;
import com.privozo.engine.MapEngine_Other;
import com.privozo.engine.SpriteX;
import com.privozo.engine.SpriteX_Float;
import com.privozo.game.Windows;
import com.privozo.sdk.BuySomething;
import com.privozo.ui.GaugeWait;
import com.privozo.ui.special.Translucent;
import com.privozo.ui.special.VirtualKeyboard;
import com.privozo.ui.text.TextInput;
import com.privozo.util.JDraw;
import com.privozo.util.JDraw_Other;
import com.privozo.util.JFile;
import com.privozo.util.KeyCode;
import com.privozo.util.MyGraphics;
import com.privozo.util.Pub;
import com.privozo.util.SoundManager;
import com.privozo.util.com.JFileCom;
import com.privozo.util.com.SendSMS;

public abstract class GameControlCom {
	public static byte mSeriesID = 2;
	public static int qid = 1;
	public static int qvid = 0;
	public static int qqid = 0;

	public static int iptvType = 0;
	/****************** ↓↓↓ 是否支持RGB的机型 *********************/
	public static boolean rgb = true;
	/***************** ↓↓↓ 是否是低配手机 *********************/
	public static boolean low = false;
	/***************** ↓↓↓ 是否是转成插入文字后的框架 *********************
	 * 除了之前屏画布直接画图片，其它都改成了画图片数据
	 *********************************************************/
	public static boolean afterAdd = false;
	/***************** ↓↓↓ 小屏是否扩大到全屏 *********************/
	public static boolean enlarge = false;
	/***************** ↓↓↓ 按键是否全屏首触发序列帧 *********************/
	public static boolean hasFireRepeat = false;
	/***************** ↓↓↓ 图片低清版本 *********************/
	public static boolean imagelow = false;

	public static boolean menuAni = false;

	public static String gameType = "J2me";

	public static boolean freeType = false;

	/***************** ↓↓↓ 游戏ID *********************/
	public static String gameId = "04";// 游戏ID

	/***************** ↓↓↓ 中港台数字控制游戏 *********************/
	public static byte isNokia = 0;
	public static boolean isAndroid = false;
	public static SoundManager sounder = null;

	public static InsertSDK sdk = null;
	/**
	 * The one controller instance that Windows_Gdx_3D.render() paints through each frame; it must
	 * be set before rendering.
	 */
	public static GameControlCom gameControl = null;
	public static GaugeWait gauge = null;
	/**
	 * Created eagerly, unlike gauge, which stays null until GaugeTwo can be loaded.
	 */
	public static Translucent trans = new Translucent();
	public static GameRecords_Other record = null;
	public static Calculate_other calculate = null;
	public static BuySomething buy = null;
	public static SendSMS send = null;
	public static MapEngine_Other mapother = null;
	// 记录id号(iptv专用id)
	public static byte recordId = 0;
	/**
	 * One byte per activation item, where 1 marks an activated item; see activationGame().
	 */
	public static byte[] activation = null;
	// //////////////////////////
	public static boolean isHD = true;
	// 大于0为大屏幕 0 小屏幕 -1 超小屏幕
	public static byte screenType = 0;
	public static boolean isEng = false;
	// ////////////////////////////
	/**
	 * 数字锁定4，6，2，8移动控制人物
	 */
	public static boolean keyNumsToDir = false;
	public static boolean saveMap = true;
	// 设置是否停画面不动(比如说先结束游戏，又不跳出)
	public static boolean stopDraw = false;

	// 控制是否强制响应按键(有时候左键会没响应住，极少发生的)
	public static boolean allowKey = true;

	// 控制攻击是否有冷却时间。
	public static boolean controlAttackCool = false;
	// 图形是否告诉模糊
	public static boolean smooth = true;
	// 开启双缓冲(可以加快绘画，但是重啲)
	public static boolean buffer = false;
	// 是否提示退出游戏(现在很多手机都可以直接移除程序的)
	public static boolean systemHintExit = false;
	public static boolean jumpCartoon = false;

	public static boolean nokiaSounder = false;
	public static boolean E680Sound = false;

	// ///////////////////////////////////
	// /试玩ID变量，如果不需要试玩数组就为null
	public static int[] experienceTime = null;
	// /////////////////

	public static boolean exit = false;
	// 是否网络游戏
	public static boolean netGame = false;
	public static boolean isGaming = false;
	// /////////////////////////////////

	// // /二级窗口的问题 JMainCanvas
	public static byte newShadowMode = 0;
	// 返回主单提示(而不要退出游戏啦！)
	public static String SysHintBackToMenu = "是否返回主菜单?";
	// // 退出客户端提示
	public static String SysHintExitGame = "是否退出游戏?";
	// //////////////////////////////////////
	// 手机型号参数
	public static String mobileType = null;
	// //////////////////////////////////////////////
	// 我是一个试玩用户
	public static boolean shiwan = false;

	// 英文版的资源，主要字体变化大
	public static boolean engRes = false;
	// 安卓跳转，需要用onActivityResult
	public static Object activityclass = null;
	// /////////////////////////////////////////////
	// 设置是否当切换到后台运行自动暂停(UI自动解决)
	public static boolean needPause = true;
	//是否授权广宣(安卓有些渠道分离了系统广宣，所以不需要判断)
	public static boolean systemActive = false;
	/**
	 * 游戏设置
	 */
	public static void initGameConfig() {
		// The sound manager is initialised after every other slot has been filled, and only if one
		// was found.
		initGameConfig_1();

		if (sounder != null) {
			sounder.init();
		}
	}

	public static void initGameConfig_1() {
		// 声音设置
		if (sounder == null) {
			// The class name depends on gameType. The default "J2me" gives
			// com.privozo.util.com.SoundManager_J2me.
			Object obj = GameControlCom.getThisClass("com.privozo.util.com.SoundManager_"
					+ gameType);
			if (obj != null) {
				sounder = (SoundManager) obj;
			}
		}
		// 文件读取
		if (JFile.jFile == null) {
			Object obj = GameControlCom.getThisClass("com.privozo.util.com.JFile_"
					+ gameType);
			if (obj != null) {
				JFile.jFile = (JFileCom) obj;
				// initAll() runs only when the file handler is first created, not on later calls.
				JFile.jFile.initAll();
			}
		}
		if (JFile.iptvFile == null) {
			Object obj = GameControlCom.getThisClass("com.iptv.IptvRecords");
			if (obj != null) {
				JFile.iptvFile = (JFileCom) obj;
			}
			// KeyCode.init() runs only when iptvFile was null on entry, whether or not IptvRecords
			// loaded.
			KeyCode.init();
		}

		// SDK插入类
		if (sdk == null) {
			Object obj = GameControlCom.getThisClass("com.privozo.game.com.Sdk_game");
			if (obj != null) {
				sdk = (InsertSDK) obj;
			}
		}

		// 画图类
		if (JDraw.jDraw_o == null) {
			Object obj = GameControlCom.getThisClass("com.privozo.util.JDraw_Two");
			if (obj != null) {
				JDraw.jDraw_o = (JDraw_Other) obj;
			}
		}
		if (Windows.keyBoard == null) {
			Object obj = GameControlCom
					.getThisClass("com.privozo.ui.special.VirtualKeyBoard_two");
			if (obj != null) {
				Windows.keyBoard = (VirtualKeyboard) obj;
			}
		}
		if (Figure.figother == null) {
			Object obj = GameControlCom.getThisClass("com.privozo.data.Figure_two");
			if (obj != null) {
				Figure.figother = (Figure_other) obj;
			}
		}
		if (calculate == null) {
			Object obj = GameControlCom.getThisClass("com.privozo.engine.Calculate_two");
			if (obj != null) {
				calculate = (Calculate_other) obj;
			}
		}
		if (SpriteX.spf == null) {
			Object obj = GameControlCom.getThisClass("com.privozo.engine.SpriteX_Float_Gdx");
			if (obj != null) {
				SpriteX.spf = (SpriteX_Float) obj;
			}
		}
		if (record == null) {
			Object obj = GameControlCom.getThisClass("com.privozo.data.GameRecords_two");
			if (obj != null) {
				record = (GameRecords_Other) obj;
			}
		}
		if (buy == null) {
			Object obj = GameControlCom.getThisClass("com.privozo.sdk.Buy");
			if (obj != null) {
				buy = (BuySomething) obj;
			}
		}
		
		if (gauge == null) {
			Object obj = GameControlCom.getThisClass("com.privozo.ui.GaugeTwo");
			if (obj != null) {
				gauge = (GaugeWait) obj;
			}
		}
		if (mapother == null) {
			Object obj = GameControlCom.getThisClass("com.privozo.engine.MapEngine_two");
			if (obj != null) {
				mapother = (MapEngine_Other) obj;
			}
		}

		if (send == null) {
			Object obj = GameControlCom.getThisClass("com.privozo.util.com.SendSMS_"
					+ GameControlCom.gameType);
			if (obj != null) {
				send = (SendSMS) obj;
				// SMS registration happens once, right after the sender is created.
				send.regSms();
			}
		}
		// Activation and trial data are read only when iptvType is 0.
		if (iptvType == 0) {
			// With gameId "04" the key is "04xjh".
			byte[] temp = JFile
					.get_RMSStoreBytes(new StringBuilder(String
							.valueOf(GameControlCom.gameId)).append("xjh")
							.toString());
			if (temp == null) {
				// With no stored record, five zeroed flags are used, meaning nothing is activated
				// yet.
				activation = new byte[5];
			} else {
				activation = temp;
			}
			// 试玩时间
			readShiwan();
		}
		trans.init();
	}

	public void initSounder() {
		if (sounder != null) {
			sounder.init();

		}

	}

	public void exitHint() {
	}

	public static void saveJihuo() {
		JFile.add_RMSStore(
				new StringBuilder(String.valueOf(gameId)).append("xjh")
						.toString(), activation);
	}

	public static void saveShiwanTime() {
		if (experienceTime != null) {
			byte[] temp = null;
			// Each entry's bytes are appended in order, starting from null, to build one record
			// that readShiwan() reads back in 4-byte steps.
			for (int i = 0; i < experienceTime.length; i++) {
				temp = Pub.addByte(temp,
						Pub.getBytes(experienceTime[i]));
			}
			JFile.add_RMSStore(
					new StringBuilder(String.valueOf(GameControlCom.gameId))
							.append("xse").toString(), temp);
		}
	}

	public static void readShiwan() {
		// Stored times are loaded only when the game sets up a trial array; a null experienceTime
		// means no trial, and nothing is read.
		if (experienceTime != null) {
			byte[] temp = JFile.get_RMSStoreBytes(new StringBuilder(String
					.valueOf(GameControlCom.gameId)).append("xse").toString());
			if (temp != null) {
				// The stored length replaces the configured one. For example, 12 bytes give 3
				// ints, and 10 bytes give 2 ints because the leftover 2 are dropped.
				experienceTime = new int[temp.length / 4];
				for (int i = 0; i < experienceTime.length; i++) {
					experienceTime[i] = Pub.getInt(temp, i * 4);
				}
			}
		}
	}

	public boolean paintBefore(MyGraphics g) {
		// Returns true when a transition or the wait gauge has taken over the frame, so the caller
		// can skip the normal game drawing.
		boolean isOk = false;
		if (trans.getStep() == 1) {
			isOk = true;
			trans.paintBgToTrans(g);
			if (Windows.tempThread != null) {
				Windows.tempThread.listenStart();
			}
		} else if (gauge.isVisible()) {
			isOk = true;
			gauge.paint(g);
			if (Windows.tempThread != null) {
				Windows.tempThread.listenStart();
			}
		}
		return isOk;
	}

	public void paintUI(MyGraphics g) {
		if (Windows.getWindow().frame != null) {
			Windows.getWindow().frame.paintUI(g);
		}
		Windows.keyBoard.paint(g);
		if (trans.getStep() == 2) {
			trans.paintTransToBg(g);
		}
		if (Windows.tempThread != null) {
			Windows.tempThread.listenStart();
		}
	}

	public void paintOnlyGame(MyGraphics g) {
		if (Windows.getWindow().frame != null) {
			Windows.getWindow().frame.paint(g);
		}
	}

	/**
	 * 画各个画面
	 */
	public void paint(MyGraphics g) {
		// Nothing is drawn until both objects exist, which covers frames before initGameConfig_1()
		// has loaded the gauge.
		if (trans == null || gauge == null) {
			return;
		}
		// Step 1 draws the fade into the translucent layer with the frame's UI on top. The gauge
		// has the next priority. Otherwise the full frame, the keyboard and any step-2 fade back
		// are drawn in that order.
		if (trans.getStep() == 1) {
			trans.paintBgToTrans(g);
			// Each branch gives tempThread its listenStart() call, so it is called once per
			// painted frame whichever screen is shown.
			if (Windows.tempThread != null) {
				Windows.tempThread.listenStart();
			}
			if (Windows.getWindow() != null
					&& Windows.getWindow().frame != null
					&& Windows.getWindow().frame.ui != null) {
				Windows.getWindow().frame.ui.paint(g);
			}
		} else if (gauge.isVisible()) {
			gauge.paint(g);
			if (Windows.tempThread != null) {
				Windows.tempThread.listenStart();
			}
		} else {
			if (Windows.getWindow() != null
					&& Windows.getWindow().frame != null) {
				Windows.getWindow().frame.paintSuperior(g);
			}
			if (Windows.keyBoard != null) {
				Windows.keyBoard.paint(g);
			}
			if (trans.getStep() == 2) {
				trans.paintTransToBg(g);
			}
			if (Windows.tempThread != null) {
				Windows.tempThread.listenStart();
			}
		}
	}

	public abstract void pointerDragged(int x, int y);

	public abstract void pointerPressed(int x, int y);

	public abstract void pointerReleased(int x, int y);

	public abstract void keyPressed(int keyCode);

	public abstract void keyReleased(int keyCode);

	public abstract void startApp();

	public abstract void pauseApp();

	// 退出游戏
	public abstract void exitApp();

	public abstract void backToScreen();

	public abstract void init(Object obj, Object extra);

	public abstract void keyRepeated(int keyCode);
	
	public abstract void jumpInternet(String address);

	public void activationGame(int index) {
		// Indexes past the end of the array are ignored; otherwise the flag is set and the whole
		// array is saved under the "xjh" key.
		if (index < activation.length) {
			activation[index] = 1;
			JFile.add_RMSStore(
					new StringBuilder(String.valueOf(gameId)).append("xjh")
							.toString(), activation);
		}
	}

	public int getFPS() {
		// Returns 0 unless a subclass overrides it; getMemory() likewise returns -1 and
		// getTextInput() returns null.
		return 0;
	}

	public static Object getThisClass(String str) {
		Object cl = null;
		try {
			// Needs a public no-argument constructor; any failure, including a missing class, is
			// reported and gives null.
			Class c = Class.forName(str);
			cl = c.newInstance();
		} catch (Exception ex) {
			System.out.println("没有找到 - 类- " + str + ".java");
		}
		return cl;
	}

	public void doWait(int id, Object ob) {
		// Maps wait ids to tempThread task codes (1 to 6, 6 to 2, 2 to 3, 4 to 1, 5 to 5) and
		// shows the gauge first. Id 3 goes to the frame, and other ids do nothing.
		if (id == 1) {// 注册

			gauge.show();
			Windows.getWindow().tempThread.startThread((byte) 6);
		} else if (id == 6) {// 闪验证码
			gauge.show();
			Windows.getWindow().tempThread.startThread((byte) 2, ob);
		} else if (id == 2) {// 闪登陆

			gauge.show();
			Windows.getWindow().tempThread.startThread((byte) 3, ob);
		} else if (id == 4) {// 改密码
			gauge.show();
			Windows.getWindow().tempThread.startThread((byte) 1, ob);
		} else if (id == 5) {// 取回密码
			gauge.show();
			Windows.getWindow().tempThread.startThread((byte) 5, ob);
		} else if (id == 6) {// 短信验证码
			gauge.show();
			Windows.getWindow().tempThread.startThread((byte) 2, ob);
		} else if (id == 3) {
			Windows.getWindow().frame.doWait(id, ob);
		}
	}

	public void openSystemHint(String str1, String str2, String[] str,
			short[] ids) {
	}

	public static void exitSaveGame() {
		GameRecords.ExitSaveRecord();
	}

	public TextInput getTextInput() {
		return null;
	}

	public int getMemory() {
		return -1;
	}

	public void winRepaint() {
	}
}
