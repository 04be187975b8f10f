package com.dorvivia.developer;

/**
 * The callback that the creators hand to the ads host with a new ad manager or loader.
 */
public interface AdRequestCallback {
}
