/*
 * Pairs a splash view that runs the delay timer and navigates to the dashboard or landing screen
 * with a presenter that checks stored credentials.
 */
package com.ralvatia.arabarts.splash;

import com.ralvatia.arabarts.BasePresenter;
import com.ralvatia.arabarts.BaseView;

public class SplashContract {
    interface View extends BaseView<Presenter> {
        void navigateToDashboardActivity();
        void navigateToLandingActivity();
        void startTimer();
    }

    interface Presenter extends BasePresenter
    {
        void checkCredentials();
    }
}
