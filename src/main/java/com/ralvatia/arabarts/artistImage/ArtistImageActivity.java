/*
 * Shows a single image on its own screen. onCreate reads a relative image path from the POST_IMAGE
 * intent extra and appends it to a fixed host prefix. It then loads the result with Picasso and
 * makes the image view visible only when that extra is present. startFragment is left empty.
 */
package com.ralvatia.arabarts.artistImage;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ralvatia.arabarts.BaseActivity;
import com.ralvatia.arabarts.R;
import com.squareup.picasso.Picasso;

public class ArtistImageActivity  extends BaseActivity   {
    /**
     * Intent extra key that callers must use for the relative image path.
     */
    public static final String POST_IMAGE = "postimage";
    private ImageView postPhoto;
    private String imageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_artist_image);

        postPhoto = findViewById(R.id.artist_image_in_activity);

        imageUrl = getIntent().getStringExtra(POST_IMAGE);

        // With no extra, the image view keeps the visibility that the layout gives it.
        if (imageUrl != null) {
            postPhoto.setVisibility(View.VISIBLE);
            Picasso.get().load("https://artshop.example/".concat(imageUrl)).into(postPhoto);
        }
    }

    @Override
    protected void startFragment() {}
}
