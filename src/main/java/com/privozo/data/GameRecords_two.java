/*
 * Saves and loads one game record stored under the key "kg" + gameId + "x11". saveRecord writes
 * the map id, the game data, the control figure and both event lists as byte chunks, joins them
 * and zips the result. readRecord(Game) unzips the stored bytes and passes them to
 * readRecord(byte[], Game). That method rebuilds the Game, restores the control figure, its skills
 * and the events, then loads a map chosen by the saved round state. curLoadWave is shared state
 * that records the round number loaded.
 */
package com.privozo.data;

import com.privozo.data.com.GameRecords_Other;
import com.privozo.game.Game;
import com.privozo.game.MyGame;
import com.privozo.game.Windows;
import com.privozo.game.com.GameControlCom;
import com.privozo.util.JFile;
import com.privozo.util.Pub;

import java.util.Vector;

public class GameRecords_two extends GameRecords_Other {

	public void saveRecord(Game game) {
		// The order of the elements is the order readRecord(byte[], Game) parses them in.
		Vector data = new Vector();// 保存所得到的数据，最后保存时放在一起
		// 载入地图名
		data.addElement(Pub.getShorts(Game.map.id));
		// 载入自己数据
		data.addElement(GameRecords.setCommData(Game.gameData));
		// 载入主角数据
		data.addElement(GameRecords.setOneFigure(Game.control));
		// With no events loaded the two event lists are written empty.
		if(Manage.myEvents != null){
			// Each event list is written as a count short followed by one short per entry.
			data.addElement(Pub.getShorts(Manage.myEvents[0].length));
			for(int m=0;m<Manage.myEvents[0].length;m++){
				data.addElement(Pub.getShorts(Manage.myEvents[0][m]));
			}
			data.addElement(Pub.getShorts(Manage.myEvents[1].length));
			for(int m=0;m<Manage.myEvents[1].length;m++){
				data.addElement(Pub.getShorts(Manage.myEvents[1][m]));
			}
		}else{
			// With no events loaded, both lists are written as a count of 0.
			data.addElement(Pub.getShorts(0));
			data.addElement(Pub.getShorts(0));
		}
		byte[] temps = null;// 得到实际存入存储器的数据
		for (int i = 0; i < data.size(); i++) {
			byte[] t = (byte[]) data.elementAt(i);
			temps = GameRecords.addByte(temps, t);
		}
		// The joined bytes are zipped before storing, so readers must unzip them.
		byte[] t = JFile.toZip(temps);
		System.out.println("保存关卡="+Game.gameData.dat_byte[MyGame.byte_Cur_Rounds]);
		JFile.add_RMSStore("kg"+GameControlCom.gameId+"x11", t);
	}

	public static byte[] readRecord(){
		// Returns the stored bytes still zipped.
		byte[] t = JFile.get_RMSStoreBytes("kg"+GameControlCom.gameId+"x11");
		return t;
	}
	
	public static void renewSkill() {
		MyGame.setMonsterAllSkill(Game.control, true);
	}

	/**
	 * Round number taken from a loaded record when the map is chosen from table 141.
	 */
	public static int curLoadWave = -1;
	public Game readRecord(byte[] data,Game game) {
		// With no game supplied, iptv first tries to create com.iptv.IptvGame through getThisClass
		// and falls back to a new Game. init runs only on a newly created game.
		if (game == null) {
			if (GameControlCom.iptvType == 1) {
				Object obj = GameControlCom.getThisClass("com.iptv.IptvGame");
				if (obj != null) {
					game = (Game) obj;
					game.lastFrame = Windows.getWindow().frame;
				} else {
					game = new Game();
				}
			} else {
				game = new Game();
			}
			game.init();
		}
		// Current data is cleared before parsing so the loaded state replaces it.
		Game.clearAllData();
		game.initGameData();
		int index = 0;
		// 地图class
		int mapId = Pub.bytesToShort(data, index);
		index += 2;

		// 数据
		Game.gameData = GameRecords.getCommData(data, index);
		if(GameControlCom.iptvType == 1){
			// On iptv, the loaded round is capped at 28.
			if(Game.gameData.dat_byte[MyGame.byte_Cur_Rounds] >= 28){
				Game.gameData.dat_byte[MyGame.byte_Cur_Rounds] = 28;
			}
		}
		System.out.println("读取关卡="+Game.gameData.dat_byte[MyGame.byte_Cur_Rounds]);
		index = GameRecords.oneFigure;
		// 玩家数据
		Figure fig = GameRecords.getOneFigure(data, index, false);
		// The visibility read from the record is put back after init, so the saved value is the
		// one that remains.
		byte visible = Pub.getByteData(fig.data_byte, Figure.byte_visible);
		fig.init();
		Pub.setByteData(fig.data_byte, Figure.byte_visible, visible);
		Game.control = fig;
		renewSkill();

		index = GameRecords.oneFigure;
		Manage.myEvents = new short[2][1];
		short num = Pub.bytesToShort(data, index);
		index += 2;
		Manage.myEvents[0] = new short[num];
		for(int m=0;m<num;m++){
			Manage.myEvents[0][m] = Pub.bytesToShort(data, index);
			index += 2;
		}
		num = Pub.bytesToShort(data, index);
		index += 2;
		Manage.myEvents[1] = new short[num];
		for(int m=0;m<num;m++){
			Manage.myEvents[1][m] = Pub.bytesToShort(data, index);
			index += 2;
		}
		// Round state 2 reloads the saved map id and resets the state to 0. Otherwise the map
		// comes from table 141, row round-1, column 0; for example, round 3 reads datas[2][0].
		// When qid is 2, the round is forced to testRound and the state is reset to 0.
		if(Game.gameData.dat_byte[MyGame.byte_Round_state] == 2){
			Game.initMapForReadRecord(mapId,null);
			Game.gameData.dat_byte[MyGame.byte_Round_state] = 0;
		}else{
			//初始化地图 - 回到当前波的地图
			CommData cmd = Manage.getCommDataForOneExcel(141);
			short[][] datas = cmd.data_shorts;
			int nextMap = 0;
			if(GameControlCom.qid == 2){
				Game.gameData.dat_byte[MyGame.byte_Cur_Rounds] = (byte) MyGame.testRound;
			}
			curLoadWave = Game.gameData.dat_byte[MyGame.byte_Cur_Rounds];
			nextMap = datas[Game.gameData.dat_byte[MyGame.byte_Cur_Rounds]-1][0];
			game.initMap(nextMap);
			if(GameControlCom.qid == 2){
				Game.gameData.dat_byte[MyGame.byte_Round_state] = 0;
			}
		}
		return game;
	}

	public Game readRecord(Game game) {
		byte[] t = JFile.get_RMSStoreBytes("kg"+GameControlCom.gameId+"x11");
		// Returns null when nothing is stored under the key.
		if (t == null) {
			return null;
		} else {
			byte[] data = JFile.unZip(t);
			Game game1 = readRecord(data,game);
			return game1;
		}
	}

	public boolean jumpMySave(int id) {
		// Only id 11 returns false; every other id returns true.
		if(id == 11){
			return false;
		}else{
			return true;
		}
	}
}
