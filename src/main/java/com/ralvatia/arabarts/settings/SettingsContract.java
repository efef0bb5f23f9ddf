/*
 * Pairs a settings view that can navigate to login with a presenter that updates or reads the
 * language and logs out.
 */
package com.ralvatia.arabarts.settings;

import com.ralvatia.arabarts.BasePresenter;
import com.ralvatia.arabarts.BaseView;

public interface SettingsContract {
    interface View extends BaseView<Presenter> {
        void navigateToLoginScreen();
    }

    interface Presenter extends BasePresenter
    {
        void updateLang(String lang);
        void logOut();
        void getLang();
    }
}
