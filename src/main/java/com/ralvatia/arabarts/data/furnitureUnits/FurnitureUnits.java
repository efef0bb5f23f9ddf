/*
 * Read-only Gson model of a furniture unit, filled from the JSON keys id, name_ar and name_en; id
 * is a boxed Long, so it stays null when the key is absent.
 */
package com.ralvatia.arabarts.data.furnitureUnits;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FurnitureUnits implements Serializable {

    @SerializedName("id")
    private Long id;
    @SerializedName("name_ar")
    private String nameAr;
    @SerializedName("name_en")
    private String name_en;

    public Long getId() {
        return id;
    }

    public String getNameAr() {
        return nameAr;
    }

    public String getName_en() {
        return name_en;
    }

}
