/*
 * Parses one sprite's binary description into image ids, per-image data, frames and animations,
 * loading each image as its id is read. The blob is a run of shorts read by Pub.bytesToShort, each
 * section a count followed by its records, so the sections must come in this order. init(data)
 * uses image base 600 and initUIAni base 4000.
 */
package com.privozo.data;

import com.privozo.game.Windows;
import com.privozo.util.Pub;

public class SpriteData {

	public short[] imageId = null; 		//保存动作需要的图片id
	public short[][] imageData = null;	//保存和图片有关的数据
	public short[][] frameData = null;  //保存和定点有关的数据
	public short[][] animationData = null; //保存与动作有关的数据
	public short[] coxBox = null; 	//碰撞区域
	public short start = 0;

	/**
	 * imgStart is added to each image id before loading and kept in start.
	 */
	public void init(byte[] data,short imgStart) {
		start = imgStart;
		int index = 0;
		//读取精灵需要的图片id
		int imgCount = Pub.bytesToShort(data, index);
		index += 2;
		imageId = new short[imgCount];
		for (int i = 0; i < imgCount; i++) {
			imageId[i] = Pub.bytesToShort(data, index);
			index += 2;
			Manage.getImage(imageId[i]+imgStart, null); //加载图片

		}
		//读取图片数据
		int imageDataLen = Pub.bytesToShort(data, index);
		index += 2;
		imageData = new short[imageDataLen][5];
		for (int i = 0; i < imageDataLen; i++) {
			for (int j = 0; j < 5; j++) {
				imageData[i][j] = Pub.bytesToShort(data, index);
				index += 2;
			}
		}
		//读取图层数据
		int frameDataLen = Pub.bytesToShort(data, index);
		index += 2;
		frameData = new short[frameDataLen][];
		for (int i = 0; i < frameDataLen; i++) {

			int layerLen = Pub.bytesToShort(data, index);
			index += 2;
			// 8 header shorts then 4 per layer, e.g. 3 layers give 20 shorts.
			frameData[i] = new short[layerLen * 4 + 8];

			for (int j = 0; j < 8; j++) {
				frameData[i][j] = Pub.bytesToShort(data, index);
				index += 2;
			}
			for (int j = 0; j < layerLen; j++) {
				for (int k = 0; k < 4; k++) {
					frameData[i][8 + j * 4 + k] = Pub.bytesToShort(data, index);
					index += 2;
				}
			}
		}
		// Uses the first frame's header shorts 0 to 3, or 4 to 7 when those are all zero;
		// getCoxBox returns this box whatever frame is asked.
		coxBox = new short[4];
		coxBox[0] = frameData[0][0];
		coxBox[1] = frameData[0][1];
		coxBox[2] = frameData[0][2];
		coxBox[3] = frameData[0][3];
		if (coxBox[0] == 0 && coxBox[1] == 0 && coxBox[2] == 0 && coxBox[3] == 0) {
			coxBox[0] = frameData[0][4];
			coxBox[1] = frameData[0][5];
			coxBox[2] = frameData[0][6];
			coxBox[3] = frameData[0][7];
		}
		// 读取动画数据
		int layerLen = Pub.bytesToShort(data, index);

		index += 2;
		animationData = new short[layerLen][];
		for (int i = 0; i < layerLen; i++) {
			int len = Pub.bytesToShort(data, index);

			index += 2;
			animationData[i] = new short[len * 2];
			for (int j = 0; j < len; j++) {
				animationData[i][j * 2] = Pub.bytesToShort(data, index);
				index += 2;

				animationData[i][j * 2 + 1] = Pub.bytesToShort( data, index );
				// The second short of each pair is scaled by Windows.speed and cast back to short.
				animationData[i][j * 2 + 1] *= Windows.speed;
				index += 2;
			}
		}
	}
	public void initUIAni(byte[] data){
		init(data,(short) 4000);
	}
	public void init(byte[] data){
		init(data,(short) 600);
	}
	
	/**
	 * 获取碰撞区域
	 * 
	 * @param curFrame
	 * @return 碰撞区域
	 */

	public short[] getCoxBox(int curFrame) {
		return coxBox;
	}
	
}
