package com.ralvatia.arabarts.artistDetails;

import com.ralvatia.arabarts.BasePresenter;
import com.ralvatia.arabarts.BaseView;
import com.ralvatia.arabarts.data.artwork.Artwork;
import com.ralvatia.arabarts.data.user.User;

import java.util.ArrayList;

/**
 * Pairs the artist details view with its presenter; the fragment passed to ArtistDetailsPresenter
 * implements View.
 */
public class ArtistDetailsContract {
    interface View extends BaseView<Presenter> {
        void setLoadingIndicator(boolean active);

        void bindUserData(User user);
        void bindUserArtWorks(ArrayList<Artwork> artWorkArrayList);
        /** The follow toggle did not reach the server, so the tap's change is put back. */
        void followNotChanged();
    }

    interface Presenter extends BasePresenter {
        void getArtistDetails(Long userId);
        void followOrUnfollowArtist(Long userId);
    }
}
