package com.dorvivia.developer;

import org.json.JSONObject;

/**
 * A source of JSON objects for ad requests.
 */
public interface AdsJsonSource {
    JSONObject createJson();
}
