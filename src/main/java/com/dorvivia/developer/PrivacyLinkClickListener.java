/*
 * Opens the privacy policy page with a view intent for the URL in the privacy_url string.
 */
package com.dorvivia.developer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.caller.sms.name.announcer.speaker.R;

/**
 * Opens the privacy policy page in a browser.
 */
final class PrivacyLinkClickListener implements View.OnClickListener {
    private final Activity activity;

    PrivacyLinkClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Started from the held activity, so no new-task flag is needed.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.privacy_url))));
    }
}
