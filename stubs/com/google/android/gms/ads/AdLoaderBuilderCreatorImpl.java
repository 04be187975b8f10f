/*
 * Stand-in for the ads host (Google Play services), which is not here (see README): the creator
 * that AdLoaderBuilderCreatorClient loads from the host's package. Each create makes a new Handle.
 */
package com.google.android.gms.ads;

import android.os.IBinder;

import com.dorvivia.developer.AdLoaderBuilderCreator;
import com.dorvivia.developer.AdLoaderHandle;
import com.dorvivia.developer.AdRequestCallback;
import com.dorvivia.developer.ObjectWrapper;

public final class AdLoaderBuilderCreatorImpl extends AdLoaderBuilderCreator.Stub {

    @Override
    public IBinder create(ObjectWrapper context, String adUnitId, AdRequestCallback callback, int clientVersion) {
        return new Handle();
    }

    /**
     * The ad loader builder handed back.
     */
    public static final class Handle extends AdLoaderHandle.Stub {
    }
}
