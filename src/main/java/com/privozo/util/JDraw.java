/*
 * Static drawing helpers over MyGraphics for the game's UI: clip management, solid and translucent
 * rectangles, outlined text, tiled and rotated image regions, UI images looked up by record id,
 * and numbers drawn from digit-strip images. Many image calls resolve an id through Manage to a
 * short[] record. Its entries supply the source x and y, the width, the height, an image number, a
 * region code and an alpha. The code sets a clip at the target and then draws that source
 * rectangle there. Records come from CommData tables 10 and 11 when GameControlCom.isHD is set,
 * and from 13 and 14 otherwise. The clip set by one helper is left on g and stays in force for
 * whatever is drawn next.
 */
package com.privozo.util;

import com.privozo.data.CommData;
import com.privozo.data.ImageData;
import com.privozo.data.Manage;
import com.privozo.game.Windows;
import com.privozo.game.com.GameControlCom;
import com.privozo.ui.special.Translucent;

public class JDraw {
	
	/**
	 * Region codes passed as the region byte to drawImageOutClip and drawRegion; only Normal (0)
	 * makes drawImageOutClip draw unrotated with alpha.
	 */
	public final static byte Normal = 0;// 正常模式
	public final static byte UpDownRegion = 1;//以x轴为准的上下镜像模式
	public final static byte LeftRightRegion = 2;//以y为准的左右镜像
	public final static byte Clockwise_180 = 3;//顺时针180D的旋转
	public final static byte Anticlockwise_180=1;//逆时针180D的旋转
	public final static byte Anticlockwise_270=4;//逆时针270D的旋转
    public final static byte Clockwise_90=5;//顺时针90D的旋转
    public final static byte Clockwise_270=6;//顺时针270D的旋转
    public final static byte Anticlockwise_90=7;//逆时针90D的旋转
	
	//UI
	public final static byte UINormal = 0;
	/**
	 * Modes read by drawImage(g,id,x,y,mode): UIPressed draws the record's entry 7, UIChoosed
	 * draws entry 8, and any other mode, UINormal included, draws the record itself.
	 */
	public final static byte UIPressed = 1;
	public final static byte UIChoosed = 2;
	
	//字符串
	public final static byte String_One = 0;
	public final static byte String_Shade = 1;
	public final static byte String_Overlapping = 2;
	
	public static int[] agbx1 = new int[4];
	public static int[] agby1 = new int[4];
	
	/**
	 * Delegate for drawBK, drawBKTwo and drawTalkBK; while it is null those calls draw nothing.
	 */
	public static JDraw_Other jDraw_o = null;
	/**
	 * Used only when GameControlCom.isNokia is nonzero; drawRegion or drawRGBRegion fills it by
	 * class name on first need, and later calls reuse it.
	 */
	public static JDrawRegion_Other jo = null;
	
	//开窗的效果
	public final static byte OpenAnimal_One = 0;
	public final static byte OpenAnimal_Two = 1;
	public final static byte OpenAnimal_Three = 2;
	public final static byte OpenAnimal_Four = 3;
	public final static byte OpenAnimal_Five = 4;
	
	/**
	 * When set, pressed and chosen UI images are drawn in change mode, which ignores the record's
	 * own source offsets.
	 */
	public static boolean drawUIChange = false;
	
	
	public static void gSetclip(MyGraphics g,int x,int y,int w,int h)
	{
		g.setClip(x, y, w, h);
	}
	
	public static void setScreenClip(MyGraphics g,int x,int y,int w,int h)
	{
		g.setScreenClip(x, y, w, h);
	}
	
	/**
	 * Resets the screen clip to the whole window, 0,0 to Windows.width by Windows.height.
	 */
	public static void setAllScreenClip(MyGraphics g)
	{
		setScreenClip(g, 0, 0, Windows.width, Windows.height);
	}
	
	/**
	 * Clamps the rectangle to non-negative coordinates, e.g. x=-10,w=50 becomes x=0,w=40; with
	 * outScreen and a 320-wide window, x=300,w=40 becomes w=20. Returns false when nothing visible
	 * is left.
	 */
	public static boolean setClip(MyGraphics g, int x, int y, int w, int h,boolean outScreen){
		boolean res=true;
		if (x < 0) {
			w += x;
			x = 0;
		}
		if (y < 0) {
			h += y;
			y = 0;
		}
		if(outScreen)
		{
			if (x + w > Windows.width) {
				w = Windows.width - x;
			}
			if (y + h > Windows.height) {
				h = Windows.height - y;
			}
		}
		if (w >= 0 && h >= 0) {
			if(g != null){
				g.setClip(x, y, w, h);
			}
		} else {
			// A negative size collapses the clip to an empty 0,0,0,0 rectangle, so later drawing
			// on g shows nothing until the clip is reset.
			w = 0;
			x = 0;
			y = 0;
			h = 0;
			if(g != null){
				g.setClip(x, y, w, h);
			}
			res=false;
		}
		return res;
	}
	
	/**
	 * 绘制《一》那种背景
	 */
	public static void drawBKTwo(MyGraphics g,int x,int y,int w,int h){
		if(jDraw_o != null)
		{
			jDraw_o.drawBKTwo(g, x, y, w, h);
		}
	}
	
	/**
	 * 绘制开关窗户的动画
	 * @return 是否还得继续
	 */
	public static boolean paintOpenAnimal(MyGraphics g,byte openMode,int x, int y, int width, int height,int times,int maxTimes,int len)
	{
		return true;
	}
	
	/**
	 * 框
	 */
	public static void drawLineRect(MyGraphics g,int x,int y,int w,int h,int color,int length,int times,int len){
		
	}
	
