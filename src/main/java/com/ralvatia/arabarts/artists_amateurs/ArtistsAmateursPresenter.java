/*
 * Loads pages of artists or amateurs for the view. Each request first reads the locally stored
 * user, then sends that user's token with a paged ArtWorksRequest to the repository. A first-page
 * load shows and clears the view's loading indicator and caches the reported total. A load-more
 * call only hands the new page to the view and leaves the total unchanged. Every repository
 * failure goes to the matching view error method, and getTotalAllArtistsNumber returns the cached
 * total from the last successful first-page load.
 */
package com.ralvatia.arabarts.artists_amateurs;

import androidx.annotation.NonNull;

import com.ralvatia.arabarts.data.artwork.ArtWorksRequest;
import com.ralvatia.arabarts.data.user.User;
import com.ralvatia.arabarts.data.user.source.ArtistsJson;
import com.ralvatia.arabarts.data.user.source.UserDataSource;
import com.ralvatia.arabarts.data.user.source.UserRepository;

public class ArtistsAmateursPresenter implements ArtistsAmateursContract.Presenter {

    private final String TAG = "ArtWorksPresenter";
    private final ArtistsAmateursContract.View artistsView;
    private final UserRepository userRepository;
    /**
     * Static, so the total is shared by every presenter instance and outlives any one of them;
     * getArtistsOrAmateurs writes it and loadMore never does.
     */
    private static int totalArtists;

    public ArtistsAmateursPresenter(@NonNull UserRepository userRepository, @NonNull ArtistsAmateursContract.View artistsView){

        this.artistsView = artistsView;
        this.userRepository = userRepository;
        // Registering here hands this presenter to the view as part of construction, so no
        // separate wiring call is needed before the view can make requests.
        this.artistsView.setPresenter(this);
    }


    /**
     * get list of Artists or Amateurs
     * **/
    @Override
    public void getArtistsOrAmateurs(int pageNumber, int pagesize, final int artistType) {

        // Shown before the user lookup starts; each terminal callback below, on success or on any
        // error of the lookup or the request, hides it again before reporting.
        artistsView.setLoadingIndicator(true);

        // Declared final so the anonymous callbacks can capture it and send it once the user's
        // token is known.
        final ArtWorksRequest artWorksRequest = new ArtWorksRequest();
        artWorksRequest.setPageNumber(pageNumber);
        artWorksRequest.setPageSize(pagesize);
        // set artist type 1: amateurs or 2: artists
        artWorksRequest.setArtistType(artistType);

        // The stored user supplies the token for each request. If this lookup fails, the loading
        // indicator is cleared and the failure told, as for the request itself.
        userRepository.getUserLocally(new UserDataSource.UserGenericCallback() {
            @Override
            public void onSuccess(User user) {

                userRepository.getArtistsOrAmateurs(artWorksRequest, user.getToken(), new UserDataSource.ArtistsCallback() {
                    @Override
                    public void onSuccess(ArtistsJson artist) {

                        artistsView.setLoadingIndicator(false);
                        // Stored before updateRecyclerView runs, because that view method calls
                        // getTotalAllArtistsNumber and would otherwise read the total of the
                        // previous load.
                        totalArtists = artist.getTotalRecords();
                        // The type is echoed back unchanged; the view drops the page if the user
                        // switched between artists and amateurs while this request was in flight.
                        artistsView.updateRecyclerView(artist.getArtists(), artistType);
                    }

                    @Override
                    public void onServerError() {

                        artistsView.setLoadingIndicator(false);

                        artistsView.showServerErrorMessage();
                    }

                    @Override
                    public void onConnectionError() {
                        artistsView.setLoadingIndicator(false);

                        artistsView.showConnectionErrorMessage();
                    }

                    @Override
                    public void onAuthenticationError() {

                        artistsView.setLoadingIndicator(false);
                        artistsView.showAuthenticationErrorMessage();

                    }

                    @Override
                    public void onCustomError(@NonNull String error) {
                        artistsView.setLoadingIndicator(false);

                        artistsView.showMessage(error);
                    }
                });

            }

            @Override
            public void onServerError() {
                artistsView.setLoadingIndicator(false);
                artistsView.showServerErrorMessage();
            }

            @Override
            public void onConnectionError() {
                artistsView.setLoadingIndicator(false);
                artistsView.showConnectionErrorMessage();
            }

            @Override
            public void onAuthenticationError() {
                artistsView.setLoadingIndicator(false);
                artistsView.showAuthenticationErrorMessage();
            }

            @Override
            public void onCustomError(@NonNull String error) {
                artistsView.setLoadingIndicator(false);
                artistsView.showMessage(error);
            }
        });

    }


    /**
     * Load more Artists or Amateurs
     * **/
    @Override
    public void loadMore(int pageNumber, int pagesize, final int artistType) {

        // Unlike the first load, no loading indicator is touched here, and errors are only
        // reported to the view.
        final ArtWorksRequest artWorksRequest = new ArtWorksRequest();
        artWorksRequest.setPageNumber(pageNumber);
        artWorksRequest.setPageSize(pagesize);
        // set artist type 1: amateurs or 2: artists
        artWorksRequest.setArtistType(artistType);

        userRepository.getUserLocally(new UserDataSource.UserGenericCallback() {
            @Override
            public void onSuccess(User user) {

                userRepository.getArtistsOrAmateurs(artWorksRequest, user.getToken(), new UserDataSource.ArtistsCallback() {
                    @Override
                    public void onSuccess(ArtistsJson artist) {

                        // The total from this response is not stored; the view's
                        // addResultsToRecyclerView asks for the total cached by the first-page
                        // load instead.
                        artistsView.addResultsToRecyclerView(artist.getArtists());
                    }

                    @Override
                    public void onServerError() {

                        artistsView.showServerErrorMessage();
                    }

                    @Override
                    public void onConnectionError() {

                        artistsView.showConnectionErrorMessage();
                    }

                    @Override
                    public void onAuthenticationError() {

                        artistsView.showAuthenticationErrorMessage();

                    }

                    @Override
                    public void onCustomError(@NonNull String error) {

                        artistsView.showMessage(error);
                    }
                });

            }

            @Override
            public void onServerError() {
                artistsView.showServerErrorMessage();
            }

            @Override
            public void onConnectionError() {
                artistsView.showConnectionErrorMessage();
            }

            @Override
            public void onAuthenticationError() {
                artistsView.showAuthenticationErrorMessage();
            }

            @Override
            public void onCustomError(@NonNull String error) {
                artistsView.showMessage(error);
            }
        });
    }


    /**
     * Get total artists number
     * **/
    @Override
    public void getTotalAllArtistsNumber() {

        // Pushes the value synchronously rather than returning it; it stays 0 until a first-page
        // load has succeeded.
        artistsView.updateTotalArtistsNumber(totalArtists);

    }

    @Override
    public void start() {

    }
}
