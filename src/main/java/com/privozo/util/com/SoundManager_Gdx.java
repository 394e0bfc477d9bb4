package com.privozo.util.com;

import com.privozo.android.MySoundPlayer;

/**
 * The sounder GameControlCom asks for by name on the Gdx platform: the Android MySoundPlayer.
 */
public class SoundManager_Gdx extends MySoundPlayer {
}
