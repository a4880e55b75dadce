/*
 * Holds one ad network's readiness checks, loads, lifecycle hooks and shows as abstract methods,
 * and keeps the caller's callbacks for the latest show in three fields. The show overloads that
 * take listeners call the subclass's show first and store the listeners only after it returns, so
 * the subclass must report this show's events later, for example from a posted callback. Its event
 * handlers then call the matching invoke method, which passes true for a close or a reward and
 * false for a failed show.
 */
package org.cocos2dx.javascript.Ads;

import android.app.Activity;

import androidx.core.util.Consumer;

/**
 * What MyGameAds drives on each ad network. A show clears the listeners before the ad shows, then
 * registers the ones it was given, so that this show's callbacks reach them.
 */
public abstract class BaseAds {

    protected Activity activity;

    /**
     * Each listener field holds the callback from the latest show of its kind until clearListener
     * or the next show replaces it; null means nobody is told.
     */
    private Consumer<Boolean> interstitialAdClosedListener;
    private Consumer<Boolean> rewardedVideoRewardedListener;
    private Consumer<Boolean> rewardedVideoClosedListener;

    public abstract boolean isInterstitialReady();

    public abstract boolean isRewardedVideoAvailable();

    public abstract void loadInterstitial();

    public abstract void loadRewardedVideo();

    public abstract void onPause(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void showInterstitial(String placement);

    public abstract void showRewardedVideo(String placement);

    public void showInterstitial(String placement, Consumer<Boolean> closedListener) {
        showInterstitial(placement);
        // Stored after showInterstitial returns, so an event the subclass reports inside that call
        // still reaches the listener held before.
        interstitialAdClosedListener = closedListener;
    }

    public void showRewardedVideo(String placement, Consumer<Boolean> rewardedListener, Consumer<Boolean> closedListener) {
        showRewardedVideo(placement);
        rewardedVideoRewardedListener = rewardedListener;
        rewardedVideoClosedListener = closedListener;
    }

    protected void clearListener() {
        interstitialAdClosedListener = null;
        rewardedVideoRewardedListener = null;
        rewardedVideoClosedListener = null;
    }

    protected void invokeInterstitialAdClosedListener() {
        invoke(interstitialAdClosedListener, true);
    }

    /** A show that failed tells its caller with false. */
    protected void invokeInterstitialAdShowFailedListener() {
        invoke(interstitialAdClosedListener, false);
    }

    protected void invokeRewardedVideoRewardedListener() {
        invoke(rewardedVideoRewardedListener, true);
    }

    protected void invokeRewardedVideoClosedListener() {
        invoke(rewardedVideoClosedListener, true);
    }

    /**
     * Both listeners get false, since a show that failed brings neither a reward nor a close.
     */
    protected void invokeRewardedVideoShowFailedListeners() {
        invoke(rewardedVideoRewardedListener, false);
        invoke(rewardedVideoClosedListener, false);
    }

    /**
     * A null listener is skipped, so a show made without a callback, or an event after
     * clearListener, is dropped quietly.
     */
    private static void invoke(Consumer<Boolean> listener, boolean result) {
        if (listener != null) {
            listener.accept(result);
        }
    }
}
