/*
 * Fetches signings from the remote API through a lazily built singleton that holds one Retrofit
 * service from APIUtils. Each request passes the call to APIUtils.getData and forwards each
 * reported outcome to the given callback without change.
 */
package com.ralvatia.arabarts.data.signing.source.remote;

import androidx.annotation.NonNull;

import com.ralvatia.arabarts.data.signing.Signing;
import com.ralvatia.arabarts.data.signing.source.SigningDataSource;
import com.ralvatia.arabarts.utils.APIUtils;

import java.util.List;

public class SigningRemoteDataSource implements SigningDataSource {
    private static SigningRemoteDataSource INSTANCE;
    /**
     * Initialized together with the instance, so every request made through the singleton shares
     * this service.
     */
    private final SigningAPIService signingApiService = APIUtils.getInstance(
            "https://api.gallery.example/api/v1/")
            .getService(SigningAPIService.class);
    private static String TAG = "StoresRemoteDataSource";

    /**
     * The first call builds the instance, and each later call returns that same object.
     */
    public static SigningRemoteDataSource getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new SigningRemoteDataSource();
        }
        return INSTANCE;
    }

    private SigningRemoteDataSource() {
    }

    @Override
    public void getSignings(SigningsCallback signingsCallback) {
        // Returns immediately; the list, or one of the four error kinds, arrives later through
        // signingsCallback.
        APIUtils.getData(signingApiService.getSignings(), new APIUtils.GenericCallBack<List<Signing>>() {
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
