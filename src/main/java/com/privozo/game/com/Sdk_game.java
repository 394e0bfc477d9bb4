/*
 * Bridges the game to the hosting Android activity for ads, exit and start screens, analytics
 * events, store links and restoring purchased currency. Most calls go to static members of
 * MyActivity and the AdunionIns ad singleton. The banner and full-screen ads are only shown when
 * the display is at least 800 pixels wide, and MyActivity.rec records whether a banner is up.
 * curAdd holds the last id passed to handAddAdv so that autoRemoveAdv knows whether to close the
 * banner. Any path that opens an ad or an outside page sets MyActivity.jump first.
 */
package com.privozo.game.com;

import android.os.Message;
import android.util.DisplayMetrics;

import com.privozo.data.Manage;
import com.privozo.game.Game;
import com.privozo.game.Windows;
import com.privozo.ui.myswing.Cartoon;
import com.privozo.ui.myswing.UIMenu;
import com.privozo.util.JFile;
import com.ralrorix.starwar.google.AdunionIns;
import com.ralrorix.starwar.google.MyActivity;

import java.util.HashMap;
import java.util.Vector;

public class Sdk_game extends InsertSDK{
	
		/**
		 * Read and cleared only by addAdv, so the "gamestart" full-screen ad appears on the first
		 * call for this instance and never again.
		 */
		public boolean first=true;
		
		@Override
		public void init(Object obj) {
			
		}

		@Override
		public void upScores() {
			
		}

		@Override
		public void showExit() {
			UIMenu uimenu=new UIMenu(43);
			uimenu.init(Manage.getIndexString(37));
			uimenu.point[0][7]=30010;
			// The exit ad is requested only when addModeCom accepts the menu, so a refused menu
			// shows no ad.
			if(Windows.getWindow().frame.ui.addModeCom(uimenu))
			{
				MyActivity.jump=true;
				AdunionIns.GetInstance(MyActivity.instance).ShowAds("gameexit");		
			}
		}

		@Override
		public void setEventString(String name, String[] content) {
			 // Posts message what=2 to the activity handler carrying a Vector that holds the event
			 // name alone or the name followed by a parameter map.
			 Message msg=new Message();
	         msg.what=2;
	         Vector v=new Vector();
	         if(content!=null)
	         {
	        	 HashMap<String, String> parameter = new HashMap<String, String>();
	        	 
	        	 // content is read as pairs with the value at each odd index; a length of 5 runs
	        	 // twice, reading indices 1 and 3, and index 4 is never read.
	        	 for(int i=0;i<content.length/2;i++)
	        	 {
	        		 parameter.put(name, content[i*2+1]);
	        	 }
	        	 v.addElement(name);	     
	        	 v.addElement(parameter);
	         }else{
	        	 v.addElement(name);	
	         }
	         msg.obj=v;
	         MyActivity.instance.myHandler.sendMessage(msg);
		}

		@Override
		public void setWindows(Windows win) {
			
		}

		@Override
		public void initHall() {
			
		}

		@Override
		public void addAdv() {
			System.out.println("===============addAdv====================");
			DisplayMetrics dm = new DisplayMetrics();
			MyActivity.instance.getWindowManager().getDefaultDisplay().getMetrics(dm);
			if(first)
			{
				first=false;
				MyActivity.jump=true;
				System.out.println("add full screen ");
				AdunionIns.GetInstance(MyActivity.instance).ShowAds("gamestart");		
			}
			// The banner is checked separately from the one-time full-screen ad, so a wide screen
			// gets both on the first call.
			if(dm.widthPixels>=800)
			{
				MyActivity.rec=true;
				MyActivity.instance.addAdView();
			}
		}

		public int curAdd=0;
		
		@Override
		public void handAddAdv(int id) {
			System.out.println("handAddAdv --- "+id);
			
			// Stored before the width check, so autoRemoveAdv still sees the id on narrow screens,
			// where it does nothing anyway.
			curAdd=id;
			
			DisplayMetrics dm = new DisplayMetrics();
			MyActivity.instance.getWindowManager().getDefaultDisplay().getMetrics(dm);
			if(dm.widthPixels>=800)
			{
				// Id 3 swaps the banner for the "gamepause" full-screen ad and leaves rec
				// unchanged.
				if(id==3)
				{
					MyActivity.jump=true;
					AdunionIns.GetInstance(MyActivity.instance).ShowAds("gamepause");	
				}else{
					MyActivity.rec=true;
					MyActivity.instance.addAdView();
				}
			}
			
		}

		@Override
		public boolean hadShowAdv() {
			return MyActivity.rec;
		}

		@Override
		public void autoRemoveAdv() {
			DisplayMetrics dm = new DisplayMetrics();
			MyActivity.instance.getWindowManager().getDefaultDisplay().getMetrics(dm);
			// Only a banner requested with id 1 is removed here; handRemoveAdv closes it whatever
			// the id.
			if((dm.widthPixels>=800)&&curAdd==1)
			{
				MyActivity.instance.closeAdView();
				MyActivity.rec=false;
			}
		}

