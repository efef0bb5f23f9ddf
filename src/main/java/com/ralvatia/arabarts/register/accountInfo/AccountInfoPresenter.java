/*
 * Checks the User built by the account-info screen and reports each failing field through the
 * view's callbacks. Every check runs, with no early return, so all errors appear together, and
 * image checks are skipped when editing a profile. Only when nothing failed does it tell the view
 * to save the user and move to the personal-info step.
 */
package com.ralvatia.arabarts.register.accountInfo;

import androidx.annotation.NonNull;

import com.ralvatia.arabarts.R;
import com.ralvatia.arabarts.data.user.User;
import com.ralvatia.arabarts.data.user.source.UserRepository;
import com.ralvatia.arabarts.utils.EmailUtils;

import java.io.File;

/**
 * Validates the account info entered during registration.
 */
public class AccountInfoPresenter implements AccountInfoContract.Presenter {

    /**
     * The user repository.
     */
    private final UserRepository userRepository;

    /**
     * The register view.
     */
    private final AccountInfoContract.View registerView;

    private final String TAG = "AccountInfoPresenter";

    /**
     * Instantiates a new account info presenter.
     *
     * @param userRepository The user repository.
     * @param registerView   The register view.
     */
    public AccountInfoPresenter(@NonNull UserRepository userRepository, @NonNull AccountInfoContract.View registerView) {
        this.userRepository = userRepository;
        this.registerView = registerView;
        this.registerView.setPresenter(this);
    }

    /**
     * Validate user.
     *
     * @param user          The user object.
     * @param isEditProfile Whether an existing profile is being edited.
     */
    @Override
    public void validateUser(User user, boolean isEditProfile) {
        boolean validationError = false;
        // A new registration with neither an original path nor a thumbnail URL gets emptyEntry; an
        // empty-string path counts as missing.
        if((user.getOriginalImageFilePath() == null || user.getOriginalImageFilePath().isEmpty()) && (user.getImageThumbnailUrl() == null) && !isEditProfile) {
            registerView.showNotValidImage(R.string.emptyEntry);
            validationError = true;
        } else if(user.getOriginalImageFilePath() != null && !isValidFileSize(new File(user.getOriginalImageFilePath()).length()) && !isEditProfile) {
            registerView.showNotValidImage(R.string.notValidImage);
            validationError = true;
        }

        // The cropped path is checked separately, so a missing crop can set the same emptyEntry
        // error as a missing original.
        if((user.getCroppedImageFilePath() == null || user.getCroppedImageFilePath().isEmpty()) && (user.getImageThumbnailUrl() == null) && !isEditProfile){
            registerView.showNotValidImage(R.string.emptyEntry);
            validationError = true;
        }

        // Only null or empty fails; the view trims the input beforehand, so spaces alone count as
        // empty.
        if (user.getFirstNameArabic() == null || user.getFirstNameArabic().isEmpty()) {
            registerView.showNotValidFirstNameArabicMessage();
            validationError = true;
        }

        if (user.getLastNameArabic() == null || user.getLastNameArabic().isEmpty()) {
            registerView.showNotValidLastNameArabicMessage();
            validationError = true;
        }

        if (user.getFirstNameEnglish() == null || user.getFirstNameEnglish().isEmpty()) {
            registerView.showNotValidFirstNameEnglishMessage();
            validationError = true;
        }

        if (user.getLastNameEnglish() == null || user.getLastNameEnglish().isEmpty()) {
            registerView.showNotValidLastNameEnglishMessage();
            validationError = true;
        }

        // A blank address and a malformed one report different messages.
        if (user.getEmail() == null || user.getEmail().isEmpty()) {
            registerView.showNotValidEmailMessage(R.string.emptyEntry);
            validationError = true;
        } else if (!EmailUtils.isValidEmail(user.getEmail())) {
            registerView.showNotValidEmailMessage(R.string.notValidEmail);
            validationError = true;
        }

        // Saving comes before navigating so the activity holds the validated user when the next
        // step opens.
        if (!validationError) {
            registerView.saveUserObject();
            registerView.navigateToPersonalInfoFragment();
        }
    }


    /**
     * Compares bytes, so anything over 5 MB fails; 5.5 MB is rejected here as in the fragment.
     */
    private Boolean isValidFileSize(Long size){
        // The limit is 5 × 1,048,576 = 5,242,880 bytes, and a file of exactly that size passes.
        final long ONE_MEGABYTE = 1024 * 1024;
        final int MAX_IMAGE_SIZE = 5;
        return size > MAX_IMAGE_SIZE * ONE_MEGABYTE ? false : true;
    }

    /**
     * Left empty; the fragment calls it on resume while the activity has no registration user yet.
     */
    @Override
    public void start() { }
}
