/*
 * Game-mode rules for choosing a direction, summoning monsters, following a goto goal, picking an
 * auto-attack target and computing damage, all reading and writing a Figure's data arrays through
 * Pub. Both summon methods total the counts in summonType's triples and create one monster per
 * count. The lane-based one uses summonOneMonster, which adds each monster to Game.map.player and
 * to one MyGame.roadAll lane. autoDoLock searches that same list, and it shares short_controlTime
 * with controlGoto, which zeroes it on arrival.
 */
package com.privozo.engine;

import com.privozo.data.Figure;
import com.privozo.data.Manage;
import com.privozo.game.Game;
import com.privozo.game.MyGame;
import com.privozo.game.com.GameControlCom;
import com.privozo.util.Pub;

public class Calculate_two extends Calculate_other {
    @Override
    public int getDir(Figure figure, int xx, int yy) {
        int k = -111;
        // A figure other than the controlled one picks 15 when xx is beyond ax plus its walk
        // length and 12 when xx is below ax minus it; otherwise -111 stays, e.g. ax 100, walk 20
        // and xx 110 give -111. The controlled figure asks Calculate.getAutoRunKey, passing its
        // cross x.
        if (figure != Game.control) {
            // 智能方向
            int w = figure.getFigureWalkLength();
            if (figure.getAx() + w < xx) {
                k = 15;
            } else if (figure.getAx() - w > xx) {
                k = 12;
            }
        } else {
            k = Calculate.getAutoRunKey(figure, figure.getCrossX(), figure.getAy(), xx, yy);
        }
        return k;
    }

    @Override
    public void summonThoseSomeMonster_Two(Figure figure, short[] summonType, int gw) {
        // 开始召唤类
        short[] smType = new short[summonType.length - gw];
        // Entries before index gw are skipped, and the rest is read as triples whose third entry
        // is a count; integer division ignores a trailing partial triple.
        System.arraycopy(summonType, gw, smType, 0, smType.length);
        // 得到召唤的个数
        int number = 0;
        for (int i1 = 0; i1 < smType.length / 3; i1++) {
            number += smType[i1 * 3 + 2];
        }
        // The x does not depend on k, so all summons share it. Facing left places them right of
        // the summoner, 10 past its half width plus 20 per full five summons, e.g. ax 300, width
        // 40 and number 7 give 300 + 20 + 10 + 20 = 350. Other facings mirror this to the left.
        int[] posIndex = new int[number * 2];
        for (int k = 0; k < number; k++) {
            if (figure.player.getDir() == Player.DIR_LEFT) {
                posIndex[k * 2] = figure.getAx() + figure.getWidth() / 2 + 10 + (number / 5) * 20;
            } else {
                posIndex[k * 2] = figure.getAx() - figure.getWidth() / 2 - 10 - (number / 5) * 20;
            }
            // The y cycles through MyGame.roadQue[k % 5] times 6, added to a base of 400 on HD
            // layouts and 254 otherwise.
            if (GameControlCom.isHD) {
                posIndex[k * 2 + 1] = 400 + MyGame.roadQue[k % 5] * 6;
            } else {
                posIndex[k * 2 + 1] = 254 + MyGame.roadQue[k % 5] * 6;
            }
            // 不可移动则使用自己的横坐标
            if (Game.map.couldMove(figure, posIndex[k * 2], posIndex[k * 2 + 1]) == 1) {
                // When couldMove reports 1 for that spot, this summon falls back to the summoner's
                // own x.
                posIndex[k * 2] = figure.getAx();
            }
        }
        for (int i = 0; i < number; i++) {
            // Every summon takes the animation id and lifetime from the first triple, and lane i %
            // 5 matches the roadQue entry used for its y.
            summonOneMonster(figure, smType[0], smType[1], posIndex[i * 2], posIndex[i * 2 + 1], MyGame.roadQue[i % 5]);
        }
    }

    // 寻路
    @Override
    public void controlGoto(Figure figure) {
        // A zero in either coordinate means no goal, so a goal at x 0 or y 0 is never pursued; the
        // goal is cleared only after goHere reports arrival.
        int destx = Pub.getIntData(figure.data_int, Figure.int_gotoX);
        int desty = Pub.getIntData(figure.data_int, Figure.int_gotoY);
        if (destx != 0 && desty != 0) {
            // 移动到指定位置
            if (Calculate.goHere(figure, destx, desty)) {
                Pub.setIntData(figure.data_int, Figure.int_gotoX, 0);
                Pub.setIntData(figure.data_int, Figure.int_gotoY, 0);
                // 计时器置0
                Pub.setShortData(figure.data_short, Figure.short_controlTime, (short) 0);
                // 玩家把自动寻路次数置0
                if (figure == Game.control) {
                    MyGame.gotoTimes = 0;
                }
            }
        }
    }

    @Override
    public void controlBackGoto(Figure figure) {
        int destx = Pub.getIntData(figure.data_int, Figure.int_gotoX);
        int desty = Pub.getIntData(figure.data_int, Figure.int_gotoY);
        Pub.setByteData(figure.data_byte, Figure.byte_runStatus, (byte) 0);
        Pub.setByteData(figure.data_byte, Figure.byte_getRoadMode, (byte) 0);
    }

    @Override
    public void gotoNearPos(Figure figure, int id) {
    }

    @Override
    public boolean inAttackArea(Figure from, Figure fig) {
        int trivel = Pub.getShortData(from.data_short, Figure.short_cirArea_3);
        // The width passed is twice short_cirArea_3, e.g. 50 gives 100.
        return Calculate.isInRoundArea(from, fig, -30, trivel * 2, 60);
    }

