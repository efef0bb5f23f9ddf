/*
 * Retrofit endpoint for filter data; the relative GET path joins the service's base URL.
 */
package com.ralvatia.arabarts.data.filter.source.remote;

import com.ralvatia.arabarts.data.filter.Filter;

import retrofit2.Call;
import retrofit2.http.GET;

public interface FilterAPIService {

    @GET("artworks/getArtWorksfiltersData")
    Call<Filter> getFilterData();
}
