/*
 * Home screen that shows a banner ad and sends four buttons to the call, SMS, audio and more-apps
 * screens, putting an interstitial ad in front of each when possible. Each button stores its
 * target in pendingAction, then either shows a loaded interstitial, whose onAdClosed later calls
 * openPendingScreen, or opens the screen at once. onCreate also counts app opens in shared
 * preferences, and the lifecycle methods pause, resume and destroy the ads.
 */
package com.dorvivia.developer;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caller.sms.name.announcer.speaker.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends Activity {

    private static final String TAG = MainActivity.class.getName();
    /**
     * Counts interstitial closes; only the first close triggers a reload, so at most two
     * interstitials load per activity instance.
     */
    int adCloseCount = 0;
    InterstitialAd interstitialAd;
    private AdView bannerAd;
    private AdConfig controller;
    private Typeface typeface;
    private SettingsStore settings;
    /**
     * Target of the next openPendingScreen: 1 call, 2 SMS, 3 audio, 4 more apps; the initial -1
     * opens nothing.
     */
    int pendingAction = -1;

    public void btnAudio(View v) {

        pendingAction = 3;

        // Offline or not yet loaded goes straight to the screen, so the button never waits for an
        // ad; the same pattern repeats in the other three handlers.
        if (AppUtils.isOnline(this) && interstitialAd.isLoaded())
            interstitialAd.show();
        else
            openPendingScreen();
    }

    public void btnCall(View v) {

        pendingAction = 1;
        if (AppUtils.isOnline(this) && interstitialAd.isLoaded())
            interstitialAd.show();
        else
            openPendingScreen();
    }

    public void btnMore(View v) {
        pendingAction = 4;
        if (AppUtils.isOnline(this) && interstitialAd.isLoaded())
            interstitialAd.show();
        else
            openPendingScreen();
    }

    public void btnSms(View v) {
        pendingAction = 2;
        if (AppUtils.isOnline(this) && interstitialAd.isLoaded())
            interstitialAd.show();
        else
            openPendingScreen();
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the splash view is visible; otherwise message 1 is posted to the
        // controller's handler instead of finishing the activity.
        if (findViewById(R.id.splash).getVisibility() != View.VISIBLE)
            controller.handler.sendEmptyMessage(1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Static ids are set on AdConfig before the controller is created a few lines below.
        AdConfig.primaryAppId = "YOUR_AD_UNIT_ID_1";
        AdConfig.secondaryAppId = "YOUR_AD_UNIT_ID_2";
        settings = new SettingsStore(this);
        AppUtils.init(this);
        // Listener with no overrides; the controller is kept for its handler, context and key,
        // used in onBackPressed, onResume and onDestroy.
        controller = new AdConfig(this, new AdsListener() {
        });

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(AdConfig.adUnitPrefix + "/YOUR_INTERSTITIAL_AD_UNIT_ID");
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        // onAdClosed drives navigation after an interstitial is shown; without this listener the
        // chosen screen would not open once the ad is dismissed.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                adCloseCount++;
                // Reload the interstitial only for the first close
                if (adCloseCount < 2)
                {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    interstitialAd.loadAd(adRequest);
                }
                // Runs after every close, reloaded or not, so the pending screen opens as soon as
                // the ad is dismissed.
                openPendingScreen();
            }
        });

        LinearLayout adHolder = findViewById(R.id.banner);
        bannerAd = new AdView(this);
        bannerAd.setAdUnitId(AdConfig.adUnitPrefix + "/YOUR_BANNER_AD_UNIT_ID");
        bannerAd.setAdSize(AdSize.SMART_BANNER);
        adHolder.addView(bannerAd);
        bannerAd.setAdListener(new BannerAdListener(this, adHolder));
        AdRequest bannerRequest = new AdRequest.Builder().build();
        bannerAd.loadAd(bannerRequest);
        typeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
        ((TextView) findViewById(R.id.tvLe1)).setTypeface(typeface);
        ((TextView) findViewById(R.id.tvLe2)).setTypeface(typeface);
        ((TextView) findViewById(R.id.tvLe3)).setTypeface(typeface);
        ((TextView) findViewById(R.id.tvLe4)).setTypeface(typeface);

        SharedPreferences.Editor edit = SettingsStore.preferences.edit();
        // Adds one to the stored open count, e.g. 4 becomes 5; commit writes synchronously before
        // onCreate continues.
        edit.putInt("KEY_OPEN_COUNT", SettingsStore.preferences.getInt("KEY_OPEN_COUNT", 0) + 1);
        edit.commit();

        TextView privacyLink = findViewById(R.id.droid_privacy);
        // Underline the privacy link
        privacyLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        privacyLink.setOnClickListener(new PrivacyLinkClickListener(this));
    }

    @Override
    protected void onDestroy() {
        // Drop every message the ad controller may still have queued
        int[] messageIds = {0, 1, 2, 3, 4, 11, 12, 13, 5, 14, 6, 15, 16};
        // Each id is removed on its own, so an id left out of the array could still be delivered
        // after the activity is gone.
        for (int i = 0; i < messageIds.length; i++) {
            controller.handler.removeMessages(messageIds[i]);
        }
        // Runs only while the flag under umengUpdateKey is false; setting it true first makes
        // later destroys skip the block, which copies the boolean under uupted as a string under
        // umengupdated.
        if (!AppUtils.getBoolean(controller.context, controller.umengUpdateKey, false)) {
            AppUtils.putBoolean(controller.context, controller.umengUpdateKey, true);
            AppUtils.putString(controller.context, "umengupdated", String.valueOf(AppUtils.getBoolean(controller.context, "uupted", false)));
        }
        bannerAd.destroy();
        AdConfig.destroyAds();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Ads pause before super.onPause, while onResume resumes the banner only after
        // super.onResume.
        AdConfig.pauseAds();
        ActivityTracker.onPause(this);
        bannerAd.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the controller's active flag each time the screen returns to the foreground.
        controller.active = false;
        bannerAd.resume();
        ActivityTracker.onResume(this);
    }

    /**
     * Does nothing for -1 or any value outside 1 to 4; pendingAction is not reset afterwards, so
     * it keeps its value until the next button press.
     */
    protected final void openPendingScreen() {
        switch (pendingAction) {
            case 1:
                startActivity(new Intent(this, CallActivity.class));
                return;
            case 2:
                startActivity(new Intent(this, SmsActivity.class));
                return;
            case 3:
                startActivity(new Intent(this, AudioActivity.class));
                return;
            case 4:
                AppUtils.openMoreApps(this);
                return;
            default:
                return;
        }
    }
}
