/*
 * Runs the game's scripted story events from the shared queue Game.autoDo. addEvents checks an
 * event's prerequisite, copies its steps from Manage.storys onto the queue and appends a
 * completion marker. Each scanEvent call then looks only at the head entry: it starts a step
 * (doUnfinished, doOneEvent, doKeys), polls a listener until its condition holds
 * (doMonitoredEvent), shows text or a special UI (doObject), or records completion (doFinish).
 * Queue entries are short arrays whose element 0 is the state (1 unfinished, 2 listening, 3 done),
 * or EventData objects. Manage.myEvents[0] holds the ids in progress and Manage.myEvents[1] the
 * finished ones.
 */
package com.privozo.data;

import com.privozo.engine.Calculate;
import com.privozo.engine.MapEngine;
import com.privozo.engine.Player;
import com.privozo.game.Frame;
import com.privozo.game.Game;
import com.privozo.game.Windows;
import com.privozo.game.com.GameControlCom;
import com.privozo.ui.special.SpecialUI;
import com.privozo.ui.text.Dialogue;
import com.privozo.ui.textCom.Dialogue_Other;
import com.privozo.util.Pub;

import java.util.Vector;

/**
 * 事件类
 * 
 */
public class Event {
    /* 监听事件类型的过程 , 未完成/开始监听/完成 */
    public final static byte Event_State_NoCompelet = 1;

    /**
     * State value in element 0 of a queued short[] that doMonitoredEvent polls on each scan until
     * its condition holds.
     */
    public final static byte Event_State_Listen = 2;

    /**
     * State value of the completion marker {3, eventId} that addEvents appends after an event's
     * steps; scanEvent passes element 1 to doFinish and then drops the marker.
     */
    public final static byte Event_State_Over = 3;

    public static int Event_State = 0;

    /* 任务事件类型的过程 , 暂停显示/恢复 */
    public final static int Event_Pause = 1;

    public final static int Event_Resume = 2;

    /* 是否提示 */
    public static boolean Tip = false;

    /* 是否进入抢拾在过程 */
    public static boolean Pick = false;

    /* 前序事件完成,开始后序事件 */
    public final static byte Event_Procedures_Ahead_Completes = 00;

    /* 自动存档 */
    public final static byte Event_AutoSave = 30;

    /* 提示存档 */
    public final static byte Event_HintSave = 31;

    /* 播放动画同时移动到NPC */
    public final static byte Event_PlayAnimalAndMove = 50;

    /* 解除锁定事件 */
    public final static byte Event_Unchain = 49;

    /* 屏幕移动到人物附近, 并锁定人物 */
    public final static byte Event_ScreenMoveAndLockNPC = 47;

    /* 设置人物状态 */
    public final static byte Event_SetPersonAction = 46;

    /* 添加NPC到地图上 */
    public final static byte Event_AddNPCToThisMap = 45;

    /* 等待动画播放完成 */
    public final static byte Event_WaitForAnimationEnd = 44;

    /* 改变npc的面向方向 */
    public final static byte Event_ChangeNPCDir = 42;

    /* 播放人物动画 */
    public final static byte Event_AddAnimalOnPerson = 43;

    /* 设置黑屏，同时玩家失去控制，直到设置亮屏 */
    public final static byte Event_BlackScreen = 56;

    /* 设置亮屏，同时玩家恢复到控制状态 */
    public final static byte Event_LightScreen = 57;

    /* 显示UI界面 */
    public final static byte Event_AddUI = 55;

    /* 关闭UI界面 */
    public final static byte Event_CloseUI = 58;

    /* 移除所有buff */
    public final static byte Event_removeAllBuff = 53;

    public final static byte Event_AddBuffToSB = 52;

    public final static byte Event_AddMonsterToMap = 51;

    /* 触发信号，用于表示任务前一个事件完成，可以开始下一个事件监听 */
    public final static byte Event_Type_DoEvent = 5;

    /* 改变参战人员 */
    public final static byte Event_ChangeGroup = 23;

    /* 打开地图 */
    public final static byte Event_OpenMap = 36;

    /* 本次战斗掉落的信息与可能掉落的信息 */
    public final static byte Event_Drop = 24;

    /* 复活地图上的怪 */
    public final static byte Event_MonsterRevive = 20;

    /* 撒点怪物 */
    public final static byte Event_SummonMonster = 19;

    /* 召唤一些怪物 */
    public final static byte Event_SummonThoseMonster = 25;

    /* 近邻任务完成 */
    public final static byte Event_NearNpc_MissionOver = 18;

    public final static byte Event_FlashMap_BackToFisrtMap = 17;

    /* 打开选择对话框 */
    public final static byte Event_Open_Choose_Dialog = 16;

    public final static byte Event_Listen_AnimalIsOver = 15;

    /* 内容界面横向滚动或竖向滚动 */
    public final static byte Event_Listen_ContentHorizontalRoll = 14;

    public final static byte Event_Listen_ContentVerticalRoll = 13;

    /**
     * Listener that ends once GameControlCom.trans.waitOver is set; doOneEvent queues it after
     * starting the fade for Event_BlackScreen_RollContent.
     */
    public final static byte Event_Listen_BlackScreen = 12;

    /* 地图移动 */
    public final static byte Event_Listen_MoveMap = 11;

    /* 多情节动画移动 */
    public final static byte Event_Listen_LargeMapMove = 20;

    /* 亮屏 */
    public final static byte Event_Listen_LightScreen = 21;

    /* 游戏Over */
    public final static byte Event_Listen_GameOver = 28;

    /* 锁定Npc */
    public final static byte Event_Listen_LockNPC = 30;

    /* 获得物品 */
    public final static byte Event_Listen_GetGoodsHint = 27;

    /* 显示NPC */
    public final static byte Event_Listen_NPCToVisibleTrue = 26;

    /* 隐藏NPC */
    public final static byte Event_Listen_NPCToVisibleFalse = 25;

    /* 改变主角的模型 */
    public final static byte Event_Listen_ChangeMeToNPC = 23;

    /* 改变地图摄象头 */
    public final static byte Event_Listen_ChangeMapCamera = 24;

    /* 打开星空 */
    public final static byte Event_Listen_OpenStarrySky = 31;

    /* 白屏 */
    public final static byte Event_Listen_WhiteScreen = 32;

    /* 怪物死亡 */
    public final static byte Event_Listen_MonsterDead = 33;

    /* 等待Time后再做某事 */
    public final static byte Event_Listen_WaitTime = 29;

    /* 时间间隔后事件 */
    public final static short Event_Listen_WaitTimeToDo = 35;

