package com.dorvivia.developer;

import android.app.Activity;

/**
 * Records which screen is in front: the class name of the activity last resumed, until it pauses.
 */
final class ActivityTracker {
    static String current;

    static void onResume(Activity activity) {
        current = activity.getClass().getName();
    }

    static void onPause(Activity activity) {
        if (activity.getClass().getName().equals(current)) {
            current = null;
        }
    }
}
