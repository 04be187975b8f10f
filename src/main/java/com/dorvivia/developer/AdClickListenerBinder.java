package com.dorvivia.developer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Ad clicks, as the ads host sends them.
 * Its binders are local: the ads host's code runs in this process.
 */
public interface AdClickListenerBinder extends IInterface {
    void onAdClicked() throws RemoteException;

    abstract class Stub extends Binder implements AdClickListenerBinder {
        private static final String DESCRIPTOR = "com.dorvivia.developer.AdClickListenerBinder";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static AdClickListenerBinder asInterface(IBinder binder) {
            return binder == null ? null : (AdClickListenerBinder) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
