/*
 * Retrofit declaration of a GET on the relative path artist-types, whose response body becomes a
 * list of ArtistType.
 */
package com.ralvatia.arabarts.data.artistType.source.remote;

import com.ralvatia.arabarts.data.artistType.ArtistType;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ArtistTypesAPIService
{
    @GET("artist-types")
    Call<List<ArtistType>> getArtistTypes();

}
