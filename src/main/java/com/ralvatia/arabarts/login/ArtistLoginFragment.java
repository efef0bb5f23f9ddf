/*
 * Collects an artist's email and password or a Facebook sign-in and passes them to the presenter,
 * which answers through the View methods here to toggle loading, show field or network errors and
 * move to another screen. The presenter arrives through setPresenter and is started again on each
 * resume. The Facebook path runs in order: the button starts the SDK login, onActivityResult
 * forwards the result to the CallbackManager made in onCreateView, its success fetches the
 * profile, and the resulting User goes to loginAsArtistWithFb. Each of the three navigation
 * methods ends with a transition chosen from the host's locale.
 */
package com.ralvatia.arabarts.login;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ralvatia.arabarts.BaseFragment;
import com.ralvatia.arabarts.R;
import com.ralvatia.arabarts.dashboard.DashboardActivity;
import com.ralvatia.arabarts.data.user.User;
import com.ralvatia.arabarts.forgetPassword.ForgetPasswordActivity;
import com.ralvatia.arabarts.register.RegistrationActivity;
import com.ralvatia.arabarts.utils.FacebookHelper;
import com.ralvatia.arabarts.utils.FacebookUserDataCallBack;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Arrays;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Artist login screen: email and password, or Facebook, with links to registration and password
 * recovery. Field errors show on the TextInputLayouts around the inputs.
 */
public class ArtistLoginFragment extends BaseFragment implements ArtistLoginContract.View {
    /**
     * Tag for the debug logs written by the Facebook callbacks.
     */
    private final String TAG = ArtistLoginFragment.class.getSimpleName();

    private ArtistLoginContract.Presenter presenter;
    private FacebookHelper facebookHelper;
    private CallbackManager facebookCallbackManager;
    private EditText email, password;
    private TextInputLayout emailLayout, passwordLayout;
    private Button loginButton, facebookLoginButton;
    private TextView register, forgotPassword;
    private ProgressBar progressBar, fbProgressBar;
    private Locale locale;

