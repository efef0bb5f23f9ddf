/*
 * Drives the miscellaneous add-artwork screen. On start it loads purchase options for the view. To
 * save or edit an artwork, it fetches the locally stored user for its token, uploads the original
 * and cropped images one after the other, and then sends the artwork to the repository. Each step
 * runs inside the previous step's success callback, so no upload begins until the user is known,
 * and the record is not sent until both image URLs are set on it. The view is the only output: it
 * receives a loading flag, error or success messages, and a request to close.
 */
package com.ralvatia.arabarts.addArtWork.miscellaneousPage;

import android.util.Log;

import androidx.annotation.NonNull;

import com.ralvatia.arabarts.data.artwork.Artwork;
import com.ralvatia.arabarts.data.artwork.EditArtworkJson;
import com.ralvatia.arabarts.data.artwork.source.ArtworkDataSource;
import com.ralvatia.arabarts.data.artwork.source.ArtworkRepository;
import com.ralvatia.arabarts.data.artwork.source.Output;
import com.ralvatia.arabarts.data.purchaseOptions.PurchaseOptions;
import com.ralvatia.arabarts.data.purchaseOptions.source.PurchaseOptionsDataSource;
import com.ralvatia.arabarts.data.purchaseOptions.source.PurchaseOptionsRepository;
import com.ralvatia.arabarts.data.user.User;
import com.ralvatia.arabarts.data.user.source.UserDataSource;
import com.ralvatia.arabarts.data.user.source.UserRepository;

import java.io.File;
import java.util.List;

public class MiscellaneousPresenter implements MiscellaneousContract.Presenter{


    /**
     * The view this presenter reports every result to; the constructor hands it a reference back
     * to this presenter.
     */
    private final MiscellaneousContract.View firstPageView;
    private final PurchaseOptionsRepository purchaseOptions;
    private final ArtworkRepository artworkRepository;
    private final UserRepository userRepository;

    /**
     * Log tag used for messages written by the save and edit flows.
     */
    private final String TAG = "FirstPagePresenter";


    /**
     * Stores the three repositories and the view. The setPresenter call gives the view a reference
     * to this object so the view can call back into it.
     */
    public MiscellaneousPresenter(@NonNull UserRepository userRepository,
                                  @NonNull ArtworkRepository artworkRepository,
                                  @NonNull PurchaseOptionsRepository purchaseOptions ,
                                  @NonNull MiscellaneousContract.View firstPageView
                                  ) {
        this.purchaseOptions = purchaseOptions;
        this.firstPageView = firstPageView;
        firstPageView.setPresenter(this);
        this.artworkRepository=artworkRepository;
        this.userRepository=userRepository;

    }

