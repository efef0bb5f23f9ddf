/*
 * Retrofit GET endpoint, relative to the base URL, whose response body is typed as an
 * InsulatingMaterial list.
 */
package com.ralvatia.arabarts.data.insulatingMaterial.source.remote;

import com.ralvatia.arabarts.data.insulatingMaterial.InsulatingMaterial;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface InsulatingMaterialAPIService {

    @GET("insulating-materials")
    Call<List<InsulatingMaterial>> getMaterials();
}
