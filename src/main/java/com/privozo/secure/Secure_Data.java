/*
 * Keeps a text snapshot of registered CommData arrays and can restore the live arrays from it.
 * setDataInSecure puts a record in v and its String[3][] snapshot, with byte, short and int rows,
 * in str at the same position. addData and changeSetData edit only the snapshot, and
 * scanDataForSecure writes every snapshot value back into its record. v and str must stay
 * index-aligned for these lookups to match.
 */
package com.privozo.secure;

import com.privozo.data.CommData;

import java.util.Vector;

public class Secure_Data {

	public Vector v = new Vector();
	public Vector str = new Vector();
	public final static byte S_Byte = 0;
	public final static byte S_Short = 1;
	public final static byte S_Int = 2;

	public Secure_Data() {
	}

	/**
	 * Replaces both vectors together so records and snapshots stay aligned.
	 */
	public void clear() {
		v = new Vector();
		str = new Vector();
	}

	/**
	 * Adds to the stored text value, so a snapshot of "10" plus 5 becomes "15"; the live array
	 * changes only at the next scanDataForSecure, and unregistered records are ignored.
	 */
	public void addData(CommData cmd, int type, int index, int data) {
		int pos = v.indexOf(cmd);
		if (pos != -1) {
			int t = 0;
			String[][] temp = (String[][]) str.elementAt(pos);
			t = Integer.parseInt(temp[type][index]);
			t += data;
			temp[type][index] = String.valueOf(t) + "";
		}
	}

	/**
	 * Overwrites rather than adds; type picks the row, 0 byte, 1 short, 2 int.
	 */
	public void changeSetData(CommData cmd, int type, int index, int data) {
		int pos = v.indexOf(cmd);
		if (pos != -1) {
			String[][] temp = (String[][]) str.elementAt(pos);
			temp[type][index] = String.valueOf(data) + "";
		}
	}

	/**
	 * Reached through setDataInSecure, the snapshot lands in str at the same index as the record
	 * just added to v.
	 */
	public void saveDataInSecure(CommData cmd) {
		String[][] btemp = new String[3][];
		btemp[0] = new String[cmd.dat_byte.length];
		for (int m = 0; m < cmd.dat_byte.length; m++) {
			int temp = cmd.dat_byte[m];
			btemp[0][m] = String.valueOf(temp) + "";
		}

		btemp[1] = new String[cmd.dat_short.length];
		for (int m = 0; m < cmd.dat_short.length; m++) {
			int temp = cmd.dat_short[m];
			btemp[1][m] = String.valueOf(temp) + "";
		}

		btemp[2] = new String[cmd.dat_int.length];
		for (int m = 0; m < cmd.dat_int.length; m++) {
			int temp = cmd.dat_int[m];
			btemp[2][m] = String.valueOf(temp) + "";
		}
		str.addElement(btemp);
	}

	public void setDataInSecure(CommData cmd) {
		v.addElement(cmd);
		saveDataInSecure(cmd);
	}

	/**
	 * Any live value that differs from its snapshot is overwritten; byte and short values are
	 * narrowed by cast, so an out-of-range snapshot value wraps.
	 */
	public void scanDataForSecure() {
		for (int i = v.size() - 1; i > -1; i--) {
			CommData cmd = (CommData) v.elementAt(i);
			String[][] temp = (String[][]) str.elementAt(i);
			for (int m = 0; m < cmd.dat_byte.length; m++) {
				int t = Integer.parseInt(temp[0][m]);
				if (t != cmd.dat_byte[m]) {
					cmd.dat_byte[m] = (byte) t;
				}
			}
			for (int m = 0; m < cmd.dat_short.length; m++) {
				int t = Integer.parseInt(temp[1][m]);
				if (t != cmd.dat_short[m]) {
					cmd.dat_short[m] = (short) t;
				}
			}
			for (int m = 0; m < cmd.dat_int.length; m++) {
				int t = Integer.parseInt(temp[2][m]);
				if (t != cmd.dat_int[m]) {
					cmd.dat_int[m] = t;
				}
			}
		}
	}

}
