/*
 * Builds and shows a two-button alert dialog on MyAndroid.myActivity, storing its arguments in
 * static fields that the click listeners read when clicked. Because of that, a later call replaces
 * the order ids an earlier open dialog will run. button and n_doId need at least two entries. The
 * positive button always runs order n_doId[0], and the negative runs n_doId[1] only when it is
 * nonzero.
 */
package com.privozo.android;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.privozo.game.MyAndroidDo;
import com.privozo.game.Windows;

/**
 * 处理对话框信息
 */
public class MyHandlers {

	public static short[] curDoId = null;
	public static MyAndroidDo mydo = null;
	public static String title = null;
	public static String msg = null;
	public static String[] button = null;
	
	public static void showDialog(String n_title, String n_msj, String[] n_button, short[] n_doId, MyAndroidDo n_do){
		mydo = n_do;
		curDoId = n_doId;
		button = n_button;
		msg = n_msj;
		title = n_title;
		AlertDialog.Builder builder = new AlertDialog.Builder(MyAndroid.myActivity);
		if(title!=null){
			builder.setTitle(title);
		}
		if(msg!=null){
			builder.setMessage(msg);
		}
		builder.setPositiveButton(button[0], new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int whichButton)
			{
				dialog.cancel();
				dialog.dismiss();
				System.out.println(Windows.getWindow().frame.ui);
				System.out.println(Windows.getWindow().frame.ui.deal);
				// Unlike the negative button, there is no zero check here, so id 0 is passed
				// through to doDefineOrder.
				Windows.getWindow().frame.ui.deal.doDefineOrder(curDoId[0], null);
			}
		});
		builder.setNegativeButton(button[1], new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int whichButton)
			{
				dialog.cancel();
				dialog.dismiss();
				// Zero means the negative button only closes the dialog.
				if(curDoId[1]!=0)
					Windows.getWindow().frame.ui.deal.doDefineOrder(curDoId[1], null);
			}
		});
		builder.show();
	}
}
