/*
 * Decodes one event record from a byte array into this object. The first two bytes are the
 * category and the progress type. The rest is read as talk text, as a counted list of shorts, or
 * as a mix of shorts and length-prefixed strings, depending on the category. set returns the
 * offset it stopped at.
 */
package com.privozo.data;

import com.privozo.util.Pub;

import java.util.Vector;

public class EventData {
	public static final byte talk = 0;
	public static final byte shortsEvent = 1;
	public static final byte blendEvent = 2;
	/**对话内容*/
	public String talkString=null;
	/**事项*/
	public short[] eventData=null;
	/**事件字符串*/
	public String[] eventStringData=null;
	/**分类*/
	public short type=0;
	/**进行类型*/
	public short doType=0;
	public static final byte doType_Talk=0;
	public static final byte doType_smallTalk=1;
	public static final byte doType_shortsEvent=2;
	public static final byte doType_blendEvent=3;
	/**
	 * An unknown type leaves all fields except type and doType unchanged and returns 2. The talk
	 * case also returns 2, because index is not moved past the text.
	 */
	public int set(byte[] data) {
		int index = 0;
		type = data[index++];
		doType = data[index++];
		if(type == talk){
			// The talk text runs from offset 2 to the end of the array.
			talkString=Pub.dencodeUTF(data, index, data.length - 2);
		}else if(type == shortsEvent){
			int len = Pub.getShort(data, index);
			index += 2;
			// Two header slots come before the values: slot 0 is always 1, and slot 1 is picked
			// from the first value. A count of 0 makes eventData[2] out of range and throws.
			eventData = new short[len + 2];
			eventData[0] = 1;
			for (int i = 0; i < eventData.length - 2; i++) {
				eventData[2 + i] = Pub.getShort(data, index);
				index += 2;
			}
			// For example, a first value of 3999 sets slot 1 to 5, and a first value of 4000 sets
			// it to 6.
			if (eventData[2] < 4000) {
				eventData[1] = 5;
			} else {
				eventData[1] = 6;
			}
		}else if(type == blendEvent){
			
			int leng = data[index++];
			Vector temp = new Vector();
			// The doType byte read earlier is overwritten for mixed records.
			doType = doType_blendEvent;
			for(int i = 0; i < leng; i++){
				byte kind = data[index++];
				// Kind 0 appends a short to eventData, and kind 1 reads a 4-byte length and then
				// that many bytes of text. Any other kind consumes only its own byte.
				if(kind == 0){
					eventData = Pub.addShortger(eventData, Pub.getShort(data, index));
					index += 2;
				}else if(kind == 1){
					int len = Pub.getInt(data, index);
					index += 4;
					temp.addElement(Pub.dencodeUTF(data, index, len));
					index+=len;
				}
			}
			// The strings keep the order in which they appeared, separate from the shorts.
			eventStringData = new String[temp.size()];
			temp.copyInto(eventStringData);
		}
		return index;
	}
}
