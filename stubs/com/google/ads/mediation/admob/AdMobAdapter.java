/*
 * Stand-in for the Google Mobile Ads SDK, which is not served (see README): the AdMob network's
 * adapter, whose class name keys the AdMob extras.
 */
package com.google.ads.mediation.admob;

import com.google.android.gms.ads.mediation.MediationAdapter;

public final class AdMobAdapter implements MediationAdapter {
}
