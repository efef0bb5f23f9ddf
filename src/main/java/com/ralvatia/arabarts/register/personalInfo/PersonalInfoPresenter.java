/*
 * Loads the lists the personal-info view needs and validates what the user entered. start fetches
 * countries and, only after they arrive, artist types, so the view binds countries first, then
 * artist types, and only then restores the user's earlier spinner choices. A failure in either
 * request goes to the matching view error method and ends the chain. validateUser checks each
 * required field, marking every failing one, and saves and navigates only when none fail.
 */
package com.ralvatia.arabarts.register.personalInfo;

import androidx.annotation.NonNull;

import com.ralvatia.arabarts.R;
import com.ralvatia.arabarts.data.artistType.ArtistType;
import com.ralvatia.arabarts.data.artistType.source.ArtistTypeDataSource;
import com.ralvatia.arabarts.data.artistType.source.ArtistTypeRepository;
import com.ralvatia.arabarts.data.country.Country;
import com.ralvatia.arabarts.data.country.source.CountryDataSource;
import com.ralvatia.arabarts.data.country.source.CountryRepository;
import com.ralvatia.arabarts.data.user.User;

import java.util.List;

public class PersonalInfoPresenter implements PersonalInfoContract.Presenter {

    private final String TAG = "PersonalInfoPresenter";
    private final PersonalInfoContract.View registerView;
    private final CountryRepository countryRepository;
    private final ArtistTypeRepository artistTypeRepository;

    /**
     * Registers itself with the view on construction, so the view holds its presenter as soon as
     * this object exists.
     */
    public PersonalInfoPresenter(@NonNull CountryRepository countryRepository, @NonNull ArtistTypeRepository artistTypeRepository, @NonNull PersonalInfoContract.View registerView) {
        this.countryRepository = countryRepository;
        this.registerView = registerView;
        this.artistTypeRepository = artistTypeRepository;
        this.registerView.setPresenter(this);
    }

    @Override
    public void start() {
        countryRepository.getCountries(new CountryDataSource.CountriesCallback() {
            @Override
            public void onSuccess(List<Country> countries) {
                registerView.bindCountriesAndNationalitiesSpinners(countries);
                // Artist types are requested inside the country success path so the restore step
                // runs after both lists are bound; when the country request fails, artist types
                // are never requested.
                artistTypeRepository.getArtistTypes(new ArtistTypeDataSource.ArtistTypeCallback() {
                    @Override
                    public void onSuccess(List<ArtistType> artistTypes) {
                        registerView.bindArtistTypesSpinners(artistTypes);
                        // Runs last because restoring selections looks up stored ids in both
                        // loaded lists.
                        registerView.maintainSpinnersUserInputs();
                    }

                    @Override
                    public void onServerError() {
                        registerView.showServerErrorMessage();
                    }

                    @Override
                    public void onConnectionError() {
                        registerView.showConnectionErrorMessage();
                    }

                    @Override
                    public void onAuthenticationError() {
                        registerView.showAuthenticationErrorMessage();
                    }

                    @Override
                    public void onCustomError(@NonNull String message) {
                        registerView.showMessage(message);
                    }
                });
            }

            @Override
            public void onServerError() {
                registerView.showServerErrorMessage();
            }

            @Override
            public void onConnectionError() {
                registerView.showConnectionErrorMessage();
            }

            @Override
            public void onAuthenticationError() {
                registerView.showAuthenticationErrorMessage();
            }

            @Override
            public void onCustomError(@NonNull String message) {
                registerView.showMessage(message);
            }
        });
    }

    @Override
    public void validateUser(User user) {
        // Acts as a flag: any failed check sets it to 1 without returning early, so every invalid
        // field shows its error at once.
        int err = 0;
        if (user.getMobilePhone() == null || user.getMobilePhone().isEmpty()) {
            err = 1;
            registerView.showNotValidMobile(R.string.emptyEntry);
        }

        // -1 is what the view stores for a spinner left on its label item.
        if (user.getNationalityID() == -1) {
            err = 1;
            registerView.showNotValidNationality();
        }

        if (user.getCountryID() == -1) {
            err = 1;
            registerView.showNotValidCountry();
        }

        if (user.getArtistTypeID() == -1) {
            err = 1;
            registerView.showNotValidArtistType();
        }

        if (user.getBiographyArabic() == null || user.getBiographyArabic().isEmpty()) {
            err = 1;
            registerView.showNotValidBiographyArabicMessage();
        }

        if (user.getBiographyEnglish() == null || user.getBiographyEnglish().isEmpty()) {
            err = 1;
            registerView.showNotValidBiographyEnglishMessage();
        }

        // Saving comes before navigation so the activity holds the validated user when the
        // contacts step starts. Example: an empty mobile with everything else filled shows one
        // error and neither saves nor navigates.
        if (err == 0) {
            registerView.saveUserObject();
            registerView.navigateToUserContactsFragment();
        }

    }

}
