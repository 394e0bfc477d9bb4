/*
 * Static helpers shared across the program: big-endian conversions between primitives and byte
 * arrays, and bounds-checked array reads and writes that return 0 or null past the end. It also
 * covers lookups into CommData records fetched from Manage, array growth and removal by copying, a
 * UTF-8 style codec, rectangle overlap tests and screen-id checks. The arithmetic evaluator cal
 * first replaces the innermost parenthesised group, then splits at the last lowest-precedence
 * operator and recurses on both sides. State lives in mutable static fields: getSpecialNums reads
 * fontHeight, the platform checks read resId and getRandomNum draws from ran, so those fields must
 * be set before the helpers that read them.
 */
package com.privozo.util;

import com.privozo.data.CommData;
import com.privozo.data.Manage;

import java.util.Random;
import java.util.Vector;

public class Pub {
	public static JFont font = null;
	public static int oneWordLength = 0;
	/**
	 * Read by both getSpecialNums overloads, so it must hold the real font height before any
	 * expression or layout value that uses the 20000 codes is evaluated.
	 */
	public static byte fontHeight =0;
	public static final void println(Object obj){
	}

	/**
	 * These ids are compared only against resId by isAndroid, isSmallScreen and isJ2me; they are
	 * distinct tags, not ordered by screen size.
	 */
	public static final byte Screen_A800_480 = 0;
	public static final byte Screen_A320_240 = 1;
	public static final byte Screen_A480_320 = 3;
	public static final byte Screen_J240_320 = 4;
	public static final byte Screen_J176_208 = 6;
	public static final byte Screen_J640_360 = 2;
	public static final byte Screen_A960_540 = 12;
	public static final byte Screen_A640_480 = 10;
	public static final byte Screen_J320_240 = 5;
	public static final byte Screen_A854_480 = 11;
	public static final byte Screen_J176_220 = 7;
	public static final byte Screen_J128_160 = 8;
	public static final byte Screen_J128_128 = 9;
	public static Random ran = new Random();// random
	public static Adler32 crc = new Adler32();

	public static boolean closeMusic = false;// whether close music
	public static boolean closeSound = false;// whether close sound effect
	public static boolean CloseVibrate=false;
	public static boolean Weight=false;//全局变量，
	
	/**
	 * Starts at 0, which equals Screen_A800_480, so isAndroid returns true until another id is
	 * assigned.
	 */
	public static int resId=0; //用于不同机型标识
	public static int moneys = 0;
	public static int buyId = 0;

	/**
	 * Byte encoding used by getBooleanData and setBooleanData; on read, any stored byte other than
	 * 1 counts as false.
	 */
	public static final byte Boolean_false = 0;
	public static final byte Boolean_true = 1;

	/**
	 * get the absolute value of int
	 * @param num
	 * @return
	 */
	public static final int getAbs(int num) {
		return Math.abs(num);
	}

	/**
	 * get boolean data in byte array
	 * @param data
	 * @param index
	 * @return
	 */
	public static final boolean getBooleanData(final byte[] data, final int index) {
		// Only the upper bound is checked: an index past the end yields false, while a negative
		// index still throws ArrayIndexOutOfBoundsException; the other get helpers below follow
		// the same rule.
		return (index < data.length) ? (data[index] == Boolean_true ) : false;
	}

	/**
	 * integer to  byte array
	 * @param s
	 * @return
	 */
	public static final byte[] getBytes(int s) {
		// Fills from the last slot so the result is big-endian, for example 258 becomes {0,0,1,2};
		// getInt(byte[], int) reads it back.
		byte[] buf = new byte[4];
		for (int i = buf.length - 1; i >= 0; i--) {
			buf[i] = (byte) (s & 0xFF);
			s >>= 8;
		}
		return buf;
	}

	/**
	 * get short
	 * @param bb
	 * @param index
	 * @return
	 */
	public static final short getShort(final byte[] bb, final int index) {
		// Big-endian: {0x01,0x2C} gives 300, and a first byte of 0x80 or more gives a negative
		// short after the cast.
		return (short) ((((bb[index + 0] & 0xff) << 8) | ((bb[index + 1] & 0xff) << 0)));
	}

	/**
	 * long to bytes
	 * @param s
	 * @return
	 */
	public static final byte[] getLongBytes(long s) {

		// Big-endian like getBytes, so getLong(byte[]) reverses it, while getLong(byte[], int)
		// reads the opposite byte order.
		byte[] buf = new byte[8];
		for (int i = buf.length - 1; i >= 0; i--) {
			buf[i] = (byte) (s & 0xFFL);
			s >>= 8;
		}
		return buf;
	}

	/**
	 * get short bytes
	 * @param s
	 * @return
	 */
	public static final byte[] getShorts(int s) {
		// Only the low 16 bits survive, so 0x12345 becomes {0x23,0x45}.
		byte[] buf = new byte[2];
		for (int i = buf.length - 1; i >= 0; i--) {
			buf[i] = (byte) (s & 0xFF);
			s >>= 8;
		}
		return buf;
	}

