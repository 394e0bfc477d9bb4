/*
 * Holds screen size, scaling and timing settings in static fields and routes input to the current
 * Frame held by the single Windows instance in win. setResId picks a resource set index from the
 * screen size and then calls initScreen. The windows_to_* handlers ignore events while tempThread
 * runs a job. A key or touch during pause only resumes the game. When the transition is at step 1,
 * events go to the frame's transition UI; otherwise they go to the virtual keyboard or the frame.
 * windows_to_KeyPressed records a held key in presskey and keyRepeated resends it after a
 * countdown. The win* methods pass raw events to GameControlCom.gameControl.
 */
package com.privozo.game;

import com.privozo.data.ImageData;
import com.privozo.game.com.GameControlCom;
import com.privozo.game.com.Windows_Other;
import com.privozo.ui.special.VirtualKeyboard;
import com.privozo.util.JFile;
import com.privozo.util.KeyCode;
import com.privozo.util.Pub;

public class Windows {

    public static byte speed = 1;
    public static byte gameSpeed = 1;
    public static short width = 0;
    public static short height = 0;
    public static short firstWidth = 0;
    public static short firstHeight = 0;
    public static short UIwidth = 0;
    public static short UIheight = 0;
    public static int uiScal_x = 1;
    public static int uiScal_y = 1;
    public static int gameScale_x = 100;
    public static int gameScale_y = 100;
    public static boolean pause = false;
    //是否可以多点触屏
    public static boolean isCanPoint = false;
    /**
     * Instance returned by getWindow; null until assigned.
     */
    public static Windows win = null;
    public static int uiCloseHeight = 0;
    public static int waitTimes = 30;
    public static int bakWaitTimes = 30;
    public static int nowStopTime = 0;
    public static byte maxStopTime = 2;
    /**
     * -111 means no key is held for repeating.
     */
    public static int presskey = -111;
    /**
     * Counts keyRepeated calls toward the repeat threshold.
     */
    public static byte kTimes = 0;
    public static int times = 0;
    /**
     * Loader whose isWait gates every windows_to_* input handler.
     */
    public static TempThread tempThread = null;
    /**
     * Only my has an initializer; mx starts at 0 by default. Half of each is subtracted from
     * pointer coordinates.
     */
    public static int mx, my = 0;
    public static VirtualKeyboard keyBoard = null;
    public static Windows_Other win_o = null;
    /**
     * Computed once at class load from the initial waitTimes: 1000 / 30 = 33. Later changes to
     * waitTimes do not update it.
     */
    public static final short oneTime = (short) (1000 / waitTimes);
    public static boolean uiScalMode = true;
    public static int scalMode = 1;
    public static boolean resScaleMode = false;
    public static ImageData bgt = null;
    public static int m1, m2 = 0;
    //用来标记运行到哪个地方
    public static String hint = "";
    public static String hint2 = "";
    public static int nums = 0;
    /**
     * 图片自动缩放  2是按照按照高度缩放
     */
    public static final int scalMode_Height = 2;
    /**
     * 图片自动缩放  0是不缩放 1是按照屏幕宽度计算比例
     */
    public static final int scalMode_No = 0;
    public static final int scalMode_Screen = 1;
    public static final int scalMode_Move = 3;
    public static final int scalMode_Move_Screen = 4;
    /**
     * Frame that receives key and pointer events and whose playSound or soundResume is called.
     */
    public Frame frame = null;

    /**
     * Replaces the static tempThread only when MyThread can be created by name. It also records
     * the current waitTimes as the backup value.
     */
    public Windows() {
        Object temp = GameControlCom.getThisClass("com.privozo.game.MyThread");
        if (temp != null) {
            tempThread = (TempThread) temp;
        }
        bakWaitTimes = waitTimes;
    }

    /**
     * Returns win unchanged, so callers get null before it is set.
     */
    public static Windows getWindow() {
        return (win != null) ? win : null;
    }

