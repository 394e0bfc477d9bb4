/*
 * Checks how a CommonUI panel routes presses to its widgets: a press inside the focused ListShow
 * selects a cell, a press on another widget first moves the focus there, and a press on the
 * focused ImageShow fires its order through the UIManage's DealUI. The widget helper appends each
 * widget to the panel's show vector, so focus indexes follow insertion order (list 0, image 1).
 */
package com.privozo.ui.widget;

import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;

import com.privozo.data.CommData;
import com.privozo.ui.Component;
import com.privozo.ui.DealUI;
import com.privozo.ui.UIManage;
import com.privozo.ui.myswing.CommonUI;

public class WidgetTouchTest {

	/** showData: id, type, x y w h (unused here), order, focusable, enabled, columns, rows. */
	private static <W extends Widget> W widget(W w, CommonUI panel, int order, int x, int y, int size) {
		// Index 6 holds the order that a fired tap reports (9 for the image), and indexes 9 and 10
		// give the grid two columns and two rows.
		w.showData = new short[] { 0, 0, 0, 0, 0, 0, (short) order, 1, 1, 2, 2, 0 };
		w.comp = panel;
		w.setBounds(x, y, size, size);
		w.init();
		panel.show.addElement(w);
		return w;
	}

	@Test
	public void aTapPicksTheListRowAndATapOnTheFocusedImageFiresItsOrder() {
		StringBuilder fired = new StringBuilder();
		UIManage ui = new UIManage();
		ui.deal = new DealUI() {
			@Override
			public void doDefineOrder(int id, Component com) {
				fired.append(id).append(com == null ? "" : "@panel").append(' ');
			}
		};
		CommonUI panel = new CommonUI();
		panel.uimanage = ui;
		panel.uiData = new short[16];
		panel.setBounds(0, 0, 400, 300);
		panel.show = new Vector();
		ListShow list = widget(new ListShow(), panel, 7, 0, 0, 100); // 2x2 cells of 50 px
		list.con = new CommData[] { new CommData(), new CommData(), new CommData() };
		ImageShow image = widget(new ImageShow(), panel, 9, 200, 0, 50);
		panel.setWidgetFoucs(list);

		panel.pointerPressed(60, 10); // column 1, row 0
		assertEquals(1, list.cur);
		// Cell 1*2+1 = 3, but con holds entries 0 to 2 only, so cur stops at 2.
		panel.pointerPressed(60, 60); // the fourth cell: past the three rows, so the last row
		assertEquals(2, list.cur);
		assertEquals("", fired.toString());

		panel.pointerPressed(210, 10); // first tap moves the focus to the image
		assertEquals(1, panel.curFoucs);
		assertEquals(1, image.focus);
		assertEquals(0, list.focus);
		assertEquals("", fired.toString());
		panel.pointerPressed(210, 10);
		assertEquals("9@panel ", fired.toString());
	}
}
