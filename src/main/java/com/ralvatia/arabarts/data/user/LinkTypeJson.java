/*
 * Describes a link type record with an id, a type name, an icon and timestamp strings, all mapped
 * by Gson from snake_case keys. The timestamps stay as raw strings and are never parsed as dates.
 */
package com.ralvatia.arabarts.data.user;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LinkTypeJson implements Serializable {

    @SerializedName("id")
    private Long id;
    @SerializedName("deleted_at")
    private String deletedAt;
    @SerializedName("type")
    private String type;
    @SerializedName("icon")
    private String icon;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("updated_at")
    private String updatedAt;

    /**
     * Assigns all six fields directly and in order; the constructor accepts null for any of them.
     */
    public LinkTypeJson(Long id, String deletedAt, String type, String icon, String createdAt, String updatedAt) {
        this.id = id;
        this.deletedAt = deletedAt;
        this.type = type;
        this.icon = icon;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
    }
}
