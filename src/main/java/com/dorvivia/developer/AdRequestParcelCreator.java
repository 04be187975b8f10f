/*
 * Serialises and deserialises AdRequestParcel in a tagged field format: writeAdRequestParcel
 * writes a header, then each field under a numeric id from 1 to 18, then completes the header;
 * createFromParcel reads fields back by id until the header's end position. The id decides the
 * target field, so unknown ids are skipped and absent fields keep their defaults. The id table in
 * both methods must match.
 */
package com.dorvivia.developer;

import android.location.Location;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class AdRequestParcelCreator implements Parcelable.Creator<AdRequestParcel> {
    static void writeAdRequestParcel(AdRequestParcel adRequestParcel, Parcel parcel, int flags) {
        // finishHeader needs the returned position to complete the header, so every field write
        // must sit between these two calls.
        int headerPosition = ParcelWriter.writeHeader(parcel, 20293);
        ParcelWriter.writeInt(parcel, 1, adRequestParcel.versionCode);
        ParcelWriter.writeLong(parcel, 2, adRequestParcel.timestamp);
        ParcelWriter.writeBundle(parcel, 3, adRequestParcel.extras);
        ParcelWriter.writeInt(parcel, 4, adRequestParcel.requestType);
        ParcelWriter.writeList(parcel, 5, adRequestParcel.keywords);
        ParcelWriter.writeBoolean(parcel, 6, adRequestParcel.testDevice);
        ParcelWriter.writeInt(parcel, 7, adRequestParcel.maxAdContentRating);
        ParcelWriter.writeBoolean(parcel, 8, adRequestParcel.manualImpressionsEnabled);
        ParcelWriter.writeString(parcel, 9, adRequestParcel.contentUrl);
        // flags are passed on only to the nested Parcelables, here and for location.
        ParcelWriter.writeParcelable(parcel, 10, adRequestParcel.searchAdRequest, flags);
        ParcelWriter.writeParcelable(parcel, 11, adRequestParcel.location, flags);
        ParcelWriter.writeString(parcel, 12, adRequestParcel.publisherId);
        ParcelWriter.writeBundle(parcel, 13, adRequestParcel.networkExtras);
        ParcelWriter.writeBundle(parcel, 14, adRequestParcel.customTargeting);
        ParcelWriter.writeList(parcel, 15, adRequestParcel.categoryExclusions);
        ParcelWriter.writeString(parcel, 16, adRequestParcel.requestAgent);
        ParcelWriter.writeString(parcel, 17, adRequestParcel.requestPackage);
        ParcelWriter.writeBoolean(parcel, 18, adRequestParcel.isDesignedForFamilies);
        ParcelWriter.finishHeader(parcel, headerPosition);
    }

    @Override
    public final AdRequestParcel createFromParcel(Parcel parcel) {
        // The returned value is the absolute data position where this object's fields end, used to
        // bound the loop.
        int end = ParcelReader.readHeader(parcel);
        // Defaults for ids that never appear: zero, false or null; the constructor then turns null
        // extras and networkExtras into empty Bundles, while timestamp stays 0 rather than the -1
        // used elsewhere.
        int versionCode = 0;
        long timestamp = 0;
        Bundle extras = null;
        int requestType = 0;
        ArrayList<String> keywords = null;
        boolean testDevice = false;
        int maxAdContentRating = 0;
        boolean manualImpressionsEnabled = false;
        String contentUrl = null;
        SearchAdRequestParcel searchAdRequestParcel = null;
        Location location = null;
        String publisherId = null;
        Bundle networkExtras = null;
        Bundle customTargeting = null;
        ArrayList<String> categoryExclusions = null;
        String requestAgent = null;
        String requestPackage = null;
        boolean isDesignedForFamilies = false;
        // Each pass reads one header int, and the chosen reader then consumes that field's body,
        // moving the position forward.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the field header hold the field id
            switch (65535 & header) {
                case 1:
                    versionCode = ParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    timestamp = ParcelReader.readLong(parcel, header);
                    break;
                case 3:
                    extras = ParcelReader.readBundle(parcel, header);
                    break;
                case 4:
                    requestType = ParcelReader.readInt(parcel, header);
                    break;
                case 5:
                    // Read as a mutable ArrayList, unlike the unmodifiable list AdRequestFactory
                    // builds for the same field.
                    keywords = ParcelReader.readStringList(parcel, header);
                    break;
                case 6:
                    testDevice = ParcelReader.readBoolean(parcel, header);
                    break;
                case 7:
                    maxAdContentRating = ParcelReader.readInt(parcel, header);
                    break;
                case 8:
                    manualImpressionsEnabled = ParcelReader.readBoolean(parcel, header);
                    break;
                case 9:
                    contentUrl = ParcelReader.readString(parcel, header);
                    break;
                case 10:
                    searchAdRequestParcel = ParcelReader.readParcelable(parcel, header, SearchAdRequestParcel.CREATOR);
                    break;
                case 11:
                    location = ParcelReader.readParcelable(parcel, header, Location.CREATOR);
                    break;
                case 12:
                    publisherId = ParcelReader.readString(parcel, header);
                    break;
                case 13:
                    networkExtras = ParcelReader.readBundle(parcel, header);
                    break;
                case 14:
                    customTargeting = ParcelReader.readBundle(parcel, header);
                    break;
                case 15:
                    categoryExclusions = ParcelReader.readStringList(parcel, header);
                    break;
                case 16:
                    requestAgent = ParcelReader.readString(parcel, header);
                    break;
                case 17:
                    requestPackage = ParcelReader.readString(parcel, header);
                    break;
                case 18:
                    isDesignedForFamilies = ParcelReader.readBoolean(parcel, header);
                    break;
                default:
                    // Skipping unknown ids lets a parcel carrying extra fields still be read.
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Only an exact match with end is accepted; a position beyond it means a field read past
        // its bounds, e.g. an end of 200 with the last read stopping at 204 throws ParseException.
        if (parcel.dataPosition() == end) {
            return new AdRequestParcel(versionCode, timestamp, extras, requestType, keywords, testDevice, maxAdContentRating, manualImpressionsEnabled, contentUrl, searchAdRequestParcel, location, publisherId, networkExtras, customTargeting, categoryExclusions, requestAgent, requestPackage, isDesignedForFamilies);
        }
        throw new ParcelReader.ParseException("Overread allowed size end=" + end, parcel);
    }

    @Override
    public final AdRequestParcel[] newArray(int size) {
        // Required by Parcelable.Creator; the array slots start null.
        return new AdRequestParcel[size];
    }
}
