package com.dorvivia.developer;

import android.os.Parcelable;

/**
 * Base of the parcels written in the ParcelWriter layout. None holds file descriptors.
 */
public abstract class ParcelBase implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }
}
