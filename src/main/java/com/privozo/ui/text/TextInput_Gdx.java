/*
 * Connects the text box to the libGDX onscreen keyboard and keeps the edited buffer in one static
 * field shared by every instance.
 */
package com.privozo.ui.text;

import com.badlogic.gdx.Gdx;

public class TextInput_Gdx extends TextInput {

		 /**
		  * Static, so the last buffer set through any instance replaces it for all of them.
		  */
		 public static StringBuffer content=null;//显示的内容
	@Override
	public void setText(StringBuffer temp){
		content=temp;
		super.setText(content);
	}
		/**
		 * Overloads the base no-op instead of overriding it. It toggles the platform keyboard and
		 * records the buffer the keys should fill.
		 */
		public void setOnscreenKeyboardVisible(boolean visible,StringBuffer content){
			Gdx.input.setOnscreenKeyboardVisible(visible);
			this.content=content;	
		}
		public void setOnscreenKeyboardNoVisible(){
			Gdx.input.setOnscreenKeyboardVisible(false);
		}
		
}
