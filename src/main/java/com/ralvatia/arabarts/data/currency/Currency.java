package com.ralvatia.arabarts.data.currency;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of one currency. Serializable so the list survives in a saved state. The id is boxed,
 * so a missing id stays null.
 */
public class Currency implements Serializable {

    @SerializedName("id")
    private Long id;
    @SerializedName("name_ar")
    private String nameAr;
    @SerializedName("name_en")
    private String nameEn;

    public Long getId() {
        return id;
    }

    public String getNameAr() {
        return nameAr;
    }

    public String getNameEn() {
        return nameEn;
    }
}
