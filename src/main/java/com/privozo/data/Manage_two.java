/*
 * Loads extra data tables into Manage.gameData and calls Manage.initChangePic for several ids,
 * then offers a lookup of the last wave. Sheets of game.fat fill slots from MapScripte (140) and
 * those of wp.fat from weapon (150), so the constants 141 to 145 line up with later game.fat
 * sheets.
 */
package com.privozo.data;

import com.privozo.data.com.Manage_Other;
import com.privozo.game.com.GameControlCom;
import com.privozo.util.JFile;

import java.util.Vector;

public class Manage_two extends Manage_Other {

	public static final short MapScripte = 		140;
	public static final short WaveData = 		141;
	public static final short CreatData = 		142;
	public static final short SoldierUpLevelCoin =	143;
	public static final short Reward = 				144;//奖励
	public static final short difficulty = 			145;//游戏难度
	public static final short weapon = 				 150;//武器文件

	@Override
	public void initOther() {

		Vector v = JFile.readMultiFileData("/game.fat");
		if (v != null) {
			for (int i = 0; i < v.size(); i++) {
				// Sheet i lands at slot 140+i, so more than 10 sheets would reach the weapon
				// slots.
				Manage.gameData[i + MapScripte] = JFile.getThisSheetValue((byte[]) v.elementAt(i));
			}
		}
		v = JFile.readMultiFileData("/wp.fat");
		if (v != null) {
			for (int i = 0; i < v.size(); i++) {
				Manage.gameData[i + weapon] = JFile.getThisSheetValue((byte[]) v.elementAt(i));
			}
		}
		
		Manage.initChangePic(0, 4000);
		
		if (GameControlCom.qid == 10 || GameControlCom.qid == 7) {
			Manage.initChangePic(1, 4000);
		}
		
		if(GameControlCom.isHD){
			// Both branches register ids 0 to 14 with 600; the non-HD path registers 0 to 12.
			if(GameControlCom.isEng){
				//英文有15张图可以改。
				for(int i=0;i<15;i++){
					Manage.initChangePic(i, 600);
				}
			}else{
				for(int i=0;i<15;i++){
					Manage.initChangePic(i, 600);
				}
			}
		}else{
			for(int i=0;i<13;i++){
				Manage.initChangePic(i, 600);
			}
		}
		
		Manage.initChangePic(100, 600);
		
		if(GameControlCom.isHD){
			for(int i=0;i<3;i++){
				Manage.initChangePic(i, 2000);
			}
		}
	}
	
	
	/**
	 * 返回游戏最大波数
	 */
	public static int getGameMaxWave(){
		CommData commData = Manage.getCommDataForOneExcel(MapScripte);
		short[][] shortData = commData.data_shorts;
		// Column 0 of the last row, which is the maximum only when rows are ordered by wave.
		return shortData[shortData.length - 1][0];
	}

}
