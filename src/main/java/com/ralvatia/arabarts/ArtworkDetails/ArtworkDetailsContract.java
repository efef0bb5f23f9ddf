/*
 * Defines the view and presenter pair for the artwork details screen. The view shows the artwork
 * with its user, loading state, favourite results and login prompts. The presenter fetches
 * details, toggles favourites and logs out.
 */
package com.ralvatia.arabarts.ArtworkDetails;

import com.ralvatia.arabarts.BasePresenter;
import com.ralvatia.arabarts.BaseView;
import com.ralvatia.arabarts.data.artwork.ArtworkDetails;
import com.ralvatia.arabarts.data.user.User;

public interface ArtworkDetailsContract {


    interface View extends BaseView<Presenter> {
        void setLoadingIndicator(boolean active);

        void setArtworkData(ArtworkDetails artwork, User user);

        void addedToFavouritesSuccessfully();
        /**
         * The favourite toggle did not reach the server, so the tap's change is put back.
         */
        void favouriteNotChanged();
        /**
         * The presenter passes true when the stored user is an artist, and false for any other or
         * missing user.
         */
        void showLoginAsABuyerAlert(boolean isArtist);
        /**
         * Receives the artwork id that was given to logout.
         */
        void goToLandingScreen(String artworkID);

    }

    interface Presenter extends BasePresenter {

        void getArtworkDetails(Long id);
        void addOrRemoveFromFav(ArtworkDetails artwork);
        void logout(String artWorkID);

    }

}
