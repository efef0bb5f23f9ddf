/*
 * Extends Artwork with a nested Handmade object that is sent and read under the JSON key handmade.
 * ArtworkDataSource takes it in saveHnadicraftsArtwork and updateHnadicraftsArtwork.
 */
package com.ralvatia.arabarts.data.artwork;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class handmadeArtwork extends Artwork implements Serializable {
    @Expose
    @SerializedName("handmade")
    private Handmade handmade;

    public Handmade getHandmade() {
        return handmade;
    }

    public void setHandmade(Handmade handmade) {
        this.handmade = handmade;
    }
}
