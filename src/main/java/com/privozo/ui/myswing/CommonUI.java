/*
 * Builds a generic panel from a short array of layout data. init resolves its bounds and soft-key
 * commands from uiData, loads background draw rows either inline or from script data, then lays
 * out each widget in show one after another with a running position cursor. paint first plays a
 * ten-frame slide-in, then draws the background, the visible widgets shifted by deviate_y, and an
 * optional overlay. Keys and taps are ignored until the slide-in ends; after that they go to the
 * focused widget. Focus moves only among widgets whose showData[7] and showData[8] are both 1, and
 * the panel scrolls until the target fits.
 */
package com.privozo.ui.myswing;

import com.privozo.data.CommData;
import com.privozo.data.Manage;
import com.privozo.game.Windows;
import com.privozo.script.KGState;
import com.privozo.ui.Component;
import com.privozo.ui.widget.ImageShow;
import com.privozo.ui.widget.InputShow;
import com.privozo.ui.widget.LabelShow;
import com.privozo.ui.widget.ListShow;
import com.privozo.ui.widget.TextShow;
import com.privozo.ui.widget.Widget;
import com.privozo.util.MyGraphics;
import com.privozo.util.Pub;

import java.util.Vector;

public class CommonUI extends Component
{
    /**
     * Each CUI_ constant is an index into uiData; init reads slots 9 to 12 by literal number, and
     * those match the command constants.
     */
    public static final byte CUI_OpenAnimal = 7;
    
    public static final byte CUI_CloseAnimal = 8;
    
    public static final byte CUI_leftCommnad = 9;
    
    public static final byte CUI_rightCommmand = 10;
    
    public static final byte CUI_leftCommandShow = 11;
    
    public static final byte CUI_rightCommandShow = 12;
    
    public static final byte CUI_OnTopShow = 14;
    
    /**
     * When the background id is -1, uiData[15] holds the number of inline background rows; the
     * rows follow from slot 16, each written as a length and then that many values.
     */
    public static final byte CUI_drawBgDataLength = 15;
    
    public static final byte CUI_bgDrawId = 0;
    
    public static final byte CUI_start_x = 1;
    
    public static final byte CUI_start_y = 2;
    
    public static final byte CUI_width = 3;
    
    public static final byte CUI_height = 4;
    
    /**
     * CUI_pwidth and CUI_pheight are the padding on each side, so the inner content area is width
     * - 2 * pwidth by height - 2 * pheight.
     */
    public static final byte CUI_pwidth = 5;

    public static final byte CUI_pheight = 6;
    
    /**
     * Widget type codes, matched against showData[1] by getInitWidget.
     */
    public static final byte Com_Label = 0;
    
    public static final byte Com_TextShow = 1;
    
    public static final byte Com_InputShow = 2;
    
    public static final byte Com_ListItem = 3;
    
    public static final byte Com_Image = 4;
    
    public Vector show = null;
    
    /**
     * Index into show of the focused widget; getSelectedIndex, getSelectedObject and keyPressed
     * use it directly, so show must hold at least curFoucs + 1 widgets.
     */
    public short curFoucs = 0;
    
    /**
     * -1000 marks the layout cursor as not started; initWidget replaces it with the padded
     * top-left corner when the first relatively placed widget arrives.
     */
    public short start_x = -1000;
    
    public short start_y = -1000;
    
    /**
     * Size of the widget laid out last; it is added to the cursor when the next widget uses a
     * relative position.
     */
    public short start_height;
    
    public short start_width;
    
    public short[][] drawBg = null;
    
    public int deviate_x;
    
    /**
     * Vertical scroll offset; paint copies it into each widget's py, and setShowCompleteWidget
     * moves it.
     */
    public int deviate_y;
    
    /**
     * Frames of slide-in animation still to play; init sets it to 10, and input is ignored while
     * it is above 0.
     */
    public short times = 0;
    
    public short[] uiData = null;
    
    public byte[] other = null;
    