    /* 怪物死散完了 */
    public final static byte Event_MonsterAllDead = 34;

    /* 空界面 */
    public final static byte Event_Listen_UIEmpty = 34;

    /* 重置技能 */
    public final static byte Event_ResetSkill = 37;

    /* 设置地图移动摄象头 */
    public final static byte Event_SetMapCamera = 39;

    /* 问问题 */
    public final static byte Event_KeyTeacher = 38;

    /* 设置位置 */
    public final static byte Event_SetPosition = 40;

    /* 设置NPC最近的位置 */
    public final static byte Event_SetPositionNearNPC = 41;

    /* 获得物品提示 */
    public final static byte Event_GetGoodsHint = 35;

    /* 移动事件监听 */
    public final static short Event_Listen_Move_To_Area = 4500;

    /**
     * Listener code for camera panning: doMonitoredEvent reads the target x and y at [2] and [3],
     * and an optional hold count at [4].
     */
    public final static short Event_Listen_Move_Screen_To_Area = 5000;

    public final static short Event_Listen_Move_Screen_Fast_To_Area = 5002;

    public final static short Event_Listen_GotoNext = 5001;

    /* 控制监听 */
    public final static short Event_Listen_ButtonControl_START = 4000;

    public final static short Event_Listen_ButtonControl_OVER = 4499;

    /* Npc控制监听 */
    public final static short Event_NPC_ButtonControl_START = 4000;

    public final static short Event_NPC_ButtonControl_OVER = 4499;

    public final static short Event_NPC_ButtonControl_LEFT = 4001;

    /**
     * Has the same value 4500 as Event_Listen_Move_To_Area, so either name selects the same
     * listener branch.
     */
    public final static short Event_NPC_Move_This_To = 4500;

    /**
     * Listener code for pairs of (mover, target) figures, both resolved with Game.getThisMapFigure
     * rather than by database id.
     */
    public final static short Event_NPC_Move_NPC_To = 4501;

    /**
     * Listener code for groups of four: mover database id, anchor database id, x offset and y
     * offset.
     */
    public final static short Event_NPC_Move_NPC_To_Correct = 4502;

    /* 地图移动到 */
    public final static byte Event_Move_To_Map = 11;

    /* 地图移动到,开启对话事件 */
    public final static byte Event_OpenMap_Move_To_Map = 7;

    /* 任务结束 */
    public final static byte Event_MissionOver = 4;

    /* 获得任务 */
    public final static byte Event_GetMission = 3;

    /* 显示文本 */
    public final static short Event_ShowText = 5;

    /* 打开对话框 */
    public final static byte Event_OpenDialog = 6;

    /* 播放一个动画 */
    public final static byte Event_PlayAnimals = 8;

    /* 在NPC上播放动画 */
    public final static byte Event_PlayAnimalsOnNPC = 27;

    /**
     * The values after the code are triples of (animation id, x, y); each triple becomes a Player
     * added to Game.map.animal.
     */
    public final static byte Event_PlayAnimalOnMap = 59;

    /* 屏幕移动到指定位置 */
    public final static byte Event_Screen_Move_To_Area = 9;

    /**
     * Pans back to the current MapEngine.ox/oy with a hold count of 1.
     */
    public final static byte Event_Screen_Move_To_Me = 10;

    /* 屏幕移动到NPC所在位置 */
    public final static byte Event_Screen_Move_To_NPC = 21;

    /* 屏幕移动到NPC所在位置,然后将NPC移动到MOveToCrossX,MoveToCrossY的位置 */
    public final static byte Event_Screen_Move_To_NPC_And_Move = 22;

    /* 完成任务 */
    public final static short Event_FinshTask = 4;

    /* 添加监听怪物死亡事件 */
    public final static byte Event_AddListenMonsForDead = 74;

    /**
     * Hides each figure whose database id follows the code by clearing its visible flag.
     */
    public final static byte Event_NPC_Disappear = 28;

    /**
     * Shows each listed figure again by setting its visible flag.
     */
    public final static byte Event_NPC_Visible = 29;

    /**
     * Places the camera directly with Game.map.setCameraXY(temp[3], temp[4]) instead of queuing a
     * pan listener.
     */
    public final static byte Event_MoveScreenFast = 54;

    public final static byte Event_NotPaintShadow = 60;

    public final static byte Event_PaintShadow = 61;

    public final static byte Event_DelAnimalOnScreen = 63;

    public final static byte Event_BlackScreenForaTime = 64;

    public final static byte Event_EarthQuick = 65;

    public final static byte Event_InVedio = 66;

    public final static byte Event_setMapStartXy = 67;

    public final static byte Event_OpenStarrySky = 68;

    public final static byte Event_SetAllMonLocker = 69;

    public final static byte Event_SetMansterTo = 70;

    public final static byte Event_AddWhiteUI = 71;

    public final static byte Event_ChangeMusic = 72;

    public final static byte Event_DelMapPlayerById = 73;

    public static final byte Event_AddTalkBlackScreen = 75;

    public static final byte Event_SetTransVisible = 76;

    public static final byte Event_ChangeAttribute = 77;

    public static final short Event_AddChapters = 78;

    public static final short Event_AddHint = 79;

    public static final short Event_AddCoin = 80;

    public static final short Event_DelAnimal_OnMap = 81;

    /**
     * Sets Windows.waitTimes, which Event_WaitTimeToDoEvent divides by, so it must not be set to
     * zero before such an event runs.
     */
    public static final short Event_ChangeWaitTimes = 82;

    /**
     * The data after the code is a delay followed by a whole step; doOneEvent turns it into an
     * Event_Listen_WaitTimeToDo listener.
     */
    public static final short Event_WaitTimeToDoEvent = 83;

    public static final short Event_PlayAnimals_oneTime = 84;

    public static final short Event_PlaySoundEffect = 85;

    public static final short Event_OtherThreadWaitTimeToDoEvent = 86;

    public static final short Event_PlayAnimalOnMap_NextAction = 87;

    public static final short Event_gotoMapFromDoor = 88;

    public static final short Event_PressKey = 90;

    public static final short Event_Pick = 91;

    /**
     * temp[3] is the key and temp[4] its count; both go to a button listener on the player figure.
     */
    public static final short Event_AutoPresKey = 93;

    public static final short Event_SKILL = 92;

    public final static short Event_PickGoods = 35;

    /** 黑屏 */
    public final static byte Event_BlackScreen_LightScreen = 1;

    /** 黑屏滚动内容白屏 */
    public final static byte Event_BlackScreen_RollConent_MoveMap_LightScreen = 12;

