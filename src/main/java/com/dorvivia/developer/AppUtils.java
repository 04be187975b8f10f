/*
 * Static helpers that keep no state: each call gets the system service, window, resources or
 * default preferences it needs from the context or activity it is given. The preference helpers
 * all use the app-wide default file, so a key written by putBoolean is the one getBoolean later
 * reads.
 */
package com.dorvivia.developer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caller.sms.name.announcer.speaker.R;

/**
 * Helpers the screens share: network state, screen set-up, store pages and the default
 * preferences.
 */
final class AppUtils {

    static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null when no network is active, which counts as offline, as does
        // a network that exists but is still connecting.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Colours the status bar with the app's theme colour; older systems keep their own.
     */
    static void init(Activity activity) {
        // setStatusBarColor exists only from API 21 (Lollipop), so calling it on older systems
        // would fail.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.colorPrimaryDark));
        }
    }

    /**
     * Sets the typeface on every text view of the screen, buttons included.
     */
    static void applyTypeface(Activity activity, Typeface typeface) {
        applyTypeface(activity.getWindow().getDecorView(), typeface);
    }

    private static void applyTypeface(View view, Typeface typeface) {
        // TextView is checked first because buttons and edit texts are TextViews. Any other group
        // is walked child by child, depth first, and every other view is left alone.
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(typeface);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyTypeface(group.getChildAt(i), typeface);
            }
        }
    }

    static void openMoreApps(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.more_apps_url))));
    }

    static void openPackage(Activity activity, String packageName) {
        // The package name is appended to the store URL resource as is, with no encoding.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.store_url) + packageName)));
    }

    static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue);
    }

    static void putBoolean(Context context, String key, boolean value) {
        // commit writes synchronously on the calling thread, and its success result is dropped.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).commit();
    }

    static void putString(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).commit();
    }
}
