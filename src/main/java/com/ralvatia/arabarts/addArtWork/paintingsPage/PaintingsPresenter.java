/*
 * Presenter for the paintings page that loads form data and sends new or edited painting artworks
 * to the repositories. start() sends two requests that are not chained, one for signings and one
 * for purchase options, and binds each result to the view. saveArtwork and editArtwork each run a
 * chain: read the locally stored user, upload the original image with its token, upload the
 * cropped image, then save or update the artwork as a PaintingArtwork. editArtworkWithoutImage
 * runs the same chain without the two uploads. The view is the only output, and in these three
 * methods each outcome handled turns the loading indicator back off before a message is shown.
 */
package com.ralvatia.arabarts.addArtWork.paintingsPage;

import android.util.Log;

import androidx.annotation.NonNull;

import com.ralvatia.arabarts.data.artwork.Artwork;
import com.ralvatia.arabarts.data.artwork.EditArtworkJson;
import com.ralvatia.arabarts.data.artwork.PaintingArtwork;
import com.ralvatia.arabarts.data.artwork.source.ArtworkDataSource;
import com.ralvatia.arabarts.data.artwork.source.ArtworkRepository;
import com.ralvatia.arabarts.data.artwork.source.Output;
import com.ralvatia.arabarts.data.purchaseOptions.PurchaseOptions;
import com.ralvatia.arabarts.data.purchaseOptions.source.PurchaseOptionsDataSource;
import com.ralvatia.arabarts.data.purchaseOptions.source.PurchaseOptionsRepository;
import com.ralvatia.arabarts.data.signing.Signing;
import com.ralvatia.arabarts.data.signing.source.SigningDataSource;
import com.ralvatia.arabarts.data.signing.source.SigningRepository;
import com.ralvatia.arabarts.data.user.User;
import com.ralvatia.arabarts.data.user.source.UserDataSource;
import com.ralvatia.arabarts.data.user.source.UserRepository;

import java.io.File;
import java.util.List;

/**
 * Listens to user actions from the UI, retrieves the data and updates
 * the UI as required.
 */
public class PaintingsPresenter implements PaintingsContract.Presenter {
    /**
     * Receives every bind, message, indicator and finish call. The constructor hands this
     * presenter to this view.
     */
    private final PaintingsContract.View firstPageView;
    private final SigningRepository signingRepository;
    private final UserRepository userRepository;
    /**
     * A repository, used by start() to fetch the purchase option list.
     */
    private final PurchaseOptionsRepository purchaseOptions;
    private final ArtworkRepository artworkRepository;
    /**
     * Log tag for the debug lines in saveArtwork and editArtwork; editArtwork also logs under a
     * separate "upload" tag.
     */
    private final String TAG="FirstPagePresenter";

    /**
     * Stores the collaborators and registers with the view through setPresenter. The view gets
     * this presenter before artworkRepository and userRepository are assigned, so it should call
     * into the presenter only after the constructor returns.
     */
    public PaintingsPresenter(@NonNull UserRepository userRepository,
                              @NonNull ArtworkRepository artworkRepository,
                              @NonNull SigningRepository signingRepository,
                              @NonNull PurchaseOptionsRepository purchaseOptions,

                              @NonNull PaintingsContract.View firstPageView) {
        this.purchaseOptions = purchaseOptions;
        this.signingRepository = signingRepository;
        this.firstPageView = firstPageView;
        this.firstPageView.setPresenter(this);
        this.artworkRepository = artworkRepository;
        this.userRepository = userRepository;
    }

