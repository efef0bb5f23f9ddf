package com.ralvatia.arabarts.data.user.source.remote;

import androidx.annotation.NonNull;

import com.ralvatia.arabarts.CustomApplication;
import com.ralvatia.arabarts.data.artwork.ArtWorksRequest;
import com.ralvatia.arabarts.data.user.ArtistDetailsJson;
import com.ralvatia.arabarts.data.user.FollowJson;
import com.ralvatia.arabarts.data.user.FollowingListJson;
import com.ralvatia.arabarts.data.user.ForgetPasswordCallbackObj;
import com.ralvatia.arabarts.data.user.ForgetPasswordObject;
import com.ralvatia.arabarts.data.user.User;
import com.ralvatia.arabarts.data.user.UserJson;
import com.ralvatia.arabarts.data.user.source.ArtistsJson;
import com.ralvatia.arabarts.data.user.source.UserDataSource;
import com.ralvatia.arabarts.utils.APIUtils;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;

import java.io.File;

import org.json.JSONObject;

/**
 * Remote implementation of UserDataSource. Each network method sends one Retrofit call through
 * APIUtils.getData and passes its outcome to the caller's callback: success, server error,
 * connection error, authentication error or custom error. Tokens passed in as parameters are sent
 * as the Authorization header exactly as given.
 */
public class UserRemoteDataSource implements UserDataSource {
    private static UserRemoteDataSource INSTANCE;
    private final UserAPIService userAPIService;

