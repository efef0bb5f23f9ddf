/*
 * Read-only Gson model of an insulating material, filled from the JSON keys id, name_ar and
 * name_en; id is a primitive long, so it reads 0 when the key is absent.
 */
package com.ralvatia.arabarts.data.insulatingMaterial;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InsulatingMaterial implements Serializable {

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
