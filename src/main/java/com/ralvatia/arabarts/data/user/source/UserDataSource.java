/*
 * Declares the contract for user data sources: asynchronous server operations (login,
 * registration, profile fetch and update, image upload, artist listing, following, password reset,
 * logout) plus local setters for the stored session fields. Every operation reports back through a
 * callback instead of a return value. Most callbacks split failure into server, connection,
 * authentication and custom-message cases, so callers can react to each differently. One
 * implementation can act as the remote side and another as the local side, and a repository can
 * combine two of them behind this same interface.
 */
package com.ralvatia.arabarts.data.user.source;

import androidx.annotation.NonNull;

import com.ralvatia.arabarts.data.artwork.ArtWorksRequest;
import com.ralvatia.arabarts.data.user.ArtistDetailsJson;
import com.ralvatia.arabarts.data.user.FollowJson;
import com.ralvatia.arabarts.data.user.FollowingListJson;
import com.ralvatia.arabarts.data.user.ForgetPasswordCallbackObj;
import com.ralvatia.arabarts.data.user.ForgetPasswordObject;
import com.ralvatia.arabarts.data.user.User;

import java.io.File;

import org.json.JSONObject;

public interface UserDataSource {

    /**
     * Shared by the login, registration and profile-fetch operations, and by getUserLocally for
     * reading the stored user.
     */
    interface UserGenericCallback {

        void onSuccess(User user);

        void onServerError();

        void onConnectionError();

        void onAuthenticationError();

        void onCustomError(@NonNull String errorMessage);
    }


    /**
     * Image upload reports only a raw response string on success or a custom message on failure,
     * with no separate server, connection or authentication cases.
     */
    interface UserImageGenericCallback {

        void onSuccess(String response);

        void onCustomError(@NonNull String errorMessage);
    }

    /**
     * Same failure cases as the other callbacks, but success delivers the raw JSONObject instead
     * of a parsed type.
     */
    interface UserTokenCallback {

        void onSuccess(JSONObject token);

        void onServerError();

        void onConnectionError();

        void onAuthenticationError();

        void onCustomError(@NonNull String errorMessage);
    }

    /**
     * Profile updates get the server's raw JSONObject reply rather than a parsed User.
     */
    interface UserEditCallback {

        void onSuccess(JSONObject response);

        void onServerError();

        void onConnectionError();

        void onAuthenticationError();

        void onCustomError(@NonNull String errorMessage);
    }

    interface ArtistDetailsCallback {

        void onSuccess(ArtistDetailsJson jsonResponse);

        void onServerError();

        void onConnectionError();

        void onAuthenticationError();

        void onCustomError(@NonNull String errorMessage);
    }

    interface ArtistsCallback {

        void onSuccess(ArtistsJson jsonResponse);

        void onServerError();

        void onConnectionError();

        void onAuthenticationError();

        void onCustomError(@NonNull String errorMessage);
    }

    interface FollowArtistCallback {

        void onSuccess(FollowJson response);

        void onServerError();

        void onConnectionError();

        void onAuthenticationError();

        void onCustomError(@NonNull String errorMessage);
    }

    interface FollowingCallback {

        void onSuccess(FollowingListJson response);

        void onServerError();

        void onConnectionError();

        void onAuthenticationError();

        void onCustomError(@NonNull String errorMessage);
    }

    /**
     * Password reset success carries a ForgetPasswordCallbackObj built from the server's answer.
     */
    interface ForgetPasswordCallBack {

        void onSuccess(ForgetPasswordCallbackObj object);

        void onServerError();

        void onConnectionError();

        void onAuthenticationError();

        void onCustomError(@NonNull String errorMessage);
    }

    /**
     * Logout has no failure path, so an implementation can only signal completion or stay silent.
     */
    interface LogoutCallback {

        void onSuccess();
    }

    // To Server
    void loginBuyer(@NonNull User user, @NonNull UserGenericCallback callback);

    /**
     * Unlike the other login methods, this takes bare email and password strings instead of a User
     * object.
     */
    void loginArtist(@NonNull String email, @NonNull String password, @NonNull UserGenericCallback callback);

    void connectArtistWithFb(@NonNull User user, @NonNull UserGenericCallback callback);

    void loginArtistWithFb(@NonNull User user, @NonNull UserGenericCallback callback);

    void uploadUser(User user, @NonNull UserGenericCallback callback);

    void getUserRemotely(@NonNull String token, @NonNull UserGenericCallback callback);

    void uploadImage(File image, @NonNull UserImageGenericCallback callback);

    void updateUser(User user, @NonNull String token, @NonNull UserEditCallback callback);

    /**
     * The artist to look up is passed separately from the paging or filter request, and neither it
     * nor the token is marked non-null.
     */
    void getArtistDetails(ArtWorksRequest request, String token, Long artistId, @NonNull ArtistDetailsCallback callback);

    void getArtistsOrAmateurs(ArtWorksRequest request, String token, @NonNull ArtistsCallback callback);

    void followOrUnfollowArtist(Long artistId, String token, @NonNull FollowArtistCallback callback);

    void getFollowings(ArtWorksRequest request, String token, @NonNull FollowingCallback callback);

    void forgetPassword(@NonNull ForgetPasswordObject object, @NonNull ForgetPasswordCallBack callback);

    void logout(@NonNull LogoutCallback callback);
    // Local

    void getUserLocally(@NonNull UserGenericCallback callback);

    /**
     * The repository adds a "Bearer " prefix before handing the token to its local source, so a
     * local source receives the full header value.
     */
    void setUserToken(String userToken);

    /**
     * Callers pass one of the type constants, such as the buyer or artist type.
     */
    void setUserTypeId(int userTypeId);

    void setUserName(String userName);

    void setUserNameAr(String nameAr);

    void setUserLargePhoto(String largePhoto);

    void setUserThumbnail(String thumbnail);

}