    /** 黑屏滚动内容白屏 */
    public final static byte Event_BlackScreen_RollContent = 5;

    /** 移动滚动屏幕的宽度 */
    public final static byte Event_RollContent_Width = 13;

    /** 事件类型_剧情对话 */
    public final static byte Event_Type_Talk = 4;

    /** 事件类型_按键 */
    public final static byte Event_Type_Key = 6;

    /** 结束标示符 */
    public final static int LastEvent = -128;

    /** 事件id */
    public static int tempEventId = 0;

    public static short length = 0;

    public final static short countLen = 10;

    /** 遥控按键光标移动 */
    public static final byte KEY_UP = 1;

    public static final byte KEY_DOWN = 2;

    public static final byte KEY_LEFT = 3;

    public static final byte KEY_RIGHT = 4;

    public static final byte KEY_FIRE = 5;

    /** 跳过按键 */
    public static final byte KEY_Skip = 0;

    /** 手机数字键 */
    public static final byte KEY_Num1 = 1;

    public static final byte KEY_Num3 = 3;

    public static final byte KEY_Num9 = 9;

    public static final byte KEY_Num7 = 7;

    public static final byte KEY_Pound = 11;

    public static final byte KEY_Star = 10;

    /** 是否旧格式 */
    public static boolean oldVersion = false;

    /** 事件状态 */
    public static byte state = 5;

    static int next_event = 0;

    /** 等待处理的监听 */
    public static Vector waitToDo = new Vector();

    /**
     * 事件扫描
     */
    public static void scanEvent() {
        runEventListen();
        // While any UI component is open the queue is frozen, so a step that adds a UI, such as
        // Event_PressKey, holds back later entries until that UI is removed.
        if (!Windows.getWindow().frame.ui.isEmpty()) {
            return;
        }
        // Also waits while any dialogue in Game.talks is showing; a text entry below adds to
        // Game.talks, so the next entry starts only after that dialogue is gone.
        if (Game.autoDo == null || Game.autoDo.size() == 0
                || (Game.talks != null && Game.talks.size() > 0)) {
            return;
        }
        // Locks the queue so the head can be read and removed without another holder of the same
        // lock changing it in between.
        synchronized (Game.autoDo) {
            Object tobj = Game.autoDo.elementAt(0);
            if (tobj == null) {
                return;
            }
            // Plain short[] entries carry their state in element 0 and their code or id in element
            // 1.
            if (tobj instanceof short[]) {
                short temp[] = (short[]) tobj;
                if (temp[0] == Event_State_NoCompelet)// 未完成
                {
                    doUnfinished(temp);
                } else if (temp[0] == Event_State_Listen)// 监听事件
                {
                    doMonitoredEvent(temp);
                } else if (temp[0] == Event_State_Over)// 完成
                {
                    // doFinish only updates Manage.myEvents and leaves the queue alone, so the
                    // marker still has to be removed here.
                    doFinish(temp[1]);
                    Game.autoDo.removeElementAt(0);
                }

            } else {
                // Any other entry is treated as EventData, and its doType picks how it is handled.
                EventData eventdata = (EventData) tobj;
                if (eventdata.doType == 0) // 文字事件
                {
                    // The string "-1A" marks a talk that is dropped without any dialogue.
                    if (eventdata.talkString.equals("-1A")) {
                        Game.autoDo.removeElementAt(0);
                    }else{
                        Object outs  = null;
                           // Looks up com.privozo.ui.text.Dialogue_two through
                           // GameControlCom.getThisClass and uses it as a Dialogue_Other when an
                           // instance comes back; otherwise a plain Dialogue is built from the
                           // same text.
                           outs = GameControlCom
                        .getThisClass("com.privozo.ui.text.Dialogue_two");
                
                   if (outs != null) {
                       Dialogue_Other dig = (Dialogue_Other) outs;
                       dig.initTalk(eventdata.talkString);
                       Game.talks.addElement(dig);
                   } else {
                       Dialogue dig = new Dialogue(eventdata.talkString);
                       Game.talks.addElement(dig);
                   }
                   Game.autoDo.removeElementAt(0);
                    }
                
                } else if (eventdata.doType == 1) // 模块事件
                {

                } else if (eventdata.doType == 2) {
                    // doType 2 wraps the same short[] layout as a plain entry and goes through the
                    // same three states.
                    short temp[] = eventdata.eventData;
                    if (temp[0] == Event_State_NoCompelet)// 未完成
                    {
                        doUnfinished(temp);
                    } else if (temp[0] == Event_State_Listen)// 监听事件
                    {
                        doMonitoredEvent(temp);
                    } else if (temp[0] == Event_State_Over)// 完成
                    {
                        doFinish(temp[1]);
                        Game.autoDo.removeElementAt(0);
                    }
                } else if (eventdata.doType == 3) {
                    // doObject decides for itself whether the head is removed.
                    doObject(eventdata);
                }
            }
        }
    }
    
    /** 完成任务时显示的界面 */
    static SpecialUI spe_ui = null;

