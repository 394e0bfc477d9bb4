/*
 * Manages timed status effects (buffs) on a Figure, driven by two shared data tables: table 45
 * holds one row of shorts per state id and level, and table 46 holds trigger rules. doFigureToBuff
 * rolls a trigger and picks targets, initBuff settles stacking against the figure's myBuff vector
 * and appends a new Buff, scanBuff counts each buff down per tick and fires periodic heal or
 * damage, and renewBuff recomputes the figure's stats from its backup values plus every active
 * buff. Each Buff keeps its state in three small arrays (byte, short, int) addressed by the byte_,
 * short_ and int_ offset constants, and finds its table row through an id of stateId * 1000 +
 * level. Several paths synchronize on the myBuff vector itself while reading, adding or
 * rebuilding.
 */
package com.privozo.data;

import com.privozo.engine.Calculate;
import com.privozo.game.Game;
import com.privozo.game.Windows;
import com.privozo.util.Pub;

import java.util.Vector;

public class Buff {
    /**
     * Constants named BUFF_ are column indices into a row of table 45, read through getShortData;
     * columns 0 and 1 hold the state id and level that identify the row.
     */
    public static final byte BUFF_AddEvade = 32;
    public static final byte BUFF_AddMaxHp = 31;
    public static final byte BUFF_ChangePostype = 29;
    public static final byte BUFF_FromDisVisible = 30;
    public static final byte BUFF_MonsterBuffID = 28;
    public static final byte BUFF_animal = 6;
    public static final byte BUFF_attack = 7;
    public static final byte BUFF_attackPercent = 8;
    public static final byte BUFF_bomb = 13;
    public static final byte BUFF_bombPercent = 14;
    public static final byte BUFF_changeGroup = 27;
    public static final byte BUFF_def = 11;
    public static final byte BUFF_defPercent = 12;
    public static final byte BUFF_dizziness = 25;
    public static final byte BUFF_fly = 26;
    public static final byte BUFF_hp = 15;
    public static final byte BUFF_hpPercent = 16;
    public static final byte BUFF_hpTime = 24;
    public static final byte BUFF_hurt = 9;
    public static final byte BUFF_hurtTime = 23;
    public static final byte BUFF_hurt_per = 10;
    public static final byte BUFF_image = 5;
    public static final byte BUFF_level = 1;
    public static final byte BUFF_mp = 17;
    public static final byte BUFF_mpPercent = 18;
    public static final byte BUFF_one_Level = 3;
    public static final byte BUFF_speed = 21;
    public static final byte BUFF_speedPercent = 22;
    public static final byte BUFF_stateId = 0;
    public static final byte BUFF_time = 2;
    public static final byte BUFF_two_Level = 4;
    public static final byte BUFF_yingzhi = 19;
    public static final byte BUFF_yingzhiPercent = 20;
    /**
     * Constants named Buff_ from here to Buff_isShowImg_Yes describe table 46 rows: the plain
     * names are column indices (Buff_CallWay 0, Buff_CallProbability 1, Buff_AffectType 4 and so
     * on) and the suffixed names are values those columns may hold, as doFigureToBuff compares
     * them.
     */
    public static final byte Buff_AffectHeight = 7;
    public static final byte Buff_AffectNum = 5;
    public static final byte Buff_AffectType = 4;
    public static final byte Buff_AffectType_Enemy = 4;
    public static final byte Buff_AffectType_Friendly = 3;
    public static final byte Buff_AffectType_Me = 2;
    public static final byte Buff_AffectType_Teammate = 1;
    public static final byte Buff_AffectWidth = 6;
    public static final byte Buff_CallProbability = 1;
    public static final byte Buff_CallWay = 0;
    public static final byte Buff_CallWay_Attack = 1;
    public static final byte Buff_CallWay_BeAttack = 2;
    public static final byte Buff_CallWay_KillTarget = 3;
    public static final byte Buff_CallWay_None = 4;
    public static final byte Buff_isForever = 2;
    public static final byte Buff_isForever_No = 2;
    public static final byte Buff_isForever_Yes = 1;
    public static final byte Buff_isGain = 3;
    public static final byte Buff_isGain_No = 2;
    public static final byte Buff_isGain_Yes = 1;
    public static final byte Buff_isShowImg = 9;
    public static final byte Buff_isShowImg_No = 2;
    public static final byte Buff_isShowImg_Yes = 1;
    /**
     * Offsets into each Buff's own data_byte, data_short and data_int arrays, chosen by prefix;
     * those arrays hold 4, 5 and 6 entries, so every offset here is in range.
     */
    public static final byte byte_affectMe = 1;
    public static final byte byte_fromPassiveSkill = 3;
    /**
     * data_byte[0] is set to 1 by renewBuff once the buff's one-off hp and mp change has been
     * applied, so that change is counted a single time.
     */
    public static final byte byte_isDoShort = 0;
    public static final byte byte_isProfitable = 2;
    public static final byte int_fromFigureId = 3;
    public static final byte int_fromGoodsId = 4;
    public static final byte int_fromId = 2;
    public static final byte int_hurt = 5;
    /**
     * For example an id of 12003 is state 12 at level 3, so id / 1000 and id % 1000 recover the
     * parts throughout this class.
     */
    public static final byte int_id = 0;
    /**
     * Remaining lifetime in scan ticks; -2 means it never runs out, and any other negative value
     * makes scanBuff remove the buff.
     */
    public static final byte int_overTime = 1;
    public static final byte short_curAddHpTimes = 2;
    public static final byte short_curHurtTimes = 1;
    /**
     * Position type the figure had before the buff changed it, or -1 when the buff made no change;
     * scanBuff restores it on expiry.
     */
    public static final byte short_lastType = 3;
    /**
     * Column groups that getAllBuffResult applies in array order; two-entry groups list a flat
     * column followed by its percent column, so the flat amount is added before the scaling.
     */
    public static final byte[] Buff_GetAttack;
    public static final byte[] Buff_GetBomb;
    public static final byte[] Buff_GetDef;
    public static final byte[] Buff_GetDizziness;
    public static final byte[] Buff_GetFly;
    public static final byte[] Buff_GetHp;
    public static final byte[] Buff_GetHpTime;
    public static final byte[] Buff_GetHurt;
    public static final byte[] Buff_GetMp;
    public static final byte[] Buff_GetSpeed;
    public static final byte[] Buff_GetYingzhi;
    public static final byte[] Buff_GethurtTime;
    public static final byte[] Buff_addEvade;
    public static final byte[] Buff_addMax;
    /**
     * Array lengths for every new Buff, assigned in the static block below.
     */
    public static byte data_byte_Nums;
    public static byte data_int_Nums;
    public static byte data_short_Nums;
    /**
     * Holds references to the same three arrays as data_byte, data_short and data_int; set()
     * copies the references outward and reset() copies them back, so whichever side was last given
     * new arrays wins.
     */
    public CommData comData;
    public byte[] data_byte;
    public int[] data_int;
    public short[] data_short;
    /**
     * Created by initBuff when the table row names an animation, then passed with the buff to
     * figure.addOneAnimation.
     */
    public Vector animails;
    /**
     * Figure passed as the source to initBuff, which is the affectMan of doFigureToBuff when the
     * buff arrives through that path.
     */
    public Figure fromFigure;

