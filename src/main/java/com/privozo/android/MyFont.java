package com.privozo.android;

/**
 * 我的字体管理器
 */
public class MyFont {
        
}