    /**
     * Handles EventData of doType 3, using eventData[0] as the code, eventData[1] as a parameter
     * and eventStringData[0] as the text; eventStringData must hold at least one string even for
     * codes that ignore it.
     */
    private static void doObject(EventData event) {
        short temp[] = event.eventData;
        String stroy = event.eventStringData[0];
        System.out.println("doObject =" + temp[0] + "    " + temp[1]);
        switch (temp[0]) {
        case Event_ShowText:
            SpecialUI ui = new SpecialUI();
            ui.init();
            ui.setTime(20);
            ui.setTxt(stroy);
            ui.CloseMode = 1;
            Windows.getWindow().frame.ui.addCom(ui);
            // The head is removed only if the display time still reads 20 right after the UI was
            // added; otherwise the entry stays queued behind the open UI.
            if (ui.getTime() == 20) {
                Game.autoDo.removeElementAt(0);
            }
            break;
        case Event_FinshTask:
            // A text of "-1" ends the step with no notice and no task completion.
            if (stroy.equals("-1")) {
                Game.autoDo.removeElementAt(0);
                break;
            }
            // spe_ui is static, so a pending completion notice lasts across scans; while it is
            // set, this case adds nothing new.
            if (spe_ui == null) {
                spe_ui = new SpecialUI();
                spe_ui.init();
                spe_ui.setTime(40);
                spe_ui.setTxt(stroy);
                spe_ui.CloseMode = 1;
                Windows.getWindow().frame.ui.addCom(spe_ui);
                if (spe_ui.getTime() == 40) {
                    Game.autoDo.removeElementAt(0);
                    spe_ui = null;
                    Task_J2me task = null;
                    boolean has = false;
                    // Finds the task with id eventData[1] in Manage.myTask; when none matches, the
                    // step is still removed but no task is completed.
                    for (int i = 0; i < Manage.myTask.size(); i++) {
                        Task_J2me one = (Task_J2me) Manage.myTask.elementAt(i);
                        if (one.getId() == temp[1]) {
                            has = true;
                            task = one;
                            break;
                        }
                    }
                    if (has) {
                        Task_J2me.completeTask(Game.control, task);
                        for (int i = 0; i < Game.control.close.size(); i++)
                        {
                            Task_J2me j2me = (Task_J2me) Game.control.close
                                    .elementAt(i);
                        }
                       
                    }
                }
            }

            break;
        case Event_Pick:
            Frame.setYellowTextOnScreen(stroy);
            Game.autoDo.removeElementAt(0);
            break;
        case Event_PressKey:     
            
            // The head is removed before the prompt UI is built, so the next entry is already at
            // the front when that UI closes.
            Game.autoDo.removeElementAt(0);
            SpecialUI ui3  = new SpecialUI();
            ui3.init();
            ui3.CloseMode = 2;
            Windows.getWindow().frame.ui.addCom(ui3);
            ui3.fig = Game.control;
            // setKey takes eventData[1]; keyTime takes eventData[2], or 1 when the array has only
            // two values.
            ui3.setKey = temp[1];
            if (temp.length<3)
            {
                ui3.keyTime = 1;
            } else
            {
               ui3.keyTime = temp[2];
            }
            if(ui3 !=null)
            {
                ui3.setTxt(stroy);          
            }            
            break;
        default:
            break;
        }

    }

    /**
     * 处理没有完成的事件步骤
     * 
     * @param temp 事件数据
     */
    private static void doUnfinished(short temp[]) {
        // Removes the step before dispatching because doOneEvent and doKeys insert their listeners
        // at index 0; removing afterwards would drop the new listener instead.
        Game.autoDo.removeElementAt(0);
        // Element 1 selects the step kind; with any other value the step is simply discarded.
        if (temp[1] == Event_Type_DoEvent)// 执行事件
        {
            doOneEvent(temp);
        } else if (temp[1] == Event_Type_Key) {
            doKeys(temp);
        }
    }

    /**
     * 将按键事件转为监听操作
     * 
     * @param temp 事件数据
     */
    private static void doKeys(short temp[]) {
        // Drops the state and the kind and puts state 2 in front of the rest; for example
        // {1,6,4000,3,7,12,5} becomes {2,4000,3,7,12,5}, a button listener.
        short tp[] = new short[temp.length - 1];
        tp[0] = Event_State_Listen;
        System.arraycopy(temp, 2, tp, 1, tp.length - 1);
        // Inserted at the head, so it is polled on the very next scan, before anything queued
        // after it.
        Game.autoDo.insertElementAt(tp, 0);
    }