    static {
        Buff_GetAttack = new byte[]{7, 8};
        Buff_GetDef = new byte[]{11, 12};
        Buff_GetBomb = new byte[]{13, 14};
        Buff_GetHp = new byte[]{15, 16};
        Buff_GetMp = new byte[]{17, 18};
        Buff_GetYingzhi = new byte[]{19, 20};
        Buff_GetSpeed = new byte[]{21, 22};
        Buff_GethurtTime = new byte[]{23};
        Buff_GetHpTime = new byte[]{24};
        Buff_GetDizziness = new byte[]{25};
        Buff_GetFly = new byte[]{26};
        Buff_GetHurt = new byte[]{9};
        Buff_addMax = new byte[]{31};
        Buff_addEvade = new byte[]{32};

        // Each size covers the largest offset used for that array, for example int_hurt at 5 fits
        // in the 6-entry int array.
        Buff.data_byte_Nums = ((byte) 4);
        Buff.data_short_Nums = ((byte) 5);
        Buff.data_int_Nums = ((byte) 6);
    }

    /**
     * Allocates zeroed arrays, so a fresh buff has id 0, lifetime 0, timers at 0 and the once-only
     * flag cleared until initBuff fills them.
     */
    public Buff() {
        this.data_byte = new byte[Buff.data_byte_Nums];
        this.data_short = new short[Buff.data_short_Nums];
        this.data_int = new int[Buff.data_int_Nums];
        this.animails = null;
        this.fromFigure = null;

        // comData has to exist before set() runs, because set() stores the new arrays in it.
        this.comData = new CommData();
        set();
    }

    public void set() {
        this.comData.dat_byte = this.data_byte;
        this.comData.dat_int = this.data_int;
        this.comData.dat_short = this.data_short;
    }

    public void reset() {
        this.data_byte = this.comData.dat_byte;
        this.data_int = this.comData.dat_int;
        this.data_short = this.comData.dat_short;
    }

    /**
     * Finds the row for stateId and level, then returns its column index; yields -1 when no row
     * matches and 0 when the row is shorter than index. Because -1 is nonzero, callers that test
     * for a nonzero value treat a missing row as holding -1.
     */
    public static short getShortData(int stateId, int level, int index) {
        int index1 = getIndexBuff(stateId, level);
        short[][] data = Manage.getCommDataForOneExcel(45).data_shorts;
        return index1 != -1 ? index < data[index1].length ? data[index1][index] : 0 : -1;
    }

