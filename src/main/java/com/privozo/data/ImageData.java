/*
 * Base for image wrappers: subclasses supply the image and its size, scal and curDrawId carry draw
 * state, and setId and renewImage do nothing unless overridden.
 */
package com.privozo.data;

public abstract class ImageData {

	public static final int changeImageNums = 100_000;
	public int scal = 100;			//缩放比例
	public int curDrawId = 0;
	public abstract void setImage(Object image);
	public abstract void setNull ();
	public abstract int getWidth();
	public abstract int getHeight();

	public abstract Object getImage();
	public void setId(int id){

	}
	public void renewImage(){

	}
}
