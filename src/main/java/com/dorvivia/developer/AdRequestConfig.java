/*
 * Holds ad targeting settings gathered through the nested Builder. Callers fill the builder with
 * keywords, extras, test devices and flags, then pass it to a constructor that copies the scalar
 * fields and wraps the collections. Mediation extras are Bundles keyed by adapter class name.
 * Custom-event extras sit one level deeper, under the custom event adapter key, and the getters
 * read them back by the same keys. Test-device checks compare a hashed id of the running device
 * against the builder's set.
 */
package com.dorvivia.developer;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Keep;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.mediation.MediationAdapter;
import com.google.android.gms.ads.mediation.NetworkExtras;
import com.google.android.gms.ads.mediation.admob.AdMobExtras;
import com.google.android.gms.ads.mediation.customevent.CustomEvent;
import com.google.android.gms.ads.search.SearchAdRequest;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

@Keep
public final class AdRequestConfig {
    /**
     * Computed once at class load by the static block, after AdsInitializer.initialize() has run.
     */
    public static final String TEST_DEVICE_ID;
    public final Date birthday;
    public final String contentUrl;
    final boolean designedForFamilies;
    public final Set<String> keywords;
    public final Location location;
    public final boolean manualImpressionsEnabled;
    /**
     * Keyed by each extras object's runtime class, so a lookup must use that exact class and not a
     * supertype.
     */
    final Map<Class<? extends NetworkExtras>, NetworkExtras> networkExtras;
    public final String publisherProvidedId;
    final SearchAdRequest searchAdRequest;
    /**
     * Holds 1 or 0 once setTagForChildDirectedTreatment was called on the builder, otherwise -1.
     */
    final int maxAdContentRating;
    public final int gender;
    /**
     * Read-only view of the builder's set; isTestDevice is its only reader here.
     */
    private final Set<String> testDeviceIds;
    public final Bundle customTargeting;
    /**
     * Outer Bundle keyed by adapter class name; the custom event adapter entry holds a further
     * Bundle keyed by custom event class name.
     */
    final Bundle mediationExtras;
    final Set<String> categoryExclusions;
    final String requestAgent;

    /**
     * Mutable collector whose public fields and add methods are filled before a constructor takes
     * its values; the constructors keep references to its collections and Bundles rather than
     * copying them.
     */
    public final static class Builder {
        public Date birthday;
        public String contentUrl;
        public boolean designedForFamilies;
        final Bundle customTargeting = new Bundle();
        public final HashSet<String> categoryExclusions = new HashSet<String>();
        final Bundle mediationExtras = new Bundle();
        final HashMap<Class<? extends NetworkExtras>, NetworkExtras> networkExtras = new HashMap<Class<? extends NetworkExtras>, NetworkExtras>();
        public Location location;
        public String publisherProvidedId;
        final HashSet<String> keywords = new HashSet<String>();
        public String requestAgent;
        public boolean manualImpressionsEnabled = false;
        /**
         * Starts at -1 and reaches AdRequestConfig.gender unchanged if never assigned.
         */
        public int gender = -1;
        int maxAdContentRating = -1;
        public final HashSet<String> testDeviceIds = new HashSet<String>();

        /**
         * A later put with the same key replaces the earlier value.
         */
        public final void addCustomTargeting(String key, String value) {
            customTargeting.putString(key, value);
        }

        /**
         * Duplicate keywords collapse into one entry of the set.
         */
        public final void addKeyword(String keyword) {
            keywords.add(keyword);
        }

        /**
         * AdMobExtras never enter the map: their Bundle is stored as mediation extras under
         * AdMobAdapter's class name, so getNetworkExtras(AdMobExtras.class) returns null. Any
         * other extras replace an earlier entry of the same runtime class, and a null argument
         * fails at getClass().
         */
        @Deprecated
        public final void addNetworkExtras(NetworkExtras networkExtras) {
            if (networkExtras instanceof AdMobExtras) {
                addMediationExtras(AdMobAdapter.class, ((AdMobExtras) networkExtras).getExtras());
            } else {
                this.networkExtras.put(networkExtras.getClass(), networkExtras);
            }
        }

