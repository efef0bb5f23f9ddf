/*
 * Holds the furniture-specific part of an artwork, which Gson fills from the nested furniture JSON
 * object in ArtworkDetailsEditJson. All three fields carry @Expose and use boxed types, so absent
 * keys leave them null. It implements Serializable and has no behavior beyond its getters and
 * setters.
 */
package com.ralvatia.arabarts.data.artwork;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Furniture implements Serializable {

    @Expose
    @SerializedName("furniture_unit_id")
    private Long furnitureUnitId;

    @Expose
    @SerializedName("insulating_material_id")
    private Long insulatingMaterialId;

    /**
     * length is a Double, so a JSON integer such as 90 is read as 90.0.
     */
    @Expose
    @SerializedName("length")
    private Double length;

    public Long getFurnitureUnitId() {
        return furnitureUnitId;
    }

    public void setFurnitureUnitId(Long furnitureUnitId) {
        this.furnitureUnitId = furnitureUnitId;
    }

    public Long getInsulatingMaterialId() {
        return insulatingMaterialId;
    }

    public void setInsulatingMaterialId(Long insulatingMaterialId) {
        this.insulatingMaterialId = insulatingMaterialId;
    }

    public Double getLength() {
        return length;
    }

    public void setLength(Double length) {
        this.length = length;
    }
}
