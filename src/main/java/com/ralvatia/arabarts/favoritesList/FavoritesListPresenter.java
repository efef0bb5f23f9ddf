/*
 * Connects the favorites screen to the artwork and user repositories. Server loads first read the
 * locally stored user and go on only for a buyer with a token; their results and errors are sent
 * back to the view, and the first-page load turns the loading indicator off on each repository
 * outcome. Local loads read favorites from the local store by offset, and the total count is read
 * synchronously and pushed to the view before the call returns. Constructing it registers the
 * presenter with the view through setPresenter.
 */
package com.ralvatia.arabarts.favoritesList;

import android.util.Log;

import androidx.annotation.NonNull;

import com.ralvatia.arabarts.data.artwork.ArtWorkTable;
import com.ralvatia.arabarts.data.artwork.ArtWorksJson;
import com.ralvatia.arabarts.data.artwork.ArtWorksRequest;
import com.ralvatia.arabarts.data.artwork.FavoriteArtworkOutput;
import com.ralvatia.arabarts.data.artwork.source.ArtworkDataSource;
import com.ralvatia.arabarts.data.artwork.source.ArtworkRepository;
import com.ralvatia.arabarts.data.user.User;
import com.ralvatia.arabarts.data.user.source.UserDataSource;
import com.ralvatia.arabarts.data.user.source.UserRepository;
import com.ralvatia.arabarts.utils.Constants;

import java.util.ArrayList;

/**
 * Listens to user actions from the UI ({@link FavoritesListFragment}), retrieves the data and updates
 * the UI as required.
 */

public class FavoritesListPresenter implements FavoritesListContract.Presenter {

    /**
     * The view that receives every result and error; fixed at construction.
     */
    private final FavoritesListContract.View artWorksView;

    private final ArtworkRepository artworksRepository;

    private final String TAG = "ArtWorksPresenter";
    private final UserRepository userRepository;

    public FavoritesListPresenter(@NonNull UserRepository userRepository, @NonNull ArtworkRepository artworksRepository,
                                  @NonNull FavoritesListContract.View artWorksView) {
        this.artWorksView = artWorksView;
        this.artworksRepository = artworksRepository;
        this.userRepository = userRepository;
        // Runs last, so the view gets a presenter whose repositories are already set.
        this.artWorksView.setPresenter(this);//set presenter of view
    }

    /**
     * Nothing happens at start; the fragment triggers loading from its own lifecycle methods.
     */
    @Override
    public void start() {

    }

    /**
     * The request carries page number, page size and descending sort; the loading indicator is
     * shown before the user is read.
     */
    @Override
    public void getAllArtWorks(int pageNumber, int pageSize, String category) {
        artWorksView.setLoadingIndicator(true);
        ArtWorksRequest artWorksRequest = new ArtWorksRequest();
        artWorksRequest.setPageNumber(pageNumber);
        artWorksRequest.setPageSize(pageSize);
        artWorksRequest.setSortDirection("DESC");
        userRepository.getUserLocally(new UserDataSource.UserGenericCallback() {
            @Override
            public void onSuccess(User user) {
                // Only a stored buyer with a token gets the list; for anyone else the method
                // returns without calling the view.
                if (user == null || user.getToken() == null || user.getUserTypeID() != Constants.TYPE_BUYER)
                    return;
                Log.d(TAG, "fav list token available");
                artworksRepository.getAllFavArtWorks(user.getToken(), artWorksRequest, new ArtworkDataSource.FavArtworkTableCallback() {
                    @Override
                    public void noDataAvailable() {

                             // An empty favorites list hides the indicator and shows the
                             // no-favorites message.
                             artWorksView.setLoadingIndicator(false);
                        artWorksView.showNoFavMsg();

                    }
                    @Override
                    public void onSuccess(ArrayList<ArtWorkTable> gaggeredList) {

                        artWorksView.setLoadingIndicator(false);
                        // The list goes to addToList, which builds a fresh adapter around it.
                        artWorksView.addToList(gaggeredList);

                    }

                    @Override
                    public void onServerError() {

                        artWorksView.setLoadingIndicator(false);
                        artWorksView.showServerErrorMessage();

                    }

                    @Override
                    public void onConnectionError() {

                        artWorksView.setLoadingIndicator(false);
                        artWorksView.showConnectionErrorMessage();

                    }

                    @Override
                    public void onAuthenticationError() {

                        artWorksView.setLoadingIndicator(false);
                        artWorksView.showAuthenticationErrorMessage();

                    }

                    @Override
                    public void onCustomError(@NonNull String message) {

                        artWorksView.setLoadingIndicator(false);
                        artWorksView.showMessage(message);

                    }

                    // The JSON form of the result is not used; the list arrives through onSuccess.
                    @Override
                    public void onSuccessJson(FavoriteArtworkOutput favoriteArtworkOutput) {

                    }
                });

            }

            // Failures to read the stored user are ignored, so the view hears nothing on these
            // paths.
            @Override
            public void onAuthenticationError() {

            }

            @Override
            public void onConnectionError() {

            }

            @Override
            public void onCustomError(@NonNull String message) {

            }

            @Override
            public void onServerError() {

            }
        });

    }

