/*
 * Obtains a remote ad loader builder through the creator class named in the constructor and
 * returns it as an AdLoaderHandle. toInterface lets the base class turn the creator's binder into
 * the typed AdLoaderBuilderCreator, which createAdLoaderBuilder then calls with a wrapped context,
 * the ad unit id and the callback.
 */
package com.dorvivia.developer;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Keep;

@Keep
public final class AdLoaderBuilderCreatorClient extends AdsRemoteCreatorClient {
    public AdLoaderBuilderCreatorClient() {
        super("com.google.android.gms.ads.AdLoaderBuilderCreatorImpl");
    }

    public final AdLoaderHandle createAdLoaderBuilder(Context context, String adUnitId, AdRequestCallback adRequestCallback) {
        AdLoaderHandle result;
        try {
            ObjectWrapper wrappedContext = ObjectWrapperFactory.wrap(context);
            AdLoaderBuilderCreator creator = (AdLoaderBuilderCreator) getRemoteCreator(context);
            // A fixed integer sent as the last argument of create; it does not come from the
            // caller.
            int clientVersion = 10084000;
            result = AdLoaderHandle.Stub.asInterface(creator.create(wrappedContext, adUnitId, adRequestCallback, clientVersion));
        } catch (RemoteException | CreatorException e) {
            result = null;
        }
        return result;
    }

    @Override
    protected final Object toInterface(IBinder binder) {
        return AdLoaderBuilderCreator.Stub.asInterface(binder);
    }
}
