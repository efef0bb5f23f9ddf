/*
 * A shared repository implementing the currency contract by delegating to a CurrencyDataSource
 * supplied on first use. Each list or error that source reports is passed unchanged to the
 * caller's callback, keeping callers independent of how currencies are fetched.
 */
package com.ralvatia.arabarts.data.currency.source;

import androidx.annotation.NonNull;

import com.ralvatia.arabarts.data.currency.Currency;

import java.util.List;

public class CurrencyRepository implements CurrencyDataSource {

    private final CurrencyDataSource currencyRemoteDataSource;

    /**
     * Created lazily by getInstance and never cleared, so one repository serves the whole process.
     */
    private static CurrencyRepository INSTANCE = null;

    // Prevent direct instantiation.
    private CurrencyRepository(CurrencyDataSource currencyRemoteDataSource) {
        this.currencyRemoteDataSource = currencyRemoteDataSource;
    }

    /**
     * Only the first call's source is kept; later calls return the existing instance and ignore
     * their argument.
     */
    public static CurrencyRepository getInstance(CurrencyDataSource currencyRemoteDataSource) {
        if (INSTANCE == null) {
            INSTANCE = new CurrencyRepository(currencyRemoteDataSource);
        }
        return INSTANCE;
    }


    @Override
    public void getCurrencies(@NonNull CurrencyGenericCallback callback) {
        // The wrapper maps each outcome onto the caller's method of the same name, so onSuccess
        // gets the delegate's list as is and each error kind reaches its matching method.
        currencyRemoteDataSource.getCurrencies(new CurrencyGenericCallback() {
            @Override
            public void onSuccess(List<Currency> currencies) {
                callback.onSuccess(currencies);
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
            public void onCustomError(@NonNull String errorMessage) {
                callback.onCustomError(errorMessage);
            }
        });
    }
}