	/**
	 * 绘制对话的背景色，如无色制图上就已经画了。
	 */
	public static void drawTalkBK(MyGraphics g,int x,int y,int w,int h)
	{
		if(jDraw_o != null)
		{
			jDraw_o.drawTalk(g, x, y, w, h);
		}
	}
	/**
	 * 设置剪裁的区域
	 * @param g
	 * @param x 需要剪裁的位置
	 * @param y
	 * @param w 需要剪裁的区域
	 * @param h
	 * @param ax 原始剪裁位置
	 * @param ay
	 * @param aw 原始剪裁区域
	 * @param ah
	 * @param outScreen 是否限制在屏幕内
	 */
	public static boolean setClip(MyGraphics g, int x, int y, int w, int h,int ax, int ay, int aw, int ah,boolean outScreen){
		boolean res=true;
		// Each axis is trimmed on one side only: the near edge if it starts before the outer
		// rectangle, otherwise the far edge. Example: x=5,w=30 inside ax=10,aw=20 gives x=10,w=25.
		// The screen clamp then runs in the five-argument setClip.
		if (x < ax) {
			w -= (ax - x);
			x = ax;
		}
		else if(x+w>ax+aw)
		{
			w = ax+aw - x;
		}
		
		if (y < ay) {
			h -= (ay - y);
			y = ay;
		}
		else if(y+h>ay+ah)
		{
			h = ay+ah - y;
		}
		res = setClip(g, x, y, w, h,outScreen);
		return res;
	}
	
	/**
	 * 设置剪裁的区域
	 * @param g
	 * @param x 需要剪裁的位置
	 * @param y
	 * @param w 需要剪裁的区域
	 * @param h
	 * @param ax 原始剪裁位置
	 * @param ay
	 * @param aw 原始剪裁区域
	 * @param ah
	 */
	public static boolean setClip(MyGraphics g, int x, int y, int w, int h,int ax, int ay, int aw, int ah){
		// Same as the call above with the screen clamp turned on.
		return setClip(g, x, y, w, h,ax, ay, aw, ah,true);
	}
	
	public static boolean setClip(MyGraphics g, int x, int y, int w, int h){
		return setClip(g, x, y, w, h,true);
	}
	
	public static boolean setClips(MyGraphics g, int x, int y, int w, int h,int ax, int ay, int aw, int ah,boolean all){
		boolean res=true;
		if (x < ax) {
			w -= (ax - x);
			x = ax;
		}
		else if(x+w>ax+aw)
		{
			w = ax+aw - x;
		}
		
		if (y < ay) {
			h -= (ay - y);
			y = ay;
		}
		else if(y+h>ay+ah)
		{
			h = ay+ah - y;
		}
	
		// With all set, the trimmed rectangle is applied as is, without the screen clamp or the
		// negative-size guard, and res stays true.
		if(all){
			if(g != null){
				g.setClip(x, y, w, h);
			}
		}
		else
		{
			res=setClip(g, x, y, w, h);
		}
		return res;
	}
	
	/**
	 * r is used as both box width and height, so it is the circle's diameter, and the box's
	 * top-left corner is at x,y.
	 */
	public static void drawArc(MyGraphics g,int x, int y, int r, int color){
		g.setColor(color);
		g.drawArc(x, y, r, r, 0, 360);
	}
	
	public static void drawArc(MyGraphics g,int x, int y, int w, int h, int sdu, int odu){
		g.drawArc(x, y, w, h, sdu, odu);
	}
	
	public static void drawLine(MyGraphics g,int x,int y,int x1,int y1)
	{
		g.drawLine(x, y, x1, y1);
	}
	
	public static void setColor(MyGraphics g,int color)
	{
		g.setColor(color);
	}
	
	public static void drawRect(MyGraphics g,int x, int y, int w, int h){
		// The clip is one pixel wider and taller than w,h so that the outline's column x+w and row
		// y+h fall inside it.
		setClip(g, x, y, w+1, h+1);
		g.drawRect(x, y, w, h);
	}
	
	public static void drawRect(MyGraphics g, int x, int y, int w, int h, int color){
		g.setColor(color);
		drawRect(g,x, y, w, h);
	}
	
	public static void fillRoundRect(MyGraphics g,int x,int y,int w,int h){
		// Both w and h must be at least 2; otherwise nothing is drawn.
		if(h < 0 || h-2 < 0 || w < 0 || w-2 < 0){
		}
		else{
			// The two overlapping fills, one inset a pixel vertically and one a pixel
			// horizontally, leave the four corner pixels unpainted. Example: w=10,h=6 fills 10x4
			// at y+1 and 8x6 at x+1.
			g.fillRect(x, y+1, w, h-2);
			g.fillRect(x+1, y, w-2, h);
		}
	}
	
	public static void fillRect(MyGraphics g,int x,int y, int w, int h){
		g.fillRect(x, y, w, h);
	}
	
	/**
	 * Does not touch the clip, so the fill is limited only by whatever clip is already on g.
	 */
	public static void fillRectOutOfScreen(MyGraphics g,int x,int y, int w, int h,int color){
		g.setColor(color);
		g.fillRect(x, y, w, h);
	}
	
	public static void fillRect(MyGraphics g,int x,int y, int w, int h,int color){
		g.setColor(color);
		// The clip is narrowed to the filled rectangle and left that way after return.
		setClip(g, x, y, w, h);
		g.fillRect(x, y, w, h);
	}
	
	/**
	 * The same corner-cutting as fillRoundRect, built from two translucent fills.
	 */
	public static void fillRGBRoundRect(MyGraphics g,int x,int y,int w,int h,int color,int rgb){
		fillRGBRect(g,x+1,y,w-2,h,color,rgb);
		fillRGBRect(g,x,y+1,w,h-2,color,rgb);
	}
	
