package com.privozo.engine.motionwelder;

/**
 * Tables of a MotionWelder sprite, filled by MSpriteLoader and played by MPlayer. The loader reads
 * no images; MPlayer takes them from Manage by anuNums.
 */
public class MSpriteData {

	public boolean splitImageClips = false;

	public short[] animationTable = null;		//每个动作的第一帧和最后一帧
	public short[] frameTable = null;			//每帧4个: 帧池索引、延时、x增量、y增量
	public short[] frameTableIndex = null;		//每个帧池帧在framePoolTable中的第一个和最后一个位置
	public short[] framePoolTable = null;		//每个切片4个: 切片索引、x、y、标志
	public short[] imageClipPool = null;		//每个图片切片4个: x、y、宽、高
	public short[] ellipseClipPool = null;
	public short[] lineClipPool = null;
	public short[] rectangleClipPool = null;
	public short[] roundedRectangleClipPool = null;
	public short[] FigureerRectangleClipPool = null;
	public short[] imageIndexTable = null;		//每张图片第一个切片的位置

	public short id = 0;
	public short anuNums = 0;					//图片名称id

	public MSpriteData(boolean splitImageClips) {
		this.splitImageClips = splitImageClips;
	}
}
