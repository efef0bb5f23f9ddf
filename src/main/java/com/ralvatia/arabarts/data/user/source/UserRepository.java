/*
 * Combines a remote and a local UserDataSource behind one process-wide instance. Server operations
 * go to the remote source, and successful logins and registrations also write the token, user
 * type, names and photo URLs into the local source. Most methods wrap the caller's callback in an
 * anonymous one that forwards each error case unchanged, while a few hand the caller's callback
 * straight to the remote source. Artist logins make a second remote call with the fresh token to
 * fetch the full profile, so the caller hears success only after both calls finish. Logout clears
 * the server session first and the local one after.
 */
package com.ralvatia.arabarts.data.user.source;

import android.util.Log;

import androidx.annotation.NonNull;

import com.ralvatia.arabarts.data.artwork.ArtWorksRequest;
import com.ralvatia.arabarts.data.user.ForgetPasswordCallbackObj;
import com.ralvatia.arabarts.data.user.ForgetPasswordObject;
import com.ralvatia.arabarts.data.user.User;
import com.ralvatia.arabarts.utils.Constants;

import java.io.File;

import org.json.JSONObject;

public class UserRepository implements UserDataSource {
    /**
     * Set once by the first getInstance call and never replaced or cleared afterwards.
     */
    private static UserRepository INSTANCE;
    private final UserDataSource userRemoteDataSource;
    private final UserDataSource userLocalDataSource;
    private static final String TAG = "UserRepository";

    private UserRepository(@NonNull UserDataSource userRemoteDataSource, @NonNull UserDataSource userLocalDataSource) {
        this.userRemoteDataSource = userRemoteDataSource;
        this.userLocalDataSource = userLocalDataSource;
    }

    /**
     * The first call fixes both sources. Any later call returns that same instance and ignores its
     * arguments, even if they are different sources.
     */
    public static UserRepository getInstance(UserDataSource userRemoteDataSource, UserDataSource userLocalDataSource) {
        if (INSTANCE == null) {
            INSTANCE = new UserRepository(userRemoteDataSource, userLocalDataSource);
        }
        return INSTANCE;
    }

