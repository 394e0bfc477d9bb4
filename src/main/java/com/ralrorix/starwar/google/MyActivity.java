/*
 * Starts the game on Android. onCreate publishes the activity in the static fields, sets up the
 * game control, starts libGDX with the window, restores unclaimed purchases and starts the notice
 * service. Ad, payment and game code reach the static flags and arrays through the class. Ad calls
 * go through the ad SDK's single instance, and banner closes and interstitials are posted to the
 * UI thread.
 */
package com.ralrorix.starwar.google;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.letang.adunion.JoyBannerAdPosition;
import com.paypal.android.MEP.PayPalPayment;
import com.privozo.game.GameControl_Gdx;
import com.privozo.game.Windows_Gdx;
import com.privozo.game.com.GameControlCom;
import com.privozo.util.JFile;

import java.math.BigDecimal;

/**
 * The game's start: hosts Windows_Gdx, and carries what the ad, payment and notice code reach
 * through it.
 */
public class MyActivity extends AndroidApplication {
	/**
	 * Both fields are set to the same activity in onCreate.
	 */
	public static MyActivity instance = null;
	public static MyActivity myact = null;
	/**
	 * Set before the game leaves for an ad or a link; no pause interstitial is shown until the
	 * game is back.
	 */
	public static boolean jump = false;
	/** True while the banner shows. */
	public static boolean rec = false;
	/**
	 * Packs bought and not yet added to a game: 0-7 by Google checkout, 8-15 by PayPal. Saved
	 * under gameId+"adc".
	 */
	public static byte[] addCoins = new byte[16];
	/** The user id given to the offer wall. */
	public static String IMEI = null;
	/** Receives the game's events (what=2); no analytics service is joined. */
	public Handler myHandler = new Handler(Looper.getMainLooper());
	public BillingService mBillingService = new BillingService();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		myact = this;
		IMEI = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		// On this (UI) thread, since MyAndroid's handler binds to the thread that loads it.
		GameControl_Gdx.initGDA(this);
		initialize(new Windows_Gdx(), new AndroidApplicationConfiguration());
		// Read after initialize: the record is read through JFile_Gdx, which needs Gdx.files.
		byte[] adc = JFile.get_RMSStoreBytes(GameControlCom.gameId + "adc");
		if (adc != null) {
			// The stored array is used as it is, with whatever length it was saved with.
			addCoins = adc;
		}
		// Each start resets the countdown of the notice that calls the player back.
		startService(new Intent(this, MessageService.class));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clearing jump when the app returns lets the next pause show its interstitial.
		jump = false;
		AdunionIns.GetInstance(this).ResumeAd();
	}

	@Override
	protected void onDestroy() {
		// Ads are released before the activity is torn down.
		AdunionIns.GetInstance(this).DestroyAd();
		super.onDestroy();
	}

	/**
	 * The offer wall (0xFF) hands back the coins earned under "coins". PayPal (1) reports to its
	 * ResultDelegate itself.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0xFF && resultCode == RESULT_OK && data != null) {
			int coins = data.getIntExtra("coins", 0);
			// A missing extra reads as 0 and, like a negative count, credits nothing.
			if (coins > 0) {
				GameControlCom.buy.buySucceed(coins);
			}
		}
	}

	public void addAdView() {
		AdunionIns.GetInstance(this).ShowBannerAd(JoyBannerAdPosition.POS_LEFT_TOP);
	}

	public void closeAdView() {
		// Android views may only change on the UI thread, so the banner close is posted there.
		runOnUiThread(new Runnable() {
			public void run() {
				AdunionIns.GetInstance(MyActivity.this).CloseBannerAd();
			}
		});
	}

	/**
	 * The interstitial of an app pause. It is asked twice per pause and shows once; none shows
	 * while the game has left for an ad or a link.
	 */
	public void onLaunchInsterstitialClick() {
		if (jump) {
			return;
		}
		// jump is set before posting, so the second ask in the same pause returns at the check
		// above.
		jump = true;
		runOnUiThread(new Runnable() {
			public void run() {
				AdunionIns.GetInstance(MyActivity.this).ShowAds("gamepause");
			}
		});
	}

	public PayPalPayment simplePayment(float price, String name, String id, String description, int quantity) {
		PayPalPayment payment = new PayPalPayment();
		// The currency is always US dollars.
		payment.setCurrencyType("USD");
		// Float.toString keeps the short decimal: price 0.99 and quantity 3 give 2.97, where new
		// BigDecimal(0.99f) would carry the float's binary error.
		payment.setSubtotal(new BigDecimal(Float.toString(price)).multiply(BigDecimal.valueOf(quantity)));
		payment.setMemo(name);
		payment.setCustomID(id);
		payment.setDescription(description);
		return payment;
	}
}
