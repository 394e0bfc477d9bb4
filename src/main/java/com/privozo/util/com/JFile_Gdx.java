/*
 * Gives the game its files and images on libGDX. It resolves resource paths, loads images as
 * pixmaps or textures, reads raw bytes and streams, writes and reads save files by name, and lets
 * callers draw into an image's frame buffer. Each resource lookup applies JFile.changeDir and the
 * ph prefix and strips a leading slash. If that internal file is absent, it retries with
 * JFile.changeCommonDir. Deferred textures go through static state: loadImage(String, MyGraphics)
 * records placeholders in addRes, addAllRes queues them in amg, and repeated addOver calls move
 * finished textures into Manage.img and drawVector.
 */
package com.privozo.util.com;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.privozo.data.ImageData;
import com.privozo.data.ImageData_Gdx;
import com.privozo.data.Manage;
import com.privozo.game.Windows_Gdx;
import com.privozo.game.com.GameControlCom;
import com.privozo.util.ByteArrayFileHandle;
import com.privozo.util.JFile;
import com.privozo.util.MyGraphics;

import java.io.DataInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

public class JFile_Gdx implements JFileCom{
	/**
	 * Prefix joined to every resource path. When it equals "res", save files go through a plain
	 * FileHandle instead of local storage.
	 */
	public static String ph="";
	
