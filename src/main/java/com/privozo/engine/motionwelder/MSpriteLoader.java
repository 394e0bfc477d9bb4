/*
 * Parses a binary sprite description into the flat short tables of an MSpriteData. The convenience
 * overloads wrap a byte array or a JFile stream in a DataInputStream and delegate to the
 * four-argument loadMSprite. That method reads the sections in a fixed order: header, animations,
 * frames, frame clip pool, image clips, then each shape pool. It finishes by taking the sprite's
 * numeric id from its file name.
 */
package com.privozo.engine.motionwelder;

import com.privozo.util.JFile;
import com.privozo.util.Pub;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.InputStream;

public class MSpriteLoader {

	/**
	 * Takes the text between the last '/' and the last '.', so "sprite/12.mw" gives substring(7,
	 * 9) = 12. A name with no '/' starts at index 0; a name with no '.' makes substring throw, and
	 * non-digit text makes parseInt throw.
	 */
	public static short getImageNameId(String name) {
		int dotIndex = getLastIndexOf(name, '.');
		int slashIndex = getLastIndexOf(name, '/') + 1;
		return (short) Integer.parseInt(name.substring(slashIndex, dotIndex));
	}

	/**
	 * Scans from the end, so the first match found is the last occurrence; an absent char or an
	 * empty string yields -1.
	 */
	public static int getLastIndexOf(String con, char cha) {
		int notFound = -1;
		for (int i = con.length() - 1; i > -1; i--) {
			if (con.charAt(i) == cha) {
				return i;
			}
		}
		return notFound;
	}

	public static MSpriteData loadMSprite(String spriteName, byte[] bytes,
			boolean splitImageClips, boolean isShort) {
		InputStream byteStream = new ByteArrayInputStream(bytes);
		DataInputStream dstrm = new DataInputStream(byteStream);
		return loadMSprite(spriteName, dstrm, splitImageClips, isShort);
	}

	/**
	 * Passes false for isShort.
	 */
	public static MSpriteData loadMSprite(String spriteName,
			boolean splitImageClips) {
		InputStream in = JFile.loadFileForStream(spriteName);
		DataInputStream dstrm = new DataInputStream(in);
		return loadMSprite(spriteName, dstrm, splitImageClips, false);
	}

	public static MSpriteData loadMSprite(String spriteName,
			boolean splitImageClips, boolean isShort) {
		InputStream in = JFile.loadFileForStream(spriteName);
		DataInputStream dstrm = new DataInputStream(in);
		return loadMSprite(spriteName, dstrm, splitImageClips, isShort);
	}

