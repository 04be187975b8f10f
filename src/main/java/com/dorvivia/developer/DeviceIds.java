package com.dorvivia.developer;

import android.content.Context;
import android.provider.Settings;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Device ids as test devices are named, and the package that made an ad request.
 * AdsInitializer.initialize must have run first.
 */
final class DeviceIds {

    private DeviceIds() {
    }

    /**
     * The MD5 hash of the id, as 32 upper-case hex digits.
     */
    static String hashDeviceId(String id) {
        byte[] digest;
        synchronized (AdsInitializer.md5) {
            digest = AdsInitializer.md5.digest(id.getBytes(StandardCharsets.UTF_8));
        }
        return String.format(Locale.US, "%032X", new BigInteger(1, digest));
    }

    /**
     * The hashed ANDROID_ID of this device; an emulator, which has none, hashes "emulator".
     */
    static String hashDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return hashDeviceId(androidId == null ? "emulator" : androidId);
    }

    /**
     * The package of the class that called AdRequestFactory: the first frame after its own. Null
     * when there is no such frame or the caller is in packageName.
     */
    static String fromStackTrace(StackTraceElement[] stackTrace, String packageName) {
        String factory = AdRequestFactory.class.getName();
        boolean inFactory = false;
        for (StackTraceElement element : stackTrace) {
            String className = element.getClassName();
            if (className.equals(factory)) {
                inFactory = true;
            } else if (inFactory) {
                int dot = className.lastIndexOf('.');
                String callerPackage = dot < 0 ? "" : className.substring(0, dot);
                return callerPackage.equals(packageName) ? null : callerPackage;
            }
        }
        return null;
    }
}
