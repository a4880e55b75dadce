package com.unity3d.services.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

/**
 * Stand-in for the Unity Ads SDK: no ad service is reached. Once initialised every placement is
 * ready, and a show's callbacks are posted to the main thread, as the SDK answers.
 */
public class UnityAdsImplementation {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static IUnityAdsListener listener;

    /**
     * Ignores gameId, testMode and per-placement load, unlike the SDK.
     */
    public static void initialize(Activity activity, String gameId, IUnityAdsListener initListener,
                                  boolean testMode, boolean enablePerPlacementLoad) {
        listener = initListener;
    }

    public static boolean isReady(String placementId) {
        return listener != null;
    }

    public static void show(Activity activity, String placementId) {
        MAIN.post(() -> {
            listener.onUnityAdsStart(placementId);
            listener.onUnityAdsFinish(placementId, UnityAds.FinishState.COMPLETED);
        });
    }
}
