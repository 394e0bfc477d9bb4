/*
 * Keeps a paged scroll offset. pointerDragged sets a clamped drag delta mtx. pointerReleased
 * commits it into mx and starts an automatic move in autom. Repeated hasInertia calls play that
 * move out in equal steps.
 */
package com.privozo.util;

import com.privozo.game.Windows;

//有惯性的滑动
public class TouchTrack {

	public static final byte Left_Right=0;//左右
	public static final byte Up_Down=1;//上下
	public int mx=0;
	public int startx=-1;
	public int mtx=0;
	public int width;
	public int autom=0;
	public int sautom=0;
	public int autot=4;
	public int type=0;
	public int length=0;
	public void init(int type,int start,int width,int len){
		this.type=type;
		this.width=width;
		length=len;
	}
	
	public boolean hasInertia(){
		if(autom>0){
			// Each step is sautom/autot. With autot 4 and autom 480, each call moves mx by 120,
			// and the fifth call returns false. A remainder smaller than a step is applied at
			// once.
			if(autom<sautom/autot){
				mx-=autom;
				autom=0;
			}else{
				autom-=(sautom/autot);
				mx-=(sautom/autot);
			}
		}else if(autom<0){
			if(Pub.getAbs(autom)<sautom/autot){
				mx-=autom;
				autom=0;
			}else{
				autom+=(sautom/autot);
				mx+=(sautom/autot);
			}
		}else{
			return false;
		}
		return true;
	}
	
	//滑到下页
	public void pageDown(){
		int w=length;
		if(mx-Windows.width>=-w){
			autom=Windows.width;
			sautom=Pub.getAbs(autom);
		}
	}
	
	public void pageUp(){
		if(mx!=0){
			autom=-Windows.width;
			sautom=Pub.getAbs(autom);
		}
	}
	
	public int getOff(){
		return mx+mtx;
	}
	
	public boolean pointerPressed(int x,int y){
		
		return autom!=0;
	}
	public boolean pointerReleased(int x,int y){
		if(autom==0){
			
			startx=-1;
			mx+=mtx;
			if(mx==0){
				mtx=0;
			}else{
				int lx=Pub.getAbs(mtx);
				// Past half a page the move completes the page; otherwise it undoes the drag. With
				// width 480, mtx -300 gives autom 180, so mx ends 480 lower; mtx -100 gives autom
				// -100, which returns to the start.
				if(lx > Windows.width/2){
					if(mtx<0){
						autom=Windows.width-lx;
					}else{
						autom=-(Windows.width-lx);
					}
				}else{
					
					if(mtx<0){
						autom=-lx;
					}else{
						autom=lx;
					}
				}
				sautom=Pub.getAbs(autom);
				mtx=0;
				
				
				}
		}
		return true;
	}
	public boolean pointerDragged(int x,int y){
		if(autom==0){
			if(startx==-1){
				startx=x;
			}else{
				
				mtx=x-startx;
				if(mx+mtx>0){
					
					mtx=-mx;
				}
				int w=length;
				if(mx+mtx<-w+Windows.width/2){
					mtx=-w-mx+Windows.width/2;
				}
				}
			}
		
		return true;
	}

	
	
}