    @Override
    public void init()
    {
        // Without uiData nothing is set up, so the bounds, commands and drawBg keep their previous
        // values.
        if (this.uiData != null)
        {
            short bgId = this.uiData[0];
            // Each stored value is resolved through Pub.getSpecialNums against the window width or
            // height.
            this.setBounds(Pub.getSpecialNums(this.uiData[1], Windows.width),
                    Pub.getSpecialNums(this.uiData[2], Windows.height),
                    Pub.getSpecialNums(this.uiData[3], Windows.width),
                    Pub.getSpecialNums(this.uiData[4], Windows.height));
            this.leftCommand = this.uiData[9];
            this.rightCommand = this.uiData[10];
            this.cmdLeft = this.uiData[11];
            this.cmdRight = this.uiData[12];
            // Inline example: uiData[15] = 2, uiData[16] = 3 followed by three values, then
            // uiData[20] = 1 followed by one value; this gives rows of length 3 and 1, and index
            // finishes at 22.
            if (bgId == -1)
            {
                this.drawBg = new short[this.uiData[CUI_drawBgDataLength]][];
                int index = CUI_drawBgDataLength + 1;
                for (int i = 0; i < this.drawBg.length; i++)
                {
                    this.drawBg[i] = new short[this.uiData[index]];
                    index++;
                    for (int m = 0; m < this.drawBg[i].length; m++)
                    {
                        this.drawBg[i][m] = this.uiData[index];
                        index++;
                    }
                }
            }
            else
            {
                this.drawBg = Manage.getScriptData(bgId);
            }
            // The cursor is reset so that a repeated init lays widgets out again from the padded
            // corner instead of continuing from the last position.
            this.start_x = -1000;
            this.start_y = -1000;
            if (this.show != null)
            {
                for (int i = 0; i < this.show.size(); i++)
                {
                    initWidget((Widget) this.show.elementAt(i));
                }
            }
            // Starts the ten-frame slide-in that paint plays before normal drawing.
            times = 10;
        }
    }
    
    /**
     * Each record holds a short count and that many shorts for showData, then a short count of
     * CommData entries. Each entry holds byte, short, int and string arrays, each with a short
     * length prefix; ints take 4 bytes, and each string is a short byte length plus bytes decoded
     * by Pub.dencodeUTF. Every pass builds a fresh Widget, so only the last record decoded is
     * returned, and null is returned for an empty array.
     */
    public Widget getInitWidget(byte[] temp)
    {
        Widget wid = null;
        short index = 0;
        while (index < temp.length)
        {
            Widget wids = new Widget();
            short len = Pub.bytesToShort(temp, index);
            index += 2;
            wids.showData = new short[len];
            int i = 0;
            for (i = 0; i < len; i++)
            {
                wids.showData[i] = Pub.bytesToShort(temp, index);
                index += 2;
            }
            len = Pub.bytesToShort(temp, index);
            index += 2;
            wids.con = new CommData[len];
            for (i = 0; i < wids.con.length; i++)
            {
                CommData tm = new CommData();
                Pub.bytesToShort(temp, index);
                // The length is read at the same index as the line above; index moves past it only
                // after this read.
                tm.dat_byte = new byte[Pub.bytesToShort(temp, index)];
                index += 2;
                System.arraycopy(temp, index, tm.dat_byte, 0, tm.dat_byte.length);
                index += tm.dat_byte.length;
                tm.dat_short = new short[Pub.bytesToShort(temp, index)];
                index += 2;
                int m = 0;
                for (m = 0; m < tm.dat_short.length; m++)
                {
                    tm.dat_short[m] = Pub.bytesToShort(temp, index);
                    index += 2;
                }
                tm.dat_int = new int[Pub.bytesToShort(temp, index)];
                index += 2;
                for (m = 0; m < tm.dat_int.length; m++)
                {
                    tm.dat_int[m] = Pub.bytesToInt(temp, index);
                    index += 4;
                }
                tm.dat_string = new String[Pub.bytesToShort(temp, index)];
                index += 2;
                for (m = 0; m < tm.dat_string.length; m++)
                {
                    int l = Pub.bytesToShort(temp, index);
                    index += 2;
                    tm.dat_string[m] = Pub.dencodeUTF(temp, index, l);
                    index += l;
                }
                wids.con[i] = tm;
            }
            wid = wids;
        } // showData con 初始化数据读写
        return wid;
    }
    
