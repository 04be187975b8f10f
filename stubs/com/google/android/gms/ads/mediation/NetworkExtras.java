/*
 * Stand-in for the Google Mobile Ads SDK, which is not served (see README): extras for one ad
 * network, keyed by their class.
 */
package com.google.android.gms.ads.mediation;

public interface NetworkExtras {
}
