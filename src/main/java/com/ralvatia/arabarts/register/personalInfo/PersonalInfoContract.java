/*
 * Declares the paired presenter and view roles for the personal-info registration step: the
 * presenter validates a user and drives the view, which binds the country, nationality and
 * artist-type spinners, shows per-field errors and moves on to the contacts step.
 */
package com.ralvatia.arabarts.register.personalInfo;

import com.ralvatia.arabarts.BasePresenter;
import com.ralvatia.arabarts.BaseView;
import com.ralvatia.arabarts.data.artistType.ArtistType;
import com.ralvatia.arabarts.data.country.Country;
import com.ralvatia.arabarts.data.user.User;

import java.util.List;

public class PersonalInfoContract {

    interface Presenter extends BasePresenter {
        void validateUser(User user);
    }

    interface View extends BaseView<Presenter> {
        void saveUserObject();

        void bindCountriesAndNationalitiesSpinners(List<Country> countries);

        void bindArtistTypesSpinners(List<ArtistType> artistTypes);

        void maintainSpinnersUserInputs();

        void navigateToUserContactsFragment();

        /**
         * Takes a string resource id, which the view resolves into the mobile field's error text.
         */
        void showNotValidMobile(int err);

        void showNotValidBiographyArabicMessage();

        void showNotValidBiographyEnglishMessage();

        void showNotValidNationality();

        void showNotValidArtistType();

        void showNotValidCountry();
    }
}
