/*
 * Pairs the landing view with its presenter: the presenter receives the three entry choices (buyer
 * login with a User, artist login, continue without login), and the view handles navigation and
 * the loading state.
 */
package com.ralvatia.arabarts.landing;

import com.ralvatia.arabarts.BasePresenter;
import com.ralvatia.arabarts.BaseView;
import com.ralvatia.arabarts.data.user.User;

public class LandingContract {
  interface View extends BaseView<Presenter> {

      void navigateToDashboardActivity();
      void navigateToArtistLoginActivity();

      void setLoadingIndicator(boolean active);
  }

  interface Presenter extends BasePresenter {
        void loginAsBuyer(User user);
      void loginAsArtist();
      void navigateWithoutLogin();

  }
}
