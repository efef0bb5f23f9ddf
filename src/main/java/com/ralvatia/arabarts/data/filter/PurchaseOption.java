package com.ralvatia.arabarts.data.filter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One purchase option offered by the artworks filter. The id is an Integer so the filter screen
 * can add its own "all" row with id 0, which is never sent as a filter.
 */
public class PurchaseOption implements Serializable {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("option_ar")
    @Expose
    private String optionAr;
    @SerializedName("option_en")
    @Expose
    private String optionEn;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getOptionAr() {
        return optionAr;
    }

    public void setOptionAr(String optionAr) {
        this.optionAr = optionAr;
    }

    public String getOptionEn() {
        return optionEn;
    }

    public void setOptionEn(String optionEn) {
        this.optionEn = optionEn;
    }
}
