/*
 * Drives the contacts step's network work for the view. For a new account it uploads any pending
 * profile images and then registers the user; for an edit it uploads images, reads the stored
 * token and sends the update. The image upload is two chained calls, the original picture and then
 * the cropped one, and only after both succeed are the local paths cleared and the user sent on.
 * Every error callback switches the view's loading indicator off and shows a message, and each
 * success callback switches it off before navigating.
 */
package com.ralvatia.arabarts.register.userContacts;

import android.util.Log;

import androidx.annotation.NonNull;

import com.ralvatia.arabarts.data.user.User;
import com.ralvatia.arabarts.data.user.source.UserDataSource;
import com.ralvatia.arabarts.data.user.source.UserRepository;

import java.io.File;

import org.json.JSONObject;

public class UserContactsPresenter implements UserContactsContract.Presenter {
    private final UserRepository userRepository;
    private final UserContactsContract.View registerView;
    private final String TAG = UserContactsPresenter.class.getSimpleName();

    /**
     * Registers itself with the view at construction, so creating this presenter is what gives the
     * fragment its presenter.
     */
    public UserContactsPresenter(@NonNull UserRepository userRepository, @NonNull UserContactsContract.View registerView) {
        this.userRepository = userRepository;
        this.registerView = registerView;
        this.registerView.setPresenter(this);

    }

    @Override
    public void start() {
    }

    /**
     * Picks one of three routes by the image fields; a user with neither a large image URL nor a
     * local file goes straight to registerUser through the last branch.
     */
    @Override
    public void uploadUser(User user) {
        registerView.setLoadingIndicator(true);
        if(user == null) {
            return;
        }
        // An existing large image URL with no local file left means the images were uploaded
        // earlier, so both uploads are skipped.
        if(user.getLargeImageUrl() != null && user.getOriginalImageFilePath() == null) {
            registerUser(user);
        }
        else if(user.getOriginalImageFilePath() != null) {
            // Needs the cropped path to be set whenever the original path is, since the nested
            // upload builds a File from it and new File(null) throws.
            final File file = new File(user.getOriginalImageFilePath());
            userRepository.uploadImage(file, new UserDataSource.UserImageGenericCallback() {
                @Override
                public void onSuccess(String imageURl) {
                    // Set before the cropped upload; if that upload fails, the local paths stay
                    // set, so a later call uploads both again.
                    user.setLargeImageUrl(imageURl);
                    File croppedImageFile = new File(user.getCroppedImageFilePath());
                    userRepository.uploadImage(croppedImageFile, new UserDataSource.UserImageGenericCallback() {
                        @Override
                        public void onSuccess(String imageURl) {
                            user.setImageThumbnailUrl(imageURl);
                            // Clearing both paths after the thumbnail URL is set means that if
                            // registration then fails, a retry takes the first branch above and
                            // skips both uploads.
                            user.setCroppedImageFilePath(null);
                            user.setOriginalImageFilePath(null);
                            registerUser(user);
                        }

                        @Override
                        public void onCustomError(@NonNull String errorMessage) {
                            registerView.setLoadingIndicator(false);
                            registerView.showMessage(errorMessage);
                        }
                    });
                }

                @Override
                public void onCustomError(@NonNull String errorMessage) {
                    registerView.setLoadingIndicator(false);
                    registerView.showMessage(errorMessage);
                }
            });
        } else {
            registerUser(user);
        }
    }

    private void registerUser(User user) {
        // Each of the five outcomes turns the spinner off, and only success moves on, to the
        // dashboard.
        userRepository.uploadUser(user, new UserDataSource.UserGenericCallback() {
            @Override
            public void onSuccess(User user) {
                registerView.setLoadingIndicator(false);
                registerView.navigateToDashboardActivity();
            }

            @Override
            public void onServerError() {
                registerView.setLoadingIndicator(false);
                registerView.showServerErrorMessage();
            }

            @Override
            public void onConnectionError() {
                registerView.setLoadingIndicator(false);
                registerView.showConnectionErrorMessage();
            }

            @Override
            public void onAuthenticationError() {
                registerView.setLoadingIndicator(false);
                registerView.showAuthenticationErrorMessage();
            }

            @Override
            public void onCustomError(@NonNull String errorMessage) {
                registerView.setLoadingIndicator(false);
                registerView.showMessage(errorMessage);
            }
        });
    }


