/*
 * Holds the views of one followed-artist row, looked up once when the holder is created, so
 * binding code can set the photo, name, country, flag, follow icon and counts without repeating
 * the lookups.
 */
package com.ralvatia.arabarts.followers;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvatia.arabarts.R;

public class FollowersViewHolders extends RecyclerView.ViewHolder{

    public ImageView artistPhoto;
    public TextView artistName;
    public TextView artistCountry;
    public ImageView countryFlag;
    public ImageView iconFollow;
    public TextView numberOfArtworks;
    public TextView numberOfViews;

    /**
     * Each field is found in itemView by id. An id that is absent from the inflated layout leaves
     * that field null.
     */
    public FollowersViewHolders(View itemView) {
        super(itemView);
        artistPhoto = itemView.findViewById(R.id.artist_photo_follow);
        artistName = itemView.findViewById(R.id.artist_name_follow);
        artistCountry = itemView.findViewById(R.id.country_name_follow);
        countryFlag = itemView.findViewById(R.id.country_flag_follow);
        numberOfArtworks = itemView.findViewById(R.id.number_of_artworks_follow);
        numberOfViews = itemView.findViewById(R.id.views_follow);
        iconFollow = itemView.findViewById(R.id.icon_follow);
    }
}
