package com.ralvatia.arabarts.data.signing.source;

import androidx.annotation.NonNull;

import com.ralvatia.arabarts.data.signing.Signing;

import java.util.List;

/**
 * Single repository over one SigningDataSource. Each outcome goes to the caller's callback
 * one-to-one, with nothing cached or changed.
 */
public class SigningRepository implements SigningDataSource {
    private static SigningRepository INSTANCE;
    private final SigningDataSource countryRemoteDataSource;

    /**
     * The source passed on the first call is kept. Arguments on later calls are ignored once
     * INSTANCE exists.
     */
    public static SigningRepository getInstance(SigningDataSource countryRemoteDataSource) {
        if (INSTANCE == null) {
            INSTANCE = new SigningRepository(countryRemoteDataSource);
        }
        return INSTANCE;
    }

    private SigningRepository(SigningDataSource countryRemoteDataSource) {
        this.countryRemoteDataSource = countryRemoteDataSource;
    }

    @Override
    public void getSignings(SigningsCallback countriesCallback) {
        // Wraps the caller's callback and maps each of the five outcomes to the same method on it.
        countryRemoteDataSource.getSignings(new SigningsCallback() {
            @Override
            public void onSuccess(List<Signing> response) {
                countriesCallback.onSuccess(response);
            }

            @Override
            public void onServerError() {
                countriesCallback.onServerError();
            }

            @Override
            public void onConnectionError() {
                countriesCallback.onConnectionError();
            }

            @Override
            public void onAuthenticationError() {
                countriesCallback.onAuthenticationError();
            }

            @Override
            public void onCustomError(@NonNull String error) {
                countriesCallback.onCustomError(error);
            }
        });

    }
}
