/*
 * Wraps a single signing data source as a repository with one shared instance. Each request goes
 * to the wrapped source, and a new adapter passes that source's outcome to the caller's callback
 * with no caching or transformation.
 */
package com.ralvatia.arabarts.data.signing.source;

import androidx.annotation.NonNull;

import com.ralvatia.arabarts.data.signing.Signing;

import java.util.List;

public class SigningRepository implements SigningDataSource {
    private static SigningRepository INSTANCE;
    private final SigningDataSource signingRemoteDataSource;

    /**
     * Only the first call's argument is used; every later call returns the existing instance and
     * ignores whatever source it passes.
     */
    public static SigningRepository getInstance(SigningDataSource signingRemoteDataSource) {
        if (INSTANCE == null) {
            INSTANCE = new SigningRepository(signingRemoteDataSource);
        }
        return INSTANCE;
    }

    private SigningRepository(SigningDataSource signingRemoteDataSource) {
        this.signingRemoteDataSource = signingRemoteDataSource;
    }

    @Override
    public void getSignings(SigningsCallback signingsCallback) {
        // Each outcome from the wrapped source reaches the caller's callback with the same
        // arguments, so errors keep their kind and message.
        signingRemoteDataSource.getSignings(new SigningsCallback() {
            @Override
            public void onSuccess(List<Signing> response) {
                signingsCallback.onSuccess(response);
            }

            @Override
            public void onServerError() {
                signingsCallback.onServerError();
            }

            @Override
            public void onConnectionError() {
                signingsCallback.onConnectionError();
            }

            @Override
            public void onAuthenticationError() {
                signingsCallback.onAuthenticationError();
            }

            @Override
            public void onCustomError(@NonNull String error) {
                signingsCallback.onCustomError(error);
            }
        });

    }
}