    public static ArtistLoginFragment newInstance() {
        return new ArtistLoginFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in onCreate, so the helper exists before onCreateView wires the Facebook button
        // that uses it.
        facebookHelper = new FacebookHelper(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_artist_login, container, false);
        emailLayout = root.findViewById(R.id.emailLayout);
        email = root.findViewById(R.id.email);
        passwordLayout = root.findViewById(R.id.passwordLayout);
        password = root.findViewById(R.id.password);
        loginButton = root.findViewById(R.id.loginButton);
        facebookLoginButton = root.findViewById(R.id.facebookLoginButton);
        register = root.findViewById(R.id.register);
        forgotPassword = root.findViewById(R.id.forgotPassword);
        progressBar = root.findViewById(R.id.progressBar);
        fbProgressBar = root.findViewById(R.id.fbProgressBar);
        // The cast requires the host to be ArtistLoginActivity. The locale decides the direction
        // of the transition animations.
        locale = ((ArtistLoginActivity) getActivity()).getCurrentLocale();
        setUpLoginClickListener();
        setUpFacebookLoginClickListener();
        setUpRegisterClickListener();
        setUpForgotPasswordClickListener();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so the presenter starts again each time the
        // screen returns to the foreground.
        if (presenter != null)
            presenter.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Facebook SDK delivers its login result only through this manager, so without this
        // forwarding none of the registered callbacks would fire.
        facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setPresenter(ArtistLoginContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showServerErrorMessage() {
        // These four error methods hand over to display helpers inherited from BaseFragment.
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
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), DashboardActivity.class);
            // Clearing the task makes the dashboard the new root, so pressing back does not return
            // to the login screens.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            overrideTransition();
        }
    }

    /**
     * A null user starts an empty registration; a user returned by the Facebook login is handed
     * on so the registration starts from it.
     */
    @Override
    public void navigateToRegisterActivity(User user) {
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), RegistrationActivity.class);
            if (user != null)
                intent.putExtra(RegistrationActivity.USER_KEY, user);
            startActivity(intent);
            overrideTransition();
        }
    }

    @Override
    public void navigateToForgotPassword() {
        if (getActivity() != null) {
            startActivity(new Intent(getActivity(), ForgetPasswordActivity.class));
            overrideTransition();
        }
    }

    /**
     * The login button is swapped for the progress bar, so the request cannot be sent twice.
     */
    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            progressBar.setVisibility(View.VISIBLE);
            loginButton.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
            loginButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setFbLoadingIndicator(boolean active) {
        if (active) {
            fbProgressBar.setVisibility(View.VISIBLE);
            // Same swap as the login button, for the Facebook button: turned on by its click and
            // turned off by cancel, by error or by the presenter.
            facebookLoginButton.setVisibility(View.GONE);
        } else {
            fbProgressBar.setVisibility(View.GONE);
            facebookLoginButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showNotValidPasswordMessage() {
        // The password error always shows the empty-entry text, while the email error shows
        // whatever string resource the presenter passes.
        passwordLayout.setError(getString(R.string.emptyEntry));
    }

    @Override
    public void showNotValidEmailMessage(int resId) {
        emailLayout.setError(getString(resId));
    }

    private void setUpLoginClickListener() {
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the previous errors first, so only the result of this attempt is shown.
                removeErrors();
                // The text is passed exactly as typed, with no trimming or checks in this class.
                if (presenter != null)
                    presenter.loginAsArtist(email.getText().toString(), password.getText().toString());
            }
        });
    }

    private void setUpFacebookLoginClickListener() {
        facebookLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the Facebook app no login starts and the loading indicator stays off; an
                // alert explains why instead.
                if (facebookHelper.isFacebookAppExists()) {
                    setFbLoadingIndicator(true);
                    // Asks for email and public_profile; the email permission lets the later
                    // profile fetch read the address.
                    facebookHelper.loginWithFacebook(Arrays.asList("email", "public_profile"));
                } else {
                    showAlertWithMessage(null, getString(R.string.noSuchAppOnTheMobile), null, null);
                }
            }
        });
        // Registered while the view is being built, before any click can happen. Each new view
        // creates a fresh CallbackManager.
        registerFacebookCallBack();
    }

    private void registerFacebookCallBack() {
        // Replaces any earlier manager, and onActivityResult forwards to whichever manager was
        // created last.
        facebookCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(facebookCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Log.d(TAG, "registerCallback:onSuccess");
                // Loading stays on through the profile fetch. The presenter turns it off once
                // loginAsArtistWithFb finishes, whatever the outcome.
                facebookHelper.fetchUserDataByToken(loginResult.getAccessToken(),
                        "id,name,email", new FacebookUserDataCallBack() {
                            @Override
                            public void onCompleted(JSONObject object) {
                                Log.d(TAG, "fetchUserDataByToken:onCompleted: " + object);
                                // The profile JSON, with the fields id, name and email, becomes a
                                // User that the presenter may later hand to
                                // navigateToRegisterActivity.
                                User userObject = User.getUserObject(object);
                                presenter.loginAsArtistWithFb(userObject);
                            }
                        });
            }

            @Override
            public void onCancel() {
                Log.d(TAG, "registerCallback:onCancel ");
                // Nothing is sent on cancel; only the Facebook button comes back.
                setFbLoadingIndicator(false);
            }

            @Override
            public void onError(FacebookException exception) {
                setFbLoadingIndicator(false);
                Log.d(TAG, "registerCallback:onError " + exception.getMessage());
                // After an authorization failure, a current Facebook token is logged out so the
                // next attempt does not start from it.
                if (exception instanceof FacebookAuthorizationException) {
                    if (AccessToken.getCurrentAccessToken() != null) {
                        LoginManager.getInstance().logOut();
                    }
                }
            }
        });
    }

    private void setUpRegisterClickListener() {
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click only asks the presenter; the screen change itself happens when the
                // presenter calls a navigate method.
                if (presenter != null)
                    presenter.register();
            }
        });
    }

    private void setUpForgotPasswordClickListener() {
        forgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null)
                    presenter.forgotPassword();
            }
        });
    }

    private void removeErrors() {
        // Passing null removes the error text from each TextInputLayout.
        emailLayout.setError(null);
        passwordLayout.setError(null);
    }

    private void overrideTransition() {
        // Arabic gets the mirrored pair of animations so screens slide in the right-to-left
        // reading direction; every other language uses enter and exit.
        if (locale.getLanguage().equals("ar"))
            getActivity().overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        else
            getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
    }
}
