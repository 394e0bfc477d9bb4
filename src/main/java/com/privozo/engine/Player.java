/*
 * Holds a sprite's state in four primitive arrays indexed by the byte_, short_ and int_ slot
 * constants and accessed through Pub helpers. The constructor links those arrays into comData with
 * set(), and reset() adopts whatever arrays comData holds. getNewPlayer is the factory that
 * chooses between SpriteX and MPlayer from a table row. Most drawing, animation and frame methods
 * here are empty or return defaults.
 */
package com.privozo.engine;

import com.privozo.data.CommData;
import com.privozo.data.Figure;
import com.privozo.data.Manage;
import com.privozo.data.SpriteData;
import com.privozo.data.com.PlayerCarry;
import com.privozo.engine.motionwelder.MPlayer;
import com.privozo.engine.motionwelder.MSpriteData;
import com.privozo.game.Frame;
import com.privozo.ui.Component;
import com.privozo.util.MyGraphics;
import com.privozo.util.Pub;

public class Player {

    public static final byte Clockwise_90 = 3;
    public static final byte Clockwise_180 = 4;
    public static final byte Clockwise_270 = 5;
    public static final byte Anticlockwise_90 = 6;
    public static final byte Anticlockwise_180 = 7;
    public static final byte Anticlockwise_270 = 8;
    public static final byte Normal = 0;
    public static final byte LeftRightRegion = 1;
    public static final byte UpDownRegion = 2;

    public static final byte PLACE_MID = 0;
    public static final byte PLCE_UP = 1;
    public static final byte PLACE_DOWN = 2;
    public static final byte PLACE_LEFT = 3;
    public static final byte PLACE_RIGHT = 4;

    public static final byte Back_Front = 0;
    public static final byte Back_Back = 1;

    public static final byte RELATIVE_NOT = 0;
    public static final byte RELATIVE_DIR_LEFT = 2;
    public static final byte RELATIVE_DIR_RIGHT = 3;
    public static final byte RELATIVE_DIR_OPPOSITE = 4;
    public static final byte RELATIVE = 1;
    public static final short  FOREVER = -1;
    public static final short  ONE_TIMES = 1;

    public static final byte NOVISIBLE = 0;
    public static final byte VISIBLE = 1;

    public static final byte LEFT_RIGHT = 1;
    public static final byte UP_DOWN = 2;
    public static final byte NORMAL = 0;
    public static final byte ACT_STAND = 0;

    public static final byte ACT_RUN = 1;
    public static final byte ACT_ATTACK_1 = 2;
    public static final byte ACT_ATTACK_2 = 3;
    public static final byte ACT_ATTACK_3 = 4;
    public static final byte ACT_ATTACK_4 = 5;

    public static final byte ACT_HIT = 6;
    public static final byte ACT_HIT_FLY = 7;
    public static final byte ACT_START_STAND = 8;

    public static final byte ACT_DIE = 9;
    public static final byte ACT_SKILL_1 = 10;
    public static final byte ACT_SKILL_2 = 11;
    public static final byte ACT_SKILL_3 = 12;
    public static final byte ACT_OBSTRUCT = 13;

    public static final byte DIR_RIGHT = 0;
    public static final byte DIR_LEFT = 1;
    public static final byte DIR_UP = 2;
    public static final byte DIR_DOWN = 3;
    public static final byte[] LeftRightDir = new byte[]{1, 0, 4, 8, 7, 6, 5, 4, 3};

    public static final byte[] NormalDir = new byte[]{0, 1, 2, 3, 4, 5, 6, 7, 8};

    public static final byte[] UpDownDir = new byte[]{7, 4, 0, 3, 4, 5, 6, 7, 8};

    /**
     * Byte slot indices each sit one past the previous and run from 0 to 14, so data_byte needs at
     * least 15 entries; a new slot belongs after byte_maxStopFrame.
     */
    public static final byte byte_stopFrame = 0;
    public static final byte byte_relative = 1;
    public static final byte byte_place = byte_relative + 1;
    public static final byte byte_back = byte_place + 1;

    public static final byte byte_visible = byte_back + 1;
    public static final byte byte_layer = byte_visible + 1;
    public static final byte byte_status = byte_layer + 1;
    public static final byte byte_curDir = byte_status + 1; //朝向
    public static final byte byte_curFrame = byte_curDir + 1;
    public static final byte byte_curCountFrame = byte_curFrame + 1;
    public static final byte byte_curAllFrame = byte_curCountFrame + 1;
    public static final byte byte_curAnimation = byte_curAllFrame + 1;
    public static final byte byte_isBuff = byte_curAnimation + 1;
    public static final byte byte_stopFrameTime = byte_isBuff + 1;
    public static final byte byte_maxStopFrame = byte_stopFrameTime + 1;

    /**
     * Short slot indices run from 0 to 7, inside the 10 entries of data_short.
     */
    public static final byte short_playerTimes = 0;
    public static final byte short_dataId = short_playerTimes + 1;
    public static final byte short_parentId = short_dataId + 1;
    public static final byte short_x = short_parentId + 1;
    public static final byte short_y = short_x + 1;
    public static final byte short_id = short_y + 1;
    public static final byte short_scal = short_id + 1;
    public static final byte short_alpha = short_scal + 1;

