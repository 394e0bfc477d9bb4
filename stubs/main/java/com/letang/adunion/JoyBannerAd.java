// Stand-in for the JoyAd banner ads SDK (com.letang.adunion), which no registry serves: it holds
// only the members AdunionIns calls and shows no banner.
package com.letang.adunion;

import android.app.Activity;

public class JoyBannerAd {

	/** True between showBannerAd and closeBannerAd: what a test sees in place of a banner. */
	public static boolean showing = false;

	public void initBannerAd(Activity act, JoyBannerAdPosition pos) {
	}

	public void showBannerAd() {
		showing = true;
	}

	public void closeBannerAd() {
		showing = false;
	}

	public void destroyBannerAd() {
	}
}
