/*
 * Holds the views of one artist or amateur card, looked up once from the item layout so they can
 * be filled directly each time the card is bound.
 */
package com.ralvatia.arabarts.artists_amateurs;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvatia.arabarts.R;

public class ArtistsAmateursViewHolder extends RecyclerView.ViewHolder {

    public ImageView artistPhoto;

    public TextView artistName;

    public TextView artistCountry;

    public ImageView countryFlag;

    public TextView numberOfArtworks;

    public TextView numberOfViews;

    public ImageView iconFollow;

    public ArtistsAmateursViewHolder(View itemView) {
        super(itemView);

        artistPhoto = itemView.findViewById(R.id.artist_photo_follow);
        artistName = itemView.findViewById(R.id.artist_name_follow);
        artistCountry = itemView.findViewById(R.id.country_name_follow);
        countryFlag = itemView.findViewById(R.id.country_flag_follow);
        numberOfArtworks = itemView.findViewById(R.id.number_of_artworks_follow);
        numberOfViews = itemView.findViewById(R.id.views_follow);
        iconFollow = itemView.findViewById(R.id.icon_follow);

        // The follow icon is hidden for every card this holder builds, and nothing in this class
        // shows it again.
        iconFollow.setVisibility(View.GONE);

    }
}