	public static void fillRGBRect(MyGraphics g,int x,int y, int w, int h,int color,int rgb){
		// Three paths. With GameControlCom.rgb off, this is a solid fill in color. With it on and
		// not on Android, the id-3 translucent fill is used and color and rgb are ignored. On
		// Android, both values go to g.fillRGBRect.
		if(GameControlCom.rgb == false)
		{
			fillRect(g, x, y, w, h, color);
		}
		else
		{
			if(!GameControlCom.isAndroid){
				fillRGBRect(g,x,y,w,h,3);
			}else{
				g.fillRGBRect(x, y, w, h, color, rgb);
			}
		}
	}
	
	public static void fillRGBRect(MyGraphics g,int x,int y, int w, int h,int id){
		// Translucent.colors holds pairs: entry id*2 is the color and entry id*2+1 the rgb value
		// for the same id.
		int color=Translucent.colors[id*2];
		int rgb=Translucent.colors[id*2+1];
		if(GameControlCom.isAndroid)
		{
			g.fillRGBRect(x, y, w, h,color,rgb);
		}
		else{
			if(GameControlCom.rgb)
			{
				// On this path the translucency comes from tiling Manage.rgbImg[id] over the area,
				// bounded by the full window.
				drawTile(g,Manage.rgbImg[id],x,y,w,h,0,0,Windows.width,Windows.height);
			}
			else{
				fillRect(g, x, y, w, h, 0);
			}
		}
	}
	
	/**
	 * 用某张图画区域
	 * @param g
	 * @param id
	 * @param x
	 * @param y
	 * @param w
	 * @param h
	 * @param sx
	 * @param sy
	 * @param sw
	 * @param sh
	 */
	public static void drawTile(MyGraphics g,int id,int x,int y,int w,int h,int sx,int sy,int sw,int sh){
		if(g != null){
			// Tiles the source rectangle of a UI record over w by h; each piece is clipped so
			// partial tiles at the right and bottom are cut.
			short[] data=Manage.getOneUIData(id);
			int tileW=data[2];//图片的宽
			int tileH=data[3];
			// Region codes 5 and 6 (Clockwise_90, Clockwise_270) turn the image a quarter turn, so
			// a tile's footprint swaps width and height.
			if(data[5] == 5 || data[5] == 6){
				tileW=data[3];//图片的宽
				tileH=data[2];
			}
		
			// Whole tiles plus one partial tile when there is a remainder: w=100,tileW=32 gives 3
			// whole columns plus 1, and the last column is 100-96=4 wide.
			int maxw = w/tileW;//平铺的量
			int maxh = h/tileH;
			int n,nn;
			
			if(w%tileW > 0){
				n = 1;
			}
			else{
				n = 0;
			}

			if(h%tileH > 0){
				nn = 1;
			}
			else{
				nn = 0;
			}
			for(int i=0;i<maxw+n;i++){
				for(int m=0;m<maxh+nn;m++){
					int aa = 0;
					int bb = 0;
					// The last column is cut to what is left of w, and also to the right edge
					// sx+sw when it reaches there.
					if((i+1)*tileW >= w){
						aa = w - tileW*i;
						if((i+1)*tileW+x >= sx+sw){
							aa = sx+sw - x - tileW*i;
						}
					}
					else{
						aa = tileW;
					}
					if(aa >= w){
						aa = w;
					}
					if((m+1)*tileH >= h){
						bb = h - tileH*m;
						if((m+1)*tileH+y >= sy+sh){
							bb = sy+sh - y - tileH*m;
						}
					}
					else{
						bb = tileH;
					}
					if(bb >= h){
						bb = h;
					}
				
					// Skips only this empty piece; the remaining tiles are still drawn.
					if(aa <= 0 || bb <= 0){
						continue;
					}
					
					// The clip restricts the full-size region draw below to the piece's aa by bb,
					// while data[0],data[1] stay the source origin for every tile.
					setClip(g,tileW*i+x,tileH*m+y,aa,bb);
					ImageData imgd=Manage.getImage(data[4], g);
					if(data[5] == 5 || data[5] == 6){
						// The rotated draw takes the source size, so the screen-space aa and bb
						// are passed back swapped.
						drawImageOutClip(g,imgd, x+tileW*i, y+tileH*m, data[0], data[1], bb, aa, (byte)data[5] ,1,255);
					}else{
						drawImageOutClip(g,imgd, x+tileW*i, y+tileH*m, data[0], data[1], aa, bb, (byte)data[5] ,1,255);
					}
				}
			}
		}
	}
	
	public static void drawTile(MyGraphics g,ImageData img,int x,int y,int w,int h,int sx,int sy,int sw,int sh){
		drawTile(g, img, x, y, w, h, sx, sy, sw, sh, true);
	}
	
	public static void drawTile(MyGraphics g,ImageData img,int x,int y,int w,int h,int sx,int sy,int sw,int sh,boolean clip){
		if(g != null){
			img.getWidth();
			img.getHeight();
			
			int maxw = w/img.getWidth();
			int maxh = h/img.getHeight();
			int n,nn;
			
			if(w%img.getWidth() > 0){
				n = 1;
			}
			else{
				n = 0;
			}

			if(h%img.getHeight() > 0){
				nn = 1;
			}
			else{
				nn = 0;
			}
			for(int i=0;i<maxw+n;i++){
				for(int m=0;m<maxh+nn;m++){
                                        // Tiles that start beyond the right or bottom edge of the
                                        // sx,sy,sw,sh rectangle are skipped entirely.
                                        if(img.getWidth()*i + x > sx+sw || img.getHeight()*m + y > sy+sh)
                                        {
                                            continue;
                                        }
					int a = 0;
					int b = 0;
					
					if(img.getWidth()*(i+1) >= w){
						a = w - img.getWidth()*i;
						if(img.getWidth()*(i+1)+x >= sx+sw){
							a = sx+sw - x - img.getWidth()*i;
						}
					}
					else{
						a = img.getWidth();
					}
					
					// An image at least as wide as the area yields one column whose width is w
					// itself.
					if(img.getWidth() >= w){
						a = w;
					}

					
					if(img.getHeight()*(m+1) >= h){
						b = h - img.getHeight()*m;
						if(img.getHeight()*(m+1)+y >= sy+sh){
							b = sy+sh - y - img.getHeight()*m;
						}
					}
					else{
						b = img.getHeight();
					}
					
					if(img.getHeight() >= h){
						b = h;
					}
			
					if(a <= 0 || b <= 0){
						continue;
					}
					
					// With clip off, the pieces are drawn under whatever clip g already holds.
					if(clip)
					{
						setClip(g,img.getWidth()*i + x, img.getHeight()*m + y, a, b);
					}
					// Each piece is drawn from the image's own origin 0,0, with size a by b.
					drawImage(g, img, x+img.getWidth()*i, y+img.getHeight()*m, 0, 0, a, b);
				}
			}
		}
	}
	
