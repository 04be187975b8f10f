/*
 * Robolectric tests that open SmsActivity, click its switches, rows and preview button, and then
 * check the default SharedPreferences and the texts on screen. Each test opens its own activity.
 * The preview test installs a speech engine, runs the service that the click started, and reads
 * what the shadowed speech engine spoke.
 */
package com.dorvivia.developer;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.caller.sms.name.announcer.speaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.SpeechEngine.class)
public class SmsActivityTest {
    /**
     * Same default store the activity writes to, so each assertion reads the stored value
     * directly.
     */
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(Host.app());

    private static SmsActivity open() {
        // Reaches the screen through CallActivityTest.openFromHome with the tvLe2 entry and
        // unwraps the result with get().
        return CallActivityTest.openFromHome(R.id.tvLe2, SmsActivity.class).get();
    }

    @Test
    public void smsOffTurnsReadingOffAndSwitchesStoreTheirKeys() {
        SmsActivity sms = open();
        sms.findViewById(R.id.sbEnable).performClick();
        // Turning SMS off also stores reading as off and disables the reading switch.
        assertFalse(preferences.getBoolean("KEY_SMS_ENABLE", true));
        assertFalse(preferences.getBoolean("KEY_SMS_READ", true));
        assertFalse(sms.findViewById(R.id.sbRead).isEnabled());

        // Turns SMS back on so the reading switch is enabled again; reading was stored as off, so
        // the next click turns it on.
        sms.findViewById(R.id.sbEnable).performClick();
        sms.findViewById(R.id.sbRead).performClick();
        assertTrue(preferences.getBoolean("KEY_SMS_READ", false));

        sms.findViewById(R.id.sbUnknown).performClick();
        assertTrue(preferences.getBoolean("KEY_SMS_UNKNOWN", false));
        // With unknown senders on, the specify row is disabled.
        assertFalse(sms.findViewById(R.id.layoutSpecify).isEnabled());
    }

    @Test
    public void timesDialogStoresTheFirstRowInTheSingular() {
        SmsActivity sms = open();
        sms.findViewById(R.id.layoutTimes).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(0);
        // Runs the pending main-thread work from the item click before the stored count and label
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, preferences.getInt("KEY_SMS_TIMES", 0));
        assertEquals("1 time", ((TextView) sms.findViewById(R.id.tvTimes)).getText().toString());
    }

    @Test
    public void typedTextsAreStoredAndShown() {
        SmsActivity sms = open();
        int[][] rows = {{R.id.layoutBefore, R.id.tvBefore}, {R.id.layoutAfter, R.id.tvAfter}, {R.id.layoutSpecify, R.id.tvSpecify}};
        String[] keys = {"KEY_SMS_BEFORE", "KEY_SMS_AFTER", "KEY_SMS_SPECIFY"};
        for (int i = 0; i < rows.length; i++) {
            sms.findViewById(rows[i][0]).performClick();
            // Types into the dialog that the row click opened and confirms it.
            CallActivityTest.typeAndConfirm("text " + i);
            assertEquals("text " + i, preferences.getString(keys[i], null));
            assertEquals("text " + i, ((TextView) sms.findViewById(rows[i][1])).getText().toString());
        }
    }

    @Test
    public void previewReadsTheContentOnlyWithReadingOn() {
        Host.installSpeechEngines("com.example.tts");
        SmsActivity sms = open();
        sms.findViewById(R.id.btnPreview).performClick();
        // With reading on, the phrase has two Unknown sender parts; after reading is turned off,
        // the next preview has one.
        assertEquals(Collections.singletonList("Message from, Unknown sender, Unknown sender, end of message.. "),
                shadowOf(Host.runStartedService()).getSpokenTextList());

        // Stops the first preview's speech before the second preview runs.
        SpeakService.tts.stop();
        sms.findViewById(R.id.sbRead).performClick();
        sms.findViewById(R.id.btnPreview).performClick();
        assertEquals(Collections.singletonList("Message from, Unknown sender, end of message.. "),
                shadowOf(Host.runStartedService()).getSpokenTextList());
        // Both previews used one bound engine.
        assertEquals(1, Host.SpeechEngine.bound);
    }
}
