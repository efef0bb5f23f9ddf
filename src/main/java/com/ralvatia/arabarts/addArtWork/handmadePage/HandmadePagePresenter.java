/*
 * Drives the handmade artwork form: on start it requests five lookup lists and hands each to the
 * view, and on submit it chains a local user lookup, image uploads and a save or update call
 * through nested callbacks. Every network step uses the token of the locally stored user, so
 * nothing is sent before that lookup succeeds. Each submit method turns on the view's loading
 * indicator first, and every handler that ends the chain, on success or error, turns it off. On
 * success the view shows a pending-approval message and finishes.
 */
package com.ralvatia.arabarts.addArtWork.handmadePage;

import android.util.Log;

import androidx.annotation.NonNull;

import com.ralvatia.arabarts.data.accessoryTypes.AccessoryType;
import com.ralvatia.arabarts.data.accessoryTypes.source.AccessoryTypesDataSource;
import com.ralvatia.arabarts.data.accessoryTypes.source.AccessoryTypesRepository;
import com.ralvatia.arabarts.data.artwork.Artwork;
import com.ralvatia.arabarts.data.artwork.EditArtworkJson;
import com.ralvatia.arabarts.data.artwork.handmadeArtwork;
import com.ralvatia.arabarts.data.artwork.source.ArtworkDataSource;
import com.ralvatia.arabarts.data.artwork.source.ArtworkRepository;
import com.ralvatia.arabarts.data.artwork.source.Output;
import com.ralvatia.arabarts.data.decoratingMaterial.DecoratingMaterial;
import com.ralvatia.arabarts.data.decoratingMaterial.source.DecoratingMaterialDataSource;
import com.ralvatia.arabarts.data.decoratingMaterial.source.DecoratingMaterialRepository;
import com.ralvatia.arabarts.data.decorationTypes.DecoratingType;
import com.ralvatia.arabarts.data.decorationTypes.source.DecoratingTypeRepository;
import com.ralvatia.arabarts.data.decorationTypes.source.DecorationTypeDataSource;
import com.ralvatia.arabarts.data.miscellaneousTypes.MiscellaneousType;
import com.ralvatia.arabarts.data.miscellaneousTypes.source.MiscellaneousTypeDataSource;
import com.ralvatia.arabarts.data.miscellaneousTypes.source.MiscellaneousTypeRepository;
import com.ralvatia.arabarts.data.purchaseOptions.PurchaseOptions;
import com.ralvatia.arabarts.data.purchaseOptions.source.PurchaseOptionsDataSource;
import com.ralvatia.arabarts.data.purchaseOptions.source.PurchaseOptionsRepository;
import com.ralvatia.arabarts.data.user.User;
import com.ralvatia.arabarts.data.user.source.UserDataSource;
import com.ralvatia.arabarts.data.user.source.UserRepository;

import java.io.File;
import java.util.List;

public class HandmadePagePresenter implements HandmadePageContract.Presenter {

    /**
     * Log tag used for the URL and file traces below.
     */
    private final String TAG = "FirstPagePresenter";

    @NonNull
    private final UserRepository userRepository;
    @NonNull
    private final ArtworkRepository artworkRepository;
    /**
     * Repository for purchase options; inside start's purchase options callback a parameter of the
     * same name shadows this field.
     */
    @NonNull
    private final PurchaseOptionsRepository purchaseOptions;
    @NonNull
    private final DecoratingMaterialRepository decoratingMaterialRepository;
    @NonNull
    private final DecoratingTypeRepository decoratingTypeRepository;
    @NonNull
    private final AccessoryTypesRepository accessoryTypesRepository;
    @NonNull
    private final MiscellaneousTypeRepository miscellaneousTypeRepository;
    /**
     * The single view this presenter reports to; every callback below calls it, and the
     * constructor registers this presenter on it.
     */
    @NonNull
    private final HandmadePageContract.View firstPageView;


    /**
     * Assigns every final field and hands this presenter to the view through setPresenter; no
     * repository is queried until start runs.
     */
    public HandmadePagePresenter(@NonNull UserRepository userRepository,
                                 @NonNull ArtworkRepository artworkRepository,
                                 @NonNull DecoratingMaterialRepository decoratingMaterialRepository,
                                 @NonNull DecoratingTypeRepository decoratingTypeRepository,
                                 @NonNull AccessoryTypesRepository accessoryTypesRepository,
                                 @NonNull MiscellaneousTypeRepository miscellaneousTypeRepository,
                                 @NonNull PurchaseOptionsRepository purchaseOptions,
                                 @NonNull HandmadePageContract.View firstPageView) {
        this.purchaseOptions  = purchaseOptions;
        this.decoratingMaterialRepository = decoratingMaterialRepository;
        this.decoratingTypeRepository = decoratingTypeRepository;
        this.miscellaneousTypeRepository = miscellaneousTypeRepository;
        this.accessoryTypesRepository = accessoryTypesRepository;
        this.firstPageView = firstPageView;
        this.firstPageView.setPresenter(this);
        this.artworkRepository = artworkRepository;
        this.userRepository = userRepository;

    }

