/*
 * Holds one external profile link: its url, a numeric link type id and the owning user's id. Gson
 * maps these from the url, link_type_id and user_id keys.
 */
package com.ralvatia.arabarts.data.user;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Link implements Serializable {

    @SerializedName("url")
    private String url;
    /**
     * Because this field is primitive, a missing link_type_id leaves it at 0 rather than null.
     */
    @SerializedName("link_type_id")
    private int linkTypeId;
    @SerializedName("user_id")
    private Long userID;
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getLinkTypeId() {
        return linkTypeId;
    }

    public void setLinkTypeId(int linkTypeId) {
        this.linkTypeId = linkTypeId;
    }

    public Long getUserID() {
        return userID;
    }

    public void setUserID(Long userID) {
        this.userID = userID;
    }


}
