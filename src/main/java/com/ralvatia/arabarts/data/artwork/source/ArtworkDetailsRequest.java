package com.ralvatia.arabarts.data.artwork.source;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the artwork details request. firstView is 1 when this device has not seen the artwork
 * before, so the server counts one more view, and 0 otherwise.
 */
public class ArtworkDetailsRequest {
    @SerializedName("id")
    @Expose
    private Long id;
    @SerializedName("firstView")
    @Expose
    private int firstView;

    public void setId(Long id) {
        this.id = id;
    }

    public void setFirstView(int firstView) {
        this.firstView = firstView;
    }
}