    /**
     * Reads a slice of locally stored favorites starting at offset; only the success and no-data
     * outcomes reach the view, and the error callbacks do nothing.
     */
    @Override
    public void getAllArtWorksLocaly(int offset, int pageSize) {

        artWorksView.setLoadingIndicator(true);
        artworksRepository.getAllFavArtWorksLocally(offset, pageSize, new ArtworkDataSource.ArtworkTableCallback() {
            @Override
            public void noDataAvailable() {

                artWorksView.setLoadingIndicator(false);

                    artWorksView.showNoFavMsg();
                }
            @Override
            public void onSuccess(ArrayList<ArtWorkTable> gaggeredList) {

                artWorksView.setLoadingIndicator(false);
                artWorksView.addToList(gaggeredList);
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
            public void onError() {

            }

            @Override
            public void onCustomError(@NonNull String message) {

            }

            @Override
            public void onSuccessJson(ArtWorksJson artWorksJson) {

            }
        });

    }

    /**
     * The caller's callback hears each outcome first, which lets the fragment restore the row's
     * liked flag; each error also shows the matching message in the view.
     */
    @Override
    public void addOrRemoveFromFav(ArtWorkTable artwork, @NonNull ArtworkDataSource.AddToFavCallback callback) {

        userRepository.getUserLocally(new UserDataSource.UserGenericCallback() {
            @Override
            public void onSuccess(User user) {
                artworksRepository.addOrRemoveFromFavAllList(user.getToken(), artwork, new ArtworkDataSource.AddToFavCallback() {
                    @Override
                    public void onSuccess(String message) {

                        // Success is only forwarded; no message is shown.
                        callback.onSuccess(message);
                    }

                    @Override
                    public void onServerError() {

                        callback.onServerError();
                        artWorksView.showServerErrorMessage();

                    }

                    @Override
                    public void onConnectionError() {

                        callback.onConnectionError();
                        artWorksView.showConnectionErrorMessage();

                    }

                    @Override
                    public void onAuthenticationError() {

                        callback.onAuthenticationError();
                        artWorksView.showAuthenticationErrorMessage();

                    }

                    @Override
                    public void onCustomError(@NonNull String message) {

                        callback.onCustomError(message);
                        artWorksView.showMessage(message);

                    }
                });
            }

            @Override
            public void onAuthenticationError() {

            }

            @Override
            public void onConnectionError() {

            }

            @Override
            public void onCustomError(@NonNull String message) {

            }

            @Override
            public void onServerError() {

            }
        });


    }

    /**
     * The repository returns the count directly, so the view is updated before this method
     * returns, which the fragment relies on when it reads totalArtWorksCount right after calling
     * it.
     */
    @Override
    public void getTotalAllArtWorksNumber(boolean isNetworkAvailable) {

        int totalArtWorks = this.artworksRepository.getTotalNumberOfAllFavArtWorksLocally(isNetworkAvailable);
        artWorksView.updateTotalArtWorksNumber(totalArtWorks);

    }

    /**
     * Builds the same request as getAllArtWorks but shows no loading indicator; both success and
     * no-data go to addResultsToRecyclerView.
     */
    @Override
    public void loadMore(int pageNumber, int pageSize, String category) {

        ArtWorksRequest artWorksRequest = new ArtWorksRequest();
        artWorksRequest.setPageNumber(pageNumber);
        artWorksRequest.setPageSize(pageSize);
        artWorksRequest.setSortDirection("DESC");

        userRepository.getUserLocally(new UserDataSource.UserGenericCallback() {
            @Override
            public void onSuccess(User user) {
                if (user == null || user.getToken() == null || user.getUserTypeID() != Constants.TYPE_BUYER)
                    return;
                artworksRepository.loadMoreFav(user.getToken(), artWorksRequest, new ArtworkDataSource.FavArtworkTableCallback() {
                    @Override
                    public void onSuccess(ArrayList<ArtWorkTable> gaggeredList) {

                        artWorksView.addResultsToRecyclerView(gaggeredList);

                    }

                    @Override
                    public void noDataAvailable() {

                        // No data is passed on as an empty list, so the fragment decides whether
                        // to skip to the next page or stop paging.
                        artWorksView.addResultsToRecyclerView(new ArrayList<>());

                    }

                    @Override
                    public void onServerError() {

                        // Errors only show a message; the offset and page number the fragment
                        // advanced before this call stay advanced.
                        artWorksView.showServerErrorMessage();

                    }

                    @Override
                    public void onConnectionError() {

                        artWorksView.showConnectionErrorMessage();

                    }

                    @Override
                    public void onAuthenticationError() {

                        artWorksView.showAuthenticationErrorMessage();

                    }

                    @Override
                    public void onCustomError(@NonNull String message) {

                        artWorksView.showMessage(message);

                    }

                    @Override
                    public void onSuccessJson(FavoriteArtworkOutput favoriteArtworkOutput) {

                    }
                });
            }

            // Failures to read the stored user are ignored, so no page is added and no message is
            // shown.
            @Override
            public void onAuthenticationError() {

            }

            @Override
            public void onConnectionError() {

            }

            @Override
            public void onCustomError(@NonNull String message) {

            }

            @Override
            public void onServerError() {

            }
        });
    }

}
