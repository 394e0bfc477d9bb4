/*
 * The per-platform side of file, image and saved-record access that JFile forwards to. It loads
 * images and files by name, makes images from colours or bytes, keeps byte records by name, and
 * reports resource loading progress.
 */
package com.privozo.util.com;

import java.io.DataInputStream;

import com.privozo.data.ImageData;
import com.privozo.util.MyGraphics;

/**
 * Platform file and image access behind the JFile facade.
 */
public interface JFileCom {
	public ImageData loadRGBImage(int rgb, int alpha);
	public ImageData loadImage(String s);
	public ImageData loadImage(String s, MyGraphics g);
	public ImageData createImage(int w, int h, int color);
	public ImageData createImage(byte[] b);
	public DataInputStream loadFileForStream(String s);
	public byte[] loadFile(String s);
	public void add_RMSStore(String name, byte[] val);
	/**
	 * MyActivity treats a null result as meaning there is no saved record.
	 */
	public byte[] get_RMSStoreBytes(String name);
	public void delete_RMSStore(String name);
	public int getProgress();
	public MyGraphics getImageMyGraphics(ImageData img);
	public void buffDrawOver(MyGraphics g);
	public boolean addOver();
	public void addAllRes();
	public void initAll();
}
