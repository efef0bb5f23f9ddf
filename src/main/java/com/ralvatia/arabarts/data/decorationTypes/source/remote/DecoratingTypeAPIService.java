/*
 * Retrofit interface: getMaterials builds an unexecuted GET call to the decoration-types path,
 * parsed as a list of types.
 */
package com.ralvatia.arabarts.data.decorationTypes.source.remote;

import com.ralvatia.arabarts.data.decorationTypes.DecoratingType;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface DecoratingTypeAPIService {

    @GET("decoration-types")
    Call<List<DecoratingType>> getMaterials();

}
