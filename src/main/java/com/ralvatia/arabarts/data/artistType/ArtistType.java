/*
 * Read-only model of one artist type, filled by Gson from the JSON keys id, type_en and type_ar;
 * unlike AccessoryType it is not Serializable.
 */
package com.ralvatia.arabarts.data.artistType;

import com.google.gson.annotations.SerializedName;

public class ArtistType
{
    @SerializedName("id")
    private long id;

    @SerializedName("type_en")
    private String typeEn;

    @SerializedName("type_ar")
    private String typeAr;

    public long getId() {
        return id;
    }

    public String getTypeEn() {
        return typeEn;
    }

    public String getTypeAr() {
        return typeAr;
    }
}
