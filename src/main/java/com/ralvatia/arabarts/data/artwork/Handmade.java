/*
 * Holds the handmade-specific ids of an artwork, which Gson reads from the nested handmade JSON
 * object of both ArtworkDetailsEditJson and handmadeArtwork. Every field is a nullable Long that
 * refers to another record only by its id. It implements Serializable and has no logic beyond its
 * getters and setters.
 */
package com.ralvatia.arabarts.data.artwork;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Handmade implements Serializable {
    @SerializedName("id")
    private Long id;

    @Expose
    @SerializedName("artwork_id")
    private Long artworkId;

    @Expose
    @SerializedName("accessory_type_id")
    private Long accessoryTypeId;

    @Expose
    @SerializedName("decoration_type_id")
    private Long decorationTypeId;

    @Expose
    @SerializedName("miscellaneous_art_id")
    private Long miscellaneousArtId;

    @Expose
    @SerializedName("decoration_material_id")
    private Long decorationMaterialId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getArtworkId() {
        return artworkId;
    }

    public void setArtworkId(Long artworkId) {
        this.artworkId = artworkId;
    }

    public Long getAccessoryTypeId() {
        return accessoryTypeId;
    }

    public void setAccessoryTypeId(Long accessoryTypeId) {
        this.accessoryTypeId = accessoryTypeId;
    }

    public Long getDecorationTypeId() {
        return decorationTypeId;
    }

    public void setDecorationTypeId(Long decorationTypeId) {
        this.decorationTypeId = decorationTypeId;
    }

    public Long getMiscellaneousArtId() {
        return miscellaneousArtId;
    }

    public void setMiscellaneousArtId(Long miscellaneousArtId) {
        this.miscellaneousArtId = miscellaneousArtId;
    }

    public Long getDecorationMaterialId() {
        return decorationMaterialId;
    }

    public void setDecorationMaterialId(Long decorationMaterialId) {
        this.decorationMaterialId = decorationMaterialId;
    }
}
