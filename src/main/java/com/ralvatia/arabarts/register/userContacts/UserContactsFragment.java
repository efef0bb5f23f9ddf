/*
 * Collects seven social and messaging links for the user held by RegistrationActivity, checks the
 * web ones and hands the result to the presenter, either to register a new account or to update an
 * existing profile. onResume refills the fields from the activity's user and onPause writes valid
 * input back, so the entered links survive leaving and returning to the screen. prepareUserObject
 * is the shared step: the click handler and onPause both call it to rebuild the links and mark
 * invalid fields. When the presenter finishes, it calls back to show a spinner or an error, or to
 * leave for the dashboard or the profile caller.
 */
package com.ralvatia.arabarts.register.userContacts;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.ralvatia.arabarts.BaseFragment;
import com.ralvatia.arabarts.R;
import com.ralvatia.arabarts.dashboard.DashboardActivity;
import com.ralvatia.arabarts.data.user.Link;
import com.ralvatia.arabarts.data.user.User;
import com.ralvatia.arabarts.data.user.UserLinks;
import com.ralvatia.arabarts.register.RegistrationActivity;
import com.ralvatia.arabarts.utils.Constants;
import com.ralvatia.arabarts.utils.FacebookPixelHelper;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserContactsFragment extends BaseFragment implements UserContactsContract.View {

    /**
     * Set by the presenter's constructor through setPresenter; the click handler and onResume
     * check it for null because the fragment can be shown before a presenter is attached.
     */
    private UserContactsContract.Presenter presenter;
    private Button signUp;
    private EditText facebook, behance, pinterest, instagram, twitter, whatsapp, viber;
    private TextInputLayout facebookLayout, behanceLayout, pinterestLayout, instagramLayout, twitterLayout ,
            whatsAppLayout , viberLayout;
    private ProgressBar progressBar;
    private final String TAG = UserContactsFragment.class.getSimpleName();
    /**
     * Captured from the hosting activity in onCreateView and read only to pick the transition
     * direction when leaving for the dashboard.
     */
    private Locale locale;

    public static UserContactsFragment newInstance() {
        return new UserContactsFragment();
    }

    /**
     * Casts without a check, so this fragment must be hosted by RegistrationActivity; every method
     * here that reads or saves the user goes through it.
     */
    private RegistrationActivity getRegistrationActivity(){
        return (RegistrationActivity) getActivity();
    }

    @Override
    public void setPresenter(UserContactsContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_user_contacts, container, false);
        signUp = view.findViewById(R.id.signUp);
        facebook = view.findViewById(R.id.facebook);
        behance = view.findViewById(R.id.behance);
        pinterest = view.findViewById(R.id.pinterest);
        instagram = view.findViewById(R.id.instagram);
        twitter = view.findViewById(R.id.twitter);
        whatsapp = view.findViewById(R.id.whatsapp);
        viber = view.findViewById(R.id.viber);
        progressBar = view.findViewById(R.id.progressBar);
        facebookLayout = view.findViewById(R.id.facebookLayout);
        behanceLayout = view.findViewById(R.id.behanceLayout);
        pinterestLayout = view.findViewById(R.id.pinterestLayout);
        instagramLayout = view.findViewById(R.id.instagramLayout);
        twitterLayout = view.findViewById(R.id.twitterLayout);
        whatsAppLayout = view.findViewById(R.id.whatsappLayout);
        viberLayout = view.findViewById(R.id.viberLayout);

        // Read here, before any presenter callback can fire, because navigateToDashboardActivity
        // dereferences it.
        locale = getRegistrationActivity().getCurrentLocale();
        setUpSignUpClickListener();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        getRegistrationActivity().setToolbar();
        if (presenter != null) {
            // start runs before the fields are refilled; maintainUser then copies the activity's
            // stored links into the text boxes.
            presenter.start();
        }
        maintainUser();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Without a user in the activity there is nothing to attach links to, so typed text is not
        // saved.
        if(getRegistrationActivity().getRegistrationUser() == null) {
            return;
        }

        User user = prepareUserObject();
        Log.d("registration", "onpause user contacts fragment: " + user);
        // A null result means at least one web link failed validation; that input is not written
        // back, and the failing fields keep their error messages.
        if(user == null) {
            return;
        }
        saveUserObject(user);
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
    public void navigateToDashboardActivity() {
        // The presenter's callback can arrive after the fragment is detached, when getActivity
        // returns null; the whole navigation is skipped then.
        if (getActivity() != null) {
            showMessageOf(getString(R.string.registrationComplete));
            FacebookPixelHelper.logCompletedRegistrationEvent("ArtistRegistration");
            startActivity(new Intent(getActivity(), DashboardActivity.class));
            // The slide direction depends on the language: "ar" uses left_to_right and
            // right_to_left, and any other language uses enter and exit.
            if(locale.getLanguage().equals("ar")) {
                getActivity().overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
            }else {
                getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
            }
            // Finishing removes the registration screen from the back stack, so Back from the
            // dashboard does not return here.
            getActivity().finish();
        }
    }

    @Override
    public void setLoadingIndicator(boolean state) {
        // Hiding the button while a request is in flight keeps it from being tapped again until
        // the presenter reports a result.
        if (state) {
            signUp.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            signUp.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void navigateToProfileActivity() {
        if (getActivity() != null) {
            showMessageOf(getString(R.string.updateComplete));
            Intent intent = new Intent();
            // Returns OK with an empty intent to whichever activity started the edit, then closes.
            getActivity().setResult(FragmentActivity.RESULT_OK ,intent);
            getActivity().finish();
        }
    }


    private void setUpSignUpClickListener() {
        // In edit mode the same button is relabelled and its tap goes to updateUser instead of
        // uploadUser.
        if(getRegistrationActivity().isEditProfile()) {
            signUp.setText(R.string.update);
            signUp.setAllCaps(false);
        }

        signUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    // Errors are cleared first so that only the fields failing this attempt show a
                    // message.
                    removeAllErrors();
                    // prepareUserObject runs once in the check and again for the argument; each
                    // run rebuilds the links from the current text and re-marks invalid fields,
                    // and nothing is sent when it returns null.
                    if(getRegistrationActivity().isEditProfile() && prepareUserObject() != null){
                        presenter.updateUser(prepareUserObject());
                    }else if(!getRegistrationActivity().isEditProfile() && prepareUserObject() != null) {
                        presenter.uploadUser(prepareUserObject());
                    }
                }
            }
        });
    }

    private void removeAllErrors() {
        facebookLayout.setError(null);
        behanceLayout.setError(null);
        pinterestLayout.setError(null);
        instagramLayout.setError(null);
        twitterLayout.setError(null);
        whatsAppLayout.setError(null);
        viberLayout.setError(null);
    }

    /**
     * Builds a UserLinks with all seven entries, each tagged with its type id from Constants and
     * holding the trimmed text, which may be empty. It attaches them to the activity's user and
     * returns that user, or null when any checked field is invalid. The links are attached even
     * when the result is null.
     */
    private User prepareUserObject() {
        User user = getRegistrationActivity().getRegistrationUser();
        Log.d("registration", "prepareUserObject user contacts fragment: " + user);
        UserLinks userLinks = new UserLinks();
        boolean isValid = true;
        //    1 Facebook ،, 2 Behance ،, 3 Pinterest ،, 4 Instagram ،, 5 Twitter ، 6 Whatsapp ، 7 Viber

        if (facebook.getText().length() != 0 && !isValidUrl(facebook.getText().toString().trim())){
            isValid = false;
            facebookLayout.setError(getString(R.string.enter_valid_links));
        }
        Link facebookLink = new Link();
        facebookLink.setLinkTypeId(Constants.FACEBOOK_LINK_ID);
        facebookLink.setUrl(facebook.getText().toString().trim());
        userLinks.setFacebook(facebookLink);

        if (behance.getText().length() != 0 && !isValidUrl(behance.getText().toString().trim())) {
            isValid = false;
            behanceLayout.setError(getString(R.string.enter_valid_links));
        }
        Link behanceLink =  new Link();
        behanceLink.setLinkTypeId(Constants.BEHANCE_LINK_ID);
        behanceLink.setUrl(behance.getText().toString().trim());
        userLinks.setBehance(behanceLink);

        if (pinterest.getText().length() != 0 && !isValidUrl(pinterest.getText().toString().trim())) {
            isValid = false;
            pinterestLayout.setError(getString(R.string.enter_valid_links));
        }
        Link pinterestLink = new Link();
        pinterestLink.setLinkTypeId(Constants.PINTEREST_LINK_ID);
        pinterestLink.setUrl(pinterest.getText().toString().trim());
        userLinks.setPinterest(pinterestLink);


        if (instagram.getText().length() != 0 && !isValidUrl(instagram.getText().toString().trim())) {
            isValid = false;
            instagramLayout.setError(getString(R.string.enter_valid_links));
        }
        Link instagramLink = new Link();
        instagramLink.setLinkTypeId(Constants.INSTAGRAM_LINK_ID);
        instagramLink.setUrl(instagram.getText().toString().trim());
        userLinks.setInstagram(instagramLink);


        if (twitter.getText().length() != 0 && !isValidUrl(twitter.getText().toString().trim())) {
            isValid = false;
            twitterLayout.setError(getString(R.string.enter_valid_links));
        }
        Link twitterLink = new Link();
        twitterLink.setLinkTypeId(Constants.TWITTER_LINK_ID);
        twitterLink.setUrl(twitter.getText().toString().trim());
        userLinks.setTwitter(twitterLink);

        // WhatsApp and Viber are stored trimmed with no URL check, so they never make the result
        // null.
        Link whatsappLink = new Link();
        whatsappLink.setLinkTypeId(Constants.WHATSAPP_LINK_ID);
        whatsappLink.setUrl(whatsapp.getText().toString().trim());
        userLinks.setWhatsapp(whatsappLink);


        Link viberLink = new Link();
        viberLink.setLinkTypeId(Constants.VIBER_LINK_ID);
        viberLink.setUrl(viber.getText().toString().trim());
        userLinks.setViber(viberLink);

        user.setUserLinks(userLinks);

        if(isValid) {
            return user;
        }
        return null;
    }

    private boolean isValidUrl(String url) {
        // Lowercases before matching and uses matches, so the whole string must be a web URL; text
        // with a space inside, such as "site.com page", fails.
        Pattern p = Patterns.WEB_URL;
        Matcher m = p.matcher(url.toLowerCase());
        if(m.matches())
            return true;
        else
            return  false;
    }

    /**
     * Writes the user back to the activity so later steps and later visits to this screen see the
     * same links; a null user or a missing activity is ignored.
     */
    public void saveUserObject(User user) {
        if (getRegistrationActivity() == null || user == null) {
            return;
        }
        Log.d("registration", "saveUserObject user contacts fragment: " + user);
        getRegistrationActivity().setUser(user);
    }

    /**
     * Copies each stored link's URL into its box so text entered earlier reappears when the screen
     * resumes; a missing link leaves its box as it was.
     */
    public void maintainUser() {
        if (getRegistrationActivity() == null) {
            return;
        }
        if(getRegistrationActivity().getRegistrationUser() != null && getRegistrationActivity().getRegistrationUser().getUserLinks() != null) {
            UserLinks userLinks = getRegistrationActivity().getRegistrationUser().getUserLinks();
            if(userLinks.getFacebook() != null)
                facebook.setText(userLinks.getFacebook().getUrl());
            if(userLinks.getBehance() != null)
                behance.setText(userLinks.getBehance().getUrl());
            if(userLinks.getInstagram() != null)
                instagram.setText(userLinks.getInstagram().getUrl());
            if(userLinks.getPinterest() != null)
                pinterest.setText(userLinks.getPinterest().getUrl());
            if(userLinks.getTwitter() != null)
                twitter.setText(userLinks.getTwitter().getUrl());
            if(userLinks.getViber() != null)
                viber.setText(userLinks.getViber().getUrl());
            if(userLinks.getWhatsapp() != null)
                whatsapp.setText(userLinks.getWhatsapp().getUrl());
        }
    }

}
