/*
 * Holds a display mode and a new TextArea for content viewing. The component callbacks return
 * empty results, and paint draws nothing.
 */
package com.privozo.ui.text;

import com.privozo.ui.Component;
import com.privozo.util.MyGraphics;

/** 内容显示 */
public class TextViewer extends Component {

	public static byte type_one = 0;// 单屏显示

	public byte type = 0;

	
	/** 显示内容Text */
	public TextArea text = null;

	/**
	 * info is not read. Each call replaces text with a fresh, empty TextArea and narrows type to a
	 * byte.
	 */
	public void init(String info, int type) {
		this.type = (byte) type;
		text = new TextArea();
	}

	public int time = 0;

	@Override
	public short[] getIndexPosition(int index) {
		return null;
	}

	@Override
	public int getSelectedIndex() {
		return 0;
	}

	@Override
	public Object getSelectedObject() {
		return null;
	}

	@Override
	public void paint(MyGraphics g) {
	}
}
