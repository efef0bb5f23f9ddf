/*
 * Retrofit endpoint: a GET to currencies, whose JSON body is parsed into a list of currencies.
 */
package com.ralvatia.arabarts.data.currency.source.remote;

import com.ralvatia.arabarts.data.currency.Currency;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface CurrencyAPIService {
    @GET("currencies")
    Call<List<Currency>> getCurrencies();
}
