/*
 * Landing screen view that offers buyer login through Facebook, artist login, or continuing
 * without login, and passes each choice to the presenter. The buyer flow runs from the button
 * click to facebookHelper.loginWithFacebook. The result comes back through the activity's
 * onActivityResult into facebookCallbackManager and then to the registered callback. That callback
 * fetches id, name and email, builds a User and calls presenter.loginAsBuyer, which ends in
 * navigation or an error message. An ARTWORK_ID extra from the launching intent is kept and passed
 * on to the dashboard. The callback manager is only created once the view exists, so
 * onActivityResult depends on onCreateView having run.
 */
package com.ralvatia.arabarts.landing;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.ralvatia.arabarts.BaseFragment;
import com.ralvatia.arabarts.R;
import com.ralvatia.arabarts.dashboard.DashboardActivity;
import com.ralvatia.arabarts.data.user.User;
import com.ralvatia.arabarts.login.ArtistLoginActivity;
import com.ralvatia.arabarts.utils.FacebookHelper;
import com.ralvatia.arabarts.utils.FacebookUserDataCallBack;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;
import java.util.Locale;

import org.json.JSONObject;

public class LandingFragment extends BaseFragment implements LandingContract.View {
    private final String TAG= LandingFragment.class.getSimpleName();

    private LandingContract.Presenter presenter;
    private FacebookHelper facebookHelper;
    private CallbackManager facebookCallbackManager;
    private Button buyerLogin, artistLogin, continueButton;
    private ProgressBar progressBar;
    /**
     * Taken from the host activity. Its language picks the transition pair: "ar" gets
     * left_to_right/right_to_left, and any other language gets enter/exit.
     */
    private Locale locale;
    /**
     * Read from the launching intent's extras. It stays null when no extras are present, and even
     * then it is still put on the dashboard intent.
     */
    private String artWorkID;
    public static LandingFragment newInstance() {
        return new LandingFragment();
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built with the hosting activity. It is used for the Facebook app check, the login call
        // and the profile fetch.
        facebookHelper = new FacebookHelper(getActivity());

    }


    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_landing, container, false);
        if((getActivity().getIntent()!=null) && (getActivity().getIntent().getExtras()!=null))

        {
            artWorkID=getActivity().getIntent().getExtras().getString("ARTWORK_ID");
            Log.d(TAG,"artworkID" + artWorkID);
        }
        buyerLogin = root.findViewById(R.id.buyerLogin);
        artistLogin = root.findViewById(R.id.artistLogin);
        continueButton = root.findViewById(R.id.continueButton);
        progressBar = root.findViewById(R.id.progressBar);
        // The cast requires the host to be a LandingActivity.
        locale=(((LandingActivity) getActivity()).getCurrentLocale());
        // The buyer setup also registers the Facebook callback, so it has to run before any login
        // result can arrive.
        setUpBuyerLoginClickListener();
        setUpArtistLoginClickListener();
        setUpContinueClickListener();
        return root;
    }

    @Override public void onResume() {
        super.onResume();
        // The presenter can still be null if the activity has not created it yet.
        // LandingPresenter.start currently does nothing.
        if(presenter!=null)
            presenter.start();


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result to the callback manager, which dispatches it to the FacebookCallback
        // registered in registerFacebookCallBack.
        facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override public void setPresenter(LandingContract.Presenter presenter) {
        // Called from the LandingPresenter constructor, not by this fragment.
        this.presenter = presenter;
    }

    @Override public void showServerErrorMessage() {
        showServerError();
    }

    @Override public void showAuthenticationErrorMessage() {
        showAuthenticationError();
    }

    @Override public void showConnectionErrorMessage() {
        showConnectionError();
    }

    @Override public void showMessage(String message) {
        showMessageOf(message);
    }




    @Override public void navigateToDashboardActivity() {
        // getActivity is null once the fragment is detached, for example when a callback arrives
        // late; in that case the navigation is simply dropped.
        if (getActivity() != null) {
            Intent intent=new Intent(getActivity(), DashboardActivity.class);
            // CLEAR_TASK together with NEW_TASK leaves the dashboard as the only activity in the
            // task, so pressing back does not return to the landing screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("ARTWORK_ID",artWorkID);
            Log.d(TAG,"artWorkID" + artWorkID);

            startActivity(intent);

            if(locale.getLanguage().equals("ar"))
                getActivity().overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
            else getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
        }
    }

    @Override public void navigateToArtistLoginActivity() {
        if (getActivity() != null) {
            // No flags are set here, so the landing screen stays underneath and back returns to
            // it.
            startActivity(new Intent(getActivity(), ArtistLoginActivity.class));
            if(locale.getLanguage().equals("ar"))
                getActivity().overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
            else getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
        }
    }

    /**
     * Only the buyer button is swapped with the progress bar; the artist and continue buttons stay
     * visible while loading.
     */
    @Override public void setLoadingIndicator(final boolean active) {

        if (active) {
            progressBar.setVisibility(View.VISIBLE);
            buyerLogin.setVisibility(View.GONE);

        } else {
            progressBar.setVisibility(View.GONE);
            buyerLogin.setVisibility(View.VISIBLE);
        }
    }

    private void setUpBuyerLoginClickListener() {
        buyerLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the Facebook app is missing, an alert is shown instead and the loading
                // indicator is left unchanged.
                if (facebookHelper.isFacebookAppExists()) {
                    setLoadingIndicator(true);
                    facebookHelper.loginWithFacebook(Arrays.asList("email", "public_profile"));
                } else {
                    showAlertWithMessage(null, getString(R.string.noSuchAppOnTheMobile), null, null);
                }
            }
        });
        // Runs on each view creation; every call creates a fresh CallbackManager and registers a
        // new callback with the LoginManager singleton.
        registerFacebookCallBack();
    }
    public void registerFacebookCallBack() {
         facebookCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(facebookCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Log.d(TAG, "registerCallback:onSuccess");
                Log.d(TAG, "registerCallback:facebookHelper " +facebookHelper);
                // The loading indicator stays on through this fetch. It is cleared only when a
                // presenter callback reports the repository's outcome.
                facebookHelper.fetchUserDataByToken(loginResult.getAccessToken(),
                        "id,name,email", new FacebookUserDataCallBack() {
                            @Override public void onCompleted(JSONObject object) {
                                Log.d(TAG, "fetchUserDataByToken:onCompleted: " + object);
                                User userObject = User.getUserObject(object);
                                presenter.loginAsBuyer(userObject);
                            }
                        });
            }

            @Override
            public void onCancel() {
                Log.d(TAG, "registerCallback:onCancel ");
                setLoadingIndicator(false);
            }

            @Override
            public void onError(FacebookException exception) {
                // On cancel or error the indicator is turned off here, because the presenter is
                // never reached.
                setLoadingIndicator(false);
                Log.d(TAG, "registerCallback:onError " + exception.getMessage());
                // On an authorization failure with a current token, the Facebook session is logged
                // out.
                if (exception instanceof FacebookAuthorizationException) {
                    if (AccessToken.getCurrentAccessToken() != null) {
                        LoginManager.getInstance().logOut();
                    }
                }
            }
        });
    }

    private void setUpContinueClickListener() {
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores the tap if the presenter has not been attached yet.
                if (presenter != null)
                    presenter.navigateWithoutLogin();
            }
        });
    }

    private void setUpArtistLoginClickListener() {
        artistLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null)
                    presenter.loginAsArtist();
            }
        });
    }
}
