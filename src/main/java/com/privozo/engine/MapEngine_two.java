/*
 * Map variant whose loading, painting and circle painting do nothing, leaving canCross false.
 */
package com.privozo.engine;

import com.privozo.util.MyGraphics;

public class MapEngine_two extends MapEngine_Other {
    @Override
    public void loadMap(int mapid) {

    }

    @Override
    public void paint(MyGraphics g) {

    }

    @Override
    public void paintCircle(MapEngine map, MyGraphics g, int oxx, int oyy) {
    }
}
