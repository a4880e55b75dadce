/*
 * Static facade that the game calls: it picks one ad network and one kind of ad by integer codes
 * and sends readiness, load, show and lifecycle calls to that network's shared instance. Network 0
 * is IronSource, 1 is Unity and 2 is the AdMob wrapper. Type 0 is an interstitial and 1 is a
 * rewarded video. Both codes start at 0, so until a setter runs, IronSource interstitials are
 * used. initSDK initialises only the IronSource and Unity wrappers.
 */
package org.cocos2dx.javascript.Ads;

import android.app.Activity;
import android.util.Log;

import androidx.core.util.Consumer;

public class MyGameAds {

    private static final String LOG_TAG = "MyGameAds";
    public static int NUMBER_PRESS_TO_SHOW_ADS = 20;
    public static final String PLACEMENT_ID_REWARDED_VIDEO = "RewardedVideo";
    public static final String PLACEMENT_ID_INTERSTITIAL = "Interstitial";
    /**
     * Read only by isGameAdsReady; loadGameAds and showGameAds do not check it.
     */
    public static boolean REMOVED_ADS = false;

    private static int adsType;
    private static int adsNetwork;


    /**
     * Any code other than 0 to 2 gives null, and every caller then does nothing; for example,
     * after setAdsNetwork(5), onResume is a no-op and isGameAdsReady returns false.
     */
    private static BaseAds getAdsNetworkInstance() {
        switch (adsNetwork) {
            case 0:
                return IronSourceAds.getInstance();
            case 1:
                return MyUnityAds.getInstance();
            case 2:
                return MyAdMobAds.getInstance();
            default:
                return null;
        }
    }

    public static void initSDK(Activity activity){
        IronSourceAds.getInstance().initSDK(activity);
        MyUnityAds.getInstance().initSDK(activity);
    }

    public static void onResume(Activity activity) {
        BaseAds ads = getAdsNetworkInstance();
        if (ads != null) {
            ads.onResume(activity);
        }
    }

    public static void onPause(Activity activity) {
        BaseAds ads = getAdsNetworkInstance();
        if (ads != null) {
            ads.onPause(activity);
        }
    }

    public static void setAdsType(int type) {
        Log.d(LOG_TAG, "setAdsType: " + type);
        adsType = type;
    }

    public static void setAdsNetwork(int network) {
        Log.d(LOG_TAG, "setAdsNetwork: " + network);
        adsNetwork = network;
    }

    public static void setRemovedAds(boolean value) {
        Log.d(LOG_TAG, "setRemovedAds: " + value);
        REMOVED_ADS = value;
    }

    /**
     * Returns false when ads are removed, the network code is unknown, or the ad type is neither 0
     * nor 1; otherwise it asks the network, which may also start a load.
     */
    public static boolean isGameAdsReady() {
        if (!REMOVED_ADS) {
            BaseAds adsNetworkInstance = getAdsNetworkInstance();
            if (adsNetworkInstance != null) {
                switch (adsType) {
                    case 0: {
                        return adsNetworkInstance.isInterstitialReady();
                    }
                    case 1: {
                        return adsNetworkInstance.isRewardedVideoAvailable();
                    }
                }
            }
        } else {
            Log.d(LOG_TAG, "REMOVED_ADS = true => isGameAdsReady always = false");
        }
        return false;
    }

    public static void loadGameAds() {
        BaseAds adsNetworkInstance = getAdsNetworkInstance();
        if (adsNetworkInstance != null) {
            switch (adsType) {
                case 0: {
                    adsNetworkInstance.loadInterstitial();
                    break;
                }
                case 1: {
                    adsNetworkInstance.loadRewardedVideo();
                    break;
                }
            }
        }
    }

    public static void showGameAds() {
        showGameAds(null);
    }

    /**
     * The callback goes straight to the network wrapper; the no-argument overload passes null, and
     * for rewarded video the third argument is always null.
     */
    public static void showGameAds(Consumer<Boolean> showAdsResultCallBack) {
        BaseAds adsNetworkInstance = getAdsNetworkInstance();
        if (adsNetworkInstance != null) {
            switch (adsType) {
                case 0: {
                    adsNetworkInstance.showInterstitial(PLACEMENT_ID_INTERSTITIAL,showAdsResultCallBack);
                    break;
                }
                case 1: {
                    adsNetworkInstance.showRewardedVideo(PLACEMENT_ID_REWARDED_VIDEO, showAdsResultCallBack,null);
                    break;
                }
            }
        }
    }


}
