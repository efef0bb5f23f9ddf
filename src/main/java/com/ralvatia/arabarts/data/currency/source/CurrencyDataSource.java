/*
 * Contract for loading currencies asynchronously: getCurrencies, which requires a non-null
 * callback, answers with either the currency list or one of four kinds of error.
 */
package com.ralvatia.arabarts.data.currency.source;

import androidx.annotation.NonNull;

import com.ralvatia.arabarts.data.currency.Currency;

import java.util.List;

public interface CurrencyDataSource {
    void getCurrencies(@NonNull CurrencyGenericCallback callback);

    interface CurrencyGenericCallback {

        void onSuccess(List<Currency> currencies);

        void onServerError();

        void onConnectionError();

        void onAuthenticationError();

        /**
         * The message is declared non-null, so implementers must always supply text.
         */
        void onCustomError(@NonNull String errorMessage);
    }
}
