/*
 * Read-only model of one accessory type: it has no setters, so Gson fills id, name_en and name_ar
 * by reflection, and being Serializable lets an instance be written out whole.
 */
package com.ralvatia.arabarts.data.accessoryTypes;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AccessoryType  implements Serializable {
    @SerializedName("id")
    private long id;

    @SerializedName("name_en")
    private String name_en;

    @SerializedName("name_ar")
    private String nameAr;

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
