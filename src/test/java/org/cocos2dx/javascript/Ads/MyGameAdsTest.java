/*
 * Drives MyGameAds as the game would, selecting a network (0 IronSource, 1 Unity, 2 AdMob) and a
 * type (0 interstitial, 1 rewarded video), then checking readiness, loads, show results and
 * lifecycle calls. Before each test the ad SDKs' static state is reset and initSDK runs with its
 * background work and posted callbacks completed. Results arrive in the shared list through
 * callback; most tests call idle() before asserting, because the SDKs post their events to the
 * main looper.
 */
package org.cocos2dx.javascript.Ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.core.util.Consumer;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.ads.UnityAdsImplementation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/** The jobs of MyGameAds as the game calls them, on the ad SDKs' stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class MyGameAdsTest {

    private Activity activity;
    /**
     * Every callback value is appended in order, so a test checks both how many results came and
     * which.
     */
    private final List<Boolean> results = new ArrayList<>();
    private final Consumer<Boolean> callback = results::add;

    /** The stand-ins' state lives on in the sandbox: each test starts on SDKs that hold no ad. */
    @Before
    public void startGame() throws Exception {
        // Reflection reaches the private static fields; with the Unity listener null,
        // UnityAdsImplementation.isReady is false until initSDK sets a listener again.
        setStatic(IronSource.class, "initialised", EnumSet.noneOf(IronSource.AD_UNIT.class));
        setStatic(IronSource.class, "interstitialReady", false);
        setStatic(IronSource.class, "rewardedVideoAvailable", false);
        setStatic(UnityAdsImplementation.class, "listener", null);
        // Reset because one test turns removed ads on, and every other test expects ads.
        MyGameAds.setRemovedAds(false);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        PausedExecutorService executor = new PausedExecutorService();
        // Any AsyncTask work initSDK starts waits here until runAll, and the idle after it runs
        // what that work posted.
        ShadowPausedAsyncTask.overrideExecutor(executor);
        MyGameAds.initSDK(activity);
        executor.runAll();
        idle();
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * isGameAdsReady answers for the current selection, and the selection stays set for later
     * calls in the same test.
     */
    private static boolean isReady(int network, int type) {
        MyGameAds.setAdsNetwork(network);
        MyGameAds.setAdsType(type);
        return MyGameAds.isGameAdsReady();
    }

    @Test
    public void startMakesAdsOfBothNetworksReady() throws Exception {
        // The user id IronSource was given at start.
        Field userId = IronSource.class.getDeclaredField("userId");
        userId.setAccessible(true);
        assertEquals("userId", userId.get(null));
        for (int network = 0; network <= 1; network++) {
            assertTrue(isReady(network, 0));
            assertTrue(isReady(network, 1));
        }
    }

    @Test
    public void lifecycleReachesTheSelectedNetwork() {
        List<String> calls = new ArrayList<>();
        IronSourceAds ironSourceAds = IronSourceAds.instance;
        // Replaces the shared instance so the lifecycle calls that reach it are recorded; super
        // keeps its normal work, and finally puts the old instance back for later tests.
        IronSourceAds.instance = new IronSourceAds() {
            @Override
            public void onPause(Activity activity) {
                calls.add("pause");
                super.onPause(activity);
            }

            @Override
            public void onResume(Activity activity) {
                calls.add("resume");
                super.onResume(activity);
            }
        };
        try {
            MyGameAds.setAdsNetwork(0);
            MyGameAds.onResume(activity);
            MyGameAds.onPause(activity);
            MyGameAds.setAdsNetwork(1);
            MyGameAds.onPause(activity);
            MyGameAds.setAdsNetwork(5);
            MyGameAds.onResume(activity);
        } finally {
            IronSourceAds.instance = ironSourceAds;
        }
        // Only the calls made while network 0 is selected reach IronSourceAds, which gives exactly
        // resume then pause; network 1 and network 5 add nothing.
        assertEquals(List.of("resume", "pause"), calls);
    }

    @Test
    public void settingsMakeNoAdReadyForRemovedAdsAdMobAndUnknownNetworkOrType() {
        // Network 2 never holds an ad, network 5 and type 7 match nothing, and removed ads turns
        // off networks that are ready otherwise.
        assertFalse(isReady(2, 0));
        assertFalse(isReady(2, 1));
        assertFalse(isReady(5, 0));
        assertFalse(isReady(0, 7));
        MyGameAds.setRemovedAds(true);
        assertFalse(isReady(0, 0));
        assertFalse(isReady(1, 1));
    }

    @Test
    public void askingForAnInterstitialThatIsNotReadyLoadsOne() throws Exception {
        // With no interstitial, the failed check itself starts a load, whose result is posted and
        // so counts only after idle.
        setStatic(IronSource.class, "interstitialReady", false);
        assertFalse(isReady(0, 0));
        idle();
        assertTrue(isReady(0, 0));
    }

    @Test
    public void loadLoadsTheSelectedType() throws Exception {
        setStatic(IronSource.class, "interstitialReady", false);
        MyGameAds.setAdsNetwork(0);
        MyGameAds.setAdsType(0);
        MyGameAds.loadGameAds();
        // IronSource sets the ready flag in a posted task, hence the idle before checking.
        idle();
        assertTrue(IronSource.isInterstitialReady());
    }

    @Test
    public void interstitialCloseGivesTrueAndIronSourceLoadsTheNext() {
        // Both networks give one true on close; the last assert expects IronSource to hold the
        // next interstitial after its close.
        for (int network = 0; network <= 1; network++) {
            results.clear();
            MyGameAds.setAdsNetwork(network);
            MyGameAds.setAdsType(0);
            MyGameAds.showGameAds(callback);
            idle();
            assertEquals(List.of(true), results);
        }
        assertTrue(IronSource.isInterstitialReady());
    }

    @Test
    public void rewardedVideoGivesTrueWhenTheRewardIsGranted() {
        for (int network = 0; network <= 1; network++) {
            results.clear();
            MyGameAds.setAdsNetwork(network);
            MyGameAds.setAdsType(1);
            MyGameAds.showGameAds(callback);
            idle();
            assertEquals(List.of(true), results);
        }
        // A show with no callback still uses up IronSource's rewarded video: showRewardedVideo
        // sets the flag false and its refill is posted, and no idle follows.
        MyGameAds.setAdsNetwork(0);
        MyGameAds.showGameAds();
        assertFalse(IronSource.isRewardedVideoAvailable());
    }

    @Test
    public void anIronSourceShowThatFailsGivesFalse() {
        // The failures are reported by hand right after each show, and with no idle the shows'
        // posted events never run, so results holds only the two false values.
        IronSourceError error = new IronSourceError(509, "no ad to show");
        MyGameAds.setAdsNetwork(0);
        MyGameAds.setAdsType(0);
        MyGameAds.showGameAds(callback);
        IronSourceAds.getInstance().onInterstitialAdShowFailed(error);
        MyGameAds.setAdsType(1);
        MyGameAds.showGameAds(callback);
        IronSourceAds.getInstance().onRewardedVideoAdShowFailed(error);
        assertEquals(List.of(false, false), results);
    }

    @Test
    public void unitySkippedOrFailedVideoGrantsNoReward() {
        MyGameAds.setAdsNetwork(1);
        MyGameAds.setAdsType(1);
        MyGameAds.showGameAds(callback);
        // Neither SKIPPED nor ERROR may add a result; the COMPLETED finish the show posted never
        // runs, as no idle follows.
        MyUnityAds.getInstance().onUnityAdsFinish(MyGameAds.PLACEMENT_ID_REWARDED_VIDEO, UnityAds.FinishState.SKIPPED);
        MyUnityAds.getInstance().onUnityAdsFinish(MyGameAds.PLACEMENT_ID_REWARDED_VIDEO, UnityAds.FinishState.ERROR);
        assertTrue(results.isEmpty());
    }

    @Test
    public void aShowDropsTheListenersOfTheShowBefore() {
        // The interstitial's true is collected, then a rewarded show with a null callback takes
        // its place, so a late interstitial close must add nothing and leave a single true.
        MyGameAds.setAdsNetwork(0);
        MyGameAds.setAdsType(0);
        MyGameAds.showGameAds(callback);
        idle();
        MyGameAds.setAdsType(1);
        MyGameAds.showGameAds(null);
        idle();
        IronSourceAds.getInstance().onInterstitialAdClosed();
        assertEquals(List.of(true), results);
    }

    @Test
    public void interstitialLoadFailureIsRecoveredAfterError508() throws Exception {
        setStatic(IronSource.class, "initialised", EnumSet.noneOf(IronSource.AD_UNIT.class));
        setStatic(IronSource.class, "interstitialReady", false);
        // IronSource.loadInterstitial reads whether the unit is initialised when called and sets
        // the flag in one posted task, so this passes when handling 508 initialises the unit again
        // before loading.
        IronSourceAds.getInstance().onInterstitialAdLoadFailed(new IronSourceError(508, "not initialised"));
        // One task only: without the unit initialised again, the loads would fail on and on.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertTrue(IronSource.isInterstitialReady());
    }
}
