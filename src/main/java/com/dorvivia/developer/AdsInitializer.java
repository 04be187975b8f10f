/*
 * initialize is synchronized, so concurrent first calls build a single digest, and later calls
 * leave md5 as it is.
 */
package com.dorvivia.developer;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Prepares, once, the MD5 digest that DeviceIds hashes with.
 */
final class AdsInitializer {
    static MessageDigest md5;

    private AdsInitializer() {
    }

    static synchronized void initialize() {
        if (md5 == null) {
            try {
                md5 = MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException e) {
                // Without MD5, md5 stays null and this call fails.
                throw new IllegalStateException(e);
            }
        }
    }
}