    /**
     * 执行事件过程的监听 每次都判断有没有监听完，而制定处理相应的方案
     */
    private static void doMonitoredEvent(short temp[]) {
        // Waits until the transition is back at step 0 and the loaded map id equals temp[2], as
        // set up by Event_Move_To_Map.
        if (temp[1] == Event_Listen_MoveMap) {
            if (GameControlCom.trans.getStep() == 0 && Game.map.id == temp[2]) {
                Game.autoDo.removeElementAt(0);
            }
        } else if (temp[1] == Event_Listen_BlackScreen) {
            if (GameControlCom.trans.waitOver) {
                Game.autoDo.removeElementAt(0);
            }
        } else if (temp[1] == Event_Listen_Move_Screen_To_Area) {
            // Pans the camera toward (temp[2], temp[3]) by 20 per axis per scan, and once the gap
            // on an axis is under 20 passes the remaining difference from MapEngine.ox or oy with
            // false; for x at 100 and a target of 145, the steps are +20, +20, then the remainder.
            int x = MapEngine.getAllOx();
            int y = MapEngine.getAllOy();
            if (Math.abs(x - temp[2]) >= 20) {
                if (x - temp[2] > 0) {
                    Game.map.setMoveScene(-20, 0, true);
                } else {
                    Game.map.setMoveScene(20, 0, true);
                }
            } else {
                Game.map.setMoveScene(temp[2] - MapEngine.ox, -10000,
                        false);
            }
            if (Math.abs(y - temp[3]) >= 20) {
                if (y - temp[3] > 0) {
                    Game.map.setMoveScene(0, -20, true);
                } else {
                    Game.map.setMoveScene(0, 20, true);
                }
            } else {
                Game.map.setMoveScene(-10000, temp[3] - MapEngine.oy,
                        false);
            }
            // On arrival, an optional hold count in temp[4] is counted down in the queued array
            // itself, keeping the listener for one more scan per unit; without one, the listener
            // ends at once.
            if (x == temp[2] && y == temp[3]) {
                if (temp.length > 4 && temp[4] > 0) {
                    temp[4]--;
                } else {
                    Game.autoDo.removeElementAt(0);
                }
            }
        } else if (temp[1] == Event_Listen_ButtonControl_START)// Button
        {
            // Groups are laid out as [size, figure database id, key, count, key, count ...], where
            // size counts the values after it, so next jumps over the whole group.
            for (int i = 2, next = 2, sindex = 0; i < temp.length; i = next) {
                sindex = temp[i];
                next = i + 1 + sindex;
                Figure fig = Game.getThisMapFigureForDBId(temp[i + 1]);
                if (fig != null) {
                    // Each scan presses the current key once and marks the figure as under
                    // automatic key control.
                    fig.keyPressedAll(temp[i + 2], false);
                 Pub.setBooleanData(fig.data_byte, Figure.byte_autoKeyMode, true);
                    temp[i + 3]--;
                    // When the count runs out on the group's last key pair (size 3), the whole
                    // group is deleted and automatic control is released, and keys 12 to 17 also
                    // set the figure standing; with more pairs left, only this key and count go
                    // and size drops by 2.
                    if (temp[i + 3] <= 0) {
                        if (sindex == 3) {
                            if (temp[i + 2] >= 12
                                    && temp[i + 2] < 18) {
                                fig.setStand((byte) 0);
                            }
                            // Example: for {2,4000,3,5,14,2}, the first scan presses 14 and leaves
                            // a count of 1; the second brings it to 0, sets figure 5 standing and
                            // shrinks the array to {2,4000}, which ends the listener.
                            temp = Pub.delShortger(temp, i, 4);
                            next = next - 4;
                         Pub.setBooleanData(fig.data_byte, Figure.byte_autoKeyMode, false);
                        } else {
                            temp = Pub.delShortger(temp, i + 2, 2);
                            temp[i] = (short) (temp[i] - 2);
                            next = next - 2;
                        }
                    }
                } else {
                    // A figure that is not on this map has its whole group dropped.
                    temp = Pub.delShortger(temp, i, sindex + 1);
                    next = next - (sindex + 1);
                }
            }
            // Only the state and code left means every group is done; otherwise the array is
            // written back, since temp may now refer to the array returned by delShortger.
            if (temp.length == 2) {
                Game.autoDo.removeElementAt(0);
            } else {
                Game.autoDo.setElementAt(temp, 0);
            }
        } else if (temp[1] == Event_NPC_Move_NPC_To)// Move
        {
            // A pair is deleted when goHere reports arrival or when either figure is missing; i
            // steps back by 2 so the pair shifted into that place is checked in the same pass.
            for (int i = 2; i < temp.length; i += 2) {
                Figure fig = Game.getThisMapFigure(temp[i]);
                if (fig != null) {
                    Figure figs = Game.getThisMapFigure(temp[i + 1]);
                    if (figs != null) {
                        if (Calculate.goHere(fig, figs, (short) 0)) {
                            temp = Pub.delShortger(temp, i, 2);
                            i -= 2;
                        }
                    } else {
                        temp = Pub.delShortger(temp, i, 2);
                        i -= 2;
                    }
                } else {
                    temp = Pub.delShortger(temp, i, 2);
                    i -= 2;
                }
            }
            if (temp.length == 2) {
                Game.autoDo.removeElementAt(0);
            } else {
                Game.autoDo.setElementAt(temp, 0);
            }
        } else if (temp[1] == Event_NPC_Move_NPC_To_Correct)// Move
        {
            // The target is the anchor's getAx/getAy plus the offset and is recomputed each scan,
            // so it follows the anchor if the anchor moves.
            for (int i = 2; i < temp.length - 2; i += 4) {
                System.out.println("i = " + i);
                Figure fig = Game.getThisMapFigureForDBId(temp[i]);
                if (fig != null) {
                    Figure figs = Game.getThisMapFigureForDBId(temp[i + 1]);
                    if (figs != null) {
                        if (Calculate.goHere(fig, (figs.getAx() + temp[i + 2]),
                                (figs.getAy() + temp[i + 3]))) {
                            temp = Pub.delShortger(temp, i, 4);
                            i -= 4;
                        }
                    } else {
                        temp = Pub.delShortger(temp, i, 4);
                        i -= 4;
                    }
                } else {
                    temp = Pub.delShortger(temp, i, 4);
                    i -= 4;
                }
            }

            if (temp.length == 2) {
                Game.autoDo.removeElementAt(0);
            } else {
                Game.autoDo.setElementAt(temp, 0);
            }
        } else if (temp[1] == Event_Listen_Move_To_Area)// Move
        {
            // Triples of (figure database id, x, y); the figure stays under automatic key control
            // until goHere reports it has reached (x, y), and then its triple is deleted.
            for (int i = 2; i < temp.length; i += 3) {
                Figure fig = Game.getThisMapFigureForDBId(temp[i]);
                if (fig != null) {
                    Pub.setBooleanData(fig.data_byte, Figure.byte_autoKeyMode, true);
                    if (Calculate.goHere(fig, temp[i + 1], temp[i + 2])) {
                        temp = Pub.delShortger(temp, i, 3);
                        Pub.setBooleanData(fig.data_byte, Figure.byte_autoKeyMode, false);
                        i -= 3;
                    }
                } else {
                    temp = Pub.delShortger(temp, i, 3);
                    i -= 3;
                }
            }
            if (temp.length == 2) {
                Game.autoDo.removeElementAt(0);
            } else {
                Game.autoDo.setElementAt(temp, 0);
            }
        } else if (temp[1] == Event_Listen_WaitTime) {
            // Counts temp[2] down in the queued array, so a value of N blocks the queue for N + 1
            // scans, including the scan that removes it.
            if (temp[2] > 0) {
                temp[2]--;
            } else {
                Game.autoDo.removeElementAt(0);
            }
        } else if (temp[1] == Event_Listen_WaitTimeToDo) {
            // For {2,35,3,85,7}, the count goes 3, 2, 1, 0; at 0 the step {1,5,85,7} is appended
            // to the end of the queue, and the next scan removes this listener so that step comes
            // up in turn.
            if (temp[2] > 0) {
                temp[2]--;
                // 时间到后把后续数据作为新事件加入
                if (temp[2] == 0 && temp.length > 3) {
                    short[] pos = new short[temp.length - 1];
                    pos[0] = Event_State_NoCompelet;
                    pos[1] = Event_Type_DoEvent;
                    for (int i = 3; i < temp.length; i++) {
                        pos[i - 1] = temp[i];
                    }
                    Game.autoDo.addElement(pos);
                }
            } else {
                Game.autoDo.removeElementAt(0);
            }
        }
    }

