package com.dorvivia.developer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The ads host's creator of ad managers.
 * Its binders are local: the ads host's code runs in this process.
 */
public interface AdManagerCreator extends IInterface {
    IBinder create(ObjectWrapper context, AdSizeParcel adSizeParcel, String adUnitId, AdRequestCallback callback, int clientJar, int clientVersion) throws RemoteException;

    abstract class Stub extends Binder implements AdManagerCreator {
        private static final String DESCRIPTOR = "com.dorvivia.developer.AdManagerCreator";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static AdManagerCreator asInterface(IBinder binder) {
            return binder == null ? null : (AdManagerCreator) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
