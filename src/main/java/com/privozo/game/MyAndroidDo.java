package com.privozo.game;

/**
 * Handed with an Android dialog to receive its result. The callers pass null or only store it,
 * so it has no members.
 */
public class MyAndroidDo {

}
