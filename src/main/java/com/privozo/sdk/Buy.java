/*
 * Routes in-app purchases for the game to one of three channels, then credits the reward. readyBuy
 * either shows a two-option payment dialog with orders 1060 and 1061, or for one package name runs
 * order 1060 directly. setBuyMode picks in-app billing or PayPal, and buyIt starts the purchase
 * for an index into buyHint. buySucceed later adds coins or gems to Game.gameData. It reads the
 * static buyId that buyIt set, so buyIt must run before the matching buySucceed.
 */
package com.privozo.sdk;

import android.content.Intent;

import com.privozo.game.Game;
import com.privozo.game.GameControl_Gdx;
import com.privozo.game.MyGame;
import com.privozo.game.Windows;
import com.ralrorix.starwar.google.MyActivity;
import com.ralrorix.starwar.google.ResultDelegate;
import com.paypal.android.MEP.PayPal;
import com.paypal.android.MEP.PayPalPayment;
import com.sponsorpay.sdk.android.publisher.SponsorPayPublisher;

public class Buy extends BuySomething {

	private static final String TAG = "BillingService";
	/**
	 * Last index passed to buyIt; 100 marks the offer-wall path and changes how buySucceed reads
	 * its argument.
	 */
	public static int buyId = 0;
	public static int iapBuyId = 0;
	public static int payBuyId = 0;
	/**
	 * True sends buyIt through the billing service, false through PayPal; within this class only
	 * setBuyMode changes it.
	 */
	public static boolean buyModeIAP = true;
	/**
	 * Each row pairs a product id with its hint text, and buyIt passes the row at the purchase
	 * index to requestPurchase, so indexes 0 to 7 are the ones with a row.
	 */
	public static String[][] buyHint = { { "2001", "Get 2000 coin" },
			{ "2003", "Get 6000 coin" }, { "2005", "Get 14000 coin" },
			{ "2006", "Get 30000 coin" }, { "2002", "Get 5 Gems" },
			{ "2004", "Get 15 Gems" }, { "2007", "Get 38 Gems" },
			{ "2008", "Get 78 Gems" } };

	public void readyBuy(int index) {
		// For this one package name the choice dialog is skipped and order 1060, the first dialog
		// option, runs straight away.
		if (MyActivity.myact.getPackageName()
				.equals("com.ralrorix.starwar.google.god.of.war")) {
			Windows.getWindow().frame.ui.deal.doDefineOrder(1060, null);
			return;
		}
		GameControl_Gdx.gda.showDialog(
				"hint",
				"choose one payment option.", new String[] { "Google checkout",
						"Paypal" }, new short[] { 1060, 1061 }, null);
	}

	/**
	 * Mode 0 selects in-app billing; any other value selects PayPal.
	 */
	public void setBuyMode(int mode) {
		if (mode == 0) {
			buyModeIAP = true;
		} else {
			buyModeIAP = false;
		}
	}

	public void buyIt(int index) {
		System.out.println("购买ID- " + index);
		buyId = index;
		// Index 100 opens the offer wall for the device IMEI with request code 0xFF and leaves
		// iapBuyId and payBuyId untouched.
		if (buyId == 100) {// sponserpay
			Intent offerWallIntent = SponsorPayPublisher
					.getIntentForOfferWallActivity(MyActivity.myact,
							MyActivity.IMEI);
			MyActivity.myact.startActivityForResult(offerWallIntent, 0xFF);
		} else if (buyModeIAP) {
			iapBuyId = index;
			MyActivity.instance.mBillingService.requestPurchase(
					buyHint[index][0], buyHint[index][1]);
		} else {// paypal
			payBuyId = index;
			PayPalPayment payment = null;
			// Each index maps to a fixed amount and item label; 0 to 3 are coin payments and 4 to
			// 7 gem payments.
			if (index == 0) {
				payment = MyActivity.myact.simplePayment(1.26f,
						"coin2000", "101", "coin2000", 1);
			} else if (index == 1) {
				payment = MyActivity.myact.simplePayment(2.99f,
						"coin8000", "102", "coin8000", 1);
			} else if (index == 2) {
				payment = MyActivity.myact.simplePayment(6.99f,
						"coin14000", "103", "coin14000", 1);
			} else if (index == 3) {
				payment = MyActivity.myact.simplePayment(12.99f,
						"coin30000", "104", "coin30000", 1);
			} else if (index == 4) {
				payment = MyActivity.myact.simplePayment(1.26f,
						"gem5", "201", "gem5", 1);
			} else if (index == 5) {
				payment = MyActivity.myact.simplePayment(2.99f,
						"gem15", "202", "gem15", 1);
			} else if (index == 6) {
				payment = MyActivity.myact.simplePayment(6.99f,
						"gem30", "203", "gem30", 1);
			} else if (index == 7) {
				payment = MyActivity.myact.simplePayment(12.99f,
						"gem78", "204", "gem78", 1);
			}
			// The checkout intent is started with request code 1, and a new ResultDelegate is
			// handed to PayPal with the payment.
			Intent checkoutIntent = PayPal.getInstance().checkout(payment,
					MyActivity.myact, new ResultDelegate());
			MyActivity.myact.startActivityForResult(checkoutIntent, 1);
		}

	}

	public void buySucceed(int index) {
		// On the offer-wall path the argument is a coin amount, not a product index.
		if (buyId == 100) {// spon
			if (Game.gameData != null && Game.gameData.dat_int != null) {
				// Coins go straight into dat_int[4] only while a Game frame is showing; otherwise
				// they build up in MyGame.readyAddCoin, and addSponCoin records which path was
				// taken.
				if (Windows.getWindow().frame instanceof Game) {
					Game.gameData.dat_int[4] += index;
					MyGame.addSponCoin = true;
				} else {
					MyGame.readyAddCoin += index;
					MyGame.addSponCoin = false;
				}
			} else {
				MyGame.readyAddCoin += index;
				MyGame.addSponCoin = false;
			}
			return;
		}
		// Indexes 0 to 3 add coins to dat_int[4] and 4 to 7 add gems to dat_int[9]; for example
		// index 5 adds 15 gems, and any other index adds nothing.
		if (index == 0) {
			Game.gameData.dat_int[4] += 2000;
		} else if (index == 1) {
			Game.gameData.dat_int[4] += 6000;
		} else if (index == 2) {
			Game.gameData.dat_int[4] += 14000;
		} else if (index == 3) {
			Game.gameData.dat_int[4] += 30000;
		} else if (index == 4) {
			Game.gameData.dat_int[9] += 5;
		} else if (index == 5) {
			Game.gameData.dat_int[9] += 15;
		} else if (index == 6) {
			Game.gameData.dat_int[9] += 38;
		} else if (index == 7) {
			Game.gameData.dat_int[9] += 78;
		}
	}

}
