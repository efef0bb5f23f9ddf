/*
 * Runs a three-step registration or profile-edit flow in one content frame: account info, personal
 * info and user contacts fragments, each paired with a presenter built here from singleton
 * repositories. The user object arrives as an intent extra, is kept across recreation through the
 * saved-instance bundle, and is shared with fragments through getRegistrationUser and setUser. The
 * start methods for each step show a new fragment and bind a fresh presenter to it, while
 * startFragment and startPresenterInCurrentFragment only bind a presenter to a fragment already in
 * the frame.
 */
package com.ralvatia.arabarts.register;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.ralvatia.arabarts.BaseActivity;
import com.ralvatia.arabarts.R;
import com.ralvatia.arabarts.data.artistType.source.ArtistTypeRepository;
import com.ralvatia.arabarts.data.artistType.source.remote.ArtistTypeRemoteDataSource;
import com.ralvatia.arabarts.data.country.source.CountryRepository;
import com.ralvatia.arabarts.data.country.source.remote.CountryRemoteDataSource;
import com.ralvatia.arabarts.data.user.User;
import com.ralvatia.arabarts.data.user.source.UserRepository;
import com.ralvatia.arabarts.data.user.source.locale.UserLocaleDataSource;
import com.ralvatia.arabarts.data.user.source.remote.UserRemoteDataSource;
import com.ralvatia.arabarts.register.accountInfo.AccountInfoFragment;
import com.ralvatia.arabarts.register.accountInfo.AccountInfoPresenter;
import com.ralvatia.arabarts.register.personalInfo.PersonalInfoFragment;
import com.ralvatia.arabarts.register.personalInfo.PersonalInfoPresenter;
import com.ralvatia.arabarts.register.userContacts.UserContactsFragment;
import com.ralvatia.arabarts.register.userContacts.UserContactsPresenter;
import com.ralvatia.arabarts.utils.ActivityUtils;

public class RegistrationActivity extends BaseActivity {

    private final String TAG = "RegistrationActivity";

