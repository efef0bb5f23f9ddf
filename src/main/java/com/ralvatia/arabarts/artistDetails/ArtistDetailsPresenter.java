/*
 * Connects the artist profile view to the user repository. Each request first loads the locally
 * stored user to get its token, then calls the server with it. For the profile, a success binds
 * the artist, then the artworks, then hides the loading indicator; any failure hides the indicator
 * and reports it through the view. For follow or unfollow, the response is ignored; a failure
 * makes the view reverse its local change and then shows the error.
 */
package com.ralvatia.arabarts.artistDetails;

import androidx.annotation.NonNull;

import com.ralvatia.arabarts.data.artwork.ArtWorksRequest;
import com.ralvatia.arabarts.data.artwork.source.ArtworkRepository;
import com.ralvatia.arabarts.data.user.ArtistDetailsJson;
import com.ralvatia.arabarts.data.user.FollowJson;
import com.ralvatia.arabarts.data.user.User;
import com.ralvatia.arabarts.data.user.source.UserDataSource;
import com.ralvatia.arabarts.data.user.source.UserRepository;

public class ArtistDetailsPresenter implements ArtistDetailsContract.Presenter {
    private final String TAG = "LandingPresenter";
    private final ArtistDetailsContract.View profileView;
    private final ArtworkRepository artworksRepository;
    private final UserRepository userRepository;
    /**
     * Registers itself with the view through setPresenter, so the view has its presenter as soon
     * as this object is built.
     */
    public ArtistDetailsPresenter(@NonNull UserRepository mUserRepository, @NonNull ArtworkRepository mArtworkRepository,
                                  @NonNull ArtistDetailsContract.View profileView) {
        this.profileView = profileView;
        this.artworksRepository = mArtworkRepository;
        this.userRepository = mUserRepository;
        this.profileView.setPresenter(this);
    }

    @Override
    public void start() {
    }
    @Override
    public void getArtistDetails(Long artistId) {
        // Asks for one page: page 1, sorted descending.
        final ArtWorksRequest request = new ArtWorksRequest();
        request.setPageNumber(1);

        // A page size of 100000 makes the first page hold up to that many artworks, so a single
        // call returns the whole list for any artist below that size.
        request.setPageSize(100000);

        request.setSortDirection("DESC");
        // The stored user's token is needed before the artist request can be made, so the two
        // calls are nested.
        userRepository.getUserLocally(new UserDataSource.UserGenericCallback() {
            @Override
            public void onSuccess(User user) {
                userRepository.getArtistDetails(request, user.getToken(), artistId, new UserDataSource.ArtistDetailsCallback() {
                    @Override
                    public void onSuccess(ArtistDetailsJson artistDetailsJson) {
                        // The user is bound before the artworks because the fragment builds its
                        // adapter with the artist name set during bindUserData.
                        profileView.bindUserData(artistDetailsJson.getArtist());
                        profileView.bindUserArtWorks(artistDetailsJson.getArtist().getArtWorksJson().getArtWorks());
                        profileView.setLoadingIndicator(false);
                    }

                    // Errors clear the loading indicator and tell the failure; nothing is bound, so
                    // the next onResume requests again.
                    @Override
                    public void onCustomError(@NonNull String validationError) {
                        profileView.setLoadingIndicator(false);
                        profileView.showMessage(validationError);
                    }

                    @Override
                    public void onServerError() {
                        profileView.setLoadingIndicator(false);
                        profileView.showServerErrorMessage();
                    }

                    @Override
                    public void onConnectionError() {
                        profileView.setLoadingIndicator(false);
                        profileView.showConnectionErrorMessage();
                    }

                    @Override
                    public void onAuthenticationError() {
                        profileView.setLoadingIndicator(false);
                        profileView.showAuthenticationErrorMessage();
                    }
                });
            }

            // A failure to read the local user ends the same way as a failed profile request: the
            // spinner goes away and the error is shown.
            @Override
            public void onCustomError(@NonNull String validationError) {
                profileView.setLoadingIndicator(false);
                profileView.showMessage(validationError);
            }

            @Override
            public void onServerError() {
                profileView.setLoadingIndicator(false);
                profileView.showServerErrorMessage();
            }

            @Override
            public void onConnectionError() {
                profileView.setLoadingIndicator(false);
                profileView.showConnectionErrorMessage();
            }

            @Override
            public void onAuthenticationError() {
                profileView.setLoadingIndicator(false);
                profileView.showAuthenticationErrorMessage();
            }
        });
    }

    @Override
    public void followOrUnfollowArtist(Long artistId) {
        userRepository.getUserLocally(new UserDataSource.UserGenericCallback() {
            @Override
            public void onSuccess(User user) {
                // The fragment has already updated the follow state and count locally, so the
                // response is not used; a failure puts them back and is told.
                userRepository.followOrUnfollowArtist(artistId, user.getToken(), new UserDataSource.FollowArtistCallback() {
                    @Override
                    public void onSuccess(FollowJson followJson) {
                    }

                    @Override
                    public void onCustomError(@NonNull String validationError) {
                        profileView.followNotChanged();
                        profileView.showMessage(validationError);
                    }

                    @Override
                    public void onServerError() {
                        profileView.followNotChanged();
                        profileView.showServerErrorMessage();
                    }

                    @Override
                    public void onConnectionError() {
                        profileView.followNotChanged();
                        profileView.showConnectionErrorMessage();
                    }

                    @Override
                    public void onAuthenticationError() {
                        profileView.followNotChanged();
                        profileView.showAuthenticationErrorMessage();
                    }
                });
            }

            // If the local user cannot be read, the follow request is never sent, and nothing is
            // reversed or reported, so the fragment keeps its local change.
            @Override
            public void onCustomError(@NonNull String validationError) {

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
        });

    }
}
