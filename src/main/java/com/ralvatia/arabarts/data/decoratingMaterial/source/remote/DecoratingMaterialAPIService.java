/*
 * Retrofit interface: getMaterials builds an unexecuted GET call to the decoration-materials path,
 * whose JSON body is parsed into a list.
 */
package com.ralvatia.arabarts.data.decoratingMaterial.source.remote;

import com.ralvatia.arabarts.data.decoratingMaterial.DecoratingMaterial;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface DecoratingMaterialAPIService {

    @GET("decoration-materials")
    Call<List<DecoratingMaterial>> getMaterials();
}
