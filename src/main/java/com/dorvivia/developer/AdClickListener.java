/*
 * Callback contract that AdClickForwarder calls once for each forwarded ad click.
 */
package com.dorvivia.developer;

public interface AdClickListener {
    void onAdClicked();
}