    /**
     * Neither request waits on the other, so the second is issued even if the first fails. If both
     * fail, the view is asked to show two error messages. These callbacks never touch the loading
     * indicator.
     */
    @Override
    public void start() {

        // Each of the five outcomes maps to exactly one view call; on success the whole list goes
        // to bindSignings.
        signingRepository.getSignings(new SigningDataSource.SigningsCallback() {
            @Override
            public void onSuccess(List<Signing> signings) {
                firstPageView.bindSignings(signings);
            }

            @Override
            public void onServerError() {
                firstPageView.showServerErrorMessage();
            }

            @Override
            public void onConnectionError() {
                firstPageView.showConnectionErrorMessage();
            }

            @Override
            public void onAuthenticationError() {
                firstPageView.showAuthenticationErrorMessage();
            }

            @Override
            public void onCustomError(@NonNull String errorMessage) {
                firstPageView.showMessage(errorMessage);
            }
        });


        // Same outcome-to-view mapping as the signings request, with the list going to
        // bindPurchaseOptions.
        purchaseOptions.getPurchaseOptions(new PurchaseOptionsDataSource.PuchaseOptionsGenericCallback(){
            @Override
            public void onSuccess(List<PurchaseOptions> purchaseOptionslist) {
                firstPageView.bindPurchaseOptions(purchaseOptionslist);

            }

            @Override
            public void onServerError() {
                firstPageView.showServerErrorMessage();
            }

            @Override
            public void onConnectionError() {
                firstPageView.showConnectionErrorMessage();
            }

            @Override
            public void onAuthenticationError() {
                firstPageView.showAuthenticationErrorMessage();
            }

            @Override
            public void onCustomError(@NonNull String errorMessage) {
                firstPageView.showMessage(errorMessage);
            }
        });

    }

    /**
     * Each step starts only inside the success callback of the one before it, so a failure at any
     * step ends the chain. For example, if the original upload reports a custom error, the cropped
     * upload and the save never run; the indicator goes off and the error text is shown.
     */
    @Override
    public void saveArtwork(Artwork artwork){

        firstPageView.setLoadingIndicator(true);
        // Both Files are built from the artwork's stored path strings before the user lookup, and
        // the nested callbacks reuse them. A null path makes the File constructor throw
        // NullPointerException after the indicator has already been turned on.
        File originalImage=new File(artwork.getOriginalImageUri());
        File croppedImage=new File(artwork.getCropperImageUri());


        // The token of the locally stored user is passed to both uploads and to the save request.
        userRepository.getUserLocally(new UserDataSource.UserGenericCallback() {
            @Override
            public void onSuccess(final User user) {
                // The String handed to onSuccess is treated as the URL of the uploaded original
                // image.
                artworkRepository.uploadImage(user.getToken(), originalImage, new ArtworkDataSource.ArtworkImageGenericCallback() {
                    @Override
                    public void onSuccess(final String urlOriginal) {

                        // The same URL goes into both large-image setters, so both fields end up
                        // equal.
                        artwork.setImageLargeUrl(urlOriginal);
                        artwork.setLargeImageUrl(urlOriginal);

                        Log.d(TAG, "original: "+urlOriginal);

                        // This upload is nested in the first one's success callback, so the two
                        // uploads run one after the other, never in parallel. The returned URL
                        // becomes the thumbnail.
                        artworkRepository.uploadImage(user.getToken(), croppedImage, new ArtworkDataSource.ArtworkImageGenericCallback() {
                            @Override
                            public void onSuccess(String urlCR) {
                                artwork.setImageThumbnailUrl(urlCR);
                                Log.d(TAG, "cropped: "+urlCR);

                                // The cast throws ClassCastException unless the caller passed a
                                // PaintingArtwork. The Output result is used only as the success
                                // signal.
                                artworkRepository.savePaintingsArtwork(user.getToken(), (PaintingArtwork) artwork, new ArtworkDataSource.ArtworksCallback(){

                                    // Turns the indicator off and shows the confirmation before
                                    // finishActivity closes the page.
                                    @Override
                                    public void onSuccess(Output output) {
                                        firstPageView.setLoadingIndicator(false);
                                        firstPageView.showMessage("Artwork has been saved and pending admin approval");
                                        firstPageView.finishActivity();
                                    }

                                    @Override
                                    public void onServerError() {
                                        firstPageView.setLoadingIndicator(false);
                                        firstPageView.showServerErrorMessage();
                                    }

                                    @Override
                                    public void onConnectionError() {
                                        firstPageView.setLoadingIndicator(false);
                                        firstPageView.showConnectionErrorMessage();
                                    }

                                    @Override
                                    public void onAuthenticationError() {
                                        firstPageView.setLoadingIndicator(false);
                                        firstPageView.showAuthenticationErrorMessage();
                                    }

                                    @Override
                                    public void onCustomError(@NonNull String errorMessage) {
                                        firstPageView.setLoadingIndicator(false);
                                        firstPageView.showMessage(errorMessage);
                                    }
                                });
                            }
                            // In this upload callback only the custom error is handled here; it
                            // turns the indicator off and shows the text.
                            @Override
                            public void onCustomError(@NonNull String errorMessage) {
                                firstPageView.setLoadingIndicator(false);
                                firstPageView.showMessage(errorMessage);
                            }
                        });
                    }
                    // A custom error from the original upload stops the chain before the cropped
                    // image is sent.
                    @Override
                    public void onCustomError(@NonNull String errorMessage) {
                        firstPageView.setLoadingIndicator(false);
                        firstPageView.showMessage(errorMessage);
                    }
                });
            }
            // The four user lookup failures below each turn the indicator off and show the
            // matching message; no upload is attempted.
            @Override
            public void onServerError() {
                firstPageView.setLoadingIndicator(false);
                firstPageView.showServerErrorMessage();
            }

            @Override
            public void onConnectionError() {
                firstPageView.setLoadingIndicator(false);
                firstPageView.showConnectionErrorMessage();
            }

            @Override
            public void onAuthenticationError() {
                firstPageView.setLoadingIndicator(false);
                firstPageView.showAuthenticationErrorMessage();
            }

            @Override
            public void onCustomError(@NonNull String message) {
                firstPageView.setLoadingIndicator(false);
                firstPageView.showMessage(message);
            }
        });

    }