    /**
     * Reads a column of the table 46 row at position statedId directly, with no search and no
     * bounds check beyond the array's own.
     */
    public static short getBuffCallWayShortData(int statedId, int index) {
        short[][] data = Manage.getData(46);
        return data[statedId][index];
    }

    /**
     * Linear search of table 45 for the first row whose columns 0 and 1 equal stateId and level;
     * returns its position or -1, so a duplicate row is shadowed by the earlier one.
     */
    public static int getIndexBuff(int stateId, int level) {
        int indexBuff = 0;
        CommData cmd = Manage.getCommDataForOneExcel(45);
        short[][] data = cmd.data_shorts;

        for (indexBuff = 0; indexBuff < data.length; ++indexBuff) {
            if (data[indexBuff][0] == stateId && data[indexBuff][1] == level) {
                return indexBuff;
            }
        }

        indexBuff = -1;
        return indexBuff;
    }

    /**
     * Folds one table column of the buff into an attribute value. Flat columns add the table
     * value, percent columns replace cur by value * cur / 100 (150 on cur 40 gives 60, so 100
     * leaves it unchanged), columns 21 and 25 overwrite cur, and an index with no branch returns
     * cur as given.
     */
    public static int getResult(int index, int cur, Buff buff, Figure figure) {
        // a buff id is stateId * 1000 + level
        int id = Pub.getIntData(buff.data_int, 0);
        if (index == 7) {
            cur += getShortData(id / 1000, id % 1000, index);
        } else if (index == 8) {
            if (getShortData(id / 1000, id % 1000, index) != 0) {
                cur = getShortData(id / 1000, id % 1000, index) * cur / 100;
            }
        } else if (index == 13) {
            cur += getShortData(id / 1000, id % 1000, index);
        } else if (index == 14) {
            if (getShortData(id / 1000, id % 1000, index) != 0) {
                cur = getShortData(id / 1000, id % 1000, index) * cur / 100;
            }
        } else if (index == 11) {
            cur += getShortData(id / 1000, id % 1000, index);
        } else if (index == 12) {
            if (getShortData(id / 1000, id % 1000, index) != 0) {
                cur = getShortData(id / 1000, id % 1000, index) * cur / 100;
            }
        } else if (index == 17) {
            cur += getShortData(id / 1000, id % 1000, index);
        } else if (index == 18) {
            if (getShortData(id / 1000, id % 1000, index) != 0) {
                cur = getShortData(id / 1000, id % 1000, index) * cur / 100;
            }
        } else if (index == 15) {
            cur += getShortData(id / 1000, id % 1000, index);
        } else if (index == 16) {
            // For the hp percent column the bonus is a share of max hp rather than of cur: 20 with
            // max hp 500 adds 100, and nothing is added while cur is 0.
            getShortData(id / 1000, id % 1000, index);
            if (cur != 0) {
                cur += Pub.getIntData(figure.data_int, Figure.int_maxHp) * getShortData(id / 1000, id % 1000, index) / 100;
            }
        } else if (index == 21) {
            // Speed takes the table value as the new walk length outright instead of adding it.
            cur = getShortData(id / 1000, id % 1000, index);
        } else if (index == 22) {
            if (getShortData(id / 1000, id % 1000, index) != 0) {
                cur = getShortData(id / 1000, id % 1000, index) * cur / 100;
            }
        } else if (index == 19) {
            cur += getShortData(id / 1000, id % 1000, index);
        } else if (index == 20) {
            if (getShortData(id / 1000, id % 1000, index) != 0) {
                cur = getShortData(id / 1000, id % 1000, index) * cur / 100;
            }
        } else if (index == 26) {
            cur += getShortData(id / 1000, id % 1000, index);
        } else if (index == 24) {
            cur += getShortData(id / 1000, id % 1000, index);
        } else if (index == 23) {
            cur += getShortData(id / 1000, id % 1000, index);
        } else if (index == 25) {
            // Dizziness returns the raw column value; renewBuff starts this from 0 and treats a
            // result of exactly 1 as stunned.
            cur = getShortData(id / 1000, id % 1000, index);
        } else if (index == 31) {
            // Max hp percent scales figure.bakInt[3] instead of cur, so two such buffs do not
            // compound: 150 on a base of 400 gives 600 for each.
            int curs = getShortData(id / 1000, id % 1000, index);
            if (curs != 0) {
                cur = figure.bakInt[3] * curs / 100;
            }
        } else if (index == 32) {
            int curs = getShortData(id / 1000, id % 1000, index);
            cur += curs;
        }
        return cur;
    }

