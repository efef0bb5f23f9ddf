package com.ralvatia.arabarts.data.artwork;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of artworks and the total count of all pages. It is Serializable because User holds
 * one under "artWorks". A missing "artWorks" key leaves the list null.
 */
public class ArtWorksJson implements Serializable {
    @SerializedName("totalRecords")
    @Expose
    private int totalRecords;
    @SerializedName("artWorks")
    @Expose
    private ArrayList<Artwork> artWorks;

    public int getTotalRecords() {
        return totalRecords;
    }

    public ArrayList<Artwork> getArtWorks() {
        return artWorks;
    }
}
