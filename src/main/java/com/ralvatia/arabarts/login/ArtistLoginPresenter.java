package com.ralvatia.arabarts.login;

import androidx.annotation.NonNull;

import com.ralvatia.arabarts.R;
import com.ralvatia.arabarts.data.user.User;
import com.ralvatia.arabarts.data.user.source.UserDataSource;
import com.ralvatia.arabarts.data.user.source.UserRepository;
import com.ralvatia.arabarts.utils.EmailUtils;

/**
 * Presenter for artist login. Email and password are checked before the repository is called;
 * the Facebook path decides between the dashboard and completing the registration.
 */
public class ArtistLoginPresenter implements ArtistLoginContract.Presenter {
    private final String TAG = ArtistLoginPresenter.class.getSimpleName();

    private final ArtistLoginContract.View artistLoginView;

    private final UserRepository userRepository;

    public ArtistLoginPresenter(@NonNull UserRepository userRepository, @NonNull ArtistLoginContract.View artistLoginView) {
        this.artistLoginView = artistLoginView;
        this.userRepository = userRepository;
        // Binds this presenter to the view. Until this runs, ArtistLoginFragment skips presenter
        // calls.
        this.artistLoginView.setPresenter(this);
    }

    /**
     * Nothing needs loading when the screen resumes.
     */
    @Override
    public void start() {

    }

    /**
     * Every check runs, so an empty email and an empty password show their errors together. The
     * request is sent only when both pass; every outcome then clears the loading indicator first.
     */
    @Override
    public void loginAsArtist(String email, String password) {
        boolean validationError = false;
        if (email == null || email.isEmpty()) {
            artistLoginView.showNotValidEmailMessage(R.string.emptyEntry);
            validationError = true;
        } else if (!EmailUtils.isValidEmail(email)) {
            artistLoginView.showNotValidEmailMessage(R.string.notValidEmail);
            validationError = true;
        }

        if (password == null || password.isEmpty()) {
            artistLoginView.showNotValidPasswordMessage();
            validationError = true;
        }

        if (validationError)
            return;

        artistLoginView.setLoadingIndicator(true);
        // On success the repository has stored the token and type and passes the fetched profile.
        userRepository.loginArtist(email, password, new UserDataSource.UserGenericCallback() {
            @Override
            public void onSuccess(User user) {
                artistLoginView.setLoadingIndicator(false);
                artistLoginView.navigateToDashboardActivity();
            }

            @Override
            public void onServerError() {
                artistLoginView.setLoadingIndicator(false);
                artistLoginView.showServerErrorMessage();
            }

            @Override
            public void onConnectionError() {
                artistLoginView.setLoadingIndicator(false);
                artistLoginView.showConnectionErrorMessage();
            }

            @Override
            public void onAuthenticationError() {
                artistLoginView.setLoadingIndicator(false);
                artistLoginView.showAuthenticationErrorMessage();
            }

            @Override
            public void onCustomError(@NonNull String customMessage) {
                artistLoginView.setLoadingIndicator(false);
                artistLoginView.showMessage(customMessage);
            }
        });
    }

    /**
     * The fragment turned the Facebook loading indicator on before the Facebook login; every
     * outcome clears it. A registered artist (isRegistration 0) goes to the dashboard, anyone else
     * to the registration with the user the server returned.
     */
    @Override
    public void loginAsArtistWithFb(User user) {
        userRepository.loginArtistWithFb(user, new UserDataSource.UserGenericCallback() {
            @Override
            public void onSuccess(User user) {
                artistLoginView.setFbLoadingIndicator(false);
                if (user.getIsRegistration() == 0)
                    artistLoginView.navigateToDashboardActivity();
                else
                    artistLoginView.navigateToRegisterActivity(user);
            }

            @Override
            public void onServerError() {
                artistLoginView.setFbLoadingIndicator(false);
                artistLoginView.showServerErrorMessage();
            }

            @Override
            public void onConnectionError() {
                artistLoginView.setFbLoadingIndicator(false);
                artistLoginView.showConnectionErrorMessage();
            }

            @Override
            public void onAuthenticationError() {
                artistLoginView.setFbLoadingIndicator(false);
                artistLoginView.showAuthenticationErrorMessage();
            }

            @Override
            public void onCustomError(@NonNull String customMessage) {
                artistLoginView.setFbLoadingIndicator(false);
                artistLoginView.showMessage(customMessage);
            }
        });
    }

    /**
     * A plain registration starts with no user.
     */
    @Override
    public void register() {
        artistLoginView.navigateToRegisterActivity(null);
    }

    @Override
    public void forgotPassword() {
        artistLoginView.navigateToForgotPassword();
    }
}
