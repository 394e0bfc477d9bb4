/*
 * Turns UI command ids into game actions: opening menus and dialogs, spending coins or crystals on
 * skills, buildings, weapons, revives, time and box rolls, and passing purchases to the buy
 * component. doDefineOrder first lets the parent class handle the id, then runs a long if/else
 * chain on it, and many branches act differently per GameControlCom.qid. All branches read and
 * write the static arrays in Game.gameData and the GameControlCom fields, and most check a balance
 * before deducting. A shortfall goes back into doDefineOrder with 1033 for coins or 1043 for
 * crystals, which can lead on to 1023 or 1044 to start a purchase. A box roll is shown by openBox
 * and getBoxGetIndex, and command 1032 later applies the chosen reward.
 */
package com.privozo.ui;

import com.privozo.data.CommData;
import com.privozo.data.Figure;
import com.privozo.data.Manage;
import com.privozo.data.Skill;
import com.privozo.game.Frame;
import com.privozo.game.Game;
import com.privozo.game.MyGame;
import com.privozo.game.Windows;
import com.privozo.game.com.GameControlCom;
import com.privozo.sdk.BuySomething;
import com.privozo.ui.myswing.ChooseMap;
import com.privozo.ui.myswing.GoodBox;
import com.privozo.ui.myswing.UIMenu;
import com.privozo.ui.myswing.UpList;
import com.privozo.ui.myswing.Zone;
import com.privozo.ui.text.TextArea;
import com.privozo.util.Pub;

public class DealGame extends DealUI {
	public DealGame() {
	}

	public BuySomething buy = null;

