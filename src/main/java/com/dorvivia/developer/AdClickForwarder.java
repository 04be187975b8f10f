/*
 * Receives ad click callbacks through a binder stub and passes each one straight to the
 * AdClickListener fixed at construction.
 */
package com.dorvivia.developer;

import android.support.annotation.Keep;

@Keep
public final class AdClickForwarder extends AdClickListenerBinder.Stub {
    /**
     * Set once in the constructor; each incoming click is delivered to it with no filtering or
     * counting.
     */
    private final AdClickListener listener;

    public AdClickForwarder(AdClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onAdClicked() {
        listener.onAdClicked();
    }
}
