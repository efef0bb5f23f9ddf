/*
 * Retrofit endpoint: a GET to countries, whose JSON body is parsed into a list of countries.
 */
package com.ralvatia.arabarts.data.country.source.remote;

import com.ralvatia.arabarts.data.country.Country;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface CountryAPIService {
    @GET("countries")
    Call<List<Country>> getCountries();
}
