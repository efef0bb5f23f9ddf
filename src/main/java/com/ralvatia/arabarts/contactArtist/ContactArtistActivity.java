/*
 * Shows the contact screen for one artist by placing the contact fragment in R.id.contentFrame and
 * binding a presenter to it. The presenter gets a user repository built from the remote and local
 * user data source singletons. The presenter's constructor hands itself to the fragment, so
 * creating the presenter is what connects the two. The fragment calls setToolbar from its own view
 * creation to install its toolbar as the action bar.
 */
package com.ralvatia.arabarts.contactArtist;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.ralvatia.arabarts.BaseActivity;
import com.ralvatia.arabarts.R;
import com.ralvatia.arabarts.data.user.source.UserRepository;
import com.ralvatia.arabarts.data.user.source.locale.UserLocaleDataSource;
import com.ralvatia.arabarts.data.user.source.remote.UserRemoteDataSource;
import com.ralvatia.arabarts.utils.ActivityUtils;

public class ContactArtistActivity extends BaseActivity {

  private final String TAG = "ArtistLoginActivity";
  /**
   * Held only by this activity; it is rebuilt in startFragment whenever it is null.
   */
  ContactArtistPresenter contactArtistPresenter;


  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_artwork_details);
  }

  @Override
  protected void startFragment() {
    // After recreation the fragment manager restores the fragment into contentFrame, so an
    // existing one is reused rather than a second one being added.
    ContactArtistFragment contactArtistFragment = (ContactArtistFragment) getSupportFragmentManager()
        .findFragmentById(R.id.contentFrame);

    if (contactArtistFragment == null) {
      contactArtistFragment = ContactArtistFragment.newInstance();

      ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
          contactArtistFragment, R.id.contentFrame, false);

      // The presenter is created after the fragment exists because its constructor calls
      // setPresenter on that fragment.
      contactArtistPresenter = new ContactArtistPresenter(UserRepository.getInstance(
          UserRemoteDataSource.getInstance(), UserLocaleDataSource.getInstance())
          , contactArtistFragment);

    } else if (contactArtistPresenter == null) {
      // A restored fragment arrives with this field null on the new activity instance, so a fresh
      // presenter is bound to the existing fragment.
      contactArtistPresenter = new ContactArtistPresenter(UserRepository.getInstance(
          UserRemoteDataSource.getInstance(), UserLocaleDataSource.getInstance())
          , contactArtistFragment);
    }
  }


  /**
   * setSupportActionBar must run first, because getSupportActionBar returns this toolbar's action
   * bar only after it is installed.
   */
  public void setToolbar(Toolbar toolbar, String title) {
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setTitle(title);
  }
}
