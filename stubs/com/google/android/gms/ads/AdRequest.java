/*
 * Stand-in for the Google Mobile Ads SDK, which is not served (see README): an ad request, made
 * by its Builder.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
