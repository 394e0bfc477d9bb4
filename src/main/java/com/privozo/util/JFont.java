/*
 * Provides one lazily created, platform-backed font shared by the whole program. getFont loads the
 * class named by GameControlCom.gameType, which must implement JFontCom, and asks it for the
 * JFont. It then stores the JFontCom inside that JFont, and the measuring methods go through it.
 * Later getFont calls return the cached font and ignore their arguments.
 */
package com.privozo.util;

import com.privozo.game.com.GameControlCom;
import com.privozo.util.com.JFontCom;

/** 系统 */
public class JFont {

	public static final int STYLE_PLAIN = 0;
	public static final int FACE_SYSTEM = 0;
	public static final int SIZE_LARGE = 16;
	public static final int SIZE_SMALL = 8;

	public static JFont jfont=null;
	public  JFontCom font=null;
	public static JFont getFont(int face, int style, int size,Object paint) {
		// Only the first successful call builds the font. If the class is missing or is not a
		// JFontCom, null is returned and the next call tries again.
		if(jfont==null){
			Object obj=GameControlCom.getThisClass("com.privozo.util.com.JFont_" + GameControlCom.gameType);
			if(obj!=null){
				if(obj instanceof JFontCom){
					JFontCom fonts=(JFontCom)obj;
					jfont=fonts.getFont(face, style, size);
					jfont.font=fonts;
					// Only this variant hands the paint object to the platform font.
					fonts.setPaint(paint);
				}
			}
		}
		return jfont;
	}
	public static JFont getFont(int face, int style, int size) {
		if(jfont==null){
			Object obj=GameControlCom.getThisClass("com.privozo.util.com.JFont_" + GameControlCom.gameType);
			if(obj!=null){
				if(obj instanceof JFontCom){
					JFontCom fonts=(JFontCom)obj;
					jfont=fonts.getFont(face, style, size);
					jfont.font=fonts;
				}
			}
		}
		return jfont;
	}
	/**
	 * Reads the static jfont rather than this instance, and gives 0 when no platform font is
	 * attached.
	 */
	public int getHeight() {
		return jfont.font == null ? 0 : jfont.font.getHeight();
	}

	public int stringWidth(String text) {
		return jfont.font == null ? 0 : jfont.font.stringWidth(text);
	}
	public int charWidth(char ch) {
		return jfont.font == null ? 0 : jfont.font.charWidth(ch);
	}

}
