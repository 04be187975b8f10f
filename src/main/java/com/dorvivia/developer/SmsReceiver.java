/*
 * Turns an incoming SMS broadcast into a speak request. When SMS announcing is enabled, onReceive
 * rebuilds the message text from the intent's PDUs, finds the sender's contact name through
 * lookupContactName, and starts SpeakService with the name, number and body. The announce_msg
 * preference, which defaults to true, decides whether the PDUs are read at all, while the service
 * is started whenever the SMS flag is on.
 */
package com.dorvivia.developer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.telephony.SmsMessage;

public class SmsReceiver extends BroadcastReceiver {
    private Context context;
    private SettingsStore settings;
    String messageBody;
    String senderNumber;

    /**
     * Queries the contacts phone-lookup table for the number's display name and returns the first
     * match, or null when nothing matches; the finally block closes the cursor on both paths.
     */
    private String lookupContactName(final String phoneNumber) {
        Cursor cursor = null;
        final Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(phoneNumber));
        final String[] projection = new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME};

        try {
            cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor.moveToFirst()) {
                int nameIdx = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
                return cursor.getString(nameIdx);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Kept in a field because lookupContactName reads it; the SettingsStore is created before
        // the static isSmsEnabled check.
        this.context = context;
        settings = new SettingsStore(this.context);

        if (intent != null && SettingsStore.isSmsEnabled()) {
            final Bundle extras = intent.getExtras();
            final SharedPreferences sp = this.context.getSharedPreferences(
                    this.context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
            Object[] pdusObj = null;

            if (extras != null && sp.getBoolean("announce_msg", true)) {
                pdusObj = (Object[]) extras.get("pdus");
            }
            // A long message comes as several PDUs: their bodies are joined in order, and the
            // sender is the last PDU's.
            for (int i = 0; pdusObj != null && i < pdusObj.length; i++) {
                final SmsMessage currentMessage = SmsMessage.createFromPdu((byte[]) pdusObj[i]);
                // i == 0 resets the field, so text left over from an earlier broadcast is dropped;
                // for example, PDUs carrying Hel and lo give Hello.
                messageBody = (i == 0 ? "" : messageBody) + currentMessage.getMessageBody().toString();
                senderNumber = currentMessage.getOriginatingAddress();
            }
            final Intent start = new Intent(this.context, SpeakService.class);
            start.putExtra("SPEAK_FROM", "SPEAK_FROM_SMS");
            // The name extra is null when the sender has no matching contact.
            start.putExtra("SMS_NAME", lookupContactName(senderNumber));
            start.putExtra("SMS_NUMBER", senderNumber);
            start.putExtra("SMS_CONTENT", messageBody);
            start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            start.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startService(start);
        }
    }
}
