/*
 * Robolectric tests for CallActivity, plus two helpers that AudioActivityTest also uses:
 * openFromHome reaches a screen the way a user does, and typeAndConfirm drives a text dialog. The
 * tests cover the enable and unknown-caller switches, the times dialog, the three typed-text rows,
 * the language row's round trip to AudioActivity and the spoken preview. No speech engine is
 * registered unless a test installs one.
 */
package com.dorvivia.developer;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.caller.sms.name.announcer.speaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.SpeechEngine.class)
public class CallActivityTest {
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(Host.app());

    /**
     * Opens a settings screen from the home screen's entry; its rows are on screen beside the banner.
     */
    static <T extends android.app.Activity> ActivityController<T> openFromHome(int entry, Class<T> screen) {
        // A new home screen each call, so earlier clicks and started intents do not carry over.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(entry).performClick();
        // The screen is built from the intent home actually started, so any extras it carries
        // reach the screen.
        ActivityController<T> controller = Robolectric.buildActivity(screen, shadowOf(home).getNextStartedActivity()).setup();
        ViewGroup page = (ViewGroup) controller.get().findViewById(R.id.banner).getParent();
        // Index 1 of the banner's parent must be a ScrollView that layout gave a non-zero height.
        // A zero height means the rows were squeezed out by the banner.
        assertTrue(page.getChildAt(1) instanceof ScrollView && page.getChildAt(1).getHeight() > 0);
        return controller;
    }

    /**
     * Types into the latest text dialog: an empty field disables OK; the text is confirmed.
     */
    static void typeAndConfirm(String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText field = (EditText) shadowOf(dialog).getView();
        // Clearing first checks that OK is disabled on empty text before the real text enables it.
        field.setText("");
        assertFalse(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        field.setText(text);
        assertTrue(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the dialog's posted work so its dismissal and the stored value take effect before
        // the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void switchesStoreTheirKeysAndUnknownGreysSpecify() {
        CallActivity call = openFromHome(R.id.tvLe1, CallActivity.class).get();
        // Enable starts on, so one click stores false.
        call.findViewById(R.id.sbEnable).performClick();
        assertFalse(preferences.getBoolean("KEY_CALL_ENABLE", true));

        call.findViewById(R.id.sbUnknown).performClick();
        assertTrue(preferences.getBoolean("KEY_CALL_UNKNOWN", false));
        // Turning on the unknown-caller switch greys out the specify row, and turning it off
        // restores that row.
        assertFalse(call.findViewById(R.id.layoutSpecify).isEnabled());
        call.findViewById(R.id.sbUnknown).performClick();
        assertTrue(call.findViewById(R.id.layoutSpecify).isEnabled());
    }

    @Test
    public void timesDialogStoresTheThirdRow() {
        CallActivity call = openFromHome(R.id.tvLe1, CallActivity.class).get();
        call.findViewById(R.id.layoutTimes).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Row index 2 is the third row; it is stored as 3 and shown as "3 times", so the stored
        // value is index plus one.
        shadowOf(dialog).clickOnItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, preferences.getInt("KEY_CALL_TIMES", 0));
        assertEquals("3 times", ((TextView) call.findViewById(R.id.tvTimes)).getText().toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void typedTextsAreStoredAndShown() {
        CallActivity call = openFromHome(R.id.tvLe1, CallActivity.class).get();
        // Each pair is a row to tap and the label that must show the text; keys[i] is the
        // preference for rows[i].
        int[][] rows = {{R.id.layoutBefore, R.id.tvBefore}, {R.id.layoutAfter, R.id.tvAfter}, {R.id.layoutSpecify, R.id.tvSpecify}};
        String[] keys = {"KEY_CALL_BEFORE", "KEY_CALL_AFTER", "KEY_CALL_SPECIFY"};
        for (int i = 0; i < rows.length; i++) {
            call.findViewById(rows[i][0]).performClick();
            // A distinct text per row means a value written under the wrong key fails the next two
            // checks.
            typeAndConfirm("text " + i);
            assertEquals("text " + i, preferences.getString(keys[i], null));
            assertEquals("text " + i, ((TextView) call.findViewById(rows[i][1])).getText().toString());
        }
    }

    @Test
    public void languageRowOpensAudioAndShowsTheChoiceOnReturn() {
        ActivityController<CallActivity> controller = openFromHome(R.id.tvLe1, CallActivity.class);
        CallActivity call = controller.get();
        call.findViewById(R.id.layoutLanguage).performClick();
        Intent audio = shadowOf(call).getNextStartedActivity();
        assertEquals(AudioActivity.class.getName(), audio.getComponent().getClassName());

        // Written straight to the store, as AudioActivity would, while CallActivity is still
        // created.
        SettingsStore.setAudioLanguageShow("French (France)");
        // The label only changes after pause and resume, so the screen rereads the language when
        // it resumes.
        controller.pause().resume();
        assertEquals("French (France)", ((TextView) call.findViewById(R.id.tvLanguage)).getText().toString());
    }

    @Test
    public void previewSpeaksTheAnnouncementAsOftenAsStored() {
        // Needed here because this class has no @Before that registers engines.
        Host.installSpeechEngines("com.example.tts");
        preferences.edit().putInt("KEY_CALL_TIMES", 3).commit();
        CallActivity call = openFromHome(R.id.tvLe1, CallActivity.class).get();
        call.findViewById(R.id.btnPreview).performClick();
        // Exactly three utterances for the stored count of 3, each with the full text including
        // its trailing dots and space.
        assertEquals(Collections.nCopies(3, "Call from, Unknown caller, is calling.. "),
                shadowOf(Host.runStartedService()).getSpokenTextList());
    }
}
