/*
 * Models one signing entry with an id and its place in English and Arabic. Gson fills the fields
 * from the id, place_en and place_ar keys, and Serializable allows Java serialization of the whole
 * object.
 */
package com.ralvatia.arabarts.data.signing;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Signing implements Serializable {

    @SerializedName("id")
    private Long id;

    @SerializedName("place_en")
    private String placeEn;
    @SerializedName("place_ar")
    private String placeAr;


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }


    public String getPlaceAr() {
        return placeAr;
    }

    public void setPlaceAr(String placeAr) {
        this.placeAr = placeAr;
    }

    public String getPlaceEn() {
        return placeEn;
    }

    public void setPlaceEn(String placeEn) {
        this.placeEn = placeEn;
    }
}
