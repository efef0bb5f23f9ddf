/*
 * Loads the signed-in buyer's followed artists page by page and toggles follow state, passing
 * results and errors to the followers view. Every public operation first reads the user from the
 * repository's local store, then makes a remote call with that user's token, so nothing is
 * requested until the local read succeeds. The first page goes through addToList and can trigger
 * the empty-list message; later pages are converted to a list and appended. The caller keeps the
 * paging state and passes in the page number and size. Each remote failure maps onto its matching
 * view error message.
 */
package com.ralvatia.arabarts.followers;

import androidx.annotation.NonNull;

import com.ralvatia.arabarts.data.artwork.ArtWorksRequest;
import com.ralvatia.arabarts.data.user.FollowJson;
import com.ralvatia.arabarts.data.user.FollowingListJson;
import com.ralvatia.arabarts.data.user.User;
import com.ralvatia.arabarts.data.user.source.UserDataSource;
import com.ralvatia.arabarts.data.user.source.UserRepository;
import com.ralvatia.arabarts.utils.Constants;

import java.util.ArrayList;
import java.util.Arrays;

public class FollowersPresenter implements FollowersContract.Presenter{

    private final FollowersContract.View followersView;
    private final UserRepository userRepository;
    private final String TAG = "ArtWorksPresenter";


    /**
     * The presenter registers itself with the view during construction, so the view holds its
     * presenter as soon as this object exists and no separate setPresenter call is needed.
     */
    public FollowersPresenter(@NonNull UserRepository userRepository, @NonNull FollowersContract.View followersView){
        this.followersView = followersView;
        this.userRepository = userRepository;
        followersView.setPresenter(this);
    }

    @Override
    public void start() {


    }

    /**
     * Requests a page of followings for a buyer account. The sort is fixed to DESC and both page
     * values pass straight into the request, so getAllFollowings(1, 20) sends pageNumber 1 and
     * pageSize 20.
     */
    @Override
    public void getAllFollowings(final int pageNumber, final int pageSize) {
        userRepository.getUserLocally(new UserDataSource.UserGenericCallback() {
            @Override
            public void onSuccess(User user) {
                // Goes on only when the stored token is non-empty and the user type equals
                // Constants.TYPE_BUYER. Otherwise no request is sent and the view is not called.
                if(!"".equals(user.getToken()) && user.getUserTypeID() == Constants.TYPE_BUYER) {
                    ArtWorksRequest artWorksRequest = new ArtWorksRequest();
                    artWorksRequest.setPageNumber(pageNumber);
                    artWorksRequest.setPageSize(pageSize);
                    artWorksRequest.setSortDirection("DESC");
                    userRepository.getFollowings(artWorksRequest, user.getToken(), new UserDataSource.FollowingCallback() {
                        @Override
                        public void onSuccess(FollowingListJson followingListJson) {
                            // The loading indicator is cleared before the list update, so it goes
                            // away whether or not any results arrived.
                            followersView.setLoadingIndicator(false);
                            followersView.addToList(followingListJson);
                            // An empty results array is still passed to addToList first, and the
                            // no-followers message is shown as well, so a page with 0 results
                            // produces both calls.
                            if(followingListJson.getFollowing().getResults().length == 0){
                                followersView.showNoFollowersMsg();
                            }
                        }

                        @Override
                        public void onServerError() {
                            // Each failure branch clears the loading indicator before showing its
                            // own message, so the view is not left loading after any of these
                            // error replies.
                            followersView.setLoadingIndicator(false);
                            followersView.showServerErrorMessage();
                        }

                        @Override
                        public void onConnectionError() {
                            followersView.setLoadingIndicator(false);
                            followersView.showConnectionErrorMessage();
                        }

                        @Override
                        public void onAuthenticationError() {
                            followersView.setLoadingIndicator(false);
                            followersView.showAuthenticationErrorMessage();
                        }

                        @Override
                        public void onCustomError(@NonNull String message) {
                            followersView.setLoadingIndicator(false);
                            followersView.showMessage(message);
                        }
                    });
                }
            }

            @Override
            public void onServerError() {

            }

            @Override
            public void onConnectionError() {

            }

            @Override
            public void onAuthenticationError() {
            }

            @Override
            public void onCustomError(@NonNull String message) {

            }
        });
    }


