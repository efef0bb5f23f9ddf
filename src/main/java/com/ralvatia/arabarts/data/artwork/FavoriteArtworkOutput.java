package com.ralvatia.arabarts.data.artwork;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The favourites list arrives wrapped under "output", holding the same page shape as the other
 * artwork lists.
 */
public class FavoriteArtworkOutput {
    @SerializedName("output")
    @Expose
    private ArtWorksJson output;

    public ArtWorksJson getOutput() {
        return output;
    }
}
