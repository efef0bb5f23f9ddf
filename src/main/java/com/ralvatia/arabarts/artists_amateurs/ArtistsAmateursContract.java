/*
 * Links a view and a presenter for the artists screen. The presenter fetches the total user count
 * and pages of users of a given type. The view receives the total and either a full list or
 * results to append, and it toggles a loading indicator.
 */
package com.ralvatia.arabarts.artists_amateurs;

import com.ralvatia.arabarts.BasePresenter;
import com.ralvatia.arabarts.BaseView;
import com.ralvatia.arabarts.data.user.User;

import java.util.ArrayList;
import java.util.List;

public interface ArtistsAmateursContract {

    interface View extends BaseView<Presenter> {

        void updateTotalArtistsNumber(int totalArtistsCount);

        /**
         * Receives a whole list along with the user type it was fetched for, while
         * addResultsToRecyclerView takes results alone.
         */
        void updateRecyclerView(ArrayList<User> list, int artistType);

        void setLoadingIndicator(boolean active);

        void addResultsToRecyclerView(List<User> list);
    }

    interface Presenter extends BasePresenter {


        void getTotalAllArtistsNumber();

        /**
         * pageNumber and pageSize select which page of users to fetch.
         */
        void getArtistsOrAmateurs(int pageNumber, int pageSize, int usersType);

        /**
         * Takes the same paging and type arguments as getArtistsOrAmateurs.
         */
        void loadMore(int pageNumber, int pageSize,int usersType);
    }
}
