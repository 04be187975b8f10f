/*
 * Robolectric tests for MainActivity. tap builds a new home screen, optionally cuts the network,
 * taps an entry and uses adCloseCount to check whether the interstitial ran before navigation.
 * Other tests check the interstitial limit, the privacy link, back while the splash shows, and the
 * launch counter kept in KEY_OPEN_COUNT.
 */
package com.dorvivia.developer;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import com.caller.sms.name.announcer.speaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Taps the entry on a new home screen and returns what it started, checking that the
     * interstitial was shown and closed first when online, and not at all offline.
     */
    private static Intent tap(int entry, boolean online) {
        // Only the offline case changes the network; Robolectric starts with an active one.
        if (!online) {
            ConnectivityManager manager = (ConnectivityManager) Host.app().getSystemService(Context.CONNECTIVITY_SERVICE);
            // With no active network the home screen opens the entry directly, without the ad.
            shadowOf(manager).setActiveNetworkInfo(null);
        }
        MainActivity home = launch();
        home.findViewById(entry).performClick();
        // Online, the ad is shown and closed once before the screen starts; offline, it is never
        // closed.
        assertEquals(online ? 1 : 0, home.adCloseCount);
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void entriesOpenTheirScreensOnlineAndOffline() {
        // Online runs first because tap never restores the network once it has been removed.
        for (boolean online : new boolean[]{true, false}) {
            assertEquals(CallActivity.class.getName(), tap(R.id.tvLe1, online).getComponent().getClassName());
            assertEquals(SmsActivity.class.getName(), tap(R.id.tvLe2, online).getComponent().getClassName());
            assertEquals(AudioActivity.class.getName(), tap(R.id.tvLe3, online).getComponent().getClassName());
            Intent more = tap(R.id.tvLe4, online);
            assertEquals(Intent.ACTION_VIEW, more.getAction());
            // The fourth entry opens a store search for the publisher instead of an app screen.
            assertEquals("market://search?q=pub:Dorvivia", more.getDataString());
        }
    }

    @Test
    public void noInterstitialAfterTheSecondClose() {
        MainActivity home = launch();
        for (int i = 0; i < 3; i++) {
            home.findViewById(R.id.tvLe1).performClick();
            assertEquals(CallActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        assertEquals(2, home.adCloseCount);
    }

    @Test
    public void privacyLinkOpensTheBrowser() {
        MainActivity home = launch();
        home.findViewById(R.id.droid_privacy).performClick();
        Intent browser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(home.getString(R.string.privacy_url), browser.getDataString());
    }

    @Test
    public void backClosesTheScreenUnlessTheSplashShows() {
        MainActivity home = launch();
        home.findViewById(R.id.splash).setVisibility(View.VISIBLE);
        home.onBackPressed();
        // Idling runs any posted back handling before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(home.isFinishing());

        home.findViewById(R.id.splash).setVisibility(View.GONE);
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // With the splash gone, the same back press finishes the screen.
        assertTrue(home.isFinishing());
    }

    @Test
    public void launchesAreCounted() {
        launch();
        launch();
        // Each setup counts one launch, starting from zero in a fresh test.
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(Host.app()).getInt("KEY_OPEN_COUNT", 0));
    }
}