    /**
     * Picks the widget subclass from the type code in temp[1] and attaches the given arrays by
     * reference.
     */
    public Widget getInitWidget(short[] temp, CommData[] data)
    {
        Widget wid = null;
        if (temp[1] == CommonUI.Com_Label)
        {
            wid = new LabelShow();
        }
        else if (temp[1] == CommonUI.Com_TextShow)
        {
            wid = new TextShow();
        }
        else if (temp[1] == CommonUI.Com_InputShow)
        {
            wid = new InputShow();
        }
        else if (temp[1] == CommonUI.Com_ListItem)
        {
            wid = new ListShow();
        }
        else if (temp[1] == CommonUI.Com_Image)
        {
            wid = new ImageShow();
        }
        wid.showData = temp;
        wid.con = data;
        return wid;
    }
    
    /**
     * Linear search on showData[0]; the first match wins, and null is returned when no widget has
     * that id.
     */
    public Widget getIdWidget(short id)
    {
        for (int i = 0; i < this.show.size(); i++)
        {
            Widget wid = (Widget) this.show.elementAt(i);
            if (wid.showData[0] == id)
            {
                return wid;
            }
        }
        return null;
    }
    
    /**
     * Width and height come from showData[4] and [5], resolved against the inner area. A negative
     * x or y in showData[2] or [3] places the widget relative to the previous one: the cursor
     * moves by the absolute value plus the previous widget's size. A non-negative value is an
     * offset from the padded corner. Example: left 20, pwidth 5 and showData[2] = -4 on a fresh
     * layout give start_x 25, then 29 + start_width.
     */
    public void initWidget(Widget wid)
    {
        int w = Pub.getSpecialNums(wid.showData[4],
                this.width - this.uiData[CUI_pwidth] * 2);
        int h = Pub.getSpecialNums(wid.showData[5],
                this.height - this.uiData[CUI_pheight] * 2);
        if (wid.showData[2] < 0)
        {
            if (this.start_x == -1000)
            {
                this.start_x = (short) (this.left + this.uiData[CUI_pwidth]);
            }
            this.start_x += (short) (Pub.getAbs(wid.showData[2]) + this.start_width);
        }
        else
        {
            this.start_x = (short) (this.left + this.uiData[CUI_pwidth] + Pub.getSpecialNums(
                    wid.showData[2], this.width - this.uiData[CUI_pwidth] * 2));
        }
        if (wid.showData[3] < 0)
        {
            if (this.start_y == -1000)
            {
                this.start_y = (short) (this.top + this.uiData[CUI_pheight]);
            }
            this.start_y += Pub.getAbs(wid.showData[3]) + this.start_height;
        }
        else
        {
            this.start_y = (short) (this.top + this.uiData[CUI_pheight] + Pub.getSpecialNums(
                    wid.showData[3], this.height - this.uiData[CUI_pheight] * 2));
        }
        // These are stored only after positioning, so the next widget's relative offset uses this
        // widget's size.
        this.start_height = (short) h;
        this.start_width = (short) w;
        
        // The back-reference is set before wid.init() runs.
        wid.comp = this;
        wid.setBounds(start_x, start_y, w, h);
        wid.init();
    }
    
    @Override
    public short[] getIndexPosition(int index)
    {
        return null;
    }
    
    @Override
    public int getSelectedIndex()
    {
        // The focused widget's own cur is reported as the panel's selection.
        Widget wid = (Widget) this.show.elementAt(this.curFoucs);
        return wid.cur;
    }
    
    @Override
    public Object getSelectedObject()
    {
        Widget wid = (Widget) this.show.elementAt(this.curFoucs);
        return wid.con[wid.cur];
    }
    
    /**
     * Dispatches on draw[0]. Only type 5 with sub-type draw[3] == 0 passes a string, fetched by
     * Manage.getIndexString(draw[4]). Sub-types 3 and 4 of type 5 draw nothing, and every other
     * type goes through the same paintOneRow without text.
     */
    public void drawState(MyGraphics g, short[] draw, int x, int y, int w, int h)
    {
        if (draw[0] == 5)
        {
            if (draw[3] == 3)
            {
                
            }
            else if (draw[3] == 4)
            {
                if (draw[4] == 1)
                {
                    
                }
            }
            else if (draw[3] == 0)
            {
                KGState.drawState.paintOneRow(g, draw, x, y, w, h, Manage.getIndexString(draw[4]));
            }
        }
        else if (draw[0] == 7)
        {
            KGState.drawState.paintOneRow(g, draw, x, y, w, h);
        }
        else if (draw[0] == 8)
        {
            KGState.drawState.paintOneRow(g, draw, x, y, w, h);
        }
        else
        {
            KGState.drawState.paintOneRow(g, draw, x, y, w, h);
        }
    }
    
