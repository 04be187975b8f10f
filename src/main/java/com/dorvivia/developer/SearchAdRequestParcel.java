/*
 * Carries a search request's query through a Parcel. writeToParcel writes an object with id 20293
 * whose only field is the query as id 1, left out when null. CREATOR reads the object header,
 * takes field 1, skips any other id, and fails if a field runs past the object's end.
 */
package com.dorvivia.developer;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.search.SearchAdRequest;

/**
 * The search part of an AdRequestParcel: the search request's query, as field 1.
 */
public final class SearchAdRequestParcel extends ParcelBase {
    public static final Parcelable.Creator<SearchAdRequestParcel> CREATOR = new Parcelable.Creator<SearchAdRequestParcel>() {
        @Override
        public SearchAdRequestParcel createFromParcel(Parcel parcel) {
            int end = ParcelReader.readHeader(parcel);
            String query = null;
            // A field whose declared length overshoots end leaves the position past it and ends
            // the loop.
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                if ((header & 0xFFFF) == 1) {
                    query = ParcelReader.readString(parcel, header);
                } else {
                    ParcelReader.skipUnknownField(parcel, header);
                }
            }
            // Reached when readString or skipUnknownField jumped, by a field's declared length,
            // beyond end.
            if (parcel.dataPosition() != end) {
                throw new ParcelReader.ParseException("Overread allowed size end=" + end, parcel);
            }
            return new SearchAdRequestParcel(query);
        }

        @Override
        public SearchAdRequestParcel[] newArray(int size) {
            return new SearchAdRequestParcel[size];
        }
    };

    public final String query;

    public SearchAdRequestParcel(SearchAdRequest searchAdRequest) {
        this(searchAdRequest.getQuery());
    }

    private SearchAdRequestParcel(String query) {
        this.query = query;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof SearchAdRequestParcel && ObjectUtils.equal(query, ((SearchAdRequestParcel) obj).query);
    }

    @Override
    public int hashCode() {
        // Zero for a null query, in line with equals treating two null queries as equal.
        return query == null ? 0 : query.hashCode();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.writeHeader(parcel, 20293);
        ParcelWriter.writeString(parcel, 1, query);
        ParcelWriter.finishHeader(parcel, start);
    }
}
