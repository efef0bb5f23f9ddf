/*
 * Pairs the contacts screen's view and presenter interfaces: the presenter takes a user to create
 * or update, and the view toggles loading and navigates when that finishes.
 */
package com.ralvatia.arabarts.register.userContacts;

import com.ralvatia.arabarts.BasePresenter;
import com.ralvatia.arabarts.BaseView;
import com.ralvatia.arabarts.data.user.User;

public class UserContactsContract {
    interface View extends BaseView<Presenter> {

        void navigateToDashboardActivity();

        void setLoadingIndicator(boolean active);

        void navigateToProfileActivity();
    }

    interface Presenter extends BasePresenter {

        void uploadUser(User user);

        void updateUser(User user);
    }
}