    @Override
    public void paint(MyGraphics g)
    {
        // During the slide-in only the background is drawn, raised by height / 10 for each
        // remaining frame. With height 200 it starts at top - 200 at times 10 and reaches top - 20
        // at times 1, and the next frame paints normally.
        if (this.times > 0 && this.drawBg != null)
        {
            for (int i = 0; i < this.drawBg.length; i++)
            {
                this.drawState(g, this.drawBg[i], this.left, this.top - (this.height / 10) * times, this.width,
                        this.height);
            }
            this.times--;
            return;
        }
        if (drawBg != null)
        {
            for (int i = 0; i < this.drawBg.length; i++)
            {
                this.drawState(g, this.drawBg[i], this.left, this.top, this.width, this.height);
            }
        }
        if (show != null)
        {
            for (int i = 0; i < this.show.size(); i++)
            {
                Widget wid = (Widget) this.show.elementAt(i);
                if (wid != null)
                {
                    // The scroll offset is pushed into each widget before the hit test, so both
                    // culling and later pointer hit tests use the scrolled position.
                    wid.py = deviate_y;
                    // Widgets wholly outside the panel are skipped; the others paint into the
                    // padded inner rectangle passed as arguments.
                    if (Pub.isIntersection(this.left, this.top, this.width, this.height, wid.x + wid.px, wid.y
                            + wid.py, wid.w, wid.h))
                    {
                        wid.paint(g, this.left + this.uiData[CUI_pwidth], this.top + this.uiData[CUI_pheight],
                                this.width - this.uiData[CUI_pwidth] * 2, this.height - this.uiData[CUI_pheight] * 2);
                    }
                }
            }
        }
        // A non-negative uiData[14] names script draw data painted over everything else.
        if (this.uiData[CUI_OnTopShow] > -1)
        {
            short[][] drawb = Manage.getScriptData(this.uiData[CUI_OnTopShow]);
            for (int i = 0; i < drawb.length; i++)
            {
                this.drawState(g, drawb[i], this.left, this.top, this.width, this.height);
            }
        }
    }
    
    /**
     * up == false searches forward from curFoucs + 1, and true searches backward, for the first
     * widget with showData[7] and [8] both 1. If none is found, it scrolls toward the last or
     * first widget instead and leaves focus unchanged.
     */
    public void toNextFoucs(boolean up)
    {
        if (this.show == null)
        {
            return;
        }
        if (!up)
        {
            for (int i = this.curFoucs + 1; i < this.show.size(); i++)
            {
                Widget wid = (Widget) this.show.elementAt(i);
                if (wid.showData[8] == 1
                        && wid.showData[7] == 1)
                {
                    setWidgetFoucs(wid);
                    return;
                }
            }
            Widget wid = (Widget) this.show.elementAt(this.show.size() - 1);
            setShowCompleteWidget(wid);
            return;
        }
        
        else
        {
            for (int i = this.curFoucs - 1; i > -1; i--)
            {
                Widget wid = (Widget) this.show.elementAt(i);
                if (wid.showData[8] == 1
                        && wid.showData[7] == 1)
                {
                    setWidgetFoucs(wid);
                    return;
                }
            }
            Widget wid = (Widget) this.show.elementAt(0);
            setShowCompleteWidget(wid);
            return;
        }
    }
    