	/**
	 * id picks the branch. coms is the component that raised the command and may be null when
	 * another branch forwards the call, so only branches that never read it (such as 1033 and
	 * 1043) may be reached with null. 1011, 1013, 1014, 1020 and 1055 read its selection, and 1017
	 * and 1026 cast it to UIMenu.
	 */
	@Override
	public void doDefineOrder(int id, Component coms) {
		// The parent handles its own ids first, and no branch here returns before this call.
		super.doDefineOrder(id, coms);
		if (id == 1001) {
			Frame frame = Windows.getWindow().frame;
			Frame.playSound(109);
			com.privozo.ui.myswing.UIMenu uimenu = new com.privozo.ui.myswing.UIMenu(10);
			uimenu.init();
			ui.addCom(uimenu);
			// Only qid 5 also calls the sdk's handAddAdv(3) when menu 10 opens.
			if (GameControlCom.qid == 5) {
                GameControlCom.sdk.handAddAdv(3);
			}
		}
		else if (id == 1002) {
			com.privozo.ui.myswing.UIMenu uimenu = new com.privozo.ui.myswing.UIMenu(20);
			uimenu.init();
			ui.addCom(uimenu);
		}
		else if (id == 1003) {
			// Unlike 1001 and 1002, this closes the current view first, so menu 11 takes its place
			// instead of stacking on top of it.
			ui.close();
			com.privozo.ui.myswing.UIMenu uimenu = new com.privozo.ui.myswing.UIMenu(11);
			uimenu.init();
			ui.addCom(uimenu);

		}
		else if (id == 1004) {
			ui.close();
			com.privozo.ui.myswing.UIMenu uimenu = new com.privozo.ui.myswing.UIMenu(21);
			uimenu.init();
			ui.addCom(uimenu);
		}
		else if (id == 1005) {
			com.privozo.ui.myswing.UIMenu uimenu = new com.privozo.ui.myswing.UIMenu(13);
			uimenu.init();
			ui.addCom(uimenu);
		}
		else if (id == 1007) {
			ui.close();
			com.privozo.ui.myswing.UIMenu uimenu = new com.privozo.ui.myswing.UIMenu(16);
			// This built-in prompt is the fallback, used only when logoData has an entry for the
			// current qid, whose dat_string[4] then replaces it.
			String hint = "是否退出游戏?";
			if (Manage.logoData != null
					&& GameControlCom.qid < Manage.logoData.length) {
				hint = Manage.logoData[GameControlCom.qid].dat_string[4];
			}
			uimenu.init(hint);
			// Confirming this dialog runs branch 1008 below.
			uimenu.leftCommand = 1008;
			ui.addCom(uimenu);
		}
		else if (id == 1008) {
			// Closes every view, stops all sounds and removes sound 2 before calling transition 4.
			ui.closeAll();
			Frame frame = Windows.getWindow().frame;
			Frame.closeSoundAll();
			Frame frame1 = Windows.getWindow().frame;
			Frame.removeSound(2);
			GameControlCom.trans.setShow(4, (byte) 1, null);
		}
		else if (id == 1009) {
			com.privozo.ui.myswing.UIMenu uimenu = new com.privozo.ui.myswing.UIMenu(18);
			uimenu.init();
			ui.addCom(uimenu);

		}
		else if (id == 1010) {
			com.privozo.ui.myswing.UIMenu uimenu = new com.privozo.ui.myswing.UIMenu(17);
			uimenu.init();
			ui.addCom(uimenu);
		}
		else if (id == 1011) {
			// Skill upgrade. -1 means no row is selected, and nothing is charged.
			int index = coms.getSelectedIndex();
			if (index == -1) {
				return;
			}
			// In the list with id 24 the first four rows can't be upgraded, so a row is shifted
			// down by four: row 6 becomes skill index 2.
			if (coms.id == 24) {
				if (index < 4) {
					openHint(Manage.getIndexString(39));
					return;
				}
				index = index - 4;
			}
			int ids = MyGame.getGamePassiveSkillTypeId(index);
			Manage.getSkillDataRowByStateId(ids);
			// The stored value keeps the level in its last four digits: 20003 gives level 3, so
			// the row for level 4 is looked up.
			int level = Game.gameData.dat_short[index + 10]
					% 10000;// 当前技能的级别
			int nextlevel = level + 1;
			// A missing next-level row, or a row whose type column (2) belongs to another skill,
			// means the skill is already at its top level, so hint 19 is shown.
			CommData cmd = Manage.getSkillDataOneRow(nextlevel, ids);
			if (cmd == null) {
				openHint(Manage.getIndexString(19));
				return;
			}
			if (cmd.dat_short[2] != ids) {
				openHint(Manage.getIndexString(19));
				return;
			}
			int needCoin = MyGame.getSkillIndexCoin(index);
			int now=Pub.getShortData(Game.control.data_short,
					Figure.short_level);
            int nowlevel = now+1;
			int need = cmd.dat_short[4];
			System.out
			.println(Pub.getShortData(Game.control.data_short,
					Figure.short_level)
					+ "   " + nowlevel + "  " + need);
			// The stored player level plus one must reach the last two digits of column 4: need
			// 215 asks for 15, so a stored level of 13 (nowlevel 14) is refused with hint 70.
			if (nowlevel % 10000 < need % 100) {// 去掉强化等级
				openHint(Manage.getIndexString(70));
			}
			else {
				// qid 7, 12 and 11 pay in coins and fall back to 1033. The rest pay in crystals
				// and fall back to 1043.
				if (GameControlCom.qid == 7||GameControlCom.qid ==12||GameControlCom.qid ==11) {
					if (Game.gameData.dat_int[MyGame.int_coins]
							% 100000000 >= needCoin) {
						upSkill(index);
						Game.gameData.dat_int[MyGame.int_coins] -= needCoin;
						Frame frame = Windows.getWindow().frame;
						Frame.playSound(101);
					}
					else {
						doDefineOrder(1033, coms);
					}
				}
				else {
					if (Game.gameData.dat_int[MyGame.int_crystal] % MyGame.cz >= needCoin) {
						upSkill(index);
						Game.gameData.dat_int[MyGame.int_crystal] -= needCoin;
						Frame frame = Windows.getWindow().frame;
						Frame.playSound(101);
					}
					else {
						doDefineOrder(1043, coms);
					}
				}
			}
		}
		else if (id == 1012) {
		}
		else if (id == 1013) {
			// 方向转换英雄选择
			GameControlCom.trans.setShow(5,
					(byte) 1, new int[] { coms.getSelectedIndex() });
		}
		else if (id == 1014) {
			// 方向转换游戏
			GameControlCom.trans.setShow(6,
					(byte) 1, new int[] { coms.getSelectedIndex() });
		}

		else if (id == 1017) {
			// 技能更新
			((UIMenu) coms).renewSkill();
		}
		else if (id == 1018) {
			// From round 8 on, the round is handed to command 30023 instead of starting the next
			// wave.
			if (Game.gameData.dat_byte[MyGame.byte_Cur_Rounds] >= 8) {
				ui.deal.doDefineOrder(30023, null);
			}
			else {
				ui.close();
				MyGame.nextWave();
			}
		}
		else if (id == 1019) {

		}
		else if (id == 1020) {
			// Building or captain upgrade. Row 4 is capped by the current round before the level
			// check.
			int index = coms.getSelectedIndex();
			if (index == -1) {
				return;
			}
			Figure f = (Figure) coms.getSelectedObject();
			if (index == 4) {
				// qid 4 blocks when the level has reached round + 1: in round 2, level 3 is
				// refused and the hint names 3.
				if (GameControlCom.qid == 4) {// 可达封顶等级
					int levelall = Pub.getShortData(
							Game.control.data_short, Figure.short_level);
					if (levelall >= Game.gameData.dat_byte[MyGame.byte_Cur_Rounds] + 1) {
						openHint(Manage.getIndexString(62)
								+ (Game.gameData.dat_byte[MyGame.byte_Cur_Rounds] + 1)
								+ Manage.getIndexString(63));
						return;
					}
				}
				else {
					// 限制建筑等级(包括舰长等级)
					int levelall = Pub.getShortData(
							Game.control.data_short, Figure.short_level);
					// qid 5, 2 and 3 have no cap.
					if (GameControlCom.qid == 5 || GameControlCom.qid == 2||GameControlCom.qid == 3) {
						// nothing
					}
					else if (GameControlCom.qid == 7||GameControlCom.qid ==12||GameControlCom.qid ==11) {
						// Blocks when level + 1 >= round + 2: in round 3, level 4 is refused and
						// the hint names 5.
						if (levelall + 1 >= Game.gameData.dat_byte[MyGame.byte_Cur_Rounds] + 2) {
							openHint(Manage.getIndexString(62)
									+ (levelall + 1) + Manage.getIndexString(63));
							return;
						}
					}
					else {
						// Other qids block when level + 1 >= round + 4: in round 2, level 5 gives
						// 6 >= 6, so it is refused.
						if (levelall + 1 >= Game.gameData.dat_byte[MyGame.byte_Cur_Rounds] + 4) {
							if(GameControlCom.qid ==7||GameControlCom.qid ==12||GameControlCom.qid ==11){
								openHint(Manage.getIndexString(62)
										+ (levelall) + Manage.getIndexString(63));
								return;
								
							}
							openHint(Manage.getIndexString(62)
									+ (Game.gameData.dat_byte[MyGame.byte_Cur_Rounds] + 4) + Manage
									.getIndexString(63));
							return;
						}
					}
				}
			}
			// 0 means the upgrade may go ahead.
			int state = MyGame.isUpLevel(f, index);// 不能升级时：1 已经升到最高等级，2 钱不够
			if (state == 0) {
				// The window's frame is cast to Game to reach its gamecom, which performs the
				// upgrade.
				Game frame = (Game) Windows.getWindow().frame;
				((MyGame) frame.gamecom).upOneLevel(coms.getSelectedIndex(), f);
			}
			else if (state == 2) {
				// These qids always go to the coin prompt. Elsewhere, row 4 goes to the crystal
				// prompt and other rows go to the coin prompt.
				if (GameControlCom.qid == 4 || GameControlCom.qid == 7||GameControlCom.qid ==12||GameControlCom.qid ==11) {
					ui.deal.doDefineOrder(1033, null);
				}
				else {
					// 先不升级建筑，进入买金币
					if (index == 4) {
						ui.deal.doDefineOrder(1043, null);
					}
					else {
						// 买金币
						ui.deal.doDefineOrder(1033, null);
					}
				}
			}
			else if (state == 1) {
				// Top level reached. qid 5 shows hint 42, and the others show hint 19.
				if (GameControlCom.qid == 5) {
					openHint(Manage.getIndexString(42));
				}
				else {
					openHint(Manage.getIndexString(19));
				}
			}
		}
		else if (id == 1021) {

		}
		else if (id == 1022) {
			// 购买复活
			if (GameControlCom.qid == 2) {
				// Revive. qid 2 buys it directly as product 1.
				GameControlCom.buy.buyIt(1);
			}
			else {
				// 获取复活需要的钱
				short getmonet50[] = Manage.getCommDataForOneExcel(
						144).data_shorts[Game.gameData.dat_byte[MyGame.byte_Cur_Rounds]];
				// The revive price is column 3 of the table 144 row for the current round.
				int needCrystal = getmonet50[3];

				if (GameControlCom.qid == 4 || GameControlCom.qid == 7||GameControlCom.qid ==12||GameControlCom.qid ==11) {
					if (Game.gameData.dat_int[MyGame.int_coins] % MyGame.cz >= needCrystal) {
						ui.close();
						Game.gameData.dat_int[MyGame.int_coins] -= needCrystal;
						// After paying, byte_addHp_State is set to 2, the tower becomes invincible
						// and bit 4 of the hp alert is cleared.
						Game.gameData.dat_byte[MyGame.byte_addHp_State] = 2;
						// 让战舰处于无敌状态
						Pub.setByteData(MyGame.myTower.data_byte,
								Figure.byte_invincible, (byte) 1);
						Pub.setBooleanData(MyGame.hpAlert.data_byte,
								4, false);
					}
					else {
						doDefineOrder(1043, coms);
					}
				}
				else {
					// money2宝石
					if (Game.gameData.dat_int[MyGame.int_crystal] % MyGame.cz >= needCrystal) {
						ui.close();
						Game.gameData.dat_int[MyGame.int_crystal] -= needCrystal;
						Game.gameData.dat_byte[MyGame.byte_addHp_State] = 2;
						// 让战舰处于无敌状态
						Pub.setByteData(MyGame.myTower.data_byte,
								Figure.byte_invincible, (byte) 1);
						Pub.setBooleanData(MyGame.hpAlert.data_byte,
								4, false);
					}
					else {
						doDefineOrder(1043, coms);

					}
				}
			}

		}
		else if (id == 1023) {
			ui.close();
			// Purchase entry point. The product or menu depends on qid: menu 20, or product 100, 1
			// or 0, or readyBuy(0).
			if (GameControlCom.qid == 5 || GameControlCom.qid == 8 || GameControlCom.qid == 9) {
				UIMenu uimenu = new com.privozo.ui.myswing.UIMenu(20);
				uimenu.init();
				ui.addCom(uimenu);
			}
			else if (GameControlCom.qid == 4) {
				if (GameControlCom.buy != null) {
					GameControlCom.buy.buyIt(100);
				}
			}
			else if (GameControlCom.qid == 10) {
				if (GameControlCom.buy != null) {
					GameControlCom.buy.buyIt(1);
				}
			}
			else if (GameControlCom.qid == 7||GameControlCom.qid ==12||GameControlCom.qid ==11) {
				GameControlCom.buy.readyBuy(0);
			}
			else {
				if (GameControlCom.buy != null) {
					GameControlCom.buy.buyIt(0);
				}
			}

		}
		else if (id == 1024) {
			// 下一关
			ui.closeAll();
			// Stops the game loop before running transition 6 with argument 11.
			Game.loop = false;
			GameControlCom.trans.setShow(6,
					(byte) 1, new int[] { 11, });

		}
		else if (id == 1025) {
			ui.close();
			UIMenu uc = new UIMenu(28);
			uc.init();
			ui.addCom(uc);

		}
		else if (id == 1026) {
			((UIMenu) coms).renewPlayerLevel();
		}
		else if (id == 1027) {
			// End of stage. Some qids stop at a set stage while activation[0] is below 2 and show
			// dialog 27 instead of going on.
			if (GameControlCom.qid == 3 || GameControlCom.qid == 2) {
				int level=3;
				if (Game.gameData.dat_byte[2] ==level &&GameControlCom.activation[0]<2) {
					UIMenu uc = new UIMenu(27);
					uc.init(Manage.getIndexString(76));
					// The dialog's two buttons lead to command 1053 (product 10) and command
					// 30011.
					uc.point[0][7] = 1053;
					uc.point[1][7] = 30011;
					ui.addCom(uc);
					return;
				}
			}
			if (GameControlCom.qid == 12) {
				int level=9;
				if (Game.gameData.dat_byte[2] ==level &&GameControlCom.activation[0]<2) {
					UIMenu uc = new UIMenu(27);
					uc.init(TextArea.colorSign+"\u0012"+"越来越多的怪物涌了过来,我们的士兵正面临巨大的威胁,开启全部关卡,拯救K星的全部战士,只需人民币\"4元\",别再犹豫了.");

					uc.point[0][7] = 1064;
					uc.point[1][7] = 30011;
					ui.addCom(uc);
					return;
				}
			}
			if (GameControlCom.qid == 2) {
				int level=3;
				// For qid 2, dat_int[8] is added into dat_int[4] before the map chooser opens.
				Game.gameData.dat_int[4] += Game.gameData.dat_int[8];

				if (Game.gameData.dat_byte[2] ==level&&GameControlCom.activation[0]<2) {
					ChooseMap cm = new ChooseMap();
					cm.init();
					ui.addCom(cm);
				}
				else {
					// activation[2] moves forward only when it equals the stage just finished, so
					// replaying an earlier stage doesn't unlock more. It is then saved.
					if (GameControlCom.activation[2] == Game.gameData.dat_byte[2]) {
						GameControlCom.activation[2]++;
					}
					MyGame.save();
					ChooseMap cm = new ChooseMap();
					cm.init();
					ui.addCom(cm);
				}
			}
			else {
				if (GameControlCom.qid == 11) {
					int level = 9;
					if (Game.gameData.dat_byte[2] == level
							&& GameControlCom.activation[0] < 2) {
						UIMenu uc = new UIMenu(27);
						uc.init(TextArea.colorSign + "\u0012"
								+ "越来越多的怪物涌了过来,我们的士兵正面临巨大的威胁,开启全部关卡,拯救K星的全部战士,只需人民币\"4元\",别再犹豫了.");

						uc.point[0][7] = 1064;
						uc.point[1][7] = 30011;
						ui.addCom(uc);
						return;
					}
				}
				if (GameControlCom.qid == 7) {
					int level=7;
					if (Game.gameData.dat_byte[2] == level
							&& GameControlCom.activation[0] < 2 ) {
						if (GameControlCom.buy != null) {
							GameControlCom.buy.readyBuy(10);
						}
						return;
					}
				}
				if (GameControlCom.qid == 6) {
					int level=9;
					if (Game.gameData.dat_byte[2] ==level &&GameControlCom.activation[0]<2) {
						UIMenu uc = new UIMenu(27);
						uc.init("The free version of star wars:superhero return ended,if you want to play " +
								"more ,download the paid version.Thanks for  your suport!");
						uc.point[0][7] = 1059;
						uc.point[1][7] = 30011;
						ui.addCom(uc);
						return;
					}
				}
				// This runs only once, the first time the stage passes 1, because activation[3] is
				// set and stored through saveJihuo.
				if (Game.gameData.dat_byte[2] >1 &&GameControlCom.activation[3]==0) {
					GameControlCom.activation[3]=1;
					GameControlCom.saveJihuo();
						System.out.println("sdk "+GameControlCom.sdk);
						if(GameControlCom.sdk!=null){
							System.out.println("openSetStar 0");
						}
				}
				ui.close();
				// Earnings for the stage are moved into the balances and their counters cleared
				// before nextWave, so they can't be added twice.
				Game.gameData.dat_int[MyGame.int_coins] += Game.gameData.dat_int[MyGame.int_addCoins];
				Game.gameData.dat_int[MyGame.int_crystal] += Game.gameData.dat_int[MyGame.int_addCrystal];
				Game.gameData.dat_int[MyGame.int_addCoins] = 0;
				Game.gameData.dat_int[MyGame.int_addCrystal] = 0;
				MyGame.nextWave();
			}

		}
		else if (id == 1028) {
			// Stages 0 to 3 give a fixed prize of stage times 2, so stage 3 yields 6, the fourth
			// skill slot. Stages 4 to 10 roll for free while flag byte 8 is 0. After that each
			// roll costs 300 coins.
			if (Game.gameData.dat_byte[MyGame.byte_Cur_Rounds] < 4) {
				openBox(Game.gameData.dat_byte[MyGame.byte_Cur_Rounds] * 2);
			}
			else if (Game.gameData.dat_byte[MyGame.byte_Cur_Rounds] < 11
					&& Game.gameData.dat_byte[MyGame.byte_openBoxTime] == 0) {
				openBox(getBoxGetIndex());
			}
			else {
				// 开宝箱花费战功
				if (Game.gameData.dat_int[MyGame.int_coins] >= 300) {
					// The box is only shown here. Its reward is applied later by 1032.
					openBox(getBoxGetIndex());
					Game.gameData.dat_int[MyGame.int_coins] -= 300;
				}
				else {
					doDefineOrder(1033, coms);
				}
			}
		}
		else if (id == 1029) {
			UIMenu up = new UIMenu(27);
			up.init(Manage.getIndexString(14));
			// Confirming this dialog runs 1031, a reroll that costs 1000 coins.
			up.point[0][7] = 1031;
			ui.addCom(up);

		}
		else if (id == 1030) {
			openBox(getBoxGetIndex());
		}
		else if (id == 1031) {
			// 更换奖品
			if (Game.gameData.dat_int[MyGame.int_coins] % MyGame.cz >= 1000) {
				ui.close();
				openBox(getBoxGetIndex());
				Game.gameData.dat_int[MyGame.int_coins] -= 1000;
			}
			else {
				doDefineOrder(1033, coms);
			}

		}
		else if (id == 1032) {
			// Reads the box (id 100) opened by openBox. After setBoxTime, two views are closed:
			// the box and the view beneath it.
			GoodBox u = (GoodBox) ui.get((short) 100);

			MyGame.setBoxTime();
			int doid = u.getSelectedIndex();
			ui.close();
			ui.close();

			// The index comes from getBoxGetIndex. Even values 0, 2, 4 and 6 cast the tower's
			// skill 0 to 3, and odd values 1, 3, 5 and 7 grant 100, 500, 1000 and 2000 coins.
			if (doid == 0) {
				Skill s = (Skill) MyGame.myTower.mySkill.elementAt(0);
				Skill.useSkill(s, MyGame.myTower, null);
			}
			else if (doid == 2) {
				Skill s = (Skill) MyGame.myTower.mySkill.elementAt(1);
				Skill.useSkill(s, MyGame.myTower, null);
			}
			else if (doid == 4) {
				Skill s = (Skill) MyGame.myTower.mySkill.elementAt(2);
				Skill.useSkill(s, MyGame.myTower, null);
			}
			else if (doid == 6) {
				Skill s = (Skill) MyGame.myTower.mySkill.elementAt(3);
				Skill.useSkill(s, MyGame.myTower, null);
			}
			else if (doid == 1) {
				Game.gameData.dat_int[MyGame.int_coins] += 100;
			}
			else if (doid == 3) {
				Game.gameData.dat_int[MyGame.int_coins] += 500;
			}
			else if (doid == 5) {
				Game.gameData.dat_int[MyGame.int_coins] += 1000;
			}
			else if (doid == 7) {
				Game.gameData.dat_int[MyGame.int_coins] += 2000;
			}
		}
		else if (id == 1033) {
			// 没钱了
			if (GameControlCom.qid == 5) {
				com.privozo.ui.myswing.UIMenu uimenu = new com.privozo.ui.myswing.UIMenu(19);
				uimenu.init(TextArea.colorSign + "\u0012"
						+ "You do not have enough coins");
				uimenu.init();
				ui.addCom(uimenu);
			}
			else if (GameControlCom.qid == 2 || GameControlCom.qid == 4) {
				com.privozo.ui.myswing.UIMenu uimenu = new com.privozo.ui.myswing.UIMenu(19);
				uimenu.init(Manage.getIndexString(11));
				uimenu.init();
				ui.addCom(uimenu);
			}
			else {
				UIMenu uc = new UIMenu(27);
				if (GameControlCom.qid == 5 || GameControlCom.qid == 9) {
					uc.init(Manage.getIndexString(80));
				}
				else {
					if (GameControlCom.qid == 11||GameControlCom.qid==10) {
						uc.init(TextArea.colorSign
								+ "\u0012"
								+ "你金币不足,购买3500金币,招募更多的战士,我们要将怪物消灭殆尽.只需人民币\"2元\".");
					}
					else if (GameControlCom.qid == 7) {
						uc.init(TextArea.colorSign + "\u0012" + "你的金币不足,是否希望购买更多的金币?");
					}
					else if (GameControlCom.qid == 3) {
						uc.init(Manage.getIndexString(11));
					}
					else {
						uc.init(Manage.getIndexString(77));
					}
				}
				uc.point[0][7] = 1023;
				ui.addCom(uc);
			}

		}
		else if (id == 1034) {
			ui.close();

			Windows.getWindow().frame.playSound();
			// 获取完成任务所得的金币
			if (Game.gameData.dat_byte[MyGame.byte_Cur_Rounds] != 1) {
				// The completion reward is column 2 of the table 144 row for the current round.
				// Round 1 gives none.
				short getmonet50[] = Manage.getCommDataForOneExcel(
						144).data_shorts[Game.gameData.dat_byte[MyGame.byte_Cur_Rounds]];
				int getMoney1 = getmonet50[2];
				Game.gameData.dat_int[MyGame.int_coins] += getMoney1;
			}
            if(GameControlCom.sdk!=null){
                GameControlCom.sdk.handAddAdv(0);
            }

		}
		else if (id == 1035) {
			ui.close();

			UIMenu up = new UIMenu(24);
			up.init();
			ui.addCom(up);

		}
		else if (id == 1036) {
			// -1 means the tower has no next level, and then nothing happens.
			int mo = MyGame.getTowerUpMoney();
			if (mo != -1) {
				// qid 7 and 11 check coins. The others check crystals.
				if (GameControlCom.qid == 7||GameControlCom.qid ==11) {
					if (Game.gameData.dat_int[MyGame.int_coins] % MyGame.cz >= mo) {
						MyGame.setNextTowerLevel();
					}
					else {
						doDefineOrder(1033, coms);
					}
				}
				else {
					// money2宝石
					if (Game.gameData.dat_int[MyGame.int_crystal] % MyGame.cz >= mo) {
						MyGame.setNextTowerLevel();
					}
					else {
						doDefineOrder(1043, coms);

					}
				}
			}

		}
		else if (id == 1037) {
			// 升级战舰
			UpList up2 = new UpList(false);
			up2.init();
			ui.addCom(up2);
		}
		else if (id == 1038) {
			if (GameControlCom.qid == 2) {
				GameControlCom.buy.buyIt(0);
			}
			else if (GameControlCom.qid == 4 || GameControlCom.qid == 7||GameControlCom.qid ==12) {
				// Ends the wait by setting short_nowWaitTime to 1. It costs 600 coins for these
				// qids, 2 crystals for the rest, and qid 2 buys it instead.
				int needCoin = 600;
				if (Game.gameData.dat_int[MyGame.int_coins] % MyGame.cz >= needCoin) {
					Game.gameData.dat_int[MyGame.int_coins] -= needCoin;
					Pub.setShortData(Game.control.data_short,
							Figure.short_nowWaitTime, (short) 1);
					ui.close();
				}
				else {
					doDefineOrder(1033, coms);
				}
			}
			else {
				int needCoin = 2;

				if (Game.gameData.dat_int[MyGame.int_crystal] % MyGame.cz >= needCoin) {
					Game.gameData.dat_int[MyGame.int_crystal] -= needCoin;
					Pub.setShortData(Game.control.data_short,
							Figure.short_nowWaitTime, (short) 1);
					ui.close();
				}
				else {
					doDefineOrder(1043, coms);

				}
			}

		}
		else if (id == 1039) {
			Zone zon = new com.privozo.ui.myswing.Zone();
			zon.init();
			if (GameControlCom.qid == 4 || GameControlCom.qid == 6) {
				zon.point[18][2] = -1;
			}
			ui.addCom(zon);
		}
		else if (id == 1040) {
		}
		else if (id == 1041) {
			ui.close();
		}
		else if (id == 1042) {
			// Weapon purchase. Zone 51 gives the weapon type (table type + 150) and the chosen
			// row. Column 4 is the required tower level and column 3 the price.
			Zone u = (Zone) ui.get((short) 51);
			int ctype = u.curIndex;
			int selectIndex = u.crow;
			short[][] tower = Manage.getCommDataForOneExcel(ctype
					+ 150).data_shorts;
			short[] data = tower[selectIndex];
			// Tower level is the last four digits of dat_short[20] plus one.
			int myTowerLevel = Pub.getShortData(Game.gameData.dat_short, 20) % 10000 + 1;
			if (myTowerLevel < data[4]) {
				com.privozo.ui.myswing.UIMenu x = new com.privozo.ui.myswing.UIMenu(19);
				x.init(Manage.getIndexString(69));
				ui.addCom(x);
				return;
			}
			// The balance is checked first and deducted in a separate step, so a shortfall leaves
			// the balances untouched.
			if (GameControlCom.qid == 4 || GameControlCom.qid == 7||GameControlCom.qid ==12) {
				if (Game.gameData.dat_int[MyGame.int_coins] % MyGame.cz >= data[3]) {
				}
				else {
					doDefineOrder(1033, coms);
					return;
				}
			}
			else {
				// money2 宝石
				if (Game.gameData.dat_int[MyGame.int_crystal] % MyGame.cz >= data[3]) {
				}
				else {
					doDefineOrder(1043, coms);
					return;
				}
			}
			if (GameControlCom.qid == 4 || GameControlCom.qid == 7||GameControlCom.qid ==12) {
				Game.gameData.dat_int[MyGame.int_coins] -= data[3];
			}
			else {
				Game.gameData.dat_int[MyGame.int_crystal] -= data[3];

			}

			// For each type, dat_byte[type + 9] holds the owned row plus one, and 0 means none
			// owned.
			int sColor = ctype + 9;
			int index = Game.gameData.dat_byte[sColor];
			int newIndex = selectIndex;
			short[] cdd1 = Manage.getCommDataForOneExcel(
					ctype + 150).data_shorts[newIndex];// 当前的值
			int dat = 0;
			// Only the gain in column 5 is added: if the owned row has 30 and the new row has 70,
			// addFigure receives 40.
			if (index == 0) {
				dat = cdd1[5];
			}
			else {
				short[] cdd0 = Manage.getCommDataForOneExcel(
						ctype + 150).data_shorts[index - 1];
				int b0 = cdd0[5];
				int b1 = cdd1[5];
				dat = b1 - b0;
			}
			Game.gameData.dat_byte[sColor] = (byte) ((int) selectIndex + 1);
			u.resetWeapon();
			MyGame.addFigure(ctype, dat);
		}
		else if (id == 1043) {
			// Not enough crystals. qid 7, 11 and 12 go straight to the purchase in 1023, and other
			// qids get a dialog whose left button runs 1044.
			if (GameControlCom.qid == 5) {
				com.privozo.ui.myswing.UIMenu uimenu = new com.privozo.ui.myswing.UIMenu(19);
				uimenu.init(TextArea.colorSign + "\u0012"
						+ "You do not have enough gems");
				uimenu.init();
				ui.addCom(uimenu);
			}
			else if (GameControlCom.qid == 2 || GameControlCom.qid == 4) {
				com.privozo.ui.myswing.UIMenu uimenu = new com.privozo.ui.myswing.UIMenu(19);
				uimenu.init(Manage.getIndexString(68));
				uimenu.init();
				ui.addCom(uimenu);
			}
			else if (GameControlCom.qid == 7||GameControlCom.qid ==11||GameControlCom.qid ==12) {
				// 直接自动购买
				doDefineOrder(1023, coms);
			}
			else {
				UIMenu uc = new UIMenu(27);
				if (GameControlCom.qid == 5 || GameControlCom.qid == 4 || GameControlCom.qid == 9) {
					uc.init(Manage.getIndexString(68));

				}
				else {
					if (GameControlCom.qid == 3) {
						uc.init(Manage.getIndexString(68));

					}
					else if (GameControlCom.qid == 11||GameControlCom.qid==10) {
						uc.init(TextArea.colorSign
								+ "\u0012"
								+ "购买8颗宝石,提升上尉和技能等级,还能购买强大的装备,只需\"2\"元.别再犹豫!");

					}
					else {
						uc.init(Manage.getIndexString(78));
					}
				}
				if (GameControlCom.qid == 4) {
					uc.point[0][2] = -1;
					uc.point[0][7] = 0;
				}
				else {
					uc.point[0][7] = 1044;
				}

				ui.addCom(uc);
			}

		}
		else if (id == 1044) {
			ui.close();
			// Crystal purchase: qid 5 and 9 open menu 20, qid 10 buys product 2 and the rest buy
			// product 1.
			if (GameControlCom.qid == 5 || GameControlCom.qid == 9) {
				UIMenu uc = new com.privozo.ui.myswing.UIMenu(20);
				uc.init();
				ui.addCom(uc);

			}
			else {
				if (GameControlCom.qid == 10) {
					if (GameControlCom.buy != null) {
						GameControlCom.buy.buyIt(2);
					}
				}
				else {
					if (GameControlCom.buy != null) {
						GameControlCom.buy.buyIt(1);
					}
				}
			}
		}
		else if (id == 1045) {// IntroduceMap

			ui.close();
			com.privozo.ui.myswing.UIMenu uimenu = new com.privozo.ui.myswing.UIMenu(37);
			uimenu.init();
			ui.addCom(uimenu);
		}
		else if (id == 1046) {// IntroduceMonster

			ui.close();
			com.privozo.ui.myswing.UIMenu uimenu = new com.privozo.ui.myswing.UIMenu(38);
			uimenu.init();
			ui.addCom(uimenu);
		}
		else if (id == 1047) {
			// Switching back to attack type 0 from another type resets the attack counter.
			if (Game.gameData.dat_byte[MyGame.byte_attack_type] != 0) {
				Game.gameData.dat_int[MyGame.int_attackTimes] = 0;
			}
			Game.gameData.dat_byte[MyGame.byte_attack_type] = 0;
		}
		else if (id == 1048) {
			Game.gameData.dat_byte[MyGame.byte_attack_type] = 1;
		}
		else if (id == 1049) {

			UIMenu up = new UIMenu(39);
			up.init();
			ui.addCom(up);
		}
		else if (id == 1050) {
			ui.close();
			com.privozo.ui.myswing.UIMenu uimenu = new com.privozo.ui.myswing.UIMenu(39);
			uimenu.init();
			ui.addCom(uimenu);
		}
		else if (id == 1051) {
			// Buys 120000 more units of int_time and clears the time-over hint. qid 7 pays 300
			// coins, and the others pay one crystal.
			if (GameControlCom.qid == 7) {
				if (Game.gameData.dat_int[MyGame.int_coins] % MyGame.cz > 300) {
					Game.gameData.dat_int[MyGame.int_coins] -= 300;
					Game.gameData.dat_int[MyGame.int_time] += 120000;
					ui.close();
					MyGame.hintTimeOver = false;
				}
				else {
					doDefineOrder(1043, coms);
				}
			}
			else {
				if (Game.gameData.dat_int[MyGame.int_crystal] % MyGame.cz > 0) {
					Game.gameData.dat_int[MyGame.int_crystal]--;
					Game.gameData.dat_int[MyGame.int_time] += 120000;
					ui.close();
					MyGame.hintTimeOver = false;
				}
				else {
					doDefineOrder(1043, coms);
				}
			}
		}
		else if (id == 1052) {
			// 下一关
			ui.close();
			// Same transfer of stage earnings as the end of 1027, without its stage checks.
			Game.gameData.dat_int[MyGame.int_coins] += Game.gameData.dat_int[MyGame.int_addCoins];
			Game.gameData.dat_int[MyGame.int_crystal] += Game.gameData.dat_int[MyGame.int_addCrystal];
			Game.gameData.dat_int[MyGame.int_addCoins] = 0;
			Game.gameData.dat_int[MyGame.int_addCrystal] = 0;
			MyGame.nextWave();

		}
		else if (id == 1053) {
			if (GameControlCom.buy != null) {
				GameControlCom.buy.buyIt(10);
			}
		}
		else if (id == 1054) {
			ui.closeAll();
			MyGame.nextWave();
		}
		else if (id == 1055) {
			// The selected row is the product. qid 5 only prepares it, qid 9 prepares and then
			// buys, and the rest buy at once.
			if (GameControlCom.qid == 5) {
				if (GameControlCom.buy != null) {
					GameControlCom.buy.readyBuy(coms.getSelectedIndex());
				}
			}
			else {
				if (GameControlCom.buy != null) {
					if (GameControlCom.qid==9) {
						GameControlCom.buy.readyBuy(coms.getSelectedIndex());
					}
					GameControlCom.buy.buyIt(coms.getSelectedIndex());
				}
			}
		}
		else if (id == 1056) {
			ui.close();
            if(GameControlCom.sdk!=null){
                GameControlCom.sdk.handAddAdv(0);
            }
		}
		else if (id == 1057) {
			if (GameControlCom.buy != null) {
				GameControlCom.buy.buyIt(100);
			}
		}
		else if (id == 1058) {
			if (GameControlCom.qid == 4 || GameControlCom.qid == 6) {
				if (GameControlCom.buy != null) {
					GameControlCom.buy.buyIt(100);
				}
			}
			else {
                // Outside qid 4 and 6, this calls handRemoveAdv(1) and opens menu 20 with its
                // button 4 routed to 1056.
                if(GameControlCom.sdk!=null){
                    GameControlCom.sdk.handRemoveAdv(1);
                }
				UIMenu uimenu = new UIMenu(20);
				uimenu.init();
				uimenu.point[4][7] = 1056;
				ui.addCom(uimenu);
			}
		}
		else if(id==1059){
			GameControlCom.gameControl.jumpInternet("");
		}else if(id==1060){
			// 1060 and 1061 differ only in buy mode (0 or 1), then buy the row selected in menu
			// 20.
			GameControlCom.buy.setBuyMode(0);
			UIMenu uimenu = (UIMenu) ui.get((short) 20);
			GameControlCom.buy.buyIt(uimenu.getSelectedIndex());
		}
		else if(id==1061){
			GameControlCom.buy.setBuyMode(1);
			UIMenu uimenu = (UIMenu) ui.get((short) 20);
			GameControlCom.buy.buyIt(uimenu.getSelectedIndex());
		}
		else if(id==1062){
			GameControlCom.buy.buyIt(1);
		}
		else if(id==1063){
			GameControlCom.buy.buyIt(2);
		}
		else if(id==1064){
			GameControlCom.buy.buyIt(0);
		} else if(id==1065){
			GameControlCom.buy.buyIt(100);
		}else if(id==1066){
		  GameControlCom.buy.readyBuy(0);
		}
		
	}
	/**
	 * Shows s in a notice dialog (type 19).
	 */
	public void openHint(String s) {// 打开警告框
		UIMenu uc = new UIMenu(19);
		uc.init(s);
		ui.addCom(uc);
	}
	/**
	 * Shows box 100 with the given reward index. The reward is applied in 1032.
	 */
	public void openBox(int getId) {// 打开宝箱
		GoodBox uc = new GoodBox(100);
		uc.init(getId);
		ui.addCom(uc);
	}
	/**
	 * Rolls a reward index with weights out of 100: 20 each for indices 0, 2, 4 and 6, then 12, 5,
	 * 2 and 1 for indices 1, 3, 5 and 7. A roll of 85 falls in 80 to 91 and gives 1. A roll
	 * outside these bands keeps 0.
	 */
	public int getBoxGetIndex() {
		int doid = 0;
		int cur = Pub.getRandomNum(100, false);
		// 筛子
		if (cur < 20) {
			doid = 0;
		}
		else if (cur < 20 + 20) {
			doid = 2;
		}
		else if (cur < 20 + 20 + 20) {
			doid = 4;
		}
		else if (cur < 20 + 20 + 20 + 20) {
			doid = 6;
		}
		else if (cur < 20 + 20 + 20 + 20 + 12) {
			doid = 1;
		}
		else if (cur < 20 + 20 + 20 + 20 + 12 + 5) {
			doid = 3;
		}
		else if (cur < 20 + 20 + 20 + 20 + 12 + 5 + 2) {
			doid = 5;
		}
		else if (cur < 20 + 20 + 20 + 20 + 12 + 5 + 2 + 1) {
			doid = 7;
		}
		return doid;
	}
	/**
	 * Works only while the upgrade list (id 50) is open. Adding one to the stored value raises its
	 * level digits, so 20003 becomes 20004, and the figure's skill is then refreshed.
	 */
	public void upSkill(int index) {
		UpList u = (UpList) ui.get((short) 50);
		if (u != null) {
			Game.gameData.dat_short[index + 10]++;
			MyGame.renewFigureSkill(index);
		}
	}
}