    /**
     * Issues four lookup requests one after another without waiting for results, and a fifth,
     * miscellaneous types, only after accessory types succeed. Each success binds its list through
     * the matching view method. Each error shows the matching message but does not cancel the
     * other requests, so one failure can still leave other lists filled. No loading indicator is
     * shown for these lookups, and calling start again repeats every request and binds the lists
     * again.
     */
    @Override
    public void start() {
        // Decorating types go to bindDecoratingTypes; the callback parameter is named materials
        // but carries DecoratingType items.
        decoratingTypeRepository.getMaterials(new DecorationTypeDataSource.MaterialsCallback() {
            @Override
            public void onSuccess(List<DecoratingType> materials) {
                firstPageView.bindDecoratingTypes(materials);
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
                // Custom errors carry a message string that is shown as it is.
                firstPageView.showMessage(errorMessage);
            }
        });

        // Accessory types load without waiting on the other lookups; their success both binds the
        // list and triggers the miscellaneous request.
        accessoryTypesRepository.getAccessoryTypes(new AccessoryTypesDataSource.MaterialsCallback() {

            @Override
            public void onSuccess(List<AccessoryType> materials) {
                firstPageView.bindAccessoryTypes(materials);
                // Miscellaneous types are requested only from the accessory success path, so if
                // accessory types fail with any error this list is never requested and stays
                // unbound.
                miscellaneousTypeRepository.getMaterials(new MiscellaneousTypeDataSource.MaterialsCallback() {
                    @Override
                    public void onSuccess(List<MiscellaneousType> materials) {
                        firstPageView.bindMiscellaneousArtTypes(materials);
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

        // Decorating materials load independently of every other lookup.
        decoratingMaterialRepository.getMaterials(new DecoratingMaterialDataSource.MaterialsCallback() {
            @Override
            public void onSuccess(List<DecoratingMaterial> decoratingMaterials) {
                firstPageView.bindDecoratingMaterials(decoratingMaterials);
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

        // Within this callback, purchaseOptions refers to the fetched list, not the repository
        // field.
        purchaseOptions.getPurchaseOptions(new PurchaseOptionsDataSource.PuchaseOptionsGenericCallback() {
            @Override
            public void onSuccess(List<PurchaseOptions> purchaseOptions) {
                firstPageView.bindPurchaseOptions(purchaseOptions);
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
     * Creates a new handmade artwork in four dependent steps: read the user locally, upload the
     * original image, upload the cropped image, then save the artwork with both resulting URLs.
     * Each step starts only from the previous step's success, so a failure at any step stops the
     * chain, turns off the indicator and shows a message. For example, if the cropped upload
     * fails, the original image is already uploaded and its URL already written to the artwork,
     * but nothing is saved. The artwork object passed in is changed in place.
     */
    @Override
    public void saveArtwork(final Artwork artwork) {
        firstPageView.setLoadingIndicator(true);
        // Both files are built from the artwork's stored paths before any request; a null path
        // makes the File constructor throw NullPointerException here.
        final File originalImage = new File(artwork.getOriginalImageUri());
        final File croppedImage = new File(artwork.getCropperImageUri());
        // The token of the locally stored user authorizes both uploads and the save; any error
        // from this lookup ends the save before any upload, with the indicator off.
        userRepository.getUserLocally(new UserDataSource.UserGenericCallback() {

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

            @Override
            public void onSuccess(final User user) {
                // The original image is uploaded first, and its URL is written through both
                // large-image setters. The handlers given for uploads here are onSuccess and
                // onCustomError.
                artworkRepository.uploadImage(user.getToken(), originalImage, new ArtworkDataSource.ArtworkImageGenericCallback() {
                    @Override
                    public void onSuccess(String url) {
                        artwork.setImageLargeUrl(url);
                        artwork.setLargeImageUrl(url);
                        Log.d(TAG,"original: " + url);

                        // The cropped image is uploaded only after the original succeeds, with the
                        // same token; its URL becomes the thumbnail.
                        artworkRepository.uploadImage(user.getToken(), croppedImage, new ArtworkDataSource.ArtworkImageGenericCallback() {
                            @Override
                            public void onSuccess(String url) {
                                artwork.setImageThumbnailUrl(url);
                                Log.d(TAG,"cropped: " + url);
                                // The cast requires the artwork passed in to be a handmadeArtwork
                                // instance; any other Artwork subtype throws ClassCastException
                                // here, after both uploads have finished.
                                artworkRepository.saveHnadicraftsArtwork(user.getToken(), (handmadeArtwork) artwork, new ArtworkDataSource.ArtworksCallback() {
                                    @Override
                                    public void onSuccess(Output output) {
                                        firstPageView.setLoadingIndicator(false);
                                        // The indicator is cleared before the message and
                                        // finishActivity, which closes the form.
                                        firstPageView.showMessage("Artwork has been saved and pending admin approval");
                                        firstPageView.finishActivity();
                                    }

                                    // In these save handlers the message is shown before the
                                    // indicator is cleared; other handlers use the reverse order,
                                    // but each ends with the indicator off.
                                    @Override
                                    public void onServerError() {
                                        firstPageView.showServerErrorMessage();
                                        firstPageView.setLoadingIndicator(false);
                                    }

                                    @Override
                                    public void onConnectionError() {
                                        firstPageView.showConnectionErrorMessage();
                                        firstPageView.setLoadingIndicator(false);
                                    }

                                    @Override
                                    public void onAuthenticationError() {
                                        firstPageView.showAuthenticationErrorMessage();
                                        firstPageView.setLoadingIndicator(false);
                                    }

                                    @Override
                                    public void onCustomError(@NonNull String errorMessage) {
                                        firstPageView.showMessage(errorMessage);
                                        firstPageView.setLoadingIndicator(false);
                                    }
                                });
                            }

                            @Override
                            public void onCustomError(@NonNull String errorMessage) {
                                firstPageView.setLoadingIndicator(false);
                                firstPageView.showMessage(errorMessage);
                            }
                        });
                    }

                    // If the original upload fails, the chain stops before the cropped image is
                    // sent, and no URL is written to the artwork.
                    @Override
                    public void onCustomError(@NonNull String errorMessage) {
                        firstPageView.setLoadingIndicator(false);
                        firstPageView.showMessage(errorMessage);
                    }
                });
            }
        });
    }

    /**
     * Uploads both images of an existing handmade artwork and then updates it. The chain is the
     * same as in saveArtwork but ends in updateHnadicraftsArtwork, whose success yields an
     * EditArtworkJson that is not read. editArtworkWithoutImage is the variant that skips both
     * uploads and sends whatever URLs the artwork already holds.
     */
    @Override
    public void editArtwork(final Artwork artwork) {
        firstPageView.setLoadingIndicator(true);
        final File originalImage = new File(artwork.getOriginalImageUri());
        final File croppedImage = new File(artwork.getCropperImageUri());
        // Both file paths are joined with no separator, e.g. "/a/o.jpg" and "/a/c.jpg" log as
        // "/a/o.jpg/a/c.jpg".
        Log.d(TAG,"image: " + originalImage + croppedImage);

        userRepository.getUserLocally(new UserDataSource.UserGenericCallback() {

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

            @Override
            public void onSuccess(final User user) {
                // Uses the literal tag "upload" rather than TAG, so this line appears under a
                // different log tag.
                Log.d("upload","file: " + originalImage + croppedImage);
                artworkRepository.uploadImage(user.getToken(), originalImage, new ArtworkDataSource.ArtworkImageGenericCallback() {
                    @Override
                    public void onSuccess(String url) {
                        artwork.setImageLargeUrl(url);
                        artwork.setLargeImageUrl(url);

                        artworkRepository.uploadImage(user.getToken(), croppedImage, new ArtworkDataSource.ArtworkImageGenericCallback() {
                            @Override
                            public void onSuccess(String url) {
                                artwork.setImageThumbnailUrl(url);
                                // The artist id is cleared after both uploads and before the
                                // update call. The artwork handed to the update therefore carries
                                // a null artist id, and the caller's object keeps that change.
                                artwork.setArtistId(null);
                                // Same cast requirement as in saveArtwork: an artwork that is not
                                // a handmadeArtwork instance throws ClassCastException here.
                                artworkRepository.updateHnadicraftsArtwork(user.getToken(), (handmadeArtwork) artwork, new ArtworkDataSource.UpdateArtworkCallback() {
                                    @Override
                                    public void onSuccess(EditArtworkJson editArtworkJson) {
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

                            // A failed cropped upload ends the edit after the original image has
                            // already been uploaded and its URL written to the artwork.
                            @Override
                            public void onCustomError(@NonNull String errorMessage) {
                                firstPageView.setLoadingIndicator(false);
                                firstPageView.showMessage(errorMessage);
                            }
                        });
                    }

                    @Override
                    public void onCustomError(@NonNull String errorMessage) {
                        firstPageView.setLoadingIndicator(false);
                        firstPageView.showMessage(errorMessage);
                    }
                });
            }
        });
    }

    /**
     * Updates the artwork with one call after the local user lookup and skips both uploads, so the
     * image URLs the artwork already holds are sent unchanged. It never reads the original or
     * cropped image paths.
     */
    @Override
    public void editArtworkWithoutImage(final Artwork artwork) {
        firstPageView.setLoadingIndicator(true);
        userRepository.getUserLocally(new UserDataSource.UserGenericCallback() {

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

            @Override
            public void onSuccess(final User user) {
                // The artist id is cleared just as in editArtwork, which changes the caller's
                // artwork object.
                artwork.setArtistId(null);
                // The same handmadeArtwork cast requirement applies here.
                artworkRepository.updateHnadicraftsArtwork(user.getToken(), (handmadeArtwork) artwork, new ArtworkDataSource.UpdateArtworkCallback() {
                    @Override
                    public void onSuccess(EditArtworkJson editArtworkJson) {
                        firstPageView.setLoadingIndicator(false);
                        firstPageView.showMessage("Artwork has been updated and pending admin approval");
                        // Both edit paths show the same pending-approval text and close the form
                        // on success.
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
        });
    }
}
