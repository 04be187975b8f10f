/*
 * Mutable holder for assembling AdRequestParcel values, starting either from defaults or from an
 * existing parcel. Callers set the public fields directly; there are no setters or validation.
 */
package com.dorvivia.developer;

import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public final class AdRequestParcelBuilder {
    public long timestamp;
    public Bundle extras;
    public int requestType;
    public List<String> keywords;
    public boolean testDevice;
    public int maxAdContentRating;
    public boolean manualImpressionsEnabled;
    public String contentUrl;
    public SearchAdRequestParcel searchAdRequest;
    public Location location;
    public String publisherId;
    public Bundle networkExtras;
    public Bundle customTargeting;
    public List<String> categoryExclusions;
    public String requestAgent;
    public String requestPackage;
    private boolean isDesignedForFamilies;

    /**
     * Defaults: -1 for timestamp, requestType and maxAdContentRating, empty Bundles and lists
     * rather than null, and null for strings, location and the search request.
     */
    public AdRequestParcelBuilder() {
        this.timestamp = -1;
        this.extras = new Bundle();
        this.requestType = -1;
        this.keywords = new ArrayList<>();
        this.testDevice = false;
        this.maxAdContentRating = -1;
        this.manualImpressionsEnabled = false;
        this.contentUrl = null;
        this.searchAdRequest = null;
        this.location = null;
        this.publisherId = null;
        this.networkExtras = new Bundle();
        this.customTargeting = new Bundle();
        this.categoryExclusions = new ArrayList<>();
        this.requestAgent = null;
        this.requestPackage = null;
        this.isDesignedForFamilies = false;
    }

    /**
     * Copies field values from the parcel; versionCode has no builder field and is not carried
     * over.
     */
    public AdRequestParcelBuilder(AdRequestParcel adRequestParcel) {
        this.timestamp = adRequestParcel.timestamp;
        // Bundles and lists are shared, not copied, so changing them through the builder also
        // changes the source parcel's contents.
        this.extras = adRequestParcel.extras;
        this.requestType = adRequestParcel.requestType;
        this.keywords = adRequestParcel.keywords;
        this.testDevice = adRequestParcel.testDevice;
        this.maxAdContentRating = adRequestParcel.maxAdContentRating;
        this.manualImpressionsEnabled = adRequestParcel.manualImpressionsEnabled;
        this.contentUrl = adRequestParcel.contentUrl;
        this.searchAdRequest = adRequestParcel.searchAdRequest;
        this.location = adRequestParcel.location;
        this.publisherId = adRequestParcel.publisherId;
        this.networkExtras = adRequestParcel.networkExtras;
        this.customTargeting = adRequestParcel.customTargeting;
        this.categoryExclusions = adRequestParcel.categoryExclusions;
        this.requestAgent = adRequestParcel.requestAgent;
        this.requestPackage = adRequestParcel.requestPackage;
    }
}
