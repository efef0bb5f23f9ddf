/*
 * Drives the profile screen by chaining repository calls and pushing each result into the view.
 * Loading the profile reads the stored user, fetches the user again from the server with that
 * token, and then fetches the user's own artworks, each step starting only after the previous step
 * succeeds. Deleting an artwork also starts from the stored user to get its token. Errors are
 * reported through the view's message methods, and the loading flag set at the start of start() is
 * cleared on every success and error path of that chain.
 */
package com.ralvatia.arabarts.profile;

import android.util.Log;

import androidx.annotation.NonNull;

import com.ralvatia.arabarts.data.artwork.ArtWorksJson;
import com.ralvatia.arabarts.data.artwork.ArtWorksRequest;
import com.ralvatia.arabarts.data.artwork.source.ArtworkDataSource;
import com.ralvatia.arabarts.data.artwork.source.ArtworkRepository;
import com.ralvatia.arabarts.data.user.User;
import com.ralvatia.arabarts.data.user.source.UserDataSource;
import com.ralvatia.arabarts.data.user.source.UserRepository;

public class ProfilePresenter implements ProfileContract.Presenter {

    private final ProfileContract.View profileView;
    private final UserRepository userRepository;
    private final ArtworkRepository artworksRepository;

    private final String TAG = "LandingPresenter";

    /**
     * The presenter registers itself with the view here, so the view holds its presenter as soon
     * as construction returns.
     */
    public ProfilePresenter(@NonNull UserRepository userRepository, @NonNull ArtworkRepository artworkRepository,
                            @NonNull ProfileContract.View profileView) {
        super();
        this.profileView = profileView;
        this.artworksRepository = artworkRepository;
        this.userRepository = userRepository;

        profileView.setPresenter(this);
    }

    @Override
    public void start() {
        // Turned on once here; the remote-user success branch leaves it on, and it is switched off
        // only when the artworks request finishes or a step fails.
        profileView.setLoadingIndicator(true);
        userRepository.getUserLocally(new UserDataSource.UserGenericCallback() {
                @Override
                public void onSuccess(User user) {
                    // The token from the stored user authenticates both the remote user fetch and
                    // the artworks request below.
                    final String token = user.getToken();

                    // Nested inside the local success, so the remote call runs only once the token
                    // is known.
                    userRepository.getUserRemotely(token, new UserDataSource.UserGenericCallback() {
                        @Override
                        public void onSuccess(User user) {
                            // The remotely fetched user gets the stored token before binding, so
                            // the view receives a user that carries it.
                            user.setToken(token);
                            profileView.bindUserData(user);
                            // Asks for page 1 with a page size of 100000 in descending order, so
                            // one call returns up to 100000 artworks instead of paging.
                            ArtWorksRequest request = new ArtWorksRequest();
                            request.setPageNumber(1);
                            request.setPageSize(100000);
                            request.setSortDirection("DESC");
                            artworksRepository.getMyArtWorks(request, token, new ArtworkDataSource.MyArtworksCallback() {
                                @Override
                                public void onDelete() {

                                }

                                @Override
                                public void onSuccess(ArtWorksJson myArtWorks) {
                                    // The category is the first segment of the route name
                                    for(int i=0; i<myArtWorks.getArtWorks().size();i++) {
                                        // For a route name such as "paintings/sunset" the split
                                        // gives ["paintings", "sunset"] and the category
                                        // "paintings"; a route name without a slash becomes its
                                        // own category. The adapter later sends this category with
                                        // delete requests.
                                        String[] parts = myArtWorks.getArtWorks().get(i).getRouteName().split("\\/");
                                        myArtWorks.getArtWorks().get(i).setCategory(parts[0]);
                                    }
                                    // The list reaches the view only after every item has its
                                    // category set.
                                    profileView.bindUserArtWorks(myArtWorks.getArtWorks());
                                    profileView.setLoadingIndicator(false);
                                }

                                @Override
                                public void onServerError() {
                                    // Each artworks error shows its message and clears the loading
                                    // flag, which ends the chain.
                                    profileView.showServerErrorMessage();
                                    profileView.setLoadingIndicator(false);
                                }

                                @Override
                                public void onConnectionError() {
                                    profileView.showConnectionErrorMessage();
                                    profileView.setLoadingIndicator(false);
                                }

                                @Override
                                public void onAuthenticationError() {
                                    profileView.showAuthenticationErrorMessage();
                                    profileView.setLoadingIndicator(false);
                                }

                                @Override
                                public void onCustomError(@NonNull String message) {
                                    profileView.showMessage(message);
                                    profileView.setLoadingIndicator(false);
                                }
                            });
                        }

                        // A failed remote fetch stops the chain, so no artworks request is made.
                        @Override
                        public void onServerError() {
                            profileView.showServerErrorMessage();
                            profileView.setLoadingIndicator(false);

                        }

                        @Override
                        public void onConnectionError() {
                            profileView.showConnectionErrorMessage();
                            profileView.setLoadingIndicator(false);

                        }

                        @Override
                        public void onAuthenticationError() {
                            profileView.showAuthenticationErrorMessage();
                            profileView.setLoadingIndicator(false);
                        }

                        @Override
                        public void onCustomError(@NonNull String message) {
                            profileView.showMessage(message);
                            profileView.setLoadingIndicator(false);
                        }
                    });
                }


                // These failures come from getUserLocally, before any network call is made.
                @Override
                public void onServerError() {
                    profileView.showServerErrorMessage();
                    profileView.setLoadingIndicator(false);

                }

                @Override
                public void onConnectionError() {
                    profileView.showConnectionErrorMessage();
                    profileView.setLoadingIndicator(false);
                }

                @Override
                public void onAuthenticationError() {
                    profileView.showAuthenticationErrorMessage();
                    profileView.setLoadingIndicator(false);
                }

                @Override
                public void onCustomError(@NonNull String message) {
                    profileView.showMessage(message);
                    profileView.setLoadingIndicator(false);
                }
            });
    }

