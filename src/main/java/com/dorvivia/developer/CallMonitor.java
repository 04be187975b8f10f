package com.dorvivia.developer;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Watches the phone's call state and calls stateListener on each change.
 */
public class CallMonitor {

    public interface StateListener {
        void onStateChanged();
    }

    public StateListener stateListener;

    public CallMonitor(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        manager.listen(new PhoneStateListener() {
            // The first report is the state at registration, not a change.
            private int lastState = -1;

            @Override
            public void onCallStateChanged(int state, String phoneNumber) {
                if (lastState != -1 && state != lastState && stateListener != null) {
                    stateListener.onStateChanged();
                }
                lastState = state;
            }
        }, PhoneStateListener.LISTEN_CALL_STATE);
    }
}
