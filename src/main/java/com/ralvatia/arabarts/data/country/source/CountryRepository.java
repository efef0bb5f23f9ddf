/*
 * A shared repository implementing the country contract by delegating to a CountryDataSource given
 * on first use. It forwards each outcome unchanged to the caller's callback, so callers depend
 * only on the interface, not on how countries are fetched.
 */
package com.ralvatia.arabarts.data.country.source;

import androidx.annotation.NonNull;

import com.ralvatia.arabarts.data.country.Country;

import java.util.List;

public class CountryRepository implements CountryDataSource {

    private final CountryDataSource countryRemoteDataSource;

    /**
     * Created lazily on the first getInstance call and kept for the life of the class.
     */
    private static CountryRepository INSTANCE = null;

    // Prevent direct instantiation.
    private CountryRepository(CountryDataSource countryRemoteDataSource) {
        this.countryRemoteDataSource = countryRemoteDataSource;
    }

    /**
     * Only the first caller's source is stored; later calls get the same instance and their
     * argument is ignored.
     */
    public static CountryRepository getInstance(CountryDataSource countryRemoteDataSource) {
        if (INSTANCE == null) {
            INSTANCE = new CountryRepository(countryRemoteDataSource);
        }
        return INSTANCE;
    }

    @Override
    public void getCountries(CountriesCallback callback) {
        // Each method of the wrapper calls the same-named method of the caller's callback, so a
        // list or error from the delegate arrives unchanged.
        countryRemoteDataSource.getCountries(new CountriesCallback() {
            @Override
            public void onSuccess(List<Country> countries) {
                callback.onSuccess(countries);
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
