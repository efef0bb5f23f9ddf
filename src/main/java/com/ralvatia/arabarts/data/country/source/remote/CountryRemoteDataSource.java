/*
 * Loads countries over HTTP. A lazily created singleton builds a Retrofit service for
 * CountryAPIService against a fixed base URL. getCountries passes a new call from that service to
 * APIUtils.getData and maps each outcome it reports onto the matching method of the caller's
 * callback.
 */
package com.ralvatia.arabarts.data.country.source.remote;

import androidx.annotation.NonNull;

import com.ralvatia.arabarts.data.country.Country;
import com.ralvatia.arabarts.data.country.source.CountryDataSource;
import com.ralvatia.arabarts.utils.APIUtils;

import java.util.List;

public class CountryRemoteDataSource implements CountryDataSource {

    private static CountryRemoteDataSource INSTANCE;
    private static String TAG = "StoresRemoteDataSource";

    private final CountryAPIService countryApiService;

    /**
     * The service is built once here, so every request from the shared instance reuses the same
     * service object.
     */
    private CountryRemoteDataSource() {
        this.countryApiService = APIUtils.
                getInstance("https://gallery.example/api/v1/").
                getService(CountryAPIService.class);
    }

    /**
     * Takes no arguments, so every caller receives the same instance and therefore the same
     * configured service.
     */
    public static CountryRemoteDataSource getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new CountryRemoteDataSource();
        }
        return INSTANCE;
    }


    @Override
    public void getCountries(CountriesCallback callback) {
        // countryApiService.getCountries() makes a fresh call object per request; each
        // GenericCallBack method forwards to the same-named CountriesCallback method without
        // changing the list or message.
        APIUtils.getData(countryApiService.getCountries(), new APIUtils.GenericCallBack<List<Country>>() {

            @Override
            public void onSuccess(List<Country> response) {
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
