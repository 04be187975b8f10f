/*
 * Stand-in for the Google Mobile Ads SDK, which is not served (see README): an ad network's
 * mediation adapter, whose class names its mediation extras.
 */
package com.google.android.gms.ads.mediation;

public interface MediationAdapter {
}
