/*
 * Announces incoming calls when call announcing is turned on in SettingsStore. When the phone
 * starts ringing and the broadcast carries a number, a message is scheduled for 2.5 s later. The
 * handler then starts SpeakService with the contact's name and number, and lowers the ring volume
 * after saving the old level in SettingsStore. When the call goes idle or is answered, the speech
 * is stopped, any pending message is removed, and the saved ring volume is restored. A saved
 * volume of -1 means nothing is saved.
 */
package com.dorvivia.developer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;

public class CallReceiver extends BroadcastReceiver {
  private Context context;
  private SettingsStore settings;

  private String ringNumber;
  private AudioManager audioManager;

  @Override
  public void onReceive(Context context, Intent intent) {
    // Kept in a field so the delayed handler and queryContactName can use it after onReceive
    // returns.
    this.context = context;
    settings = new SettingsStore(this.context);

    if (intent != null && SettingsStore.isCallEnabled()) {
      if (intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")) {
        // Outgoing calls are not announced.
      }
      else if (intent.getAction().equals("android.intent.action.PHONE_STATE")) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        switch (manager.getCallState()) {
          case TelephonyManager.CALL_STATE_IDLE:
            System.out.println("===CALL_STATE_IDLE....");
            Intent speak = new Intent(this.context, SpeakService.class);
            speak.putExtra("STOP_SPEAK", true);
            this.context.startService(speak);
            // Cancels an announcement that is still waiting if the call ends within the 2.5 s
            // delay.
            handler.removeMessages(0);

            if (audioManager == null) {
              audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
            }
            // Restores the volume only if the handler lowered it, then resets it to -1 so a later
            // state change does not restore it again.
            if (SettingsStore.getCurVolume() != -1) {
              audioManager.setStreamVolume(AudioManager.STREAM_RING, SettingsStore.getCurVolume(), 0);
              SettingsStore.setCurVolume(-1);
            }
            break;

          case TelephonyManager.CALL_STATE_OFFHOOK:
            System.out.println("===CALL_STATE_OFFHOOK....");
            Intent speak2 = new Intent(this.context, SpeakService.class);
            speak2.putExtra("STOP_SPEAK", true);
            this.context.startService(speak2);
            // Answering the call stops the speech, cancels the pending message and restores the
            // volume, just like the idle case.
            handler.removeMessages(0);

            if (audioManager == null) {
              audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
            }
            if (SettingsStore.getCurVolume() != -1) {
              audioManager.setStreamVolume(AudioManager.STREAM_RING, SettingsStore.getCurVolume(), 0);
              SettingsStore.setCurVolume(-1);
            }
            break;

          case TelephonyManager.CALL_STATE_RINGING:
            System.out.println("===CALL_STATE_RINGING....");
            ringNumber = intent.getStringExtra("incoming_number");

            // Only a ringing broadcast that carries the incoming number schedules an announcement.
            if (ringNumber != null) {
              handler.sendEmptyMessageDelayed(0, 2500);
              System.out.println("===mRingNum:" + ringNumber);
            }
            break;
        }
      }
    }
  }

  /**
   * Message 0 is the delayed announcement. It reads ringNumber and context from the fields set by
   * onReceive.
   */
  private Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      if (msg.what == 0) {
        System.out.println("===handle....");

        Intent speak = new Intent(context, SpeakService.class);
        speak.putExtra("SPEAK_FROM", "SPEAK_FROM_CALLRING");
        speak.putExtra("CALL_NAME", queryContactName(ringNumber));
        speak.putExtra("CALL_NUMBER", ringNumber);
        speak.putExtra("STOP_SPEAK", false);
        speak.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        speak.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startService(speak);

        if (audioManager == null) {
          audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        // Lower the ringtone to 10% while announcing; the saved volume is restored when the call ends or is answered.
        if (SettingsStore.getCurVolume() == -1) {
          SettingsStore.setCurVolume(audioManager.getStreamVolume(AudioManager.STREAM_RING));
          audioManager.setStreamVolume(AudioManager.STREAM_RING, (int)(audioManager.getStreamMaxVolume(AudioManager.STREAM_RING) * 0.1f), 0);
        }

      }

      super.handleMessage(msg);
    }
  };

  /**
   * Looks the number up through the PhoneLookup filter URI and returns the display name of the
   * first matching contact, or null when no row matches. The cursor is closed in finally on every
   * path.
   */
  public final String queryContactName(String phoneNumber) {
    final Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
        Uri.encode(phoneNumber));

    final String[] projection = {ContactsContract.PhoneLookup.DISPLAY_NAME};

    Cursor cursor = null;
    try {
      cursor = context.getContentResolver().query(uri, projection, null, null, null);

      if (cursor.moveToFirst()) {
        return cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
      }
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }

    return null;
  }
}
