package com.dorvivia.developer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The ads host's creator of ad loader builders.
 * Its binders are local: the ads host's code runs in this process.
 */
public interface AdLoaderBuilderCreator extends IInterface {
    IBinder create(ObjectWrapper context, String adUnitId, AdRequestCallback callback, int clientVersion) throws RemoteException;

    abstract class Stub extends Binder implements AdLoaderBuilderCreator {
        private static final String DESCRIPTOR = "com.dorvivia.developer.AdLoaderBuilderCreator";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static AdLoaderBuilderCreator asInterface(IBinder binder) {
            return binder == null ? null : (AdLoaderBuilderCreator) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