	/**
	 * get shorts
	 * @param s
	 * @param ss
	 * @param index
	 */
	public static final void getShorts(int s, short[] ss, int index) {
		// Writes the high half at index and the low half at index+1, for example 0x00010002 stores
		// 1 then 2; the index+1 slot must exist.
		ss[index] = (short) ((s >> 16) & 0xFFFF);
		ss[index + 1] = (short) (s & 0xFFFF);
	}

	/**
	 * get byte data in Byte array
	 * @param data
	 * @param index
	 * @return
	 */
	public static final byte getByteData(final byte[] data, final int index) {
		return (index < data.length) ? data[index] : 0;
	}

	/**
	 * get byte data
	 * @param dataId
	 * @param commDataId
	 * @param index
	 * @return
	 */
	public static final byte getCommDataByteData(final int dataId, final int commDataId, final int index) {
		// Fetches the record for the two ids from Manage and reads its dat_byte array with the
		// past-the-end rule of getByteData; the short, int, string and shorts variants below
		// follow the same pattern on their own arrays.
		CommData data = Manage.getIndexCommData(dataId, commDataId);
		return getByteData(data.dat_byte, index);
	}

	/**
	 * get short data
	 * @param dataId
	 * @param commDataId
	 * @param index
	 * @return
	 */
	public static final short getCommDataShortData(final int dataId, final int commDataId, final int index) {
		CommData data = Manage.getIndexCommData(dataId, commDataId);
		return getShortData(data.dat_short, index);
	}

	/**
	 * get int data
	 * @param dataId
	 * @param commDataId
	 * @param index
	 * @return
	 */
	public static final int getCommDataIntData(final int dataId, final int commDataId, final int index) {
		CommData data = Manage.getIndexCommData(dataId, commDataId);
		return getIntData(data.dat_int, index);
	}

	/**
	 * get string data
	 * @param dataId
	 * @param commDataId
	 * @param index
	 * @return
	 */
	public static final String getCommDataStringData(final int dataId, final int commDataId, final int index) {
		CommData data = Manage.getIndexCommData(dataId, commDataId);
		return getStringData(data.dat_string, index);
	}

	/**
	 * get shorts data
	 * @param dataId
	 * @param commDataId
	 * @param index
	 * @return
	 */
	public static final short[] getCommDataShortsData(final int dataId, final int commDataId, final int index) {
		CommData data = Manage.getIndexCommData(dataId, commDataId);
		return getManyShortData(data.data_shorts, index);
	}

	/**
	 * get short data in short array
	 * @param data
	 * @param index
	 * @return
	 */
	public static final short getShortData(final short[] data, final int index) {
		return (index < data.length) ? data[index] : 0;
	}

	/**
	 * get many short data
	 * @param data
	 * @param index
	 * @return
	 */
	public static final short[] getManyShortData(final short[][] data, final int index) {
		// Past the end this returns null rather than an empty array, so callers must check before
		// using the result.
		return (index < data.length) ? data[index] : null;
	}

	/**
	 * get int data in int array
	 * @param data
	 * @param index
	 * @return
	 */
	public static final int getIntData(final int[] data, final int index) {
		return (index < data.length) ? data[index] : 0;
	}

	/**
	 * get long data
	 * @param data
	 * @param index
	 * @return
	 */
	public static final long getLongData(final long[] data, final int index) {
		return (index < data.length) ? data[index] : 0;
	}

