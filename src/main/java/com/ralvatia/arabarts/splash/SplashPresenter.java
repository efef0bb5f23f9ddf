/*
 * Decides where the splash leads. start asks the view to run its timer, and when the timer fires,
 * checkCredentials reads the stored user and sends the view to the dashboard or to the landing
 * screen.
 */
package com.ralvatia.arabarts.splash;

import android.util.Log;

import androidx.annotation.NonNull;

import com.ralvatia.arabarts.data.user.User;
import com.ralvatia.arabarts.data.user.source.UserDataSource;
import com.ralvatia.arabarts.data.user.source.UserRepository;

public class SplashPresenter implements SplashContract.Presenter{

    private final String TAG = SplashPresenter.class.getSimpleName();
    private final UserRepository userRepository;
    private final SplashContract.View splashView;

    public SplashPresenter(@NonNull UserRepository userRepository,
                           @NonNull SplashContract.View splashView) {
        this.userRepository = userRepository;
        this.splashView = splashView;

        splashView.setPresenter(this);
    }

    @Override
    public void start() {
        // The view owns the timer; the presenter keeps no state between start and
        // checkCredentials.
        splashView.startTimer();
    }

    @Override
    public void checkCredentials() {

        userRepository.getUserLocally(new UserDataSource.UserGenericCallback() {
            @Override
            public void onSuccess(User item) {
                // Only whether a token exists is logged, never its value.
                Log.d(TAG, "Token present: " + (item != null && item.getToken() != null));
                // A user counts as signed in only with a non-null, non-empty token; a null user, a
                // null token or "" all go to landing.
                if (item != null && item.getToken() != null && !item.getToken().isEmpty()) splashView.navigateToDashboardActivity();
                else splashView.navigateToLandingActivity();
            }

            @Override
            public void onCustomError(@NonNull String errorMessage) {

            }

            @Override
            public void onAuthenticationError() {

            }

            @Override
            public void onServerError() {

            }

            @Override
            public void onConnectionError() {

            }
        });

    }
}
