/*
 * Runs the furniture page of the add-artwork flow. start loads three option lists for the form,
 * and the save and edit methods send an Artwork to the server through chains of nested callbacks.
 * Each chain first reads the locally stored user for its token. saveArtwork and editArtwork then
 * upload the original image and then the cropped image, writing each returned URL onto the same
 * Artwork object before the final save or update call, while editArtworkWithoutImage goes straight
 * to the update. The view in firstPageView is the only output: the loading indicator goes on when
 * a chain begins and off in the callback that ends it, followed by a message and, on success,
 * finishActivity.
 */
package com.ralvatia.arabarts.addArtWork.furniturePage;

import android.util.Log;

import androidx.annotation.NonNull;

import com.ralvatia.arabarts.data.artwork.Artwork;
import com.ralvatia.arabarts.data.artwork.EditArtworkJson;
import com.ralvatia.arabarts.data.artwork.FurnitureArtwork;
import com.ralvatia.arabarts.data.artwork.source.ArtworkDataSource;
import com.ralvatia.arabarts.data.artwork.source.ArtworkRepository;
import com.ralvatia.arabarts.data.artwork.source.Output;
import com.ralvatia.arabarts.data.furnitureUnits.FurnitureUnits;
import com.ralvatia.arabarts.data.furnitureUnits.source.FurnitureUnitsDataSource;
import com.ralvatia.arabarts.data.furnitureUnits.source.FurnitureUnitsRepository;
import com.ralvatia.arabarts.data.insulatingMaterial.InsulatingMaterial;
import com.ralvatia.arabarts.data.insulatingMaterial.source.InsulatingMaterialDataSource;
import com.ralvatia.arabarts.data.insulatingMaterial.source.InsulatingMaterialRepository;
import com.ralvatia.arabarts.data.purchaseOptions.PurchaseOptions;
import com.ralvatia.arabarts.data.purchaseOptions.source.PurchaseOptionsDataSource;
import com.ralvatia.arabarts.data.purchaseOptions.source.PurchaseOptionsRepository;
import com.ralvatia.arabarts.data.user.User;
import com.ralvatia.arabarts.data.user.source.UserDataSource;
import com.ralvatia.arabarts.data.user.source.UserRepository;

import java.io.File;
import java.util.List;

public class FurniturePagePresenter implements FurniturePageContract.Presenter {
    private final String TAG = "FirstPagePresenter";
    private final InsulatingMaterialRepository insulatingMaterialRepository;
    private final FurnitureUnitsRepository furnitureUnitsRepository;
    private final PurchaseOptionsRepository purchaseOptions;
    /**
     * The furniture-page view; every callback in this class reports through it and through nothing
     * else.
     */
    private final FurniturePageContract.View firstPageView;

    private final ArtworkRepository artworkRepository;
    private final UserRepository userRepository;

    /**
     * Keeps the five repositories and the view, and hands this presenter to the view through
     * setPresenter so the view can forward its requests here.
     */
    public FurniturePagePresenter(@NonNull UserRepository userRepository,

                                  @NonNull ArtworkRepository artworkRepository,
                                  @NonNull FurnitureUnitsRepository furnitureUnitsRepository,
                                  @NonNull InsulatingMaterialRepository insulatingMaterialRepository,
                                  @NonNull PurchaseOptionsRepository purchaseOptions,
                                  @NonNull FurniturePageContract.View firstPageView) {
        this.insulatingMaterialRepository = insulatingMaterialRepository;
        this.furnitureUnitsRepository = furnitureUnitsRepository;
        this.purchaseOptions = purchaseOptions;
        this.firstPageView = firstPageView;
        this.firstPageView.setPresenter(this);
        this.artworkRepository = artworkRepository;
        this.userRepository = userRepository;
    }

