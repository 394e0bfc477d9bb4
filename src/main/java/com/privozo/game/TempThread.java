/*
 * Runs one loading job at a time on a background thread. A caller picks the job with startThread,
 * optionally passing a payload in the static obj. listenStart then marks the shared static step as
 * Wait and launches doRun, and input handlers check isWait to drop events meanwhile. doRun
 * dispatches on state to build the menu, load a saved record, start a new game, change map or
 * save. Most of these jobs then block while JFile loads resources, hide the gauge and start a
 * transition. Finally doRun clears state and step so the next job can start. Subclasses supply
 * startGame and openGame.
 */
package com.privozo.game;

import com.privozo.data.GameRecords;
import com.privozo.data.Manage;
import com.privozo.game.com.GameControlCom;
import com.privozo.util.JFile;
import com.privozo.util.Pub;

public abstract class TempThread extends Thread {
    /**
     * Value of step while a job is running; isWait compares against it.
     */
    public static final byte Wait = 1;

    /**
     * Static, so one busy flag is shared by every instance; 0 means idle.
     */
    public static byte step = 0;
    /**
     * Job codes read by doRun; EXIT_GAME does nothing and GOTO_EVENT_MAP runs the same gotoMap as
     * GOTO_MAP.
     */
    public static final byte INIT_MENU = 1;
    public static final byte READ_RECORD = 2;
    public static final byte GOTO_MAP = 3;
    public static final byte EXIT_GAME = 4;
    public static final byte SAVE_GAME = 5;
    public static final byte START_GAME = 6;
    public static final byte READ_RECORD_NET = 7;
    public static final byte DO_EVENT = 8;
    public static final byte OPEN_GAME = 9;
    public static final byte RESET_GAME = 10;
    public static final byte GOTO_EVENT_MAP = 11;
    /**
     * Static payload shared by all instances: startRecordGame and saveRecord read the first entry
     * of an int[] as the record slot, and gotoMap reads a short[] or int[] of map values.
     */
    public static Object obj = null;

    /**
     * Per-instance pending job; 0 means nothing to run, which makes listenStart a no-op.
     */
    public byte state = 0;
    public byte frames = 0;

    public boolean isWait() {
        return step == Wait;
    }

    /**
     * Leaves obj holding whatever payload an earlier call stored.
     */
    public void startThread(byte state) {
        this.state = state;
    }

    /**
     * obj is static, so this replaces the payload seen by every instance.
     */
    public void startThread(byte state, Object obj) {
        this.state = state;
        TempThread.obj = obj;
    }

    /**
     * Starts only when a job is pending and none is running. Wrapping this object in a new Thread
     * runs run() on a fresh thread each time, so the same instance can be relaunched (a Thread
     * object itself can only be started once).
     */
    public void listenStart() {
        if (state != 0 && step != Wait) {
            step = Wait;

            new Thread(this).start();
        }
    }

    /**
     * Only hides the gauge and shows the transition; nothing is loaded here.
     */
    public void startNetRecordGame() {
        GameControlCom.gauge.noShow();
        GameControlCom.trans.setShow(-1, (byte) 2, null);
    }

    /**
     * Hook run after startRecordGame falls back to a new game; empty in this class.
     */
    public void doRead() {
    }

