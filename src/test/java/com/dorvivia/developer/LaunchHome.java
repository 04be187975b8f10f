/*
 * One test finds the activity the manifest marks as launcher, opens it fully and writes each
 * visible text to standard output. The walk runs before the assertion, so the output appears even
 * when the launcher turns out not to be MainActivity.
 */
package com.dorvivia.developer;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * The host's part in starting the app: resolves the launcher intent from the manifest, starts
 * that activity and prints the text the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchHome {

    @Test
    public void start() throws ClassNotFoundException {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) takes the first match and throws when the manifest declares no launcher activity.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        // asSubclass throws ClassCastException when the named class is not an Activity.
        Class<? extends Activity> activity = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity home = Robolectric.buildActivity(activity, launcher).setup().get();
        print(home.getWindow().getDecorView());
        assertEquals(MainActivity.class.getName(), info.activityInfo.name);
    }

    private static void print(View view) {
        // isShown is false for a view under a hidden parent, so texts inside hidden groups are
        // skipped too. Buttons and other TextView subclasses are printed.
        if (view instanceof TextView && view.isShown()) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            // Depth-first in child order, so output follows the layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
