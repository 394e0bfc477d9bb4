/*
 * Builds CommData records from flat short arrays. getData walks the array record by record, where
 * each record starts with its length, and passes each body to getOneCommData. getOneCommData reads
 * 4-short entries whose first short is the type. A first pass counts the entries of each type to
 * size the arrays, and a second pass fills the string slots. getLog is loaded from the store when
 * the class loads, and some string codes read from it.
 */
package com.privozo.data;

import com.privozo.util.JFile;
import com.privozo.util.Pub;

import java.util.Vector;

public class GetData {
	public static final byte type_Byte = 0;
	public static final byte type_short = 1;
	public static final byte type_int = 2;
	public static final byte type_String =3 ;
	/**
	 * Text read from the store key gameName when the class loads. String codes 20001 to 20003 read
	 * its '\0'-separated pieces.
	 */
	public static String getLog = null;
	public static String gameName = "kg1";

	static {
		getLog = JFile.getUTF_RMSStore(gameName);
	}
	
	/**
	 * Reads entries from index up to over, 4 shorts at a time. nums[0..3] count the entries of
	 * each type, and nums[7] is the next string slot to write.
	 */
	public static CommData getOneCommData(short[] get, int index, int over) {
		CommData comd = new CommData();
		byte[] nums = new byte[8];
		for (int i = index; i < over; i += 4) {
			if (get[i] == type_Byte) {
				nums[0]++;
			}else if (get[i] == type_short) {
				nums[1]++;
			} else if(get[i] == type_int){
				nums[2]++;
			}else if(get[i] == type_String){
				nums[3]++;
			}
		}
		
		comd.dat_byte = new byte[nums[0]];
		comd.dat_short = new short[nums[1]];
		comd.dat_int = new int[nums[2]];
		comd.dat_string = new String[nums[3]];
		for (int i = index; i < over; i += 4) {
			if (get[i] == type_Byte) {
			}else if (get[i] == type_short) {
				if (get[i + 1] == 1) {
					
				}else{
					short s = get[i + 1];
					
				}
			} else if(get[i] == type_int){
				
			}else if(get[i] == type_String){
				// A string code of -1 stops parsing early, returning arrays that are already
				// sized.
				if(get[i + 1] == -1){
					return comd;
				}else if(get[i + 1] == 0){
					// Code 0 takes the indexed string get[i+2] % 1000; for example, 1005 reads
					// string 5.
					comd.dat_string[nums[7]] = Manage.getIndexString(get[i + 2] % 1000);
					nums[7]++;
				}else if(get[i + 1] == 1 || get[i + 1] == 3 || get[i + 1] == 2){
					
				}else if(get[i + 1] == 20001){
					// Codes 20001, 20002 and 20003 take pieces 0, 1 and 2 of getLog. When getLog
					// is null, the slot stays null.
					if(getLog!= null){
						String[] temp = Pub.split(getLog, String.valueOf('\0'));
						comd.dat_string[nums[7]] = temp[get[i + 1] - 20001];
						nums[7]++;
					}
				}else if(get[i + 1] == 20002){
					if(getLog!= null){
						String[] temp = Pub.split(getLog, String.valueOf('\0'));
						comd.dat_string[nums[7]] = temp[get[i + 1] - 20001];
						nums[7]++;
					}
				}
				if(get[i + 1] == 20003){
					if(getLog!= null){
						String[] temp = Pub.split(getLog, String.valueOf('\0'));
						comd.dat_string[nums[7]] = temp[get[i + 1] - 20001];
						nums[7]++;
					}
				}
				
			}
		}
		return comd;
	}

	/**
	 * A positive value is a record length: the body covers i+1 to i+get[i], and i then skips past
	 * it. For {4,3,0,7,0,...}, one record covers indexes 1 to 4 and scanning resumes at 5. Values
	 * of 0 or below are skipped, and a null input returns null.
	 */
	public static CommData[] getData(short[] get) {
		if (get != null) {
			Vector v = new Vector();
			for (int i = 0; i < get.length; i++) {
				if (get[i] > 0) {
					CommData cd = getOneCommData(get, i + 1, get[i] + 1 + i);
					v.addElement(cd);
					i += get[i];
				}
			}
			CommData[] datas = new CommData[v.size()];
			v.copyInto(datas);
			return datas;
		}
		return null;
	}

}
