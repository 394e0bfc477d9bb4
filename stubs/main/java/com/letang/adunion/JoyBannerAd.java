// Stand-in for the JoyAd banner ads SDK (com.letang.adunion), which no registry serves: it holds
// only the members AdunionIns calls and shows no banner.
package com.letang.adunion;

import android.app.Activity;

public class JoyBannerAd {

	public void initBannerAd(Activity act, JoyBannerAdPosition pos) {
	}

	public void showBannerAd() {
	}

	public void closeBannerAd() {
	}

	public void destroyBannerAd() {
	}
}
