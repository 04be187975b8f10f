/*
 * Bridges the five ad lifecycle callbacks arriving on a binder stub to a Mobile Ads AdListener,
 * calling the matching listener method with unchanged arguments. The listener is fixed at
 * construction and no state is kept between calls.
 */
package com.dorvivia.developer;

import android.support.annotation.Keep;

import com.google.android.gms.ads.AdListener;

@Keep
public final class AdListenerForwarder extends AdListenerBinder.Stub {
    private final AdListener listener;

    public AdListenerForwarder(AdListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onAdClosed() {
        listener.onAdClosed();
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
        // The error code is handed on exactly as received, with no mapping or validation.
        listener.onAdFailedToLoad(errorCode);
    }

    @Override
    public final void onAdLeftApplication() {
        listener.onAdLeftApplication();
    }

    @Override
    public final void onAdLoaded() {
        listener.onAdLoaded();
    }

    @Override
    public final void onAdOpened() {
        listener.onAdOpened();
    }
}
