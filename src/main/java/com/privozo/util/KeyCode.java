/*
 * Converts raw device key codes into the program's own key numbers and tracks held keys as bits in
 * input. getKeyCode maps raw codes through fixed IPTV codes or the platform KeyCodeCom loaded by
 * init, then falls back to the soft buttons. keyPressed and keyRealsed use getKeyCode and set or
 * clear one bit per logical key. getNums and getCmdBarKey decode digits and the left and right
 * soft buttons separately. init must run before non-IPTV codes can be mapped.
 */
package com.privozo.util;

import com.privozo.game.com.GameControlCom;
import com.privozo.util.com.KeyCodeCom;

/** 手机按键 */
public class KeyCode {
    public static KeyCodeCom keyCom=null;
	/** 动作方向 */
	public static final byte Key_NoDistinguish = -111;
	public static final byte Key_Left_UP=25;
	/**
	 * Direction, fire and clear numbers sit in 12–34, above the digit numbers 0–9 and Star/Pound
	 * 10–11, so one switch can match both kinds without clashing labels.
	 */
	public static final byte Key_Down=17;
	public static final byte Key_Right_Down=32;
	public static final byte Key_Right_UP=28;
	public static final byte Key_Left=12;
	public static final byte Key_Right=15;
	public static final byte Key_Left_Down=29;
	public static final byte Key_Up=13;
	public static final byte Key_Fire=18;
	//单击
	public static final byte Key_Num0=20;
	public static final byte Key_Clear=19;
	//组合
	public static final byte Key_CMD_Left=33;
	public static final byte Key_CMD_Right=34;
	//数字
	public static final byte Nums_0 = 0;
	public static final byte Nums_1 = 1;
	public static final byte Nums_2 = 2;
	public static final byte Nums_3 = 3;
	public static final byte Nums_4 = 4;
	public static final byte Nums_5 = 5;
	public static final byte Nums_6 = 6;
	public static final byte Nums_7 = 7;
	public static final byte Nums_8 = 8;
	public static final byte Nums_9 = 9;
	
	public static final byte Star=10;
	public static final byte Pound=11;
	
	/**
	 * One bit per held key for the input mask. Bits 1–12 are used, and bit 0 is free.
	 */
	public static final int KEY_FF_LEFT = 1 << 3;
	public static final int KEY_FF_RIGHT = 1 << 4;

	public static final int KEY_FF_DOWN = 1 << 2; 
	public static final int KEY_FF_UP = 1 << 1;
	
    public static final int KEY_FF_FIRE = 1 << 5;

    public static final int KEY_FF_SKIP = 1 << 6;
    public static final int KEY_FF_NUM1 = 1 << 7;
    public static final int KEY_FF_NUM3 = 1 << 8;
    public static final int KEY_FF_NUM7 = 1 << 9;
    public static final int KEY_FF_NUM9 = 1 << 10;
    public static final int KEY_FF_START = 1 << 11;
    public static final int KEY_FF_PROUND = 1 << 12;//#
   
