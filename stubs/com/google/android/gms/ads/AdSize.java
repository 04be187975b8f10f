/*
 * Stand-in for the Google Mobile Ads SDK, which is not served (see README): a banner's size.
 */
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}
