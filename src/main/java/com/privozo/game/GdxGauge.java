package com.privozo.game;

/**
 * Loading gauge slot of Windows_Gdx. Holds nothing and makes no GL call, since it is built with
 * the window before create().
 */
public class GdxGauge {
}
