/*
 * Adapts Unity Ads to BaseAds, using the fixed placement ids from MyGameAds both as readiness keys
 * and as show targets. initSDK stores the activity and initialises the SDK with this object as the
 * listener. Readiness is checked per placement, and onUnityAdsFinish maps a finished placement
 * back to interstitial or rewarded events. The inherited activity must be set by initSDK before
 * any ad is shown.
 */
package org.cocos2dx.javascript.Ads;

import android.app.Activity;
import android.util.Log;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.ads.UnityAdsImplementation;

public class MyUnityAds extends BaseAds implements IUnityAdsListener {
    private static final String TAG = "MyUnityAds";
    public static MyUnityAds instance = new MyUnityAds();

    private final String unityGameID = "YOUR_UNITY_GAME_ID";
    /**
     * Passed as the test-mode argument when the SDK is initialised.
     */
    private final boolean testMode = false;

    public MyUnityAds() {
    }

    public static MyUnityAds getInstance() {
        return instance;
    }

    public void initSDK(Activity activity) {
        Log.d(TAG, "initSDK");
        this.activity = activity;
        UnityAdsImplementation.initialize(activity, unityGameID, this, testMode, false);
    }

    @Override
    public boolean isInterstitialReady() {
        boolean isInterstitialReady = UnityAdsImplementation.isReady(MyGameAds.PLACEMENT_ID_INTERSTITIAL);
        if (!isInterstitialReady) {
            loadInterstitial();
        }
        Log.d(TAG, "isInterstitialReady: " + isInterstitialReady);

        return isInterstitialReady;
    }

    @Override
    public boolean isRewardedVideoAvailable() {
        boolean isRewardedVideoAvailable = UnityAdsImplementation.isReady(MyGameAds.PLACEMENT_ID_REWARDED_VIDEO);
        if (!isRewardedVideoAvailable) {
            loadRewardedVideo();
        }
        Log.d(TAG, "isRewardedVideoAvailable: " + isRewardedVideoAvailable);
        return isRewardedVideoAvailable;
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
        // Shows whatever placement is passed in, but onUnityAdsFinish only recognises the two
        // MyGameAds ids, so finishing any other placement fires no listener.
        if (UnityAdsImplementation.isReady(placement)) {
            clearListener();
            UnityAdsImplementation.show(activity, placement);
        }
    }

    @Override
    public void showRewardedVideo(String placement) {
        if (UnityAdsImplementation.isReady(placement)) {
            clearListener();
            UnityAdsImplementation.show(activity, placement);
        }
    }

    @Override
    public void onUnityAdsReady(String placementId) {
        Log.d(TAG, "onUnityAdsReady: " + placementId);
    }

    @Override
    public void onUnityAdsStart(String placementId) {
        Log.d(TAG, "onUnityAdsStart: " + placementId);
    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
        Log.d(TAG, "onUnityAdsError: " + unityAdsError.name() + ", message: " + message);
    }

    @Override
    public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
        Log.d(TAG, "onUnityAdsFinish: " + placementId + ", finishState: " + finishState.name());
        // For example, "RewardedVideo" finishing as SKIPPED fires only the closed listener, while
        // finishing as COMPLETED fires the closed listener and then the rewarded listener, in that
        // order.
        if (placementId.equals(MyGameAds.PLACEMENT_ID_INTERSTITIAL)) {
            invokeInterstitialAdClosedListener();
        } else if (placementId.equals(MyGameAds.PLACEMENT_ID_REWARDED_VIDEO)) {
            invokeRewardedVideoClosedListener();
            if (finishState == UnityAds.FinishState.COMPLETED) {
                invokeRewardedVideoRewardedListener();
            }
        }
    }
}
