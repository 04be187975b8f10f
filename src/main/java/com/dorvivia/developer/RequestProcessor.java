/*
 * Contract that turns an AdRequest2 of any type argument into an AdResponse.
 */
package com.dorvivia.developer;

public interface RequestProcessor {
    AdResponse process(AdRequest2<?> request);
}
