/*
 * Stand-in for the ads host (Google Play services), which is not here (see README): the creator
 * that AdManagerCreatorClient loads from the host's package. Each create makes a new Handle.
 */
package com.google.android.gms.ads;

import android.os.IBinder;

import com.dorvivia.developer.AdManagerCreator;
import com.dorvivia.developer.AdManagerHandle;
import com.dorvivia.developer.AdRequestCallback;
import com.dorvivia.developer.AdSizeParcel;
import com.dorvivia.developer.ObjectWrapper;

public final class AdManagerCreatorImpl extends AdManagerCreator.Stub {

    @Override
    public IBinder create(ObjectWrapper context, AdSizeParcel adSizeParcel, String adUnitId, AdRequestCallback callback, int clientJar, int clientVersion) {
        return new Handle();
    }

    /**
     * The ad manager handed back.
     */
    public static final class Handle extends AdManagerHandle.Stub {
    }
}
