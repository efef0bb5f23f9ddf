package com.ralvatia.arabarts.data.user;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to the artist details request: the artist under "artist", carrying is_followed_by_me,
 * links and one page of artworks under "artWorks".
 */
public class ArtistDetailsJson {

    @SerializedName("artist")
    private User artist;

    public User getArtist() {
        return artist;
    }
}