    public static UserRemoteDataSource getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new UserRemoteDataSource();
        }
        return INSTANCE;
    }

    private UserRemoteDataSource() {
        userAPIService = APIUtils.getInstance("https://gallery.example/api/v1/").getService(UserAPIService.class);
    }

    @Override
    public void loginBuyer(@NonNull User user, @NonNull UserGenericCallback callback) {
        APIUtils.getData(userAPIService.loginBuyer(user), new APIUtils.GenericCallBack<User>() {
            @Override
            public void onSuccess(User response) {
                callback.onSuccess(response);
            }

            @Override
            public void onServerError() {
                callback.onServerError();
            }

            @Override
            public void onConnectionError() {
                callback.onConnectionError();
            }

            @Override
            public void onAuthenticationError() {
                callback.onAuthenticationError();
            }

            @Override
            public void onCustomError(@NonNull String errorMessage) {
                callback.onCustomError(errorMessage);
            }
        });
    }

    /**
     * The address and password travel in a User body, like every other authenticate call.
     */
    @Override
    public void loginArtist(@NonNull String email, @NonNull String password, @NonNull UserGenericCallback callback) {
        User user = new User();
        user.setEmail(email);
        user.setPassword(password);
        APIUtils.getData(userAPIService.loginArtist(user), new APIUtils.GenericCallBack<User>() {
            @Override
            public void onSuccess(User response) {
                callback.onSuccess(response);
            }

            @Override
            public void onServerError() {
                callback.onServerError();
            }

            @Override
            public void onConnectionError() {
                callback.onConnectionError();
            }

            @Override
            public void onAuthenticationError() {
                callback.onAuthenticationError();
            }

            @Override
            public void onCustomError(@NonNull String errorMessage) {
                callback.onCustomError(errorMessage);
            }
        });
    }

    /**
     * The user carries the stored token, which already starts with "Bearer ", and is sent as
     * the Authorization header. The answer holds nothing to read, so the same user goes back on
     * success.
     */
    @Override
    public void connectArtistWithFb(@NonNull User user, @NonNull UserGenericCallback callback) {
        APIUtils.getData(userAPIService.connectArtistWithFb(user, user.getToken()), new APIUtils.GenericCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                callback.onSuccess(user);
            }

            @Override
            public void onServerError() {
                callback.onServerError();
            }

            @Override
            public void onConnectionError() {
                callback.onConnectionError();
            }

            @Override
            public void onAuthenticationError() {
                callback.onAuthenticationError();
            }

            @Override
            public void onCustomError(@NonNull String errorMessage) {
                callback.onCustomError(errorMessage);
            }
        });
    }

    @Override
    public void loginArtistWithFb(@NonNull User user, @NonNull UserGenericCallback callback) {
        APIUtils.getData(userAPIService.loginArtistWithFb(user), new APIUtils.GenericCallBack<User>() {
            @Override
            public void onSuccess(User response) {
                callback.onSuccess(response);
            }

            @Override
            public void onServerError() {
                callback.onServerError();
            }

            @Override
            public void onConnectionError() {
                callback.onConnectionError();
            }

            @Override
            public void onAuthenticationError() {
                callback.onAuthenticationError();
            }

            @Override
            public void onCustomError(@NonNull String errorMessage) {
                callback.onCustomError(errorMessage);
            }
        });
    }

    /**
     * Completes the profile of an artist who signed in with Facebook, or registers a new artist
     * when the user has no token. The user carries the raw token of that sign-in, so the prefix is
     * added here. The answer holds nothing to read, so the submitted user goes back on success and
     * UserRepository stores its token and names; a new artist first signs in with the address and
     * password just registered, and the signed-in user goes back with the server's token.
     */
    @Override
    public void uploadUser(User user, @NonNull UserGenericCallback callback) {
        APIUtils.getData(userAPIService.uploadArtist(user, "Bearer " + user.getToken()), new APIUtils.GenericCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                if (user.getToken() == null) {
                    loginArtist(user.getEmail(), user.getPassword(), callback);
                } else {
                    callback.onSuccess(user);
                }
            }

            @Override
            public void onServerError() {
                callback.onServerError();
            }

            @Override
            public void onConnectionError() {
                callback.onConnectionError();
            }

            @Override
            public void onAuthenticationError() {
                callback.onAuthenticationError();
            }

            @Override
            public void onCustomError(@NonNull String errorMessage) {
                callback.onCustomError(errorMessage);
            }
        });
    }

    /**
     * The token is sent as given, so it must already start with "Bearer ". Only the user
     * inside the UserJson wrapper reaches the callback.
     */
    @Override
    public void getUserRemotely(@NonNull String token, @NonNull UserGenericCallback callback) {
        APIUtils.getData(userAPIService.getUser(token), new APIUtils.GenericCallBack<UserJson>() {
            @Override
            public void onSuccess(UserJson response) {
                callback.onSuccess(response.getUser());
            }

            @Override
            public void onServerError() {
                callback.onServerError();
            }

            @Override
            public void onConnectionError() {
                callback.onConnectionError();
            }

            @Override
            public void onAuthenticationError() {
                callback.onAuthenticationError();
            }

            @Override
            public void onCustomError(@NonNull String errorMessage) {
                callback.onCustomError(errorMessage);
            }
        });
    }

    /**
     * The profile image goes through Ion instead of Retrofit, as a multipart part named "file",
     * without an Authorization header. On success the raw response body, the stored file's
     * relative path, is passed on. Every failure is reported as the same generic custom error.
     */
    @Override
    public void uploadImage(File image, @NonNull UserImageGenericCallback callback) {

        Ion.with(CustomApplication.getAppContext())
                .load(System.getProperty("arabarts.api", "https://gallery.example/api/v1/") + "Upload?path=uploads/artists")
                .setMultipartFile("file", "*", image)
                .asString()
                .withResponse()
                .setCallback(new FutureCallback<Response<String>>() {
                    @Override
                    public void onCompleted(Exception e, Response<String> result) {
                        // Any status other than 200, including other 2xx codes, counts as failure.
                        if (e != null || result == null || result.getHeaders().code() != 200) {
                            callback.onCustomError("An error has occurred");
                        } else {
                            callback.onSuccess(result.getResult());
                        }
                    }
                });
    }

    /**
     * The user's id fills the path and the token is sent as given.
     */
    @Override
    public void updateUser(User user, @NonNull String token, @NonNull UserEditCallback callback) {
        APIUtils.getData(userAPIService.updateUser(user.getId(), user, token), new APIUtils.GenericCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                callback.onSuccess(response);
            }

            @Override
            public void onServerError() {
                callback.onServerError();
            }

            @Override
            public void onConnectionError() {
                callback.onConnectionError();
            }

            @Override
            public void onAuthenticationError() {
                callback.onAuthenticationError();
            }

            @Override
            public void onCustomError(@NonNull String errorMessage) {
                callback.onCustomError(errorMessage);
            }
        });
    }

    @Override
    public void getArtistDetails(ArtWorksRequest request, String token, Long artistId, @NonNull ArtistDetailsCallback callback) {
        APIUtils.getData(userAPIService.getArtistDetails(request, artistId, token), new APIUtils.GenericCallBack<ArtistDetailsJson>() {
            @Override
            public void onSuccess(ArtistDetailsJson response) {
                callback.onSuccess(response);
            }

            @Override
            public void onServerError() {
                callback.onServerError();
            }

            @Override
            public void onConnectionError() {
                callback.onConnectionError();
            }

            @Override
            public void onAuthenticationError() {
                callback.onAuthenticationError();
            }

            @Override
            public void onCustomError(@NonNull String errorMessage) {
                callback.onCustomError(errorMessage);
            }
        });
    }

    @Override
    public void getArtistsOrAmateurs(ArtWorksRequest request, String token, @NonNull ArtistsCallback callback) {
        APIUtils.getData(userAPIService.getArtistsOrAmateurs(request, token), new APIUtils.GenericCallBack<ArtistsJson>() {
            @Override
            public void onSuccess(ArtistsJson response) {
                callback.onSuccess(response);
            }

            @Override
            public void onServerError() {
                callback.onServerError();
            }

            @Override
            public void onConnectionError() {
                callback.onConnectionError();
            }

            @Override
            public void onAuthenticationError() {
                callback.onAuthenticationError();
            }

            @Override
            public void onCustomError(@NonNull String errorMessage) {
                callback.onCustomError(errorMessage);
            }
        });
    }

    /**
     * One call both follows and unfollows; the server toggles the current state.
     */
    @Override
    public void followOrUnfollowArtist(Long artistId, String token, @NonNull FollowArtistCallback callback) {
        APIUtils.getData(userAPIService.followOrUnfollowArtist(artistId, token), new APIUtils.GenericCallBack<FollowJson>() {
            @Override
            public void onSuccess(FollowJson response) {
                callback.onSuccess(response);
            }

            @Override
            public void onServerError() {
                callback.onServerError();
            }

            @Override
            public void onConnectionError() {
                callback.onConnectionError();
            }

            @Override
            public void onAuthenticationError() {
                callback.onAuthenticationError();
            }

            @Override
            public void onCustomError(@NonNull String errorMessage) {
                callback.onCustomError(errorMessage);
            }
        });
    }

    @Override
    public void getFollowings(ArtWorksRequest request, String token, @NonNull FollowingCallback callback) {
        APIUtils.getData(userAPIService.getFollowings(request, token), new APIUtils.GenericCallBack<FollowingListJson>() {
            @Override
            public void onSuccess(FollowingListJson response) {
                callback.onSuccess(response);
            }

            @Override
            public void onServerError() {
                callback.onServerError();
            }

            @Override
            public void onConnectionError() {
                callback.onConnectionError();
            }

            @Override
            public void onAuthenticationError() {
                callback.onAuthenticationError();
            }

            @Override
            public void onCustomError(@NonNull String errorMessage) {
                callback.onCustomError(errorMessage);
            }
        });
    }

    @Override
    public void forgetPassword(@NonNull ForgetPasswordObject object, @NonNull ForgetPasswordCallBack callback) {
        APIUtils.getData(userAPIService.forgetPassword(object), new APIUtils.GenericCallBack<ForgetPasswordCallbackObj>() {
            @Override
            public void onSuccess(ForgetPasswordCallbackObj response) {
                callback.onSuccess(response);
            }

            @Override
            public void onServerError() {
                callback.onServerError();
            }

            @Override
            public void onConnectionError() {
                callback.onConnectionError();
            }

            @Override
            public void onAuthenticationError() {
                callback.onAuthenticationError();
            }

            @Override
            public void onCustomError(@NonNull String errorMessage) {
                callback.onCustomError(errorMessage);
            }
        });
    }

    /**
     * The server keeps no session to end, so logging out remotely always succeeds at once and
     * UserRepository goes on to clear the stored user.
     */
    @Override
    public void logout(@NonNull LogoutCallback callback) {
        callback.onSuccess();
    }

    // The stored user lives in UserLocaleDataSource; these local methods do nothing here.
    @Override
    public void getUserLocally(@NonNull UserGenericCallback callback) {
    }

    @Override
    public void setUserToken(String userToken) {
    }

    @Override
    public void setUserTypeId(int userTypeId) {
    }

    @Override
    public void setUserName(String userName) {
    }

    @Override
    public void setUserNameAr(String nameAr) {
    }

    @Override
    public void setUserLargePhoto(String largePhoto) {
    }

    @Override
    public void setUserThumbnail(String thumbnail) {
    }
}