	public static MSpriteData loadMSprite(String spriteName,
			DataInputStream dstrm, boolean splitImageClips, boolean isShort) {
		short[] animationTable = null;
		short[] frameTable = null;
		short[] framePoolTable = null;

		short[] imageClipPool = null;
		short[] ellipseClipPool = null;
		short[] lineClipPool = null;
		short[] rectangleClipPool = null;
		short[] roundedRectangleClipPool = null;
		short[] FigureerRectangleClipPool = null;

		short[] frameTableIndex = null;
		short[] imageIndex = null;
		MSpriteData data = new MSpriteData(splitImageClips);
		// Any exception from a read is caught below and the stream is closed in finally, so
		// sections not yet reached stay null or partly filled while the data object is still
		// returned.
		try {
			// The leading short and UTF string are read only to move past the header.
			dstrm.readShort();
			dstrm.readUTF();

			// Counts read with readByte are signed; each animation fills slots 2i and 2i+1.
			int noOfAnimation = dstrm.readByte();
			animationTable = new short[noOfAnimation << 1];
			for (int i = 0; i < noOfAnimation; i++) {
				animationTable[i << 1] = dstrm.readShort();
				animationTable[(i << 1) + 1] = dstrm.readShort();
			}

			int totalNoOfFrame = dstrm.readShort();

			// Four slots per frame: a short, a byte widened to short, and two shorts.
			frameTable = new short[(totalNoOfFrame << 2)];
			for (int i = 0; i < totalNoOfFrame; i++) {
				frameTable[i << 2] = dstrm.readShort();
				frameTable[(i << 2) + 1] = dstrm.readByte();
				frameTable[(i << 2) + 2] = dstrm.readShort();
				frameTable[(i << 2) + 3] = dstrm.readShort();
			}

			// length counts shorts in the whole pool, at four per clip, so 40 gives 10 clips.
			int length = dstrm.readShort();
			int totalNumberOfClips = length >> 2;
			framePoolTable = new short[length];
			int noOfFrameInPool = dstrm.readShort();
			short index = 0;
			// Slot 2i holds the pool index of frame i's first short and 2i+1 its last, inclusive:
			// a first frame with 2 clips gets 0 and 7, and a frame with no clips gets an end one
			// below its start.
			frameTableIndex = new short[(noOfFrameInPool << 1)];
			for (int i = 0; i < noOfFrameInPool; i++) {
				frameTableIndex[i << 1] = (short) index;
				int noOfClips = dstrm.readShort();
				for (int j = 0; j < noOfClips; j++) {
					// Three shorts then a flag byte, which the image scans below read at offset 3.
					framePoolTable[index++] = dstrm.readShort();
					framePoolTable[index++] = dstrm.readShort();
					framePoolTable[index++] = dstrm.readShort();
					framePoolTable[index++] = dstrm.readByte();
				}
				frameTableIndex[(i << 1) + 1] = (short) (index - 1);
			}

			int noOfImagesClips = dstrm.readShort();
			int noOfImages = dstrm.readByte();

			imageClipPool = new short[(noOfImagesClips << 2)];
			index = 0;
			// imageIndex[i] holds the number of clips in all earlier images, e.g. images of 3 then
			// 5 clips give {0, 3}.
			imageIndex = new short[noOfImages];
			int noOfClipsRead = 0;
			for (int i = 0; i < noOfImages; i++) {
				imageIndex[i] = (short) noOfClipsRead;
				int noOfClipsInThisImage = dstrm.readShort();
				for (int j = 0; j < noOfClipsInThisImage; j++) {
					imageClipPool[index++] = dstrm.readShort();
					imageClipPool[index++] = dstrm.readShort();
					imageClipPool[index++] = dstrm.readShort();
					imageClipPool[index++] = dstrm.readShort();
					// For clip j of image i, each frame-pool clip's first slot is made relative to
					// its own image by subtracting that image's imageIndex entry; a match on both
					// clip and image, with flag bit 0 clear, ORs the flag's low three bits in.
					if (splitImageClips) {
						byte orientationUsedInStudio = 0;
						for (int k = 0; k < totalNumberOfClips; k++) {
							int pos = k << 2;
							int clipIndex = framePoolTable[pos];
							short flag = framePoolTable[pos + 3];
							// the image id is stored in bits 3-7 of the flag
							byte imageId = (byte) ((flag & 0xF8) >> 3);
							if (imageId < noOfImages) {
								clipIndex -= imageIndex[imageId];
							}
							if (clipIndex == j && (flag & 0x01) == 0
									&& imageId == i) {
								orientationUsedInStudio |= flag & 0x07;
							}
						}
					}
				}
				noOfClipsRead += noOfClipsInThisImage;
				// Without splitting, the scan matches on image alone, once per image.
				if (!splitImageClips) {
					byte orientationUsedInStudio = 0;
					for (int k = 0; k < totalNumberOfClips; k++) {
						short flag = framePoolTable[(k << 2) + 3];
						byte imageId = (byte) ((flag & 0xF8) >> 3);
						if ((flag & 0x01) == 0 && imageId == i) {
							orientationUsedInStudio |= flag & 0x07;
						}
					}
				}
			}

			int noOfEllipseClip = dstrm.readShort();

			// Six slots per ellipse: four shorts, then slots 4 and 5 go to Pub.getShorts with the
			// int read after them.
			ellipseClipPool = new short[noOfEllipseClip * 6];
			for (int i = 0; i < noOfEllipseClip; i++) {
				ellipseClipPool[i * 6] = dstrm.readShort();
				ellipseClipPool[i * 6 + 1] = dstrm.readShort();
				ellipseClipPool[i * 6 + 2] = dstrm.readShort();
				ellipseClipPool[i * 6 + 3] = dstrm.readShort();
				int temp = dstrm.readInt();
				Pub.getShorts(temp, ellipseClipPool, i * 6 + 4);
			}

			int noOfLineClip = dstrm.readShort();
			// Four slots: two shorts, then slots 2 and 3 go to Pub.getShorts with the following
			// int.
			lineClipPool = new short[noOfLineClip * 4];
			for (int i = 0; i < noOfLineClip; i++) {
				lineClipPool[i * 4] = dstrm.readShort();
				lineClipPool[i * 4 + 1] = dstrm.readShort();
				int temp = dstrm.readInt();
				Pub.getShorts(temp, lineClipPool, i * 4 + 2);
			}

			int noOfRectangleClip = dstrm.readShort();
			// Same layout as lines.
			rectangleClipPool = new short[noOfRectangleClip * 4];
			for (int i = 0; i < noOfRectangleClip; i++) {
				rectangleClipPool[i * 4] = dstrm.readShort();
				rectangleClipPool[i * 4 + 1] = dstrm.readShort();
				int temp = dstrm.readInt();
				Pub.getShorts(temp, rectangleClipPool, i * 4 + 2);
			}

			int noOfRoundedRectangleClip = dstrm.readShort();
			// Same layout as ellipses.
			roundedRectangleClipPool = new short[noOfRoundedRectangleClip
					* 6];
			for (int i = 0; i < noOfRoundedRectangleClip; i++) {
				roundedRectangleClipPool[i * 6] = dstrm.readShort();
				roundedRectangleClipPool[i * 6 + 1] = dstrm.readShort();
				roundedRectangleClipPool[i * 6 + 2] = dstrm.readShort();
				roundedRectangleClipPool[i * 6 + 3] = dstrm.readShort();
				int temp = dstrm.readInt();
				Pub.getShorts(temp, roundedRectangleClipPool, i * 6 + 4);
			}

			int noOfFigureerRectangleClip = dstrm.readShort();
			// Two shorts per record, with no trailing int.
			FigureerRectangleClipPool = new short[noOfFigureerRectangleClip
					<< 1];
			for (int i = 0; i < noOfFigureerRectangleClip; i++) {
				FigureerRectangleClipPool[i * 2] = dstrm.readShort();
				FigureerRectangleClipPool[i * 2 + 1] = dstrm.readShort();
			}

		} catch (Exception e) {
		} finally {
			if (dstrm != null) {
				try {
					dstrm.close();
				} catch (Exception e1) {
				}
			}
		}
		data.animationTable = animationTable;

		data.frameTableIndex = frameTableIndex;
		data.frameTable = frameTable;
		data.framePoolTable = framePoolTable;
		data.imageClipPool = imageClipPool;
		data.ellipseClipPool = ellipseClipPool;
		data.lineClipPool = lineClipPool;
		data.rectangleClipPool = rectangleClipPool;
		data.roundedRectangleClipPool = roundedRectangleClipPool;
		data.FigureerRectangleClipPool = FigureerRectangleClipPool;
		data.imageIndexTable = imageIndex;
		// Runs outside the try, so a name without '.' or with non-numeric text before it throws to
		// the caller, even for the byte-array overload.
		data.anuNums = getImageNameId(spriteName);
		return data;
	}

}
