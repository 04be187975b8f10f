package com.dorvivia.developer;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;

/**
 * Shows the banner holder once its ad has loaded, so a failed load leaves it hidden.
 */
final class BannerAdListener extends AdListener {
    private final LinearLayout holder;

    BannerAdListener(Activity activity, LinearLayout holder) {
        this.holder = holder;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        holder.setVisibility(View.VISIBLE);
    }
}