    @Override
    public void start() {

        // The three option lists are requested back to back without waiting. Each success binds
        // only its own list, so the form can fill in piece by piece. Each failing request shows
        // its own error, so one outage can produce up to three messages.
        insulatingMaterialRepository.getMaterials(new InsulatingMaterialDataSource.MaterialsCallback() {
            @Override
            public void onSuccess(List<InsulatingMaterial> materials) {
                firstPageView.bindInsulatingMaterials(materials);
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

        furnitureUnitsRepository.getFurnitureUnits(new FurnitureUnitsDataSource.FurnitureUnitsCallback() {
            @Override
            public void onSuccess(List<FurnitureUnits> furnitureUnits) {
                firstPageView.bindFurnitureUnits(furnitureUnits);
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
            public void onCustomError(@NonNull String errorMessage) {
                firstPageView.showMessage(errorMessage);

            }
        });


    }

    /**
     * Creates a new furniture artwork in four dependent steps: read the local user, upload the
     * original image, upload the cropped image, then save. Each step starts only from the previous
     * step's success callback, so a failure at any step stops the chain and no later step runs.
     */
    @Override
    public void saveArtwork(final Artwork artwork) {
        // The indicator goes on before any request and is cleared by whichever callback ends the
        // chain. Each handler below pairs setLoadingIndicator(false) with its message.
        firstPageView.setLoadingIndicator(true);
        // Both File objects are built from the artwork's stored paths before any request starts,
        // so a null path throws NullPointerException from the File constructor right here rather
        // than inside a callback.
        final File originalImage = new File(artwork.getOriginalImageUri());
        final File croppedImage = new File(artwork.getCropperImageUri());

        userRepository.getUserLocally(new UserDataSource.UserGenericCallback() {
            @Override
            public void onSuccess(final User user) {
                // The original image is uploaded first, and only its success starts the cropped
                // upload. Both uploads reuse the token of the user read above.
                artworkRepository.uploadImage(user.getToken(), originalImage, new ArtworkDataSource.ArtworkImageGenericCallback() {
                    @Override
                    public void onSuccess(String imageURL) {
                        // The original image's URL goes into both large-image setters, so after
                        // this step the two fields hold the same value.
                        artwork.setImageLargeUrl(imageURL);
                        artwork.setLargeImageUrl(imageURL);
                        Log.d(TAG, "original: " + imageURL);
                        artworkRepository.uploadImage(user.getToken(), croppedImage, new ArtworkDataSource.ArtworkImageGenericCallback() {
                            @Override
                            public void onSuccess(String imageURL) {
                                // The cropped image's URL becomes the thumbnail. At this point the
                                // artwork carries both uploaded URLs and is ready for the save
                                // request.
                                artwork.setImageThumbnailUrl(imageURL);
                                Log.d(TAG, "cropped: " + imageURL);

                                // The cast needs the Artwork passed to saveArtwork to be a
                                // FurnitureArtwork at runtime; any other subtype throws
                                // ClassCastException inside this callback.
                                artworkRepository.saveFurnitureArtwork(user.getToken(), (FurnitureArtwork) artwork, new ArtworkDataSource.ArtworksCallback() {
                                    @Override
                                    public void onSuccess(Output output) {
                                        firstPageView.setLoadingIndicator(false);
                                        // On success the indicator is cleared, a fixed
                                        // confirmation text is shown, and the screen is finished,
                                        // in that order.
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

                            // The upload callback handles only success and a custom error message.
                            // A failed cropped upload clears the indicator, shows the message and
                            // skips the save, even though the original image has already been
                            // uploaded.
                            @Override
                            public void onCustomError(@NonNull String errorMessage) {
                                firstPageView.setLoadingIndicator(false);
                                firstPageView.showMessage(errorMessage);
                            }
                        });
                    }

                    // A failed original upload ends the chain here, before the cropped upload or
                    // the save is attempted.
                    @Override
                    public void onCustomError(@NonNull String errorMessage) {
                        firstPageView.setLoadingIndicator(false);
                        firstPageView.showMessage(errorMessage);
                    }
                });
            }

            // A failure to read the local user ends the chain before any upload. The indicator is
            // cleared and the matching BaseView error is shown.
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
            public void onConnectionError() {
                firstPageView.setLoadingIndicator(false);
                firstPageView.showConnectionErrorMessage();
            }

            @Override
            public void onServerError() {
                firstPageView.setLoadingIndicator(false);
                firstPageView.showServerErrorMessage();
            }
        });

    }

    /**
     * Follows the same sequence as saveArtwork (read user, upload original, upload cropped) but
     * ends in updateFurnitureArtwork and shows a different success text. The URLs from both
     * uploads replace whatever image fields the artwork held before.
     */
    @Override
    public void editArtwork(final Artwork artwork) {
        firstPageView.setLoadingIndicator(true);
        final File originalImage = new File(artwork.getOriginalImageUri());
        final File croppedImage = new File(artwork.getCropperImageUri());
        Log.d(TAG, "image: " + originalImage + croppedImage);
        userRepository.getUserLocally(new UserDataSource.UserGenericCallback() {
               @Override
               public void onSuccess(final User user) {
                   Log.d("upload", "file: " + originalImage + croppedImage);
                   artworkRepository.uploadImage(user.getToken(), originalImage, new ArtworkDataSource.ArtworkImageGenericCallback() {
                       @Override
                       public void onSuccess(String imageURL) {
                           artwork.setImageLargeUrl(imageURL);
                           artwork.setLargeImageUrl(imageURL);
                           Log.d("upload", "file: ");

                           artworkRepository.uploadImage(user.getToken(), croppedImage, new ArtworkDataSource.ArtworkImageGenericCallback() {
                                @Override
                                public void onSuccess(String imageURL) {
                                    artwork.setImageThumbnailUrl(imageURL);
                                    // The artist id is set to null just before the update, so the
                                    // request goes out with no artist id; editArtworkWithoutImage
                                    // does the same.
                                    artwork.setArtistId(null);
                                    Log.d(TAG, "artwork.getArtWorkId()" + artwork.getArtWorkId());
                                    // The same FurnitureArtwork cast as in saveArtwork applies, so
                                    // a non-furniture Artwork throws ClassCastException at this
                                    // point, after both images are uploaded.
                                    artworkRepository.updateFurnitureArtwork(user.getToken(), (FurnitureArtwork) artwork, new ArtworkDataSource.UpdateArtworkCallback() {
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
                public void onConnectionError() {
                    firstPageView.setLoadingIndicator(false);
                    firstPageView.showConnectionErrorMessage();
                }

                @Override
                public void onServerError() {
                    firstPageView.setLoadingIndicator(false);
                    firstPageView.showServerErrorMessage();
                }
            }
        );
    }

    /**
     * Updates an existing furniture artwork with no uploads. After the local user read, the
     * artwork is sent as it stands, so its image URL fields go out with whatever values the caller
     * left on it.
     */
    @Override
    public void editArtworkWithoutImage(final Artwork artwork) {
        firstPageView.setLoadingIndicator(true);

        userRepository.getUserLocally(new UserDataSource.UserGenericCallback() {
            @Override
            public void onSuccess(final User user) {

                // Cleared here as in editArtwork, but only once the user read succeeds; if that
                // read fails, the artwork object is left untouched.
                artwork.setArtistId(null);
                Log.d(TAG, "artwork.getArtWorkId()" + artwork.getArtWorkId());
                artworkRepository.updateFurnitureArtwork(user.getToken(), (FurnitureArtwork) artwork, new ArtworkDataSource.UpdateArtworkCallback() {
                    @Override
                    public void onSuccess(EditArtworkJson editArtworkJson) {
                        firstPageView.setLoadingIndicator(false);
                        // This path shows a plain update notice, while editArtwork's success text
                        // also mentions pending approval.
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
            public void onConnectionError() {
                firstPageView.setLoadingIndicator(false);
                firstPageView.showConnectionErrorMessage();
            }

            @Override
            public void onServerError() {
                firstPageView.setLoadingIndicator(false);
                firstPageView.showServerErrorMessage();
            }
        });
    }
}