    /**
     * Key used both for the intent extra and for the saved-instance bundle entry holding the user.
     */
    public static final String USER_KEY = "user";
    public static final String EDIT_PROFILE = "edit";
    /**
     * True when the flow edits an existing profile; it decides whether backing out of the first
     * step needs confirmation.
     */
    private boolean editProfile = false;
    private User user;
    /**
     * Presenters are held here so a fragment found in the frame gets a presenter only once; they
     * stay null until their step is shown or rebound.
     */
    private AccountInfoPresenter accountInfoPresenter;
    private PersonalInfoPresenter personalInfoPresenter;
    private UserContactsPresenter userContactsPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registeration);

        getIntentData();
        // Runs after getIntentData, so a user saved before recreation replaces the one from the
        // intent.
        if (savedInstanceState != null) {
            user=(User)savedInstanceState.get(USER_KEY);
        }

    }

    @Override
    protected void startFragment() {
       Fragment fragment= getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        // An empty frame means a first launch, so the flow starts at account info; otherwise the
        // fragment restored by the fragment manager keeps its place and only gets a presenter.
        if (fragment == null) {
            startAccountInfoFragment();

        } else {
            if (fragment instanceof AccountInfoFragment) {
                if (accountInfoPresenter == null)
                    accountInfoPresenter = new AccountInfoPresenter(UserRepository.getInstance(UserRemoteDataSource.getInstance(), UserLocaleDataSource.getInstance()), (AccountInfoFragment) fragment);
            } else if (fragment instanceof PersonalInfoFragment) {
                if (personalInfoPresenter == null)
                    personalInfoPresenter = new PersonalInfoPresenter(CountryRepository.getInstance(CountryRemoteDataSource.getInstance()),ArtistTypeRepository.getInstance(ArtistTypeRemoteDataSource.getInstance()), (PersonalInfoFragment) fragment);
            }else if (fragment instanceof UserContactsFragment) {
                if (userContactsPresenter == null)
                    userContactsPresenter = new UserContactsPresenter(UserRepository.getInstance(UserRemoteDataSource.getInstance(), UserLocaleDataSource.getInstance()), (UserContactsFragment) fragment);
            }
        }


    }


    /**
     * Repeats the rebinding branch of startFragment for callers that need a presenter for the
     * current fragment; with an empty frame it does nothing.
     */
    public void startPresenterInCurrentFragment (){
        Fragment fragment= getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (fragment != null) {
            if (fragment instanceof AccountInfoFragment) {
                if (accountInfoPresenter == null)
                    accountInfoPresenter = new AccountInfoPresenter(UserRepository.getInstance(UserRemoteDataSource.getInstance(), UserLocaleDataSource.getInstance()), (AccountInfoFragment) fragment);
            } else if (fragment instanceof PersonalInfoFragment) {
                if (personalInfoPresenter == null)
                    personalInfoPresenter = new PersonalInfoPresenter(CountryRepository.getInstance(CountryRemoteDataSource.getInstance()),ArtistTypeRepository.getInstance(ArtistTypeRemoteDataSource.getInstance()), (PersonalInfoFragment) fragment);
            }else if (fragment instanceof UserContactsFragment) {
                if (userContactsPresenter == null)
                    userContactsPresenter = new UserContactsPresenter(UserRepository.getInstance(UserRemoteDataSource.getInstance(), UserLocaleDataSource.getInstance()), (UserContactsFragment) fragment);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment= getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        // Only successful results are forwarded, and only to the fragment currently in the frame,
        // not to the others on the stack.
        if (resultCode == Activity.RESULT_OK ){
            fragment.onActivityResult(requestCode,resultCode,data);
        }
    }

    @Override
    public void onBackPressed() {

        // With more than one back-stack entry the previous registration step is shown again right
        // away instead of leaving the activity.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            Log.d(TAG, "popBackStackImmediate");
            getSupportFragmentManager().popBackStackImmediate();

        } else {
            Log.d(TAG, "onBackPressed");
            Fragment f= getSupportFragmentManager().findFragmentById(R.id.contentFrame);
            // On the first step of a new registration, leaving loses the entered data, so a dialog
            // asks first and finish runs only from its positive button; in edit mode or on other
            // fragments the activity closes directly.
            if (f instanceof AccountInfoFragment && !editProfile)
                showAlertWithMessage(null, getString(R.string.confirmBackRegitration), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        RegistrationActivity.this.finish();
                    }
                }, null);
            else
                finish();


        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores the shared user so onCreate can restore it when the activity is recreated.
        outState.putSerializable(USER_KEY,user);
        super.onSaveInstanceState(outState);
    }

    /**
     * Reads the edit flag, which defaults to false when absent, and takes the user extra only when
     * one is present, so a null extra never overwrites the field.
     */
    private void getIntentData(){
        if (getIntent() != null){
            editProfile = getIntent().getBooleanExtra(EDIT_PROFILE,false);
            if (getIntent().getSerializableExtra(USER_KEY)!= null)
                user = (User) getIntent().getSerializableExtra(USER_KEY);
        }
    }

    public boolean isEditProfile() {
        return editProfile;
    }

    public void setEditProfile(boolean editProfile) {
        this.editProfile = editProfile;
    }

    /**
     * Fragments read the user being built here; setUser replaces it, and that value is what gets
     * saved on recreation.
     */
    public User getRegistrationUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Unlike the later steps, the first fragment is added rather than replacing anything, since
     * the frame is empty when this runs from startFragment.
     */
    public void startAccountInfoFragment() {
        AccountInfoFragment accountInfoFragment = AccountInfoFragment.newInstance();
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), accountInfoFragment, R.id.contentFrame, true);
        accountInfoPresenter = new AccountInfoPresenter(UserRepository.getInstance(UserRemoteDataSource.getInstance(), UserLocaleDataSource.getInstance()), accountInfoFragment);
    }

    /**
     * Replaces the current step with personal info and binds a new presenter backed by the country
     * and artist-type repositories.
     */
    public void startPersonalInfoFragment(){
        PersonalInfoFragment fragment = PersonalInfoFragment.newInstance();
        ActivityUtils.replaceFragmentToActivity(getSupportFragmentManager(),fragment,R.id.contentFrame,true);
        personalInfoPresenter = new PersonalInfoPresenter(CountryRepository.getInstance(CountryRemoteDataSource.getInstance()),ArtistTypeRepository.getInstance(ArtistTypeRemoteDataSource.getInstance()),fragment);
    }

    /**
     * Replaces the current step with user contacts, whose presenter shares the same user
     * repository as account info.
     */
    public void startUserContactsFragment(){
        UserContactsFragment userContactsFragment = UserContactsFragment.newInstance();
        ActivityUtils.replaceFragmentToActivity(getSupportFragmentManager(),userContactsFragment,R.id.contentFrame,true);
        userContactsPresenter = new UserContactsPresenter(UserRepository.getInstance(UserRemoteDataSource.getInstance(), UserLocaleDataSource.getInstance()), userContactsFragment);

    }

    /**
     * Picks the title from the fragment now in the frame; for any other fragment type the existing
     * title stays as it was.
     */
    public void setToolbar(){
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (fragment instanceof AccountInfoFragment)
            getSupportActionBar().setTitle(getString(R.string.account_info));
        else if (fragment instanceof PersonalInfoFragment)
            getSupportActionBar().setTitle(getString(R.string.personal_info));
        else if (fragment instanceof UserContactsFragment)
            getSupportActionBar().setTitle(getString(R.string.user_contacts));
        // The back-arrow indicator is set on every call, whichever fragment is showing.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setHomeAsUpIndicator(ContextCompat.getDrawable(this, R.drawable.ic_arrow_back_black_24dp));
    }

}