    @Override
    public void updateUser(final User updatedUser) {
        registerView.setLoadingIndicator(true);
        Log.d(TAG, "updatedUser:image File "+ updatedUser.getOriginalImageFilePath());
        Log.d(TAG, "updatedUser:image File "+ updatedUser.getCroppedImageFilePath());
        // Runs before any upload and requires all seven links to be present; prepareUserObject
        // always fills all seven, so a user built by the fragment meets this.
        setUserIDToUserLinks(updatedUser);
        // Unlike uploadUser there is no already-uploaded branch: only a pending original file
        // triggers the two-step image upload, and otherwise the update is sent at once.
        if(updatedUser.getOriginalImageFilePath() != null) {
            File file = new File(updatedUser.getOriginalImageFilePath());
            userRepository.uploadImage(file, new UserDataSource.UserImageGenericCallback() {
                @Override
                public void onSuccess(String image) {
                    Log.d(TAG, "image "+ image);
                    updatedUser.setLargeImageUrl(image);
                    File croppedImageFile = new File(updatedUser.getCroppedImageFilePath());
                    userRepository.uploadImage(croppedImageFile, new UserDataSource.UserImageGenericCallback() {
                        @Override
                        public void onSuccess(String image) {
                            Log.d(TAG, "image "+ image);
                            updatedUser.setImageThumbnailUrl(image.toString());
                            // As in uploadUser, clearing the local paths lets a retry after a
                            // failed update skip both uploads.
                            updatedUser.setCroppedImageFilePath(null);
                            updatedUser.setOriginalImageFilePath(null);
                            updateUserFromRepo(updatedUser);
                        }

                        @Override
                        public void onCustomError(@NonNull String errorMessage) {
                            registerView.setLoadingIndicator(false);
                            registerView.showMessage(errorMessage);
                        }
                    });
                }

                @Override
                public void onCustomError(@NonNull String errorMessage) {
                    registerView.setLoadingIndicator(false);
                    registerView.showMessage(errorMessage);
                }
            });
        }else {
            Log.d(TAG, "no image file");
            updateUserFromRepo(updatedUser);
        }
    }

    /**
     * The edit request needs the auth token, which comes from the locally stored user and not from
     * updatedUser; updatedUser is what gets sent.
     */
    private void updateUserFromRepo(final User updatedUser) {
        userRepository.getUserLocally(new UserDataSource.UserGenericCallback() {
            @Override
            public void onSuccess(User user) {

                //Update user in backend
                userRepository.updateUser(updatedUser, user.getToken(), new UserDataSource.UserEditCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                registerView.setLoadingIndicator(false);
                registerView.navigateToProfileActivity();
            }

            @Override
            public void onServerError() {
                registerView.setLoadingIndicator(false);
                registerView.showServerErrorMessage();
            }

            @Override
            public void onConnectionError() {
                registerView.setLoadingIndicator(false);
                registerView.showConnectionErrorMessage();
            }

            @Override
            public void onAuthenticationError() {
                registerView.setLoadingIndicator(false);
                registerView.showAuthenticationErrorMessage();
            }

            @Override
            public void onCustomError(@NonNull String errorMessage) {
                registerView.setLoadingIndicator(false);
                registerView.showMessage(errorMessage);
            }
        });
            }

            // Errors from reading the local user are reported the same way as errors from the
            // update itself.
            @Override
            public void onServerError() {
                registerView.setLoadingIndicator(false);
                registerView.showServerErrorMessage();
            }

            @Override
            public void onConnectionError() {
                registerView.setLoadingIndicator(false);
                registerView.showConnectionErrorMessage();
            }

            @Override
            public void onAuthenticationError() {
                registerView.setLoadingIndicator(false);
                registerView.showAuthenticationErrorMessage();
            }

            @Override
            public void onCustomError(@NonNull String errorMessage) {
                registerView.setLoadingIndicator(false);
                registerView.showMessage(errorMessage);
            }
        });

       }
    /**
     * Copies the user's id into each of the seven links before they are sent.
     */
    private void setUserIDToUserLinks(User user) {
        user.getUserLinks().getFacebook().setUserID(user.getId());
        user.getUserLinks().getBehance().setUserID(user.getId());
        user.getUserLinks().getInstagram().setUserID(user.getId());
        user.getUserLinks().getPinterest().setUserID(user.getId());
        user.getUserLinks().getTwitter().setUserID(user.getId());
        user.getUserLinks().getViber().setUserID(user.getId());
        user.getUserLinks().getWhatsapp().setUserID(user.getId());
    }
}
