/*
 * Declares the Retrofit calls for paintings: POST creates one from a PaintingArtwork body, and PUT
 * updates the one whose id fills the path.
 */
package com.ralvatia.arabarts.data.artwork.source.remote;

import com.ralvatia.arabarts.data.artwork.EditArtworkJson;
import com.ralvatia.arabarts.data.artwork.PaintingArtwork;
import com.ralvatia.arabarts.data.artwork.source.Output;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface PaintingAPIService {

    @POST("artist/paintings")
    Call<Output> saveArtwork(@Body PaintingArtwork paintingArtwork, @Header("Authorization") String header);

    /**
     * The token goes in the Authorization header of both calls, and the PUT response is parsed as
     * EditArtworkJson.
     */
    @PUT("artist/paintings/{id}")
    Call<EditArtworkJson> updateArtwork(@Body PaintingArtwork paintingArtwork,
                                        @Path("id") Long id,
                                        @Header("Authorization") String header
    );
}
