/*
 * Retrofit interface with one GET request to the miscellaneous-arts path, relative to the base
 * URL, whose body is converted into a list of MiscellaneousType.
 */
package com.ralvatia.arabarts.data.miscellaneousTypes.source.remote;

import com.ralvatia.arabarts.data.miscellaneousTypes.MiscellaneousType;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface MiscellaneousTypeAPIService {

    @GET("miscellaneous-arts")
    Call<List<MiscellaneousType>> getMaterials();
}