	public static final Object resNull=new byte[0];
	public static final Object setNull=new byte[1];

	
/**加载带透明值的单调颜色图片资源
 * @param rgb 颜色值 0x00000000
 * @param alpha 透明值 0x00 - 0xff
 * @return 返回{@link ImageData}
 */
@Override
public ImageData loadRGBImage(int rgb,int alpha){
	return loadRGBImages( rgb, alpha);
}

public ImageData loadRGBImages(int rgb,int alpha){
	ImageData_Gdx image=new ImageData_Gdx();
	Pixmap p=new Pixmap(64, 64, Pixmap.Format.RGBA8888);
	// Channels are divided by 256, so 0xff gives about 0.996 rather than 1. The pixmap is a fixed
	// 64 by 64 square.
	float a=(float)alpha/256f;
	float r=(float)((rgb&0xff0000)>>16)/256f;
	float g=(float)((rgb&0xff00)>>8)/256f;
	float b=(float)(rgb&0xff)/256f;
	
	p.setColor(r, g, b, a);
	
	p.fill();
	image.setImage(p);
	return image;
}
	
/**加载图片资源
 * @param s 路径 "/map/16.JPG"
 * @return 返回{@link ImageData}
 */
@Override
public ImageData loadImage(String s){
	return loadImages( s);

}


public ImageData loadImages(String a){
	ImageData_Gdx image=new ImageData_Gdx();
	String pathbk=a;
	// Tries changeDir first. If that internal file is absent, it uses changeCommonDir on the
	// untouched path.
	a=JFile.changeDir(a);
	a=ph+a;
	if(a.charAt(0)=='/'){
		a=a.substring(1);
	}
	

	
	try {
		FileHandle fh=Gdx.files.internal(a);
		if(!fh.exists()){
			a=pathbk;
			a=JFile.changeCommonDir(a);
			a=ph+a;
			if(a.charAt(0)=='/'){
				a=a.substring(1);
			}
			fh=Gdx.files.internal(a);
		}
		
		// With onlyTextrue the file becomes a texture directly. Otherwise its bytes, sized by the
		// stream's available(), are decoded into a pixmap.
		if(ImageData_Gdx.onlyTextrue){
			image.setTexture(new Texture(fh));
		}else{
		InputStream in=fh.read();
		
			byte[] bytes=new byte[in.available()];
			
			
			DataInputStream dis = new DataInputStream(in);
			dis.readFully(bytes);
			
			FileHandle handle=new ByteArrayFileHandle(bytes);
			
			Pixmap pixmap=new Pixmap(handle);
			image.setImage(pixmap);
			in.close();
			
			dis.close();

		}
		
	} catch (Exception e) {
		// Any failure, including a fallback file that is also missing, yields null rather than an
		// empty image.
		image=null;
	}
	return image;
}


@Override
public ImageData createImage(int w,int h,int color){
	return createImages( w, h, color);
}
public ImageData createImages(int w,int h,int color){
	ImageData_Gdx image=new ImageData_Gdx();
	
	Pixmap p=new Pixmap(w, h, Pixmap.Format.RGBA8888);
	// Unlike loadRGBImages, alpha comes from the colour's top byte. The unsigned shift keeps
	// 0xff000000 from turning negative.
	float a=(color>>>24)/256f;
	float r=(float)((color&0xff0000)>>16)/256f;
	float g=(float)((color&0xff00)>>8)/256f;
	float b=(float)(color&0xff)/256f;
	
	p.setColor(r, g, b, a);
	
	p.fill();
	image.setImage(p);
	return image;
}

@Override
public ImageData createImage(byte[] b){
	return createImages( b);
}
public ImageData createImages(byte[] b){
	ImageData_Gdx image=new ImageData_Gdx();
	try {
	FileHandle handle=new ByteArrayFileHandle(b);
	Pixmap pixmap=new Pixmap(handle);
	image.setImage(pixmap);
	} catch (Exception e) {
		System.out.println("createImage=   "+b.length+"   "+e.getMessage());
	}
	return image;
}

/**加载文件流
 * @param s 路径 "/map/16.JPG"
 * @return 返回{@link DataInputStream}
 */
@Override
public DataInputStream loadFileForStream(String s){
	String pathbk=s;
	s=JFile.changeDir(s);
	
	DataInputStream in = null;
	try {
		FileHandle fh=null;
		s=ph+s;
		if(s.charAt(0)=='/'){
			s=s.substring(1);
		}
			fh=Gdx.files.internal(s);
			if(!fh.exists()){
				s=pathbk;
				s=JFile.changeCommonDir(s);
				s=ph+s;
				if(s.charAt(0)=='/'){
					s=s.substring(1);
				}
				fh=Gdx.files.internal(s);
			}
			
		
		InputStream istream=fh.read();
		
		in = new DataInputStream(istream);
		
	} catch (Exception e) {
		
	}
	// Null when neither path can be opened. Otherwise the caller owns the stream and must close
	// it.
	return in;
}


public static FileHandle getOneFileHandle(String s){
	String pathbk=s;
	s=JFile.changeDir(s);
	
	FileHandle fh;
	try {
		s=ph+s;
		if(s.charAt(0)=='/'){
			s=s.substring(1);
		}
	
		fh=Gdx.files.internal(s);
		
		if(!fh.exists()){
			s=pathbk;
			s=JFile.changeCommonDir(s);
			s=ph+s;
			if(s.charAt(0)=='/'){
				s=s.substring(1);
			}
			fh=Gdx.files.internal(s);
		}
	} catch (Exception e) {
		// Null only when building the path throws. A file missing from both places is still
		// returned as a handle.
		fh=null;
	}

	return fh;
}

private FileHandle getFileHandle(String a){

	return Gdx.files.internal(a);
}


/**加载文件
 * @param s 路径 "/map/16.JPG"
 * @return 返回文件内容
 */
@Override
public byte[] loadFile(String s){
	return loadFiles( s);

}

public byte[] loadFiles(String a){
	String pathbk=a;
	a=JFile.changeDir(a);
	byte[] b=null;
	InputStream in=null;
		try {
			String phs=ph;
			phs=phs+a;
			if(phs.charAt(0)=='/'){
				phs=phs.substring(1);

			}
			FileHandle fh=getFileHandle(phs);
			if(!fh.exists()){
				a=pathbk;
				a=JFile.changeCommonDir(a);
				phs=ph+a;
				if(phs.charAt(0)=='/'){
					phs=phs.substring(1);
				}
				fh=getFileHandle(phs);
			}
			// Any failure leaves b null. The finally block closes the stream even after a read
			// error.
			in=fh.read();
			b=new byte[in.available()];
			DataInputStream dis = new DataInputStream(in);
			dis.readFully(b);
			
			in.close();
			dis.close();
		} catch (Exception e) {
		}finally{
			if(in!=null){
				try {
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			in=null;
		}
	
	return b;
}



/** 添加数据到rms文件
 * @param name 此数据所属的用户名
 * @param val 用户rms文件
 */
@Override
public void add_RMSStore(String name,byte[] val){
	add_RMSStores( name, val);

}

public void add_RMSStores(String name,byte[] val){


	if(ph.equals("res")){
		try {
		    // append is false, so each save replaces the whole file. Errors are printed and the
		    // data is not written.
		    FileHandle file = new FileHandle("ralrorix/"+name+".sav");
		    file.writeBytes(val, false);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}else{

		try {
			OutputStream out = Gdx.files.local("ralrorix/"+name+".sav").write(false);

			out.write(val);
			out.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}


/** 得到数据到用户rms文件
 * @param name 此数据所属的用户名
 * @return 返回 用户rms文件
 */
@Override
public byte[] get_RMSStoreBytes(String name){
	return get_RMSStoreBytes_s( name);
}

public byte[] get_RMSStoreBytes_s(String name){
	byte[] res=null;
	byte[] b=null;
	try{

		if(ph.equals("res")){
			FileHandle file = null;
			try {
			    file = new FileHandle("ralrorix/"+name+".sav");
			
			} catch (Exception e) {
				e.printStackTrace();
			}
			System.out.println(file+"    "+file.exists());
			// A missing save returns null before any read.
			if(file ==null || !file.exists()){
				return res;
			}
			b=file.readBytes();
			
		}else{

			FileHandle file = null;
			try {
				file = Gdx.files.local("ralrorix/"+name+".sav");
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			System.out.println(file+"    "+file.exists());
			if(file ==null || !file.exists()){
				return res;
			}
			
			InputStream in=file.read();
			
			 b=new byte[in.available()];
				
				
				DataInputStream dis = new DataInputStream(in);
				dis.readFully(b);
	
		}

	}catch (Exception e) {
		e.printStackTrace();
	}
	if(b!=null){
		res=b;
	}
	return res;
}




/** 删除 用户rms文件数据
 * @param name 此数据所属的用户名
 */
@Override
public void delete_RMSStore(String name){
	
}


@Override
public int getProgress(){
	// Returns 0 until addAllRes sets start. It then truncates the loader's fraction to a percent,
	// so 0.456 gives 45. A finished load is capped at 99.
	return (start ?(amg.getProgress()==1f?99:(int)(amg.getProgress()*100f)):0);

}
/**
 * Static, so every instance queues and fetches deferred textures in the same manager.
 */
public  static AssetManager amg=new AssetManager();
public boolean start=false;

@Override
public MyGraphics getImageMyGraphics(ImageData img){
	return getImageMyGraphics_s( img);

}
/**
 * Created on first use and reused for every image drawn through getImageMyGraphics_s.
 */
public SpriteBatch spriteBatch;
/** The image being drawn into, and the frame's batch that waits meanwhile. */
private FrameBuffer target;
private SpriteBatch paused;
/**
 * Only one image can be open at a time. A second call before buffDrawOver replaces target and
 * paused.
 */
public MyGraphics getImageMyGraphics_s(ImageData img){
	// Drawing goes into the image's frame buffer through one batch, projected so that the image's
	// top row is its texture's first row, as in a loaded image. The frame's batch is ended first and
	// begun again by buffDrawOver, so it keeps its own shader, projection and blending.
	paused=Windows_Gdx.spriteBatch.isDrawing()?Windows_Gdx.spriteBatch:Windows_Gdx.uispriteBatch.isDrawing()?Windows_Gdx.uispriteBatch:null;
	if(paused!=null){
		paused.end();
	}
	if(spriteBatch==null){
		spriteBatch=new SpriteBatch();
	}
	MyGraphics_Gdx _g=new MyGraphics_Gdx();
	spriteBatch.getProjectionMatrix().setToOrtho(0, img.getWidth(), img.getHeight(), 0, 0, 1);
	_g.setSpriteBatch(spriteBatch);
	_g.setSize(img.getWidth(), img.getHeight());
	target=((ImageData_Gdx)img).getFrameBuffer();
	target.begin();
	spriteBatch.begin();
	
	return _g;
}

/** 使缓冲的图像绘制完成
 * @param g MyGraphics
 */
@Override
public void buffDrawOver(MyGraphics g){
	
	MyGraphics_Gdx _g=(MyGraphics_Gdx)g;
	// The image batch must flush before the frame buffer is unbound. Only after that may the
	// frame's batch resume.
	_g.spriteBatch.end();
	target.end();
	if(paused!=null){
		paused.begin();
	}
}
public void loadNotInGraphicsImages(String a){
	if(amg==null){
		amg=new AssetManager();
	}
	TextureLoader.TextureParameter textureParameter=new TextureLoader.TextureParameter();
	// Low image quality halves the bytes per pixel by loading as RGBA4444.
	if(GameControlCom.imagelow){
		textureParameter.format=Pixmap.Format.RGBA4444;
	}else{
		textureParameter.format=Pixmap.Format.RGBA8888;
	}

	amg.load(a, Texture.class,textureParameter);
}
public static final int loadRGBImage=1;
public static Vector addRes=new Vector();

public static void loadImageTexture(String a,ImageData_Gdx image){
	String pathbk=a;
	a=JFile.changeDir(a);
	a=ph+a;
	if(a.charAt(0)=='/'){
		a=a.substring(1);
	}
	

	
	try {

		FileHandle fh=Gdx.files.internal(a);
		if(!fh.exists()){
			a=pathbk;
			a=JFile.changeCommonDir(a);
			a=ph+a;
			if(a.charAt(0)=='/'){
				a=a.substring(1);
			}
			fh=Gdx.files.internal(a);
		}
		// Loads synchronously. Failures are swallowed, leaving the image without a texture.
		image.setTexture(new Texture(fh));
	} catch (Exception e) {
		
	}
}

/**加载图片资源
 * @param s 路径 "/map/16.JPG"
 * @param g 画笔
 * @return 返回{@link ImageData}
 */
@Override
public ImageData loadImage(String s, MyGraphics g) {
	// With onlyTextrue and no graphics, the image is only registered in addRes, once per resolved
	// path, and null is returned. Its texture arrives later through addAllRes and addOver.
	boolean useSelfDraw=ImageData_Gdx.onlyTextrue&&g==null;
	if(useSelfDraw){
		try {
			boolean tp=false;
			String pathbk=s;
			s=JFile.changeDir(s);
			FileHandle fh=null;
			s=ph+s;
			if(s.charAt(0)=='/'){
				s=s.substring(1);
			}
			
				fh=Gdx.files.internal(s);
				
				if(!fh.exists()){
					s=pathbk;
					s=JFile.changeCommonDir(s);
					s=ph+s;
					if(s.charAt(0)=='/'){
						s=s.substring(1);
					}
					fh=Gdx.files.internal(s);
				}
				
				
				if(fh.exists()){
					for(int i=0;i<addRes.size();i++){
						ImageData_Gdx ii=(ImageData_Gdx)addRes.elementAt(i);
						if(ii.dir.equals(s)){
							tp=true;
							break;
						}
					}

					if(!tp){
						
						ImageData_Gdx image=new ImageData_Gdx();
						image.dir=s;
						addRes.addElement(image);
					}
				}else{
					// A file missing at both paths falls back to the immediate loader.
					useSelfDraw=false;
				}
		} catch (Exception e) {
			useSelfDraw=false;
		}
	}
	if(useSelfDraw){
		return null;
	}else{
		return loadImage(s);
	}
	
}
/**
 * Adds an image whose dir is already set to the pending list that addAllRes queues.
 */
public static void loadDirImage(ImageData_Gdx im){
	addRes.addElement(im);
}

/**
 * Images whose textures addOver has assigned.
 */
public static Vector drawVector=new Vector();

@Override
public boolean addOver(){

	// Returns true only when addRes and drawVector are both empty. start is cleared whenever
	// nothing is pending.
	boolean v=false;

		if(addRes.size()==0){
			start=false;
			if(drawVector.size()==0){
				v=true;
				return v;
			}
		}
		
	
		for(int i=0;i<addRes.size();i++){
			ImageData_Gdx ima=(ImageData_Gdx)addRes.elementAt(i);
			if(amg.isLoaded(ima.dir)){
				
					addRes.removeElementAt(i);
			
				Texture txt = amg.get(ima.dir, Texture.class);

				ima.setTexture(txt);

				// The number between the last slash and ".png" (or "c.png") is the id, offset by
				// folder: ui adds 0, man 600, map 2000, menu 4000. For example, "res/map/16.png"
				// gives id 16, stored at Manage.img[2016].
				int z1=ima.dir.lastIndexOf("/");
				int z3=ima.dir.indexOf(".png");
				
				if(ima.dir.indexOf("c.png")!=-1){
					z3=ima.dir.indexOf("c.png");
				}

				int id=Integer.parseInt(ima.dir.substring(z1+1,z3));
				
				if(ima.dir.indexOf("/ui/")!=-1){	

					Manage.img[id]=ima;

				}else if(ima.dir.indexOf("/man/")!=-1){
					Manage.img[id+600]=ima;
				}else if(ima.dir.indexOf("/map/")!=-1){
					Manage.img[id+2000]=ima;
				}else if(ima.dir.indexOf("/menu/")!=-1){
					Manage.img[id+4000]=ima;
				}
				// Steps back because removeElementAt shifted the next entry into slot i.
				i--;
				drawVector.addElement(ima);
			}
		}
	

	return v;
}



@Override
public void addAllRes(){
	// Only queues every pending path. Finished textures are collected in addOver.
	start=true;
		for(int i=0;i<addRes.size();i++){
			ImageData_Gdx ima=(ImageData_Gdx)addRes.elementAt(i);
		
			loadNotInGraphicsImages(ima.dir);

		}


}

@Override
public void initAll(){

}

}
