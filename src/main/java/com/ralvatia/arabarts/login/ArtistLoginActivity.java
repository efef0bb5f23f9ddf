/*
 * Hosts the artist login screen. It sets the layout and an action bar with a title and a custom up
 * arrow. It places an ArtistLoginFragment in contentFrame with an ArtistLoginPresenter over the
 * shared user repository, and forwards activity results to that fragment. It follows the landing
 * screen's pattern: an existing fragment is reused and only the presenter is rebuilt when it is
 * missing.
 */
package com.ralvatia.arabarts.login;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.ralvatia.arabarts.BaseActivity;
import com.ralvatia.arabarts.R;
import com.ralvatia.arabarts.data.user.source.UserRepository;
import com.ralvatia.arabarts.data.user.source.locale.UserLocaleDataSource;
import com.ralvatia.arabarts.data.user.source.remote.UserRemoteDataSource;
import com.ralvatia.arabarts.utils.ActivityUtils;

public class ArtistLoginActivity extends BaseActivity {
    private final String TAG=ArtistLoginActivity.class.getSimpleName();
  /**
   * Package-private and null in a recreated activity until startFragment builds it again.
   */
  ArtistLoginPresenter  artistLoginPresenter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_artist_login);
        // Must follow setContentView, and it requires the activity's theme to provide a support
        // action bar, since getSupportActionBar is used without a null check.
        setToolbar();
    }

    @Override
    protected void startFragment() {
        ArtistLoginFragment artistLoginFragment = (ArtistLoginFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        // A fragment restored after recreation is found here, so it is never added a second time.
        if(artistLoginFragment==null)
        {
                artistLoginFragment = ArtistLoginFragment.newInstance();
                ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                        artistLoginFragment, R.id.contentFrame,false);
                artistLoginPresenter=new ArtistLoginPresenter(UserRepository.getInstance(UserRemoteDataSource.getInstance(),
                        UserLocaleDataSource.getInstance()),artistLoginFragment);
        }
        else
        {
                // Rebuilding the presenter re-links it to the restored fragment, assuming its
                // constructor calls setPresenter as LandingPresenter's does.
                if(artistLoginPresenter==null)
                    artistLoginPresenter=new ArtistLoginPresenter(UserRepository.getInstance(UserRemoteDataSource.getInstance(),
                            UserLocaleDataSource.getInstance()),artistLoginFragment);
        }

    }
    public void setToolbar()
    {
        getSupportActionBar().setTitle(getString(R.string.login));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Replaces the default up indicator with this drawable; the back action itself is enabled
        // by setDisplayHomeAsUpEnabled.
        Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.ic_arrow_back_black_24dp);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArtistLoginFragment artistLoginFragment =
                (ArtistLoginFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        // Assumes an ArtistLoginFragment is present in contentFrame when a result arrives.
        artistLoginFragment.onActivityResult(requestCode, resultCode, data);
    }
}
