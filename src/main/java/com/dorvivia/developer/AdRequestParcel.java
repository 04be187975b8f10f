/*
 * Immutable value object carrying all ad request settings across process boundaries. Construction
 * replaces null extras and networkExtras with empty Bundles, so both fields are non-null
 * afterwards while other reference fields may be null. equals and hashCode cover the same 18
 * fields, and writeToParcel hands serialisation to AdRequestParcelCreator, whose instance in
 * CREATOR reads the parcel back.
 */
package com.dorvivia.developer;

import android.location.Location;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import java.util.Arrays;
import java.util.List;

@Keep
public final class AdRequestParcel extends ParcelBase {
    /**
     * Used by Android to rebuild instances from a Parcel; its reader must stay in step with
     * writeAdRequestParcel.
     */
    public static final Parcelable.Creator<AdRequestParcel> CREATOR = new AdRequestParcelCreator();

    public final int versionCode;
    public final long timestamp;
    public final Bundle extras;
    /**
     * Holds the gender value when the parcel is built by AdRequestFactory.
     */
    public final int requestType;
    public final List<String> keywords;
    public final boolean testDevice;
    public final int maxAdContentRating;
    public final boolean manualImpressionsEnabled;
    public final String contentUrl;
    public final SearchAdRequestParcel searchAdRequest;
    public final Location location;
    public final String publisherId;
    public final Bundle networkExtras;
    public final Bundle customTargeting;
    public final List<String> categoryExclusions;
    public final String requestAgent;
    public final String requestPackage;
    public final boolean isDesignedForFamilies;

    public AdRequestParcel(int versionCode, long timestamp, Bundle extras, int requestType, List<String> keywords, boolean testDevice, int maxAdContentRating, boolean manualImpressionsEnabled, String contentUrl, SearchAdRequestParcel searchAdRequest, Location location, String publisherId, Bundle networkExtras, Bundle customTargeting, List<String> categoryExclusions, String requestAgent, String requestPackage, boolean isDesignedForFamilies) {
        this.versionCode = versionCode;
        this.timestamp = timestamp;
        // Replacing null here lets addAdMobExtras and the writer use extras without a null check.
        this.extras = extras == null ? new Bundle() : extras;
        this.requestType = requestType;
        this.keywords = keywords;
        this.testDevice = testDevice;
        this.maxAdContentRating = maxAdContentRating;
        this.manualImpressionsEnabled = manualImpressionsEnabled;
        this.contentUrl = contentUrl;
        this.searchAdRequest = searchAdRequest;
        this.location = location;
        this.publisherId = publisherId;
        // Same replacement as for extras, so addAdMobExtras can always call putBundle on it.
        this.networkExtras = networkExtras == null ? new Bundle() : networkExtras;
        this.customTargeting = customTargeting;
        this.categoryExclusions = categoryExclusions;
        this.requestAgent = requestAgent;
        this.requestPackage = requestPackage;
        this.isDesignedForFamilies = isDesignedForFamilies;
    }

    /**
     * Nests extras inside networkExtras under the AdMobAdapter class name, changing the existing
     * Bundle in place even though the field is final; calling it twice just overwrites the same
     * key.
     */
    public static void addAdMobExtras(AdRequestParcel adRequestParcel) {
        adRequestParcel.networkExtras.putBundle("com.google.ads.mediation.admob.AdMobAdapter", adRequestParcel.extras);
    }

    @Override
    public final boolean equals(Object obj) {
        boolean result = false;
        if (obj instanceof AdRequestParcel) {
            AdRequestParcel other = (AdRequestParcel) obj;
            // Primitive fields are compared with == and reference fields through
            // ObjectUtils.equal, in declaration order; every one of the 18 fields must match.
            if (this.versionCode == other.versionCode && this.timestamp == other.timestamp && ObjectUtils.equal(this.extras, other.extras) && this.requestType == other.requestType && ObjectUtils.equal(this.keywords, other.keywords) && this.testDevice == other.testDevice && this.maxAdContentRating == other.maxAdContentRating && this.manualImpressionsEnabled == other.manualImpressionsEnabled && ObjectUtils.equal(this.contentUrl, other.contentUrl) && ObjectUtils.equal(this.searchAdRequest, other.searchAdRequest) && ObjectUtils.equal(this.location, other.location) && ObjectUtils.equal(this.publisherId, other.publisherId) && ObjectUtils.equal(this.networkExtras, other.networkExtras) && ObjectUtils.equal(this.customTargeting, other.customTargeting) && ObjectUtils.equal(this.categoryExclusions, other.categoryExclusions) && ObjectUtils.equal(this.requestAgent, other.requestAgent) && ObjectUtils.equal(this.requestPackage, other.requestPackage) && this.isDesignedForFamilies == other.isDesignedForFamilies) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public final int hashCode() {
        // The array holds the same 18 fields as equals, so equal parcels hash alike; adding a
        // field means updating equals, this array and its size together.
        Object[] fields = new Object[18];
        fields[0] = Integer.valueOf(this.versionCode);
        fields[1] = Long.valueOf(this.timestamp);
        fields[2] = this.extras;
        fields[3] = Integer.valueOf(this.requestType);
        fields[4] = this.keywords;
        fields[5] = Boolean.valueOf(this.testDevice);
        fields[6] = Integer.valueOf(this.maxAdContentRating);
        fields[7] = Boolean.valueOf(this.manualImpressionsEnabled);
        fields[8] = this.contentUrl;
        fields[9] = this.searchAdRequest;
        fields[10] = this.location;
        fields[11] = this.publisherId;
        fields[12] = this.networkExtras;
        fields[13] = this.customTargeting;
        fields[14] = this.categoryExclusions;
        fields[15] = this.requestAgent;
        fields[16] = this.requestPackage;
        fields[17] = Boolean.valueOf(this.isDesignedForFamilies);
        return Arrays.hashCode(fields);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Field ids and order are defined in AdRequestParcelCreator, which also reads them back.
        AdRequestParcelCreator.writeAdRequestParcel(this, parcel, flags);
    }
}
