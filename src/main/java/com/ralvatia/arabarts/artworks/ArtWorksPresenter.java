/*
 * Drives the artwork list screen between a view and two repositories. A first page is loaded
 * local-first: getAllArtWorksLocaly shows cached rows, then calls getAllArtWorksWithToken to fetch
 * the same page from the server. Each server call first reads the stored user, takes its token and
 * user type, and builds an ArtWorksRequest with page number, page size, search object and a "DESC"
 * sort. Later pages come through loadMoreWitToken and reach the view through
 * addResultsToRecyclerView rather than addToList. Favourite toggles wrap the caller's callback,
 * and logout clears local tables before signing the user out.
 */
package com.ralvatia.arabarts.artworks;

import androidx.annotation.NonNull;

import com.ralvatia.arabarts.data.artwork.ArtWorkTable;
import com.ralvatia.arabarts.data.artwork.ArtWorksJson;
import com.ralvatia.arabarts.data.artwork.ArtWorksRequest;
import com.ralvatia.arabarts.data.artwork.source.ArtworkDataSource;
import com.ralvatia.arabarts.data.artwork.source.ArtworkRepository;
import com.ralvatia.arabarts.data.filter.SearchObject;
import com.ralvatia.arabarts.data.user.User;
import com.ralvatia.arabarts.data.user.source.UserDataSource;
import com.ralvatia.arabarts.data.user.source.UserRepository;

import java.util.ArrayList;

public class ArtWorksPresenter implements ArtWorksContract.Presenter {

    private final String TAG = "ArtWorksPresenter";
    private final ArtworkRepository artworksRepository;
    private final UserRepository userRepository;
    /**
     * Held for the presenter's lifetime; every repository callback below reports through it.
     */
    private final ArtWorksContract.View artWorksView;

    public ArtWorksPresenter(@NonNull ArtworkRepository artworkRepository, @NonNull UserRepository userRepository,
                             @NonNull ArtWorksContract.View artWorksView) {
        this.artWorksView = artWorksView;
        this.artworksRepository = artworkRepository;
        this.userRepository = userRepository;
        // Runs after all three fields are assigned, so the repositories are already set if the
        // view calls back into the presenter during setPresenter.
        this.artWorksView.setPresenter(this);
    }

    /**
     * Does nothing, so the screen must start loading by calling one of the load methods itself.
     */
    @Override
    public void start() {
    }

