/*
 * Stand-in for the Google Mobile Ads SDK, which is not served (see README): a search ad request,
 * which carries its query.
 */
package com.google.android.gms.ads.search;

public final class SearchAdRequest {
    private final String query;

    public SearchAdRequest(String query) {
        this.query = query;
    }

    public String getQuery() {
        return query;
    }
}
