/*
 * Declares the Retrofit calls for furniture artworks: POST creates one from a FurnitureArtwork
 * body, and PUT updates the one named by id.
 */
package com.ralvatia.arabarts.data.artwork.source.remote;

import com.ralvatia.arabarts.data.artwork.EditArtworkJson;
import com.ralvatia.arabarts.data.artwork.FurnitureArtwork;
import com.ralvatia.arabarts.data.artwork.source.Output;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface FurnitureAPIService {

    @POST("artist/furnitures")
    Call<Output> saveArtwork(@Body FurnitureArtwork furnitureArtwork, @Header("Authorization") String header);

    /**
     * The id fills the {id} path segment, and both calls send the token in the Authorization
     * header.
     */
    @PUT("artist/furnitures/{id}")
    Call<EditArtworkJson> updateArtwork(@Body FurnitureArtwork FurnitureArtwork,
                                        @Path("id") Long id,
                                        @Header("Authorization") String header
    );


}