    /**
     * Runs one countdown step for every buff on figure, newest first. Expired buffs are removed
     * and the stats rebuilt; live ones advance their heal and damage timers and lose one tick of
     * lifetime.
     */
    public static void scanBuff(Figure figure, Vector buffVector) {
        boolean replace;
        try {
            int m;
            if ((figure.myBuff != null)) {
                replace = false;
                // Walks from the end so removeElementAt(m) does not shift elements still to be
                // visited.
                for (m = figure.myBuff.size() - 1; m > -1; --m) {
                    synchronized (figure.myBuff) {
                        Buff buff = (Buff) figure.myBuff.elementAt(m);
                        int id = Pub.getIntData(buff.data_int, Buff.int_id);
                        // A negative lifetime other than -2 means the countdown has passed zero; a
                        // buff created with lifetime 2 is decremented on three scans (2, 1, 0) and
                        // removed on the fourth.
                        if (Pub.getIntData(buff.data_int, Buff.int_overTime) < 0) {
                            // -2 marks a buff that never expires
                            if (Pub.getIntData(buff.data_int, Buff.int_overTime) != -2) {
                                // Restores the position type saved by initBuff; init() rebuilds
                                // the figure for it, and the facing is read before and written
                                // back after so the figure keeps its direction.
                                short posType = Pub.getShortData(buff.data_short, Buff.short_lastType);
                                if (posType != -1) {
                                    Pub.setShortData(figure.data_short, Figure.short_posType, posType);
                                    byte dir = figure.player.getDir();
                                    figure.init();
                                    figure.player.setDir(dir);
                                }
                                figure.myBuff.removeElementAt(m);
                                // Once set, replace stays true for the rest of this scan, so
                                // renewBuff runs after this iteration and each later one.
                                replace = true;
                            }
                        } else {
                            // Periodic heal: a positive hpTime is the interval, and
                            // short_curAddHpTimes counts ticks down to the next heal. At zero the
                            // heal fires and the counter reloads to times * 1000 /
                            // Windows.waitTimes (the char constant equals 1000); times 2 with
                            // waitTimes 100 gives 20 ticks. The counter starts at 0, so the first
                            // heal lands on the first scan.
                            int times = getShortData(id / 1000, id % 1000, BUFF_hpTime);
                            if (times > 0) {
                                if (Pub.getShortData(buff.data_short, Buff.short_curAddHpTimes) == 0) {
                                    figure.addBuffHp(buff);
                                    Pub.setShortData(buff.data_short, Buff.short_curAddHpTimes, (short) (times * '\u03e8' / Windows.waitTimes));
                                } else {
                                    Pub.setShortData(buff.data_short, Buff.short_curAddHpTimes, (short) (Pub.getShortData(buff.data_short, Buff.short_curAddHpTimes) - 1));
                                }
                            }

                            // Periodic damage works the same way on short_curHurtTimes, except
                            // that initBuff preloads that counter, so the first hit waits a full
                            // interval.
                            times = getShortData(id / 1000, id % 1000, BUFF_hurtTime);
                            if (times > 0) {
                                if (Pub.getShortData(buff.data_short, Buff.short_curHurtTimes) == 0) {
                                    figure.addBuffHurt(buff);
                                    Pub.setShortData(buff.data_short, Buff.short_curHurtTimes, (short) (times * '\u03e8' / Windows.waitTimes));
                                } else {
                                    Pub.setShortData(buff.data_short, Buff.short_curHurtTimes, (short) (Pub.getShortData(buff.data_short, Buff.short_curHurtTimes) - 1));
                                }
                            }

                            if (Pub.getIntData(buff.data_int, Buff.int_overTime) != -2) {
                                Pub.setIntData(buff.data_int, Buff.int_overTime, Pub.getIntData(buff.data_int, Buff.int_overTime) - 1);
                            }
                        }
                    }
                    if (replace) {
                        renewBuff(figure);
                    }
                }
            }
        } catch (Exception ex) {
        }
    }

    public static void renewPassiveBuff() {
    }