    @Override
    public boolean autoDoLock(Figure figure) {
        // 智能攻击
        boolean getHate = false;
        if (figure == Game.control) {
            if (Game.control.player.getDir() != Player.DIR_LEFT
                    || Pub.getShortData(figure.data_short, Figure.short_controlTime) <= 0) {
                // 选择怪物
                Figure nearlocker = null;
                int len = 2000000000;
                for (int i = 0; i < Game.map.player.size(); i++) {
                    Figure fig = (Figure) Game.map.player.elementAt(i);
                    if (!fig.isSpecial()
                            && Pub.getByteData(figure.data_byte, Figure.byte_group) != Pub.getByteData(
                            fig.data_byte, Figure.byte_group)) {
                        int w = Pub.getShortData(figure.data_short, Figure.short_cirArea_2);
                        if (Calculate.isInRoundArea(figure, fig, -w, w << 1, w << 1)) {
                            // Squared distance avoids a square root, e.g. dx 30 and dy 40 give
                            // 2500; strict less-than keeps the earliest of equally near figures.
                            int curlen = (figure.getAx() - fig.getAx()) * (figure.getAx() - fig.getAx()) + (figure.getAy() - fig.getAy()) * (figure.getAy() - fig.getAy());
                            if (curlen < len) {
                                nearlocker = fig;
                                len = curlen;
                            }
                        }
                    }
                }
                if (nearlocker != null) {
                    figure.doHatred(nearlocker, nearlocker.getFirstHatred(), 1);
                    getHate = true;
                }
            } else {
                // 锁定的时间
                short t = Pub.getShortData(figure.data_short, Figure.short_controlTime);
                // While the figure faces left with a positive timer, each call only counts down by
                // one, so scanning resumes once the timer reaches 0 or the figure turns.
                Pub.setShortData(figure.data_short, Figure.short_controlTime, (short) (t - 1));
            }
        }
        return getHate;
    }

    @Override
    public int getLossHp(Figure from, Figure to, int pre) {
        int minAttack = Pub.getIntData(from.data_int, Figure.int_minAttack);
        int maxAttack = Pub.getIntData(from.data_int, Figure.int_maxAttack);
        int attack = minAttack;
        // Damage starts from minAttack scaled by pre percent, e.g. minAttack 200 and pre 75 give
        // 150.
        attack = attack * pre / 100;
        // 负攻击置0
        if (attack <= 0) {
            attack = 0;
        }
        // 计算攻击加攻击强度
        int rnd = Pub.getRandomNum(100, false);
        int va = Pub.getByteData(from.data_byte, Figure.byte_violentAttack);
        byte sva = Pub.getByteData(from.data_byte, Figure.byte_violentAttackPer);
        // The chance is violentAttack plus a bonus that grows by one on each non-critical hit and
        // drops back to 0 on a critical.
        if (va + sva > rnd) {
            // 暴击
            attack = (attack * 18) / 10;
            Pub.setByteData(from.data_byte, Figure.byte_violentAttackPer, (byte) 0);
            // A critical multiplies by 1.8 in integers and offsets the result by 100000000, e.g.
            // 150 becomes 270 and then 100000270.
            attack += 100000000;
        } else {
            sva++;
            Pub.setByteData(from.data_byte, Figure.byte_violentAttackPer, sva);
        }
        return attack;
    }

    @Override
    public void monsterSomeMonster(Figure figure, short[] summonType, int gw) {
        short[] smType = new short[summonType.length - gw];
        System.arraycopy(summonType, gw, smType, 0, smType.length);
        // 得到召唤的个数
        int number = 0;
        for (int i1 = 0; i1 < smType.length / 3; i1++) {
            number += smType[i1 * 3 + 2];
        }
        for (int i = 0; i < number; i++) {
            // Summons line up to the right of the summoner, 20 apart starting 20 from its x, all
            // at its y.
            summonOneMonster(figure, smType[0], smType[1], figure.getAx() + (i + 1) * 20, figure.getAy());
        }
    }

    public void summonOneMonster(Figure from, int animationId, int livefortime, int summonx, int summony, int pathIndex) {
        Figure figer = new Figure();
        // Type fields and the id are written before the map data is applied. The id is animationId
        // times 1000 plus the number of map figures before this one is added, e.g. 12 with 40
        // figures gives 12040.
        Pub.setByteData(figer.data_byte, Figure.byte_bossType, (byte) 0);
        Pub.setShortData(figer.data_short, Figure.short_mapId, (short) Game.map.id);
        Pub.setByteData(figer.data_byte, Figure.byte_type, (byte) 3);
        // 怪物ID唯一
        Pub.setIntData(figer.data_int, Figure.int_id, animationId * 1000 + Game.map.player.size());
        // 取得玩家数据
        figer = Manage.setMapDataToFigure(figer, Manage.getMapDataToFigure(animationId));
        figer.init();
        figer.initNewPlayer();
        if (livefortime == -1) {
            Pub.setShortData(figer.data_short, Figure.short_liveForTime, (short) -1);
        } else {
            Pub.setShortData(figer.data_short, Figure.short_liveForTime, (short) livefortime);
        }
        System.out.println("召唤 " + summonx + "   " + summony);
        figer.setAx(summonx);
        figer.setAy(summony);
        Pub.setIntData(figer.data_int, Figure.int_oldX, summonx);
        Pub.setIntData(figer.data_int, Figure.int_oldY, summony);
        MyGame.roadAll[pathIndex].addElement(figer);
        figer.addOneAnimation(28, null);
        Game.map.player.addElement(figer);
    }
}
