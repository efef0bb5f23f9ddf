/*
 * Declares the Retrofit calls for handmade artworks on the handicrafts paths: POST creates one
 * from the body, and PUT updates the one whose id fills the path.
 */
package com.ralvatia.arabarts.data.artwork.source.remote;

import com.ralvatia.arabarts.data.artwork.EditArtworkJson;
import com.ralvatia.arabarts.data.artwork.handmadeArtwork;
import com.ralvatia.arabarts.data.artwork.source.Output;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface HandmadeAPIService {

    @POST("artist/handicrafts")
    Call<Output> saveArtwork(@Body handmadeArtwork handmadeArtwork, @Header("Authorization") String header);

/**
 * Both calls pass the token as the Authorization header, relative to the base address the service
 * was built with.
 */
@PUT("artist/handicrafts/{id}")
Call<EditArtworkJson> updateArtwork(@Body handmadeArtwork handmadeArtwork,
                                    @Path("id") Long id,
                                    @Header("Authorization") String header
);





}
