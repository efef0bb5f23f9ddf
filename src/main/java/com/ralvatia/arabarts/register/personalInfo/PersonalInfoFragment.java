/*
 * Collects a registering user's mobile number, Arabic and English biographies, country,
 * nationality and artist type, and keeps them in the user object held by the registration
 * activity. On resume it restores the text fields from that user and, while artist types are not
 * loaded, asks the presenter to fetch the lists; the presenter calls back to fill the spinners and
 * then to restore spinner choices. Pressing continue clears errors, copies the inputs into the
 * user and hands it to the presenter, which either flags fields or saves and navigates. Each
 * spinner's position 0 is a label, so position p maps to list index p - 1 and position 0 is stored
 * as id -1.
 */
package com.ralvatia.arabarts.register.personalInfo;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.Nullable;

import com.ralvatia.arabarts.BaseFragment;
import com.ralvatia.arabarts.R;
import com.ralvatia.arabarts.data.artistType.ArtistType;
import com.ralvatia.arabarts.data.country.Country;
import com.ralvatia.arabarts.data.user.User;
import com.ralvatia.arabarts.register.RegistrationActivity;
import com.ralvatia.arabarts.utils.SpinnerAdapter;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PersonalInfoFragment extends BaseFragment implements PersonalInfoContract.View {
    private final String TAG = "PersonalInfoFragment";
    // Views
    private LinearLayout continueButton;
    private EditText mobile, biographyArabic, biographyEnglish;
    private Spinner artistType, country, nationality;
    private TextInputLayout mobileLayout, biographyArabicLayout, biographyEnglishLayout, nationalitiesLayout, countriesLayout, artistTypesLayout;
    // Handler Data
    private Locale locale;
    private PersonalInfoContract.Presenter presenter;

    /**
     * Last user object taken from the activity; saveUserObject hands this reference back, so
     * prepareUserObject must have set it first.
     */
    private User user;
    /**
     * Loaded countries, shared by the country and nationality spinners; null until the presenter
     * delivers them, and set back to null whenever the view is rebuilt.
     */
    private List<Country> countries;
    /**
     * Null until loaded; onResume treats null here as the sign that the lists must be fetched.
     */
    private List<ArtistType> artistTypes;

    public static PersonalInfoFragment newInstance() {
        return new PersonalInfoFragment();
    }

    /**
     * Casts the host activity; getActivity returns null when the fragment is detached, which is
     * why callers check the result first.
     */
    private RegistrationActivity getRegistrationActivity() {
        return ((RegistrationActivity) getActivity());
    }

    @Override
    public void setPresenter(PersonalInfoContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_personal_info, container, false);
        // view Ids
        continueButton = root.findViewById(R.id.continueButton);
        mobile = root.findViewById(R.id.mobile);
        biographyArabic = root.findViewById(R.id.biographyArabic);
        biographyEnglish = root.findViewById(R.id.biographyEnglish);
        mobileLayout = root.findViewById(R.id.mobileLayout);
        biographyArabicLayout = root.findViewById(R.id.biographyArabicLayout);
        biographyEnglishLayout = root.findViewById(R.id.biographyEnglishLayout);
        nationality = root.findViewById(R.id.nationality);
        country = root.findViewById(R.id.country);
        artistType = root.findViewById(R.id.artistType);
        nationalitiesLayout = root.findViewById(R.id.nationalityLayout);
        countriesLayout = root.findViewById(R.id.countryLayout);
        artistTypesLayout = root.findViewById(R.id.artistTypeLayout);

        // initialize handler data
        locale = getRegistrationActivity().getCurrentLocale();
        // Binding null fills each spinner with only its label item and clears the cached lists, so
        // the spinners are usable before data arrives and onResume will request a load.
        bindCountriesAndNationalitiesSpinners(null);
        bindArtistTypesSpinners(null);

        // set listeners
        setUpContinueClickListener();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getRegistrationActivity() == null)
            return;
        // With no presenter yet, the activity is asked to start one; presenter is tested again
        // below because that call may supply it through setPresenter.
        if (presenter == null) {
            getRegistrationActivity().startPresenterInCurrentFragment();
        }
        getRegistrationActivity().setToolbar();
        // Fetching only while artistTypes is null avoids reloading on every resume; once both
        // lists are bound, later resumes skip the request.
        if (presenter != null && artistTypes == null) {
            presenter.start();
        }

        // Only text fields are restored here; spinner choices wait for maintainSpinnersUserInputs,
        // since they need the loaded lists.
        maintainUser();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Writing the current inputs back before leaving keeps them when the user moves between
        // registration steps; saveUserObject sends the user field, so it is assigned first.
        user = prepareUserObject();
        Log.d("registration", "save user object personal info fragment: " + user);
        saveUserObject();
    }

    @Override
    public void showServerErrorMessage() {
        showServerError();
    }

    @Override
    public void showAuthenticationErrorMessage() {
        showAuthenticationError();
    }

    @Override
    public void showConnectionErrorMessage() {
        showConnectionError();
    }

    @Override
    public void showMessage(String message) {
        showMessageOf(message);
    }

    @Override
    public void saveUserObject() {
        // Sends the user field rather than a fresh read, so it reflects the last prepareUserObject
        // call; the presenter reaches this only after the click handler has run that.
        if (getRegistrationActivity() != null) {
            Log.d(TAG, "saveUserObject:User " + user);
            Log.d(TAG, "saveUserObject:User " + user.getMobilePhone());
            getRegistrationActivity().setUser(user);
        }
    }

    @Override
    public void bindCountriesAndNationalitiesSpinners(List<Country> countries) {
        if (getActivity() == null)
            return;
        this.countries = countries;

        SpinnerAdapter countryAdapter = new SpinnerAdapter(getActivity(), R.layout.list_item_spinner, getCountriesNames(countries));
        country.setAdapter(countryAdapter);

        SpinnerAdapter nationalityAdapter = new SpinnerAdapter(getActivity(), R.layout.list_item_spinner, getNationalities(countries));
        nationality.setAdapter(nationalityAdapter);

        // With data, the country with id 70 is preselected in both spinners; getCountryIndexByID
        // returns 0 when no id matches, so the first listed country is chosen then. Example: id 70
        // at list index 4 gives position 5, because position 0 is the label.
        if (countries != null && countries.size() >= 1) {
            int index = getCountryIndexByID(70);
            country.setSelection(index + 1);
            nationality.setSelection(index + 1);
        } else {
            country.setSelection(0);
            nationality.setSelection(0);
        }

    }

    @Override
    public void bindArtistTypesSpinners(List<ArtistType> artistTypes) {
        if (getActivity() == null)
            return;
        this.artistTypes = artistTypes;

        SpinnerAdapter artistTypesAdapter = new SpinnerAdapter(getActivity(), R.layout.list_item_spinner, getArtistTypesNames(artistTypes));
        artistType.setAdapter(artistTypesAdapter);
        artistType.setSelection(0);

    }

    @Override
    public void maintainSpinnersUserInputs() {
        if (getRegistrationActivity() == null)
            return;
        user = getRegistrationActivity().getRegistrationUser();
        Log.d("registration", "maintain spinners user inputs personal info fragment: " + user);
        if (user == null)
            return;


        // An id of -1 means nothing was chosen, so that spinner keeps its current position; a
        // stored id missing from the list falls back to index 0 and selects the first real entry.
        if (user.getCountryID() != -1) {
            int index = getCountryIndexByID(user.getCountryID());
            country.setSelection(index + 1);
        }

        if (user.getNationalityID() != -1) {
            int index = getCountryIndexByID(user.getNationalityID());
            nationality.setSelection(index + 1);
        }

        if (user.getArtistTypeID() != -1) {
            int index = getArtistTypeIndexByID(user.getArtistTypeID());
            artistType.setSelection(index + 1);
        }

    }

    @Override
    public void navigateToUserContactsFragment() {
        if (getRegistrationActivity() != null)
            getRegistrationActivity().startUserContactsFragment();
    }

    @Override
    public void showNotValidMobile(int resId) {
        mobileLayout.setError(getString(resId));
    }

    @Override
    public void showNotValidBiographyArabicMessage() {
        biographyArabicLayout.setError(getString(R.string.emptyEntry));
    }

    @Override
    public void showNotValidBiographyEnglishMessage() {
        biographyEnglishLayout.setError(getString(R.string.emptyEntry));
    }

    @Override
    public void showNotValidNationality() {
        nationalitiesLayout.setError(getString(R.string.emptyEntry));
    }

    @Override
    public void showNotValidArtistType() {
        artistTypesLayout.setError(getString(R.string.emptyEntry));
    }

    @Override
    public void showNotValidCountry() {
        countriesLayout.setError(getString(R.string.emptyEntry));
    }

    private void setUpContinueClickListener() {
        // Errors are cleared before validation so only fields failing this attempt stay marked;
        // without a presenter the click does nothing.
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeErrors();
                if (presenter != null) {
                    presenter.validateUser(prepareUserObject());
                }
            }
        });
    }

    private void removeErrors() {
        biographyArabicLayout.setError(null);
        biographyEnglishLayout.setError(null);
        mobileLayout.setError(null);
        nationalitiesLayout.setError(null);
        artistTypesLayout.setError(null);
        countriesLayout.setError(null);
    }

    /**
     * Copies the on-screen values into the activity's registration user, stores it in user and
     * returns it; if the activity is gone, the last stored user is returned unchanged. Spinner
     * position 0 becomes -1 and any other position p becomes the id at list index p - 1, e.g.
     * country position 3 takes countries.get(2).getId().
     */
    private User prepareUserObject() {

        if (getRegistrationActivity() != null) {

            user = getRegistrationActivity().getRegistrationUser();
            Log.d("registration", "perpareUserObject personal info fragment: " + user);

            user.setMobilePhone(mobile.getText().toString());
            user.setBiographyArabic(biographyArabic.getText().toString());
            user.setBiographyEnglish(biographyEnglish.getText().toString());

            if (nationality.getSelectedItemPosition() == 0) {
                user.setNationalityID(-1);
            } else {
                user.setNationalityID(countries.get(nationality.getSelectedItemPosition() - 1).getId());
            }

            if (country.getSelectedItemPosition() == 0) {
                user.setCountryID(-1);
            } else {
                user.setCountryID(countries.get(country.getSelectedItemPosition() - 1).getId());
            }

            if (artistType.getSelectedItemPosition() == 0) {
                user.setArtistTypeID(-1);
            } else {
                user.setArtistTypeID(artistTypes.get(artistType.getSelectedItemPosition() - 1).getId());
            }

        }
        return user;
    }

    /**
     * Builds spinner items with the label first, then one name per country, in Arabic when the
     * locale language is ar and in English otherwise; a null list yields only the label.
     */
    private ArrayList<String> getCountriesNames(List<Country> countries) {

        ArrayList<String> names = new ArrayList<>();
        names.add(getString(R.string.country_label));
        if (countries != null) {
            String name;
            for (int i = 0; i < countries.size(); i++) {
                if (locale.getLanguage().equals("ar")) {
                    name = countries.get(i).getNameAr();
                } else {
                    name = countries.get(i).getName_en();
                }
                names.add(name);
            }
        }

        return names;
    }

    /**
     * Same label-first layout as getCountriesNames, using each country's nationality name, so
     * nationality positions line up with the countries list.
     */
    private ArrayList<String> getNationalities(List<Country> countries) {

        ArrayList<String> names = new ArrayList<>();
        names.add(getString(R.string.nationality_label));
        if (countries != null) {
            String nationality;
            for (int i = 0; i < countries.size(); i++) {
                if (locale.getLanguage().equals("ar")) {
                    nationality = countries.get(i).getNationality_ar();
                } else {
                    nationality = countries.get(i).getNationality_en();
                }
                names.add(nationality);
            }
        }

        return names;
    }

    /**
     * Same label-first layout for artist types, so position p matches artistTypes index p - 1.
     */
    private ArrayList<String> getArtistTypesNames(List<ArtistType> artistTypes) {

        ArrayList<String> names = new ArrayList<>();
        names.add(getString(R.string.artistType));

        if (artistTypes != null) {
            String artiastType;
            for (int i = 0; i < artistTypes.size(); i++) {
                if (locale.getLanguage().equals("ar")) {
                    artiastType = artistTypes.get(i).getTypeAr();
                } else {
                    artiastType = artistTypes.get(i).getTypeEn();
                }
                names.add(artiastType);
            }
        }

        return names;
    }

    /**
     * Linear search returning the list index of the first country with the given id, or 0 if none
     * matches; callers add 1 to skip the label item.
     */
    private int getCountryIndexByID(long id) {
        int index = 0;
        boolean found = false;
        for (int i = 0; i < countries.size() && !found; i++) {
            if (countries.get(i).getId() == id) {
                index = i;
                found = true;
            }
        }
        return index;
    }

    /**
     * Same search over artistTypes, also returning 0 when the id is absent.
     */
    private int getArtistTypeIndexByID(long id) {
        int index = 0;
        boolean found = false;
        for (int i = 0; i < artistTypes.size() && !found; i++) {
            if (artistTypes.get(i).getId() == id) {
                index = i;
                found = true;
            }
        }
        return index;
    }

    /**
     * Restores the three text fields from the activity's user, skipping null values so existing
     * text is not replaced.
     */
    public void maintainUser() {
        if (getRegistrationActivity() == null)
            return;
        user = getRegistrationActivity().getRegistrationUser();

        if (user == null)
            return;

        if (user.getMobilePhone() != null)
            mobile.setText(user.getMobilePhone());
        if (user.getBiographyArabic() != null)
            biographyArabic.setText(user.getBiographyArabic());
        if (user.getBiographyEnglish() != null)
            biographyEnglish.setText(user.getBiographyEnglish());

    }

    /**
     * Pairs each constant with a fixed int, read through getValue.
     */
    private enum Key {
        COUNTRY_KEY(1),
        NATIONALITY_KEY(2),
        ARTIST_ID_KEY(3);

        private final int value;

        Key(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

    }

}
