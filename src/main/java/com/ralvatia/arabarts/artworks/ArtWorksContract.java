/*
 * Defines the pairing between the artwork list screen and its presenter. The View receives loading
 * state, pages of rows, the total count and a navigation request. The Presenter is asked for pages
 * from local storage or the server, for the total, for favourite toggles and for logout. Both
 * nested interfaces are package-private.
 */
package com.ralvatia.arabarts.artworks;

import androidx.annotation.NonNull;

import com.ralvatia.arabarts.BasePresenter;
import com.ralvatia.arabarts.BaseView;
import com.ralvatia.arabarts.data.artwork.ArtWorkTable;
import com.ralvatia.arabarts.data.artwork.source.ArtworkDataSource;
import com.ralvatia.arabarts.data.filter.SearchObject;

import java.util.ArrayList;
import java.util.List;

public class ArtWorksContract {
    interface View extends BaseView<Presenter> {
        void setLoadingIndicator(boolean active);

        /**
         * Rows arrive together with the category they were requested for, so the view can tell
         * which list a page belongs to.
         */
        void addToList(ArrayList<ArtWorkTable> artWorkTableList, String category);

        void updateTotalArtWorksNumber(int totalArtWorksNumber);

        /**
         * Takes follow-up pages from paging, with no category attached.
         */
        void addResultsToRecyclerView(List<ArtWorkTable> artWorkTableList);

        /**
         * The artwork ID is forwarded from Presenter.logout unchanged.
         */
        void goToLandingScreen(String artWorkID);
    }

    interface Presenter extends BasePresenter {
        void getAllArtWorksWithToken(int pageNumber, int pageSize, String category, SearchObject searchObject);
        void loadMoreWitToken(int pageNumber, int pageSize, String category, SearchObject searchObject);
        void getTotalAllArtWorksNumber(boolean isNetworkAvailable);
        void getAllArtWorksLocaly(int offset, int limit, int pageNumber, String category, SearchObject searchObject);
        void addOrRemoveFromFav(ArtWorkTable artWorksResultTableItem, @NonNull ArtworkDataSource.AddToFavCallback callback);
        void logout(String artWorkID);
    }
}
