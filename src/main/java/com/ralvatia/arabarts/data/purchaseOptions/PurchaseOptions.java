/*
 * Gson-mapped purchase option with an id and Arabic and English labels. Unlike MiscellaneousType
 * it has setters, so callers can also build or change instances directly.
 */
package com.ralvatia.arabarts.data.purchaseOptions;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PurchaseOptions implements Serializable {

    /**
     * Stays 0 when the JSON has no id field.
     */
    @SerializedName("id")
    private long id;

    @SerializedName("option_ar")
    private String optionAr;

    @SerializedName("option_en")
    private String optionEn;

    public long getId() {
        return id;
    }

    public void setId(long id) {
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