	/**
	 * Unlike the four-argument version, this one has no minimum-size check and narrows the clip to
	 * the rectangle first.
	 */
	public static void fillRoundRect(MyGraphics g,int x,int y,int w,int h,int color){
		g.setColor(color);
		setClip(g, x, y, w, h);
		g.fillRect(x, y+1, w, h-2);
		g.fillRect(x+1, y, w-2, h);
	}
	
	public static void drawChar(MyGraphics g,char s,int x,int y,int color,int mode){
		// Mode 1 draws a copy in color 0 one pixel down and right as a shadow. Mode 2 draws eight
		// copies around the glyph as an outline. The glyph itself is then drawn on top in color.
		g.setColor(0);
		if(mode == 1){
		    g.drawChar(s, x+1, y+1, g.TOP|g.LEFT);
		}else if(mode == 2){

		    g.drawChar(s, x-1, y-1, g.TOP|g.LEFT);
		    g.drawChar(s, x+1, y+1, g.TOP|g.LEFT);
		    g.drawChar(s, x+1, y-1, g.TOP|g.LEFT);
		    g.drawChar(s, x-1, y+1, g.TOP|g.LEFT);
		    g.drawChar(s, x-1, y, g.TOP|g.LEFT);
		    g.drawChar(s, x+1, y, g.TOP|g.LEFT);
		    g.drawChar(s, x, y-1, g.TOP|g.LEFT);
		    g.drawChar(s, x, y+1, g.TOP|g.LEFT);
		}
		g.setColor(color);
		g.drawChar(s, x, y, g.TOP|g.LEFT);
	}
	
	public static void drawString(MyGraphics g, String s, int x, int y,int color,int mode){
		// Same shadow and outline scheme as drawChar; a null string draws nothing but still leaves
		// the color set to 0.
		g.setColor(0);
		if(s != null){
			if(mode == 1){
			    g.drawString(s, x+1, y+1, g.TOP|g.LEFT);
			}else if(mode == 2){

			    g.drawString(s, x-1, y-1, g.TOP|g.LEFT);
			    g.drawString(s, x+1, y+1, g.TOP|g.LEFT);
			    g.drawString(s, x+1, y-1, g.TOP|g.LEFT);
			    g.drawString(s, x-1, y+1, g.TOP|g.LEFT);
			    g.drawString(s, x-1, y, g.TOP|g.LEFT);
			    g.drawString(s, x+1, y, g.TOP|g.LEFT);
			    g.drawString(s, x, y-1, g.TOP|g.LEFT);
			    g.drawString(s, x, y+1, g.TOP|g.LEFT);
			}
			g.setColor(color);
			g.drawString(s, x, y, g.TOP|g.LEFT);
		}
	}
	
	public static void drawString(MyGraphics g, String s, int x, int y,int color){
		g.setColor(color);
		if(s != null){
			g.drawString(s, x, y, g.TOP|g.LEFT);
		}
	}
	
	public static void drawString(MyGraphics g, String s, int x, int y){
		if(s != null){
			g.drawString(s, x, y, g.TOP|g.LEFT);
		}
	}
	
	public static void drawImage(MyGraphics g, ImageData img, int x, int y,float degree){
		g.drawImage(img, x, y,degree);
	}
	
	/**
	 * UI图片，控件使用
	 * @param g
	 * @param id
	 * @param x
	 * @param y
	 * @param mode
	 */
	public static void drawImage(MyGraphics g, int id, int x, int y,int mode){
		short[] data=Manage.getOneUIData(id);
		if(data != null)
		{
			if(mode == UIPressed){
				// A non-negative entry is an image number drawn with this record's geometry. A
				// negative entry is passed through Pub.getAbs and drawn as a whole separate UI
				// record.
				if(data[7] >= 0){
					if(!drawUIChange)
					{
						drawOneImage(g, id, data[7], x, y, 0);
					}
					else{
						drawOneImage(g, id, data[7], x, y, true,0);
					}
				}
				else{
					drawImage(g,Pub.getAbs(data[7]),x,y);
				}
			}
			else if(mode == UIChoosed){
				if(data[8] >= 0){
					if(!drawUIChange)
					{
						drawOneImage(g, id, data[8], x, y, 0);
					}
					else{
						drawOneImage(g, id, data[8], x, y, true,0);
					}
				}
				else{
					drawImage(g,Pub.getAbs(data[8]),x,y);
				}
			}
			else{
				drawImage(g,id,x,y);
			}
		}
	}
	
	private static void drawOneImage(MyGraphics g,int id,int name,int x,int y,int alpha){
		drawOneImage(g, id, name, x, y, false,alpha);
	}
	
