/*
 * Holds the shared static state of the running map (the controlled figure, the current MapEngine,
 * saved per-map figure lists, the dialogue stack and on-screen animations) and drives it each
 * tick. The constructor wires in an optional GameSet and a MyGameCom, both loaded by class name,
 * and starts a background thread that calls doMonsterRun while loop stays true; doRun does the
 * per-tick work of timers, animation frames, events and item cooldowns. Input goes to the gauge
 * first, then to the dialogue on top of talks, then to ui, and only then to gamecom. Map changes
 * go through gotoMapBefore, which detaches control and stores the figure list under the map id,
 * and resetMap, which restores that list and rebuilds the door list.
 */
package com.privozo.game;

import com.privozo.data.CommData;
import com.privozo.data.Event;
import com.privozo.data.Figure;
import com.privozo.data.Manage;
import com.privozo.data.Prop;
import com.privozo.data.SpriteData;
import com.privozo.data.Task_J2me;
import com.privozo.engine.Calculate;
import com.privozo.engine.MapEngine;
import com.privozo.engine.Player;
import com.privozo.engine.SpriteX;
import com.privozo.game.com.GameControlCom;
import com.privozo.game.com.GameSet;
import com.privozo.ui.special.Hint;
import com.privozo.ui.special.Title;
import com.privozo.ui.text.Dialogue;
import com.privozo.ui.textCom.Dialogue_Other;
import com.privozo.util.KeyCode;
import com.privozo.util.MyGraphics;
import com.privozo.util.Pub;

import java.util.Vector;

public class Game extends Frame{
    
    /**
     * initMap adds this figure to the new map's player list only if it is absent, and
     * gotoMapBefore removes it from the old one, so it is never stored in a saved map list.
     */
    public static Figure control=null;//真正被控制的人物

    public static Figure moveFigure=null;

    /**
     * While this holds any entry, keyPressed does not pass keys to gamecom, and playersControl
     * skips monster AI.
     */
    public static Vector autoDo=new Vector();
    
    /**
     * Holds Dialogue or Dialogue_Other objects; the last element is the one that is painted and
     * receives keys and pointers.
     */
    public static Vector talks=new Vector();//对话内容 
    
    public static Vector skillReady=new Vector();//技能使用准备
    
    /**
     * Indexed by map id. clearAllData fills it with 100 null slots, so setElementAt in
     * gotoMapBefore has a slot to write for ids 0 to 99.
     */
    public static Vector mapPlayer=new Vector();//地图人物
    
    public static Figure me=null;//主人物
    
    public static MapEngine map=null;//现在的地图
    
    /**
     * Player animations advanced by animalNextFrame and painted by paintAnimal; initOnScreenAnimal
     * appends to it.
     */
    public static Vector onScreenAnim=new Vector();
    
    public static Figure myLocker=null;//我锁住的人物
    
    public static short lockerHpShowTime=0;//锁住别人后,人物血条的显示
    
    public static short lockerHpShowMaxTime=50;//锁住别人后,人物血条的显示
    
    public static byte shakeStrength=1;//摇动的幅度
    
    public static Vector getGoods=new Vector();//获得物品后提示
    
    public static CommData gameData=new CommData();//游戏数据缓存,可设置
    
    public static Title title=null;
    
    public static MyGameCom gamecom=null;
    
    /**
     * Condition of the monster thread's while loop; setting it false lets that thread end after
     * its current sleep.
     */
    public static boolean loop=true;//是否循环主要逻辑
    
    public static Thread monsterControl=null;
    
    /**
     * Fully qualified class name that the constructor loads and casts to MyGameCom.
     */
    public static String gameCom="com.privozo.game.MyGame";
    
    /**
     * When true, playersControl runs on the monsterControl thread; when false, doRun calls it on
     * the main tick instead.
     */
    public static boolean otherThread=true;
    
    public Hint hint=null;
    
    public boolean hasComeToMap=false;

    public Frame lastFrame=null;
    
