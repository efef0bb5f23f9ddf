/*
 * Shows an artist's details by hosting an ArtistDetailsFragment in the contentFrame container and
 * tying it to an ArtistDetailsPresenter. That presenter gets the shared user and artwork
 * repositories, each built from its remote and local data source singletons. onCreate only sets
 * the layout, and startFragment finds or adds the fragment and then creates the presenter.
 * Activity results are passed on to that fragment, and setToolbar lets the caller install a
 * toolbar with an up arrow.
 */
package com.ralvatia.arabarts.artistDetails;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.ralvatia.arabarts.BaseActivity;
import com.ralvatia.arabarts.R;
import com.ralvatia.arabarts.data.artwork.source.ArtworkRepository;
import com.ralvatia.arabarts.data.artwork.source.locale.ArtWorkLocaleDataSource;
import com.ralvatia.arabarts.data.artwork.source.remote.ArtworkRemoteDataSource;
import com.ralvatia.arabarts.data.user.source.UserRepository;
import com.ralvatia.arabarts.data.user.source.locale.UserLocaleDataSource;
import com.ralvatia.arabarts.data.user.source.remote.UserRemoteDataSource;
import com.ralvatia.arabarts.utils.ActivityUtils;

public class ArtistDetailsActivity extends BaseActivity {

    private final String TAG = "ArtistDetailsActivity";
    ArtistDetailsPresenter artistDetailsPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_artist_details);
    }

    @Override
    protected void startFragment() {
        // The fragment manager may already hold a fragment restored after recreation, so it is
        // looked up first to avoid adding a second one.
        ArtistDetailsFragment artistDetailsFragment = (ArtistDetailsFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (artistDetailsFragment == null) {
            artistDetailsFragment = ArtistDetailsFragment.newInstance();
            ActivityUtils.addFragmentToActivity(
                    getSupportFragmentManager(), artistDetailsFragment, R.id.contentFrame,false
            );
             // The presenter is built only after the fragment exists, because the fragment is
             // passed in as its view.
             artistDetailsPresenter = new ArtistDetailsPresenter(
                    UserRepository.getInstance(UserRemoteDataSource.getInstance(), UserLocaleDataSource.getInstance()),
                    ArtworkRepository.getInstance(ArtworkRemoteDataSource.getInstance(), ArtWorkLocaleDataSource.getInstance()),
                       artistDetailsFragment
            );
        } else {
            // A restored fragment survives recreation, but this field starts out null in the new
            // activity, so a presenter is rebuilt for the existing fragment.
            if (artistDetailsPresenter == null) {
                artistDetailsPresenter = new ArtistDetailsPresenter(
                        UserRepository.getInstance(UserRemoteDataSource.getInstance(), UserLocaleDataSource.getInstance()),
                        ArtworkRepository.getInstance(ArtworkRemoteDataSource.getInstance(), ArtWorkLocaleDataSource.getInstance()),
                        artistDetailsFragment
                );
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The fragment is looked up again here rather than kept in a field, so the result reaches
        // the current instance in contentFrame.
        ArtistDetailsFragment artistDetailsFragment = (ArtistDetailsFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        artistDetailsFragment.onActivityResult(requestCode, resultCode, data);
    }

    public void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        // The title is cleared so that the toolbar shows no label next to the up arrow.
        toolbar.setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp);
    }
}
