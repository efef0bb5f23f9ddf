/*
 * Defines the artist login view and presenter pair. The presenter takes email/password or
 * Facebook-user logins plus register and forgot-password requests. The view navigates, toggles
 * separate indicators for the form and Facebook logins, and shows validation errors.
 */
package com.ralvatia.arabarts.login;

import com.ralvatia.arabarts.BasePresenter;
import com.ralvatia.arabarts.BaseView;
import com.ralvatia.arabarts.data.user.User;

public class ArtistLoginContract {
    interface View extends BaseView<Presenter> {

        void navigateToDashboardActivity();
        /**
         * Registration navigation carries a User.
         */
        void navigateToRegisterActivity(User user);
        void setLoadingIndicator(boolean active);
        void setFbLoadingIndicator(boolean active);
        void showNotValidPasswordMessage();
        /**
         * The email error is passed as a string resource id so the presenter can choose the text,
         * while the password error takes no argument.
         */
        void showNotValidEmailMessage(int resId);
        void navigateToForgotPassword();


    }

    interface Presenter extends BasePresenter {

        void loginAsArtist(String email, String password);
        void loginAsArtistWithFb(User user);
        void register();
        void forgotPassword();




    }
}