    @Override
    public void getAllArtWorksLocaly(int offset, final int pageSize, int pageNumber, String category, SearchObject searchObject) {
        // The indicator is switched on here only. getAllArtWorksWithToken does not turn it on
        // again, but its callbacks turn it off.
        artWorksView.setLoadingIndicator(true);
        artworksRepository.getAllArtWorksLocally(offset, pageSize, new ArtworkDataSource.ArtworkTableCallback() {


            @Override
            public void onSuccess(ArrayList<ArtWorkTable> artWorkTableList) {
                artWorksView.setLoadingIndicator(false);
                artWorksView.addToList(artWorkTableList, category);
                // After the cached rows are shown, the server page is still requested, so on this
                // path addToList can be called twice for one category: once with local rows and
                // once with server rows.
                getAllArtWorksWithToken(pageNumber, pageSize, category, searchObject);
            }

            @Override
            public void noDataAvailable() {
                // The indicator stays on here, and the server request's callbacks are what turn it
                // off.
                getAllArtWorksWithToken(pageNumber, pageSize, category, searchObject);
            }

            @Override
            public void onError() {
                // A local error ends the load without contacting the server.
                artWorksView.setLoadingIndicator(false);
            }

            @Override
            public void onSuccessJson(ArtWorksJson artWorksJson) {
                artWorksView.setLoadingIndicator(false);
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
            public void onCustomError(@NonNull String error) {

            }
        });
    }

    @Override
    public void getTotalAllArtWorksNumber(boolean isNetworkAvailable) {
        // The total comes synchronously from the local store, not from the server. isNetworkAvailable
        // is passed through to the repository unchanged.
        int numberOfArtWorks = artworksRepository.getTotalNumberOfAllArtWorksLocally(isNetworkAvailable);
        artWorksView.updateTotalArtWorksNumber(numberOfArtWorks);
    }

    @Override
    public void loadMoreWitToken(final int pageNumber, final int pageSize, final String category, final SearchObject searchObject) {
        // Only a successful user lookup leads to a request. The other user callbacks do nothing,
        // so no page is fetched and the view is not told.
        userRepository.getUserLocally(new UserDataSource.UserGenericCallback() {
            @Override
            public void onSuccess(User user) {
                ArtWorksRequest artWorksRequest = new ArtWorksRequest();
                artWorksRequest.setPageNumber(pageNumber);
                artWorksRequest.setPageSize(pageSize);
                // The sort direction matches the first-page request, so appended pages continue in
                // the same order.
                artWorksRequest.setSortDirection("DESC");
                artWorksRequest.setSearchObject(searchObject);
                // The argument order here is request, user type, category, token, which differs
                // from the repository's getAllArtWorksWithToken.
                artworksRepository.loadMoreWithToken(artWorksRequest, user.getUserTypeID(), category, user.getToken(), new ArtworkDataSource.ArtworkTableCallback() {
                    @Override
                    public void onSuccess(ArrayList<ArtWorkTable> artWorkTableList) {
                        // Appends through a separate view method and leaves the loading indicator
                        // untouched, since this path never switched it on.
                        artWorksView.addResultsToRecyclerView(artWorkTableList);
                    }

                    @Override
                    public void noDataAvailable() {

                    }

                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onSuccessJson(ArtWorksJson artWorksJson) {

                    }

                    // Server-side failures are shown as messages; the list already on screen is
                    // not changed.
                    @Override
                    public void onServerError() {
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
                    public void onCustomError(@NonNull String error) {
                        artWorksView.showMessage(error);
                    }
                });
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
            public void onCustomError(@NonNull String error) {

            }
        });


    }

    @Override
    public void getAllArtWorksWithToken(final int pageNumber, final int pageSize, final String category, final SearchObject searchObject) {
        // The loading indicator may already be on from getAllArtWorksLocaly; each failure callback
        // of the artwork request turns it off.
        userRepository.getUserLocally(new UserDataSource.UserGenericCallback() {
            @Override
            public void onSuccess(User user) {
                ArtWorksRequest artWorksRequest = new ArtWorksRequest();
                artWorksRequest.setPageNumber(pageNumber);
                artWorksRequest.setPageSize(pageSize);
                artWorksRequest.setSearchObject(searchObject);
                artWorksRequest.setSortDirection("DESC");
                // The argument order here is token, user type, request, category.
                artworksRepository.getAllArtWorksWithToken(user.getToken(), user.getUserTypeID(),
                        artWorksRequest, category, new ArtworkDataSource.ArtworkTableCallback() {
                            @Override
                            public void onSuccess(ArrayList<ArtWorkTable> artWorkTableList) {
                                artWorksView.setLoadingIndicator(false);
                                artWorksView.addToList(artWorkTableList, category);
                            }

                            @Override
                            public void noDataAvailable() {
                                artWorksView.setLoadingIndicator(false);
                                // An empty list is still passed, so the view receives a call for
                                // this category even with zero rows.
                                ArrayList<ArtWorkTable> artWorkTables = new ArrayList<>();
                                artWorksView.addToList(artWorkTables, category);
                            }

                            @Override
                            public void onError() {

                            }

                            @Override
                            public void onSuccessJson(ArtWorksJson artWorksJson) {

                            }

                            // Every reported failure both shows a message and turns the indicator
                            // off; the order of the two calls varies but has no effect on the
                            // outcome.
                            @Override
                            public void onServerError() {
                                artWorksView.setLoadingIndicator(false);
                                artWorksView.showServerErrorMessage();
                            }

                            @Override
                            public void onConnectionError() {
                                artWorksView.showConnectionErrorMessage();
                                artWorksView.setLoadingIndicator(false);
                            }

                            @Override
                            public void onAuthenticationError() {
                                artWorksView.showAuthenticationErrorMessage();
                                artWorksView.setLoadingIndicator(false);
                            }

                            @Override
                            public void onCustomError(@NonNull String error) {
                                artWorksView.showMessage(error);
                                artWorksView.setLoadingIndicator(false);
                            }
                        });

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
            public void onCustomError(@NonNull String error) {

            }
        });

    }

    @Override
    public void addOrRemoveFromFav(final ArtWorkTable artwork, @NonNull final ArtworkDataSource.AddToFavCallback callback) {
        userRepository.getUserLocally(new UserDataSource.UserGenericCallback() {
            @Override
            public void onSuccess(User user) {
                artworksRepository.addOrRemoveFromFavAllList(user.getToken(), artwork, new ArtworkDataSource.AddToFavCallback() {
                    @Override
                    public void onSuccess(String artWorkID) {
                        callback.onSuccess(artWorkID);
                    }

                    @Override
                    public void onServerError() {
                        callback.onServerError();
                    }

                    @Override
                    public void onConnectionError() {
                        callback.onConnectionError();
                    }

                    @Override
                    public void onAuthenticationError() {
                        callback.onAuthenticationError();
                    }

                    @Override
                    public void onCustomError(@NonNull String error) {
                        callback.onCustomError(error);
                    }
                });
            }

            // If the stored user cannot be read, none of the caller's callback methods are
            // invoked.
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
            public void onCustomError(@NonNull String error) {

            }
        });

    }

    @Override
    public void logout(final String artWorkID) {
        // Local artwork tables are dropped before the user logout is requested, and this call does
        // not wait for that logout to finish.
        artworksRepository.dropTablesToLogOut();
        userRepository.logout(new UserDataSource.LogoutCallback() {
            @Override
            public void onSuccess() {
                // Only a successful logout navigates, passing along the artwork ID given to
                // logout.
                artWorksView.goToLandingScreen(artWorkID);
            }
        });
    }
}
