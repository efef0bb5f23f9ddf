/*
 * Singleton that forwards purchase-option requests to one wrapped source, set by the first
 * getInstance call. Each of the five callback outcomes is passed through unchanged.
 */
package com.ralvatia.arabarts.data.purchaseOptions.source;

import androidx.annotation.NonNull;

import com.ralvatia.arabarts.data.purchaseOptions.PurchaseOptions;

import java.util.List;

public class PurchaseOptionsRepository implements PurchaseOptionsDataSource {

    private static PurchaseOptionsRepository INSTANCE;
    private final PurchaseOptionsDataSource purchaseOptionsRemoteDataSource;

    /**
     * Non-null is only declared, not checked; a null source would fail at the first
     * getPurchaseOptions call.
     */
    private PurchaseOptionsRepository(@NonNull PurchaseOptionsDataSource purchaseOptionsRemoteDataSource) {
        this.purchaseOptionsRemoteDataSource = purchaseOptionsRemoteDataSource;
    }

    /**
     * Once the instance is created it keeps its first source, and arguments on later calls are
     * ignored.
     */
    public static PurchaseOptionsRepository getInstance(PurchaseOptionsDataSource purchaseOptionsRemoteDataSource) {
        if (INSTANCE == null) {
            INSTANCE = new PurchaseOptionsRepository(purchaseOptionsRemoteDataSource);
        }

        return INSTANCE;
    }

    @Override
    public void getPurchaseOptions(@NonNull final PuchaseOptionsGenericCallback callback) {
        // The wrapper adds nothing of its own, so the list and the errors reach the caller as the
        // source reported them, on the source's callback thread.
        purchaseOptionsRemoteDataSource.getPurchaseOptions(new PuchaseOptionsGenericCallback() {
            @Override
            public void onSuccess(List<PurchaseOptions> list) {
                callback.onSuccess(list);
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
