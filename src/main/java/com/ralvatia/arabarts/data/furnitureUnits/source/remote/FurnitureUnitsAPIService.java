/*
 * Retrofit GET endpoint, relative to the base URL, whose response body is typed as a
 * FurnitureUnits list.
 */
package com.ralvatia.arabarts.data.furnitureUnits.source.remote;

import com.ralvatia.arabarts.data.furnitureUnits.FurnitureUnits;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface FurnitureUnitsAPIService {

    @GET("furniture-units")
    Call<List<FurnitureUnits>> getFurnitureUnits();
}
