package com.ralvatia.arabarts.contactArtist;

import com.ralvatia.arabarts.BasePresenter;
import com.ralvatia.arabarts.BaseView;
import com.ralvatia.arabarts.data.user.ArtistDetailsJson;

/**
 * Pairs the contact-artist screen with the presenter that loads the artist and toggles following.
 */
public class ContactArtistContract {

  interface View extends BaseView<Presenter> {

    void bindArtistData(ArtistDetailsJson artistDetailsJson);

    /**
     * Called when the follow action must not be offered to the current user.
     */
    void hideFollowBtn();

    /**
     * Called when the follow toggle did not reach the server, so the tap's change is put back.
     */
    void followNotChanged();
  }

  interface Presenter extends BasePresenter {

    void getArtistDetails(Long artistId);

    void followOrUnfollowArtist(Long artistId);
  }
}
