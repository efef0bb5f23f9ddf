/*
 * Gson-mapped item with an id and Arabic and English names; it has no setters, so the fields are
 * filled only by deserialization.
 */
package com.ralvatia.arabarts.data.miscellaneousTypes;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MiscellaneousType implements Serializable {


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
