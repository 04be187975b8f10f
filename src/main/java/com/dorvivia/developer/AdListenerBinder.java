package com.dorvivia.developer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Ad events, as the ads host sends them.
 * Its binders are local: the ads host's code runs in this process.
 */
public interface AdListenerBinder extends IInterface {
    void onAdClosed() throws RemoteException;

    void onAdFailedToLoad(int errorCode) throws RemoteException;

    void onAdLeftApplication() throws RemoteException;

    void onAdLoaded() throws RemoteException;

    void onAdOpened() throws RemoteException;

    abstract class Stub extends Binder implements AdListenerBinder {
        private static final String DESCRIPTOR = "com.dorvivia.developer.AdListenerBinder";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static AdListenerBinder asInterface(IBinder binder) {
            return binder == null ? null : (AdListenerBinder) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
