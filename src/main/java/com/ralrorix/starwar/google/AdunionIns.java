/*
 * Wraps one shared JoyAd for full ads and one JoyBannerAd for a banner behind a static singleton.
 * GetInstance builds it on the first call and initializes the SDK with the given Activity. That
 * Activity is also used for banner work. DestroyAd tears down both SDK objects and clears the
 * static instance, so the next GetInstance call creates and initializes a fresh one.
 */
package com.ralrorix.starwar.google;

import android.app.Activity;

import com.letang.adunion.JoyAd;
import com.letang.adunion.JoyBannerAd;
import com.letang.adunion.JoyBannerAdPosition;

public class AdunionIns {

    private static AdunionIns mInstanceAdunion = null;

    private JoyAd mAd = null;

    private Activity mAdAct = null;
    
    private boolean mIsBannerInited = false;
    private JoyBannerAd mBanner = null;

    private boolean mIsAdInit = false;
    private JoyBannerAdPosition mShowPosition = JoyBannerAdPosition.POS_LEFT_TOP;
    
    /**
     * Set when the requested position differs from the last one. This forces initBannerAd to run
     * again before the next show.
     */
    private boolean mInitBanner = false;

    private AdunionIns(Activity act)
    {
        if (!mIsAdInit) {
            mIsAdInit = true;
            if (mAd == null) {
                mAd = new JoyAd();
            }

            mAdAct = act;
            mAd.initAd(mAdAct);
            
            if (mBanner == null) {
                mBanner = new JoyBannerAd();
            }
        }
    }

    /**
     * The Activity argument is used only on the call that creates the instance. Later calls return
     * the existing object whatever they pass.
     */
    public static AdunionIns GetInstance(Activity act)
    {
        if (mInstanceAdunion == null) {
            mInstanceAdunion = new AdunionIns(act);
        }
        return mInstanceAdunion;
    }

    public void InitAds()
    {

    }
    
    public void ShowBannerAd(JoyBannerAdPosition pos)
    {
    	// Example: a first call with POS_LEFT_TOP leaves this false, yet the banner still
    	// initializes because mIsBannerInited is false. A later call with POS_LEFT_TOP and then
    	// another position sets it.
    	if (!mShowPosition.equals(pos)) {
    		mInitBanner = true;
    	}
    	mShowPosition = pos;
    	if (mAdAct == null) {
    		return;
    	}
    	// Banner SDK calls run on the UI thread. The flags are read there after mShowPosition has
    	// already been updated on the caller's thread.
    	mAdAct.runOnUiThread(new Runnable() {
            @Override
            public void run(){
                if (mBanner != null && mInstanceAdunion != null) {
                	if (!mIsBannerInited || mInitBanner) {
                		mBanner.initBannerAd(mAdAct, mShowPosition);
                		mIsBannerInited = true;
                		mInitBanner = false;
                	}
                	mBanner.showBannerAd();
                }
            }
        });
    }
    
    public void CloseBannerAd()
    {
    	if (mBanner != null && mInstanceAdunion != null) {
            mBanner.closeBannerAd();
        }
    }

    public void ShowAds(String adpoint)
    {
        if (mInstanceAdunion != null && mAd != null) {
            mAd.showAd(adpoint);
        }
    }

    public void ResumeAd()
    {
        if (mInstanceAdunion != null && mAd != null) {
            mAd.resumeAd(mAdAct);
        }
    }

    public void DestroyAd()
    {
        if (mInstanceAdunion != null && mAd != null) {
            mAd.destroyAd();
        }
        if (mInstanceAdunion != null && mBanner != null) {
        	mBanner.destroyBannerAd();
        }

        // With the static reference cleared, the null checks in the other methods skip SDK calls
        // until GetInstance runs again.
        mInstanceAdunion = null;
        mAdAct = null;
        mIsBannerInited = false;
        mShowPosition = JoyBannerAdPosition.POS_LEFT_TOP;
        mBanner = null;
        mAd = null;
        mIsAdInit = false;
    }

    public boolean haveSupportAd()
    {
        if (mAd == null) {
            mAd = new JoyAd();
        }
        return mAd.haveSupportAd();
    }

    public int getSwitchTime()
    {
        if (mAd == null) {
            mAd = new JoyAd();
        }
        return mAd.getSwitchTime();
    }
}
