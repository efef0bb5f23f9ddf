package com.ralvatia.arabarts.favoritesList;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvatia.arabarts.R;

/**
 * Holds one artwork row's views, looked up once so that binding does not search the layout again.
 * artWorkName and artWorkPhoto hold the artwork title and photo.
 */
public class FavArtWorksViewHolders extends RecyclerView.ViewHolder  {

    public TextView artWorkName;
    public TextView txtCategory;
    public TextView txtArtist;
    public TextView txtprice;
    public ImageView artWorkPhoto;
    public ImageView iconFav;
    public TextView txtViews;


    public FavArtWorksViewHolders(View itemView) {
        super(itemView);

        artWorkName = itemView.findViewById(R.id.art_name);
        artWorkPhoto = itemView.findViewById(R.id.art_photo);
        txtCategory=itemView.findViewById(R.id.category);
        txtArtist=itemView.findViewById(R.id.artist_name);
        txtprice=itemView.findViewById(R.id.price);
        iconFav=itemView.findViewById(R.id.icon_fav);
        txtViews=itemView.findViewById(R.id.views);

    }






}
