package org.cocos2dx.javascript.Ads;

import android.app.Activity;
import android.util.Log;

/**
 * AdMob, network 2 in MyGameAds. No AdMob SDK is part of this code and MyGameAds.initSDK sets
 * none up, so it never holds an ad.
 */
public class MyAdMobAds extends BaseAds {
    private static final String TAG = "MyAdMobAds";
    public static MyAdMobAds instance = new MyAdMobAds();

    public MyAdMobAds() {
    }

    public static MyAdMobAds getInstance() {
        return instance;
    }

    /**
     * Every check gives false and every load, show and lifecycle call does nothing, so a listener
     * given to a show here is never called.
     */
    @Override
    public boolean isInterstitialReady() {
        Log.d(TAG, "isInterstitialReady: false");
        return false;
    }

    @Override
    public boolean isRewardedVideoAvailable() {
        Log.d(TAG, "isRewardedVideoAvailable: false");
        return false;
    }

    @Override
    public void loadInterstitial() {
    }

    @Override
    public void loadRewardedVideo() {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void showInterstitial(String placement) {
    }

    @Override
    public void showRewardedVideo(String placement) {
    }
}