    /**
     * Follows the same user, original upload, cropped upload chain as saveArtwork. Before sending,
     * it clears the artist id and calls updatePaintingsArtwork instead of savePaintingsArtwork,
     * and it shows a different confirmation text.
     */
    @Override
    public void editArtwork(Artwork artwork){

        firstPageView.setLoadingIndicator(true);
        // Built from the artwork's stored paths before the lookup, as in saveArtwork. These Files
        // are what get uploaded.
        final File originalImage=new File(artwork.getOriginalImageUri());
        final File croppedImage=new File(artwork.getCropperImageUri());


        // Concatenates the two File paths with no separator, so the log shows them run together.
        Log.d(TAG, "image: "+originalImage+croppedImage);

        userRepository.getUserLocally(new UserDataSource.UserGenericCallback() {
            @Override
            public void onSuccess(final User user) {
                Log.d("upload", "file: "+originalImage+croppedImage);

                // Uploads the original image first; its returned name is stored in both
                // large-image fields, as in saveArtwork.
                artworkRepository.uploadImage(user.getToken(), originalImage, new ArtworkDataSource.ArtworkImageGenericCallback() {
                    @Override
                    public void onSuccess(String name) {
                        artwork.setImageLargeUrl(name);
                        artwork.setLargeImageUrl(name);
                        Log.d("upload", "file: uploaded");
                        // Starts only after the original upload succeeds; the name it returns
                        // becomes the thumbnail.
                        artworkRepository.uploadImage(user.getToken(), croppedImage, new ArtworkDataSource.ArtworkImageGenericCallback() {
                            @Override
                            public void onSuccess(String nameCr) {
                                artwork.setImageThumbnailUrl(nameCr);
                                // Both edit paths send the update with the artist id cleared,
                                // while saveArtwork leaves it as set.
                                artwork.setArtistId(null);

                                // Same PaintingArtwork cast precondition as in saveArtwork. The
                                // returned EditArtworkJson is not read and only signals success.
                                artworkRepository.updatePaintingsArtwork(user.getToken(), (PaintingArtwork) artwork, new ArtworkDataSource.UpdateArtworkCallback() {
                                    @Override
                                    public void onSuccess(EditArtworkJson editArtworkJson) {
                                        // Indicator off, confirmation shown, then the page is
                                        // finished.
                                        firstPageView.setLoadingIndicator(false);
                                        firstPageView.showMessage("Artwork has been updated and pending admin approval");
                                        firstPageView.finishActivity();
                                    }

                                    @Override
                                    public void onServerError() {
                                        firstPageView.setLoadingIndicator(false);
                                        firstPageView.showServerErrorMessage();
                                    }

                                    @Override
                                    public void onConnectionError() {
                                        firstPageView.setLoadingIndicator(false);
                                        firstPageView.showConnectionErrorMessage();
                                    }

                                    @Override
                                    public void onAuthenticationError() {
                                        firstPageView.setLoadingIndicator(false);
                                        firstPageView.showAuthenticationErrorMessage();
                                    }

                                    @Override
                                    public void onCustomError(@NonNull String errorMessage) {
                                        firstPageView.setLoadingIndicator(false);
                                        firstPageView.showMessage(errorMessage);
                                    }
                                });
                            }

                            // A custom error on the cropped upload stops before the update,
                            // leaving the large-image fields already overwritten on the artwork
                            // object.
                            @Override
                            public void onCustomError(@NonNull String errorMessage) {
                                firstPageView.setLoadingIndicator(false);
                                firstPageView.showMessage(errorMessage);
                            }
                        });
                    }

                    // A custom error on the original upload stops the chain with no field changed.
                    @Override
                    public void onCustomError(@NonNull String errorMessage) {
                        firstPageView.setLoadingIndicator(false);
                        firstPageView.showMessage(errorMessage);
                    }
                });

            }

            // The lookup failure handlers below are listed in a different order from saveArtwork's
            // but behave the same: indicator off, then the matching message.
            @Override
            public void onServerError() {
                firstPageView.setLoadingIndicator(false);
                firstPageView.showServerErrorMessage();
            }


            @Override
            public void onAuthenticationError() {
                firstPageView.setLoadingIndicator(false);
                firstPageView.showAuthenticationErrorMessage();
            }

            @Override
            public void onCustomError(@NonNull String message) {
                firstPageView.setLoadingIndicator(false);
                firstPageView.showMessage(message);
            }

            @Override
            public void onConnectionError() {
                firstPageView.setLoadingIndicator(false);
                firstPageView.showConnectionErrorMessage();
            }
        });

    }

