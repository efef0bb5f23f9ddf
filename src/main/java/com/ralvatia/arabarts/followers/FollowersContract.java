package com.ralvatia.arabarts.followers;

import com.ralvatia.arabarts.BasePresenter;
import com.ralvatia.arabarts.BaseView;
import com.ralvatia.arabarts.data.user.FollowingListJson;
import com.ralvatia.arabarts.data.user.source.Following;

import java.util.List;

/**
 * The view and presenter for the list of followed artists, loaded one page at a time.
 */
public class FollowersContract {
    interface View extends BaseView<Presenter> {

        void addToList(FollowingListJson followingsListJson);

        void addResultsToRecyclerView(List<Following> list);

        /**
         * A later page was not delivered, so the next load more asks for it again.
         */
        void loadMoreFailed();

        void setLoadingIndicator(boolean active);

        void showNoFollowersMsg();
    }

    interface Presenter extends BasePresenter {

        /**
         * Loads the first page and replaces whatever is shown.
         */
        void getAllFollowings(int pageNumber, int pageSize);

        /**
         * Loads a later page and appends its results.
         */
        void loadMore(int pageNumber, int pageSize);

        /**
         * A failed request hands the row back through callBack.favEnabledNoConnection.
         */
        void followOrUnfollowArtist(Long artistId, FollowerRecyclerViewAdapter.onFavEnabledCallBack callBack);
    }
}
