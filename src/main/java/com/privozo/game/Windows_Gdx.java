/*
 * Bridges libGDX to the game's shared Windows and GameControlCom state: it takes lifecycle
 * callbacks, input events and frames from libGDX and forwards them to Windows.getWindow() and the
 * game controller. resize picks a design resolution and a scaling mode, then fills scal_x, scal_y,
 * movex, movey and the two batch projections, and runs the one-time game init on its first call.
 * The touch handlers use those same scale and margin values to turn screen pixels into design
 * coordinates. render draws either through one batch or through game and UI batches in turn, then
 * steps game logic through doFrame no more often than Windows.waitTimes. A separate thread in run
 * fires key repeats while the static loop flag is true, which pause, dispose, resume and
 * newTexture switch off and on.
 */
package com.privozo.game;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteCache;
import com.badlogic.gdx.math.Matrix3;
import com.badlogic.gdx.math.Matrix4;
import com.privozo.data.ImageData;
import com.privozo.data.ImageData_Gdx;
import com.privozo.data.Manage;
import com.privozo.game.com.GameControlCom;
import com.privozo.ui.text.TextInput_Gdx;
import com.privozo.util.JDraw;
import com.privozo.util.JFile;
import com.privozo.util.Pub;
import com.privozo.util.com.JFile_Gdx;
import com.privozo.util.com.MyGraphics_Gdx;

/**
 * Gdx 平台的窗口类，负责渲染、输入事件、屏幕缩放以及按键重复线程。
 */