    /***
     * 执行事件
     * 
     * @param temp 事件数据
     */
    private static void doOneEvent(short temp[]) {
        System.out.println("执行事件：" + temp[2]);
        if (temp != null) {
            /* 自动按键 */
            if (temp[2] == Event_AutoPresKey) {
                // Queues a button listener for the player figure with one key pair: size 3, the
                // player's id, key temp[3] and count temp[4].
                int id = temp[3];
                 Game.autoDo.insertElementAt(new short[] { Event_State_Listen,
                      Event_Listen_ButtonControl_START, (short) (3),
                      Game.control.getDataForId(), (short) id, temp[4] }, 0);
            } else if (temp[2] == Event_Pause) {

            } else if (temp[2] == Event_GetMission) {
                int id = temp[3];
                // Creates the task from its id and gives it to the player before showing a notice
                // built from the task's name.
                Task_J2me taskj = Task_J2me.setOneTask(TaskData.creatTask(id));
                Task_J2me.playerGetTask(Game.control, taskj);

                String title = TaskData.getTaskData(id).getStringData(
                        TaskData.String_name)
                        + " 接受成功";
                Frame.setYellowTextOnScreen(title);
            } else if (temp[2] == Event_FinshTask) {
                Task_J2me task = null;
                // Looks for the task among the player's open tasks; an id that is finished or
                // unknown ends the step here.
                for (int i = 0; i < Game.control.open.size(); i++) {
                    Task_J2me temps = (Task_J2me) Game.control.open
                            .elementAt(i);
                    if (temps.getId() == temp[3]) {
                        task = temps;
                        break;
                    }
                }
                if (task == null) {
                    System.out.println("该任务已经完成");
                    return;
                }
                // The task's data id is read from slot 3 of its short data, and that data names
                // the NPC whose unfinished list also holds the task.
                TaskData data = TaskData.getTaskData(Pub.getShortData(
                        task.data_short, 3));
                int npcId = Pub.getShortData(data.short_data,
                        TaskData.short_getNPCId);
                Figure figNpc = (Figure) Task_J2me.hash.get(new Integer(npcId));
                if (figNpc != null) {
                    Task_J2me.removeElement(figNpc.unfinsh, task);
                }
                // 任务移动
                Task_J2me.removeElement(Game.control.open, task);
                // The task moves from the open list to the finished list, its completion dialogue
                // is queued, and then any follow-up event other than -1 is started.
                Game.control.finsh.addElement(task);

                Task_J2me.addEventToPlot(data,
                        TaskData.Strings_completeTaskTalk, true);

                short eventId = Pub.getShortData(data.short_data,
                        TaskData.short_completeDoEvent);
                if (eventId != -1) {
                    // addEvents queues nothing when the follow-up is already running or finished,
                    // or when its prerequisite is not met.
                    Event.addEvents(eventId);
                }

            } else if (temp[2] == Event_BlackScreen_RollContent) {
                // Starts the fade and queues an Event_Listen_BlackScreen listener at the head, so
                // later steps wait until the transition reports waitOver.
                GameControlCom.trans.setBgToTrans();
                Game.autoDo.insertElementAt(new short[] { Event_State_Listen,
                        Event_Listen_BlackScreen }, 0);
            } else if (temp[2] == Event_LightScreen) {
                GameControlCom.trans.setTransToBg(false);
            } else if (temp[2] == Event_OpenDialog
                    || temp[2] == Event_OpenMap_Move_To_Map) {
            } else if (temp[2] == Event_PlayAnimals) {
                // Triples of (animation id, x, y) follow the code; the id goes through Pub.getAbs,
                // and a trailing partial triple is ignored by the integer division.
                int max = (temp.length - 3) / 3;
                for (int i = 0; i < max; i++) {
                    Game.initOnScreenAnimal(Pub.getAbs(temp[i * 3 + 3]),
                            temp[i * 3 + 4], temp[i * 3 + 5], (short) -1,
                            (byte) 0, Windows.getWindow().frame);
                }
            } else if (temp[2] == Event_Screen_Move_To_Area) {

                // Centres the view on (temp[3], temp[4]) and clamps the origin to the map: endx
                // works out to temp[3] - width/2, capped at map width - width and raised to 0. On
                // a 240-wide screen and a 1000-wide map, 950 gives 760 and 50 gives 0.
                int endx = temp[3] + Windows.width / 2;
                int endy = temp[4] + Windows.height / 2;
                if (endx > Game.map.width) {
                    endx = Game.map.width;
                }
                if (endy > Game.map.height) {
                    endy = Game.map.height;
                }
                endx = endx - Windows.width;
                endy = endy - Windows.height;
                if (endx < 0) {
                    endx = 0;
                }
                if (endy < 0) {
                    endy = 0;
                }
                // An optional temp[5] becomes the listener's hold count; otherwise 0 ends the
                // listener on arrival.
                if (temp.length > 5) {
                    short time = temp[5];
                    Game.autoDo.insertElementAt(new short[] { Event_State_Listen,
                            Event_Listen_Move_Screen_To_Area, (short) endx,
                            (short) endy, time }, 0);
                } else {
                    Game.autoDo.insertElementAt(new short[] { Event_State_Listen,
                            Event_Listen_Move_Screen_To_Area, (short) endx,
                            (short) endy, 0 }, 0);
                }
            } else if (temp[2] == Event_Screen_Move_To_Me) {
                if (temp.length > 5) {
                    Game.autoDo.insertElementAt(new short[] { Event_State_Listen,
                            Event_Listen_Move_Screen_To_Area, (short) MapEngine.ox,
                            (short) MapEngine.oy,1,temp[5] }, 0);
                } else {
                    Game.autoDo.insertElementAt(new short[] { Event_State_Listen,
                            Event_Listen_Move_Screen_To_Area, (short) MapEngine.ox,
                            (short) MapEngine.oy,1, 1 }, 0);
                }
            } else if (temp[2] == Event_Move_To_Map) {
                // Starts the map transition with temp[3..5] and queues Event_Listen_MoveMap, which
                // waits until the map with id temp[3] is loaded.
                GameControlCom.trans.setShow(2,
                        (byte) 1, new short[] {
                                temp[3], temp[4], temp[5] });
                Game.autoDo.insertElementAt(new short[] { Event_State_Listen,
                        Event_Listen_MoveMap, temp[3] }, 0);
                return;
            } else if (temp[2] == Event_BlackScreen_RollConent_MoveMap_LightScreen
                    || temp[2] == Event_RollContent_Width) {
            } else if (temp[2] == Event_MonsterRevive) {
                // Every value after the code is a figure database id, and missing figures are
                // skipped.
                int max = temp.length - 3;
                for (int i = 0; i < max; i++) {
                    Figure fig = Game.getThisMapFigureForDBId(temp[i + 3]);
                    if (fig != null) {
                        fig.revive();
                        fig.setStand((byte) 0);
                    }
                }
            } else if (temp[2] == Event_Screen_Move_To_NPC) {
                // Centres on the figure's cross position with the same clamping as
                // Event_Screen_Move_To_Area but no hold count, so the four-value listener ends on
                // arrival.
                Figure fig = Game.getThisMapDataFigure(temp[3]);
                if (fig == null) {
                    System.out.println("没有找到指定ID的NPC");
                } else {
                    int endx = fig.getCrossX() + Windows.width / 2;
                    int endy = fig.getCrossY() + Windows.height / 2;
                    if (endx > Game.map.width) {
                        endx = Game.map.width;
                    }
                    if (endy > Game.map.height) {
                        endy = Game.map.height;
                    }
                    endx = endx - Windows.width;
                    endy = endy - Windows.height;
                    if (endx < 0) {
                        endx = 0;
                    }
                    if (endy < 0) {
                        endy = 0;
                    }
                    Game.autoDo.insertElementAt(new short[] { Event_State_Listen,
                            Event_Listen_Move_Screen_To_Area, (short) endx,
                            (short) endy }, 0);
                }
            } else if (temp[2] == Event_ChangeGroup || temp[2] == Event_Drop
                    || temp[2] == Event_SummonThoseMonster) {
            } else if (temp[2] == Event_PlayAnimalsOnNPC) {
                // temp[3] is the animation, and every later value is a figure looked up with
                // getThisMapDataFigure.
                int max = temp.length - 4;
                for (int i = 0; i < max; i++) {
                    Figure fig = Game.getThisMapDataFigure(temp[i + 4]);
                    if (fig != null) {
                        fig.addOneAnimation(temp[3], null);
                    }
                }
            } else if (temp[2] == Event_NPC_Disappear) {
                int max = temp.length - 3;
                for (int i = 0; i < max; i++) {
                    Figure fig = Game.getThisMapFigureForDBId(temp[i + 3]);
                    if (fig != null) {
                     Pub.setBooleanData(fig.data_byte, Figure.byte_visible, false);
                    }
                }
            } else if (temp[2] == Event_NPC_Visible) {
                int max = temp.length - 3;
                for (int i = 0; i < max; i++) {
                    Figure fig = Game.getThisMapFigureForDBId(temp[i + 3]);
                    if (fig != null) {
                     Pub.setBooleanData(fig.data_byte, Figure.byte_visible, true);
                    }
                }
            } else if (temp[2] == Event_MonsterAllDead
                    || temp[2] == Event_AddMonsterToMap) {
            } else if (temp[2] == Event_PlayAnimalOnMap) {
                // Players made here keep their animation id in short slot 5, which the delete
                // branches below match on.
                int max = (temp.length - 3) / 3;
                for (int i = 0; i < max; i++) {
                    Game.map.animal.addElement(initOnScreenAnimal(temp[i * 3 + 3],
                            temp[i * 3 + 4], temp[i * 3 + 5], (byte) 0,
                            Windows.getWindow().frame, false));
                }
            } else if (temp[2] == Event_DelAnimal_OnMap) {
                // Removes every Player whose short slot 5 equals a listed id from both
                // Game.map.animal and Game.map.animalNext; m steps back after each removal so the
                // element shifted into that slot is not skipped.
                int max = temp.length - 3;
                for (int i = 0; i < max; i++) {
                    int tempId = temp[i + 3];
                    for (int m = 0; m < Game.map.animal.size(); m++) {
                        Player spx = (Player) Game.map.animal.elementAt(m);
                        if (Pub.getShortData(spx.data_short, 5) == tempId) {
                            Game.map.animal.removeElementAt(m);
                            m--;
                        }
                    }
                    for (int m = 0; m < Game.map.animalNext.size(); m++) {
                        Player spx = (Player) Game.map.animalNext.elementAt(m);
                        if (Pub.getShortData(spx.data_short, 5) == tempId) {
                            Game.map.animalNext.removeElementAt(m);
                            m--;
                        }
                    }
                }
            } else if (temp[2] == Event_MoveScreenFast) {
                Game.map.setCameraXY(temp[3], temp[4]);
            } else if (temp[2] == Event_ChangeWaitTimes) {
                // Changes the divisor used later by Event_WaitTimeToDoEvent.
                Windows.waitTimes = temp[3];
            } else if (temp[2] == Event_DelAnimalOnScreen) {
                int max = temp.length - 3;
                for (int i = 0; i < max; i++) {
                    int tempId = temp[i + 3];
                    // Same matching on short slot 5 as the map delete, applied to
                    // Game.onScreenAnim.
                    for (int m = 0; m < Game.onScreenAnim.size(); m++) {
                        Player spx = (Player) Game.onScreenAnim.elementAt(m);
                        if (Pub.getShortData(spx.data_short, 5) == tempId) {
                            Game.onScreenAnim.removeElementAt(m);
                            m--;
                        }
                    }
                }
            } else if (temp[2] == Event_WaitTimeToDoEvent) {
                // Builds {2, 35, delay, step...} by dropping the state and kind; the delay is then
                // scaled by 1000 / Windows.waitTimes, so 2 with a waitTimes of 100 gives a
                // countdown of 20, and a waitTimes of zero throws ArithmeticException.
                short[] otherData = new short[temp.length + 2 - 3];
                otherData[0] = Event_State_Listen;
                otherData[1] = Event_Listen_WaitTimeToDo;
                for (int i = 3; i < temp.length; i++) {
                    otherData[i - 1] = temp[i];
                }

                otherData[2] = (short) (otherData[2] * 1000 / Windows.waitTimes);
                // Inserted at the head so the delay blocks the queue; the step it carries is
                // appended at the end once the count reaches zero.
                Game.autoDo.insertElementAt(otherData, 0);
                return;
            } else if (temp[2] == Event_PlayAnimals_oneTime) {
                int max = (temp.length - 3) / 3;
                for (int i = 0; i < max; i++) {
                    Game.initOnScreenAnimal(Pub.getAbs(temp[i * 3 + 3]),
                            temp[i * 3 + 4], temp[i * 3 + 5], (short) 1,
                            (byte) 0, Windows.getWindow().frame);
                }
            } else if (temp[2] == Event_PlaySoundEffect) {
                Frame.playSound(temp[3]);
            } else if (temp[2] == Event_OtherThreadWaitTimeToDoEvent) {
            } else if (temp[2] == LastEvent) {
                // Chains to the event id held in tempEventId when it is positive, through the
                // normal checks of addEvents.
                if (tempEventId > 0) {
                    addEvents(tempEventId);
                }
            } else if (temp[2] == Event_PlayAnimalOnMap_NextAction) {
                int max = (temp.length - 3) / 3;
                for (int i = 0; i < max; i++) {
                    // Same triples as Event_PlayAnimalOnMap, but initialised as follow-up actions
                    // and kept in Game.map.animalNext.
                    Game.map.animalNext.addElement(initOnScreenAnimal(
                            temp[i * 3 + 3], temp[i * 3 + 4], temp[i * 3 + 5],
                            (byte) 0, Windows.getWindow().frame, true));
                }
            } else if (temp[2] == Event_DelMapPlayerById) {
                int max = temp.length - 3;
                for (int i = 0; i < max; i++) {
                    Figure fig = Game.getThisMapFigureForDBId(temp[i + 3]);
                    // Each listed database id is looked up, and that figure is removed from the
                    // map's player list.
                    Game.map.player.removeElement(fig);
                }
            } else if (temp[2] == Event_SummonMonster) {

                int max = (temp.length - 3) / 3;
                for (int i = 0; i < max; i++) {
                    // Triples of (monster id, x, y), each passed to summonOneMonster with null and
                    // -1 for the other arguments.
                    Calculate.summonOneMonster(null, temp[i * 3 + 3], -1,
                            temp[i * 3 + 4], temp[i * 3 + 5]);
                }
            } else if (temp[2] == Event_SetMapCamera) {
                Figure fig = Game.getThisMapFigureForDBId(temp[3]);
                Game.map.setCamera(fig);
            } else if (temp[2] == Event_gotoMapFromDoor) {
            } else if (Game.gamecom != null) {
                // 其余事件交给游戏控制处理
                Game.gamecom.doOneGameEvent(temp);
            }
        }
    }

