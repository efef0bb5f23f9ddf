/*
 * A country record that Gson fills from JSON keys for id, Arabic and English names, Arabic and
 * English nationality, icon and code. With only getters, its values come solely from
 * deserialization.
 */
package com.ralvatia.arabarts.data.country;

import com.google.gson.annotations.SerializedName;

public class Country {

    /**
     * A primitive long, so a response without an id leaves it 0 rather than null.
     */
    @SerializedName("id")
    private long id;
    @SerializedName("name_ar")
    private String nameAr;
    @SerializedName("name_en")
    private String name_en;
    @SerializedName("nationality_en")
    private String nationality_en;
    @SerializedName("nationality_ar")
    private String nationality_ar;
    @SerializedName("icon")
    private String icon;
    @SerializedName("code")
    private String code;

    public long getId() {
        return id;
    }

    public String getNameAr() {
        return nameAr;
    }

    public String getName_en() {
        return name_en;
    }

    public String getNationality_en() {
        return nationality_en;
    }

    public String getNationality_ar() {
        return nationality_ar;
    }

    public String getIcon() {
        return icon;
    }

    public String getCode() {
        return code;
    }
}
