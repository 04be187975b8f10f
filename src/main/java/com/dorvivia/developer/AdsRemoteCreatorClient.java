package com.dorvivia.developer;

import android.content.Context;
import android.os.IBinder;

/**
 * Gets a creator from the ads host. The host's code runs in this process: its package context
 * loads the creator class, made once and kept.
 */
public abstract class AdsRemoteCreatorClient {

    /**
     * The ads host or its creator could not be had.
     */
    public static class CreatorException extends Exception {
        public CreatorException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    private final String className;
    private Object remoteCreator;

    protected AdsRemoteCreatorClient(String className) {
        this.className = className;
    }

    protected abstract Object toInterface(IBinder binder);

    protected final Object getRemoteCreator(Context context) throws CreatorException {
        if (remoteCreator == null) {
            try {
                Context hostContext = context.createPackageContext("com.google.android.gms",
                        Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
                Object instance = hostContext.getClassLoader().loadClass(className).newInstance();
                remoteCreator = toInterface((IBinder) instance);
            } catch (Exception e) {
                throw new CreatorException("Could not get remote creator " + className, e);
            }
        }
        return remoteCreator;
    }
}