        public final void addTestDevice(String deviceId) {
            testDeviceIds.add(deviceId);
        }

        /**
         * Keyed by cls.getName(), so a second call for the same adapter replaces its Bundle.
         */
        public final void addMediationExtras(Class<? extends MediationAdapter> cls, Bundle bundle) {
            mediationExtras.putBundle(cls.getName(), bundle);
        }

        /**
         * Creates the custom event adapter Bundle on first use, then files this event's Bundle
         * inside it; for events A and B the result is mediationExtras[CustomEventAdapter] = {A:
         * bundleA, B: bundleB}.
         */
        public final void addCustomEventExtras(Class<? extends CustomEvent> cls, Bundle bundle) {
            if (mediationExtras.getBundle("com.google.android.gms.ads.mediation.customevent.CustomEventAdapter") == null) {
                mediationExtras.putBundle("com.google.android.gms.ads.mediation.customevent.CustomEventAdapter", new Bundle());
            }
            mediationExtras.getBundle("com.google.android.gms.ads.mediation.customevent.CustomEventAdapter").putBundle(cls.getName(), bundle);
        }

        /**
         * true stores 1 and false stores 0, replacing the initial -1.
         */
        public final void setTagForChildDirectedTreatment(boolean tagForChildDirectedTreatment) {
            maxAdContentRating = tagForChildDirectedTreatment ? 1 : 0;
        }
    }

    static {
        // Initialization runs before the hash is computed.
        AdsInitializer.initialize();
        TEST_DEVICE_ID = DeviceIds.hashDeviceId("emulator");
    }

    /**
     * Null when no custom event extras were added at all, or none for this class.
     */
    public final Bundle getCustomEventExtras(Class<? extends CustomEvent> cls) {
        Bundle bundle = mediationExtras.getBundle("com.google.android.gms.ads.mediation.customevent.CustomEventAdapter");
        if (bundle != null) {
            return bundle.getBundle(cls.getName());
        }
        return null;
    }

    /**
     * Null when no Bundle was stored under cls.getName().
     */
    public final Bundle getMediationExtras(Class<? extends MediationAdapter> cls) {
        return mediationExtras.getBundle(cls.getName());
    }

    @Deprecated
    public final <T extends NetworkExtras> T getNetworkExtras(Class<T> cls) {
        // Unchecked cast of whatever was stored under cls; null when absent.
        return (T) networkExtras.get(cls);
    }

    public final boolean isTestDevice(Context context) {
        // Initializes again before hashing the context's device id; an empty test-id set makes the
        // result false.
        AdsInitializer.initialize();
        return testDeviceIds.contains(DeviceIds.hashDeviceId(context));
    }

    public AdRequestConfig(Builder builder) {
        // searchAdRequest stays null on this path.
        this(builder, null);
    }

    /**
     * Scalars are copied; the keyword, test device, category exclusion and network extras
     * collections become read-only views of the builder's, and both Bundles are shared by
     * reference, so later builder changes show through.
     */
    public AdRequestConfig(Builder builder, SearchAdRequest searchAdRequest) {
        this.birthday = builder.birthday;
        this.contentUrl = builder.contentUrl;
        this.designedForFamilies = builder.designedForFamilies;
        this.gender = builder.gender;
        this.keywords = Collections.unmodifiableSet(builder.keywords);
        this.location = builder.location;
        this.manualImpressionsEnabled = builder.manualImpressionsEnabled;
        this.mediationExtras = builder.mediationExtras;
        this.networkExtras = Collections.unmodifiableMap(builder.networkExtras);
        this.publisherProvidedId = builder.publisherProvidedId;
        this.requestAgent = builder.requestAgent;
        this.searchAdRequest = searchAdRequest;
        this.maxAdContentRating = builder.maxAdContentRating;
        this.testDeviceIds = Collections.unmodifiableSet(builder.testDeviceIds);
        this.customTargeting = builder.customTargeting;
        this.categoryExclusions = Collections.unmodifiableSet(builder.categoryExclusions);
    }
}