    /**
     * Applies one table 45 row, chosen by its position dataId, straight onto the figure's current
     * stats with no backup; each stat takes the flat column first and then the percent column.
     */
    public static void renewPassiveBuff(int dataId, Figure figure) {
        CommData cmd = Manage.getCommDataForOneExcel(45);
        short[] data = cmd.data_shorts[dataId];

        int min = Pub.getIntData(figure.data_int, Figure.int_minAttack);
        int max = Pub.getIntData(figure.data_int, Figure.int_maxAttack);


        if (data[7] != 0) {
            min += data[7];
            max += data[7];
        }
        // Percent columns replace the value: 110 on min 50 and max 80 gives 55 and 88.
        if (data[8] != 0) {
            min = data[8] * min / 100;
            max = data[8] * max / 100;
        }

        int def = Pub.getIntData(figure.data_int, Figure.int_def);
        if (data[11] != 0) {
            def += data[11];
        }
        if (data[12] != 0) {
            def = data[12] * def / 100;
        }

        int violentAttack = Pub.getByteData(figure.data_byte, Figure.byte_violentAttack);
        if (data[13] != 0) {
            violentAttack += data[13];
        }
        // Unlike most stats here, the bomb percent and the walk-length percent are added on top:
        // 50 on 20 gives 30, not 10.
        if (data[14] != 0) {
            violentAttack += data[14] * violentAttack / 100;
        }

        // Capped at 100 before the narrowing to byte below; yingzhi gets the same cap.
        if (violentAttack > 100) {
            violentAttack = 100;
        }

        int hp = Pub.getIntData(figure.data_int, Figure.int_hp);
        if (data[15] != 0) {
            hp += data[15];
        }
        if (data[16] != 0) {
            hp = data[16] * hp / 100;
        }

        int mp = Pub.getIntData(figure.data_int, Figure.int_mp);
        if (data[17] != 0) {
            mp += data[17];
        }
        if (data[18] != 0) {
            mp = data[18] * mp / 100;
        }

        int yingzhi = Pub.getByteData(figure.data_byte, Figure.byte_yingzhi);
        if (data[19] != 0) {
            yingzhi += data[19];
        }
        if (data[20] != 0) {
            yingzhi = data[20] * yingzhi / 100;
        }

        if (yingzhi > 100) {
            yingzhi = 100;
        }

        int moveLength = Pub.getByteData(figure.data_byte, Figure.byte_walkLength);
        if (data[21] != 0) {
            moveLength += data[21];
        }

        if (data[22] != 0) {
            moveLength += (data[22] * moveLength) / 100;
        }

        byte evade = Pub.getByteData(figure.data_byte, Figure.byte_evade);

        // The evade column is read only when the row is long enough to include index 32.
        if (BUFF_AddEvade < data.length) {
            if (data[BUFF_AddEvade] != 0) {
                evade += data[BUFF_AddEvade];
            }
        }

        Pub.setIntData(figure.data_int, Figure.int_minAttack, min);
        Pub.setIntData(figure.data_int, Figure.int_maxAttack, max);

        Pub.setIntData(figure.data_int, Figure.int_def, def);

        // The bomb value is written both to byte 0 and to the byte_violentAttack slot of the
        // figure's byte array.
        Pub.setByteData(figure.data_byte, 0, (byte) violentAttack);
        Pub.setByteData(figure.data_byte, Figure.byte_violentAttack, (byte) violentAttack);

        Pub.setIntData(figure.data_int, Figure.int_hp, hp);
        Pub.setIntData(figure.data_int, Figure.int_mp, mp);
        Pub.setByteData(figure.data_byte, Figure.byte_yingzhi, (byte) yingzhi);

        Pub.setByteData(figure.data_byte, Figure.byte_walkLength, (byte) moveLength);

        Pub.setByteData(figure.data_byte, Figure.byte_evade, evade);
    }


