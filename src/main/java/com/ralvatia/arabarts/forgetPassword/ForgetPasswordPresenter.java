/*
 * Validates an email and asks the user repository to send a password-reset email, updating the
 * view for each outcome. Checks run in order: null or empty input first, then EmailUtils format
 * validation. Only an address that passes both turns on the loading indicator and triggers the
 * repository call. The reply status decides between success and the unregistered-email error, and
 * every callback clears the loading indicator before anything else.
 */
package com.ralvatia.arabarts.forgetPassword;

import androidx.annotation.NonNull;

import com.ralvatia.arabarts.data.user.ForgetPasswordCallbackObj;
import com.ralvatia.arabarts.data.user.ForgetPasswordObject;
import com.ralvatia.arabarts.data.user.source.UserDataSource;
import com.ralvatia.arabarts.data.user.source.UserRepository;
import com.ralvatia.arabarts.utils.EmailUtils;

public class ForgetPasswordPresenter implements ForgetPasswordContract.Presenter {

    private final UserRepository userRepository;

    private final ForgetPasswordContract.View forgetPasswordView;


    public ForgetPasswordPresenter(@NonNull UserRepository userRepository,
                                   @NonNull ForgetPasswordContract.View forgetPasswordView){
        this.userRepository = userRepository;
        this.forgetPasswordView = forgetPasswordView;
        forgetPasswordView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void forgotPassword(String email) {
        // A null or empty email stops here with notValidEmptyEmail, without a format check or
        // repository call. For example, input "" never reaches EmailUtils.
        if(email != null && !email.isEmpty()) {
            boolean isValidEmail = EmailUtils.isValidEmail(email);
            if(isValidEmail){
                forgetPasswordView.setLoadingIndicator(true);
                ForgetPasswordObject forgetPasswordObject = new ForgetPasswordObject();
                forgetPasswordObject.setEmail(email);

                userRepository.forgetPassword(forgetPasswordObject, new UserDataSource.ForgetPasswordCallBack() {
                    @Override
                    public void onSuccess(ForgetPasswordCallbackObj forgetPasswordCallbackObj) {
                        forgetPasswordView.setLoadingIndicator(false);
                        // Only the status string "1" counts as sent: the success message is shown,
                        // then the view finishes the screen. Any other status, such as "0", keeps
                        // the user here with the not-registered error.
                        if(forgetPasswordCallbackObj.getStatus().equals("1")) {
                            forgetPasswordView.emailSuccessfullySent();
                            forgetPasswordView.navigateToLoginActivity();
                        }else{
                            forgetPasswordView.showNotValidEmailMessage();
                        }
                    }

                    @Override
                    public void onServerError() {
                        forgetPasswordView.setLoadingIndicator(false);
                        forgetPasswordView.showServerErrorMessage();
                    }

                    @Override
                    public void onConnectionError() {
                        forgetPasswordView.setLoadingIndicator(false);
                        forgetPasswordView.showConnectionErrorMessage();
                    }

                    @Override
                    public void onAuthenticationError() {
                        forgetPasswordView.setLoadingIndicator(false);
                        forgetPasswordView.showAuthenticationErrorMessage();
                    }

                    @Override
                    public void onCustomError(@NonNull String error) {
                        forgetPasswordView.setLoadingIndicator(false);
                        forgetPasswordView.showMessage(error);
                    }
                });
            }else{
                // A format failure reuses showNotValidEmailMessage and never turns on the loading
                // indicator, because no request is made.
                forgetPasswordView.showNotValidEmailMessage();
            }
        }else{
            forgetPasswordView.notValidEmptyEmail();
        }


    }
}
