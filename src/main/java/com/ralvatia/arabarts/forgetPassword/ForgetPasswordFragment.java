/*
 * Shows the forgot-password form, sends the typed email to the presenter on button click, and
 * reacts to the presenter's replies. Validation errors appear on the email TextInputLayout, while
 * server and connection errors go through BaseFragment's message helpers. Each click first clears
 * the previous error. The presenter's own constructor injects it through setPresenter, so calls
 * check that it is not null.
 */
package com.ralvatia.arabarts.forgetPassword;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.ralvatia.arabarts.BaseFragment;
import com.ralvatia.arabarts.R;
import com.google.android.material.textfield.TextInputLayout;

public class ForgetPasswordFragment extends BaseFragment implements ForgetPasswordContract.View {
    private final String TAG = "ForgetPasswordFragment";

    private ForgetPasswordContract.Presenter presenter;
    private EditText email;
    private TextInputLayout emailLayout;
    private Button forgetPassword;
    private ProgressBar progressBar;

    public ForgetPasswordFragment() {
        // Requires empty public constructor
    }

    public static ForgetPasswordFragment newInstance() {
        return new ForgetPasswordFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_forget_password, container, false);

        emailLayout = root.findViewById(R.id.emailLayout);
        email = root.findViewById(R.id.email);
        forgetPassword = root.findViewById(R.id.forgetPassword);
        progressBar = root.findViewById(R.id.progressBar);

        setUpForgetPasswordClickListener();

        return root;
    }

    /**
     * Calls start on every resume, once a presenter is attached.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(presenter != null){
            presenter.start();
        }
    }

    @Override
    public void setPresenter(ForgetPasswordContract.Presenter presenter) {
        this.presenter = presenter;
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

    /**
     * Leaves this screen by finishing the host activity. getActivity is null after the fragment
     * detaches, and the check avoids a crash when a reply arrives late.
     */
    @Override
    public void navigateToLoginActivity() {
        if(getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void emailSuccessfullySent() {
        showMessageOf(getString(R.string.emailSent));
    }

    /**
     * Used both for a malformed address and for a server reply whose status is not "1", so both
     * cases show the same error text.
     */
    @Override
    public void showNotValidEmailMessage() {
        emailLayout.setError(getString(R.string.notRegisteredEmail));
    }

    /**
     * Swaps the button for the progress bar while a request runs, so the button cannot be clicked
     * again until setLoadingIndicator(false) brings it back.
     */
    @Override
    public void setLoadingIndicator(boolean flag) {
        if(flag){
            progressBar.setVisibility(View.VISIBLE);
            forgetPassword.setVisibility(View.GONE);
        }else{
            progressBar.setVisibility(View.GONE);
            forgetPassword.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void notValidEmptyEmail() {
        emailLayout.setError(getString(R.string.emptyEntry));
    }

    /**
     * The raw text is sent untrimmed. The presenter checks whether it is empty and whether its
     * format is valid.
     */
    private void setUpForgetPasswordClickListener() {
        forgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeErrors();
                if(presenter != null){
                    presenter.forgotPassword(email.getText().toString());
                }
            }
        });
    }

    private void removeErrors(){
        emailLayout.setError(null);
    }
}
