/*
 * Read-only material record with an id and Arabic and English names, filled by Gson from id,
 * name_ar and name_en; with no setters, values come only from deserialization.
 */
package com.ralvatia.arabarts.data.category;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ArtWorkMaterial implements Serializable {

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
