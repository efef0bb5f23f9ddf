// Stand-in for the Facebook SDK's sign-in (a sign-in and ad service, not rebuilt). There is no
// sign-in screen: the account is the one named by the JVM system property "facebook.id" (its
// name and e-mail come from "facebook.name" and "facebook.email", see GraphRequest). As on a
// device, the outcome reaches the app as an activity result: logIn posts it to the host
// activity's onActivityResult, which the app forwards to the CallbackManager it registered.
// Without "facebook.id" the sign-in is cancelled.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.lang.reflect.Method;
import java.util.Collection;

public final class LoginManager {

    /**
     * Request code of the sign-in result.
     */
    private static final int LOGIN_REQUEST_CODE = 6401;
    private static final String EXTRA_USER_ID = "com.facebook.login.USER_ID";

    private static LoginManager instance;

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * Sign-in results passed to the CallbackManager reach the callback: RESULT_OK makes the new
     * token current and calls onSuccess, any other result calls onCancel.
     */
    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(LOGIN_REQUEST_CODE, new CallbackManager.Callback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    AccessToken accessToken = new AccessToken(data.getStringExtra(EXTRA_USER_ID));
                    AccessToken.setCurrentAccessToken(accessToken);
                    callback.onSuccess(new LoginResult(accessToken));
                } else {
                    callback.onCancel();
                }
            }
        });
    }

    /**
     * Signs in the configured account, or cancels without one, and delivers the result to the
     * activity's onActivityResult on the main thread after this call returns. The permissions are
     * granted as asked.
     */
    public void logInWithReadPermissions(final Activity activity, Collection<String> permissions) {
        String userId = System.getProperty("facebook.id");
        final int resultCode = userId == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK;
        final Intent data = userId == null ? null : new Intent().putExtra(EXTRA_USER_ID, userId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult",
                            int.class, int.class, Intent.class);
                    onActivityResult.setAccessible(true);
                    onActivityResult.invoke(activity, LOGIN_REQUEST_CODE, resultCode, data);
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException("Cannot deliver the sign-in result", e);
                }
            }
        });
    }

    /**
     * Forgets the current token.
     */
    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
