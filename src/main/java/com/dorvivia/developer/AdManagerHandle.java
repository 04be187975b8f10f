package com.dorvivia.developer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * An ad manager that AdManagerCreator made.
 * Its binders are local: the ads host's code runs in this process.
 */
public interface AdManagerHandle extends IInterface {

    abstract class Stub extends Binder implements AdManagerHandle {
        private static final String DESCRIPTOR = "com.dorvivia.developer.AdManagerHandle";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static AdManagerHandle asInterface(IBinder binder) {
            return binder == null ? null : (AdManagerHandle) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
