/*
 * Wraps the IronSource mediation SDK behind the BaseAds interface and receives both its
 * rewarded-video and interstitial callbacks. initSDK stores the activity, then a background task
 * fetches the advertiser id, and on the UI thread this object is registered as both listeners, the
 * user id is set, both ad units are initialised and ads are requested. Readiness checks request a
 * new load when nothing is ready, and close and failure callbacks reload before passing the event
 * on through the inherited invoke...Listener methods. Every SDK call here uses the inherited
 * activity field, so initSDK must run before anything else.
 */
package org.cocos2dx.javascript.Ads;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.ironsource.adapters.supersonicads.SupersonicConfig;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

public class IronSourceAds extends BaseAds implements RewardedVideoListener, InterstitialListener {

    /**
     * Passed to every IronSource.init call, both the first initialisation and the interstitial
     * re-init after a failed load with code 508.
     */
    private final String APP_KEY = "YOUR_IRONSOURCE_APP_KEY";
    /**
     * Used as the IronSource user id whenever the advertiser id comes back null or empty.
     */
    private final String FALLBACK_USER_ID = "userId";

    /**
     * Shared instance that MyGameAds reaches through getInstance.
     */
    public static IronSourceAds instance = new IronSourceAds();

    private static final String TAG = "IronSourceAds";

    /**
     * Holds the placement from the latest reward callback until the rewarded video closes.
     */
    private Placement mPlacement;

    public IronSourceAds() {
    }

    public static IronSourceAds getInstance() {
        return instance;
    }

    /**
     * Returns before the SDK is actually initialised, because the real init only happens once the
     * background advertiser-id task finishes.
     */
    public void initSDK(Activity activity) {
        Log.d(TAG, "initSDK");
        this.activity = activity;
        // Validate integration
        IntegrationHelper.validateIntegration(activity);

        startIronSourceInitTask();

        // Network connectivity status
        IronSource.shouldTrackNetworkState(activity, true);
    }

    private void startIronSourceInitTask() {
        // The advertiser id is read in doInBackground, off the UI thread, and onPostExecute then
        // finishes the setup back on the UI thread.
        new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... params) {
                return IronSource.getAdvertiserId(activity);
            }

