/*
 * Holds one base material record (an id plus Arabic and English names) that Gson fills from the
 * JSON keys id, name_ar and name_en. It also has public setters, so it can be built or changed in
 * code, and it is Serializable.
 */
package com.ralvatia.arabarts.data.category;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ArtWorkBaseMaterial implements Serializable {


    public void setId(Long id) {
        this.id = id;
    }

    public void setNameAr(String nameAr) {
        this.nameAr = nameAr;
    }

    public void setName_en(String name_en) {
        this.name_en = name_en;
    }

    @SerializedName("id")
    private Long id;

    /**
     * The no-argument constructor leaves all three fields null until a setter or Gson fills them.
     */
    public ArtWorkBaseMaterial() {
    }

    public Long getId() {
        return id;
    }

    @SerializedName("name_ar")
    private String nameAr;
    @SerializedName("name_en")
    private String name_en;

    public String getNameAr() {
        return nameAr;
    }

    public String getName_en() {
        return name_en;
    }
}