    /**
     * Passes the user to connectArtistWithFb. Every outcome clears the Fb loading indicator, and
     * only success also shows a confirmation and hides the Fb button; this method never switches
     * the indicator on.
     */
    @Override
    public void loginAsArtistWithFb(User user) {
        userRepository.connectArtistWithFb(user, new UserDataSource.UserGenericCallback() {
            @Override
            public void onSuccess(User user) {
                Log.d("loginAsArtistWithFb", "onSuccess");
                profileView.setFbLoadingIndicator(false);
                profileView.showMessage("Account has been connected successfully!");
                profileView.hideFbBtn();
            }

            @Override
            public void onServerError() {
                profileView.setFbLoadingIndicator(false);
                profileView.showServerErrorMessage();
            }

            @Override
            public void onConnectionError() {
                profileView.setFbLoadingIndicator(false);
                profileView.showConnectionErrorMessage();
            }

            @Override
            public void onAuthenticationError() {
                profileView.setFbLoadingIndicator(false);
                profileView.showAuthenticationErrorMessage();
            }

            @Override
            public void onCustomError(@NonNull String message) {
                profileView.setFbLoadingIndicator(false);
                profileView.showMessage(message);
            }
        });
    }

    /**
     * Gets the stored user for its token, then asks the artworks repository to delete the artwork
     * in the given category. Only the onDelete outcome reaches the caller's callback; delete
     * errors are shown on the view, and the caller is not told about them.
     */
    @Override
    public void deleteMyArtWork(Long artWorkID, String category, @NonNull ArtworkDataSource.MyArtworksCallback callback) {
        userRepository.getUserLocally(new UserDataSource.UserGenericCallback() {
            @Override
            public void onSuccess(User user) {
                // The argument order differs from this method's: the repository takes the category
                // first, then the id, then the token.
                artworksRepository.deleteMyArtWork(category, artWorkID ,user.getToken(), new ArtworkDataSource.MyArtworksCallback() {
                    @Override
                    public void onDelete() {
                        callback.onDelete();
                    }

                    @Override
                    public void onSuccess(ArtWorksJson myArtWorks) {

                    }

                    @Override
                    public void onServerError() {
                        profileView.showServerErrorMessage();
                    }

                    @Override
                    public void onConnectionError() {
                        profileView.showConnectionErrorMessage();
                    }

                    @Override
                    public void onAuthenticationError() {
                        profileView.showAuthenticationErrorMessage();
                    }

                    @Override
                    public void onCustomError(@NonNull String message) {
                        profileView.showMessage(message);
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
            public void onCustomError(@NonNull String message) {

            }
        });
    }

    @Override
    public void logout() {
        // Local artwork tables are dropped before the user repository logout starts; nothing runs
        // when logout reports success.
        artworksRepository.dropTablesToLogOut();
        userRepository.logout(new UserDataSource.LogoutCallback(){

            @Override
            public void onSuccess() {

            }
        });
    }

}
