/*
 * Reads and writes the app's call, SMS and speech settings in the default SharedPreferences, each
 * under a fixed KEY_ string, with a default when the key is absent. State lives in two static
 * fields that only the constructor sets. A SettingsStore must therefore be built before any static
 * accessor runs; otherwise those fields are null and the accessors throw NullPointerException.
 * String defaults come from the app's resources through the saved context.
 */
package com.dorvivia.developer;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;

import com.caller.sms.name.announcer.speaker.R;

import java.util.List;

public final class SettingsStore {
    /**
     * Used only to resolve string resource defaults; each construction replaces it.
     */
    private static Context appContext;
    /**
     * Replaced on every construction together with appContext.
     */
    static SharedPreferences preferences;

    /**
     * Key names held per instance; the static accessors use the same literals directly rather than
     * these fields.
     */
    private final String audioLanguageKey;
    private final String audioLanguageShowKey;
    private final String audioPitchKey;
    private final String audioShakeKey;
    private final String audioSpeedKey;
    private final String audioTestKey;
    private final String audioTtsKey;
    private final String audioVolumeKey;
    private final String callAfterKey;
    private final String callBeforeKey;
    private final String callEnableKey;
    private final String callSpecifyKey;
    private final String callTimesKey;
    private final String callUnknownKey;
    private final String curVolumeKey;
    private final String openCountKey;
    private final String smsAfterKey;
    private final String smsBeforeKey;
    private final String smsEnableKey;
    private final String smsReadKey;
    private final String smsSpecifyKey;
    private final String smsTimesKey;
    private final String smsUnknownKey;

