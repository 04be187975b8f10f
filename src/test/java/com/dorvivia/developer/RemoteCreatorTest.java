/*
 * Robolectric tests for the ad-side classes. The creator clients give handles only when the ads
 * host package is registered through Host.installAdsHost, and return null otherwise. Binder stubs
 * forward each listener call to a wrapped listener, and EmptyJsonProvider gives a new empty object
 * on each call.
 */
package com.dorvivia.developer;

import android.os.RemoteException;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoaderBuilderCreatorImpl;
import com.google.android.gms.ads.AdManagerCreatorImpl;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RemoteCreatorTest {

    @Test
    public void creatorsOfTheInstalledHostMakeTheHandles() {
        Host.installAdsHost();
        // With the host package present, each client returns the Handle type of its matching
        // creator.
        assertTrue(new AdManagerCreatorClient().createAdManager(Host.app(), new AdSizeParcel(), "unit", null, 1)
                instanceof AdManagerCreatorImpl.Handle);
        assertTrue(new AdLoaderBuilderCreatorClient().createAdLoaderBuilder(Host.app(), "unit", null)
                instanceof AdLoaderBuilderCreatorImpl.Handle);
    }

    @Test
    public void withoutTheHostTheClientsReturnNull() {
        // Without the host package both clients return null rather than throwing.
        assertNull(new AdManagerCreatorClient().createAdManager(Host.app(), new AdSizeParcel(), "unit", null, 1));
        assertNull(new AdLoaderBuilderCreatorClient().createAdLoaderBuilder(Host.app(), "unit", null));
    }

    @Test
    public void binderEventsReachTheListeners() throws RemoteException {
        final List<String> events = new ArrayList<>();
        // Calls go through the interface that Stub.asInterface makes from the forwarder's binder,
        // as a remote caller would, not to the listener directly.
        AdListenerBinder ads = AdListenerBinder.Stub.asInterface(new AdListenerForwarder(new AdListener() {
            @Override
            public void onAdClosed() {
                events.add("closed");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                events.add("failed " + errorCode);
            }

            @Override
            public void onAdLeftApplication() {
                events.add("left");
            }

            @Override
            public void onAdLoaded() {
                events.add("loaded");
            }

            @Override
            public void onAdOpened() {
                events.add("opened");
            }
        }).asBinder());
        AdClickListenerBinder clicks = AdClickListenerBinder.Stub.asInterface(new AdClickForwarder(new AdClickListener() {
            @Override
            public void onAdClicked() {
                events.add("clicked");
            }
        }).asBinder());
        // The calls alternate between the two binders, and the event list must keep their order.
        ads.onAdLoaded();
        ads.onAdOpened();
        clicks.onAdClicked();
        ads.onAdLeftApplication();
        ads.onAdClosed();
        // The error code arrives unchanged as "failed 3".
        ads.onAdFailedToLoad(3);
        assertEquals(Arrays.asList("loaded", "opened", "clicked", "left", "closed", "failed 3"), events);
    }

    @Test
    public void eachJsonIsNewAndEmpty() {
        EmptyJsonProvider provider = new EmptyJsonProvider();
        JSONObject first = provider.createJson();
        JSONObject second = provider.createJson();
        // Each call gives a new object, so filling one leaves the other empty.
        assertNotSame(first, second);
        assertEquals(0, first.length());
        assertEquals(0, second.length());
    }
}
