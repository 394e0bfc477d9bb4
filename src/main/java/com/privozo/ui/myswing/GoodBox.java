/*
 * Runs a spinning prize wheel. Eight item slots sit on a ring around the window centre, and once
 * started by key 18 or a tap on the centre button they rotate step by step around 24 precomputed
 * points, paced by the moveCircle table. When its last row runs out, state becomes Over and the
 * selection sprite plays. Its end-of-animation callback opens a UIMenu for the position index
 * passed to init, which also sets the spin length. paint both draws and advances the state
 * machine, while doRun only steps the sprite's frames.
 */
package com.privozo.ui.myswing;

import com.privozo.data.Manage;
import com.privozo.data.SpriteData;
import com.privozo.data.com.PlayerCarry;
import com.privozo.engine.Player;
import com.privozo.engine.SpriteX;
import com.privozo.ui.Component;
import com.privozo.util.JDraw;
import com.privozo.util.MathF;
import com.privozo.util.MyGraphics;
import com.privozo.util.Pub;

public class GoodBox extends Component implements PlayerCarry
{
    /**
     * States run in the order Wait, readyStart, Start, Over, Over_do.
     */
    public static final byte Wait = 0;
    
    public static final byte Start = 1;
    
    public static final byte Over = 2;
    
    public static final byte readyStart = 3;
    
    public static final byte Over_do = 4;
    
    public static final byte Normal = 100;
    
    /**
     * Each slot stores x, y and its current index into pointPer6Angle.
     */
    private int[][] center = new int[8][3]; // x,y,angeleIndex
    
    /**
     * Ring points every perAngle degrees: 360 / 15 = 24 points.
     */
    private int[][] pointPer6Angle = null;
    
    private int baseCenterX = 0, baseCenterY = 0;
    
    public int cx, cy;
    
    /**
     * Slots sit at twice this radius, 112 px from the centre.
     */
    private int randias = 56;
    
    public short curCercle = 2;
    
    public int perAngle = 15; // 15度
    
    public int[][] moveCircle = null; // 每组：移动圈数，帧间隔时间，当前帧间隔数
    
    public int state = Wait;
    
    public short[] imageGoods = null;
    
    public int getPosIndex = 0; // 从哪个位置获得的
    
    /**
     * Tapped slot and the number of paint calls left to highlight it; a tap sets 12.
     */
    public int pcur = -1, pcurTime = 0;
    
    public GoodBox(int id)
    {
        this.id = (short) id;
    }
    
    public byte readyTime = 0;
    
    public Player choosed = null;
    
    /**
     * The selection sprite is created once and reused on later calls; boolean flag 4 in its data
     * is cleared here and set by paint when the spin ends.
     */
    public void init(int getPosIndex)
    {
        if (choosed == null)
        {
            choosed = new SpriteX((SpriteData) Manage.getSpriteData(219));
            choosed.init(this, (short) 1);
        }
        Pub.setBooleanData(choosed.data_byte, 4, false);
        this.getPosIndex = getPosIndex;
        this.left = 0;
        this.top = 0;
        this.width = getUIWindowWidth();
        this.height = getUIWindowHeight();
        
        System.out.println(width + "   " + height);
        baseCenterX = left + width / 2;
        baseCenterY = top + height / 2;
        for (int i = 0; i < center.length; i++)
        {
            
            // The >> 14 scales the MathF result back down to pixels.
            center[i][0] = baseCenterX + (randias * 2 * MathF.cos(i * 45) >> 14);
            center[i][1] = baseCenterY + (randias * 2 * MathF.sin(i * 45) >> 14);
            // 45 degrees equals three 15-degree steps, so slot i starts at ring point i * 3.
            center[i][2] = (i) * 3;
            
        }
        pointPer6Angle = new int[360 / perAngle][2]; // 15度取一个点
        for (int i = 0; i < pointPer6Angle.length; i++)
        {
            pointPer6Angle[i][0] = baseCenterX + (randias * 2 * MathF.cos(perAngle * i) >> 14);
            pointPer6Angle[i][1] = baseCenterY + (randias * 2 * MathF.sin(perAngle * i) >> 14);
        }
        // The base skills' own pictures and the coin icon of the cards and coin counts; the amounts in
        // the digit strip 40 (15, 98, 99 and 87 are the HUD's timer plate, the in-game menu's panel,
        // the loading bar's frame and UpList's next-wave button).
        imageGoods = new short[]
        { 96, 17, 97, 17, 65, 17, 66, 17 };
        
        // The row 2 count of 38 - 3 * getPosIndex means each higher position stops the wheel three
        // points, or one slot, sooner.
        int[][] newMoveCircle =
        {
                { 4, 2, 0 },
                { 12, 1, 1 },
                { 30 - getPosIndex * 3 + 8, 0, 0 },
                { (Pub.getRandomNum(2, false) * 24) + 20, 1, 1 },
                { 3, 2, 2 },
                { 1, 3, 3 }
        };
        moveCircle = newMoveCircle;
        moveCircle[2][0] += (Pub.getRandomNum(4, false) + 4) * 24; // 旋转过程共24个点，取24的倍数
        setChoosePos();
    }
    
