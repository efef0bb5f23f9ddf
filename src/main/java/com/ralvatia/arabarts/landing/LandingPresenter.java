/*
 * Coordinates the landing screen. The constructor attaches the presenter to the view. Buyer login
 * goes through the user repository, and every outcome clears the loading indicator before
 * navigating to the dashboard or showing the matching error. Artist login and continuing without
 * login go straight to the view's navigation with no repository call.
 */
package com.ralvatia.arabarts.landing;

import androidx.annotation.NonNull;

import com.ralvatia.arabarts.data.user.User;
import com.ralvatia.arabarts.data.user.source.UserDataSource;
import com.ralvatia.arabarts.data.user.source.UserRepository;

public class LandingPresenter implements LandingContract.Presenter {
  private final String TAG=LandingPresenter.class.getSimpleName();

  private final LandingContract.View landingView;

  private final UserRepository userRepository;

    public LandingPresenter(@NonNull UserRepository userRepository, @NonNull LandingContract.View landingView) {
        this.landingView = landingView;
        this.userRepository = userRepository;
        // Attaching itself here means that constructing the presenter is all the activity has to
        // do to wire the two together.
        this.landingView.setPresenter(this);
    }

    /**
     * Left empty; the fragment calls it from onResume.
     */
    @Override public void start() {

    }

    @Override public void loginAsBuyer(User user) {
        // Each callback branch switches the indicator off first, which undoes the fragment turning
        // it on before the Facebook login.
        userRepository.loginBuyer(user, new UserDataSource.UserGenericCallback() {
            @Override
            public void onSuccess(User user) {
                landingView.setLoadingIndicator(false);
                landingView.navigateToDashboardActivity();
            }

            @Override
            public void onServerError() {
                landingView.setLoadingIndicator(false);
                landingView.showServerErrorMessage();
            }

            @Override
            public void onConnectionError() {
                landingView.setLoadingIndicator(false);
                landingView.showConnectionErrorMessage();
            }

            @Override
            public void onAuthenticationError() {
                landingView.setLoadingIndicator(false);
                landingView.showAuthenticationErrorMessage();
            }

            @Override
            public void onCustomError(@NonNull String customMessage) {
                landingView.setLoadingIndicator(false);
                landingView.showMessage(customMessage);
            }

        });

    }

    @Override public void loginAsArtist() {
         landingView.navigateToArtistLoginActivity();
    }

    @Override public void navigateWithoutLogin() {
        // Skipping login reaches the same dashboard as a successful buyer login, carrying whatever
        // artwork id the fragment holds.
        landingView.navigateToDashboardActivity();
    }
}
