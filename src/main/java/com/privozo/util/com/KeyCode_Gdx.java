/*
 * Translates libGDX key constants and KeyCode values into small byte codes; a keyCode of 7 keeps
 * the default 20, and any other unmatched key returns -111.
 */
package com.privozo.util.com;

import com.badlogic.gdx.Input.Keys;
import com.privozo.util.KeyCode;

public class KeyCode_Gdx extends KeyCodeCom {

	@Override
	public byte getKeyCode(int keyCode) {
		int i = 20;
		if (keyCode == Keys.UP || keyCode == KeyCode.up) {
			i = 13;
		} else if (keyCode == Keys.LEFT || keyCode == KeyCode.left) {
			i = 12;
		}
		else if (keyCode == Keys.RIGHT || keyCode == KeyCode.right) {
			i = 15;
		}
		else if (keyCode == Keys.DOWN || keyCode == KeyCode.down) {
			i = 17;
		}
		else if (keyCode == Keys.ENTER || keyCode == KeyCode.fire) {
			i = 18;
		}
		else if (keyCode == 17) {
			i = 10;
		} else if (keyCode == 18) {
			i = 11;
		} else if (keyCode == -8 || keyCode == 8 || keyCode == 0) {
			i = 19;
		} else if (keyCode != 7) {
			// unmapped key
			i = -111;
		}
		return (byte) i;
	}

	@Override
	public void init() {
		// Replaces the shared KeyCode.key_Nums table with the twelve values 7 to 18.
		KeyCode.key_Nums = new byte[] { 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18 };
	}

}