    /**
     * Marker ring point is cur * 3 + 6; with cur 0 that is point 6, which is 90 degrees. The index
     * stays inside the 24 points only for cur from 0 to 5.
     */
    public void setChoosePos()
    {
        cx = pointPer6Angle[cur * 3 + 6][0];
        cy = pointPer6Angle[cur * 3 + 6][1];
    }
    
    @Override
    public short[] getIndexPosition(int index)
    {
        return null;
    }
    
    @Override
    public int getSelectedIndex()
    {
        return getPosIndex;
    }
    
    @Override
    public Object getSelectedObject()
    {
        return null;
    }
    
    /**
     * While pcurTime counts down, image 100 is drawn behind the tapped slot. Odd slots also get a
     * fixed amount of 100, 500, 1000 or 2000 below the icon, moved 12 px left instead of 6 for the
     * four-digit values.
     */
    public void drawOnePiece(MyGraphics g, int x, int y, int i)
    {
        if (imageGoods[i] != -1)
        {
            if (pcur == i && pcurTime > 0)
            {
                short[] data = Manage.getOneUIData(100);
                JDraw.drawImage(g, 100, x - data[2] / 2, y - data[3] / 2);
                pcurTime--;
            }
            short[] data = Manage.getOneUIData(imageGoods[i]);
            int drawX = x - data[2] / 2;
            int drawY = y - data[3] / 2;
            JDraw.drawImage(g, imageGoods[i], drawX, drawY);
            if (i == 1 || i == 3 || i == 5 || i == 7)
            {
                if (i == 1)
                {
                    JDraw.drawNumbers(g, 100, 40, drawX - 6, drawY + data[3]);
                }
                else if (i == 3)
                {
                    JDraw.drawNumbers(g, 500, 40, drawX - 6, drawY + data[3]);
                }
                else if (i == 5)
                {
                    JDraw.drawNumbers(g, 1000, 40, drawX - 12, drawY + data[3]);
                }
                else if (i == 7)
                {
                    JDraw.drawNumbers(g, 2000, 40, drawX - 12, drawY + data[3]);
                }
            }
        }
    }
    
