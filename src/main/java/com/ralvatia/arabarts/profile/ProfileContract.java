/*
 * Pairs the profile screen's view and presenter interfaces. The presenter pushes the user and
 * their artworks into the View and switches its two loading indicators, and the View sends artwork
 * deletes, artist login and logout to the Presenter.
 */
package com.ralvatia.arabarts.profile;

import androidx.annotation.NonNull;

import com.ralvatia.arabarts.BasePresenter;
import com.ralvatia.arabarts.BaseView;
import com.ralvatia.arabarts.data.artwork.Artwork;
import com.ralvatia.arabarts.data.artwork.source.ArtworkDataSource;
import com.ralvatia.arabarts.data.user.User;

import java.util.ArrayList;

public class ProfileContract {
    interface View extends BaseView<Presenter> {
        void bindUserArtWorks(ArrayList<Artwork> artWorks);
        void bindUserData(User user);
        void setLoadingIndicator(boolean active);
        void setFbLoadingIndicator(boolean active);
        void hideFbBtn();
    }

    interface Presenter extends BasePresenter {
        void deleteMyArtWork(Long artWorkID, String category, @NonNull ArtworkDataSource.MyArtworksCallback callback);
        void loginAsArtistWithFb(User user);
        void logout();
    }
}
