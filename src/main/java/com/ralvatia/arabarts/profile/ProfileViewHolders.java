package com.ralvatia.arabarts.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvatia.arabarts.R;
import com.ralvatia.arabarts.data.artwork.Artwork;

import java.util.List;

/**
 * Holds one artwork row's views. The whole row is clickable and opens the artwork by id.
 */
public class ProfileViewHolders extends RecyclerView.ViewHolder implements View.OnClickListener {
    public TextView artName;
    public ImageView artPhoto;
    public TextView category;
    public TextView artistName;
    public TextView views;
    public TextView price;
    public ImageView imgMenu;
    public TextView txtStatus;
    public RelativeLayout pendingLayout;
    private ProfileRecyclerViewAdapter.ArtWorkClickListener artWorkClickListener;
    /**
     * The same list instance the adapter edits, so clicks read the current item after removals.
     */
    private List<Artwork> itemList;

    public ProfileViewHolders(View itemView, ProfileRecyclerViewAdapter.ArtWorkClickListener artWorkClickListener, List<Artwork> itemList) {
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
        imgMenu = itemView.findViewById(R.id.icon_menu);
        txtStatus = itemView.findViewById(R.id.txt_status);
        pendingLayout = itemView.findViewById(R.id.pending_layout);

    }

    @Override
    public void onClick(View v) {
        // Uses the holder's current adapter position rather than the bind-time one, so it follows
        // removals; a row whose removal is pending has none and opens nothing. The id is stored as
        // a string, and a non-numeric id makes Long.parseLong throw NumberFormatException.
        if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
        artWorkClickListener.OnArtWorkClickListener(Long.parseLong(itemList.get(getAdapterPosition()).getArtWorkId()));

    }

}