    /**
     * @method 初始化一个动画对象
     * @param id
     *            动画资源ID
     * @param x
     *            动画x坐标
     * @param y
     *            动画Y坐标
     * @param dir
     *            动画方相
     * @param frame
     *            动画父容器
     * @param next
     *            是否以后续动作方式初始化
     * @return 动画对象
     */
    public static Player initOnScreenAnimal(int id, int x, int y, byte dir,
            Frame frame, boolean next) {
        // Short slot 5 keeps the animation id so the delete events can find this Player again;
        // short slots 3 and 4 get the position and byte slot 7 the direction.
        Player spx = Player.getNewPlayer(id);
        // 动画id 存下来
        Pub.setShortData(spx.data_short, 5, (short) id);
        Pub.setByteData(spx.data_byte, 4, (byte) 1);
        // next selects the init argument 1 for follow-up actions and -1 otherwise.
        if (next) {
            spx.init(frame, (short) 1);
        } else {
            spx.init(frame, (short) -1);
        }

        // An x below -2000 counts from the right screen edge: on a 240-wide screen, -2050 becomes
        // 190.
        if (x < -2000) {
            x = Windows.width + (x + 2000);
        }
        // -1000 on either axis centres the animation using its own width or height; this check
        // runs after the right-edge conversion.
        int px = x == -1000 ? Windows.width / 2 - spx.getWidth() / 2 : x;
        int py = y == -1000 ? Windows.height / 2 - spx.getHeight() / 2 : y;
        Pub.setShortData(spx.data_short, 3, (short) px);
        Pub.setShortData(spx.data_short, 4, (short) py);

        Pub.setByteData(spx.data_byte, 7, dir);
        return spx;
    }

