/*
 * Converts a developer-facing AdRequestConfig into the AdRequestParcel sent to the ad service,
 * normalising optional values on the way. A missing birthday becomes -1, an empty keyword set
 * becomes null and a missing search request becomes null, while the request package is filled only
 * when an application context exists. INSTANCE holds no state; the conversion itself is static.
 */
package com.dorvivia.developer;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Keep;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.search.SearchAdRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;

@Keep
public final class AdRequestFactory {
    public static final AdRequestFactory INSTANCE = new AdRequestFactory();

    protected AdRequestFactory() {
    }

    public static AdRequestFactory getInstance() {
        return INSTANCE;
    }

    public static AdRequestParcel createAdRequestParcel(Context context, AdRequestConfig adRequest) {
        long timestamp;
        List<String> keywords;
        SearchAdRequestParcel searchAdRequestParcel;
        String requestPackage = null;
        Date birthday = adRequest.birthday;
        if (birthday != null) {
            timestamp = birthday.getTime();
        } else {
            // -1 stands for no birthday, the same value AdRequestParcelBuilder uses as its unset
            // timestamp.
            timestamp = -1;
        }
        String contentUrl = adRequest.contentUrl;
        int gender = adRequest.gender;
        Set<String> keywordSet = adRequest.keywords;
        if (keywordSet.isEmpty()) {
            keywords = null;
        } else {
            // Copied into a new list so later changes to the config's set do not reach the parcel;
            // order follows the set's iteration order.
            keywords = Collections.unmodifiableList(new ArrayList<>(keywordSet));
        }
        boolean testDevice = adRequest.isTestDevice(context);
        int maxAdContentRating = adRequest.maxAdContentRating;
        Location location = adRequest.location;
        // Only the extras registered for AdMobAdapter fill the parcel's extras slot; the config's
        // full mediation extras go separately into networkExtras.
        Bundle mediationExtras = adRequest.getMediationExtras(AdMobAdapter.class);
        boolean manualImpressionsEnabled = adRequest.manualImpressionsEnabled;
        String publisherProvidedId = adRequest.publisherProvidedId;
        SearchAdRequest searchAdRequest = adRequest.searchAdRequest;
        if (searchAdRequest != null) {
            searchAdRequestParcel = new SearchAdRequestParcel(searchAdRequest);
        } else {
            searchAdRequestParcel = null;
        }
        Context applicationContext = context.getApplicationContext();
        if (applicationContext != null) {
            String packageName = applicationContext.getPackageName();
            // Initialisation runs before the lookup; the current thread's stack and the app
            // package name then go to DeviceIds.fromStackTrace to derive requestPackage, which
            // stays null without an application context.
            AdsInitializer.initialize();
            requestPackage = DeviceIds.fromStackTrace(Thread.currentThread().getStackTrace(), packageName);
        }
        boolean designedForFamilies = adRequest.designedForFamilies;
        // Version code 7 is passed first and gender fills the requestType slot; categoryExclusions
        // is copied unconditionally, so an empty set becomes an empty list, unlike keywords.
        return new AdRequestParcel(7, timestamp, mediationExtras, gender, keywords, testDevice, maxAdContentRating, manualImpressionsEnabled, contentUrl, searchAdRequestParcel, location, publisherProvidedId, adRequest.mediationExtras, adRequest.customTargeting, Collections.unmodifiableList(new ArrayList<>(adRequest.categoryExclusions)), adRequest.requestAgent, requestPackage, designedForFamilies);
    }
}
