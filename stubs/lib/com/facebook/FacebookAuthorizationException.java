// Stand-in for the Facebook SDK's sign-in authorization error (a sign-in and ad service, not
// rebuilt).
package com.facebook;

public class FacebookAuthorizationException extends FacebookException {
    public FacebookAuthorizationException(String message) {
        super(message);
    }
}
