/*
 * Holds one decoration type read from JSON by Gson, which maps the keys id, name_ar and name_en
 * onto these fields. It is Serializable so instances can go through Java serialization.
 */
package com.ralvatia.arabarts.data.decorationTypes;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DecoratingType implements Serializable {

    @SerializedName("id")
    private long id;

    @SerializedName("name_ar")
    private String nameAr;

    @SerializedName("name_en")
    private String name_en;

    public long getId() {
        return id;
    }

    public String getNameAr() {
        return nameAr;
    }

    public String getName_en() {
        return name_en;
    }
}