    @Override
    public void paint(MyGraphics g)
    {
        
        JDraw.fillRGBRect(g, 0, 0, getUIWindowWidth(), getUIWindowHeight(), 5);
        short[] data;
        data = Manage.getOneUIData(52);
        JDraw.drawImage(g, 52, baseCenterX - data[2] / 2, baseCenterY - data[3] / 2);
        data = Manage.getOneUIData(101);
        if (state == Wait)
        {
            JDraw.drawImage(g, 101, baseCenterX - data[2] / 2, baseCenterY - data[3] / 2);
        }
        else if (state == readyStart)
        {
            // A tap sets readyTime to 3, so the button flashes for three frames; key 18 leaves
            // readyTime as it is, so at 0 the spin starts on the next paint.
            if (readyTime > 0)
            {
                readyTime--;
                JDraw.drawImage(g, 101, baseCenterX - data[2] / 2, baseCenterY - data[3] / 2, 2);
            }
            if (readyTime == 0)
            {
                state = Start;
            }
        }
        
        data = Manage.getOneUIData(92);
        int x = cx - Manage.getOneUIData(92)[2] / 2;
        int y = cy - Manage.getOneUIData(92)[3] / 2;
        // Once the spin is over, the marker image is replaced by the selection sprite.
        if (state == Over)
        {
            choosed.paint(g, cx, cy + Manage.getOneUIData(92)[3] / 2, (byte) 0);
        }
        else
        {
            JDraw.drawImage(g, 92, x, y);
        }
        for (int i = 0; i < (center).length; i++)
        {
            JDraw.drawImage(g, 51, center[i][0] - Manage.getOneUIData(51)[2] / 2, center[i][1]
                    - Manage.getOneUIData(51)[3] / 2);
            drawOnePiece(g, center[i][0], center[i][1], i);
            // The slot under the marker is also redrawn at the wheel centre, 4 px up and to the
            // left.
            if ((state == Start || state == Over) && (center[i][0] == cx && center[i][1] == cy))
            {
                JDraw.drawImage(g, 51, baseCenterX - 4 - Manage.getOneUIData(51)[2] / 2, baseCenterY - 4
                        - Manage.getOneUIData(51)[3] / 2);
                drawOnePiece(g, baseCenterX - 4, baseCenterY - 4, i);
            }
        }
        if (state == Start)
        {
            if (moveCircle[moveCircle.length - 1][0] == 0)
            {
                state = Over;
                Pub.setBooleanData(choosed.data_byte, 4, true);
            }
        }
        if (state == Start)
        {
            // Only the first row with steps left advances on each frame. Row {12, 1, 1} counts 1
            // down to 0, then steps and resets to 1, giving one step every two frames; row {4, 2,
            // 0} steps at once and then every three frames.
            for (int i = 0; i < moveCircle.length; i++)
            {
                if (moveCircle[i][0] != 0)
                {
                    if (moveCircle[i][2] != 0)
                    {
                        moveCircle[i][2]--;
                    }
                    else
                    {
                        moveCircle[i][0]--;
                        moveCircle[i][2] = moveCircle[i][1];
                        update();
                    }
                    break;
                }
            }
        }
    }
    
    @Override
    public void doRun()
    {
        if (state == Over)
        {
            choosed.nextFrame();
        }
    }
    
    /**
     * Moves every slot one ring point, or 15 degrees, wrapping from 23 back to 0.
     */
    public void update()
    {
        for (int i = 0; i < center.length; i++)
        {
            center[i][2]++;
            if (center[i][2] >= pointPer6Angle.length)
            {
                center[i][2] = 0;
            }
            center[i][0] = pointPer6Angle[center[i][2]][0];
            center[i][1] = pointPer6Angle[center[i][2]][1];
        }
    }
    
    @Override
    public boolean keyPressed(int key, int keyCode)
    {
        if (key == 18)
        {
            state = readyStart;
        }
        return true;
    }
    
    /**
     * Even positions open menu 32 and odd positions menu 33, with text index getPosIndex + 20 and
     * the picture from getPicId.
     */
    @Override
    public void endOfAnimation(Player sprite)
    {
        state = Over_do;
        UIMenu uimenu = new UIMenu(getPosIndex % 2 == 0 ? 32 : 33);
        uimenu.init(Manage.getIndexString(getPosIndex + 20));
        uimenu.point[2][2] = getPicId(getPosIndex);
        uimanage.addCom(uimenu);
    }
    
    /**
     * Even index i gives 104 + i / 2, so 0 maps to 104 and 6 to 107; every odd index gives 108.
     */
    public short getPicId(int index)
    {
        return (index % 2 == 0 ? (short) (index / 2 + 104) : (short) (108));
    }
    
    @Override
    public boolean pointerPressed(int x, int y)
    {
        // A 2x2 box at the tap is tested against each slot's frame image at its current position,
        // in any state. The first hit highlights that slot and opens menu 31 with text index i +
        // 28.
        for (int i = 0; i < center.length; i++)
        {
            if (Pub.isIntersection(x, y, 2, 2, center[i][0] - Manage.getOneUIData(51)[2] / 2, center[i][1]
                    - Manage.getOneUIData(51)[3] / 2, Manage.getOneUIData(51)[2], Manage.getOneUIData(51)[3]))
            {
                pcur = i;
                pcurTime = 12;
                
                UIMenu uimenu = new UIMenu(31);
                uimenu.init(Manage.getIndexString(i + 28));
                uimenu.point[2][2] = getPicId(i);
                uimanage.addCom(uimenu);
                break;
            }
        }
        // Only in Wait does a tap on the centre button start the three-frame ready flash.
        if (state == Wait)
        {
            short[] data = Manage.getOneUIData(101);
            if (Pub.isIntersection(x, y, 2, 2, baseCenterX - data[2] / 2, baseCenterY - data[3] / 2, data[2],
                    data[3]))
            {
                this.state = readyStart;
                this.readyTime = 3;
            }
        }
        return true;
    }
}
