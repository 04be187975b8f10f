package com.dorvivia.developer;

/**
 * The size of the ad that the ads host's ad manager is made for.
 */
public final class AdSizeParcel {
}
