/*
 * Declares the view and presenter contract for the favorites list. The presenter loads pages of
 * artworks locally or from the network, fetches totals and toggles favorites. The view receives
 * the loading state, page results, the new total or an empty-list message.
 */
package com.ralvatia.arabarts.favoritesList;

import androidx.annotation.NonNull;

import com.ralvatia.arabarts.BasePresenter;
import com.ralvatia.arabarts.BaseView;
import com.ralvatia.arabarts.data.artwork.ArtWorkTable;
import com.ralvatia.arabarts.data.artwork.source.ArtworkDataSource;

import java.util.ArrayList;
import java.util.List;

public class FavoritesListContract {
    interface View extends BaseView<Presenter> {

        void setLoadingIndicator(boolean active);


        void showNoFavMsg();
        void addResultsToRecyclerView(List<ArtWorkTable> artWorkTables);
        void updateTotalArtWorksNumber(int totalNumber);
        void addToList(ArrayList<ArtWorkTable> artWorkTableArrayList);
    }

    interface Presenter extends BasePresenter {
        void getAllArtWorksLocaly(int offset,int pageSize);
        void getAllArtWorks(int pageNumber,int pageSize,String category);
        void loadMore(int pageNumber, int pageSize, String category);
       /**
        * The outcome comes back through the given callback, not as a return value.
        */
       void addOrRemoveFromFav(ArtWorkTable artWorkTable,@NonNull ArtworkDataSource.AddToFavCallback callback);
        void getTotalAllArtWorksNumber(boolean isNetworkAvailable);

    }

}
