/*
 * Mediates between the details view and the artwork and user repositories. Each action that needs
 * the user first reads the locally stored user through getUserLocally, then calls the artwork
 * repository from inside that callback. getArtworkDetails marks whether the artwork was viewed
 * before and records it as seen after a successful load. addOrRemoveFromFav sends the toggle only
 * for buyers with a token and otherwise asks the view to prompt a login. logout clears the artwork
 * tables, then clears user data, and navigates only from the user logout callback.
 */
package com.ralvatia.arabarts.ArtworkDetails;

import android.util.Log;

import androidx.annotation.NonNull;

import com.ralvatia.arabarts.data.artwork.ArtworkDetails;
import com.ralvatia.arabarts.data.artwork.source.ArtworkDataSource;
import com.ralvatia.arabarts.data.artwork.source.ArtworkDetailsRequest;
import com.ralvatia.arabarts.data.artwork.source.ArtworkRepository;
import com.ralvatia.arabarts.data.user.User;
import com.ralvatia.arabarts.data.user.source.UserDataSource;
import com.ralvatia.arabarts.data.user.source.UserRepository;
import com.ralvatia.arabarts.utils.Constants;

public class ArtworkDetailsPresenter implements ArtworkDetailsContract.Presenter {


    private final String TAG = "SplashPresenter";

    private final ArtworkDetailsContract.View artworkDetailsView;
    private final ArtworkRepository artworkRepository;

    private final UserRepository userRepository;

    public ArtworkDetailsPresenter(@NonNull ArtworkRepository artworkRepository, @NonNull UserRepository userRepository, @NonNull ArtworkDetailsContract.View artworkDetailsView) {
        this.userRepository = userRepository;
        this.artworkDetailsView = artworkDetailsView;
        this.artworkRepository = artworkRepository;
        // Binds itself to the view here, so the view holds its presenter as soon as construction
        // ends; the activity does not hand it over separately.
        this.artworkDetailsView.setPresenter(this);
    }


    /**
     * Does no work; loading starts when the view calls getArtworkDetails.
     */
    @Override
    public void start() {

    }


    @Override
    public void getArtworkDetails(Long artworkId) {
        // Read once before the request and kept final so the nested callbacks see the same value.
        final boolean seenBefore = artworkRepository.isArtworkSeenBefore(artworkId);
        final ArtworkDetailsRequest artworkDetailsRequest = new ArtworkDetailsRequest();
        artworkDetailsRequest.setId(artworkId);
        Log.d("check", "d" + seenBefore);
        // Example: the first open of artwork 42 sends firstView 1, and a successful load saves 42,
        // so the next open sends 0.
        if (seenBefore)
            artworkDetailsRequest.setFirstView(0);
        else
            artworkDetailsRequest.setFirstView(1);
        userRepository.getUserLocally(new UserDataSource.UserGenericCallback() {
            @Override
            public void onSuccess(final User user) {
                // Empty unless the stored user is a buyer, so artists and other user types fetch
                // details without a token.
                String token = "";
                if( user.getUserTypeID() == Constants.TYPE_BUYER)
                    token = user.getToken();
                artworkRepository.getArtworkDetailsWithToken(token,artworkDetailsRequest,new ArtworkDataSource.ArtworkDetailsCallback() {
                    @Override
                    public void onSuccess(ArtworkDetails artwork) {
                        // Saved only on success, so a failed first load still sends firstView 1 on
                        // retry.
                        if (!seenBefore)
                            artworkRepository.saveSeenArtwork(artwork.getId());
                        artworkDetailsView.setArtworkData(artwork, user);
                    }

                    // Each error path shows its matching message and clears the loading indicator;
                    // the success path leaves the indicator to the view.
                    @Override
                    public void onServerError() {
                        artworkDetailsView.showServerErrorMessage();
                        artworkDetailsView.setLoadingIndicator(false);
                    }

                    @Override
                    public void onConnectionError() {
                        artworkDetailsView.showConnectionErrorMessage();
                        artworkDetailsView.setLoadingIndicator(false);

                    }

                    @Override
                    public void onAuthenticationError() {
                        artworkDetailsView.showAuthenticationErrorMessage();
                        artworkDetailsView.setLoadingIndicator(false);

                    }

                    @Override
                    public void onCustomError(@NonNull String message) {
                        artworkDetailsView.showMessage(message);
                        artworkDetailsView.setLoadingIndicator(false);

                    }
                });

            }

            // Same handling for failures while reading the local user, before any artwork request
            // is made.
            @Override
            public void onConnectionError() {
                artworkDetailsView.showConnectionErrorMessage();
                artworkDetailsView.setLoadingIndicator(false);
            }

            @Override
            public void onServerError() {
                artworkDetailsView.showServerErrorMessage();
                artworkDetailsView.setLoadingIndicator(false);
            }

            @Override
            public void onAuthenticationError() {
                artworkDetailsView.showAuthenticationErrorMessage();
                artworkDetailsView.setLoadingIndicator(false);
            }

            @Override
            public void onCustomError(@NonNull String message) {
                artworkDetailsView.showMessage(message);
                artworkDetailsView.setLoadingIndicator(false);
            }
        });

    }

    @Override
    public void addOrRemoveFromFav(ArtworkDetails artwork) {

        userRepository.getUserLocally(new UserDataSource.UserGenericCallback() {
            @Override
            public void onSuccess(User user) {
                // Example outcomes: a buyer with a token toggles on the server; an artist gets the
                // alert with true; a null user, a buyer without a token or any other type gets
                // false.
                if (user != null && user.getToken() != null && user.getUserTypeID() == Constants.TYPE_BUYER)
                    artworkRepository.addOrRemoveFromFav(user.getToken(), artwork, new ArtworkDataSource.AddToFavCallback() {
                        @Override
                        public void onSuccess(String message) {
                            artworkDetailsView.addedToFavouritesSuccessfully();
                        }

                        @Override
                        public void onConnectionError() {
                            // Each failure calls favouriteNotChanged before its message, so the
                            // view restores the toggle state the tap changed.
                            artworkDetailsView.favouriteNotChanged();
                            artworkDetailsView.showConnectionErrorMessage();
                        }

                        @Override
                        public void onServerError() {
                            artworkDetailsView.favouriteNotChanged();
                            artworkDetailsView.showServerErrorMessage();
                        }

                        @Override
                        public void onAuthenticationError() {
                            artworkDetailsView.favouriteNotChanged();
                            artworkDetailsView.showAuthenticationErrorMessage();
                        }

                        @Override
                        public void onCustomError(@NonNull String message) {
                            artworkDetailsView.favouriteNotChanged();
                            artworkDetailsView.showMessage(message);
                        }
                    });
                else
                    if (user != null && user.getUserTypeID()==Constants.TYPE_ARTIST )
                        artworkDetailsView.showLoginAsABuyerAlert(true);
                    else
                        artworkDetailsView.showLoginAsABuyerAlert(false);
            }

            @Override
            public void onConnectionError() {

            }

            @Override
            public void onServerError() {

            }

            @Override
            public void onAuthenticationError() {

            }

            @Override
            public void onCustomError(@NonNull String message) {

            }
        });
    }

    @Override
    public void logout(String artWorkID) {


        // Artwork tables are dropped first and synchronously; navigation waits for the user logout
        // callback and passes the artwork id through unchanged.
        artworkRepository.dropTablesToLogOut();
        userRepository.logout(new UserDataSource.LogoutCallback() {
            @Override
            public void onSuccess() {
                artworkDetailsView.goToLandingScreen(artWorkID);
            }
        });


    }


}