    /**
     * Loads the game stored in the slot given by obj, or starts a new game when the slot holds
     * nothing.
     */
    public void startRecordGame() {
        Menu.clearMenuSprite();
        if (GameControlCom.afterAdd) {
            Manage.initGameConfig();
        }
        if (Windows.getWindow().win_o != null) {
            Windows.getWindow().win_o.setGameFrameScreen();
        }
        // Slot defaults to 0 when obj is not an int[]; for example obj = new int[]{2} loads slot
        // 2.
        int n = 0;
        if (obj instanceof int[]) {
            n = ((int[]) obj)[0];
        }
        // A null result sends control to the new-game branch below.
        Game g = GameRecords.readRecord(null, n);
        if (null != g) {
            // The loaded game becomes the current frame before startGame receives it and resources
            // are queued.
            Windows.getWindow().setFrame(g);

            startGame((Object) g);

            // Queues resources, then polls every 10 ms until JFile reports them done; this blocks
            // only the background thread, and an interrupted sleep is printed and polling
            // continues.
            JFile.addAllRes();

            while (!JFile.addOver()) {
                try {
                    sleep(10);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
            }

            GameControlCom.gauge.noShow();
            GameControlCom.trans.setShow(-1, (byte) 2, null);
            if (GameControlCom.sdk != null) {
                GameControlCom.sdk.autoRemoveAdv();
            }

            // Sound starts only after resources have finished loading.
            g.playSound();
        } else {
            /**
             * 没记录就新游戏
             */
            startNewGame();
            // Runs after startNewGame has already finished its own loading wait.
            doRead();
        }
    }

    public void doEvent() {
        if (obj instanceof short[]) {
        } else if (obj instanceof int[]) {
        }
    }

    /**
     * Opens the game through the subclass, waits for resources, then calls setFirstFrame; the hint
     * strings mark how far it got.
     */
    public void openGames() {
        Windows.hint = "opengGames 0";
        openGame();
        Windows.hint = "opengGames 1";
        JFile.addAllRes();
        Windows.hint = "opengGames 2";
        while (!JFile.addOver()) {
            try {
                sleep(10);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
        // Hook called only after all resources have loaded; empty in this class.
        setFirstFrame();

        Windows.hint = "opengGames 3";
        if (Pub.isAndroid()) {
            GameControlCom.gauge.noShow();
        } else {
            GameControlCom.gauge.noShow();
        }
    }

    public void setFirstFrame() {
    }

    public void resetGame() {
    }

    /**
     * Builds the menu frame, waits for its resources, then hides the gauge, shows the transition
     * and lets the SDK show ads.
     */
    public void initNewMenu() {
        Windows.hint = "00";

        // Unless all resources stay loaded, image slots 600 through 3999 are released; lower slots
        // are kept.
        if (!Manage.loadAllRes) {
            for (int i = 600; i < 4000; i++) {
                Manage.img[i] = null;
            }
        }
        Windows.hint = "01";
        Menu menu = null;

        // Uses the optional menu class when it can be created by name, otherwise the base Menu.
        Object temp = GameControlCom.getThisClass("com.iptv.IptvMenu");
        if (temp != null) {
            menu = (Menu) temp;
        } else {
            menu = new Menu();
        }
        Windows.hint = "02";

        // The menu is initialised before it becomes the current frame.
        menu.init();
        Windows.getWindow().setFrame(menu);
        Windows.hint = "03";

        JFile.addAllRes();
        while (!JFile.addOver()) {
            try {
                sleep(100);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
        Windows.hint = "04";

        GameControlCom.gauge.noShow();
        GameControlCom.trans.setShow(-1, (byte) 2, null);
        if (GameControlCom.sdk != null) {
            GameControlCom.sdk.addAdv();
        }
    }

    /**
     * Saves the current game into the slot given by obj (0 when obj is not an int[]).
     */
    public void saveRecord() {
        int n = 0;
        if (obj instanceof int[]) {
            n = ((int[]) obj)[0];
        }
        // If the current frame is not a Game, nothing is saved, but the gauge is still hidden and
        // the transition shown.
        if (Windows.getWindow().frame instanceof Game) {
            Game g = (Game) Windows.getWindow().frame;
            GameRecords.saveRecord(g, n);
        }
        GameControlCom.gauge.noShow();
        GameControlCom.trans.setShow(-1, (byte) 2, null);
    }

    /**
     * Creates a fresh game through startGame(), waits for resources, then plays the sound of
     * whatever frame is current at that point.
     */
    public void startNewGame() {
        Menu.clearMenuSprite();
        if (Windows.getWindow().win_o != null) {
            Windows.getWindow().win_o.setGameFrameScreen();
        }
        startGame();

        JFile.addAllRes();

        while (!JFile.addOver()) {
            try {
                sleep(100);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }

        GameControlCom.gauge.noShow();
        GameControlCom.trans.setShow(-1, (byte) 2, null);
        if (GameControlCom.sdk != null) {
            GameControlCom.sdk.autoRemoveAdv();
        }
        Windows.getWindow().frame.playSound();

        System.out.println("startNewGame");
    }

    /**
     * Receives the Game just read by startRecordGame, which is already the current frame.
     */
    public abstract void startGame(Object obj);

    public abstract void startGame();

    public abstract void openGame();

    /**
     * Switches the current Game to the map values in obj, then waits for resources.
     */
    public void gotoMap() {
        /**
         * short[] maps: one entry is passed to initMap alone,
         * three entries are passed as three values, any other length as the whole array.
         * int[] maps: only a single entry is handled.
         */
        if (obj instanceof short[]) {
            // The current frame is cast to Game unchecked; if it is another Frame the cast throws
            // and doRun's catch ends the job before the resource wait.
            short[] maps = (short[]) obj;
            if (maps.length == 1) {
                ((Game) Windows.getWindow().frame).initMap(maps[0]);
            } else if (maps.length == 3) {
                ((Game) Windows.getWindow().frame).initMap(maps[0], maps[1], maps[2]);
            } else {
                ((Game) Windows.getWindow().frame).initMap(maps);
            }
        } else if (obj instanceof int[]) {
            // An int[] of any length other than 1 changes no map, yet resources are still awaited.
            int[] maps = (int[]) obj;
            if (maps.length == 1) {
                ((Game) Windows.getWindow().frame).initMap(maps[0]);
            }
        }

        JFile.addAllRes();

        while (!JFile.addOver()) {
            try {
                sleep(100);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }

        GameControlCom.gauge.noShow();
        GameControlCom.trans.setShow(-1, (byte) 2, null);
    }

    /**
     * Executes the job selected by state and always returns to idle afterwards.
     */
    public void doRun() {
        try {
            Windows.hint = "doRun " + state;
            System.out.println("state-" + state);

            // A state matching no case does nothing and falls through to the reset.
            switch (state) {

                case INIT_MENU:
                    initNewMenu();
                    break;
                case READ_RECORD:
                    startRecordGame();
                    break;
                case RESET_GAME:
                    resetGame();
                    break;
                case GOTO_MAP:
                    gotoMap();
                    break;
                case EXIT_GAME:
                    break;
                case SAVE_GAME:
                    saveRecord();
                    break;
                case START_GAME:
                    startNewGame();
                    break;
                case READ_RECORD_NET:
                    startNetRecordGame();
                    break;
                case DO_EVENT:
                    doEvent();
                    break;
                case OPEN_GAME:
                    openGames();
                    break;
                case GOTO_EVENT_MAP:
                    gotoMap();
                    break;
            }
        } catch (Exception ex) {
            // An Exception thrown by a job is printed and does not skip the reset below.
            ex.printStackTrace();
        }
        // Clearing both fields lets listenStart accept the next job and makes isWait false, which
        // reopens input in Windows.
        state = 0;
        step = 0;
    }

    @Override
    public void run() {
        doRun();
    }
}
