package com.ralvatia.arabarts.utils;

import android.util.Patterns;

public class EmailUtils {

    /**
     * True when the whole text is one email address, for example "a@b.com". Null is not valid.
     */
    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
