/*
 * Holds the views of one artwork grid item, looking each up by id once when the holder is created,
 * so the adapter can fill them on every bind without searching the layout again.
 */
package com.ralvatia.arabarts.artworks;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvatia.arabarts.R;

public class ArtWorksViewHolders extends RecyclerView.ViewHolder {

    public TextView artWorkName;
    public ImageView artWorkPhoto;
    public TextView txtCategory;
    public TextView txtArtist;
    public TextView txtprice;
    public ImageView iconFav;
    public TextView txtViews;

    public ArtWorksViewHolders(View itemView) {
        super(itemView);

        // Any id missing from the inflated layout leaves its field null.
        artWorkName = itemView.findViewById(R.id.art_name);
        artWorkPhoto = itemView.findViewById(R.id.art_photo);
        txtCategory = itemView.findViewById(R.id.category);
        txtArtist = itemView.findViewById(R.id.artist_name);
        txtprice = itemView.findViewById(R.id.price);
        iconFav = itemView.findViewById(R.id.icon_fav);
        txtViews = itemView.findViewById(R.id.views);

    }


}