	private static void drawOneImage(MyGraphics g,int id,int name,int x,int y,boolean change,int alpha1){
		CommData[] datas;
		// Tables 10 and 13 hold the UI records; the first CommData element's data_shorts row id is
		// the record.
		if(GameControlCom.isHD)
		{
			datas=Manage.getCommData(10);
		}
		else{
			datas=Manage.getCommData(13);
		}
		if(datas != null)
		{
			CommData daOne=datas[0];
			short[] data=daOne.data_shorts[id];
			ImageData imgd=null;
			// A non-null Manage.changePic row for the image number replaces the image: its entry 0
			// is the image to load, and entries 1 and 2 are added to the source origin.
			if(Manage.changePic != null && Manage.changePic[name] != null){
				imgd=Manage.getChangeImage(Manage.changePic[name][0], g);
			}
			else{
				imgd=Manage.getImage(name, g);
			}
			
			if(imgd != null){
				// The record's entry 6 is the default alpha; any nonzero alpha1 overrides it, so
				// an argument of 0 means "use the record".
				int alpha=data[6];
				if(alpha1 != 0){
					alpha=alpha1;
				}
			
				// Quarter-turn region codes 4, 5, 6 and 7 swap the clip's width and height to
				// match the rotated footprint.
				if(data[5] == 5 || data[5] == 6
						|| data[5] == 7 || data[5] == 4)
				{
					setClip(g, x, y, data[3], data[2]);
				}else{
					setClip(g, x, y, data[2], data[3]);
				}

				if(Manage.changePic != null && Manage.changePic[name] != null){
					// A -1 width or height is replaced with changePic entries 3 and 4 by writing
					// into the record array itself, so the filled value persists for every later
					// use of this record.
					if(data[2] == -1)
					{
						data[2]=Manage.changePic[name][3];
					}
					if(data[3] == -1)
					{
						data[3]=Manage.changePic[name][4];
					}
					// Change mode leaves out the record's entries 0 and 1 and draws from the
					// changePic origin, or from 0,0 when there is no change row.
					if(change){
						drawImageOutClip(g,imgd, x, y, Manage.changePic[name][1], Manage.changePic[name][2], data[2], data[3], (byte)data[5] ,1,alpha);
					}else{
						drawImageOutClip(g,imgd, x, y, Manage.changePic[name][1]+data[0] , Manage.changePic[name][2]+data[1] , data[2], data[3], (byte)data[5] ,1,alpha);
					}
				}
				else{
					if(change){
						drawImageOutClip(g,imgd, x, y, 0 , 0 , data[2], data[3], (byte)data[5] ,1,alpha);
					}else{
						drawImageOutClip(g,imgd, x, y, data[0] , data[1] , data[2], data[3], (byte)data[5] ,1,alpha);
					}
				}
			}
		}
	}
	
	/**
	 * UI引用直接调整去UI图片
	 * @param g
	 * @param id
	 * @param x
	 * @param y
	 */
	public static void drawImage(MyGraphics g,int id,int x,int y){
		CommData[] datas;
		if(GameControlCom.isHD)
		{
			datas=Manage.getCommData(10);
		}
		else{
			datas=Manage.getCommData(13);
		}
		if(datas != null)
		{
			CommData daOne=datas[0];
			// Entry 4 of the record is the image number drawn, at the record's default alpha.
			drawOneImage(g,id,daOne.data_shorts[id][4],x,y,0);
		}
	}
	
	public static void drawImageAlpha(MyGraphics g,int id,int x,int y,int alpha){
		CommData[] datas;
		if(GameControlCom.isHD)
		{
			datas=Manage.getCommData(10);
		}
		else{
			datas=Manage.getCommData(13);
		}
		if(datas != null)
		{
			CommData daOne=datas[0];
			// An alpha of 0 falls back to the record's own alpha in drawOneImage.
			drawOneImage(g,id,daOne.data_shorts[id][4],x,y,alpha);
		}
	}
	
	public void drawRGBString(MyGraphics g,String s,int x,int y,int color,int alpha){
		g.drawRGBString(s, x, y, color, alpha);
	}
	
	
	/**
	 * 画砖块
	 * @param g
	 * @param ids
	 * @param x
	 * @param y
	 * @param w
	 * @param h
	 */
	public static void drawImage(MyGraphics g,short[] ids,int x,int y,int w,int h){
		// ids holds triples of record id, x offset and y offset. Its last three entries are a
		// record id whose width is added to the total, then the total width and height used for
		// centering.
		short[] data=null;
		if(GameControlCom.isHD)
		{
			data=Manage.getIndexData(ids[ids.length-3],10);
		}
		else{
			data=Manage.getIndexData(ids[ids.length-3],13);
		}
		int sw=ids[ids.length-2];
		int sh=ids[ids.length-1];
			sw+=data[2];
			// Centers the group in w by h: w=200, ids width 100, record width 20 gives
			// sw=(200-120)/2=40.
			sw=(w-sw)/2;
			sh=(h-sh)/2;
		for(int i=0;i<ids.length/3;i++){
			if(GameControlCom.isHD)
			{
				data=Manage.getIndexData(ids[i*3],10);
			}
			else{
				data=Manage.getIndexData(ids[i*3],13);
			}
			if(data != null){
				ImageData imgd=Manage.getImage(data[4], g);
		
				setClip(g,x+sw+ids[i*3+1],y+sh+ids[i*3+2],data[2],data[3]);
				// When the region code's bits from 12 up are nonzero, they are the rotation used
				// for drawImageOutClip. When bits 8 and up are all zero, the image is drawn
				// unrotated. Any other value draws nothing.
				if((data[5]>>12) > 0)
				{
					drawImageOutClip(g,imgd,x+sw+ids[i*3+1],y+sh+ids[i*3+2],data[0],data[1],data[2],data[3],(byte)(data[5]>>12),1,255);
				}
				else if((data[5]>>8)==0)
				{
					// Shifting by -data[0],-data[1] places the record's source rectangle at the
					// clip set just above.
					drawImage(g, imgd, x+sw-data[0]+ids[i*3+1], y+sh-data[1]+ids[i*3+2]);
				}
			}
		}
	}
	
