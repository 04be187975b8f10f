/*
 * Supplies a new, empty JSONObject on each createJson call, so keys added by one caller are not
 * seen by another.
 */
package com.dorvivia.developer;

import android.support.annotation.Keep;

import org.json.JSONObject;

@Keep
public final class EmptyJsonProvider implements AdsJsonSource {
    @Override
    public final JSONObject createJson() {
        return new JSONObject();
    }
}
