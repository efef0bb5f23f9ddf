/*
 * Retrofit declaration of a GET on the relative path accessory-types, whose response body becomes
 * a list of AccessoryType.
 */
package com.ralvatia.arabarts.data.accessoryTypes.source.remote;

import com.ralvatia.arabarts.data.accessoryTypes.AccessoryType;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface AccessoryTypesAPIService
{
    @GET("accessory-types")
    Call<List<AccessoryType>> getAcessoryTypes();

}