	/**
	 * Raw values for scripted direction, fire and soft-button events. cmd_left and cmd_right equal
	 * the codes that getLeftButton and getRightButton accept.
	 */
	public static short left = -9994;
	public static short right = -9998;
	public static short up = -9997;
	public static short down = -9996;
	public static short fire = -9995;
	//组合
	public static short cmd_left =1000;
	public static short cmd_right = 1001;
	public static void init(){
		//初始化
		Object obj=GameControlCom.getThisClass("com.privozo.util.com.KeyCode_" + GameControlCom.gameType);
		if(obj!=null){
			
    		keyCom=(KeyCodeCom)obj;
    		keyCom.init();
		}
		
	}
	/**
	 * Maps automatic-input codes 4001–4004 to Left, Right, Up and Down; any other value gives -1.
	 */
	public static short getAutoKey(short value){
		short result=-1;
		if (value == 4001) {
			result = Key_Left;
		} else if (value == 4003) {
			result = Key_Up;
		}else if (value == 4002) {
			result = Key_Right;
		}else if (value == 4004) {
			result = Key_Down;
		}
		return result;
	};
    public static void keyPressed(int key)
    {
        // Each arrow key and its digit twin (2, 4, 6, 8) set the same bit, and 5 sets the same bit
        // as Fire.
        int keyCode = getKeyCode(key);
        switch (keyCode)
        {
        case Key_Left:
        case Nums_4:
             input |= KEY_FF_LEFT;
            break;
        case Key_Right:
        case Nums_6:
            input |= KEY_FF_RIGHT;
            break;
        case Key_Fire: 
        case Nums_5:
            input |= KEY_FF_FIRE;
            break;
        case Key_Up:
        case Nums_2:
            input |= KEY_FF_UP;
            break;
        case Key_Down: 
        case Nums_8:
            input |= KEY_FF_DOWN;
            break;
        case Key_Num0:
        	// 64 is the same bit as KEY_FF_SKIP.
        	input |= 64;
        	break;
        case Nums_1:
            input |= KEY_FF_NUM1;
        	break;
        case Nums_3:
            input |= KEY_FF_NUM3;
        	break;
        case Nums_7:
            input |= KEY_FF_NUM7;
        	break;
        case Nums_9:
            input |= KEY_FF_NUM9;
        	break;
        case Star:
        	input |= KEY_FF_START;
        	break;
        case Pound:
        	input |= KEY_FF_PROUND;
        	break;
        }
    }
    /**
     * Clears the bit that keyPressed set. For example, holding Left and Fire gives input 8|32 =
     * 40, and releasing Left leaves 32.
     */
    public static void keyRealsed(int key)
    {
        int keyCode = getKeyCode(key);
        switch (keyCode)
        {
        case Key_Left:
        case Nums_4:
        	input &= ~KEY_FF_LEFT;
    
            break;
        case Key_Right:
        case Nums_6:
            input &= ~KEY_FF_RIGHT;
    
            break;
        case Key_Fire:
        case Nums_5:
             input &= ~KEY_FF_FIRE;
            break;
        case Key_Up:
        case Nums_2:
            input &= ~KEY_FF_UP;
        	break;
        case Key_Down:
        case Nums_8:
            input &= ~KEY_FF_DOWN;
        	break;
        case Key_Num0:
        // Nums_0 also clears bit 64 here, though keyPressed sets that bit only for Key_Num0.
        case Nums_0:
        	input &= ~64;
        	break;
        case Nums_1:
            input &= ~KEY_FF_NUM1;
        	
        	break;
        case Nums_3:
            input &= ~KEY_FF_NUM3;
        	break;
        case Nums_7:
            input &= ~KEY_FF_NUM7;
        	break;
        case Nums_9:
            input &= ~KEY_FF_NUM9;
        	break;
        case Star:
        	input &= ~KEY_FF_START;
        	break;
        case Pound:
        	input &= ~KEY_FF_PROUND;
        	break;
        }
    }
    /**
     * Bit mask of keys held at this moment, shared by all callers.
     */
    public static int input;
	/** 返回组合键位置 左0 右1 */
	public static byte getCmdBarKey(int key) {
		byte result = -1;
		if (getLeftButton(key) != -9999) {
			result = 0;
		} else if (getRightButton(key) != -9999) {
			result = 1;
		}
		return result;
	}

	/** 获得左按键 */
	public static short getLeftButton(int key) {
		short result = -9999;
		// Devices with series ID above 19 use ±21 for the left button, others use -6. The value
		// 1000 counts on all devices. A match returns 0 and no match returns -9999.
		if (GameControlCom.mSeriesID > 19 ) {
			if (key == -21 || key == 21 || key == 1000)
				result = 0;
		} else if (key == -6 || key == 1000)
			result = 0;
		return result;
	}