    /**
     * Skips both uploads, so whatever image URLs the artwork already holds are sent unchanged.
     * Only the user lookup and the update run, and success shows its own shorter confirmation.
     */
    @Override
    public void editArtworkWithoutImage(Artwork artwork){
        firstPageView.setLoadingIndicator(true);


        userRepository.getUserLocally(new UserDataSource.UserGenericCallback() {
            @Override
            public void onSuccess(final User user) {




                                // Cleared for the same update request as in editArtwork.
                                artwork.setArtistId(null);

                                // Throws ClassCastException if the artwork is not a
                                // PaintingArtwork; the response body is ignored.
                                artworkRepository.updatePaintingsArtwork(user.getToken(), (PaintingArtwork) artwork, new ArtworkDataSource.UpdateArtworkCallback() {
                                    @Override
                                    public void onSuccess(EditArtworkJson editArtworkJson) {
                                        // Indicator off before the confirmation and
                                        // finishActivity, as in the other two chains.
                                        firstPageView.setLoadingIndicator(false);
                                        firstPageView.showMessage("Artwork has been updated!");
                                        firstPageView.finishActivity();
                                    }

                                    @Override
                                    public void onServerError() {
                                        firstPageView.setLoadingIndicator(false);
                                        firstPageView.showServerErrorMessage();
                                    }

                                    @Override
                                    public void onConnectionError() {
                                        firstPageView.setLoadingIndicator(false);
                                        firstPageView.showConnectionErrorMessage();
                                    }

                                    @Override
                                    public void onAuthenticationError() {
                                        firstPageView.setLoadingIndicator(false);
                                        firstPageView.showAuthenticationErrorMessage();
                                    }

                                    @Override
                                    public void onCustomError(@NonNull String errorMessage) {
                                        firstPageView.setLoadingIndicator(false);
                                        firstPageView.showMessage(errorMessage);
                                    }
                                });


            }

        // Lookup failures end the method with no update sent, and each hides the indicator before
        // showing its message.
        @Override
        public void onServerError() {
            firstPageView.setLoadingIndicator(false);
            firstPageView.showServerErrorMessage();
        }

        @Override
        public void onConnectionError() {
            firstPageView.setLoadingIndicator(false);
            firstPageView.showConnectionErrorMessage();
        }

        @Override
        public void onAuthenticationError() {
            firstPageView.setLoadingIndicator(false);
            firstPageView.showAuthenticationErrorMessage();
        }

        @Override
        public void onCustomError(@NonNull String message) {
            firstPageView.setLoadingIndicator(false);
            firstPageView.showMessage(message);
        }
    });

    }

}