    /**
     * 完成事件
     * 
     * @param id 事件id
     */
    private static void doFinish(short id) {
        Vector eventDatas;
        // With oldVersion, stories are numbered from 1, so the id is shifted to the 0-based index
        // into Manage.storys.
        if (oldVersion) {
            eventDatas = (Vector) Manage.storys.elementAt(id - 1);
        } else {
            eventDatas = (Vector) Manage.storys.elementAt(id);
        }
        // Element 0 of a story is its header, and a header value of -2 keeps the id out of the
        // finished list Manage.myEvents[1].
        short tmp[] = (short[]) eventDatas.elementAt(0);
        if (tmp[1] != -2) {
            Manage.myEvents[1] = Pub.addShortger(Manage.myEvents[1], id);
        }
        // Removes only the first matching in-progress id.
        for (int i = 0; i < Manage.myEvents[0].length; i++) {
            if (id == Manage.myEvents[0][i]) {
                Manage.myEvents[0] = Pub.delShortger(Manage.myEvents[0],
                        (short) i);
                break;
            }
        }
    }

    /**
     * 添加事件到游戏中
     * 
     * @param eventId
     *            事件id
     * @return 是否添加成功
     */
    public static boolean addEvents(int eventId) {
        // Returns true only when the event's steps were queued; an id outside Manage.storys makes
        // elementAt throw instead of returning false.
        boolean result = false;
        Vector eventDatas;
        if (oldVersion) {
            eventDatas = (Vector) Manage.storys.elementAt(eventId - 1);
        } else {
            eventDatas = (Vector) Manage.storys.elementAt(eventId);
        }
        if (eventDatas != null) {
            // An id that is already in progress or already finished is never queued twice.
            for (int i = 0; i < Manage.myEvents[0].length; i++)// 进行中
            {
                if (eventId == Manage.myEvents[0][i]) {
                    return result;
                }
            }
            for (int i = 0; i < Manage.myEvents[1].length; i++)// 完成
            {
                if (eventId == Manage.myEvents[1][i]) {
                    return result;
                }
            }

            boolean hasMustDo = false;
            boolean hasOtherDo = false;
            // The header's tmp[1] is the prerequisite: 0 or more names an event that must be
            // finished, -1 means there is none, and any other value makes this method return
            // false.
            short tmp[] = (short[]) eventDatas.elementAt(0);
            if (tmp[1] >= 0) {
                boolean has = false;
                for (int i = 0; i < Manage.myEvents[1].length; i++) {
                    if (tmp[1] == Manage.myEvents[1][i])// 前序任务已经完成
                    {
                        hasOtherDo = true;
                        has = true;
                        break;
                    }
                }

                // If the prerequisite's completion marker {3, id} is the only entry left in the
                // queue, it is finished and removed here, so a follow-up started by the last step
                // of its prerequisite is not refused.
                if (Game.autoDo != null && Game.autoDo.size() == 1 && !has
                        && Game.autoDo.elementAt(0) instanceof short[]) {
                    short temp1[] = (short[]) Game.autoDo.elementAt(0);
                    if (temp1[0] == 3 && temp1[1] == tmp[1]) {
                        hasOtherDo = true;
                        doFinish(temp1[1]);
                        Game.autoDo.removeElementAt(0);
                    }
                }
            } else if (tmp[1] == -1)// 无条件执行
            {
                hasMustDo = true;
            }
            if (!hasMustDo && !hasOtherDo) {
                return result;
            }
            if (Game.autoDo == null) {
                Game.autoDo = new Vector();
            }
            // Queues every step after the header, then the completion marker that later triggers
            // doFinish for this id, and records the id as in progress.
            for (int m = 1; m < eventDatas.size(); m++) {
                Game.autoDo.addElement(eventDatas.elementAt(m));
            }
            Game.autoDo.addElement(new short[] { 3, (short) eventId });
            Manage.myEvents[0] = Pub.addShortger(Manage.myEvents[0],
                    (short) eventId);
            result = true;
        }
        return result;
    }

    public static void runEventListen() {
        // Returns early under the same conditions as scanEvent: an empty queue or a dialogue still
        // showing.
        if (Game.autoDo == null || Game.autoDo.size() == 0
                || (Game.talks != null && Game.talks.size() > 0)) {
            return;
        }
        synchronized (waitToDo) {
            for (int i = waitToDo.size() - 1; i > -1; i--) {
                Object obj = waitToDo.elementAt(i);
            }
        }
    }

}
