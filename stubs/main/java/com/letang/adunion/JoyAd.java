// Stand-in for the JoyAd interstitial ads SDK (com.letang.adunion), which no registry serves:
// it holds only the members AdunionIns calls and shows no ad.
package com.letang.adunion;

import android.app.Activity;

public class JoyAd {

	/** The ad points asked to show, in order: what a test sees in place of an ad. */
	public static final java.util.List<String> asked = new java.util.ArrayList<String>();

	public void initAd(Activity act) {
	}

	public void showAd(String adPoint) {
		asked.add(adPoint);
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