	/**
	 * 画几张早成的图
	 * @param g
	 * @param ids
	 * @param x
	 * @param y
	 * @param w
	 * @param h
	 */
	public static void drawMuchImage(MyGraphics g,short[] ids,int x,int y,int w,int h){
		// ids[0] and ids[1] are the group's width and height and ids[2] the layout mode; from
		// index 3 on come triples of UI id, x offset and y offset.
		int max=(ids.length-3)/3;
		int mode=ids[2];//0-一个个画，1-居中
		if(mode == 1){
			// Mode 1 centers the group: w=100 and ids[0]=60 shift x right by 20.
			x+=(w-ids[0])/2;
			y+=(h-ids[1])/2;
		}
		for(int i=0;i<max;i++){
			drawImage(g, ids[i*3+3], ids[i*3+4]+x, ids[i*3+5]+y);
		}
	}
	
	/**
	 * 画几张早成的图
	 * @param g
	 * @param bid
	 * @param x
	 * @param y
	 * @param w
	 * @param h
	 */
	public static void drawMuchImage(MyGraphics g,int bid,int x,int y,int w,int h){
		// Tables 11 and 14 hold the image-group rows, indexed by bid.
		CommData[] data;
		if(GameControlCom.isHD)
		{
			data=Manage.getCommData(11);
		}
		else{
			data=Manage.getCommData(14);
		}
		CommData daOne=data[0];
		drawMuchImage(g,daOne.data_shorts[bid],x,y,w,h);
	}

	public static void drawImage(MyGraphics g, ImageData img, int x, int y,int alpha){
		// Only exactly 255 takes the plain opaque draw; any other alpha goes through drawRGBImage.
		if(alpha == 255)
		{
			g.drawImage(img, x, y, g.TOP|g.LEFT);
		}
		else
		{
			g.drawRGBImage(img, x, y,alpha);
		}
	}

	public static void drawImage(MyGraphics g, ImageData img, int x, int y){
		g.drawImage(img, x, y, g.TOP|g.LEFT);
	}

	public static void drawImage(MyGraphics g, ImageData img, int x, int y, int sx, int sy, int sw, int sh){
		g.drawImage(img, x, y, sx, sy, sw, sh);
	}
	
	/**
	 * 带旋转什么的给裁减的图片
	 * @param g
	 * @param img
	 * @param x
	 * @param y
	 * @param sx
	 * @param sy
	 * @param sw
	 * @param sh
	 */
	public static void drawImage(MyGraphics g,ImageData img, int x, int y, int sx, int sy, int sw, int sh,int alpha){
		if(alpha == 255)
		{
			g.drawImage(img, x, y, sx, sy, sw, sh);
		}
		else{
			g.drawRGBImage(img, x, y, sx, sy, sw, sh, alpha);
		}
	}
	
	/**
	 * 画旋转的图，是一张图的不同角度
	 * @param g
	 * @param image
	 * @param x
	 * @param y
	 * @param startX
	 * @param startY
	 * @param w
	 * @param h
	 * @param region
	 * @param same
	 */
	public static void drawImageOutClip(MyGraphics g,ImageData image,int x, int y, 
                                                             int startX,int startY,int w,int h,byte region,int same){
                drawImageOutClip(g,image,x, y, startX, startY, w, h, region, same, 255);
	}
	
	public static void drawImageOutClip(MyGraphics g,ImageData image,int x, int y, 
             int startX,int startY,int w,int h,byte region,int same,int alpha){
           // Null images, and images one pixel wide or high, draw nothing.
           if(image == null || image.getWidth() == 1 || image.getHeight() == 1){
        	   return ;
           }
		// Only Normal honours alpha; every other region goes through drawRegion, which takes no
		// alpha.
		if(region == Normal)
		{
			g.drawRGBImage(image, x, y, startX, startY, w, h,alpha);
		}else{

			g.drawRegion(image, startX, startY, w, h,region, x, y, g.TOP|g.LEFT,same);
		}
	}
	
	public static void drawRegion(MyGraphics g,ImageData image,int x, int y,
			int sx,int sy,int sw,int sh,byte region){
		// When GameControlCom.isNokia is 0, negative source coordinates are moved to 0, and the
		// source size is reduced by Pub.getAbs of the same coordinate before drawing.
		if(GameControlCom.isNokia == 0){
			if(image.getWidth() == 1 || image.getHeight() == 1){
				return ;
			}
			
			if(sy < 0){
				sh -= Pub.getAbs(sy);
				sy = 0;
			}
			if(sx < 0){
				sw -= Pub.getAbs(sx);
				sx = 0;
			}
			
			g.drawRegion(image, sx, sy, sw, sh, region, x, y, g.TOP|g.LEFT,0);
		}
		else
		{
			if(jo == null)
			{
				// The helper is created by class name through GameControlCom.getThisClass and
				// cached in jo.
				Object ob=GameControlCom.getThisClass("com.privozo.util.com.JDrawRegion_J2me");
				jo=(JDrawRegion_Other)ob;
			}
			jo.drawRegion(g, image, sx, sy, sw, sh, region, x, y, (byte) (g.TOP|g.LEFT));
		}
	}
	
	public static void drawRGBRegion(MyGraphics g,ImageData image,int x, int y,
			int sx,int sy,int sw,int sh,byte region,int alpha){
		if(GameControlCom.isNokia == 0){
			if(image == null || image.getWidth() == 1 || image.getHeight() == 1){
				return ;
			}
			
			if(sy < 0){
				sh -= Pub.getAbs(sy);
				sy = 0;
			}
			if(sx < 0){
				sw -= Pub.getAbs(sx);
				sx = 0;
			}
			// Opaque 255 uses drawRegion; other values use the alpha-aware drawRGBRegion.
			if(alpha == 255){
				g.drawRegion(image, sx, sy, sw, sh, region, x, y, g.TOP|g.LEFT,0);
			}
			else{
				g.drawRGBRegion(image, sx, sy, sw, sh, region, x, y, g.TOP|g.LEFT,alpha);
			}
		}
		else
		{
			// The jo path ignores alpha and does not trim negative source coordinates.
			if(image.getWidth() == 1 || image.getHeight() == 1){
				return ;
			}
			if(jo == null)
			{
				Object ob=GameControlCom.getThisClass("com.privozo.util.com.JDrawRegion_J2me");
				jo=(JDrawRegion_Other)ob;
			}
			jo.drawRegion(g, image, sx, sy, sw, sh, region, x, y, (byte) (g.TOP|g.LEFT));
		}
	}
	
