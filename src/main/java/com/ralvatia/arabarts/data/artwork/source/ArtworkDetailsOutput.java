package com.ralvatia.arabarts.data.artwork.source;

import com.ralvatia.arabarts.data.artwork.ArtworkDetails;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Wrapper of the artwork details answer; the details sit under "artwork".
 */
public class ArtworkDetailsOutput {
    @SerializedName("artwork")
    @Expose
    private ArtworkDetails artworkDetails;

    public ArtworkDetails getArtworkDetails() {
        return artworkDetails;
    }
}
