/*
 * Obtains a remote ad manager through the creator class named in the constructor and returns it as
 * an AdManagerHandle. toInterface converts the creator's binder to AdManagerCreator, and
 * createAdManager passes a wrapped context, the ad size, the unit id and the callback to it.
 */
package com.dorvivia.developer;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Keep;

@Keep
public final class AdManagerCreatorClient extends AdsRemoteCreatorClient {
    public AdManagerCreatorClient() {
        super("com.google.android.gms.ads.AdManagerCreatorImpl");
    }

    public final AdManagerHandle createAdManager(Context context, AdSizeParcel adSizeParcel, String adUnitId, AdRequestCallback adRequestCallback, int clientVersion) {
        AdManagerHandle result;
        try {
            ObjectWrapper wrappedContext = ObjectWrapperFactory.wrap(context);
            AdManagerCreator creator = (AdManagerCreator) getRemoteCreator(context);
            int clientJar = 10084000;
            // Two integers reach create in this order: the fixed clientJar value first, then the
            // caller's clientVersion.
            result = AdManagerHandle.Stub.asInterface(creator.create(wrappedContext, adSizeParcel, adUnitId, adRequestCallback, clientJar, clientVersion));
        } catch (RemoteException | CreatorException e) {
            result = null;
        }
        return result;
    }

    @Override
    protected final Object toInterface(IBinder binder) {
        return AdManagerCreator.Stub.asInterface(binder);
    }
}
