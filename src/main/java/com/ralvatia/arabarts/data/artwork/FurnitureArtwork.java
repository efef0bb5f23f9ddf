package com.ralvatia.arabarts.data.artwork;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Artwork plus its width and height and the nested object under the "furniture" key (unit,
 * insulating material and length). Furniture is Serializable, so Java serialization of this class
 * carries it along.
 */
public class FurnitureArtwork extends Artwork implements Serializable {
    @Expose
    @SerializedName("furniture")
    private Furniture furniture;
    @Expose
    @SerializedName("width")
    private Double width;
    @Expose
    @SerializedName("height")
    private Double height;

    public Furniture getFurniture() {
        return furniture;
    }

    public void setFurniture(Furniture furniture) {
        this.furniture = furniture;
    }

    public Double getWidth() {
        return width;
    }

    public void setWidth(Double width) {
        this.width = width;
    }

    public Double getHeight() {
        return height;
    }

    public void setHeight(Double height) {
        this.height = height;
    }
}
