package com.ralvatia.arabarts.data.user;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to the forgotten-password request. A status of "1" means the reset mail was sent; any
 * other value means the address is not registered.
 */
public class ForgetPasswordCallbackObj {

    @SerializedName("status")
    private String status;

    public String getStatus() {
        return status;
    }
}
