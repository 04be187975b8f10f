package com.dorvivia.developer;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Stand-in for the home screen's ad controller (the ads service is not part of this build; see
 * README). It holds the ad ids and the controller's handler, whose message 1 closes the screen.
 */
final class AdConfig {
    static String primaryAppId;
    static String secondaryAppId;
    static String adUnitPrefix = "ca-app-pub-0000000000000000";

    final Context context;
    final String umengUpdateKey = "umengupdate";
    boolean active;
    final Handler handler;

    AdConfig(final Activity activity, AdsListener listener) {
        context = activity;
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    activity.finish();
                }
            }
        };
    }

    /**
     * The stand-in holds no ads of its own, so there is nothing to pause.
     */
    static void pauseAds() {
    }

    /**
     * The stand-in holds no ads of its own, so there is nothing to release.
     */
    static void destroyAds() {
    }
}