		@Override
		public void startGame() {
			
			// While activation[1] is below 2 the Cartoon component plays; otherwise a modal menu
			// is shown instead.
			if(GameControlCom.activation[1]<2)
			{
				Cartoon car=new Cartoon();
				car.init();
				Windows.getWindow().frame.ui.addCom(car);
				}
			else
			{
				UIMenu uimenu=new UIMenu(16);
				uimenu.init(Manage.getIndexString(65));
				uimenu.point[0][7]=117;
				Windows.getWindow().frame.ui.addModeCom(uimenu);
				}		
		}

		@Override
		public void handRemoveAdv(int id) {
			MyActivity.instance.closeAdView();
			MyActivity.rec=false;
		}

		@Override
		public void showWallAdv() {
			MyActivity.myact.onLaunchInsterstitialClick();
		}

		@Override
		public void delWallAdv() {
			
		}

		@Override
		public void moreGame() {
			System.out.println("moreGame");
			MyActivity.jump=true;
			GameControlCom.gameControl.jumpInternet("http://list.example/android?language=en&tag=games");
		}

		@Override
		public void openSetStar() {
			MyActivity.jump=true;
			// Builds the store listing address from this app's package name.
			String url="https://play.google.com/store/apps/details?id="+MyActivity.instance.getPackageName();
			GameControlCom.gameControl.jumpInternet(url);
		}

		@Override
		public void backToMenu() {
			
		}

		@Override
		public void addOldCoins() {
			// Each byte is a purchase count multiplied by a fixed amount: entries 0–3 add 2000,
			// 6000, 14000 or 30000 to dat_int[4], and entries 4–7 add 5, 15, 38 or 78 to
			// dat_int[9]; addCoins[1]=2 adds 12000. Counts are not cleared here, so clearOldCoins
			// must follow or a second call credits again.
			if(MyActivity.addCoins[0]>0)
			{
				Game.gameData.dat_int[4]+=MyActivity.addCoins[0]*2000;	
			}
			if(MyActivity.addCoins[1]>0)
			{
				Game.gameData.dat_int[4]+=MyActivity.addCoins[1]*6000;	
			}
			if(MyActivity.addCoins[2]>0)
			{
				Game.gameData.dat_int[4]+=MyActivity.addCoins[2]*14000;	
			}
			if(MyActivity.addCoins[3]>0)
			{
				Game.gameData.dat_int[4]+=MyActivity.addCoins[3]*30000;	
			}
			if(MyActivity.addCoins[4]>0)
			{
				Game.gameData.dat_int[9]+=MyActivity.addCoins[4]*5;	
			}
			if(MyActivity.addCoins[5]>0)
			{
				Game.gameData.dat_int[9]+=MyActivity.addCoins[5]*15;	
			}
			if(MyActivity.addCoins[6]>0)
			{
				Game.gameData.dat_int[9]+=MyActivity.addCoins[6]*38;	
			}
			if(MyActivity.addCoins[7]>0)
			{
				Game.gameData.dat_int[9]+=MyActivity.addCoins[7]*78;	
			}	
			
			// Entries 8–15 repeat the same rates; indices up to 15 are read, matching the 16
			// entries that clearOldCoins allocates.
			if(MyActivity.addCoins.length>8)
			{
				if(MyActivity.addCoins[8]>0)
				{
					Game.gameData.dat_int[4]+=MyActivity.addCoins[8]*2000;	
				}
				if(MyActivity.addCoins[9]>0)
				{
					Game.gameData.dat_int[4]+=MyActivity.addCoins[9]*6000;	
				}
				if(MyActivity.addCoins[10]>0)
				{
					Game.gameData.dat_int[4]+=MyActivity.addCoins[10]*14000;	
				}
				if(MyActivity.addCoins[11]>0)
				{
					Game.gameData.dat_int[4]+=MyActivity.addCoins[11]*30000;	
				}
				if(MyActivity.addCoins[12]>0)
				{
					Game.gameData.dat_int[9]+=MyActivity.addCoins[12]*5;	
				}
				if(MyActivity.addCoins[13]>0)
				{
					Game.gameData.dat_int[9]+=MyActivity.addCoins[13]*15;	
				}
				if(MyActivity.addCoins[14]>0)
				{
					Game.gameData.dat_int[9]+=MyActivity.addCoins[14]*38;	
				}
				if(MyActivity.addCoins[15]>0)
				{
					Game.gameData.dat_int[9]+=MyActivity.addCoins[15]*78;	
				}	
			}
		}

		@Override
		public void clearOldCoins() {
			// Resets all counts to zero and saves the empty array under the game id plus "adc".
			MyActivity.addCoins=new byte[16];
			JFile.add_RMSStore(GameControlCom.gameId+"adc", MyActivity.addCoins);
		}

		@Override
		public String getCountry() {
			return null;
		}

	}