	public static void drawBK(MyGraphics g,int x,int y,int w,int h){
		if(jDraw_o != null)
		{
			jDraw_o.drawBK(g, x, y, w, h);
		}
	}
	
	public static void drawBlood(MyGraphics g,int id,int x,int y,int cur,int max){
		
	}
	
	public static void drawDialogBg(MyGraphics g,int x,int y,int w,int h){
		
	}
	
	/**
	 * Sets the ordinary clip to the whole window; setAllScreenClip sets the screen clip instead.
	 */
	public static void setFullScreen(MyGraphics g){
		g.setClip(0, 0, Windows.width, Windows.height);
	}
	
	public static void  fillArc(MyGraphics g,int x,int y,int width,int height,int startAngle,int arcAngle,int color){
		g.fillArc(x, y, width, height, startAngle, arcAngle, color);
	}
	
	public static void fillArc(MyGraphics g, int x, int y, int r, int color){
		g.fillArc(x, y, r, r, 0, 360, color);
	}
	
	public static void drawNumbers(MyGraphics g,boolean isTrue,String num,int imgId,int left, int top,int x,int y,int w,int h,boolean isLeft){//高度一样
		ImageData src=Manage.getImage(Manage.getOneUIData(imgId)[4], g);
		if(g == null || src == null){return;}
		int ww = 0;//宽度
		// The strip holds ten equal digit cells, so a strip wider than tall has cells of width/10.
		// Otherwise ww stays 0.
		if(src.getWidth() > src.getHeight()){
			ww = src.getWidth()/10;
		}
		int i = top+(h-src.getHeight())/2;
		boolean horizon = true;//横向
		// A strip taller than 50 pixels is read as a vertical stack, and each digit is offset by h
		// instead of ww.
		if(src.getHeight() > 50){
			horizon = false;
		}
		int lx = 0;
		int length = num.length();
		
		if(!isLeft){//右对齐
			// Digits step by ww-1, overlapping one pixel, so right alignment starts at w minus
			// that total: w=100, ww=12, three digits gives lx=67.
			lx = w - (ww-1)*length;
		}
		
		for(int k=0;k<length;k++){
			int l = left + lx + (ww-1)*k;
			if(isTrue){
				setClip(g,l,i,ww,h,x,y,w,h);
			}else{
				g.setClip(l,i,ww,h);
			}
			int drawX = 0;
			int drawY = 0;
			if(horizon){
				// The image is shifted so that the wanted cell lands in the clip; ASCII '0' is 48,
				// so digit 4 with ww=12 draws at l-48.
				drawX = l - (num.charAt(k)-48)*ww;
				drawY = i;
			}else{
				drawX = l;
				drawY = i - (num.charAt(k)-48)*h;
			}
			// A failed draw prints "!" and moves on to the next digit.
			try {
				g.drawImage(src,drawX,drawY,g.TOP|g.LEFT);
			} catch (Exception e) {
				System.out.println("!");
			}
		}
	}
	
	public static void drawNumbers(MyGraphics g,boolean isTrue,int num,int imgId,int left, int top,int w,int h,int sx,int sy,int sw,int sh,boolean isLeft,int alpha){//高度一样
		short[] data=Manage.getOneUIData(imgId);
		ImageData src;
		// A changePic row is used as the layout table with index 1, so its entries 1 to 4 give
		// source x, source y, width and height; otherwise the UI record is used with index 0.
		if(Manage.changePic != null && Manage.changePic[data[4]] != null){
			src=Manage.getChangeImage(Manage.changePic[data[4]][0], g);
			drawNumbers(g,isTrue,num,src,left, top,w,h,sx,sy,sw,sh,Manage.changePic[data[4]],alpha,1);
		}
		else{
			src=Manage.getImage(data[4], g);
			drawNumbers(g,isTrue,num,src,left, top,w,h,sx,sy,sw,sh,data,alpha,0);
		}
	}
	
	public static void drawNumbers(MyGraphics g,int num,int imgId,int left, int top){//高度一样
		short[] data=Manage.getOneUIData(imgId);
		// Defaults: left-aligned, checked against the full window, opaque, and sized from the
		// record's width and height.
		drawNumbers(g,true,num,imgId,left,top,data[2],data[3],0,0,Windows.width,Windows.height,true,255);
	}

	public static void drawNumbers(MyGraphics g,int num,ImageData img,int left, int top){//高度一样
		drawNumbers(g,true,num,img,left,top,img.getWidth(),img.getHeight(),0,0,Windows.width,Windows.height,true,255);
	}
	
	public static void drawNumbers(MyGraphics g,int num,int imgId,int left, int top,int alpha){//高度一样
		short[] data=Manage.getOneUIData(imgId);
		drawNumbers(g,true,num,imgId,left,top,data[2],data[3],0,0,Windows.width,Windows.height,true,alpha);
	}

	public static void drawNumbers(MyGraphics g,int num,ImageData img,int left, int top,int alpha){//高度一样
		drawNumbers(g,true,num,img,left,top,img.getWidth(),img.getHeight(),0,0,Windows.width,Windows.height,true,alpha);
	}
	