            @Override
            protected void onPostExecute(String advertisingId) {
                // An advertiser id of null or "" gives the user id "userId"; any other value is
                // used as it is.
                String userId = !TextUtils.isEmpty(advertisingId) ? advertisingId : FALLBACK_USER_ID;
                initIronSource(APP_KEY, userId);
            }
        }.execute();
    }

    /**
     * Both listeners are registered before init, so callbacks raised during init and the first
     * loads reach this object.
     */
    private void initIronSource(String appKey, String userId) {
        // Rewarded Video
        IronSource.setRewardedVideoListener(this);

        SupersonicConfig.getConfigObj().setClientSideCallbacks(true);

        // Interstitial
        IronSource.setInterstitialListener(this);

        // SetUserId
        IronSource.setUserId(userId);

        // Init the IronSource SDK
        IronSource.init(activity, appKey, IronSource.AD_UNIT.REWARDED_VIDEO);
        IronSource.init(activity, appKey, IronSource.AD_UNIT.INTERSTITIAL);
        // The first ads are requested right after both ad units are initialised.
        loadInterstitial();
        loadRewardedVideo();
    }

    @Override
    public boolean isInterstitialReady() {
        // Polling this keeps a load request going, but the value returned is the one read before
        // that load was requested.
        boolean isInterstitialReady = IronSource.isInterstitialReady();
        if (!isInterstitialReady) {
            loadInterstitial();
        }
        Log.d(TAG, "isInterstitialReady: " + isInterstitialReady);
        return isInterstitialReady;
    }

    @Override
    public boolean isRewardedVideoAvailable() {
        boolean rewardedVideoAvailable = IronSource.isRewardedVideoAvailable();
        if (!rewardedVideoAvailable) {
            loadRewardedVideo();
        }
        Log.d(TAG, "isRewardedVideoAvailable: " + rewardedVideoAvailable);
        return rewardedVideoAvailable;
    }

    @Override
    public void loadInterstitial() {
        IronSource.loadInterstitial();
    }

    @Override
    public void loadRewardedVideo() {
    }

    @Override
    public void onPause(Activity activity) {
        IronSource.onPause(activity);
    }

    @Override
    public void onResume(Activity activity) {
        IronSource.onResume(activity);
    }

    @Override
    public void showInterstitial(String placement) {
        // Readiness is checked again here, so when no ad is ready nothing is shown, clearListener
        // is not called and no listener fires.
        if (IronSource.isInterstitialReady()) {
            clearListener();
            IronSource.showInterstitial(placement);
        }
    }

    @Override
    public void showRewardedVideo(String placement) {
        if (IronSource.isRewardedVideoAvailable()) {
            clearListener();
            IronSource.showRewardedVideo(placement);
        }
    }


    @Override
    public void onInterstitialAdReady() {
        Log.d(TAG,"onInterstitialAdReady");
    }

    @Override
    public void onInterstitialAdLoadFailed(IronSourceError error) {
        Log.d(TAG,"onInterstitialAdLoadFailed " + error);
        // Only for error code 508 is the interstitial unit initialised again before the load is
        // retried.
        if (error.getErrorCode() == 508) {
            IronSource.init(activity, APP_KEY, IronSource.AD_UNIT.INTERSTITIAL);
        }
        // A new load is requested after every load failure, so failures keep retrying for as long
        // as they keep coming back.
        loadInterstitial();
    }

    @Override
    public void onInterstitialAdOpened() {
        Log.d(TAG,"onInterstitialAdOpened");
    }

    @Override
    public void onInterstitialAdClosed() {
        Log.d(TAG,"onInterstitialAdClosed");
        // The next interstitial is requested before the game is told the ad closed.
        loadInterstitial();
        invokeInterstitialAdClosedListener();

    }

    @Override
    public void onInterstitialAdShowSucceeded() {
        Log.d(TAG,"onInterstitialAdShowSucceeded");
    }

    @Override
    public void onInterstitialAdShowFailed(IronSourceError error) {
        Log.d(TAG,"onInterstitialAdShowFailed " + error);
        loadInterstitial();
        invokeInterstitialAdShowFailedListener();
    }

    @Override
    public void onInterstitialAdClicked() {
        Log.d(TAG,"onInterstitialAdClicked");
    }

    //Invoked when the Rewarded Video failed to show
    @Override
    public void onRewardedVideoAdShowFailed(IronSourceError error) {
        Log.d(TAG,"onRewardedVideoAdShowFailed " + error);
        invokeRewardedVideoShowFailedListeners();
    }

    //Invoked right before the Rewarded Video went on the screen.
    @Override
    public void onRewardedVideoAdOpened() {
        Log.d(TAG,"onRewardedVideoAdOpened");
    }

    //Invoked when the user completed the video and should be rewarded
    @Override
    public void onRewardedVideoAdRewarded(Placement placement) {
        Log.d(TAG,"onRewardedVideoAdRewarded " + placement);
        // The placement is stored before the rewarded listeners are invoked.
        mPlacement = placement;
        invokeRewardedVideoRewardedListener();
    }

    //Invoked when the Rewarded Video availability changes
    @Override
    public void onRewardedVideoAvailabilityChanged(boolean available) {
        Log.d(TAG,"onRewardedVideoAvailabilityChanged " + available);
    }

    // Invoked when the video ad is started.
    @Override
    public void onRewardedVideoAdStarted() {
        Log.d(TAG,"onRewardedVideoAdStarted");
    }

    // Invoked when the video ad ends.
    @Override
    public void onRewardedVideoAdEnded() {
        Log.d(TAG,"onRewardedVideoAdEnded");
    }

    // Invoked when the video ad is closed.
    @Override
    public void onRewardedVideoAdClosed() {
        Log.d(TAG,"onRewardedVideoAdClosed");
        // The stored placement is cleared on every close, so a reward is never carried over to the
        // next video.
        if (mPlacement != null) {
            mPlacement = null;
        }

        loadRewardedVideo();
        invokeRewardedVideoClosedListener();
    }

    /**
     * Invoked when the user clicks the Rewarded Video ad.
     */
    @Override
    public void onRewardedVideoAdClicked(Placement placement) {
        Log.d(TAG,"onRewardedVideoAdClicked " + placement);
    }


}
