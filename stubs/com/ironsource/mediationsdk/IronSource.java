package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.util.EnumSet;
import java.util.Set;

/**
 * Stand-in for the IronSource mediation SDK: no ad service is reached. Initialised units fill
 * themselves, and every listener callback is posted to the main thread, as the SDK answers.
 */
public class IronSource {

    public enum AD_UNIT { REWARDED_VIDEO, INTERSTITIAL }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Set<AD_UNIT> initialised = EnumSet.noneOf(AD_UNIT.class);
    private static RewardedVideoListener rewardedVideoListener;
    private static InterstitialListener interstitialListener;
    private static String userId;
    private static boolean interstitialReady;
    private static boolean rewardedVideoAvailable;

    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
        for (AD_UNIT adUnit : adUnits) {
            initialised.add(adUnit);
            if (adUnit == AD_UNIT.REWARDED_VIDEO) {
                makeRewardedVideoAvailable();
            }
        }
    }

    private static void makeRewardedVideoAvailable() {
        MAIN.post(() -> {
            rewardedVideoAvailable = true;
            if (rewardedVideoListener != null) {
                rewardedVideoListener.onRewardedVideoAvailabilityChanged(true);
            }
        });
    }

    public static void loadInterstitial() {
        boolean unitReady = initialised.contains(AD_UNIT.INTERSTITIAL);
        MAIN.post(() -> {
            interstitialReady |= unitReady;
            if (interstitialListener == null) {
                return;
            }
            if (unitReady) {
                interstitialListener.onInterstitialAdReady();
            } else {
                interstitialListener.onInterstitialAdLoadFailed(
                        new IronSourceError(508, "Interstitial unit is not initialised"));
            }
        });
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static boolean isRewardedVideoAvailable() {
        return rewardedVideoAvailable;
    }

    /**
     * Always opens, succeeds and closes, even with no interstitial ready, where the SDK would
     * report a show failure instead.
     */
    public static void showInterstitial(String placement) {
        interstitialReady = false;
        InterstitialListener listener = interstitialListener;
        MAIN.post(() -> {
            listener.onInterstitialAdOpened();
            listener.onInterstitialAdShowSucceeded();
            listener.onInterstitialAdClosed();
        });
    }

    /**
     * Always plays through to the reward and the close, and fills the next video at once.
     */
    public static void showRewardedVideo(String placement) {
        rewardedVideoAvailable = false;
        RewardedVideoListener listener = rewardedVideoListener;
        MAIN.post(() -> {
            listener.onRewardedVideoAdOpened();
            listener.onRewardedVideoAdStarted();
            listener.onRewardedVideoAdEnded();
            listener.onRewardedVideoAdRewarded(new Placement(placement));
            listener.onRewardedVideoAdClosed();
        });
        makeRewardedVideoAvailable();
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void setUserId(String id) {
        userId = id;
    }

    /** This device has no advertising id. */
    public static String getAdvertiserId(Context context) {
        return null;
    }

    public static void shouldTrackNetworkState(Context context, boolean track) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }
}
