package com.privozo.ui.other;

/**
 * 卷轴
 */
public class RollBar {
}
