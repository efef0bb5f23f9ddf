package com.ralvatia.arabarts.data.user;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to the current-user request, which wraps the signed-in user under "user".
 */
public class UserJson {

    @SerializedName("user")
    private User user;

    public User getUser() {
        return user;
    }
}
