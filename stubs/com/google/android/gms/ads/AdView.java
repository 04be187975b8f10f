/*
 * Stand-in for the Google Mobile Ads SDK, which is not served (see README): the banner view. With
 * no ad server it shows nothing, takes the room of a phone's smart banner (the given width, 50dp
 * high), and reports each load as done at once, also to a listener set after the load.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private AdListener adListener;
    private boolean loaded;

    public AdView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = Math.round(50 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
        if (loaded) {
            adListener.onAdLoaded();
        }
    }

    public void loadAd(AdRequest adRequest) {
        loaded = true;
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
