// Stand-in for the Facebook SDK's access token (a sign-in and ad service, not rebuilt): the token
// of the account signed in by the stand-in LoginManager, which names that account's user id.
package com.facebook;

public final class AccessToken {

    private static AccessToken currentAccessToken;

    private final String userId;

    public AccessToken(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * The token of the last sign-in, or null when signed out.
     */
    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }
}