    /**
     * Makes the trial-expiry save and order 30023 in doRun run once, even if several timers reach
     * zero.
     */
    public boolean hintOver=false; 
    
    public Game(){
        initUI(false);
        cmdBarleft=3;
        cmdBarRight=0;
        leftCommand=1001;
        rightCommand=1002;
        // The GameSet class name is built from gameType; a null result simply skips the
        // per-platform setup.
        Object obj=GameControlCom.getThisClass("com.privozo.util.com.GameSet_"+GameControlCom.gameType);
        if (obj!=null) {
            GameSet gs=(GameSet)obj;
            gs.gameSet(this);
        }
        obj=GameControlCom.getThisClass(Game.gameCom);
        if(obj!=null){
            gamecom=(MyGameCom)obj;
            gamecom.setUI(ui);
            gamecom.setFrame(this);
        }
        Windows.keyBoard.visible=true;
        loop=true;
        // Restores the tick delay from its backup so the thread sleep and the trial countdown use
        // the normal value.
        if (Windows.waitTimes!=Windows.bakWaitTimes) {
            Windows.waitTimes=Windows.bakWaitTimes;
        }
        if (otherThread) {
            monsterControl = new Thread() {
                public void run() {
                    while (loop) {
                        try {
                            if (!Windows.pause) {
                                doMonsterRun();
                            }
                            // On the "And" game type each cycle sleeps 20 ms longer than
                            // waitTimes.
                            if (GameControlCom.gameType.equals("And")) {
                                Thread.sleep(Windows.waitTimes + 20);
                            } else {
                                Thread.sleep(Windows.waitTimes);
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            };
            monsterControl.start();
        }
    }
    
    
    /**
     * The figure list is saved only when saveMap is on and the id is not negative, and the slot
     * must already exist in mapPlayer, which clearAllData provides.
     */
    public void gotoMapBefore(){
        if (gamecom != null) {
            gamecom.gotoMapBefore();
        }
        map.player.removeElement(Game.control);
        if (GameControlCom.saveMap&&map.id>=0) {
            mapPlayer.setElementAt(map.player, map.id);
        }
    }
    
    public boolean couldGotoNextMap(){
        boolean is=false;
        if(!hasComeToMap){
            int gotoMapId = -1;
            if(gotoMapId!=-1){
                hasComeToMap=true;
                comeToMap(gotoMapId);
                is=true;
            }
        }
        return is;
    }
    
    public static Figure getMyPet(Figure fig){
        return null;
    }
    
    /**
     * Ids at or past the end of mapPlayer skip everything, including setCamera. An empty slot
     * keeps the list the engine just loaded but still sets the camera.
     */
    public void resetMap(int id){
        if (mapPlayer != null&&id<mapPlayer.size()) {
            Object obj = mapPlayer.elementAt(id);
            if (obj != null) {
                map.player =(Vector) obj;
                map.door.removeAllElements();
                // Doors are not saved on their own; they are found again as the figures of type 11
                // in the restored list.
                for (int i = 0; i < map.player.size(); i++) {
                    Figure fig = (Figure) map.player.elementAt(i);
                    if (fig.getType() == 11) {
                        map.door.addElement(fig);
                    }
                }
            }
            map.setCamera(control);
        }
    }
    
    /**
     * gotoMapBefore here acts on the map being left; initMap(int) then calls it again on the fresh
     * engine before init.
     */
    public void initMap(int mapId, int x, int y) {
        gotoMapBefore();
        initMap(mapId);
        control.setAx(x);
        control.setAy(y);
        control.setTrans(false);
        Game.gamecom.setMove(new short[] { 0, 0, 0, 0, 0, 5 });
        // The index check stops the controlled figure from being added twice when a saved list
        // already contains it.
        if(map.player.indexOf(Game.control)==-1){
            map.player.addElement(Game.control);
    }
    }
    
    /**
     * data[1] is the target map id, data[2] is the id of the figure whose position control takes,
     * and data[3] is an event added when it is positive; the whole array then goes to setMove. For
     * example, {x,4,7,0,...} loads map 4, puts control on figure 7 and adds no event.
     */
    public void initMap(short[] data){
        System.out.println("data[1]=="+data[1]);
        gotoMapBefore();
        initMap((short)data[1]);
        Task_J2me.getNpcTaskData((short)data[1], control);
        if(data[3]>0){
            Event.addEvents((short)data[3]);
        }
        for(int i=0;i<map.player.size();i++){
            Figure fig=(Figure)map.player.elementAt(i);
            // If no figure matches data[2], control keeps the coordinates it had on the previous
            // map.
            if(fig.getId()==data[2]){
                control.setAx(fig.getAx());
                control.setAy(fig.getAy());
                control.setTrans(false);
            }
        }
        if(map.player.indexOf(Game.control)==-1){
            map.player.addElement(Game.control);
        }
        Game.gamecom.setMove(data);
    }
    
    /**
     * The order matters: a new engine, then detach, then init, then resetMap, which swaps in any
     * saved figure list, and only then initThisRound(true), which sees the final list.
     */
    public void initMap(int mapId){
        map=new MapEngine();
        gotoMapBefore();
        map.init(mapId);
        resetMap(mapId);
        if (gamecom != null) {
            gamecom.initThisRound(true);
        }
    }
    
    /**
     * Used when loading a save: the given vector replaces the loaded figures and doors are rebuilt
     * from it. gotoMapBefore is not called, and initThisRound gets false.
     */
    public static void initMapForReadRecord(int mapId,Vector v){
        map=new MapEngine();
        map.initForLoadRecord(mapId);
        if (v!=null) {
            map.player=v;
            map.door.removeAllElements();
            for (int i = 0; i < map.player.size(); i++) {
                Figure fig = (Figure) map.player.elementAt(i);
                if(fig.getType()==11){
                    map.door.addElement(fig);     
                }
            }          
        }
        if(gamecom!=null){
            gamecom.initThisRound(false);
        }
    }
    
    public static Figure getThisMapDataFigure(int id){
        Figure fig=null;
        for(int i=0;i<map.player.size();i++){
            fig=(Figure)map.player.elementAt(i);
            // Integer division matches every figure whose id lies in the block id*1000 to
            // id*1000+999; for example int_id 12005 matches id 12. The first match in list order
            // is returned.
            if(Pub.getIntData(fig.data_int, Figure.int_id)/1000==id){
                return fig;
            }
        }
        return null;
    }
    
    public static Figure getThisMapFigure(int id){
        Figure fig=null;
        for(int i=0;i<map.player.size();i++){
            fig=(Figure)map.player.elementAt(i);
            // Unlike getThisMapDataFigure, this needs the full int_id to match exactly.
            if(Pub.getIntData(fig.data_int, Figure.int_id)==id){
                return fig;
            }
        }
        return null;
    }
    
    /**
     * Matches on the short dbId field rather than the int id.
     */
    public static Figure getThisMapFigureForDBId(int id){
        Figure fig=null;
        for(int i=0;i<map.player.size();i++){
            fig=(Figure)map.player.elementAt(i);
            if(Pub.getShortData(fig.data_short, Figure.short_dbId)==id){
                return fig;
            }
        }
        return null;
    }
    
    /**
     * Searches only the door list that resetMap and initMapForReadRecord build.
     */
    public static Figure getThisMapDoor(int id){
        Figure fig=null;
        for(int i=0;i<map.door.size();i++){
            fig=(Figure)map.door.elementAt(i);
            if(Pub.getIntData(fig.data_int, Figure.int_id)==id){
                return fig;
            }
        }
        return null;
    }
    
    /**
     * Releases the lock of every other figure that has this figure as its locker; the figure's own
     * locker is left as it is.
     */
    public static void clearFigureLocker(Figure figure){
        for (int i = 0; i < map.player.size(); i++) {
            Figure fig = (Figure) map.player.elementAt(i);
            if (fig != figure&&fig.locker==figure) {
                fig.unLocker();
            }
        }
    }
    
    public static void figureDead(Figure figure){
        clearFigureLocker(figure);
        if(gamecom!=null){
            gamecom.monsterDead(figure);
        }
        return ;
    }
    
    /**
     * Every static is rebuilt as a new object rather than emptied in place, so holders of the old
     * vectors keep the old contents. The map is cleared before the reference is dropped.
     */
    public static void clearAllData(){
        Game.control=null;
        Game.moveFigure=null;
        Game.autoDo=new Vector();
        Game.skillReady=new Vector();
        Game.mapPlayer=new Vector();
        for (int i = 0; i < 100; i++) {
            Game.mapPlayer.addElement(null);
        }
        Game.getGoods=new Vector();
        Game.talks=new Vector();
        Game.me=null;
        if (Game.map != null) {
            Game.map.clear();
        }
        Game.myLocker=null;
        Game.lockerHpShowTime=0;
        Game.shakeStrength=1;
        Game.map=null;
        Game.gameData=new CommData();;
    }
    
    public void initGameData(){
        if(gamecom!=null){
            gamecom.initGame();
        }
    }
    
    /**
     * The map comes first and paintMiddle last, so later layers draw over the map.
     */
    public void paint(MyGraphics g) {
        if (map != null) {
            map.paint(g);
        }
        if(gamecom!=null){
            gamecom.paintScal(g);
        }
        paintMiddle(g);
    }
    
    public void paintAnimal(MyGraphics g){
        Player play;
        for (int i = 0; i < onScreenAnim.size(); i++) {
            play=(Player)onScreenAnim.elementAt(i);
            play.paint(g);
        }
    }
    
    /**
     * The drawing order sets what stays visible: title, gamecom, animations, dialogue, ui, then
     * the system hint on top of all.
     */
    public void paintUI(MyGraphics g){
        if(title!=null){
            title.paint(g);
        }
        if(gamecom!=null){
            gamecom.paint(g);
        }
        paintAnimal(g);
        paintTalk(g);
        ui.paint(g);
        drawSystemInfo(g,true);
    }
    
    public void drawSystemInfo(MyGraphics g,boolean onTop) {
        if (systemHint != null) {
            if (!systemHint.isOver()) {
                systemHint.paint(g);
            } else {
                // A finished hint is dropped here, so it is painted until the first frame that
                // reports it over.
                systemHint = null;
            }
        }
    }
    
    public void scanMapPlayerRevive(){
    }
    
    /**
     * Only the newest dialogue is drawn; any element that is not a Dialogue is cast to
     * Dialogue_Other.
     */
    public void paintTalk(MyGraphics g){
        Object o;
        if(talks!=null&&talks.size()>0){
            o=talks.elementAt(talks.size()-1);
            if(o instanceof Dialogue){
                ((Dialogue)o).paint(g);
            }else{
                ((Dialogue_Other)o).paint(g);;
            }
        }
    }
    
    public void doFunctionKeys(int value){
        if(gamecom!=null){
            gamecom.doFunctionKeys(value);
        }
    }
    
    /**
     * Unlike keyPressed, this reads the oldest element and casts it to Dialogue. It returns true
     * whenever any dialogue exists, so the key counts as used even if the dialogue stays open.
     */
    public boolean pressedTalk(int key){
        boolean vr=false;
        Dialogue dia;
        if(talks!=null&&talks.size()>0){
            dia=((Dialogue)talks.elementAt(0));
            if(dia.keyPressed(key, KeyCode.getKeyCode(key))){
                if(dia.carray!=null){
                    short type=((short[])dia.carray)[0];
                }
                talks.removeElementAt(0);
            }
            vr=true;;
        }
        return vr;
    }
    
    /**
     * Nothing happens while tempThread is waiting; otherwise the first handler that takes the key
     * stops the chain.
     */
    protected void keyPressed(int key) {
        if (!Windows.tempThread.isWait()) {
            if (GameControlCom.gauge != null && GameControlCom.gauge.isVisible() && GameControlCom.gauge.keyPressed(key)) {
                return;
            }
            if (talks != null && talks.size() > 0) {
                Object obj = talks.elementAt(talks.size() - 1);
                if (obj instanceof Dialogue) {
                    if (((Dialogue) obj).keyPressed(KeyCode.getKeyCode(key), key)) {
                        talks.removeElementAt(talks.size() - 1);
                    }
                } else {
                    if (((Dialogue_Other) obj).keyPressed(KeyCode.getKeyCode(key), key)) {
                        talks.removeElementAt(talks.size() - 1);
                    }
                }
            } else if (!ui.keyPressed(key) && (autoDo == null || autoDo.size() <= 0) && GameControlCom.trans.getStep() == 0) {
                if (gamecom != null) {
                    gamecom.keyPressed(key);
                }
            }
                }
    }
    protected void keyRepeated(int key) {
    }
    /**
     * Key releases skip the dialogue and gauge checks and go straight to ui, then to gamecom.
     */
    protected void keyReleased(int key) {
        if (!ui.keyReleased(key)) {
            if(gamecom!=null){
                gamecom.keyReleased(key);
    }
        }
    }
    /**
     * gamecom receives both its two- and three-argument forms, in that order, whenever pointBefore
     * did not take the press.
     */
    protected void pointerPressed(int x, int y,int id) {
        if(!pointBefore(x,y)){
            if(gamecom!=null){
                gamecom.pointerPressed(x,y);
                gamecom.pointerPressed(x,y,id); 
            }
        }
    }
    /**
     * Returns false only when nothing took the press: not waiting, gauge and ui passed it on, and
     * no dialogue is open. An open dialogue takes every tap, even one that does not close it.
     */
    public boolean pointBefore(int x, int y) {
        boolean ret = true;
        if (!Windows.tempThread.isWait()) {
            if (GameControlCom.gauge != null && GameControlCom.gauge.isVisible() && GameControlCom.gauge.pointerPressed(x, y)) {
                return true;
                }
            if (!ui.pointerPressed(x,y)){
                if (talks != null && talks.size() > 0) {
                    pressTalk(x, y);
                }else{
                    ret = false;
                }

            }else{
                ret = true;
            }
        }else{
            ret = true;
        }
        return ret;
    }
    
    protected void pointerPressed(int x, int y) {
    }
    /**
     * Releases go to ui first and reach gamecom only when ui did not use them and tempThread is
     * not waiting.
     */
    protected void pointerReleased(int x, int y,int id) {
        if (!Windows.tempThread.isWait()) {
            if(!ui.pointerReleased(x,y)){
                if(gamecom!=null){
                    gamecom.pointerReleased(x,y);
                    gamecom.pointerReleased(x, y,id);  
                }
            }
        }
        
    }
    protected void pointerReleased(int x, int y) {
        if(!Windows.tempThread.isWait()){
            if(ui.pointerReleased(x,y)){
                return ;
            }
        }
    }
    /**
     * Drags are ignored entirely while any dialogue is open.
     */
    protected void pointerDragged(int x, int y,int id) {
        if (!Windows.tempThread.isWait()) {
            if (talks == null || talks.size() <= 0) {
                if (!ui.pointerDragged(x, y)) {
                    if (gamecom != null) {
                        gamecom.pointerDragged(x, y);
                        gamecom.pointerDragged(x, y, id);
                    }
                }
            }
        }
    }
    protected void pointerDragged(int x, int y) {
        if(!Windows.tempThread.isWait()){
            if((talks!=null&&talks.size()>0)||ui.pointerDragged(x, y)){
                return;
            }
        }
    }

    public void doWait(int arg0, Object arg1) {
    }
     
    /**
     * Only Dialogue_Other reacts to pointers; it is removed from talks when its pointerPressed
     * returns true, and a Dialogue on top is left alone.
     */
    private void pressTalk(int x,int y) {
        if (talks != null && talks.size() > 0) {
            Object obj = talks.elementAt(talks.size() - 1);
            if (obj instanceof Dialogue) {
            } else {
                if (((Dialogue_Other) obj).pointerPressed(x, y)) {
                    talks.removeElementAt(talks.size() - 1);
                }
            }
        }
    }
    
    /**
     * Map changes start through the transition object rather than directly, with the map id passed
     * in an int array.
     */
    public void comeToMap(int mapId){
        GameControlCom.trans.setShow(2,(byte)1,new int[]{mapId});
    }
    
    //线程中独立控制玩家
    public void doMonsterRun() {
        // Runs on the monster thread; it skips the tick while tempThread waits or gamecom reports
        // a pause, and catches errors so the thread survives them.
        if (!Windows.tempThread.isWait()) {
            if (gamecom != null) {
                if (gamecom.pauseGame()) {
                    return;
                }
            }
            try {
                playersControl();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void doRun() {
        if (!Windows.tempThread.isWait()) {
            if (GameControlCom.shiwan) {
                if (GameControlCom.experienceTime != null) {
                    for (int i = 0; i < GameControlCom.experienceTime.length; i++) {
                        // Each tick takes waitTimes/10 off every trial timer and clamps it at 0;
                        // with waitTimes 100, an entry of 50 reaches 0 after five ticks.
                        GameControlCom.experienceTime[i] -= Windows.waitTimes / 10;
                        if (GameControlCom.experienceTime[i] <= 0) {
                            GameControlCom.experienceTime[i] = 0;
                            if (!hintOver) {
                                GameControlCom.saveShiwanTime();
                                ui.deal.doDefineOrder(30023, null);
                                hintOver = true;
                            }
                        }
                    }
                }
            }
            // Screen animations advance, and scanDataForSecure runs, even on ticks where the pause
            // check below returns early.
            animalNextFrame();
            if (gamecom != null) {
                MyGameCom.sd.scanDataForSecure();
                if (gamecom.pauseGame()) {
                    return;//暂停游戏
                }
            }
            // Sends a press at (0,0) to the top Dialogue_Other every tick, removing it if it
            // reports true.
            pressTalk(0, 0);
            if (!otherThread) {
                try {
                    playersControl();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Map events, game events, item cooldowns and then the game's own tick run in that
            // order, all after the pause check.
            scanMapEvent();
            Event.scanEvent();//扫描游戏事件
            scanMyGoods();//扫描我的物品
            if (gamecom != null) {
                gamecom.doRunThisGame();
            }
        }
    }

    public void animalNextFrame(){//说明 换上自己的动画请添加修改
        Player play;
        for (int i = 0; i < onScreenAnim.size(); i++) {
            play=(Player)onScreenAnim.elementAt(i);
            play.nextFrame();
        }
    }
    
    public void nextFrameOfAnimation(Player play){
        if(gamecom!=null){
            gamecom.nextFrameOfAnimation(play);
        }
    }
    
    //扫描我的物品栏，做CD效果
    public void scanMyGoods(){
        Prop pop;
        Object obj;
        if (Manage.goods != null && Manage.goods[0] != null) {
            for (int i = 0; i < Manage.goods[0].size(); i++) {
                obj = Manage.goods[0].elementAt(i);
                if (obj instanceof Prop) {
                    pop = (Prop) obj;
                    pop.cutCoolTime();
                }
            }
            return;
        }
    }
    
    public void endOfAnimation(Player play){
        // Animations listed in map.animalNext are restarted with next action 1 and init count -1
        // instead of ending, and gamecom is told in either case.
        if(map.animalNext.indexOf(play)!=-1){
            play.setNextAction((byte)1);
            Pub.setByteData(play.data_byte, 4, (byte)1);
            play.init(this, (short)-1);
        }
        if (gamecom != null) {
            gamecom.endOfAnimation(play);
        }
    }
    
    //扫描地图事件响应
    public void scanMapEvent(){
        Object obj;
        if(talks!=null&&talks.size()>0){
            obj = talks.elementAt(talks.size() - 1);
            if (obj instanceof Dialogue) {
            } else {
                if (((Dialogue_Other) obj).close()) {
                    talks.removeElement(obj);
                }
            }
        }else if(Game.control!=null){
            int id = map.getEvent(control);
            // Event ids 0 to 2 do nothing. A higher id selects row id-3 of table 56, and every
            // entry after column 0 is queued; for example id 5 queues temp[2][1], temp[2][2], and
            // so on.
            if (id > 2) {
                CommData cd = Manage.getCommDataForOneExcel(56);
                if (cd != null) {
                    short[][] temp =cd.data_shorts;
                    for(short i=1;i<temp[id-3].length;i++){
                        Event.addEvents(temp[id-3][i]);
                    }
                }
            }
        }
    }
    
    public void playSound(){
         if (gamecom != null) {
            gamecom.playSound();
         }
    }
    //存档
    public static void save(){
    }

    
    /**
     * Monster AI is stopped while a dialogue is open, ui is not empty or autoDo has entries, but
     * frames and listeners still run.
     */
    public void playersControl() {
        Figure player;
        boolean stop = false;
        if (talks != null && talks.size() > 0) {
            stop = true;
        }
        if (!ui.isEmpty()) {
            stop = true;
        }
        if (autoDo != null && autoDo.size() > 0) {
            stop = true;
        }
        if (map != null && map.player != null) {
            // Going from the end means a figure removed during its own processing does not shift
            // the figures still to be visited.
            for (int i = map.player.size() - 1; i > -1; i--) {
                try {
                    player = (Figure) map.player.elementAt(i);
                    if (player == null || player.data_byte==null) {
                        continue;
                    }
                    // A figure whose dead byte is 2 only listens for revive and animates; AI and
                    // the listener are skipped.
                    if (Pub.getByteData(player.data_byte, Figure.byte_isDead) == 2) {
                        player.listenRevive();
                        player.nextFrame();
                        continue;
                    }
                    if (!Pub.getBooleanData(player.data_byte, Figure.byte_visible)) {
                        player.nextFrame();
                        continue;
                    }
                    try {
                        player.nextFrame();
                    } catch (Exception e) {
                        System.out.println("怪物 -" + player.getPosType() + "   " + (int) player.player.getAnimation());
                    }
                    if (!stop) {
                        // The main figure me is never driven by monsterControl.
                        if (player != me) {
                            Calculate.monsterControl(player);
                        }
                    }
                    if (gamecom != null) {
                        if (gamecom.listenPlayer()) {
                            player.playerListener();
                        }
                    } else {
                        player.playerListener();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Windows.hint2 = "playersControl=" + e.getMessage();
                }
            }
        }
    }
    
    public static void initOnScreenAnimal(int no,int x,int y,short times,byte dir,Frame frame){
        Player spx=new SpriteX((SpriteData)Manage.getSpriteData(no));
        Pub.setShortData(spx.data_short, 5, (short)no);
        Pub.setByteData(spx.data_byte, 4, (byte)1);
        spx.init(Windows.getWindow().frame,times);
        // The value -1000 centres x. Values below -2000 shift right of centre by |x|-2000, and
        // values from -2000 up to below -1000 shift left by |x|-1000. With width 240, -2030 gives
        // 150 and -1050 gives 70; other values are used as they are.
        if(x==-1000){
            x=Windows.width/2;
        }
        if(x<-2000){
            x=Windows.width/2+(Pub.getAbs(x)-2000);
        }else if (x < -1000) {
            x = Windows.width / 2 - (Pub.getAbs(x) - 1000);
        }
        // The value -1000 puts y at the screen centre plus half the sprite height, and lower
        // values move up by |y|-1000. With height 320 and sprite height 40, -1060 gives 120.
        if(y==-1000){
            y=Windows.height/2+spx.getHeight()/2;
        }
        if(y<-1000){
            y=Windows.height/2+spx.getHeight()/2-(Pub.getAbs(y)-1000);
        }
        System.out.println(x + "   " + y + "  "+no);
        Pub.setShortData(spx.data_short, 3, (short)x);
        Pub.setShortData(spx.data_short, 4, (short)y);
        Pub.setByteData(spx.data_byte, 7, dir);
        onScreenAnim.addElement(spx);
    }
}
