/*
 * Stand-in for the Google Mobile Ads SDK, which is not served (see README): a custom event, whose
 * class names its extras.
 */
package com.google.android.gms.ads.mediation.customevent;

public interface CustomEvent {
}
