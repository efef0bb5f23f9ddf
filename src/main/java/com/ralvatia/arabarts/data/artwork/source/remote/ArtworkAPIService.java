/*
 * Declares Retrofit endpoints for artwork listing, favourites, details, saving, editing and
 * deletion. Each method returns a Call that the caller must execute or enqueue before any request
 * is sent. Paths are relative to the Retrofit base URL, @Body objects are serialized by the
 * configured converter, and every method except getArtworkDetails sends the raw Authorization
 * header value it is given.
 */
package com.ralvatia.arabarts.data.artwork.source.remote;

import com.ralvatia.arabarts.data.artwork.ArtWorksJson;
import com.ralvatia.arabarts.data.artwork.ArtWorksRequest;
import com.ralvatia.arabarts.data.artwork.Artwork;
import com.ralvatia.arabarts.data.artwork.ArtworkDetailsEditJson;
import com.ralvatia.arabarts.data.artwork.EditArtworkJson;
import com.ralvatia.arabarts.data.artwork.FavResponse;
import com.ralvatia.arabarts.data.artwork.FavoriteArtworkOutput;
import com.ralvatia.arabarts.data.artwork.source.ArtworkDetailsOutput;
import com.ralvatia.arabarts.data.artwork.source.ArtworkDetailsRequest;
import com.ralvatia.arabarts.data.artwork.source.Output;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface ArtworkAPIService {
    /**
     * Takes a free-form JsonObject body rather than an ArtWorksRequest, so the caller assembles
     * the filter fields itself.
     */
    @POST("artworks/FilteredList")
    Call<ArtWorksJson> getAllArtWorksWithToken(@Body JsonObject object, @Header("Authorization") String authorization);

    /**
     * Uses GET with the artwork id placed into the path; no request body is sent.
     */
    @GET("artwork/{id}/is-liked-by-me")
    Call<FavResponse> addOrRemoveFromFav(@Path("id") Long id, @Header("Authorization") String authorization);

    @POST("visitors/favourite")
    Call<FavoriteArtworkOutput> getAllFavArtWorks(@Body ArtWorksRequest artworks, @Header("Authorization") String authorization);

    /**
     * Shares its path with getArtworkDetailsWithToken and differs only by omitting the
     * Authorization header.
     */
    @POST("artworks/getArtWorkDetails")
    Call<ArtworkDetailsOutput> getArtworkDetails(@Body ArtworkDetailsRequest artworkDetailsRequest);

    @POST("artworks/getArtWorkDetails")
    Call<ArtworkDetailsOutput> getArtworkDetailsWithToken(@Body ArtworkDetailsRequest artworkDetailsRequest, @Header("Authorization") String authorization);

    @POST("artist/miscellaneous")
    Call<Output> saveArtwork(@Body Artwork artwork, @Header("Authorization") String authorization);

    @POST("artist/artworks/FilteredList")
    Call<ArtWorksJson> getArtistArtworks(@Body ArtWorksRequest artworks, @Header("Authorization") String authorization);

    /**
     * A Void response means no body is parsed, so the outcome comes only from the HTTP status.
     */
    @DELETE("artist/{category}/{id}")
    Call<Void> deleteMyArtWork(@Path("category") String catrgory, @Path("id") Long artwordId ,@Header("Authorization") String authorization);

    /**
     * Category and id fill the two path segments, matching the DELETE route above.
     */
    @GET("artist/{category}/{id}")
    Call<ArtworkDetailsEditJson> getArtworkDetailsEdit(@Path("category") String catrgory, @Path("id") Long artwordId ,@Header("Authorization") String authorization);

    /**
     * The path is fixed to miscellaneous, unlike the delete and fetch routes, which take a
     * category.
     */
    @PUT("artist/miscellaneous/{id}")
    Call<EditArtworkJson> updateArtwork(@Body Artwork artwork,@Path("id") Long artworkId, @Header("Authorization") String authorization);
}
