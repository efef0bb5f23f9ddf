/*
 * Defines the contract for fetching signings asynchronously: callers pass a callback that receives
 * either the list or one of four error kinds.
 */
package com.ralvatia.arabarts.data.signing.source;

import androidx.annotation.NonNull;

import com.ralvatia.arabarts.data.signing.Signing;

import java.util.List;

public interface SigningDataSource {
    void getSignings(SigningsCallback signingsCallback);


    interface SigningsCallback {
        void onSuccess(List<Signing> response);

        void onServerError();

        void onConnectionError();

        void onAuthenticationError();

        void onCustomError(@NonNull String error);
    }
}