    /**
     * Rebuilds the figure's stats from its backup arrays bakInt and bakByte plus every active
     * buff, so removed buffs stop counting. Hp, mp and max hp start from their current values
     * instead, since a buff changes hp and mp only once.
     */
    public static void renewBuff(Figure figure) {
        if (figure.myBuff != null && !figure.myBuff.isEmpty()) {
            int n_hp = Pub.getIntData(figure.data_int, Figure.int_hp);
            int n_mp = Pub.getIntData(figure.data_int, Figure.int_mp);
            int n_maxHp = Pub.getIntData(figure.data_int, Figure.int_maxHp);
            int curMaxHp = n_maxHp;
            int n_minAttack = figure.bakInt[0];
            int n_maxAttack = figure.bakInt[1];
            int n_def = figure.bakInt[2];
            byte n_violentAttack = (byte) figure.bakByte[0];
            byte n_walkLength = figure.bakByte[3];
            byte n_yingzhi = figure.bakByte[1];
            byte n_fly = figure.bakByte[2];

            byte n_AddEvade = figure.bakByte[4];


            boolean changeSpeed = false;
            boolean couldMoveBuff = false;
            if (figure.myBuff != null) {
                // Buffs are folded newest first, so where a column overwrites (speed, max hp
                // percent) the oldest buff's value is applied last.
                for (int m2 = figure.myBuff.size() - 1; m2 > -1; --m2) {
                    synchronized (figure.myBuff) {
                        Buff buff = (Buff) figure.myBuff.elementAt(m2);
                        // The once-only hp and mp change is applied while the flag at
                        // byte_isDoShort is 0 and the flag is then set, so later rebuilds leave hp
                        // and mp alone for this buff.
                        if (Pub.getByteData(buff.data_byte, 0) == 0) {
                            n_mp = getAllBuffResult(Buff_GetMp, n_mp, buff, figure);
                            n_hp = getAllBuffResult(Buff_GetHp, n_hp, buff, figure);
                            Pub.setByteData(buff.data_byte, 0, (byte) 1);
                        }
                        n_maxHp = getAllBuffResult(Buff_addMax, n_maxHp, buff, figure);
                        n_minAttack = getAllBuffResult(Buff_GetAttack, n_minAttack, buff, figure);
                        n_maxAttack = getAllBuffResult(Buff_GetAttack, n_maxAttack, buff, figure);
                        n_def = getAllBuffResult(Buff_GetDef, n_def, buff, figure);
                        n_violentAttack = (byte) getAllBuffResult(Buff_GetBomb, n_violentAttack, buff, figure);
                        // Negative walk lengths are clamped to 0, and changeSpeed records whether
                        // any buff moved the value away from what it held before that buff.
                        byte n_walkLengths = (byte) getAllBuffResult(Buff_GetSpeed, n_walkLength, buff, figure);
                        if (n_walkLengths <= 0) {
                            n_walkLengths = 0;
                        }

                        if (n_walkLengths != n_walkLength) {
                            changeSpeed = true;
                            n_walkLength = n_walkLengths;
                        }
                        n_yingzhi = (byte) getAllBuffResult(Buff_GetYingzhi, n_yingzhi, buff, figure);
                        n_fly = (byte) getAllBuffResult(Buff_GetFly, n_fly, buff, figure);

                        // Each buff's dizziness is tested from a start of 0, so any one buff whose
                        // column yields 1 marks the figure as dizzy.
                        if (getAllBuffResult(Buff_GetDizziness, 0, buff, figure) == 1) {
                            couldMoveBuff = true;
                        }

                        n_AddEvade = (byte) getAllBuffResult(Buff_addEvade, n_AddEvade, buff, figure);
                    }
                }
            }

            // A rebuilt hp of zero or less is reported through addLoseHp, before the clamping
            // below.
            if (n_hp <= 0) {
                figure.addLoseHp(1, 100, null);
            }

            Pub.setIntData(figure.data_int, Figure.int_maxHp, n_maxHp);
            // Raising max hp raises hp by the same amount: max 500 to 600 with hp 300 gives hp
            // 400; a lower max only clamps.
            if (curMaxHp < n_maxHp) {
                n_hp += n_maxHp - curMaxHp;
            }
            int maxHp = Pub.getIntData(figure.data_int, Figure.int_maxHp);
            int maxMp = Pub.getIntData(figure.data_int, Figure.int_maxMp);
            Pub.setBooleanData(figure.data_byte, Figure.byte_isDizziness, couldMoveBuff);

            if (n_hp > maxHp) {
                n_hp = maxHp;
            }

            if (n_mp > maxMp) {
                n_mp = maxMp;
            }

            Pub.setIntData(figure.data_int, Figure.int_hp, n_hp);
            Pub.setIntData(figure.data_int, Figure.int_mp, n_mp);
            Pub.setIntData(figure.data_int, Figure.int_minAttack, n_minAttack);
            Pub.setIntData(figure.data_int, Figure.int_maxAttack, n_maxAttack);
            Pub.setIntData(figure.data_int, Figure.int_def, n_def);
            Pub.setByteData(figure.data_byte, Figure.byte_violentAttack, n_violentAttack);
            // The evade result goes to byte index 4 of the figure's byte array.
            Pub.setByteData(figure.data_byte, 4, n_AddEvade);
            // With no speed change the walk length goes back to the backup in bakByte[3].
            if (changeSpeed) {
                Pub.setByteData(figure.data_byte, Figure.byte_walkLength, n_walkLength);
            } else {
                Pub.setByteData(figure.data_byte, Figure.byte_walkLength, figure.bakByte[3]);
            }
            Pub.setByteData(figure.data_byte, Figure.byte_yingzhi, n_yingzhi);
            Pub.setByteData(figure.data_byte, Figure.byte_fly, n_fly);
        } else {
            // With no buffs left the dizzy flag is cleared and getBakMe() handles restoring the
            // figure.
            Pub.setBooleanData(figure.data_byte, Figure.byte_isDizziness, false);
            figure.getBakMe();
        }
    }

    /**
     * Applies each column in indexs whose table value is nonzero, in array order, through
     * getResult; a null buff returns cur unchanged. With Buff_GetAttack, flat 10 and percent 120
     * on cur 50 give 60 after column 7, then 72 after column 8.
     */
    public static int getAllBuffResult(byte[] indexs, int cur, Buff buff, Figure figure) {
        if (buff != null) {
            for (int m = 0; m < indexs.length; ++m) {
                int id = Pub.getIntData(buff.data_int, 0);
                if (getShortData(id / 1000, id % 1000, indexs[m]) != 0) {
                    cur = getResult(indexs[m], cur, buff, figure);
                }
            }
            return cur;
        } else {
            return cur;
        }
    }

    /**
     * Clears every buff and rebuilds stats from the backups; returns false only when the figure
     * has no buff vector, and true even when the vector was already empty, in which case no
     * rebuild runs.
     */
    public static boolean removeAllBuff(Figure figure) {
        boolean z = true;
        if (figure.myBuff != null) {
            synchronized (figure.myBuff) {
                if (figure.myBuff != null && !figure.myBuff.isEmpty()) {
                    figure.myBuff.removeAllElements();
                    renewBuff(figure);
                }
            }
        } else {
            z = false;
        }
        return z;
    }

