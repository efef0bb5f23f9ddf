/*
 * Holds the view references for one artwork row and turns a tap on that row into an artwork id
 * callback. The constructor registers this holder as the row's click listener and looks up each
 * child view once. onClick reads the artwork at the current adapter position from the list it was
 * given, parses its string id and passes the result to the listener.
 */
package com.ralvatia.arabarts.artistDetails;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvatia.arabarts.R;
import com.ralvatia.arabarts.data.artwork.Artwork;

import java.util.List;

public class ArtistDetailsViewHolders extends RecyclerView.ViewHolder implements View.OnClickListener {
    public TextView artName;
    public ImageView artPhoto;
    public TextView category;
    public ImageView favouriteIcon;
    public TextView artistName;
    public TextView price;
    public TextView views;
    private ArtistDetailsRecyclerViewAdapter.ArtWorkClickListener artWorkClickListener;
    private List<Artwork> itemList;


    public ArtistDetailsViewHolders(View itemView, ArtistDetailsRecyclerViewAdapter.ArtWorkClickListener artWorkClickListener, List<Artwork> itemList) {
        super(itemView);
        itemView.setOnClickListener(this);
        this.itemList = itemList;
        this.artWorkClickListener = artWorkClickListener;

        artName = itemView.findViewById(R.id.art_name);
        artPhoto = itemView.findViewById(R.id.art_photo);
        category = itemView.findViewById(R.id.category);
        artistName = itemView.findViewById(R.id.artist_name);
        views = itemView.findViewById(R.id.views);
        price = itemView.findViewById(R.id.price);
        favouriteIcon = itemView.findViewById(R.id.icon_fav);
    }

    @Override
    public void onClick(View view) {

        // Long.parseLong throws on a null or non-numeric id, and a null listener throws here as
        // well.
        artWorkClickListener.OnArtWorkClickListener(Long.parseLong(itemList.get(getAdapterPosition()).getArtWorkId()));

    }
}
