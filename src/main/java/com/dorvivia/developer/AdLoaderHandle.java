package com.dorvivia.developer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * An ad loader builder that AdLoaderBuilderCreator made.
 * Its binders are local: the ads host's code runs in this process.
 */
public interface AdLoaderHandle extends IInterface {

    abstract class Stub extends Binder implements AdLoaderHandle {
        private static final String DESCRIPTOR = "com.dorvivia.developer.AdLoaderHandle";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static AdLoaderHandle asInterface(IBinder binder) {
            return binder == null ? null : (AdLoaderHandle) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