    public static void setCurVolume(int volume) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putInt("KEY_CUR_VOLUME", volume);
        // commit() writes synchronously before returning, as do the other setters.
        edit.commit();
    }

    public static int getCurVolume() {
        // -1 when no volume has been saved yet.
        return preferences.getInt("KEY_CUR_VOLUME", -1);
    }

    public static void setAudioLanguageShow(String language) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString("KEY_AUDIO_LANGUAGE_SHOW", language);
        edit.commit();
    }

    public static String getAudioLanguageShow() {
        // "default" until a language is saved.
        return preferences.getString("KEY_AUDIO_LANGUAGE_SHOW", "default");
    }

    public static void setAudioLanguage(String language) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString("KEY_AUDIO_LANGUAGE", language);
        edit.commit();
    }

    public static void setAudioVolume(int volume) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putInt("KEY_AUDIO_VOLUME", volume);
        edit.commit();
    }

    public static void setSmsRead(boolean read) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean("KEY_SMS_READ", read);
        edit.commit();
    }

    public static boolean isCallEnabled() {
        // On unless explicitly saved as false; isSmsEnabled and isSmsRead behave the same way.
        return preferences.getBoolean("KEY_CALL_ENABLE", true);
    }

    public static int getCallTimes() {
        // Calls repeat 2 times by default, while getSmsTimes defaults to 1.
        return preferences.getInt("KEY_CALL_TIMES", 2);
    }

    public static String getCallBefore() {
        // The resource default is looked up on every call, even when a value is stored, so
        // appContext must already be set.
        return preferences.getString("KEY_CALL_BEFORE", appContext.getString(R.string.call_before_default));
    }

    public static String getCallAfter() {
        return preferences.getString("KEY_CALL_AFTER", appContext.getString(R.string.call_after_default));
    }

    public static boolean isCallUnknown() {
        // Off by default, as is isSmsUnknown.
        return preferences.getBoolean("KEY_CALL_UNKNOWN", false);
    }

    public static String getCallSpecify() {
        return preferences.getString("KEY_CALL_SPECIFY", appContext.getString(R.string.call_specify_default));
    }

    public static boolean isSmsEnabled() {
        return preferences.getBoolean("KEY_SMS_ENABLE", true);
    }

    public static boolean isSmsRead() {
        return preferences.getBoolean("KEY_SMS_READ", true);
    }

    public static int getSmsTimes() {
        return preferences.getInt("KEY_SMS_TIMES", 1);
    }

    public static String getSmsBefore() {
        return preferences.getString("KEY_SMS_BEFORE", appContext.getString(R.string.sms_before_default));
    }

    public static String getSmsAfter() {
        return preferences.getString("KEY_SMS_AFTER", appContext.getString(R.string.sms_after_default));
    }

    public static boolean isSmsUnknown() {
        return preferences.getBoolean("KEY_SMS_UNKNOWN", false);
    }

    public static String getSmsSpecify() {
        return preferences.getString("KEY_SMS_SPECIFY", appContext.getString(R.string.sms_specify_default));
    }

    public static int getAudioVolume() {
        // -1 until a volume is saved, matching getCurVolume.
        return preferences.getInt("KEY_AUDIO_VOLUME", -1);
    }

    public static int getAudioSpeed() {
        // Speed and pitch both default to 5.
        return preferences.getInt("KEY_AUDIO_SPEED", 5);
    }

    public static int getAudioPitch() {
        return preferences.getInt("KEY_AUDIO_PITCH", 5);
    }

    public static boolean isAudioShake() {
        return preferences.getBoolean("KEY_AUDIO_SHAKE", false);
    }

    public static int getAudioTts() {
        // Index into the installed engine list, 0 by default.
        return preferences.getInt("KEY_AUDIO_TTS", 0);
    }

    /**
     * The stored engine among the installed ones. An index past them, e.g. after one is
     * uninstalled, falls back to the default selection 0.
     */
    public static TextToSpeech.EngineInfo getAudioEngine(List<TextToSpeech.EngineInfo> engines) {
        // An empty list makes get(0) throw IndexOutOfBoundsException, so callers need at least one
        // engine.
        return engines.get(getAudioTts() < engines.size() ? getAudioTts() : 0);
    }

    public static String getAudioTest() {
        // Default test text comes from resources when none is stored.
        return preferences.getString("KEY_AUDIO_TEST", appContext.getString(R.string.audio_test_default));
    }

    public SettingsStore(Context context) {
        this.callEnableKey = "KEY_CALL_ENABLE";
        this.callTimesKey = "KEY_CALL_TIMES";
        this.callBeforeKey = "KEY_CALL_BEFORE";
        this.callAfterKey = "KEY_CALL_AFTER";
        this.callUnknownKey = "KEY_CALL_UNKNOWN";
        this.callSpecifyKey = "KEY_CALL_SPECIFY";
        this.smsEnableKey = "KEY_SMS_ENABLE";
        this.smsReadKey = "KEY_SMS_READ";
        this.smsTimesKey = "KEY_SMS_TIMES";
        this.smsBeforeKey = "KEY_SMS_BEFORE";
        this.smsAfterKey = "KEY_SMS_AFTER";
        this.smsUnknownKey = "KEY_SMS_UNKNOWN";
        this.smsSpecifyKey = "KEY_SMS_SPECIFY";
        this.audioVolumeKey = "KEY_AUDIO_VOLUME";
        this.audioSpeedKey = "KEY_AUDIO_SPEED";
        this.audioPitchKey = "KEY_AUDIO_PITCH";
        this.audioShakeKey = "KEY_AUDIO_SHAKE";
        this.audioTtsKey = "KEY_AUDIO_TTS";
        this.audioLanguageKey = "KEY_AUDIO_LANGUAGE";
        this.audioLanguageShowKey = "KEY_AUDIO_LANGUAGE_SHOW";
        this.audioTestKey = "KEY_AUDIO_TEST";
        this.curVolumeKey = "KEY_CUR_VOLUME";
        this.openCountKey = "KEY_OPEN_COUNT";
        // The static fields are set last; until this runs, every static accessor above fails.
        appContext = context;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }
}