    /**
     * Adds the buff described by table 45 row dataId to figure, recording magic as its source;
     * special monster types 1 and 2 are skipped. Stacking is settled first: a same-state buff with
     * the same column 3 value is replaced when its level is not higher, otherwise a buff of
     * another state sharing the column 4 value is replaced.
     */
    public static void initBuff(int dataId, Figure figure, Figure magic, int fromCallId) {
        CommData cmd = Manage.getCommDataForOneExcel(45);
        short[] buffData = cmd.data_shorts[dataId];

        int stateId = Pub.getShortData(buffData, 0);
        int level = Pub.getShortData(buffData, 1);
        if (Pub.getByteData(figure.data_byte, Figure.byte_isSpecialMonster) > 0 && Pub.getByteData(figure.data_byte, Figure.byte_isSpecialMonster) < 3) {
        } else {
            Buff buff;
            if (figure.myBuff != null) {
                boolean replace = false;
                boolean hasFound = false;
                int buff_state;
                int i = figure.myBuff.size() - 1;
                while (i > -1) {
                    buff = (Buff) figure.myBuff.elementAt(i);
                    buff_state = Pub.getIntData(buff.data_int, 0) / 1000;
                    int buff_level = Pub.getIntData(buff.data_int, 0) % 1000;
                    if (stateId == buff_state) {
                        hasFound = true;
                        // The first same-state buff sharing column 3 ends this pass whether or not
                        // it is removed; with an existing 5002, a new 5003 replaces it while a new
                        // 5001 leaves it in place.
                        if (getShortData(buff_state, buff_level, 3) == getShortData(stateId, level, 3)) {
                            if (buff_level <= level) {
                                figure.myBuff.removeElementAt(i);
                                replace = true;
                            }
                            break;
                        }
                    }
                    --i;
                }
                if (!replace) {
                    i = figure.myBuff.size() - 1;
                    while (i > -1) {
                        buff = (Buff) figure.myBuff.elementAt(i);
                        buff_state = Pub.getIntData(buff.data_int, 0) / 1000;
                        int buff_level = Pub.getIntData(buff.data_int, 0) % 1000;
                        if (stateId != buff_state && getShortData(buff_state, buff_level, 4) == getShortData(stateId, level, 4)) {
                            figure.myBuff.removeElementAt(i);
                            replace = true;
                            break;
                        }
                        --i;
                    }
                }
                // hasFound is set by any buff of the same state, even one with a different column
                // 3 value, so such a buff blocks the new one unless one of the passes removed
                // something.
                if (!replace) {
                    if (hasFound) {
                        return;
                    }
                }
            }

            buff = new Buff();
            buff.fromFigure = magic;
            Pub.setIntData(buff.data_int, 0, stateId * 1000 + level);
            // Lifetime from the table is converted to scan ticks unless it is -2: 5 with
            // Windows.waitTimes 50 becomes 100.
            int overTime = getShortData(stateId, level, BUFF_time);

            System.out.println(new StringBuilder().append("BUFF 持续时间：").append(overTime).append("   ").append(stateId * 1000 + level).append("   ").append(figure.getDataForId()).toString());
            if (overTime != -2) {
                overTime = overTime * 1000 / Windows.waitTimes;
            }
            // A position-type column other than -1 switches the figure at once and keeps the old
            // type in the buff for scanBuff to restore.
            short posType = Pub.getShortData(buffData, BUFF_ChangePostype);
            if (posType != -1) {
                short lposType = Pub.getShortData(figure.data_short, Figure.short_posType);
                Pub.setShortData(figure.data_short, Figure.short_posType, posType);
                Pub.setShortData(buff.data_short, Buff.short_lastType, lposType);
                figure.init();
            } else {
                Pub.setShortData(buff.data_short, Buff.short_lastType, (short) -1);
            }
            Pub.setIntData(buff.data_int, Buff.int_overTime, overTime);

            // An interval of -1 means the heal happens once, right now, instead of on a timer.
            int times = Pub.getShortData(buffData, BUFF_hpTime);
            if (times == -1) {
                figure.addBuffHp(buff);
            }

            times = Pub.getShortData(buffData, BUFF_hurtTime);
            short hurt = Pub.getShortData(buffData, BUFF_hurt);
            short isCanfly = Pub.getShortData(buffData, BUFF_fly);
            if (isCanfly == 1) {
                figure.setFly(magic);
            }
            // Damage per hit comes from the flat column when it is nonzero, otherwise from the
            // percent column through Calculate.getLossHp with magic as attacker; that result is
            // reduced modulo 100000000 and cast to short before being stored.
            if (hurt != 0) {
                Pub.setIntData(buff.data_int, Buff.int_hurt, hurt);
            } else if (Pub.getShortData(buffData, BUFF_hurt_per) > 0) {
                int hurts = Calculate.getLossHp(magic, figure, Pub.getShortData(buffData, BUFF_hurt_per));
                if (hurts >= 100000000) {
                    hurts %= 100000000;
                }

                Pub.setIntData(buff.data_int, Buff.int_hurt, (short) hurts);
            }
            // As with the heal, -1 deals the hit at once; any other value preloads the damage
            // timer to times * 1000 / Windows.waitTimes ticks.
            if (times == -1) {
                figure.addBuffHurt(buff);
            } else {
                Pub.setShortData(buff.data_short, Buff.short_curHurtTimes, (short) (times * '\u03e8' / Windows.waitTimes));
            }

            int gamerId = Pub.getShortData(buffData, BUFF_animal);
            // Only a positive animation id creates the animails vector and attaches the animation.
            if (gamerId != 0 && gamerId > 0) {
                if (buff.animails == null) {
                    buff.animails = new Vector();
                }
                figure.addOneAnimation(gamerId, buff);
            }

            if (figure.myBuff == null) {
                figure.myBuff = new Vector();
            }

            // The buff is appended and the stats rebuilt under the vector's lock, so the new buff
            // counts from this call on.
            synchronized (figure.myBuff) {
                figure.myBuff.addElement(buff);
                renewBuff(figure);
            }
        }
    }