    /**
     * Fetches a later page with the same request shape as getAllFollowings. It checks only for a
     * token, not the user type, hands results to addResultsToRecyclerView instead of addToList,
     * and shows no empty-list message.
     */
    @Override
    public void loadMore(final int pageNumber, final int pageSize) {
        userRepository.getUserLocally(new UserDataSource.UserGenericCallback() {
            @Override
            public void onSuccess(User user) {
                if(!"".equals(user.getToken())) {
                    ArtWorksRequest artWorksRequest = new ArtWorksRequest();
                    artWorksRequest.setPageNumber(pageNumber);
                    artWorksRequest.setPageSize(pageSize);
                    artWorksRequest.setSortDirection("DESC");

                    userRepository.getFollowings(artWorksRequest, user.getToken(), new UserDataSource.FollowingCallback() {
                        @Override
                        public void onSuccess(FollowingListJson followingListJson) {
                            followersView.setLoadingIndicator(false);
                            // Arrays.asList returns a fixed-size view over the array, so it is
                            // copied into an ArrayList to give the view a list it can grow.
                            followersView.addResultsToRecyclerView(new ArrayList<>(Arrays.asList(followingListJson.getFollowing().getResults())));
                        }

                        @Override
                        public void onServerError() {
                            // Failures here call loadMoreFailed instead of clearing the loading
                            // indicator, so the view learns that this page failed before the
                            // matching message is shown.
                            followersView.loadMoreFailed();
                            followersView.showServerErrorMessage();
                        }

                        @Override
                        public void onConnectionError() {
                            followersView.loadMoreFailed();
                            followersView.showConnectionErrorMessage();
                        }

                        @Override
                        public void onAuthenticationError() {
                            followersView.loadMoreFailed();
                            followersView.showAuthenticationErrorMessage();
                        }

                        @Override
                        public void onCustomError(@NonNull String message) {
                            followersView.loadMoreFailed();
                            followersView.showMessage(message);
                        }
                    });
                }
            }

            @Override
            public void onServerError() {

            }

            @Override
            public void onConnectionError() {

            }

            @Override
            public void onAuthenticationError() {
            }

            @Override
            public void onCustomError(@NonNull String message) {

            }
        });

    }

    /**
     * Sends a follow or unfollow request for the artist id with the user's token. The
     * adapter-supplied callBack is used only in the failure branches below.
     */
    @Override
    public void followOrUnfollowArtist(final Long id, final FollowerRecyclerViewAdapter.onFavEnabledCallBack callBack) {
        userRepository.getUserLocally(new UserDataSource.UserGenericCallback() {
            @Override
            public void onSuccess(User user) {
                if(!"".equals(user.getToken())) {

                    userRepository.followOrUnfollowArtist(id, user.getToken(), new UserDataSource.FollowArtistCallback() {
                        @Override
                        public void onSuccess(FollowJson followJson) {

                        }

                        @Override
                        public void onServerError() {
                            // Each failure first calls favEnabledNoConnection on the adapter
                            // callback, then shows the matching message through the view.
                            callBack.favEnabledNoConnection();
                            followersView.showServerErrorMessage();
                        }

                        @Override
                        public void onConnectionError() {
                            callBack.favEnabledNoConnection();
                            followersView.showConnectionErrorMessage();
                        }

                        @Override
                        public void onAuthenticationError() {
                            callBack.favEnabledNoConnection();
                            followersView.showAuthenticationErrorMessage();
                        }

                        @Override
                        public void onCustomError(@NonNull String message) {
                            callBack.favEnabledNoConnection();
                            followersView.showMessage(message);
                        }
                    });
                }
            }

            @Override
            public void onServerError() {

            }

            @Override
            public void onConnectionError() {

            }

            @Override
            public void onAuthenticationError() {
            }

            @Override
            public void onCustomError(@NonNull String message) {

            }
        });


    }

}
