/*
 * Declares the interfaces for the account-info step: the presenter validates a user, and the view
 * reports each invalid field, saves the user and moves on to personal info.
 */
package com.ralvatia.arabarts.register.accountInfo;

import com.ralvatia.arabarts.BasePresenter;
import com.ralvatia.arabarts.BaseView;
import com.ralvatia.arabarts.data.user.User;

public class AccountInfoContract {

    interface View extends BaseView<Presenter> {
        void showNotValidEmailMessage(int resId);
        void showNotValidFirstNameEnglishMessage();
        void showNotValidLastNameEnglishMessage();
        void showNotValidFirstNameArabicMessage();
        void showNotValidLastNameArabicMessage();
        void showNotValidImage(int resId);
        void showNotValidPasswordMessage(int resId);
        void showNotValidConfirmPasswordMessage(int resId);
        void saveUserObject();
        void navigateToPersonalInfoFragment();
    }

    interface  Presenter extends BasePresenter{
        /**
         * edit carries the activity's profile-edit flag into validation.
         */
        void validateUser(User user, boolean edit);
    }
}
