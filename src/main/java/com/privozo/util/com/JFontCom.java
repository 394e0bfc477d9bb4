/*
 * Font measures and glyph texture handling for one platform, which JFont forwards to.
 */
package com.privozo.util.com;

import com.privozo.util.JFont;

/**
 * Platform font behind the JFont facade.
 */
public interface JFontCom {
	public JFont getFont(int face, int style, int size);
	public void setPaint(Object obj);
	public int getHeight();
	public int stringWidth(String s);
	public int charWidth(char t);
	/** 丢弃字形纹理,下次绘制时重建 */
	public void renewTexture();
}
