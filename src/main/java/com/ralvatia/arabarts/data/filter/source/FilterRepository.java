/*
 * Keeps one process-wide repository over a FilterDataSource and forwards each getFilterData
 * request to it. Every callback outcome is relayed to the caller unchanged.
 */
package com.ralvatia.arabarts.data.filter.source;

import androidx.annotation.NonNull;

import com.ralvatia.arabarts.data.filter.Filter;

public class FilterRepository implements FilterDataSource {

    private static FilterRepository INSTANCE = null;
    private final FilterDataSource filterRemoteDataSource;


    /**
     * Only the first call builds the instance; later calls return it and ignore their argument, so
     * the data source passed first stays in use.
     */
    public static FilterRepository getInstance(FilterDataSource filterRemoteDataSource) {
        if (INSTANCE == null) {
            INSTANCE = new FilterRepository(filterRemoteDataSource);
        }
        return INSTANCE;
    }

    private FilterRepository(FilterDataSource filterRemoteDataSource) {
        this.filterRemoteDataSource = filterRemoteDataSource;

    }


    @Override
    public void getFilterData(@NonNull FilterCallback callback) {
        // Wraps the caller's callback rather than passing it on, re-dispatching each of the five
        // outcomes one-to-one with no caching or transformation.
        filterRemoteDataSource.getFilterData(new FilterCallback() {
            @Override
            public void onSuccess(Filter info) {
                callback.onSuccess(info);
            }

            @Override
            public void onServerError() {
                callback.onServerError();
            }

            @Override
            public void onConnectionError() {
                callback.onConnectionError();
            }

            @Override
            public void onAuthenticationError() {
                callback.onAuthenticationError();
            }

            @Override
            public void onCustomError(@NonNull String message) {
                callback.onCustomError(message);
            }
        });
    }
}
