/*
 * Checks AdRequestParcel from several sides. It checks that a config built with keywords, a
 * birthday, a content URL, a publisher id, AdMob extras and custom targeting fills the matching
 * parcel fields. It checks that those fields survive writeToParcel and CREATOR, that unknown field
 * ids are skipped, and that an overlong field is refused. It also checks how DeviceIds hashes ids
 * and picks the calling package. parcel() builds each request through AdRequestFactory with the
 * Robolectric application.
 */
package com.dorvivia.developer;

import android.location.Location;
import android.os.Bundle;
import android.os.Parcel;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.mediation.admob.AdMobExtras;
import com.google.android.gms.ads.search.SearchAdRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdRequestParcelTest {

    /**
     * One shared config that sets the values the first test checks field by field.
     */
    private static AdRequestConfig.Builder builder() {
        AdRequestConfig.Builder builder = new AdRequestConfig.Builder();
        builder.addKeyword("news");
        builder.addKeyword("sport");
        builder.birthday = new Date(86400000L);
        builder.contentUrl = "https://example.com/page";
        builder.publisherProvidedId = "publisher-42";
        Bundle admob = new Bundle();
        admob.putString("color", "blue");
        builder.addNetworkExtras(new AdMobExtras(admob));
        builder.addCustomTargeting("age", "30");
        return builder;
    }

    private static AdRequestParcel parcel(AdRequestConfig config) {
        return AdRequestFactory.createAdRequestParcel(Host.app(), config);
    }

    /**
     * Rewinding to 0 is required, because CREATOR reads from the current position and writing left
     * it at the end.
     */
    private static AdRequestParcel writeAndRead(AdRequestParcel request) {
        Parcel parcel = Parcel.obtain();
        request.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return AdRequestParcel.CREATOR.createFromParcel(parcel);
    }

    /**
     * The AdMob extras are expected nested in networkExtras under the adapter's class name.
     */
    private static String nested(Bundle bundle) {
        return bundle.getBundle(AdMobAdapter.class.getName()).getString("color");
    }

    @Test
    public void eachValueOfTheConfigLandsInItsField() {
        AdRequestParcel request = parcel(new AdRequestConfig(builder()));
        assertEquals(7, request.versionCode);
        // The timestamp is expected to equal the birthday's milliseconds: 86400000, one day after
        // the epoch.
        assertEquals(86400000L, request.timestamp);
        // Compared as sets, so keyword order does not matter.
        assertEquals(new HashSet<>(Arrays.asList("news", "sport")), new HashSet<>(request.keywords));
        assertEquals("https://example.com/page", request.contentUrl);
        assertEquals("publisher-42", request.publisherId);
        assertEquals("blue", request.extras.getString("color"));
        assertEquals("blue", nested(request.networkExtras));
        assertEquals("30", request.customTargeting.getString("age"));
        assertEquals("com.dorvivia.developer", request.requestPackage);
        assertFalse(request.testDevice);

        AdRequestConfig.Builder testing = builder();
        // Once initialize has run and the device's own hashed id is added as a test device, the
        // parcel is expected to mark a test device.
        AdsInitializer.initialize();
        testing.addTestDevice(DeviceIds.hashDeviceId(Host.app()));
        assertTrue(parcel(new AdRequestConfig(testing)).testDevice);
    }

    @Test
    public void addAdMobExtrasNestsTheExtras() {
        AdRequestParcel request = parcel(new AdRequestConfig(new AdRequestConfig.Builder()));
        AdRequestParcel.addAdMobExtras(request);
        assertSame(request.extras, request.networkExtras.getBundle(AdMobAdapter.class.getName()));
    }

    @Test
    public void everyFieldComesBackFromTheParcel() {
        AdRequestConfig.Builder builder = builder();
        builder.location = new Location("gps");
        builder.location.setLatitude(48.85);
        builder.requestAgent = "agent";
        builder.designedForFamilies = true;
        builder.categoryExclusions.add("games");
        // Adds a location, a request agent, the family flag, a category exclusion and a search
        // query, so the round trip covers these fields too.
        AdRequestParcel request = parcel(new AdRequestConfig(builder, new SearchAdRequest("shoes")));
        AdRequestParcel back = writeAndRead(request);

        assertEquals(request.versionCode, back.versionCode);
        assertEquals(request.timestamp, back.timestamp);
        assertEquals("blue", back.extras.getString("color"));
        assertEquals(request.requestType, back.requestType);
        assertEquals(request.keywords, back.keywords);
        assertEquals(request.testDevice, back.testDevice);
        assertEquals(request.maxAdContentRating, back.maxAdContentRating);
        assertEquals(request.manualImpressionsEnabled, back.manualImpressionsEnabled);
        assertEquals(request.contentUrl, back.contentUrl);
        assertEquals("shoes", back.searchAdRequest.query);
        // A delta of 0 requires the latitude to come back unchanged.
        assertEquals(48.85, back.location.getLatitude(), 0);
        assertEquals(request.publisherId, back.publisherId);
        assertEquals("blue", nested(back.networkExtras));
        assertEquals("30", back.customTargeting.getString("age"));
        assertEquals(request.categoryExclusions, back.categoryExclusions);
        assertEquals("agent", back.requestAgent);
        assertEquals(request.requestPackage, back.requestPackage);
        assertTrue(back.isDesignedForFamilies);
    }

    @Test
    public void unknownFieldsAreSkippedAndOverreadsRefused() {
        Parcel parcel = Parcel.obtain();
        // Built by hand: field 1 holds 7, field 99 is an id the reader does not know, and field 12
        // is expected back as publisherId.
        int start = ParcelWriter.writeHeader(parcel, 20293);
        ParcelWriter.writeInt(parcel, 1, 7);
        ParcelWriter.writeString(parcel, 99, "from a later version");
        ParcelWriter.writeString(parcel, 12, "publisher-42");
        ParcelWriter.finishHeader(parcel, start);
        parcel.setDataPosition(0);
        AdRequestParcel read = AdRequestParcel.CREATOR.createFromParcel(parcel);
        assertEquals(7, read.versionCode);
        assertEquals("publisher-42", read.publisherId);
        // A field that was not written comes back null.
        assertNull(read.contentUrl);

        Parcel overread = Parcel.obtain();
        start = ParcelWriter.writeHeader(overread, 20293);
        // Field 9's header uses the long form and claims 64 bytes, but the string after it is
        // shorter. finishHeader records only the bytes actually written as the object's length.
        overread.writeInt(0xFFFF0000 | 9);
        overread.writeInt(64);
        overread.writeString("short");
        ParcelWriter.finishHeader(overread, start);
        // The padding after the object keeps the 64-byte jump inside the parcel's data, so the
        // reader ends past the object's end and CREATOR throws.
        overread.writeByteArray(new byte[128]);
        overread.setDataPosition(0);
        assertThrows(ParcelReader.ParseException.class, () -> AdRequestParcel.CREATOR.createFromParcel(overread));
    }

    @Test
    public void deviceIdsHashAndNameTheCallingPackage() {
        AdsInitializer.initialize();
        // The hash of "abc" is pinned to a fixed uppercase hex value.
        assertEquals("900150983CD24FB0D6963F7D28E17F72", DeviceIds.hashDeviceId("abc"));
        // fromStackTrace is expected to return the package of the frame after the factory's frame,
        // which is that class name without its last part. It is expected to return null when that
        // package is the app's own, or when no frame follows the factory.
        StackTraceElement factory = new StackTraceElement(AdRequestFactory.class.getName(), "createAdRequestParcel", null, 1);
        StackTraceElement caller = new StackTraceElement("com.example.sdk.Loader", "load", null, 1);
        assertEquals("com.example.sdk", DeviceIds.fromStackTrace(new StackTraceElement[]{factory, caller}, "com.example.app"));
        assertNull(DeviceIds.fromStackTrace(new StackTraceElement[]{factory, caller}, "com.example.sdk"));
        assertNull(DeviceIds.fromStackTrace(new StackTraceElement[]{caller, factory}, "com.example.app"));
    }
}
