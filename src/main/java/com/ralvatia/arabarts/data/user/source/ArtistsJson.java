package com.ralvatia.arabarts.data.user.source;

import com.ralvatia.arabarts.data.user.User;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One page of artists or amateurs and the total count of all pages. A missing "artists" key
 * leaves the list null.
 */
public class ArtistsJson {

    @SerializedName("totalRecords")
    private int totalRecords;

    @SerializedName("artists")
    private ArrayList<User> artists;

    public int getTotalRecords() {
        return totalRecords;
    }

    public ArrayList<User> getArtists() {
        return artists;
    }
}