    //数据长度
    public static byte data_byte_Nums = 15;
    public static byte data_short_Nums = 10;
    public static byte data_int_Nums = 1;
    public static byte data_long_Nums = 1;

    public static final byte int_MonsterId = 0;

    /**
     * Array sizes are read from the non-final statics when each instance's fields initialise, so
     * changing a count affects only Players built afterward.
     */
    public byte[] data_byte = new byte[data_byte_Nums];
    public short[] data_short = new short[data_short_Nums];
    public int[] data_int = new int[data_int_Nums];
    public long[] data_long = new long[data_long_Nums];
    public CommData comData = new CommData();


    public boolean hasObject = false;

    public short[] animations = null;//动画序列表
    public Figure figure = null;

    public Frame gameFrame = null;
    public Component component = null;
    public PlayerCarry playerCarry = null;
    public Object carry = null;

    /**
     * set() links comData to these arrays; each new player starts visible with a scale value of
     * 100.
     */
    public Player() {
        set();
        Pub.setByteData(data_byte, byte_visible, VISIBLE);
        Pub.setShortData(data_short, short_scal, (short) 100);
    }

    /**
     * Points comData at this player's current arrays, so writes through either reference land in
     * the same storage.
     */
    public void set() {
        comData.dat_byte = data_byte;
        comData.dat_int = data_int;
        comData.dat_short = data_short;
        comData.dat_long = data_long;
    }

    /**
     * The reverse of set(): adopts comData's arrays, so after comData is given other arrays this
     * player reads and writes those instead.
     */
    public void reset() {
        data_byte = comData.dat_byte;
        data_int = comData.dat_int;
        data_short = comData.dat_short;
        data_long = comData.dat_long;
    }

    /* init */
    public byte getAnimation() {
        return Pub.getByteData(data_byte, byte_curAnimation);
    }

    /**
     * Facing is read from byte_curDir and compared elsewhere against DIR_LEFT.
     */
    public byte getDir() {
        return Pub.getByteData(data_byte, byte_curDir);
    }

    public short getAniId() {
        return Pub.getShortData(data_short, short_id);
    }

    public short getDataId() {
        return Pub.getShortData(data_short, short_dataId);
    }

    public void paint(MyGraphics g) {

    }

    /**
     * The row at index in comm table 0 picks the class. A first entry of -1 builds a SpriteX from
     * SpriteData, and anything else builds an MPlayer from MSpriteData. Manage.getSpriteData must
     * return the matching type, or the cast fails.
     */
    public static Player getNewPlayer(int index) {
        CommData cmd = Manage.getCommDataForOneExcel(0);
        short srd[] = cmd.data_shorts[index];
        Player player;
        if (srd[0] == -1) {
            player = new SpriteX((SpriteData) Manage.getSpriteData(index));
        } else {
            player = new MPlayer((MSpriteData) Manage.getSpriteData(index));
        }
        // Storing index as short_id makes getAniId return it.
        Pub.setShortData(player.data_short, short_id, (short) index);
        return player;
    }

    public void init(Object data, short isPlay) {

    }

    /* Component */
    public void setPosition(int x, int y) {
        // Coordinates are narrowed to short, so values outside -32768 to 32767 wrap, e.g. 40000
        // reads back from getX as -25536.
        Pub.setShortData(data_short, short_x, (short) x);
        Pub.setShortData(data_short, short_y, (short) y);
    }

    public short getX() {
        return Pub.getShortData(data_short, short_x);
    }

    public short getY() {
        return Pub.getShortData(data_short, short_y);
    }

    public void setDir(byte dir) {

    }

    /**
     * Frame counts default to 0 here, and isEndFrame defaults to false.
     */
    public int getAllFrame() {
        return 0;
    }

    public int getFrame() {
        return 0;
    }
    /* end Component */

    public void setAction(byte action) {

    }

    public void setNextAction(byte action) {

    }

    public void setQueAction(byte action) {

    }

    public void endOfAnimation() {

    }

    public short getStartX() {
        return 0;
    }

    public short getStartY() {
        return 0;
    }

    public short getWidth() {
        return 0;
    }

    public short getHeight() {
        return 0;
    }


    public void nextFrame() {

    }

    public void setFrame(int frame) {

    }

    public void paint(MyGraphics g, int gameFrameX, int gameFrameY, byte byte_layer, Figure figure) {

    }

    public void paintAlpha(MyGraphics g, int gameFrameX, int gameFrameY, byte byte_layer, Figure figure, int currentFigureFrame) {

    }

    public void paint(MyGraphics g, int x, int y, byte dir) {

    }

    public void setStopFrameTime(byte stfTime) {
        Pub.setByteData(data_byte, byte_stopFrameTime, stfTime);
    }

    /**
     * Setting the maximum also resets the current stop-frame counter to it, so getStopFrame
     * returns the new maximum at once.
     */
    public void setMaxStopFrame(byte stf) {
        Pub.setByteData(data_byte, byte_maxStopFrame, stf);
        Pub.setByteData(data_byte, byte_stopFrame, stf);
    }

    public byte getStopFrame() {
        return Pub.getByteData(data_byte, byte_stopFrame);
    }

    public boolean isEndFrame() {
        return false;
    }
}
