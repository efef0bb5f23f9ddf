/*
 * Declares the Retrofit endpoints for user accounts: artist and buyer login, current-user lookup,
 * Facebook linking, profile completion and update, artist listing and details, followings, follow
 * status and password reset. Retrofit builds each call from these annotations, and every method
 * returns an unexecuted Call that the caller must enqueue or execute. Paths are relative, so they
 * resolve against the base URL of the Retrofit instance that creates this interface.
 */
package com.ralvatia.arabarts.data.user.source.remote;

import com.ralvatia.arabarts.data.artwork.ArtWorksRequest;
import com.ralvatia.arabarts.data.user.ArtistDetailsJson;
import com.ralvatia.arabarts.data.user.FollowJson;
import com.ralvatia.arabarts.data.user.FollowingListJson;
import com.ralvatia.arabarts.data.user.ForgetPasswordCallbackObj;
import com.ralvatia.arabarts.data.user.ForgetPasswordObject;
import com.ralvatia.arabarts.data.user.User;
import com.ralvatia.arabarts.data.user.UserJson;
import com.ralvatia.arabarts.data.user.source.ArtistsJson;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * Package-private, so only code in the remote package can refer to these endpoints.
 */
interface UserAPIService {
    @POST("authenticate")
    Call<User> loginArtist(@Body User user);

    @POST("authenticate/facebookLogin/artist")
    Call<User> loginArtistWithFb(@Body User user);

    @POST("authenticate/facebookLogin")
    Call<User> loginBuyer(@Body User user);

    /**
     * The token goes verbatim into the Authorization header, so any scheme prefix must already be
     * part of the string. The same holds for every method here that takes a token.
     */
    @GET("authenticate/current-mobile-user")
    Call<UserJson> getUser(@Header("Authorization") String token);

    @POST("artists/link-artist-facbook")
    Call<JSONObject> connectArtistWithFb(@Body User user, @Header("Authorization") String token);

    @POST("artists/facebookLogin/complete-profile")
    Call<JSONObject> uploadArtist(@Body User user, @Header("Authorization") String token);

    @POST("artists/getArtists")
    Call<ArtistsJson> getArtistsOrAmateurs(@Body ArtWorksRequest request, @Header("Authorization") String token);

    @POST("visitors/following")
    Call<FollowingListJson> getFollowings(@Body ArtWorksRequest request, @Header("Authorization") String token);

    /**
     * The id fills the {id} segment; for example, 42 gives artist/42/is-followed-by-me.
     */
    @GET("artist/{id}/is-followed-by-me")
    Call<FollowJson> followOrUnfollowArtist(@Path("id") Long id, @Header("Authorization") String token);

    /**
     * The request object travels as the body while the artist id goes into the path.
     */
    @POST("artists/getArtistDetails/{id}")
    Call<ArtistDetailsJson> getArtistDetails(@Body ArtWorksRequest request, @Path("id") Long id, @Header("Authorization") String token);

    /**
     * Takes no Authorization header, so it can be called before sign-in.
     */
    @POST("password/forget")
    Call<ForgetPasswordCallbackObj> forgetPassword(@Body ForgetPasswordObject object);

    /**
     * The id fills {userID}, and the whole User object is sent as the PUT body.
     */
    @PUT("artists/{userID}")
    Call<JSONObject> updateUser(@Path("userID") Long id, @Body User user, @Header("Authorization") String token);

}
