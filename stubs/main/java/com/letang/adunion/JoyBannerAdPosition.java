// Stand-in for the JoyAd banner position of the ads SDK (com.letang.adunion), which no registry
// serves: only the position AdunionIns uses.
package com.letang.adunion;

public enum JoyBannerAdPosition {
	POS_LEFT_TOP
}
