/*
 * Stores the signed-in user's token, type id, English and Arabic names and photo URLs in the
 * shared preferences named "user", and rebuilds a User from them. Each setter puts one value
 * through the single editor created in the constructor and commits it at once. getUserLocally
 * reads the same six keys with defaults and reports success synchronously, and logout removes
 * those six keys in one commit. The key strings come from UserPersistenceContract.UserEntry, so
 * reads, writes and removals match only while all three use the same constants.
 */
package com.ralvatia.arabarts.data.user.source.locale;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.ralvatia.arabarts.CustomApplication;
import com.ralvatia.arabarts.data.artwork.ArtWorksRequest;
import com.ralvatia.arabarts.data.user.ForgetPasswordObject;
import com.ralvatia.arabarts.data.user.User;
import com.ralvatia.arabarts.data.user.source.UserDataSource;
import com.ralvatia.arabarts.utils.PreferencesUtils;

import java.io.File;

public class UserPreferencesHelper implements UserDataSource {
    /**
     * Obtained through PreferencesUtils for PREFERENCES_NAME, whose value equals
     * UserPersistenceContract.UserEntry.USER_PREF_NAME.
     */
    private SharedPreferences preferences;
    /**
     * One editor is reused by every write; each method commits its own changes, so no edit is left
     * pending between calls.
     */
    private SharedPreferences.Editor editor;
    public static final String PREFERENCES_NAME = "user";

    private final String TAG = "UserPreferencesHelper";

    public UserPreferencesHelper() {
        preferences = PreferencesUtils.getInstance(CustomApplication.getAppContext(), PREFERENCES_NAME).getPreferences();
        editor = preferences.edit();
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
        // Missing keys fall back to empty strings and type id 0. For example, right after logout
        // this returns a User with token "" and type id 0 rather than null, so a signed-out state
        // shows up as an empty token.
        User user = new User();
        user.setToken(preferences.getString(UserPersistenceContract.UserEntry.TOKEN, ""));
        user.setUserTypeID(preferences.getInt(UserPersistenceContract.UserEntry.USER_TYPE_ID, 0));
        user.setFirstNameEnglish(preferences.getString(UserPersistenceContract.UserEntry.USER_NAME, ""));
        user.setFirstNameArabic(preferences.getString(UserPersistenceContract.UserEntry.USER_NAME_AR, ""));
        user.setLargeImageUrl(preferences.getString(UserPersistenceContract.UserEntry.USER_LARGE_PHOTO, ""));
        user.setImageThumbnailUrl(preferences.getString(UserPersistenceContract.UserEntry.USER_THUMBNAIL, ""));
        // Always reports success, on the calling thread and before this method returns; no error
        // callback is used here.
        callback.onSuccess(user);
    }

    @Override
    public void uploadImage(File file, @NonNull UserImageGenericCallback callback) {

    }

    @Override
    public void getArtistsOrAmateurs(ArtWorksRequest object, String token, @NonNull ArtistsCallback callback) {

    }

    @Override
    public void setUserToken(String token) {
        // Passing null to putString removes the key, so a later read yields the "" default.
        editor.putString(UserPersistenceContract.UserEntry.TOKEN, token);
        // commit writes synchronously and blocks until the change is stored, so the next read sees
        // the value.
        editor.commit();
    }

    @Override
    public void setUserTypeId(int id) {
        // Stored as an int and read back with getInt, so writing this key with another type would
        // make that read throw.
        editor.putInt(UserPersistenceContract.UserEntry.USER_TYPE_ID, id);
        editor.commit();
    }

    @Override
    public void setUserThumbnail(String imageUrlThumbnail) {
        editor.putString(UserPersistenceContract.UserEntry.USER_THUMBNAIL, imageUrlThumbnail);
        editor.commit();
    }

    @Override
    public void setUserName(String name) {
        editor.putString(UserPersistenceContract.UserEntry.USER_NAME, name);
        editor.commit();
    }

    @Override
    public void setUserNameAr(String nameAr) {
        editor.putString(UserPersistenceContract.UserEntry.USER_NAME_AR, nameAr);
        editor.commit();
    }

    @Override
    public void setUserLargePhoto(String largeImage) {
        editor.putString(UserPersistenceContract.UserEntry.USER_LARGE_PHOTO, largeImage);
        editor.commit();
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
        // Removes exactly the keys that getUserLocally reads, so each field returns to its default
        // afterwards.
        editor.remove(UserPersistenceContract.UserEntry.TOKEN);
        editor.remove(UserPersistenceContract.UserEntry.USER_TYPE_ID);
        editor.remove(UserPersistenceContract.UserEntry.USER_NAME);
        editor.remove(UserPersistenceContract.UserEntry.USER_NAME_AR);
        editor.remove(UserPersistenceContract.UserEntry.USER_LARGE_PHOTO);
        editor.remove(UserPersistenceContract.UserEntry.USER_THUMBNAIL);
        // All six removals are applied in one commit before onSuccess, so the callback never sees
        // a partly cleared user.
        editor.commit();
        callback.onSuccess();
    }
}
