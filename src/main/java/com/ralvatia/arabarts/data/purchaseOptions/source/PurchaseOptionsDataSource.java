/*
 * Contract for loading purchase options asynchronously; the callback separates success from
 * server, connection, authentication and custom-message failures.
 */
package com.ralvatia.arabarts.data.purchaseOptions.source;

import androidx.annotation.NonNull;

import com.ralvatia.arabarts.data.purchaseOptions.PurchaseOptions;

import java.util.List;

public interface PurchaseOptionsDataSource {
    interface PuchaseOptionsGenericCallback {

        void onSuccess(List<PurchaseOptions> list);

        void onServerError();

        void onConnectionError();

        void onAuthenticationError();

        void onCustomError(@NonNull String error);
    }

    /**
     * The callback is declared non-null because implementations call it without checking.
     */
    void getPurchaseOptions(@NonNull PuchaseOptionsGenericCallback callback);
}