    /**
     * Branch order matters. Width 854 is tested before the >= 960 and > 600 cases, so it gets 11
     * rather than 10. For example, 640x360 reaches the > 600 branch and gets 2. Widths matching no
     * branch, such as 300, leave Pub.resId as it was.
     */
    public static void setResId() {
        if (width == 800) {
            Pub.resId = 0;
        } else if (width == 854) {
            Pub.resId = 11;
        } else if (width >= 960) {
            Pub.resId = 0;
            // Only screens at least 960 wide load this background image.
            bgt = JFile.loadImage("/200.png");
            System.out.println("Windows.width=" + width + "    " + bgt);
        } else if (width > 600) {
            if (height == 360) {
                Pub.resId = 2;
            } else {
                Pub.resId = 10;
            }
        } else if (width == 480) {
            Pub.resId = 3;
        } else if (width == 240) {
            Pub.resId = 4;
        } else if (width == 320 || width == 400) {
            if (isCanPoint && GameControlCom.isAndroid) {
                Pub.resId = 1;
            } else {
                Pub.resId = 5;
            }
        } else if (width == 360) {
            Pub.resId = 2;
        } else if (width == 176 || width == 208) {
            if (height <= 208) {
                Pub.resId = 6;
            } else {
                Pub.resId = 7;
            }
        } else if (width == 128) {
            if (height == 160) {
                Pub.resId = 8;
            } else {
                Pub.resId = 9;
            }
        }

        // When enlargement is on, Gdx and And builds override the width-based choice: 0 if HD,
        // else 3.
        if (GameControlCom.enlarge) {
            if (GameControlCom.gameType.equals("Gdx")) {
                if (GameControlCom.isHD) {
                    Pub.resId = 0;
                } else {
                    Pub.resId = 3;
                }
            }
            if (GameControlCom.gameType.equals("And")) {
                if (GameControlCom.isHD) {
                    Pub.resId = 0;
                } else {
                    Pub.resId = 3;
                }
            }
        }

        // initScreen runs after the resource index is chosen.
        initScreen();
    }

    /**
     * Both the first and the UI sizes start equal to the screen size before the optional MyWindows
     * helper's setScreen is called.
     */
    public static void initScreen() {
        firstWidth = width;
        firstHeight = height;
        UIwidth = width;
        UIheight = height;

        Object temp = GameControlCom.getThisClass("com.privozo.game.MyWindows");
        if (temp != null) {
            win_o = (Windows_Other) temp;

            win_o.setScreen();
        }
    }

    public static void init() {
        if (keyBoard != null) {
            keyBoard.init();
        }
    }

    public void setFrame(Frame f) {
        frame = f;
    }

