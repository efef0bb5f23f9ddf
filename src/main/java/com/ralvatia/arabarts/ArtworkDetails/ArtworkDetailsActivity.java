/*
 * Hosts the artwork details screen: onCreate sets the layout and toolbar and reads a boolean flag,
 * and startFragment attaches the details fragment and builds its presenter. The presenter is wired
 * to the shared artwork and user repositories and registers itself with the fragment in its
 * constructor. BaseActivity calls startFragment from every onResume, so both objects are created
 * only when missing. Back presses are handed to the fragment.
 */
package com.ralvatia.arabarts.ArtworkDetails;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ralvatia.arabarts.BaseActivity;
import com.ralvatia.arabarts.R;
import com.ralvatia.arabarts.data.artwork.source.ArtworkRepository;
import com.ralvatia.arabarts.data.artwork.source.locale.ArtWorkLocaleDataSource;
import com.ralvatia.arabarts.data.artwork.source.remote.ArtworkRemoteDataSource;
import com.ralvatia.arabarts.data.user.source.UserRepository;
import com.ralvatia.arabarts.data.user.source.locale.UserLocaleDataSource;
import com.ralvatia.arabarts.data.user.source.remote.UserRemoteDataSource;
import com.ralvatia.arabarts.utils.ActivityUtils;

public class ArtworkDetailsActivity extends BaseActivity {



    private final String TAG = "ArtistLoginActivity";
    ArtworkDetailsFragment artworkDetailsFragment;
    ArtworkDetailsPresenter artworkDetailsPresenter;
    /**
     * Public intent-extra key under which a launching screen passes the flag read in onCreate.
     */
    public static final String COMING_FROM_FAV="comingFromAddToFav";
    /**
     * Starts false; onCreate may replace it first from the intent extra and then from saved state.
     */
    private Boolean comingFromAddToFav= false;
    private String Added_To_Favourites_Automaticallay = "alreadyAddedAutomatically";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_artwork_details);
        setToolbar();
        if (getIntent().getExtras() != null)
            comingFromAddToFav = getIntent().getBooleanExtra(COMING_FROM_FAV,false);
        // Read after the intent extra, so on recreation the saved value wins over the one the
        // intent was launched with.
        if (savedInstanceState != null) {
            comingFromAddToFav = savedInstanceState.getBoolean(Added_To_Favourites_Automaticallay);
        }
    }
    /**
     * Lets other code read or replace the flag; onSaveInstanceState stores whatever value it holds
     * at that moment.
     */
    public Boolean getComingFromAddToFav() {
        return comingFromAddToFav;
    }

    public void setComingFromAddToFav(Boolean comingFromAddToFav) {
        this.comingFromAddToFav = comingFromAddToFav;
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stored under a key distinct from COMING_FROM_FAV; onCreate reads it back only when a
        // saved Bundle exists.
        outState.putBoolean(Added_To_Favourites_Automaticallay, comingFromAddToFav);
        super.onSaveInstanceState(outState);
    }
    /**
     * Runs on every resume; findFragmentById finds a fragment the fragment manager restored after
     * recreation, so it is reused instead of being added a second time.
     */
    @Override
    protected void startFragment() {

        artworkDetailsFragment = (ArtworkDetailsFragment)
                getSupportFragmentManager().findFragmentById(R.id.contentFrame);


        // The first branch adds a new fragment and its presenter. The else-if covers a found
        // fragment with no presenter in this activity instance, such as after recreation. When
        // both already exist, later resumes do nothing.
        if (artworkDetailsFragment == null) {
            artworkDetailsFragment = ArtworkDetailsFragment.newInstance();
            ActivityUtils.addFragmentToActivity(
                    getSupportFragmentManager(), artworkDetailsFragment, R.id.contentFrame,false);

            // Create the presenter
            artworkDetailsPresenter = new ArtworkDetailsPresenter(
                    ArtworkRepository.getInstance(ArtworkRemoteDataSource.getInstance(), ArtWorkLocaleDataSource.getInstance()),
                    UserRepository.getInstance(UserRemoteDataSource.getInstance(), UserLocaleDataSource.getInstance()),
                    artworkDetailsFragment

            );
        }else if (artworkDetailsPresenter==null) {
            artworkDetailsPresenter = new ArtworkDetailsPresenter(
                    ArtworkRepository.getInstance(ArtworkRemoteDataSource.getInstance(), ArtWorkLocaleDataSource.getInstance()),
                    UserRepository.getInstance(UserRemoteDataSource.getInstance(), UserLocaleDataSource.getInstance()),
                    artworkDetailsFragment

            );

        }
    }
    /**
     * Relies on the activity having a support action bar. The up arrow reaches onBackPressed
     * through BaseActivity.onOptionsItemSelected.
     */
    public void setToolbar() {

        getSupportActionBar().setTitle(getString(R.string.artwork_details_title));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }
    /**
     * Does not call super, so closing the screen is left to the fragment's onBackPressed; the
     * field is set in startFragment, which runs from onResume.
     */
    @Override
    public void onBackPressed() {
        artworkDetailsFragment.onBackPressed();
    }
}
