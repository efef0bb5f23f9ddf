/*
 * Gives the data layer one locally backed UserDataSource whose working methods delegate to a
 * single UserPreferencesHelper created with the instance. Reads go through getUserLocally, which
 * wraps the caller's callback and forwards each outcome unchanged. Writes go through six setters
 * that each hand one value straight to the helper, and logout forwards the helper's completion.
 * The state lives in the helper's shared preferences, so every caller of getInstance sees the same
 * stored user.
 */
package com.ralvatia.arabarts.data.user.source.locale;

import androidx.annotation.NonNull;

import com.ralvatia.arabarts.data.artwork.ArtWorksRequest;
import com.ralvatia.arabarts.data.user.ForgetPasswordObject;
import com.ralvatia.arabarts.data.user.User;
import com.ralvatia.arabarts.data.user.source.UserDataSource;

import java.io.File;

public class UserLocaleDataSource implements UserDataSource {
    /**
     * Created lazily by getInstance and null until its first call; later calls return this same
     * object.
     */
    private static UserLocaleDataSource INSTANCE;
    /**
     * Built once in the private constructor, so every delegation goes through one helper and its
     * single editor.
     */
    private UserPreferencesHelper helper;

    private String TAG = "UserLocaleDataSource";

    /**
     * Private, so instances come only from getInstance.
     */
    private UserLocaleDataSource() {
        this.helper = new UserPreferencesHelper();
    }

    /**
     * The first call builds the instance and, through the constructor, the helper that opens the
     * "user" preferences; every later call returns that same instance.
     */
    public static UserLocaleDataSource getInstance() {
        if (INSTANCE == null)
            INSTANCE = new UserLocaleDataSource();
        return INSTANCE;

    }

    @Override
    public void getUserRemotely(@NonNull String token, @NonNull UserGenericCallback callback) {

    }

    @Override
    public void loginBuyer(@NonNull User user, @NonNull UserGenericCallback callback) {


    }

    @Override
    public void loginArtist(@NonNull String email, @NonNull String password, @NonNull UserGenericCallback callback) {


    }

    @Override
    public void connectArtistWithFb(@NonNull User user, @NonNull UserGenericCallback callback) {


    }

    @Override
    public void uploadUser(User user, @NonNull UserGenericCallback callback) {

    }

    @Override
    public void loginArtistWithFb(@NonNull User user, @NonNull UserGenericCallback callback) {

    }

    @Override
    public void getUserLocally(@NonNull UserGenericCallback callback) {
        // Wraps the caller's callback instead of passing it through; each of the five methods
        // forwards its outcome unchanged. With the helper shown, only onSuccess fires, carrying a
        // User built from stored values or their defaults.
        helper.getUserLocally(new UserGenericCallback() {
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
            public void onCustomError(@NonNull String error) {
                callback.onCustomError(error);

            }
        });
    }

    @Override
    public void uploadImage(File file, @NonNull UserImageGenericCallback callback) {

    }

    @Override
    public void getArtistsOrAmateurs(ArtWorksRequest object, String token, @NonNull ArtistsCallback callback) {

    }

    @Override
    public void setUserToken(String token) {
        // Each setter commits through the helper before returning, so a getUserLocally call made
        // afterwards returns the new value.
        helper.setUserToken(token);
    }

    @Override
    public void setUserTypeId(int id) {
        helper.setUserTypeId(id);
    }

    @Override
    public void setUserThumbnail(String imageUrlThumbnail) {
        helper.setUserThumbnail(imageUrlThumbnail);
    }

    @Override
    public void setUserName(String name) {
        helper.setUserName(name);
    }

    @Override
    public void setUserNameAr(String nameAr) {
        helper.setUserNameAr(nameAr);
    }

    @Override
    public void setUserLargePhoto(String largeImage) {
        helper.setUserLargePhoto(largeImage);
    }

    @Override
    public void getFollowings(ArtWorksRequest request, String token, @NonNull FollowingCallback callback) {

    }

    @Override
    public void followOrUnfollowArtist(Long id, String token, @NonNull FollowArtistCallback callback) {

    }

    @Override
    public void getArtistDetails(ArtWorksRequest request, String token, Long id, @NonNull ArtistDetailsCallback callback) {

    }

    @Override
    public void forgetPassword(@NonNull ForgetPasswordObject object, @NonNull ForgetPasswordCallBack callBack) {

    }

    @Override
    public void updateUser(User user, @NonNull String token, @NonNull UserEditCallback callback) {

    }

    @Override
    public void logout(@NonNull LogoutCallback callback) {
        // Completion is reported only after the helper has removed the stored keys and committed,
        // so inside onSuccess getUserLocally already returns the default values.
        helper.logout(new LogoutCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }
        });
    }
}
