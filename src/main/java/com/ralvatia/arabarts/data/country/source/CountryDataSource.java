/*
 * Contract for loading countries asynchronously: getCountries answers through a callback with
 * either the country list or one of four kinds of error.
 */
package com.ralvatia.arabarts.data.country.source;

import androidx.annotation.NonNull;

import com.ralvatia.arabarts.data.country.Country;

import java.util.List;

public interface CountryDataSource {
    void getCountries(CountriesCallback callback);

    interface CountriesCallback {

        void onSuccess(List<Country> countries);

        void onServerError();

        void onConnectionError();

        void onAuthenticationError();

        /**
         * The message is declared non-null, so implementers must always pass text.
         */
        void onCustomError(@NonNull String errorMessage);
    }
}
