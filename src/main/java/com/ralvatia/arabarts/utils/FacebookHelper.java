package com.ralvatia.arabarts.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;

import org.json.JSONObject;

import java.util.List;

/**
 * Facebook sign-in for the landing and profile screens. The login result comes back through the
 * activity's onActivityResult to the CallbackManager the screen registered with LoginManager.
 */
public class FacebookHelper {

    private static final String FACEBOOK_APP_PACKAGE = "com.facebook.katana";

    private final Activity activity;

    public FacebookHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * True when the Facebook app is installed on the device.
     */
    public boolean isFacebookAppExists() {
        try {
            activity.getPackageManager().getPackageInfo(FACEBOOK_APP_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Starts the login asking for the given read permissions, e.g. "email" and "public_profile".
     */
    public void loginWithFacebook(List<String> permissions) {
        LoginManager.getInstance().logInWithReadPermissions(activity, permissions);
    }

    /**
     * Requests the signed-in user's profile with the comma-separated fields (e.g. "id,name,email")
     * and passes the JSON answer to the callback on the main thread.
     */
    public void fetchUserDataByToken(AccessToken accessToken, String fields, final FacebookUserDataCallBack callBack) {
        GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object) {
                callBack.onCompleted(object);
            }
        });
        Bundle parameters = new Bundle();
        parameters.putString("fields", fields);
        request.setParameters(parameters);
        request.executeAsync();
    }
}