    /**
     * Moves deviate_y in 10 px steps until the widget fits inside the padded band, snapping once
     * one more step would pass the target. Returns false while still stepping, and true when the
     * widget already fits or has just snapped. Example: inner bottom 300, y 280, h 40 and
     * deviate_y 0 give a target of -20. The first call steps to -10 and returns false; once paint
     * has refreshed py, the next call steps to -20; a third call finds the widget inside and
     * returns true.
     */
    public boolean setShowCompleteWidget(Widget wid)
    {
        boolean result = true;
        byte isIn = 0;
        if (wid.y + wid.py + wid.h > this.top + this.height - this.uiData[CUI_pheight])
        {
            if (deviate_y > this.top + this.height - this.uiData[CUI_pheight] - wid.y - wid.h)
            {
                deviate_y -= 10;
            }
            else
            {
                deviate_y = this.top + this.height - this.uiData[CUI_pheight] - wid.y - wid.h;
                return result;
            }
            
        }
        else
        {
            isIn = 1;
        }
        if (wid.y + wid.py < this.top + this.uiData[CUI_pheight])
        {
            if (deviate_y <= this.top + this.uiData[CUI_pheight] - wid.y)
            {
                deviate_y += 10;
            }
            else
            {
                deviate_y = this.top + this.uiData[CUI_pheight] - wid.y;
                return result;
            }
            
        }
        else
        {
            isIn++;
        }
        if (isIn != 2)
        {
            result = false;
        }
        return result;
    }
    
    /**
     * Focus changes only once setShowCompleteWidget reports the widget fully shown, so repeated
     * key presses scroll 10 px each until then. If wid is not in show, every widget loses focus
     * and curFoucs stays unchanged.
     */
    public void setWidgetFoucs(Widget wid)
    {
        for (int i = 0; i < this.show.size(); i++)
        {
            Widget widg = (Widget) this.show.elementAt(i);
            if (widg == wid)
            {
                if (!setShowCompleteWidget(wid))
                {
                    return;
                }
            }
        }
        for (int i = 0; i < this.show.size(); i++)
        {
            Widget widg = (Widget) this.show.elementAt(i);
            if (widg != wid)
            {
                widg.setNoFoucs();
            }
            else
            {
                this.curFoucs = (short) i;
                widg.setFoucs();
            }
        }
    }
    
    public Widget getFoucsWidget()
    {
        return (Widget) show.elementAt(curFoucs);
    }
    
    @Override
    public boolean keyPressed(int key, int keyCode)
    {
        // Keys are dropped during the slide-in and while the focused widget's showMove() reports
        // true. Key 18 runs the order id in showData[6] when it is positive. Any other key goes to
        // the widget, and a positive return moves focus: 1 moves backward, other values forward.
        if (this.show != null && times <= 0)
        {
            Widget wid = (Widget) this.show.elementAt(this.curFoucs);
            if (!wid.showMove())
            {
                if (key == 18)
                {
                    if (wid.showData[6] > 0)
                        
                    {
                        uimanage.deal.doDefineOrder(wid.showData[6], this);
                    }
                }
                else
                {
                    int next = wid.keyPressed(key, keyCode);
                    if (next > 0)
                    {
                        toNextFoucs(next == 1);
                    }
                }
            }
        }
        return true;
    }
    
    @Override
    public boolean pointerPressed(int x, int y)
    {
        // Picks the first focusable widget whose scrolled rectangle contains the point. A press on
        // the already focused widget, or on no widget at all, is forwarded to the focused widget;
        // otherwise focus moves, which may only scroll the panel.
        if (times <= 0)
        {
            if (this.show != null)
            {
                Widget wid;
                int curf = this.curFoucs;
                for (int i = 0; i < this.show.size(); i++)
                {
                    wid = (Widget) this.show.elementAt(i);
                    if (wid.showData[7] == 1 && wid.showData[8] == 1)
                    {
                        if (Pub.isIntersection(x, y, wid.x + wid.px, wid.y + wid.py, wid.w, wid.h))
                        {
                            curf = i;
                            break;
                        }
                    }
                }
                if (this.show.size() != 0)
                {
                    wid = (Widget) this.show.elementAt(curf);
                    if (curf == this.curFoucs)
                    {
                        wid.pointerPressed(x, y);
                    }
                    else
                    {
                        setWidgetFoucs(wid);
                    }
                }
            }
            
        }
        return true;
    }
    
    /**
     * Releases and drags are consumed with no effect.
     */
    @Override
    public boolean pointerReleased(int x, int y)
    {
        return true;
    }
    
    @Override
    public boolean pointerDragged(int x, int y)
    {
        return true;
    }
}