    /**
     * With iptvType 1, any release stops the repeat. Otherwise only releasing the held key stops
     * it.
     */
    public void windows_to_KeyReleased(int keyCode) {
        if (GameControlCom.iptvType == 1) {
            presskey = -111;
            kTimes = 0;
        } else {
            if (presskey == keyCode) {
                presskey = -111;
                kTimes = 0;
            }
        }
        // Releases reach the frame only when no job is running, and exceptions from the frame are
        // swallowed.
        if (getWindow().frame != null && !tempThread.isWait()) {
            try {
                getWindow().frame.keyReleased(keyCode);
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Resends the held key once the counter passes a threshold. With threshold 4, kTimes climbs
     * 1..4, the fifth call presses and clamps kTimes back to 4, so every later call presses again.
     * With iptvType 1 and threshold 20, the 21st call presses and kTimes resets to 0, giving one
     * press every 21 calls.
     */
    public void keyRepeated() {
        if (GameControlCom.iptvType == 1) {
            // With iptvType 1 and no held key, each call sends a release of KeyCode.left to the
            // frame.
            if (presskey == -111) {
                if (getWindow().frame != null) {
                    getWindow().frame.keyReleased(KeyCode.left);
                }
                return;
            }
        } else {
            if (presskey == -111) {
                return;
            }
        }

        if (getWindow().frame != null) {
            // Threshold 0, used for a Game with empty ui, makes every call press.
            byte keyTimes = 0;
            if (getWindow().frame instanceof Game) {
                if (getWindow().frame.ui.isEmpty()) {
                    keyTimes = GameControlCom.iptvType == 1 ? (byte) 0 : (byte) 0;
                } else {
                    keyTimes = GameControlCom.iptvType == 1 ? (byte) 20 : (byte) 4;
                }
            } else {
                keyTimes = GameControlCom.iptvType == 1 ? (byte) 20 : (byte) 4;
            }

            kTimes++;
            if (kTimes > keyTimes) {
                kTimes = keyTimes;
                getWindow().keyPresseds(presskey);
                if (GameControlCom.iptvType == 1) {
                    kTimes = 0;
                }
            }
        }
    }

    /**
     * Uses this instance's frame and prints, rather than rethrows, any exception from it.
     */
    public void keyPresseds(int p) {
        try {
            frame.keyPressed(p);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Presses are dropped while a job runs.
     */
    public void windows_to_KeyPressed(int keyCode) {

        if (tempThread.isWait()) {
            return;
        }

        // A press during pause only resumes; the key itself is consumed.
        if (pause) {
            reSetPause();
            return;
        }

        if (getWindow().frame != null) {
            // While the transition is at step 1, keys go only to the frame's transition UI.
            if (GameControlCom.trans != null
                    && GameControlCom.trans.getStep() == 1) {
                if (frame.ui != null) {
                    frame.ui.keyPressedTrans(keyCode);
                }
            } else {

                int n = KeyCode.getKeyCode(keyCode);
                //组合键
                int nums = KeyCode.getNums(keyCode);
                // iptvType 1 clears the held key on every press, so only a qualifying key keeps
                // repeating.
                if (GameControlCom.iptvType == 1) {
                    presskey = -111;
                }
                // Only mapped codes 12 to 17 arm repeating. iptvType 1 excludes combination counts
                // 2, 4, 6 and 8, and other types require getCmdBarKey to return -1.
                if (n != -111 && n > 11 && n < 18) {
                    if (GameControlCom.iptvType == 1) {
                        if (nums != 2 && nums != 4
                                && nums != 6 && nums != 8) {
                            presskey = keyCode;
                        }
                    } else {
                        int temp = KeyCode.getCmdBarKey(n);
                        if (temp == -1) {
                            presskey = keyCode;
                        }
                    }
                }
                // Code 18 repeats only when hasFireRepeat is set.
                if (GameControlCom.hasFireRepeat && n == 18) {
                    presskey = keyCode;
                }

                try {
                    // The press is forwarded whether or not it armed repeating.
                    getWindow().frame.keyPressed(keyCode);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns true only when it actually ended a pause. It re-enables vibration, replays sound on
     * J2me and resumes sound on other types.
     */
    public boolean reSetPause() {
        boolean bo = false;
        if (Windows.pause) {
            Windows.pause = false;
            Pub.CloseVibrate = false;

            if (getWindow().frame != null) {
                if (GameControlCom.gameType.equals("J2me")) {
                    getWindow().frame.playSound();
                } else {
                    getWindow().frame.soundResume();
                }
            }

            bo = true;
        }
        return bo;
    }

    public void windows_to_PointerPressed(int x, int y, int index) {

        if (tempThread.isWait()) {
            return;
        }

        // Shifts by half the margins; for example mx = 80 moves x left by 40.
        x = x - mx / 2;
        y = y - my / 2;
        if (getWindow().frame != null) {
            // A touch that ends the pause is consumed.
            if (!reSetPause()) {
                if (GameControlCom.trans != null
                        && GameControlCom.trans.getStep() == 1) {
                    if (frame.ui != null) {
                        frame.ui.pointerPressedTrans(x, y);
                    }
                } else {
                    if (getWindow().frame != null) {
                        // The virtual keyboard gets the touch first only when the frame's ui is
                        // empty and a keyboard exists. If it declines, both pointerPressed
                        // overloads of the frame are called.
                        if (!getWindow().frame.ui.isEmpty() || keyBoard == null || !keyBoard.pointerPressed(x, y)) {
                            getWindow().frame.pointerPressed(x, y);
                            getWindow().frame.pointerPressed(x, y, index);
                        }
                    }
                }
            }
        }
    }

    /**
     * Unlike the indexed version, skips the transition check and calls only the three-argument
     * overload, with index 0.
     */
    public void windows_to_PointerPressed(int x, int y) {

        if (tempThread.isWait()) {
            return;
        }

        x = x - mx / 2;
        y = y - my / 2;
        if (getWindow().frame != null) {
            if (!reSetPause()) {
                if (getWindow().frame != null) {
                    if (!getWindow().frame.ui.isEmpty() || keyBoard == null || !keyBoard.pointerPressed(x, y)) {
                        getWindow().frame.pointerPressed(x, y, 0);
                    }
                }
            }
        }
    }

    /**
     * The keyboard is told of the release, but the frame receives it regardless.
     */
    public void windows_to_PointerReleased(int x, int y, int index) {

        if (tempThread.isWait()) {
            return;
        }

        x = x - mx / 2;
        y = y - my / 2;
        if (getWindow().frame != null) {
            if (!reSetPause()) {
                if (getWindow().frame != null) {
                    if (getWindow().frame.ui.isEmpty() && keyBoard != null) {
                        keyBoard.pointerReleased(x, y);
                    }
                    getWindow().frame.pointerReleased(x, y);
                    getWindow().frame.pointerReleased(x, y, index);
                }
            }
        }
    }

    /**
     * Same as the indexed release, but calls only the three-argument overload, with index 0.
     */
    public void windows_to_PointerReleased(int x, int y) {

        if (tempThread.isWait()) {
            return;
        }

        x = x - mx / 2;
        y = y - my / 2;
        if (getWindow().frame != null) {
            if (!reSetPause()) {
                if (getWindow().frame != null) {
                    if (getWindow().frame.ui.isEmpty() && keyBoard != null) {
                        keyBoard.pointerReleased(x, y);
                    }
                    getWindow().frame.pointerReleased(x, y, 0);
                }
            }
        }
    }

    /**
     * Drags reach both the keyboard (when ui is empty) and the frame.
     */
    public void windows_to_PointerDragged(int x, int y, int index) {

        if (tempThread.isWait()) {
            return;
        }

        x = x - mx / 2;
        y = y - my / 2;
        if (getWindow().frame != null) {
            if (!reSetPause()) {
                if (getWindow().frame != null) {
                    if (getWindow().frame.ui.isEmpty() && keyBoard != null) {
                        keyBoard.pointerDragged(x, y);
                    }
                    getWindow().frame.pointerDragged(x, y);
                    getWindow().frame.pointerDragged(x, y, index);
                }
            }
        }
    }

    /**
     * Same as the indexed drag, but calls only the three-argument overload, with index 0.
     */
    public void windows_to_PointerDragged(int x, int y) {

        if (tempThread.isWait()) {
            return;
        }

        x = x - mx / 2;
        y = y - my / 2;
        if (getWindow().frame != null) {
            if (!reSetPause()) {
                if (getWindow().frame != null) {
                    if (getWindow().frame.ui.isEmpty() && keyBoard != null) {
                        keyBoard.pointerDragged(x, y);
                    }
                    getWindow().frame.pointerDragged(x, y, 0);
                }
            }
        }
    }

    /**
     * Forwards raw events without the wait, pause or offset handling of the windows_to_* methods.
     */
    public void winKeyPressed(final int keyCode) {
        GameControlCom.gameControl.keyPressed(keyCode);
    }

    public void winKeyRepeated(final int keyCode) {
        GameControlCom.gameControl.keyRepeated(keyCode);
    }

    public void winKeyReleased(final int keyCode) {
        GameControlCom.gameControl.keyReleased(keyCode);
    }

    public void winPointerPressed(final int x, final int y) {
        GameControlCom.gameControl.pointerPressed(x, y);
    }

    public void winPointerReleased(final int x, final int y) {
        GameControlCom.gameControl.pointerReleased(x, y);
    }

    public void winPointerDragged(final int x, final int y) {
        GameControlCom.gameControl.pointerDragged(x, y);
    }
}
