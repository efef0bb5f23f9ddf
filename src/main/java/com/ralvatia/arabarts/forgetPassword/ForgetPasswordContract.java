/*
 * Declares what the forgot-password screen and its presenter call on each other: the presenter
 * receives an email, and the view shows loading, success, validation errors and leaves the screen.
 */
package com.ralvatia.arabarts.forgetPassword;

import com.ralvatia.arabarts.BasePresenter;
import com.ralvatia.arabarts.BaseView;

public class ForgetPasswordContract {

    interface View extends BaseView<Presenter> {


        void navigateToLoginActivity();

        void emailSuccessfullySent();

        void showNotValidEmailMessage();

        void setLoadingIndicator(boolean isLoading);

        void notValidEmptyEmail();
    }

    interface Presenter extends BasePresenter {
        void forgotPassword(String email);
    }
}