	/**
	 * 画图片组成的数字
	 * @param g
	 * @param isTrue 是否检查所有裁剪区域
	 * @param num 被绘制的数字
	 * @param src 数字的源图片
	 * @param left 绝对位置x
	 * @param top 绝对位置y
	 * @param w 可以绘制的宽度
	 * @param h 可以绘制的高度
	 * @param sx 外围的clipx
	 * @param sy 外围的clipy
	 * @param sw 外围的clipw
	 * @param sh 外围的cliph
	 * @param uidata 图片id描述表
	 * @param index 改变图的指定下标
	 */
	private static void drawNumbers(MyGraphics g,boolean isTrue,int num,ImageData src,int left, int top,int w,int h,int sx,int sy,int sw,int sh,short[] uidata,int alpha,int index){//高度一样
		if(g == null || src == null){return;}
		int ww = 0;//宽度
		// Cell width is a tenth of the table's width entry, and the digits are centered vertically
		// in h.
		ww = uidata[index+2]/10;
		int i = top+(h-uidata[index+3])/2;
		boolean horizon = true;//横向
	
		int lx = 0;
		int length = getLength(num);//包的数的数量
		int data1 = 1;//为了计算平方
		int data2 = num;
		int k = 0,l = 0;
		// data1 becomes 10^(length-1) so that the leading digit is num/data1. For 305: data1=100
		// gives digit 3 with rest 5, then data1=10 gives 0, then data1=1 gives 5.
		for(k=0;k<length-1;k++){
			data1*=10;
		}
		int data3 = data2/data1;//用于取数的值，去数位中的每一位
		data2 = data2%data1;
		for(k=0;k<length;k++){
			// At a scale other than 100, the step grows with it: scale 150 and ww=12 give steps of
			// 17.
			if(g.getScale() != 100){
				l = left + lx + (g.getScale()*ww/100-1)*k;
			}else{
				l = left + lx + (ww-1)*k;
			}
			if(isTrue){
				setClip(g,l,i,ww,h,sx,sy,sw,sh);
			}else{
				g.setClip(l,i,ww,h);
			}
			if(horizon){
			    // The source x is the table's origin plus digit times ww, which picks that digit's
			    // cell.
			    g.drawRGBImage(src, l, i,uidata[index+0]+data3*ww, uidata[index+1], ww, uidata[index+3], alpha);
			}
			// Once data1 reaches 1, the leftover remainder is the last digit and the rest is
			// zeroed.
			if(data1<10){
				data3 = data2/1;
				data2 = data2%1;
			}else{
				data1 = data1/10;
				data3 = data2/data1;
				data2 = data2%data1;
			}
		}
	}
	
	/**
	 * 画图片组成的数字
	 * @param g
	 * @param isTrue 是否检查所有裁剪区域
	 * @param num 被绘制的数字
	 * @param src 数字的源图片
	 * @param left 绝对位置x
	 * @param top 绝对位置y
	 * @param w 可以绘制的宽度
	 * @param h 可以绘制的高度
	 * @param sx 外围的clipx
	 * @param sy 外围的clipy
	 * @param sw 外围的clipw
	 * @param sh 外围的cliph
	 * @param isLeft 左对齐否
	 * @param alpha 透明度
	 */
	public static void drawNumbers(MyGraphics g,boolean isTrue,int num,ImageData src,int left, int top,int w,int h,int sx,int sy,int sw,int sh,boolean isLeft,int alpha){//高度一样
		if(g == null || src == null){return;}
		int ww = 0;//宽度
		// Same strip rule as the string version; here the source is read from x 0 upward and
		// always laid out horizontally.
		if(src.getWidth() > src.getHeight()){
			ww = src.getWidth()/10;
		}
		int i = top+(h-src.getHeight())/2;
		boolean horizon = true;//横向
	
		int lx = 0;
		int length = getLength(num);//包的数的数量
		if(!isLeft){//右对齐
			lx = w - (ww-1)*length;
		}
		
		int data1 = 1;//为了计算平方
		int data2 = num;
		int k = 0,l = 0;
		for(k=0;k<length-1;k++){
			data1*=10;
		}
		int data3 = data2/data1;//用于取数的值，去数位中的每一位
		data2 = data2%data1;
		for(k=0;k<length;k++){
			l = left + lx + (ww-1)*k;
			if(isTrue){
				setClip(g,l,i,ww,h,sx,sy,sw,sh);
			}else{
				g.setClip(l,i,ww,h);
			}
			if(horizon){
			    // Cell digit*ww of the strip is copied at full strip height to l,i.
			    g.drawRGBImage(src, l, i,data3*ww, 0, ww, src.getHeight(), alpha);
			}
			if(data1<10){
				data3 = data2/1;
				data2 = data2%1;
			}else{
				data1 = data1/10;
				data3 = data2/data1;
				data2 = data2%data1;
			}
		}
	}
	
	/**
	 * Counts decimal digits by raising y through powers of ten until num is below it: 0 and 9 give
	 * 1, 10 gives 2, 305 gives 3, and any negative number gives 1.
	 */
	public static int getLength(int num){//利用10的平方来计算
		int x = 1;
		int y = 1;
		while(true){
			y*=10;
			if(num < y){
				break;
			}
			x++;
		}
		
		return x;
	}
	
	/**
	 * 画弧，以圆心
	 * @param centerx
	 * @param centery
	 * @param w
	 * @param h
	 * @param startO
	 * @param endO
	 */
	public static void drawArcWithCenter(MyGraphics g, int centerx, int centery, int w, int h, int startO, int endO){
		// Turns the center point into the top-left corner of the bounding box that drawArc
		// expects.
		g.drawArc(centerx - w/2, centery - h/2, w, h, startO, endO);
	}
	
	public static void drawBK(MyGraphics g,int x,int y,int width,int height,int[] datax,int[] datay,int[] dataw
			,int[] datah,int[] datacol){
		// Passes the parallel position, size and color arrays unchanged to the delegate, if one is
		// set.
		if(jDraw_o != null)
		{
			jDraw_o.drawBK(g,x, y, width, height, datax, datay, dataw, datah, datacol);
		}
	}
}
