package com.ralvatia.arabarts.data.user;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the forgotten-password request; it carries only the address to send the reset mail to.
 */
public class ForgetPasswordObject {

    @SerializedName("email")
    private String email;

    public void setEmail(String email) {
        this.email = email;
    }
}