	/** 获得右按键 */
	public static short getRightButton(int key) {
		short result = -9999;
		if (GameControlCom.mSeriesID > 19 ) {
			// Same scheme as the left button, with ±22 or -7, plus 1001.
			if (key == -22 || key == 22 || key == 1001)
				result = 0;
		} else if (key == -7 || key == 1001)
			result = 0;

		return result;
	}
	/**获得指定数字键 */
	public static byte getNums(int keyCode){
		byte result=Key_NoDistinguish;
		// This device profile maps two fixed raw codes to each digit, Star and Pound. Other codes
		// go through the lookup below.
		if (GameControlCom.mSeriesID == 2 && GameControlCom.iptvType == 0 && GameControlCom.gameType.equals("J2me")) {
			if (keyCode == 114 || keyCode == 82) {
				result = 1;
			} else if (keyCode == 116 || keyCode == 84) {
				result = 2;
			} else if (keyCode == 121 || keyCode == 89) {
				result = 3;
			} else if (keyCode == 102 || keyCode == 70) {
				result = 4;
			} else if (keyCode == 103 || keyCode == 71) {
				result = 5;
			} else if (keyCode == 104 || keyCode == 72) {
				result = 6;
			} else if (keyCode == 118 || keyCode == 86) {
				result = 7;
			} else if (keyCode == 98 || keyCode == 66) {
				result = 8;
			} else if (keyCode == 110 || keyCode == 78) {
				result = 9;
			} else if (keyCode == 109 || keyCode == 77) {
				result = 0;
			} else if (keyCode == 117 || keyCode == 85) {
				result = Star;
			} else if (keyCode == 106 || keyCode == 74) {
				result = Pound;
			}else{
				boolean b = false;
				// A code's position in key_Nums is its digit, so key_Nums must be set before a
				// code reaches this loop. Codes 0–9 with no match are returned unchanged, and
				// anything else stays Key_NoDistinguish.
				for (int i = 0; i < key_Nums.length; i++) {
					if (keyCode == key_Nums[i]) {
						result = (byte) i;
						b = true;
						break;
					}
				}
				if (b == false) {
					if(keyCode>=0&&keyCode<=9){
						result = (byte) keyCode;
					}
				}
			}
	}else{
		boolean b = false;
		for (int i = 0; i < key_Nums.length; i++) {
			if (keyCode == key_Nums[i]) {
				result = (byte) i;
				b = true;
				break;
			}
		}
		if (b == false) {
			if(keyCode>=0&&keyCode<=9){
				result = (byte) keyCode;
			}
		}
	
	}
		return result;
	}
	/** 获得键值 */
	public static byte getKeyCode(int keyCode) {

		byte result = Key_NoDistinguish;
		int key=-111;
		// IPTV devices use fixed codes -1 to -5 for Up, Down, Left, Right and Fire. Other devices
		// rely on the KeyCodeCom set up by init, and with none loaded, only soft buttons are
		// recognised.
		if (GameControlCom.iptvType == 1) {
			if (keyCode == -1) {
				key=Key_Up;
			} else if (keyCode == -2) {
				 key=Key_Down;
			} else if (keyCode == -3) {
	             key=Key_Left;
			} else if (keyCode == -4) {
				 key=Key_Right;
			} else if (keyCode == -5) {
	        	    key=Key_Fire;
			}
			
		}else{
			
			if(keyCom!=null){
				key=keyCom.getKeyCode(keyCode);
			}
		}
		  // Only when no direction or fire key matched are the soft buttons tried, giving
		  // Key_CMD_Left or Key_CMD_Right.
		  if(key!=Key_NoDistinguish){
	        	result=(byte)key;
	        }else{
	        	if (getLeftButton(keyCode) == 0) {
					result = Key_CMD_Left;
				} else if (getRightButton(keyCode) == 0) {
					result = Key_CMD_Right;
				}
	        }
		return result;
	}
	
	/** 单机键数组 */
	public static final byte[] function = null;
	/** 数字键数组 */
	public static byte[] key_Nums = null;

	public static boolean hasClear = true;

}
