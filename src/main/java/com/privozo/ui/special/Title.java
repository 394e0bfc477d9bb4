/*
 * A title object whose constructor and paint method do nothing.
 */
package com.privozo.ui.special;

import com.privozo.util.MyGraphics;

public class Title {
	public Title()
	{
		
	}
	public void paint(MyGraphics g)
	{
	}
}
