// Stand-in for the JoyAd interstitial ads SDK (com.letang.adunion), which no registry serves:
// it holds only the members AdunionIns calls and shows no ad.
package com.letang.adunion;

import android.app.Activity;

public class JoyAd {

	public void initAd(Activity act) {
	}

	public void showAd(String adPoint) {
	}

	public void resumeAd(Activity act) {
	}

	public void destroyAd() {
	}

	public boolean haveSupportAd() {
		return false;
	}

	public int getSwitchTime() {
		return 0;
	}
}
