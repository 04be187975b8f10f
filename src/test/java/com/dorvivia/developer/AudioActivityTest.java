/*
 * Robolectric tests drive AudioActivity, opened from the home screen's third entry, with two fake
 * speech engines registered before each test. They check that the engine choice, language, volume,
 * speed, pitch, shake switch and test text reach both the default shared preferences and the
 * screen. Engines are labelled with their package names, so dialog items and the tvTTS text are
 * package names. Preview checks call Host.runStartedService, which runs the service the activity
 * started and reports the engine ready, then read what that engine spoke.
 */
package com.dorvivia.developer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.caller.sms.name.announcer.speaker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.SpeechEngine.class)
public class AudioActivityTest {
    /**
     * This is the store the activity writes, read directly so assertions see the committed values.
     */
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(Host.app());

    @Before
    public void installEngines() {
        // Also clears SpeakService.tts and SpeechEngine.bound. Registration order sets the engine
        // indexes the tests rely on: 0 is com.example.first and 1 is com.example.second.
        Host.installSpeechEngines("com.example.first", "com.example.second");
    }

    private static AudioActivity open() {
        // Going through the home entry also runs the layout check in openFromHome.
        return CallActivityTest.openFromHome(R.id.tvLe3, AudioActivity.class).get();
    }

    private static String text(AudioActivity audio, int id) {
        return ((TextView) audio.findViewById(id)).getText().toString();
    }

    /**
     * Picks a dialog row by its label rather than its position, so the test does not depend on
     * list order.
     */
    private static void pick(String item) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(Arrays.asList(shadowOf(dialog).getItems()).indexOf(item));
        // Runs the posted work of the click, so stored values and labels are updated before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensWithTheStoredEngineAndStoresTheControls() {
        // Committed before the screen opens so the activity starts with engine index 1, which is
        // com.example.second.
        preferences.edit().putInt("KEY_AUDIO_TTS", 1).commit();
        AudioActivity audio = open();
        assertEquals("com.example.second", text(audio, R.id.tvTTS));

        ((SeekBar) audio.findViewById(R.id.sbVolume)).setProgress(3);
        ((SeekBar) audio.findViewById(R.id.sbSpeed)).setProgress(8);
        ((SeekBar) audio.findViewById(R.id.sbPitch)).setProgress(2);
        audio.findViewById(R.id.sbShake).performClick();
        // Robolectric never reports the engine ready by itself, so the test fires onInit with
        // SUCCESS.
        shadowOf(audio.speechTts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // binds counts initTts calls on this one instance: one bind means the controls did not
        // create a second engine.
        assertEquals(1, ((Host.SpeechEngine) shadowOf(audio.speechTts)).binds);
        AudioManager manager = (AudioManager) audio.getSystemService(Context.AUDIO_SERVICE);
        // A volume progress of 3 is applied to the music stream as well as stored.
        assertEquals(3, manager.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(3, preferences.getInt("KEY_AUDIO_VOLUME", -1));
        assertEquals(8, preferences.getInt("KEY_AUDIO_SPEED", -1));
        assertEquals(2, preferences.getInt("KEY_AUDIO_PITCH", -1));
        assertTrue(preferences.getBoolean("KEY_AUDIO_SHAKE", false));
    }

    @Test
    public void aNewEngineResetsTheLanguage() {
        // A SettingsStore is built with the application before its static setters store a French
        // language.
        new SettingsStore(Host.app());
        SettingsStore.setAudioLanguage("fr_FR");
        SettingsStore.setAudioLanguageShow("French (France)");
        AudioActivity audio = open();
        // Choosing a different engine stores its index and replaces the stored language with a
        // default.
        audio.findViewById(R.id.layoutTTS).performClick();
        pick("com.example.second");
        assertEquals(1, preferences.getInt("KEY_AUDIO_TTS", 0));
        assertEquals("com.example.second", text(audio, R.id.tvTTS));
        // The row shows "Default", while the stored show value below is lower-case "default" and
        // the language falls back to en_US.
        assertEquals("Default", text(audio, R.id.tvLanguage));
        assertEquals("en_US", preferences.getString("KEY_AUDIO_LANGUAGE", null));
        assertEquals("default", preferences.getString("KEY_AUDIO_LANGUAGE_SHOW", null));
    }

    @Test
    public void languageDialogListsTheEngineLanguages() {
        // Only fr_FR is made available. SpeechEngine reports it as country-available because the
        // locale has no variant.
        ShadowTextToSpeech.addLanguageAvailability(Locale.FRANCE);
        AudioActivity audio = open();
        audio.findViewById(R.id.layoutLanguage).performClick();
        // The dialog items are read only after the engine reports ready.
        shadowOf(audio.speechTts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(1, ((Host.SpeechEngine) shadowOf(audio.speechTts)).binds);
        List<CharSequence> items = Arrays.asList(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems());
        assertTrue(items.contains("French (France)"));
        // Neither language-only French, another French country nor the English default appears;
        // only the locale the engine has is listed.
        assertFalse(items.contains("French") || items.contains("French (Canada)") || items.contains("English (United States)"));
        pick("French (France)");
        assertEquals("fr_FR", preferences.getString("KEY_AUDIO_LANGUAGE", null));
        assertEquals("French (France)", preferences.getString("KEY_AUDIO_LANGUAGE_SHOW", null));
        assertEquals("French (France)", text(audio, R.id.tvLanguage));
    }

    @Test
    public void aStoredEngineThatIsGoneFallsBackToTheFirst() {
        // Index 2 is past both registered engines, so the screen falls back to index 0.
        preferences.edit().putInt("KEY_AUDIO_TTS", 2).commit();
        AudioActivity audio = open();
        assertEquals("com.example.first", text(audio, R.id.tvTTS));
        audio.findViewById(R.id.layoutLanguage).performClick();
        // No text was typed, so the preview speaks the audio_test_default string.
        audio.findViewById(R.id.btnPreview).performClick();
        assertEquals(audio.getString(R.string.audio_test_default), shadowOf(Host.runStartedService()).getLastSpokenText());
    }

    @Test
    public void downloadRowOpensTheStorePageOfTheEngine() {
        AudioActivity audio = open();
        audio.findViewById(R.id.layoutDownload).performClick();
        // The store page is for the com.google.android.tts package, not one of the engines
        // registered in this test.
        assertEquals("market://details?id=com.google.android.tts", shadowOf(audio).getNextStartedActivity().getDataString());
    }

    @Test
    public void previewSpeaksTheTypedText() {
        AudioActivity audio = open();
        ((EditText) audio.findViewById(R.id.etTest)).setText("Testing one two");
        // Typing stores the text at once; there is no confirm step.
        assertEquals("Testing one two", preferences.getString("KEY_AUDIO_TEST", null));
        audio.findViewById(R.id.btnPreview).performClick();
        assertEquals("Testing one two", shadowOf(Host.runStartedService()).getLastSpokenText());
    }
}
