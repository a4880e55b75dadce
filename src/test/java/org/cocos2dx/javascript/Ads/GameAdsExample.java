/*
 * Runs as one Robolectric test that starts the ads on a built activity, then makes each call from
 * the comma-separated "calls" property on MyGameAds and prints readiness and show results. Each
 * entry is a name and at most one argument split on spaces, such as "setAdsType 1"; an unknown
 * name ends the run with IllegalArgumentException.
 */
package org.cocos2dx.javascript.Ads;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Does the host's part that the Cocos2d-x game does: starts the ads with its activity, then makes
 * the calls of the system property "calls" as the game's scripts would. See README.md.
 */
@RunWith(RobolectricTestRunner.class)
public class GameAdsExample {

    @Test
    public void run() {
        // Sends android.util.Log output to the console, so the ad classes' logs appear in the run.
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PausedExecutorService executor = new PausedExecutorService();
        // AsyncTask work waits in this executor until runAll, so start-up work finishes before the
        // first call.
        ShadowPausedAsyncTask.overrideExecutor(executor);
        MyGameAds.initSDK(activity);
        MyGameAds.onResume(activity);
        executor.runAll();
        // Runs what start-up posted to the main looper before any call is made.
        shadowOf(Looper.getMainLooper()).idle();

        String calls = System.getProperty("calls", "setAdsNetwork 0,setAdsType 0,isGameAdsReady,showGameAds");
        for (String call : calls.split(",")) {
            String[] words = call.trim().split(" +");
            // A call without an argument gets an empty string, which parseInt rejects with
            // NumberFormatException and parseBoolean turns into false.
            String argument = words.length > 1 ? words[1] : "";
            System.out.println("> " + call.trim());
            switch (words[0]) {
                case "setAdsNetwork": MyGameAds.setAdsNetwork(Integer.parseInt(argument)); break;
                case "setAdsType": MyGameAds.setAdsType(Integer.parseInt(argument)); break;
                case "setRemovedAds": MyGameAds.setRemovedAds(Boolean.parseBoolean(argument)); break;
                case "isGameAdsReady": System.out.println("isGameAdsReady: " + MyGameAds.isGameAdsReady()); break;
                case "loadGameAds": MyGameAds.loadGameAds(); break;
                case "showGameAds": MyGameAds.showGameAds(result -> System.out.println("showGameAds result: " + result)); break;
                case "onPause": MyGameAds.onPause(activity); break;
                case "onResume": MyGameAds.onResume(activity); break;
                default: throw new IllegalArgumentException("unknown call: " + call);
            }
            // Each call's posted callbacks run before the next call, so a show's result prints
            // right after it.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
