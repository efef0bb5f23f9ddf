package com.ralvatia.arabarts.artists_amateurs;

import com.ralvatia.arabarts.BasePresenter;
import com.ralvatia.arabarts.BaseView;
import com.ralvatia.arabarts.data.user.User;

import java.util.ArrayList;
import java.util.List;

/**
 * Contract between the artists list screen and its presenter.
 */
public interface ArtistsAmateursContract {

    interface View extends BaseView<Presenter> {

        void updateTotalArtistsNumber(int totalArtistsCount);

        void updateRecyclerView(ArrayList<User> list, int totalArtistsCount);

        void setLoadingIndicator(boolean active);

        void addResultsToRecyclerView(List<User> list);
    }

    interface Presenter extends BasePresenter {


        void getTotalAllArtistsNumber();

        /**
         * offset and limit select which page of users to fetch.
         */
        void getArtistsOrAmateurs(int offset, int limit, int usersType);

        /**
         * Takes the same paging arguments as getArtistsOrAmateurs.
         */
        void loadMore(int offset, int limit,int usersType);
    }
}
