/*
 * Declares the contract for fetching one Filter asynchronously: the result or one of four error
 * kinds comes back through FilterCallback.
 */
package com.ralvatia.arabarts.data.filter.source;

import androidx.annotation.NonNull;

import com.ralvatia.arabarts.data.filter.Filter;

public interface FilterDataSource {
    void getFilterData(@NonNull FilterCallback callback) ;

    interface FilterCallback {
        void onSuccess(Filter filter);
        void onServerError() ;
        void onConnectionError();
        void onAuthenticationError();
        void onCustomError(@NonNull String message);
    }
}
