/*
 * Supplies purchase options from the remote API through a lazily created singleton that holds one
 * Retrofit service built by APIUtils. Each request hands the call to APIUtils.getData and then
 * passes whatever outcome it reports to the caller's callback unchanged. Success carries the list,
 * and each of the four failure kinds maps to the matching callback method.
 */
package com.ralvatia.arabarts.data.purchaseOptions.source.remote;

import androidx.annotation.NonNull;

import com.ralvatia.arabarts.data.purchaseOptions.PurchaseOptions;
import com.ralvatia.arabarts.data.purchaseOptions.source.PurchaseOptionsDataSource;
import com.ralvatia.arabarts.utils.APIUtils;

import java.util.List;

public class PurchaseOptionsRemoteDataSource implements PurchaseOptionsDataSource {
    private static PurchaseOptionsRemoteDataSource INSTANCE;
    /**
     * Built once during field initialization, so the single shared instance reuses this one
     * service for every request.
     */
    private final PurchaseOptionsAPIService purchaseOptionsAPIService = APIUtils.getInstance(
            "https://api.gallery.example/api/v1/")
            .getService(PurchaseOptionsAPIService.class);
    private String TAG = PurchaseOptionsRemoteDataSource.class.getSimpleName();

    private PurchaseOptionsRemoteDataSource() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static PurchaseOptionsRemoteDataSource getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new PurchaseOptionsRemoteDataSource();
        }
        return INSTANCE;
    }

    @Override
    public void getPurchaseOptions(@NonNull PuchaseOptionsGenericCallback callback) {
        // Returns at once without a value; the result arrives later through the callback, with one
        // method for each possible outcome.
        APIUtils.getData(purchaseOptionsAPIService.getPurchaseOptions(), new APIUtils.GenericCallBack<List<PurchaseOptions>>() {
            @Override
            public void onSuccess(List<PurchaseOptions> response) {
                callback.onSuccess(response);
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
            public void onCustomError(@NonNull String error) {
                callback.onCustomError(error);
            }
        });
    }
}