    /**
     * Same search as getIndexBuff, but reading the table through Manage.getData(45) and callable
     * only on an instance.
     */
    public int getBuffDataIndex(int typeId, int level) {
        short[][] buffData = Manage.getData(45);

        for (int i = 0; i < buffData.length; ++i) {
            if (buffData[i][0] == typeId && buffData[i][1] == level) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Runs trigger rule callId from table 46: a roll from Pub.getRandomNum(100, false) must be at
     * most column 1, so a roll of 30 passes against 40 and 50 does not. Qualifying figures on the
     * map then each receive buffDataId through initBuff with affectMan as source, up to the count
     * in column 5.
     */
    public static void doFigureToBuff(int buffDataId, int callId, Figure from, Figure affectMan, int curType) {
        short[] callWay = Manage.getIndexData(callId, 46);
        int nums = Pub.getRandomNum(100, false);
        if (nums <= callWay[1]) {
            int w = callWay[6];
            int h = callWay[7];
            int num = callWay[5];
            int affectId = callWay[4];
            int time = callWay[2];

            // When the rule does not target only affectMan and column 2 equals 1
            // (Buff_isForever_Yes), a pair of callId and -2 is added to affectMan.myCallBuff.
            if (affectId != 2 && time == 1) {
                if (affectMan.myCallBuff == null) {
                    affectMan.myCallBuff = new Vector();
                }

                affectMan.myCallBuff.addElement(new short[]{(short) callId, -2});
            }

            for (int m = 0; m < Game.map.player.size(); ++m) {
                Figure mon = (Figure) Game.map.player.elementAt(m);
                Pub.getByteData(mon.data_byte, Figure.byte_type);
                if (!mon.isSpecial()) {
                    boolean loop = false;
                    // Target selection by column 4: 2 is affectMan only, 5 any living figure, 4
                    // living figures of another group whose group and occupation are not 10, 3
                    // living figures of affectMan's group including affectMan, 6 nobody, and any
                    // other value every non-special figure.
                    if (affectId == 2) {
                        if (mon == affectMan) {
                            loop = true;
                        }
                    } else if (affectId == 5) {
                        if (Pub.getByteData(mon.data_byte, Figure.byte_isDead) == 0) {
                            loop = true;
                        }
                    } else if (affectId == 4) {
                        if (Pub.getByteData(mon.data_byte, Figure.byte_isDead) == 0 && Pub.getByteData(mon.data_byte, Figure.byte_group) != Pub.getByteData(affectMan.data_byte, Figure.byte_group) && Pub.getByteData(mon.data_byte, Figure.byte_group) != 10 && Pub.getByteData(mon.data_byte, Figure.byte_occupation) != 10) {
                            loop = true;
                        }
                    } else if (affectId == 3) {
                        if (Pub.getByteData(mon.data_byte, Figure.byte_isDead) == 0 && Pub.getByteData(mon.data_byte, Figure.byte_group) == Pub.getByteData(affectMan.data_byte, Figure.byte_group)) {
                            loop = true;
                        }
                    } else if (affectId != 6) {
                        loop = true;
                    }

                    if (loop) {
                        if (affectId != 2) {
                            // Area check: the target's box, from getAy() minus its valid height up
                            // to getAy(), must overlap a 2w by 2h rectangle centred on affectMan;
                            // w 30 and h 20 give a 60 by 40 area.
                            if (!Pub.isIntersection(mon.getAx(), mon.getAy() - mon.getValidHeight(), mon.getWidth(), mon.getValidHeight(), affectMan.getAx() - w, affectMan.getAy() - h, w << 1, h << 1)) {
                                continue;
                            }
                        }

                        // num is the remaining target budget, checked before each application; a
                        // count of 3 buffs at most three figures, and 0 or less buffs none.
                        if (num <= 0) {
                            return;
                        }

                        --num;
                        initBuff(buffDataId, mon, affectMan, callId);
                    }
                }
            }
        }
    }
}