	/**
	 * get string data
	 * @param data
	 * @param index
	 * @return
	 */
	public static final String getStringData(final String[] data, final int index) {
		return (index < data.length) ? data[index] : null;
	}
	/**
	 * 主要用于求计算问题的中 处理 () 与 先乘除后加减的问题
	 * @param s          当前字符串
	 * @param to        需要寻求的字符串
	 * @return           返回最后一个相应字符串的位置
	 */
	public static int lastIndexOf(String s,String to){
		// Scans from the end and returns the first start position whose suffix contains to, which
		// is the start of the last occurrence; for example ("1+2+3","+") returns 3, and a string
		// without to returns -1.
		for (int i = s.length()-1; i > -1; i--) {
			if(	s.substring(i).indexOf(to)!=-1 )
			{
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * Position of the last "-" that is a binary operator, or -1 if there is none.
	 */
	private static int lastMinusIndex(String s) {
		// Index 0 is never tested, and a '-' directly after another operator is skipped as a sign.
		// For "5--3" the '-' at 2 follows '-', so 1 is returned and the expression splits into "5"
		// and "-3".
		for (int i = s.length() - 1; i > 0; i--) {
			char c = s.charAt(i - 1);
			if (s.charAt(i) == '-' && c != '+' && c != '-' && c != '*' && c != '/') {
				return i;
			}
		}
		return -1;
	}

	/**
	 * 20000 代表字体高度，其他数值原样返回
	 * @param num
	 * @return
	 */
	public static int getSpecialNums(int num)
	{
		// Only exactly 20000 is replaced; 20001 to 29999 come back unchanged, unlike the
		// two-argument overload.
		if (num >= 20000 && num <30000) {
			if(num == 20000)
			{
				num = ((int) fontHeight );
			}
		}
		return num;
	}
	/**
	 * 处理简单的计算式
	 * @param str
	 * @return
	 */
	public static String calNormal(String str)
	{
		// Same steps as cal, except that operands at this top level are parsed without
		// getSpecialNums. Its recursive calls go to cal, so "20000+1" gives 20001, while
		// "(20000+1)" gives fontHeight+1.
		if (str.indexOf("(")>=0) {
			String mid=str.substring(lastIndexOf(str,"(")+1);
			String tem=mid.substring(0,mid.indexOf(")"));
			str=replace(str,"("+tem+")",cal(tem));
			if(  str.indexOf("+")>0 || str.indexOf("-")>0 ||  str.indexOf("*")>0 ||  str.indexOf("/")>0 || str.indexOf("(")>0)
			{
				str=cal(str);
			}
		}
		else if (str.indexOf("+")>=0) {
			String str1 = str.substring(0,lastIndexOf(str,"+"));
			String str2 = str.substring(lastIndexOf(str,"+")+1);
			if(  str1.indexOf("+")>0 || str1.indexOf("-")>0 ||  str1.indexOf("*")>0 ||  str1.indexOf("/")>0)
			{
				str1 = cal(str1); 
			}
			if(  str2.indexOf("+")>0 || str2.indexOf("-")>0 ||  str2.indexOf("*")>0 ||  str2.indexOf("/")>0)
			{
				str2= cal(str2);
			}
			str = ""+(Integer.parseInt(str1)+Integer.parseInt(str2));
		
		}else if (lastMinusIndex(str)>0) {
			String str1 = str.substring(0,lastMinusIndex(str));
			String str2 = str.substring(lastMinusIndex(str)+1);
			if(  str1.indexOf("+")>0 || str1.indexOf("-")>0 ||  str1.indexOf("*")>0 ||  str1.indexOf("/")>0)
			{
				str1= cal(str1); 
			}
			if(  str2.indexOf("+")>0 || str2.indexOf("-")>0 ||  str2.indexOf("*")>0 ||  str2.indexOf("/")>0)
			{
				str2= cal(str2);
			}
			str = ""+(Integer.parseInt(str1)-Integer.parseInt(str2));
		
		}
		else if (str.indexOf("*")>=0 && lastIndexOf(str,"*")>lastIndexOf(str,"/")) {
			String str1 = str.substring(0,lastIndexOf(str,"*"));
			String str2 = str.substring(lastIndexOf(str,"*")+1);
			if(  str1.indexOf("+")>0 || str1.indexOf("-")>0 ||  str1.indexOf("*")>0 ||  str1.indexOf("/")>0)
			{
				str1= cal(str1);
			}
			if(  str2.indexOf("+")>0 || str2.indexOf("-")>0 ||  str2.indexOf("*")>0 ||  str2.indexOf("/")>0)
			{
				str2 = cal(str2);
			}
			str = ""+(Integer.parseInt(str1)*Integer.parseInt(str2));
		
		}
		else if (str.indexOf("/")>=0) {
			String str1 = str.substring(0,lastIndexOf(str,"/"));
			String str2 = str.substring(lastIndexOf(str,"/")+1);
			if(  str1.indexOf("+")>0 || str1.indexOf("-")>0 ||  str1.indexOf("*")>0 ||  str1.indexOf("/")>0)
			{
				str1= cal(str1);
			}
			if(  str2.indexOf("+")>0 || str2.indexOf("-")>0 ||  str2.indexOf("*")>0 ||  str2.indexOf("/")>0)
			{
				str2= cal(str2);
			}
			str = ""+(Integer.parseInt(str1)/Integer.parseInt(str2));
		}
		return str;
	}
	
	/**
	 * 处理计算
	 * @param str
	 * @return
	 */
	public static String cal(String str)
	{
		//  处理 () 与 先乘除后加减的问题
		if (str.indexOf("(")>=0) {
			// Taking the last '(' and the first ')' after it picks an innermost group. For
			// "(1+2)*3", tem is "1+2", the text becomes "3*3" and the recursion yields 9; every
			// identical copy of the group is replaced at once.
			String mid=str.substring(lastIndexOf(str,"(")+1);
			String tem=mid.substring(0,mid.indexOf(")"));
			// 此处要先处理中间 特殊处理 ( 有可能是特殊符号的意思不是运算符号
			str=replace(str,"("+tem+")",cal(tem));
			// The recursion runs only if an operator or '(' remains after position 0, so a lone
			// leading sign such as "-4" is returned as it is.
			if(  str.indexOf("+")>0 || str.indexOf("-")>0 ||  str.indexOf("*")>0 ||  str.indexOf("/")>0 || str.indexOf("(")>0)
			{
				str=cal(str);
			}
		}
		else if (str.indexOf("+")>=0) {
			String str1 = str.substring(0,lastIndexOf(str,"+"));
			String str2 = str.substring(lastIndexOf(str,"+")+1);
			if(  str1.indexOf("+")>0 || str1.indexOf("-")>0 ||  str1.indexOf("*")>0 ||  str1.indexOf("/")>0)
			{
				str1 = cal(str1); 
			}
			if(  str2.indexOf("+")>0 || str2.indexOf("-")>0 ||  str2.indexOf("*")>0 ||  str2.indexOf("/")>0)
			{
				str2= cal(str2);
			}
			// The substitution applies to each operand after parsing, including results of
			// sub-expressions: "(10000+10000)+1" first gives "20000+1", and that 20000 then
			// becomes fontHeight.
			str = ""+(getSpecialNums(Integer.parseInt(str1))+getSpecialNums(Integer.parseInt(str2)));
		
		}else if (lastMinusIndex(str)>0) {
			String str1 = str.substring(0,lastMinusIndex(str));
			String str2 = str.substring(lastMinusIndex(str)+1);
			if(  str1.indexOf("+")>0 || str1.indexOf("-")>0 ||  str1.indexOf("*")>0 ||  str1.indexOf("/")>0)
			{
				str1= cal(str1); 
			}
			if(  str2.indexOf("+")>0 || str2.indexOf("-")>0 ||  str2.indexOf("*")>0 ||  str2.indexOf("/")>0)
			{
				str2= cal(str2);
			}
			str = ""+(getSpecialNums(Integer.parseInt(str1))-getSpecialNums(Integer.parseInt(str2)));
		
		}
		else if (str.indexOf("*")>=0 && lastIndexOf(str,"*")>lastIndexOf(str,"/")) {
			String str1 = str.substring(0,lastIndexOf(str,"*"));
			String str2 = str.substring(lastIndexOf(str,"*")+1);
			if(  str1.indexOf("+")>0 || str1.indexOf("-")>0 ||  str1.indexOf("*")>0 ||  str1.indexOf("/")>0)
			{
				str1= cal(str1);
			}
			if(  str2.indexOf("+")>0 || str2.indexOf("-")>0 ||  str2.indexOf("*")>0 ||  str2.indexOf("/")>0)
			{
				str2 = cal(str2);
			}
			str = ""+getSpecialNums(Integer.parseInt(str1))*getSpecialNums(Integer.parseInt(str2));
		
		}
		else if (str.indexOf("/")>=0) {
			String str1 = str.substring(0,lastIndexOf(str,"/"));
			String str2 = str.substring(lastIndexOf(str,"/")+1);
			if(  str1.indexOf("+")>0 || str1.indexOf("-")>0 ||  str1.indexOf("*")>0 ||  str1.indexOf("/")>0)
			{
				str1= cal(str1);
			}
			if(  str2.indexOf("+")>0 || str2.indexOf("-")>0 ||  str2.indexOf("*")>0 ||  str2.indexOf("/")>0)
			{
				str2= cal(str2);
			}
			// Integer division truncates, so "7/2" gives 3; a zero divisor throws
			// ArithmeticException and a non-numeric operand throws NumberFormatException.
			str = ""+getSpecialNums(Integer.parseInt(str1))/getSpecialNums(Integer.parseInt(str2));
		}
		return str;
	}
	
	/**
	 * Maps encoded values by range. Values -1998 to 1999 pass through, and 2000 to 3999 count back
	 * from maxLength (2010 with 240 gives 230). For 10001 to 19999 the result is maxLength divided
	 * by the last digit plus the last three digits (10502 with 240 gives 120+502=622), and a last
	 * digit of 0 throws. 20001 to 20099 become the offset plus fontHeight, 4000 to 4999 lose 4000,
	 * and all other values, exactly 20000 included, become 0.
	 */
	public static final int getSpecialNums(int index, int maxLength) {
		if(index < 2000 && index >-1999){
			//直接返回
		}else if(index < 4000 && index >= 2000){
			index = (maxLength - (index - 2000));
		}
		else if(index > 10000 && index < 20000){
			int mod = (index % 1000);
			int mod2 = mod %10;
			index = (maxLength /mod2)+index%1000;
		}else if(index > 20000 && index < 30000){
			if(index < 20100){
				index = (index%20000+(int)fontHeight);
			}else{
				index = 0;
			}
		}else if(index > 30000 && index < 40000){
			index = 0;
		}else if(index >= 4000 && index < 5000){
			index = index - 4000;
		}else{
			index = 0;
		}
		
		return index;
	}

	/**
	 * set boolean data
	 * @param data
	 * @param index
	 * @param bool
	 */
	public static final void setBooleanData(final byte[] data, final int index, final boolean bool) {
		// An index past the end is ignored silently, so the write is lost without an error; the
		// setters below behave the same.
		if (index < data.length) {
			data[index] = bool? Boolean_true : Boolean_false;
		}
	}

	/**
	 * set byte data
	 * @param data
	 * @param index
	 * @param dat
	 */
	public static final void setByteData(final byte[] data, final int index, final byte dat) {
		if (index < data.length) {
			data[index] = dat;
		}
	}

	/**
	 * set short data
	 * @param data
	 * @param index
	 * @param dat
	 */
	public static final void setShortData(final short[] data, final int index, final short dat) {
		if (index < data.length) {
			data[index] = dat;
		}
	}

	/**
	 * set int data
	 * @param data
	 * @param index
	 * @param dat
	 */
	public static final void setIntData(final int[] data, final int index, final int dat) {
		if (index < data.length) {
			data[index] = dat;
		}
	}

	/**
	 * set string data
	 * @param data
	 * @param index
	 * @param s
	 */
	public static final void setStringData(final String[] data, final int index, final String s) {
		if (index < data.length) {
			data[index] = s;
		}
	}

	/**
	 * set many shorts data
	 * @param data
	 * @param index
	 * @param dat
	 */
	public static final void setManyShortsData(final short[][] data, final int index, final short[] dat) {
		if (index < data.length) {
			data[index] = dat;
		}
	}

	/**
	 * get MyShorts data
	 * @param data
	 * @param index
	 * @return
	 */
	public static final short[] getManyShortsData(final short[][] data, final int index) {
		// Same behaviour as getManyShortData, returning null past the end.
		return (index < data.length) ? data[index] : null;
	}

	/**
	 * set long data
	 * @param data
	 * @param index
	 * @param s
	 */
	public static final void setLongData(final long[] data, final int index, final long s) {
		if (index < data.length) {
			data[index] = s;
		}
	}

	/**
	 * 通过坐标和目标的宽和高来判断是否相交
	 * 一次判断
	 * @param sax
	 * @param say
	 * @param sw
	 * @param sh
	 * @param x
	 * @param y
	 * @param w
	 * @param h
	 * @return
	 */
	public static boolean isIntersection(int sax, int say, int sw, int sh, int x, int y, int w, int h) {
		// Two boxes overlap when the gap between their left edges is smaller than the width of the
		// left box, and the gap between their top edges is no larger than the height of the upper
		// box. Horizontal touching is excluded and vertical touching included: (0,0,10,10) with
		// (10,0,5,5) is false, but with (0,10,5,5) it is true.
		if (sax <= x) {// sa 在左边
			if (x - sax < sw) {
				if (say <= y) {// sa 在上边
					if (y - say <= sh) {
						return true;
					}
				} else {// sa 在下边
					if (say - y <= h) {
						return true;
					}
				}
			}
		} else {// sa 在右边
			if (sax - x < w) {
				if (say <= y) {// sa 在上边
					if (y - say <= sh) {
						return true;
					}
				} else {// sa 在下边
					if (say - y <= h) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * 把2个byte 合并为 一个 int 用于 数据的转换处理 x为第一个byte y为第二个byte
	 * @param x
	 * @param y
	 * @return
	 */
	public static int mergeData(byte x, byte y) {
		// Both bytes are first lifted to 0..255. For x=1 and y=10 the result is 1*252+10=262, and
		// for x=(byte)225 and y=10 it is -(1*252+10)=-262.
		int n = x;
		int m = y;
		int r = 0;
		if (n < 0) {
			n = n + 256;

		}
		if (m < 0) {
			m = m + 256;

		}
		if (n < 16) {
			r = n * 252 + m;
		} else {
			r = -((n - 224) * 252 + m);
		}
		return r;

	}

	/**
	 * 根据传入的字符串的分割符，生成一个String数组 original：被分割字符串 regex：分割符
	 * split(problem,"grid");
	 * 
	 * @param original
	 * @param regex
	 * @return
	 */
	public static String[] split(String original, String regex) {
		// The separator is matched literally, not as a regex, and empty pieces are dropped:
		// split("a,,b,", ",") gives {"a","b"}. An empty separator never advances startIndex, so it
		// must be non-empty.
		Vector v = new Vector();
		int index = 0;

		int startIndex = original.indexOf(regex);
		while (startIndex < original.length() && startIndex != -1) {
			String temp = original.substring(index, startIndex);
			if (temp != null && !temp.equals("")) {
				v.addElement(temp);
			}
			index = startIndex + regex.length();
			startIndex = original.indexOf(regex, startIndex + regex.length());
		}
		String temp = original.substring(index);
		if (temp != null && !temp.equals("")) {
			v.addElement(temp);
		}

		String[] str = new String[v.size()];
		for (int i = 0; i < v.size(); i++) {
			str[i] = (String) v.elementAt(i);
		}
		return str;
	}

	/**
	 * 把byte 既一个包括8组数据的数据抽取为 1个long的数据
	 * 
	 * @param b
	 * @param index
	 * @return
	 */
	public static long getLong(byte[] b, int index) {
		// RMS的存储为低位存储，
		long s0 = b[index] & 0xff;
		long s1 = b[index + 1] & 0xff;
		long s2 = b[index + 2] & 0xff;
		long s3 = b[index + 3] & 0xff;
		long s4 = b[index + 4] & 0xff;
		long s5 = b[index + 5] & 0xff;
		long s6 = b[index + 6] & 0xff;
		long s7 = b[index + 7] & 0xff;

		// s0不变
		s1 <<= 8;
		s2 <<= 16;
		s3 <<= 24;
		s4 <<= 8 * 4;
		s5 <<= 8 * 5;
		s6 <<= 8 * 6;
		s7 <<= 8 * 7;
		// Little-endian, unlike getLong(byte[]) and getLongBytes: {1,0,0,0,0,0,0,0} gives 1.
		long s = s0 | s1 | s2 | s3 | s4 | s5 | s6 | s7;
		return s;

	}

	/**
	 * 解析UTF方法（全）
	 * 
	 * @param src
	 * @return
	 */
	public static String dencodeUTF(byte[] src) {
		return dencodeUTF(src, 0, src.length);
	}

	// 固定大小的dencrypt
	/**
	 * 解析UTF方法（有边界）
	 * 
	 * @param src
	 *            资源的字节数组
	 * @param startIndex
	 *            开始位置
	 * @param len
	 *            长度
	 * @return
	 */
	public static String dencodeUTF(byte[] src, int startIndex, int len) {
		// Starts as 126 and keeps its last value, so a lead byte from 0x80 to 0xC0 appends the
		// previous character again instead of decoding.
		char ch = 126;

		StringBuffer decode = new StringBuffer();
		int pos = startIndex;
		while (pos < startIndex + len) {
			int c_start = 0;
			c_start = src[pos] & 0xFF;

			if (c_start < 0x80) {
				ch = (char) c_start;
			} else if (c_start > 0xC0) {
				// Two-byte form: C3 A9 gives (3*0x40)+0x29 = 0xE9. Continuation bytes are read
				// without checking the len bound, and the larger forms are cut to 16 bits by the
				// char cast.
				if (c_start < 0xE0) {
					pos++;
					ch = (char) (((c_start & 0x1F) * 0x40) + (src[pos] & 0x3F));
				} else if (c_start <= 0xEF) {
					pos++;
					ch = (char) ((c_start & 0x0F) * 0x1000 + ((src[pos] & 0x3F) * 0x40));
					pos++;
					ch += (char) ((src[pos] & 0x3F));
				} else if (c_start <= 0xF7) {
					pos++;
					ch = (char) ((c_start & 0x0F) * 0x40000 + ((src[pos] & 0x3F) * 0x1000));
					pos++;
					ch += (char) ((src[pos] & 0x3F) * 0x40);
					pos++;
					ch += (char) ((src[pos] & 0x3F));
				} else if (c_start <= 0xFB) {
					pos++;
					ch = (char) ((c_start & 0x0F) * 0x1000000 + ((src[pos] & 0x3F) * 0x40000));
					pos++;
					ch += (char) ((src[pos] & 0x3F) * 0x1000);
					pos++;
					ch += (char) ((src[pos] & 0x3F) * 0x40);
					pos++;
					ch += (char) (src[pos] & 0x3F);
				} else {
					ch = (char) ((c_start & 0x0F) * 0x40000000 + ((src[pos] & 0x3F) * 0x1000000));
					pos++;
					ch += (char) ((src[pos] & 0x3F) * 0x40000);
					pos++;
					ch += (char) ((src[pos] & 0x3F) * 0x1000);
					pos++;
					ch += (char) ((src[pos] & 0x3F) * 0x40);
					pos++;
					ch += (char) ((src[pos] & 0x3F));
					pos++;
				}
			}

			pos++;
			decode.append(ch);
		}

		return decode.toString();
	}

	/**
	 * The text is matched literally; from must be non-empty, because an empty match is found again
	 * at every position and the loop never ends.
	 */
	public static String replace(String s, String from, String to) {

		// Each pass resumes searching after the inserted text, so text inserted by to is never
		// matched again.
		int index = s.indexOf(from);
		while (index != -1) {
			StringBuffer temp = new StringBuffer();
			temp.append(s.substring(0, index));

			temp.append(to);
			temp.append(s.substring(index + from.length()));

			s = temp.toString();
			index = s.indexOf(from, index + to.length());
		}
		return s;
	}

	// 首先考虑类型转换问题

	/**
	 * 外部字符串输入转换
	 * 
	 * @param src
	 * @return
	 */
	public static byte[] encodeUTF(String src) {

		// Both null and an empty string return null, not an empty array. Each byte is appended
		// through addByte, which copies the whole array on every call.
		byte[] bs = null;
		if (src == null) {

			return bs;
		}
		for (int i = 0; i < src.length(); i++) {
			int cs = src.charAt(i);
			if ((0 <= cs) && (cs <= 0x7F)) {
				bs = addByte(bs, (byte) cs);
			} else if ((0x80 <= cs) && (cs <= 0x7FF)) {// 110xxxxx 10xxxxxx

				// The lead byte carries the top bits and utfByte adds the rest; 0xE9 becomes 0xC3
				// then 0xA9.
				bs = addByte(bs, (byte) ((cs >> 6) + 0xc0));
				bs = utfByte(bs, cs, 1);
			} else if ((0x800 <= cs) && (cs <= 0xFFFF)) {// 1110xxxx 10xxxxxx 10xxxxxx

				bs = addByte(bs, (byte) ((cs >> 12) + 0xe0));
				bs = utfByte(bs, cs, 2);
			} else if ((0x10000 <= cs) && (cs <= 0x1FFFFF)) {// 11110xxx 10xxxxxx 10xxxxxx 10xxxxxx
				bs = addByte(bs, (byte) ((cs >> 18) + 0xf0));
				bs = utfByte(bs, cs, 3);
			} else if ((0x200000 <= cs) && (cs <= 0x3FFFFFF)) {// 111110xx 10xxxxxx 10xxxxxx 10xxxxxx 10xxxxxx

				bs = addByte(bs, (byte) ((cs >> 24) + 0xf8));
				bs = utfByte(bs, cs, 4);
			} else if ((0x4000000 <= cs) && (cs <= 0x7FFFFFFF)) {// 1111110x 10xxxxxx 10xxxxxx 10xxxxxx
																	// 10xxxxxx 10xxxxxx (6个x)

				bs = addByte(bs, (byte) ((cs >> 30) + 0xfC));
				bs = utfByte(bs, cs, 5);
			}

		}

		return bs;
	}

	static byte[] utfByte(byte[] bs, int cs, int n) {
		// Emits the n lowest 6-bit groups, most significant first, each tagged with the 10xxxxxx
		// prefix.
		for (int j = n - 1; j >= 0; j--) {
			bs = addByte(bs, (byte) (((cs >> (j * 6)) & 0x3F) + 0x80));
		}
		return bs;
	}

	public static int getRandomNum(int max, boolean negative) {
		// Gives a value in (-max, max) when negative is true and in [0, max) otherwise; max of 0
		// throws ArithmeticException.
		return negative ? (ran.nextInt() % max) : getAbs(ran.nextInt() % max);
	}

	public static final Object[] delObject(Object[] src, int index) {
		// A one-element array becomes null rather than an empty array; index must lie within the
		// array, otherwise arraycopy throws.
		if (src.length == 1) {
			src = null;
		} else {
			Object[] newres = new Object[src.length - 1];
			System.arraycopy(src, 0, newres, 0, index);
			if (index + 1 < src.length)
				System.arraycopy(src, index + 1, newres, index, src.length - index - 1);
			src = newres;
		}
		return src;
	}

	public static final byte[] delByte(byte[] src, int index) {
		if (src.length == 1) {
			src = null;
		} else {
			byte[] newres = new byte[src.length - 1];
			System.arraycopy(src, 0, newres, 0, index);
			if (index + 1 < src.length)
				System.arraycopy(src, index + 1, newres, index, src.length - index - 1);
			src = newres;
		}
		return src;
	}

	/**
	 * Removes nums entries starting at index; null stays null, and a one-element array becomes an
	 * empty array whatever nums is.
	 */
	public static final short[] delShortger(short[] src, int index, int nums) {
		short[] newres;
		if (src == null) {
			newres = null;
		} else if (src.length == 1) {
			newres = new short[0];
		} else {
			int len=0;
			if(src!=null){
				len = src.length;
			}
			newres = new short[len - nums];
			if(src!=null){	
			System.arraycopy(src, 0, newres, 0, index);
			System.arraycopy(src, index + nums, newres, index, src.length - index - nums);
			}
		}
		return newres;
	}

	/**
	 * val is used as the position to remove, not as a value to search for: removing 1 from {5,6,7}
	 * gives {5,7}.
	 */
	public static final short[] delShortger(short[] src, short val) {
		int len;
		short[] newres;
		if (src == null) {
			newres = null;
		} else if (src.length == 1) {
			newres = new short[0];
		} else {
			len=0;
			if(src!=null){
				len = src.length;
			}
			newres = new short[len - 1];
			if(src!=null){	
			System.arraycopy(src, 0, newres, 0, val);
			System.arraycopy(src, val + 1, newres, val, src.length - 1 - val);
			}
		}
		return newres;
	}

	public static final short bytesToShort(byte[] data, int offset) {
		// Big-endian like getShort; the sign of the first byte is cut away by the final short
		// cast.
		int r = data[offset++];
		r = r << 8 | (data[offset++] & 0xFF);
		return (short) r;
	}

	public static final int bytesToInt(byte[] data, int offset) {
		return getInt(data, offset);
	}

	public static final int getInt(byte[] buf) {
		int r = 0;
		// Reads up to 4 bytes big-endian, so {1,0} gives 256; null or longer arrays give 0.
		if (buf != null && buf.length <= 4) {
			for (int i = 0; i < buf.length; i++) {
				r = r << 8;
				r = r | (buf[i] & 0xFF);
			}
		}
		return r;
	}

	public static final long getLong(byte[] buf) {
		long r = 0;
		// Big-endian, up to 8 bytes; null or longer arrays give 0, and the byte order is the
		// reverse of getLong(byte[], int).
		if (buf != null && buf.length <= 8) {
			for (int i = 0; i < buf.length; i++) {
				r = r << 8;
				r = r | (long) (buf[i] & 0xFF);
			}
		}
		return r;
	}

	public static final int getInt(byte[] bb, int index) {
		// Big-endian, the inverse of getBytes; index+3 must be inside the array.
		return (int) ((((bb[index + 0] & 0xff) << 24) | ((bb[index + 1] & 0xff) << 16) | ((bb[index + 2] & 0xff) << 8) | ((bb[index + 3] & 0xff) << 0)));
	}

	// 返回short
	public static final short[] addShortger(short[] src, short val) {
		short[] newres;

		// A null array becomes a new one-element array; otherwise the result is a new array one
		// longer, with val last.
		if (src == null) {
			newres = new short[] { val };
		} else {
			int len=0;
			if(src!=null){
				len = src.length;
			}
			
			newres = new short[len + 1];
			if (src != null) {
				System.arraycopy(src, 0, newres, 0, len);
			}
			newres[len] = val;
		}
		return newres;
	}

	public static final Object[] addObject(Object[] src, Object val) {
		Object[] newres;
		{
			int len=0;
			// A null src is treated as empty, so the result always has at least one element.
			if(src!=null){
				len = src.length;
			}
			
			newres = new Object[len + 1];
			if (src != null) {
				System.arraycopy(src, 0, newres, 0, len);
			}
			newres[len] = val;
		}
		return newres;
	}

	public static final byte[] addByte(byte[] src, byte val) {
		byte[] newres;
		{
			int len=0;
			if(src!=null){	
				len = src.length;
			}
			newres = new byte[len + 1];
			if (src != null) {
				System.arraycopy(src, 0, newres, 0, len);
			}
			newres[len] = val;
		}

		return newres;
	}

	public static final byte[] addByte(byte[] src, byte[] val) {
		byte[] newres;
		// With a null src, the val array itself is returned rather than a copy, so later changes
		// to either one affect both.
		if (src != null) {
			int len = src.length;
			newres = new byte[len + val.length];
			if (src != null) {
				System.arraycopy(src, 0, newres, 0, len);
			}
			System.arraycopy(val, 0, newres, len, val.length);
		} else {
			newres = val;
		}
		return newres;
	}

	/**
	 * return true if (sax,say,sw,sh) intersect (x,y,w,h)
	 * return true on condition: the distance between (sax,say) and (x,y) lest than 2
	 * @param sax
	 * @param say
	 * @param x
	 * @param y
	 * @param w
	 * @param h
	 * @return
	 */
	public static boolean isIntersection(int sax, int say, int x, int y, int w, int h) {
		int dist = 2;
		// The point becomes a 2x2 box, so by the rules of the eight-argument form it hits a box
		// starting up to 1 pixel to its right or 2 pixels below.
		int sw = dist, sh = dist;
		return isIntersection(sax, say, sw, sh, x, y, w, h);
	}

	public static boolean isAndroid(){
		// Lists the same seven ids that isJ2me accepts, so the two methods always return opposite
		// results; any id outside the list, including unknown ones, counts as Android.
		return 	resId != Screen_J176_208  //
				&&resId != Pub.Screen_J240_320  //
				&&resId != Pub.Screen_J320_240  //
				&&resId != Pub.Screen_J128_128  //
				&&resId != Pub.Screen_J128_160  //				
				&&resId != Pub.Screen_J176_220
				&&resId != Screen_A320_240
		;
	}

	public static boolean isSmallScreen() {
		// A subset of the isJ2me ids, limited to the 128 and 176 wide screens.
		return resId == Pub.Screen_J128_128  //
				||resId == Pub.Screen_J128_160  //
				||resId == Pub.Screen_J176_208  //
				||resId == Pub.Screen_J176_220
		;
		
	}

	public static boolean isJ2me() {
		return resId == Pub.Screen_J128_128  //
			||resId == Pub.Screen_J128_160  //
			||resId == Pub.Screen_J176_208  //
			||resId == Pub.Screen_J176_220
			||resId == Pub.Screen_J240_320  //
			||resId == Pub.Screen_J320_240  //
			||resId == Pub.Screen_A320_240
	;
		
	}

}
