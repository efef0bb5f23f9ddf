/*
 * Declares the Retrofit endpoint that returns every signing as a list from the signings path.
 */
package com.ralvatia.arabarts.data.signing.source.remote;

import com.ralvatia.arabarts.data.signing.Signing;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface SigningAPIService {

    @GET("signings")
    Call<List<Signing>> getSignings();

}
