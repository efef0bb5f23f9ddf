/*
 * Loads currencies over HTTP. A lazily created singleton builds a Retrofit service for
 * CurrencyAPIService against a fixed base URL. getCurrencies passes a new call from that service
 * to APIUtils.getData and relays each outcome to the caller's callback under the method of the
 * same name.
 */
package com.ralvatia.arabarts.data.currency.source.remote;

import androidx.annotation.NonNull;

import com.ralvatia.arabarts.data.currency.Currency;
import com.ralvatia.arabarts.data.currency.source.CurrencyDataSource;
import com.ralvatia.arabarts.utils.APIUtils;

import java.util.List;

public class CurrencyRemoteDataSource implements CurrencyDataSource {

    private final CurrencyAPIService currencyApiService;
    private static CurrencyRemoteDataSource INSTANCE;
    private static String TAG = "CurrencyRemoteDataSource";

    /**
     * Builds the service once, so every request from the shared instance uses the same service
     * object.
     */
    private CurrencyRemoteDataSource() {
        this.currencyApiService = APIUtils.
                getInstance("https://gallery.example/api/v1/").
                getService(CurrencyAPIService.class);
    }

    /**
     * No parameters: every caller gets the same instance and the same configured service.
     */
    public static CurrencyRemoteDataSource getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new CurrencyRemoteDataSource();
        }
        return INSTANCE;
    }


    @Override
    public void getCurrencies(@NonNull CurrencyGenericCallback callback) {

        // currencyApiService.getCurrencies() creates a new call object for each request, and each
        // GenericCallBack method forwards to the matching CurrencyGenericCallback method, passing
        // the list or message unchanged.
        APIUtils.getData(currencyApiService.getCurrencies(), new APIUtils.GenericCallBack<List<Currency>>() {

            @Override
            public void onSuccess(List<Currency> response) {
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
            public void onCustomError(@NonNull String errorMessage) {
                callback.onCustomError(errorMessage);
            }
        });
    }
}
