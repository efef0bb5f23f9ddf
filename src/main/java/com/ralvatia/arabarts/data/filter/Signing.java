package com.ralvatia.arabarts.data.filter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One signing place offered by the artworks filter. The id is an Integer so the filter screen can
 * add its own "all" row with id 0, which is never sent as a filter.
 */
public class Signing implements Serializable {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("place_ar")
    @Expose
    private String placeAr;
    @SerializedName("place_en")
    @Expose
    private String placeEn;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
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
