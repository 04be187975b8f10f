/*
 * Drives the call and SMS announcements end to end under Robolectric, with a shadowed speech
 * engine. A call is simulated by setting the shadow telephony state and broadcasting a phone-state
 * change. An SMS is simulated by broadcasting SMS_RECEIVED with raw PDUs. The main looper is then
 * idled by exact amounts, so the delays before the ring is lowered, the service starts and speech
 * begins can be checked. Preferences written in a test switch calls, SMS, reading and stopping on
 * or off, and the spoken text is read back from the shadow engine.
 */
package com.dorvivia.developer;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.SpeechEngine.class)
public class AnnounceTest {
    // An SMS-DELIVER PDU from 5551234, "Hello" in UCS-2.
    private static final String PDU = "00040781551532F4000862217121000000" + "0A00480065006C006C006F";
    // The same sender's "Hello there" in two parts, each with a concatenation header.
    private static final String PART1 = "00440781551532F4000862217121000000" + "10050003010201" + "00480065006C006C006F";
    private static final String PART2 = "00440781551532F4000862217121000000" + "12050003010202" + "002000740068006500720065";

    /**
     * The app's default shared preferences, where the tests set the announcer's keys.
     */
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(Host.app());
    private final TelephonyManager telephony = (TelephonyManager) Host.app().getSystemService(Context.TELEPHONY_SERVICE);
    private final AudioManager audio = (AudioManager) Host.app().getSystemService(Context.AUDIO_SERVICE);

    @Before
    public void setUpPhone() {
        // Each test starts with one speech engine installed, the contacts installed and
        // READ_PHONE_STATE granted.
        Host.installSpeechEngines("com.example.tts");
        Host.installContacts();
        shadowOf(Host.app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * The broadcast carries the incoming number. Idling the main looper afterwards lets receivers
     * handle it before the test advances time.
     */
    private void callState(int state, String number) {
        shadowOf(telephony).setCallState(state);
        Host.app().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Rings from the number, with an engine that is ready only a second after the service starts,
     * and returns what is spoken once the announcement is due.
     */
    private String ring(String number) {
        // By 2500 ms a service has been started. It is built by hand from that intent, its engine
        // reports success a second later, and the announcement is read 750 ms after that.
        callState(TelephonyManager.CALL_STATE_RINGING, number);
        idleFor(2500);
        Robolectric.buildService(SpeakService.class, shadowOf(Host.app()).getNextStartedService()).create().startCommand(0, 1);
        TextToSpeech tts = SpeakService.tts;
        idleFor(1000);
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        idleFor(750);
        String spoken = shadowOf(tts).getLastSpokenText();
        tts.stop();
        return spoken;
    }

    private String sms(String... hex) {
        Object[] pdus = new Object[hex.length];
        for (int p = 0; p < hex.length; p++) {
            // Two hex digits make each byte, and the cast wraps values over 127: "FF" parses to
            // 255 and becomes -1.
            byte[] pdu = new byte[hex[p].length() / 2];
            for (int i = 0; i < pdu.length; i++) {
                pdu[i] = (byte) Integer.parseInt(hex[p].substring(2 * i, 2 * i + 2), 16);
            }
            pdus[p] = pdu;
        }
        Host.app().sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", pdus).putExtra("format", "3gpp"));
        shadowOf(Looper.getMainLooper()).idle();
        // Null when the broadcast started no service, which is what the SMS-off case expects.
        TextToSpeech tts = Host.runStartedService();
        if (tts == null) {
            return null;
        }
        tts.stop();
        return shadowOf(tts).getLastSpokenText();
    }

    @Test
    public void ringingSpeaksTheContactWithTheRingLoweredUntilIdle() {
        audio.setStreamVolume(AudioManager.STREAM_RING, 7, 0);
        callState(TelephonyManager.CALL_STATE_RINGING, "5551234");
        // Nothing is started at 2400 ms. At 2500 ms the ring volume has dropped to a tenth of its
        // maximum in integer division; a maximum of 15 gives 1.
        idleFor(2400);
        assertNull(shadowOf(Host.app()).peekNextStartedService());
        idleFor(100);
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_RING) / 10, audio.getStreamVolume(AudioManager.STREAM_RING));
        TextToSpeech tts = Host.runStartedService();
        idleFor(750);
        // The default settings give two repetitions.
        assertEquals(".. Call from, Ann Lee, is calling.. Call from, Ann Lee, is calling.. ", shadowOf(tts).getLastSpokenText());

        // Going idle brings the ring volume back to the 7 set at the start, and the service run
        // next stops speech.
        callState(TelephonyManager.CALL_STATE_IDLE, null);
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_RING));
        Host.runStartedService();
        assertTrue(shadowOf(tts).isStopped());
    }

    @Test
    public void anUnknownCallerIsTheSpecifyTextOrTheNumber() {
        assertEquals(".. Call from, Unknown caller, is calling.. Call from, Unknown caller, is calling.. ", ring("5550000"));
        // KEY_CALL_TIMES 1 cuts the announcement to one repetition. KEY_CALL_UNKNOWN makes the
        // number spoken instead of the unknown-caller text.
        preferences.edit().putBoolean("KEY_CALL_UNKNOWN", true).putInt("KEY_CALL_TIMES", 1).commit();
        assertEquals(".. Call from, 5550000, is calling.. ", ring("5550000"));
    }

    @Test
    public void nothingIsAnnouncedWithCallsOff() {
        preferences.edit().putBoolean("KEY_CALL_ENABLE", false).commit();
        callState(TelephonyManager.CALL_STATE_RINGING, "5551234");
        // Even at 3000 ms, past the 2500 ms when a ring starts the service, nothing has been
        // started.
        idleFor(3000);
        assertNull(shadowOf(Host.app()).peekNextStartedService());
    }

    @Test
    public void anSmsIsReadOnlyWithReadingOnAndNotWithSmsOff() {
        assertEquals("Message from, Ann Lee, Hello, end of message.. ", sms(PDU));
        // The two parts are expected to be joined into one message before it is read.
        assertEquals("Message from, Ann Lee, Hello there, end of message.. ", sms(PART1, PART2));
        preferences.edit().putBoolean("KEY_SMS_READ", false).commit();
        // With reading off, only the sender is announced.
        assertEquals("Message from, Ann Lee, end of message.. ", sms(PDU));
        preferences.edit().putBoolean("KEY_SMS_ENABLE", false).commit();
        assertNull(sms(PDU));
    }

    @Test
    public void aCallStateChangeStopsSpeechOnlyWithTheStopSwitch() {
        Host.app().startService(new Intent(Host.app(), SpeakService.class).putExtra("SPEAK_FROM", "SPEAK_FROM_AUDIO"));
        TextToSpeech tts = Host.runStartedService();
        // The state is set on the shadow without a broadcast. With KEY_AUDIO_SHAKE unset, an
        // off-hook change leaves speech running; once it is true, going idle stops speech.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        assertFalse(shadowOf(tts).isStopped());

        preferences.edit().putBoolean("KEY_AUDIO_SHAKE", true).commit();
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(shadowOf(tts).isStopped());
    }
}