    @Override
    public void loginBuyer(@NonNull User user, @NonNull final UserGenericCallback callback) {
        userRemoteDataSource.loginBuyer(user, new UserGenericCallback() {

            @Override
            public void onSuccess(User user) {
                // The caller is notified before the session fields below are stored, while the
                // artist flows store first and notify last, so code reading local storage inside
                // this onSuccess may still see the previous values.
                callback.onSuccess(user);
                // Only the server's type ID is logged. The value actually stored below is the
                // buyer constant.
                Log.d(TAG, "setUserTypeId = " + user.getUserTypeID());
                // Goes through this class's setUserToken, which prefixes "Bearer " before storing.
                setUserToken(user.getToken());
                setUserTypeId(Constants.TYPE_BUYER);
                // Names are joined as "first last", for example first "X" and last "Y" give "X Y".
                // A null part shows up as the text "null", because string concatenation does that.
                setUserName(user.getFirstNameEnglish() + " " + user.getLastNameEnglish());
                setUserNameAr(user.getFirstNameArabic() + " " + user.getLastNameArabic());
                setUserLargePhoto(user.getLargeImageUrl());
                setUserThumbnail(user.getImageThumbnailUrl());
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
    public void connectArtistWithFb(@NonNull User user, @NonNull final UserGenericCallback callback) {
        // Connecting a Facebook account only forwards the result and writes nothing to local
        // storage.
        userRemoteDataSource.connectArtistWithFb(user, new UserGenericCallback() {
            @Override
            public void onSuccess(User user) {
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
    public void loginArtistWithFb(@NonNull User user, @NonNull final UserGenericCallback callback) {
        userRemoteDataSource.loginArtistWithFb(user, new UserGenericCallback() {
            @Override
            public void onSuccess(User user) {
                Log.d("user.getIsRegistration", "a repository" + user.getIsRegistration());
                // Only when getIsRegistration() returns 0 does the repository store a session and
                // fetch the profile. Any other value hands the user back as received and stores
                // nothing.
                if (user.getIsRegistration() == 0) {

                    setUserToken(user.getToken());
                    setUserTypeId(Constants.TYPE_ARTIST);
                    // The remote source is called directly here, bypassing this class's
                    // setUserToken, so the "Bearer " prefix has to be added inline, for example
                    // token "abc" becomes "Bearer abc".
                    userRemoteDataSource.getUserRemotely("Bearer ".concat(user.getToken()), new UserGenericCallback() {

                        @Override
                        public void onSuccess(User user) {
                            // The names and photos come from the profile returned by the second
                            // call, not from the login response.
                            setUserName(user.getFirstNameEnglish() + " " + user.getLastNameEnglish());
                            setUserNameAr(user.getFirstNameArabic() + " " + user.getLastNameArabic());
                            setUserLargePhoto(user.getLargeImageUrl());
                            setUserThumbnail(user.getImageThumbnailUrl());
                            // The caller receives the fetched profile rather than the login user.
                            // Errors from this second call reach the same callback as login
                            // errors, so the caller cannot tell which step failed.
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

    @Override
    public void loginArtist(@NonNull String email, @NonNull String password, @NonNull final UserGenericCallback callback) {
        userRemoteDataSource.loginArtist(email, password, new UserGenericCallback() {
            @Override
            public void onSuccess(User user) {
                // Token and artist type are stored before the profile fetch, so they stay stored
                // even if that fetch then fails.
                setUserToken(user.getToken());
                setUserTypeId(Constants.TYPE_ARTIST);
                // Same inline "Bearer " prefix as in the Facebook artist login, because the remote
                // source expects the full header value.
                userRemoteDataSource.getUserRemotely("Bearer ".concat(user.getToken()), new UserGenericCallback() {

                    @Override
                    public void onSuccess(User user) {
                        setUserName(user.getFirstNameEnglish() + " " + user.getLastNameEnglish());
                        setUserNameAr(user.getFirstNameArabic() + " " + user.getLastNameArabic());
                        setUserLargePhoto(user.getLargeImageUrl());
                        setUserThumbnail(user.getImageThumbnailUrl());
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
    public void uploadUser(User user, @NonNull final UserGenericCallback callback) {
        userRemoteDataSource.uploadUser(user, new UserGenericCallback() {
            @Override
            public void onSuccess(User user) {
                // All session fields are stored from the server's returned user before the caller
                // is notified. The type is always set to artist, whatever the user was.
                setUserName(user.getFirstNameEnglish() + " " + user.getLastNameEnglish());
                setUserNameAr(user.getFirstNameArabic() + " " + user.getLastNameArabic());
                setUserLargePhoto(user.getLargeImageUrl());
                setUserThumbnail(user.getImageThumbnailUrl());
                setUserTypeId(Constants.TYPE_ARTIST);
                setUserToken(user.getToken());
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
    public void getUserLocally(@NonNull final UserGenericCallback callback) {
        // Reading the stored user is delegated to the local source, and all of its outcomes are
        // forwarded unchanged.
        userLocalDataSource.getUserLocally(new UserGenericCallback() {
            @Override
            public void onSuccess(User user) {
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
    public void getUserRemotely(@NonNull String token, @NonNull final UserGenericCallback callback) {
        // The token is passed on as given, so the caller must already include the "Bearer "
        // prefix, which the login flows add themselves.
        userRemoteDataSource.getUserRemotely(token, new UserGenericCallback() {
            @Override
            public void onSuccess(User user) {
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
    public void uploadImage(File image, @NonNull final UserImageGenericCallback callback) {
        // Upload results are forwarded unchanged and nothing is stored locally, even on success.
        userRemoteDataSource.uploadImage(image, new UserImageGenericCallback() {

            @Override
            public void onSuccess(String response) {
                callback.onSuccess(response);
            }

            @Override
            public void onCustomError(@NonNull String errorMessage) {
                callback.onCustomError(errorMessage);
            }
        });
    }

    @Override
    public void updateUser(User user, @NonNull final String token, @NonNull final UserEditCallback callback) {
        Log.d(TAG, "updateUser:username " + user.getFirstNameEnglish() + " " + user.getLastNameEnglish());
        // The token is passed through unchanged and is not re-stored, so the stored session token
        // stays as it was.
        userRemoteDataSource.updateUser(user, token, new UserEditCallback() {

            @Override
            public void onSuccess(JSONObject response) {
                // Local names and photos are taken from the user object the caller sent, not from
                // the server's JSON reply, so they reflect what was submitted.
                setUserName(user.getFirstNameEnglish() + " " + user.getLastNameEnglish());
                setUserNameAr(user.getFirstNameArabic() + " " + user.getLastNameArabic());
                setUserLargePhoto(user.getLargeImageUrl());
                setUserThumbnail(user.getImageThumbnailUrl());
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
    public void setUserToken(String userToken) {
        // Every stored token gets the "Bearer " prefix, for example "abc" becomes "Bearer abc". A
        // null token makes String.concat throw a NullPointerException.
        userLocalDataSource.setUserToken("Bearer ".concat(userToken));
    }

    @Override
    public void setUserTypeId(int userTypeId) {
        // Logging only. The value is passed to the local source unchanged.
        Log.d(TAG, "setUserTypeId" + userTypeId);
        userLocalDataSource.setUserTypeId(userTypeId);
    }

    @Override
    public void setUserName(String userName) {
        userLocalDataSource.setUserName(userName);
    }

    @Override
    public void setUserNameAr(String nameAr) {
        userLocalDataSource.setUserNameAr(nameAr);
    }

    @Override
    public void setUserLargePhoto(String largePhoto) {
        userLocalDataSource.setUserLargePhoto(largePhoto);
    }

    @Override
    public void setUserThumbnail(String thumbnail) {
        userLocalDataSource.setUserThumbnail(thumbnail);
    }

    @Override
    public void getArtistDetails(ArtWorksRequest artworkRequest, String token, Long artistId, @NonNull ArtistDetailsCallback callback) {
        // The caller's callback goes straight to the remote source, with no wrapping and no local
        // side effects.
        userRemoteDataSource.getArtistDetails(artworkRequest, token, artistId, callback);
    }

    @Override
    public void followOrUnfollowArtist(Long artistId, String token, @NonNull FollowArtistCallback callback) {
        // Following and unfollowing use one call, and nothing about the result is stored locally.
        userRemoteDataSource.followOrUnfollowArtist(artistId, token, callback);
    }

    @Override
    public void getFollowings(ArtWorksRequest request, String token, @NonNull FollowingCallback callback) {
        userRemoteDataSource.getFollowings(request, token, callback);
    }

    @Override
    public void logout(@NonNull final LogoutCallback callback) {
        // Local session data is cleared only after the remote logout reports success.
        // LogoutCallback has no error method, so if the remote side never calls onSuccess, local
        // data is kept and the caller is never notified.
        userRemoteDataSource.logout(new LogoutCallback() {
            @Override
            public void onSuccess() {
                userLocalDataSource.logout(new LogoutCallback() {
                    @Override
                    public void onSuccess() {
                        // The caller hears success only after both the remote and the local logout
                        // have finished, in that order.
                        callback.onSuccess();
                    }
                });
            }
        });
    }

    @Override
    public void forgetPassword(@NonNull ForgetPasswordObject object, @NonNull final ForgetPasswordCallBack callback) {
        // Password reset is remote-only. Each outcome is forwarded unchanged, and nothing is
        // written to local storage.
        userRemoteDataSource.forgetPassword(object, new ForgetPasswordCallBack() {
            @Override
            public void onSuccess(ForgetPasswordCallbackObj object) {
                callback.onSuccess(object);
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
        // Listing results are forwarded one-to-one through a wrapper and nothing is cached
        // locally, so every call goes to the server.
        userRemoteDataSource.getArtistsOrAmateurs(request, token, new ArtistsCallback() {
            @Override
            public void onSuccess(ArtistsJson jsonResponse) {
                callback.onSuccess(jsonResponse);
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
}