    /**
     * Requests the purchase options and forwards the outcome to the view: the list on success, or
     * one of four error displays. No loading indicator is turned on for this request.
     */
    @Override
    public void start() {

        // Each of the five callback branches maps to exactly one view method, so the view is
        // handed whatever list the repository returns, including an empty one.
        purchaseOptions.getPurchaseOptions(new PurchaseOptionsDataSource.PuchaseOptionsGenericCallback() {
            @Override
            public void onSuccess(List<PurchaseOptions> options) {
                firstPageView.bindPurchaseOptions(options);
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
            public void onCustomError(@NonNull String message) {
                firstPageView.showMessage(message);
            }
        });

    }

    /**
     * Creates a new artwork through four chained asynchronous steps: user lookup, original upload,
     * cropped upload, then save. The passed-in artwork is mutated along the way, so the caller's
     * instance ends up carrying the uploaded URLs.
     */
    @Override
    public void saveArtwork(Artwork artwork) {
        // The indicator is switched on here. Each callback that ends the chain switches it off
        // before showing its result.
        firstPageView.setLoadingIndicator(true);
        // Both URIs are used as file paths with no existence check before the uploads. A null URI
        // makes the File constructor throw a NullPointerException here.
        File originalImage=new File(artwork.getOriginalImageUri());
        File croppedImage=new File(artwork.getCropperImageUri());
        Log.d (TAG,"image: "+originalImage+""+croppedImage);

        // The stored user supplies the token sent with every later request. If this lookup fails,
        // no upload starts and the error is shown directly.
        userRepository.getUserLocally(new UserDataSource.UserGenericCallback() {
            @Override
            public void onSuccess(User user) {
                Log.d("upload","file: "+String.valueOf(originalImage)+String.valueOf(croppedImage));

                // The original image goes first. The string passed to onSuccess is taken as that
                // image's URL.
                artworkRepository.uploadImage(user.getToken(), originalImage, new ArtworkDataSource.ArtworkImageGenericCallback() {
                    @Override
                    public void onSuccess(String message) {
                        // The same returned URL is written through both large-image setters, so
                        // both fields on the artwork carry it.
                        artwork.setImageLargeUrl(message);
                        artwork.setLargeImageUrl(message);
                        Log.d(TAG,"original: "+message);

                        Log.d("upload","file: ");
                        // The cropped image is uploaded only after the original succeeds, and the
                        // URL it returns becomes the thumbnail.
                        artworkRepository.uploadImage(user.getToken(), croppedImage, new ArtworkDataSource.ArtworkImageGenericCallback() {
                            @Override
                            public void onSuccess(String message) {
                                artwork.setImageThumbnailUrl(message);
                                Log.d(TAG,"cropped: "+message);

                                Log.d("upload","file: ");
                                // The artwork is saved only once both URLs are set. On success the
                                // view shows a pending-approval message and closes the screen.
                                artworkRepository.saveArtwork(user.getToken(),
                                        artwork,
                                        new ArtworkDataSource.ArtworksCallback() {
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
                                            public void onCustomError(@NonNull String message) {
                                                firstPageView.setLoadingIndicator(false);
                                                firstPageView.showMessage(message);
                                            }
                                        });
                            }

                            // A failed cropped upload stops the chain before saving, but the
                            // large-image URL already written onto the artwork stays there.
                            @Override
                            public void onCustomError(@NonNull String message) {
                                Log.d(TAG,"image: "+message);
                                firstPageView.setLoadingIndicator(false);
                                firstPageView.showMessage(message);

                            }
                        });
                    }
                    // A failed original upload stops the chain before the cropped image is sent.
                    @Override
                    public void onCustomError(@NonNull String message) {
                        Log.d(TAG,"image: "+message);
                        firstPageView.setLoadingIndicator(false);
                        firstPageView.showMessage(message);
                    }
                });
            }

            // These four handlers cover failures of the user lookup itself, which happen before
            // any upload is attempted.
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
     * Runs the same user-and-upload chain as saveArtwork, re-uploading both images. It differs in
     * two ways: it clears the artist id first, and it ends in updateArtwork instead of
     * saveArtwork.
     */
    @Override
    public void editArtwork(Artwork artwork) {
        firstPageView.setLoadingIndicator(true);
        File originalImage=new File(artwork.getOriginalImageUri());
        File croppedImage=new File(artwork.getCropperImageUri());
        Log.d (TAG,"image: "+originalImage+""+croppedImage);

        userRepository.getUserLocally(new UserDataSource.UserGenericCallback() {
            @Override
            public void onSuccess(User user) {
                Log.d("upload","file: "+String.valueOf(originalImage)+String.valueOf(croppedImage));

                artworkRepository.uploadImage(user.getToken(), originalImage, new ArtworkDataSource.ArtworkImageGenericCallback() {
                    @Override
                    public void onSuccess(String message) {

                        // As in saveArtwork, both large-image fields get the URL returned for the
                        // uploaded original.
                        artwork.setImageLargeUrl(message);
                        artwork.setLargeImageUrl(message);
                        Log.d("upload","file: ");

                        artworkRepository.uploadImage(user.getToken(), croppedImage, new ArtworkDataSource.ArtworkImageGenericCallback() {
                            @Override
                            public void onSuccess(String message) {
                                artwork.setImageThumbnailUrl(message);
                                // The artist id is set to null on the artwork right before the
                                // update request, after both image URLs are in place.
                                artwork.setArtistId(null);
                                // If the update succeeds, the view shows a pending-approval
                                // message and closes the screen. Each failure clears the indicator
                                // and shows the matching error.
                                artworkRepository.updateArtwork(user.getToken(), artwork, new ArtworkDataSource.UpdateArtworkCallback() {
                                    @Override
                                    public void onSuccess(EditArtworkJson json) {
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
                                    public void onCustomError(@NonNull String message) {
                                        firstPageView.setLoadingIndicator(false);
                                        firstPageView.showMessage(message);
                                    }
                                });
                            }

                            // If the cropped upload fails, the update is never sent.
                            @Override
                            public void onCustomError(@NonNull String message) {
                                firstPageView.setLoadingIndicator(false);
                                firstPageView.showMessage(message);

                            }
                        });
                    }
                    // If the original upload fails, neither the cropped upload nor the update
                    // runs.
                    @Override
                    public void onCustomError(@NonNull String message) {
                        firstPageView.setLoadingIndicator(false);
                        firstPageView.showMessage(message);
                    }
                });
            }

            // These handlers report a failed user lookup, before any image is touched.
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
     * Updates an existing artwork with whatever image URLs it already holds. Only the user lookup
     * and updateArtwork run: no File objects are built and nothing is uploaded.
     */
    @Override
    public void editArtworkWithoutImage(Artwork artwork) {
        firstPageView.setLoadingIndicator(true);
        userRepository.getUserLocally(new UserDataSource.UserGenericCallback() {
            @Override
            public void onSuccess(User user) {
                // As in editArtwork, the artist id is cleared before the update is sent.
                artwork.setArtistId(null);
                artworkRepository.updateArtwork(user.getToken(),artwork,new ArtworkDataSource.UpdateArtworkCallback() {

                    // Same success handling as the image-based edit: stop the indicator, show the
                    // pending-approval message, close the screen.
                    @Override
                    public void onSuccess(EditArtworkJson json) {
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
                    public void onCustomError(@NonNull String message) {
                        firstPageView.setLoadingIndicator(false);
                        firstPageView.showMessage(message);
                    }
                });
            }

            // A failed user lookup ends the request here, and no update call is made.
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