public class Windows_Gdx implements ApplicationListener, InputProcessor,
        Runnable {
    // 是否是电脑
    public static boolean isPc = false;
    // 暂停
    public static boolean pause = false;
    // 按键重复线程是否继续运行
    public static boolean loop = true;

    // 游戏的设计分辨率
    public static float gameWidth = 960f, gameHeight = 540f;
    public static float wx = 0, wy = 0, wz = 0;
/**
 * spriteBatch draws the game world at Windows.width by Windows.height; uispriteBatch draws the UI
 * layer, whose projection resize sets to either the design size or the raw window size.
 */
public static SpriteBatch spriteBatch,uispriteBatch;
    public static SpriteCache spriteCache;
    private Mesh squarePartOne;

    Mesh mesh;
    PerspectiveCamera cam;
    private Camera camera;
    BitmapFont font;
    BitmapFont ftFont;
    Texture texture;
    public Object obj = null;
    public MyGraphics_Gdx _g = new MyGraphics_Gdx();
    /**
     * True until the first resize finishes; create only builds batches and starts the key-repeat
     * thread while it is true, and resize only runs the one-time game init then.
     */
    public boolean first = true;
    public Matrix3 matrix = new Matrix3();
    public Matrix4 max = new Matrix4();
    /**
     * Ratio of window pixels to design pixels, set by resize in modes 1, 2 and 4; touch handlers
     * divide by it, so a 1920 wide window over a 960 design gives 2.0 and a touch at x 800 becomes
     * 400.
     */
    public float scal_x = 1.0f, scal_y = 1.0f;
    public GameControl_Gdx gg = null;
    /**
     * allw and allh hold the raw window size from the last resize and size the black border bars
     * drawn in render.
     */
    public int allw;
    public int allh = 0;
    float stateTime = 0f;
    public int test = 0;
    public int paintTimes = 0;
    private int[] fogMode = new int[]{2048, 2049, 9729};
    private float[] fogColor = new float[]{1f, 1f, 1f, 1f};
    float[] direction = new float[]{1f, 0.5f, 0f, 0f};

    public void test() {

    }

    /**
     * Sets the platform tag and registers this instance as GameControl_Gdx.winr before the
     * controller is built, so winr already points here while GameControl_Gdx is constructed.
     */
    public Windows_Gdx() {
        GameControlCom.gameType = "Gdx";
        GameControl_Gdx.winr = this;
        gg = new GameControl_Gdx();
    }

    // 按键重复线程
    public void run() {
        while (loop) {
            // Both timestamps are read back to back, so their difference is about zero and the
            // sleep is close to Windows.waitTimes; a negative result would make sleep throw, which
            // the empty catch swallows.
            long tempTime = System.currentTimeMillis();
            long temp2Time = System.currentTimeMillis();
            // Windows.times counts repeat ticks and wraps to 0 once it passes 100000.
            Windows.times++;
            if (Windows.times > 100000) {
                Windows.times = 0;
            }
            try {
                Thread.sleep(Windows.waitTimes - (temp2Time - tempTime));
            } catch (Exception ex) {
            }
            // Key repeats are delivered only when a window exists and GameControlCom.iptvType is
            // 0.
            if (Windows.getWindow() != null && GameControlCom.iptvType == 0) {
                Windows.getWindow().keyRepeated();
            }
        }

    }

    public void doFrame() {
        // Exceptions from a frame's logic are printed and swallowed so they do not escape render,
        // which calls this method.
        try {
            if ( Windows.getWindow() != null) {
                if (Windows.getWindow().frame != null) {
                    Windows.getWindow().frame.doRuns();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public boolean keyDown(int arg0) {

        // Key presses go to the controller only; returning false reports the key to libGDX as not
        // handled.
        if (gg != null && Windows.getWindow() != null) {
            gg.keyPressed(arg0);

        }
        return false;
    }

    public boolean keyTyped(char arg0) {
        if (gg != null && Windows.getWindow() != null) {
            // A zero character is reported as handled and leaves the text buffer unchanged.
            if(arg0==0){
                return true;
            }
            // The shared text buffer is created on the first typed character.
            if (TextInput_Gdx.content == null) {
                TextInput_Gdx.content = new StringBuffer();
            }
            System.out.println("输入的 - " + arg0);
            // 退格删除最后一个字符，回车隐藏软键盘
            if (arg0 == 8||arg0==8) {
                if (TextInput_Gdx.content.length() >= 1)
                    TextInput_Gdx.content.deleteCharAt(TextInput_Gdx.content.length()-1);
            }else if(arg0==10){
                gg.inp.setOnscreenKeyboardNoVisible();
            }else{
                TextInput_Gdx.content.append(arg0);
            }

        }
        return false;
    }

    public boolean keyUp(int arg0) {
        // Releases are forwarded with the raw key code; no scaling is involved.
        if ( Windows.getWindow() != null) {
             Windows.getWindow().windows_to_KeyReleased(arg0);
        }
        return false;
    }

    public boolean scrolled(float arg0, float arg1) {
        return false;
    }

    public int x2;
    public int y2;

    /**
     * Width and height of the black margins when the design area is centered in a larger window;
     * resize sets them, and both are 0 whenever the picture is scaled to fill the window.
     */
    public float movex, movey = 0f;

    public boolean touchDown(int arg0, int arg1, int arg2, int arg3) {
        // pressTimes holds the time of the latest press and touchUp resets it to 0, so a nonzero
        // value means a press is still held.
        pressTimes=System.currentTimeMillis();
        float xt = arg0;
        float yt = arg1;
        // Screen pixels become design coordinates by dividing by the scale and then subtracting
        // the margin: with a 1280 by 720 window around a 960 by 540 design, movex is 160 and movey
        // 90, so a touch at 480, 360 reaches the game as 320, 270.
        if (this.scal_x != 1) {
            xt = xt / this.scal_x;
        }
        if (this.scal_y != 1) {
            yt = yt / this.scal_y;
        }
        if (movex > 0 || movey > 0) {
            yt -= movey;
            xt -= movex;
        }

        // x2 and y2 keep the raw, unconverted screen position of the last press or drag.
        x2 = arg0;
        y2 = arg1;
        if ( Windows.getWindow() != null) {
             Windows.getWindow().windows_to_PointerPressed((int) xt,
                    (int) yt, arg2);
        }
        return false;
    }

    public boolean touchDragged(int arg0, int arg1, int arg2) {

        // Same screen-to-design conversion as touchDown, applied on every drag event.
        float xt = arg0;
        float yt = arg1;
        if (this.scal_x != 1) {
            xt = xt / this.scal_x;
        }
        if (this.scal_y != 1) {
            yt = yt / this.scal_y;
        }
        if (movex > 0 || movey > 0) {
            yt -= movey;
            xt -= movex;
        }

        x2 = arg0;
        y2 = arg1;
        if ( Windows.getWindow() != null) {
            Windows.getWindow().windows_to_PointerDragged((int) (xt),
                    (int) yt, arg2);
        }

        return false;
    }

    public boolean touchUp(int arg0, int arg1, int arg2, int arg3) {
        // Converted as in touchDown, so press and release positions share the same design space.
        float xt = arg0;
        float yt = arg1;
        if (this.scal_x != 1) {
            xt = xt / this.scal_x;
        }
        if (this.scal_y != 1) {
            yt = yt / this.scal_y;
        }
        if (movex > 0 || movey > 0) {
            yt -= movey;
            xt -= movex;
        }
        if ( Windows.getWindow() != null) {
            Windows.getWindow().windows_to_PointerReleased((int) xt,
                    (int) yt, arg2);
        }
        pressTimes=0;
        return false;
    }

    public void create() {
        System.out.println("create");
        // Batches and the input hookup are created only while first is still true, that is, before
        // resize has completed once.
        if (first) {
            spriteBatch = new SpriteBatch();// 创建精灵
            spriteBatch.maxSpritesInBatch = 500;// 设置每批最大精灵数
            uispriteBatch = new SpriteBatch();// 创建精灵
            uispriteBatch.maxSpritesInBatch = 500;// 设置每批最大精灵数
            Gdx.input.setInputProcessor(this); // 设置屏幕输入事件处理.
            // Catching Back and Menu routes those keys to keyDown instead of the system's default
            // handling.
            Gdx.input.setCatchBackKey(true);
            Gdx.input.setCatchMenuKey(true);
            // Starts the key-repeat loop in run, which keeps going while the static loop flag is
            // true.
            new Thread(this).start();
        }
        test();
    }

    public static void keyListener(){
        // Reinstalls the registered window instance as the input processor and recaptures Back and
        // Menu, the same setup that create and resume perform.
        Gdx.input.setInputProcessor(GameControl_Gdx.winr); // 设置屏幕输入事件处理.
        Gdx.input.setCatchBackKey(true);
        Gdx.input.setCatchMenuKey(true);
    }
    public void dispose() {
        System.out.println("dispose");
        // Clearing loop ends the key-repeat thread after its current sleep.
        loop = false;
        Manage.scriptData = null;
        Manage.img = null;
        // dispose quits the app and the JVM only when JFile_Gdx.ph equals res; ph must not be null
        // here, since equals is called on it.
        if (JFile_Gdx.ph.equals("res"))
            {
                Gdx.app.exit();
                System.exit(0);
            }

    }
    public void addRender(MyGraphics_Gdx g){
        // After the asset manager update, images queued in JFile_Gdx.drawVector are drawn into the
        // current batch on each frame.
        JFile_Gdx.amg.update();
        if(JFile_Gdx.drawVector.size()>0) {
            // k is decremented and then incremented, so it stays 0 and each pass draws and removes
            // the first element until the vector is empty, giving first-in first-out order.
            for (int k = 0; JFile_Gdx.drawVector.size() > 0;) {
                ImageData img = (ImageData) JFile_Gdx.drawVector.elementAt(k);
                JDraw.drawImage(g, img, 0, 0, 0, 0, 0, 0);
                JFile_Gdx.drawVector.removeElementAt(k);
                k--;
                k++;
            }
        }
    }
    public void renders(){


    }
    /**
     * Reload state shared with newTexture: 0 when idle, 1 while waiting for resources, 2 as a
     * request to stop waiting.
     */
    public static byte renew = 0;
    public long startRunTime=0;
    public void render() {
        // While GameControlCom.stopDraw is set, nothing is cleared or drawn and doFrame does not
        // run, so game logic also halts.
        if (!GameControlCom.stopDraw) {
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
            _g.initRect();
            long rderTime = System.currentTimeMillis();
            // waitRun is false while a frame is drawn and becomes true only after the frame and
            // any doFrame call complete.
            waitRun = false;
            // With uiScalMode the game and UI share one batch and the design-sized projection.
            if (Windows.uiScalMode) {
                spriteBatch.begin();
                addRender(_g);
                _g.setSpriteBatch(spriteBatch);
                _g.setSize(Windows.width, Windows.height);
                _g.setScreenClip(0, 0, Windows.width, Windows.height);
                JDraw.setAllScreenClip(_g);
                // When paused, the screen is filled black with a centered message and the method
                // returns early, skipping doFrame, so no logic steps run until pause clears.
                if (Windows.pause) {
                    JDraw.fillRect(_g, 0, 0, Windows.width, Windows.height, 0);
                    if (GameControlCom.isEng) {
                        JDraw.drawString(_g, "The game is paused, click continue", Windows.mx / 2 + Windows.width /2 - Pub.font.stringWidth("The game is paused, click continue") / 2,
                                0 + Windows.my / 2 + Windows.height /2 - Pub.fontHeight / 2, 0xffffff);
                    } else {
                        // The text is centered at half the screen size minus half the measured
                        // string width and half the font height.
                        JDraw.drawString(_g, "游戏暂停中,触摸继续", Windows.width /2 - Pub.font.stringWidth("游戏暂停中,触摸继续") / 2,
                                0 + Windows.height /2 - Pub.fontHeight / 2, 0xffffff);
                    }
                    spriteBatch.end();
                    return;
                }
                if (GameControlCom.gameControl != null)
                    GameControlCom.gameControl.paint(_g);
                spriteBatch.end();
            } else {
                Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
                uispriteBatch.begin();
                addRender(_g);
                _g.setSpriteBatch(uispriteBatch);
                _g.setSize(Windows.UIwidth, Windows.UIheight);
                // This path calls the controller without a null check, so
                // GameControlCom.gameControl must be set; when paintBefore returns true it
                // replaces the whole frame and the game and UI layers are skipped.
                if (GameControlCom.gameControl.paintBefore(_g)) {
                    uispriteBatch.end();
                } else {
                    uispriteBatch.end();
                    // Layers are drawn in order: the game world through spriteBatch at the design
                    // size, then the UI through uispriteBatch at UIwidth by UIheight, so the UI
                    // lands on top.
                    spriteBatch.begin();
                    _g.setSpriteBatch(spriteBatch);
                    _g.setSize(Windows.width, Windows.height);
                    JDraw.setAllScreenClip(_g);
                    GameControlCom.gameControl.paintOnlyGame(_g);
                    spriteBatch.end();
                    uispriteBatch.begin();
                    _g.setSpriteBatch(uispriteBatch);
                    _g.setSize(Windows.UIwidth, Windows.UIheight);
                    GameControlCom.gameControl.paintUI(_g);
                    // 居中显示时用黑色填充四周的空白区域
                    if (Windows.scalMode == 3 || 4 == Windows.scalMode) {
                        if (movex > 0 || movey > 0) {
                            JDraw.fillRect(_g, (int) (-movex), (int) (-movey), (int) movex, allh, 0);
                            JDraw.fillRect(_g, 0, (int) (-movey), allw, (int) movey, 0);
                            JDraw.fillRect(_g, (int) gameWidth, (int) (-movey), (int) movex, allh, 0);
                            JDraw.fillRect(_g, 0, (int) gameHeight, allw, (int) movey, 0);
                            JDraw.fillRect(_g, (int) gameWidth, (int) (gameHeight - movey * 2), (int) movex, (int) (movey * 2), 0);
                            JDraw.fillRect(_g, (int) (-movex), (int) (gameHeight - movey * 2), (int) movex, (int) (movey * 2), 0);
                        }
                    }
                    uispriteBatch.end();
                }
            }
            // Tilt input is sampled once per rendered frame.
            setWeight();
            long thtime = System.currentTimeMillis();
            // doFrame runs on the first rendered frame and afterwards only once at least
            // Windows.waitTimes ms have passed; with waitTimes 50 and about 16.7 ms per frame, it
            // runs every third frame.
            if(startRunTime==0){
                startRunTime=thtime;
                doFrame();
            }else if(thtime-startRunTime>=Windows.waitTimes){
                startRunTime=thtime;
                doFrame();
            }
            waitRun = true;
        }
    }
    public void setWeight(){

        // With Pub.Weight on, an accelerometer Y below -1 presses left and one above 1 presses
        // right on every frame, leaving a dead zone from -1 to 1; no key release is sent from
        // here.
        if(Pub.Weight){
            float y= Gdx.input.getAccelerometerY();
            if(y<-1){
                gg.keyPressed(Input.Keys.DPAD_LEFT);
            }else if(y>1){
                gg.keyPressed(Input.Keys.DPAD_RIGHT);
            }
        }
    }
    public void resize(int arg0, int arg1) {
        System.out.println("resize");
        // The window size is first stored as short, and most modes below replace it with the
        // design size.
        Windows.width = (short) arg0;
        Windows.height = (short) arg1;
        // Design resolution: HD screenType 0 is 960 by 540, screenType 2 is portrait 480 by 800,
        // any other HD type is 800 by 480, and non-HD is 480 by 320.
        if(GameControlCom.isHD) {
            if(GameControlCom.screenType==0) {
                gameWidth = 960;
                gameHeight = 540;
            }else if(GameControlCom.screenType==2){
                gameWidth = 480;
                gameHeight = 800;
            }else{
                gameWidth = 800;
                gameHeight = 480;
            }
        }else{
            gameWidth = 480;
            gameHeight = 320;
        }
        allw = arg0;
        allh = arg1;
        // 判断屏幕宽度和高度判断用的比例来缩放
        if (Windows.scalMode == 1) {
            scal_x = (Windows.width / gameWidth);
            scal_y = (Windows.height / gameHeight);
            Windows.uiScal_x = (int) (scal_x * 1000);
            Windows.uiScal_y = (int) (scal_y * 1000);
            Windows.width = (short) gameWidth;
            Windows.height = (short) gameHeight;
        } else if (Windows.scalMode == 2) {
            // Mode 2 fits the height and keeps the aspect ratio, widening the design to match the
            // window: 2340 by 1080 on a 540 height gives scale 2 and a design width of 1170; when
            // the height already matches, the scale and width keep their previous values.
            if (Windows.height != gameHeight) {
                scal_y = (Windows.height / gameHeight);
                scal_x = scal_y;
                Windows.uiScal_x = (int) (scal_x * 1000);
                Windows.uiScal_y = (int) (scal_y * 1000);
                Windows.height = (short) gameHeight;
                gameWidth = (int) (Windows.width / scal_x);
                Windows.width = (short) gameWidth;
            }
        } else if (Windows.scalMode == 3) {
            // Mode 3 never scales: the design size is used and centered below, and scal_x and
            // scal_y keep their earlier values.
            Windows.width = (short) gameWidth;
            Windows.height = (short) gameHeight;
        } else if (Windows.scalMode == 4) {
            // Mode 4 uses scale 1 and centering when the window exceeds the design in either
            // dimension, and otherwise stretches like mode 1.
            if (arg0 > gameWidth || arg1 > gameHeight) {
                scal_x = 1.0f;
                scal_y = 1.0f;
                Windows.uiScal_x = (int) (scal_x * 1000);
                Windows.uiScal_y = (int) (scal_y * 1000);
                Windows.width = (short) gameWidth;
                Windows.height = (short) gameHeight;
            } else {
                scal_x = (Windows.width / gameWidth);
                scal_y = (Windows.height / gameHeight);

                Windows.uiScal_x = (int) (scal_x * 1000);
                Windows.uiScal_y = (int) (scal_y * 1000);
                Windows.width = (short) gameWidth;
                Windows.height = (short) gameHeight;
            }
        }
        Gdx.graphics.setVSync(true);

        // In the centered cases the projection spans the whole window and is shifted by the
        // margins, so the design origin sits movex, movey pixels in; the margins are integer
        // halves, so a 1281 wide window on a 960 design gives 160.
        if (Windows.scalMode == 3 || (Windows.scalMode == 4 && (arg0 > gameWidth || arg1 > gameHeight))) {
            // 不缩放，画面居中
            movex = (arg0 - Windows.width) / 2;
            movey = (arg1 - Windows.height) / 2;
                spriteBatch.getProjectionMatrix().setToOrtho2D(0, 0, arg0, arg1);
                if (movex > 0 || movey > 0) {
                    spriteBatch.getProjectionMatrix().translate(movex, movey, 0f);
                }
                uispriteBatch.getProjectionMatrix().setToOrtho2D(0, 0, arg0, arg1);
                if (movex > 0 || movey > 0) {
                    uispriteBatch.getProjectionMatrix().translate(movex, movey, 0f);
                }
        } else {
            // The scaled cases map the design size onto the full window; the UI batch uses the
            // design size with uiScalMode and raw window pixels otherwise.
            movex = 0;
            movey = 0;
            spriteBatch.getProjectionMatrix().setToOrtho2D(0, 0, Windows.width, Windows.height);
            if (Windows.uiScalMode)
                uispriteBatch.getProjectionMatrix().setToOrtho2D(0, 0, Windows.width, Windows.height);
            else
                uispriteBatch.getProjectionMatrix().setToOrtho2D(0, 0, arg0, arg1);

        }
        // For the one-time init, when ph equals res it runs on this thread before resize returns,
        // and otherwise on a new thread; in both cases isCanPoint is set true before init starts.
        if (first) {
            Windows.setResId();
            if (JFile_Gdx.ph.equals("res")) {
                Windows.isCanPoint=true;
                gg.init();
            }else{
                new Thread() {
                    public void run() {
                    Windows.isCanPoint=true;
                    gg.init();
                    }
                }.start();
            }
            first = false;
        }
        // Fonts are rebuilt on every resize.
        gg.initFont();
        // The UI size follows the scaling cases: the design size in mode 3 and in mode 4 when the
        // window is larger, the raw window size in mode 4 otherwise, Windows.width and height with
        // uiScalMode, and the raw size in all other cases.
        if (Windows.scalMode == 3) {
            Windows.UIwidth = (short) gameWidth;
            Windows.UIheight = (short) gameHeight;
        } else if (Windows.scalMode == 4) {
            if (arg0 > gameWidth || arg1 > gameHeight) {
                Windows.UIwidth = (short) gameWidth;
                Windows.UIheight = (short) gameHeight;
            } else {
                Windows.UIwidth = (short) arg0;
                Windows.UIheight = (short) arg1;
            }
        } else if (Windows.uiScalMode) {
            Windows.UIwidth = Windows.width;
            Windows.UIheight = Windows.height;
        } else {
            Windows.UIwidth = (short) arg0;
            Windows.UIheight = (short) arg1;
        }
    }

    public void pause() {
        System.out.println("pause");
        // Clearing loop stops the key-repeat thread; resume and newTexture start a new one.
        loop = false;
        GameControlCom.gameControl.pauseApp();
        if (GameControlCom.sdk != null) {
            GameControlCom.sdk.showWallAdv();
        }
    }

    public void resume() {
        loop = true;
        Gdx.input.setInputProcessor(this); // 设置屏幕输入事件处理.
        Gdx.input.setCatchBackKey(true);
        Gdx.input.setCatchMenuKey(true);
        // A new thread is started because the previous run loop exits once loop has been cleared.
        new Thread(GameControl_Gdx.winr).start();
    }
    public void newTexture(){
        new Thread(){
            // Reloads resources off the render thread, polling JFile.addOver every 10 ms; renew
            // reads 1 while waiting, and if other code sets it to 2 the wait is abandoned, renew
            // returns to 0, and sound, key repeat and pause are left untouched.
            public void run(){
                Manage.setRenewImage();
                JFile.addAllRes();

                // 等待资源重新加载完成，renew 被置为 2 时中止
                while (!JFile.addOver()) {
                    if (renew == 0) {
                        renew = 1;
                    }
                    if (renew != 2) {
                        try {
                            Thread.sleep(10);
                        } catch (Exception ex) {
                        }
                        continue;
                    }
                    renew = 0;
                    return;
                }
                // After a full reload, sound resumes, renew resets, the key-repeat thread restarts
                // and pause clears.
                if (Windows.getWindow() != null && Windows.getWindow().frame != null) {
                    Windows.getWindow().frame.soundResume();
                }
                renew = 0;

                loop = true;
                new Thread(GameControl_Gdx.winr).start();
                pause = false;
            }
        }.start();
    }

    public boolean mouseMoved(int arg0, int arg1) {
        return false;
    }
    public ImageData img = null;
    float angleY = 0;
    float angleX = 0;

    float[] lightColor = new float[]{1f, 1f, 1f, 0};
    float[] lightPosition = new float[]{2, 5, 10, 0};

    float touchStartX;
    float touchStartY;

    /**
     * Time of the last touchDown in ms, or 0 after touchUp.
     */
    public long pressTimes=0;
    public boolean waitRun=false;
    public boolean touchMoved(int arg0, int arg1) {
        return false;
    }
    public float prey=0,prex=0;
    public GdxGauge gauge = new GdxGauge();
}
