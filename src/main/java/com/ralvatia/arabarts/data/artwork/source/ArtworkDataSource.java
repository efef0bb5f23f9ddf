/*
 * Declares the operations for listing, loading, saving, updating, deleting and favoriting
 * artworks, both as remote calls that take a token and against local storage. Most operations
 * return nothing and report through one of the nested callback interfaces, which split failures
 * into connection, server, authentication and custom-message cases. The total counts,
 * isArtworkSeenBefore and checkIfArtFoundLocallyBoolean return their answer directly, so callers
 * wait for the result.
 */
package com.ralvatia.arabarts.data.artwork.source;

import androidx.annotation.NonNull;

import com.ralvatia.arabarts.data.artwork.ArtWorkTable;
import com.ralvatia.arabarts.data.artwork.ArtWorksJson;
import com.ralvatia.arabarts.data.artwork.ArtWorksRequest;
import com.ralvatia.arabarts.data.artwork.Artwork;
import com.ralvatia.arabarts.data.artwork.ArtworkDetails;
import com.ralvatia.arabarts.data.artwork.ArtworkDetailsEditJson;
import com.ralvatia.arabarts.data.artwork.EditArtworkJson;
import com.ralvatia.arabarts.data.artwork.FavoriteArtworkOutput;
import com.ralvatia.arabarts.data.artwork.FurnitureArtwork;
import com.ralvatia.arabarts.data.artwork.PaintingArtwork;
import com.ralvatia.arabarts.data.artwork.handmadeArtwork;

import java.io.File;
import java.util.ArrayList;

public interface ArtworkDataSource {

    /**
     * Has two success paths: onSuccessJson for a parsed server response and onSuccess for a list
     * of locally stored ArtWorkTable rows. noDataAvailable and the generic onError sit beside the
     * specific failure cases.
     */
    interface ArtworkTableCallback {
        void onSuccessJson(ArtWorksJson artWorksJson);

        void onSuccess(ArrayList<ArtWorkTable> localarts);

        void noDataAvailable();

        void onConnectionError();

        void onServerError();

        void onError();

        void onAuthenticationError();

        void onCustomError(@NonNull String customError);
    }

    /**
     * Same shape as ArtworkTableCallback, but the server result is a FavoriteArtworkOutput and
     * there is no generic onError, so every failure must map to one of the specific cases.
     */
    interface FavArtworkTableCallback {
        void onSuccessJson(FavoriteArtworkOutput artWorksJson);

        void onSuccess(ArrayList<ArtWorkTable> localarts);

        void noDataAvailable();

        void onConnectionError();

        void onServerError();

        void onAuthenticationError();

        void onCustomError(@NonNull String customError);
    }

    /**
     * Offers only a success string and a custom error, with no separate connection, server or
     * authentication hooks.
     */
    interface ArtworkImageGenericCallback {

        void onSuccess(String response);

        void onCustomError(@NonNull String customError);

    }

    interface AddToFavCallback {
        void onSuccess(String message);

        void onConnectionError();

        void onServerError();

        void onAuthenticationError();

        void onCustomError(@NonNull String customError);
    }

    /**
     * onDelete lets deleteMyArtWork report success through the same callback type that
     * getMyArtWorks uses for loading.
     */
    interface MyArtworksCallback {
        void onSuccess(ArtWorksJson response);

        void onConnectionError();

        void onServerError();

        void onAuthenticationError();

        void onCustomError(@NonNull String customError);

        void onDelete();
    }

    interface ArtworkDetailsCallback {
        void onSuccess(ArtworkDetails artworkDetails);

        void onConnectionError();

        void onServerError();

        void onAuthenticationError();

        void onCustomError(@NonNull String customError);
    }

    interface ArtworkDetailsForEditCallback {
        void onSuccess(ArtworkDetailsEditJson artworkDetails);

        void onConnectionError();

        void onServerError();

        void onAuthenticationError();

        void onCustomError(@NonNull String customError);
    }

    interface UpdateArtworkCallback {
        void onSuccess(EditArtworkJson output);

        void onConnectionError();

        void onServerError();

        void onAuthenticationError();

        void onCustomError(@NonNull String customError);
    }

    /**
     * Used by the save methods. The update methods use UpdateArtworkCallback instead, which
     * delivers an EditArtworkJson.
     */
    interface ArtworksCallback {
        void onSuccess(Output artworkOutput);

        void onConnectionError();

        void onServerError();

        void onAuthenticationError();

        void onCustomError(@NonNull String customError);
    }

    void getAllArtWorksWithToken(String token, int userType, @NonNull ArtWorksRequest request, String categoryRouteName, @NonNull ArtworkTableCallback callback);

    /**
     * The parameter order differs from getAllArtWorksWithToken: here the request comes first and
     * categoryRouteName third.
     */
    void loadMoreWithToken(@NonNull ArtWorksRequest request, int userType, String categoryRouteName, String token, @NonNull ArtworkTableCallback callback);

    /**
     * offset and limit page through locally stored artworks; for example, offset 20 with limit 10
     * asks for the third page of ten.
     */
    void getAllArtWorksLocally(int offset, int limit, @NonNull ArtworkTableCallback callback);

    void getAllFavArtWorksLocally(int offset, int limit, @NonNull ArtworkTableCallback callback);

    /**
     * The token comes first here, while getMyArtWorks below takes the request first and the token
     * second.
     */
    void getAllFavArtWorks(String token, @NonNull ArtWorksRequest request, @NonNull FavArtworkTableCallback callback);

    void loadMoreFav(String token, @NonNull ArtWorksRequest request, @NonNull FavArtworkTableCallback callback);

    void getMyArtWorks(@NonNull ArtWorksRequest request, @NonNull String token, @NonNull MyArtworksCallback callback);

    /**
     * Returns the count directly rather than through a callback, so the caller waits for the
     * answer.
     */
    int getTotalNumberOfAllArtWorksLocally(boolean isWebAvailable);

    int getTotalNumberOfAllFavArtWorksLocally(boolean isWebAvailable);

    void getArtworkDetailsWithToken(String token, @NonNull ArtworkDetailsRequest request, @NonNull ArtworkDetailsCallback callback);

    /**
     * Takes a category string along with the id, in the same order deleteMyArtWork uses, and the
     * result arrives as an ArtworkDetailsEditJson.
     */
    void getArtworkDetailsForEdit(String category, Long artworkId, String token, @NonNull ArtworkDetailsForEditCallback callback);

    /**
     * Has no callback and no return value, so callers get no sign of when the drop finishes or
     * whether it failed.
     */
    void dropTablesToLogOut();

    void deleteMyArtWork(String category, Long id, String token, @NonNull MyArtworksCallback callback);

    /**
     * There is one update method per artwork type, and all of them report through
     * UpdateArtworkCallback.
     */
    void updateArtwork(String token, Artwork artwork, UpdateArtworkCallback callback);

    void updatePaintingsArtwork(String token, PaintingArtwork artwork, UpdateArtworkCallback callback);

    void updateFurnitureArtwork(String token, FurnitureArtwork artwork, UpdateArtworkCallback callback);

    void updateHnadicraftsArtwork(String token, handmadeArtwork artwork, UpdateArtworkCallback callback);

    /**
     * Both favorite methods take AddToFavCallback, whose onSuccess carries a message string. This
     * one works from an ArtworkDetails object and the next from an ArtWorkTable row.
     */
    void addOrRemoveFromFav(String token, ArtworkDetails artworkDetails, @NonNull AddToFavCallback callback);

    void addOrRemoveFromFavAllList(String token, ArtWorkTable artWorkTable, @NonNull AddToFavCallback callback);

    void saveArtwork(String token, Artwork artwork, ArtworksCallback callback);

    void savePaintingsArtwork(String token, PaintingArtwork paintingArtwork, ArtworksCallback callback);

    void saveFurnitureArtwork(String token, FurnitureArtwork furnitureArtwork, ArtworksCallback callback);

    void saveHnadicraftsArtwork(String token, handmadeArtwork handmadeArtwork, ArtworksCallback callback);

    void uploadImage(String token, File image, @NonNull ArtworkImageGenericCallback callback);

    void saveSeenArtwork(Long id);

    /**
     * Returns a boxed Boolean, so using it directly in a condition throws NullPointerException if
     * an implementation returns null.
     */
    Boolean isArtworkSeenBefore(Long id);

    void deleteOldArtWorks();

    /**
     * List saves and updates report through ArtworkTableCallback, the same type the list loads
     * use.
     */
    void saveListArtWorks(ArrayList<ArtWorkTable> allArtworks, @NonNull ArtworkTableCallback arworkCallback);

    void updateListArtWorks(ArrayList<ArtWorkTable> allArtworks, @NonNull ArtworkTableCallback arworkCallback);
    /**
     * Takes the id as a String while the other local methods take Long ids, so callers must
     * convert it.
     */
    boolean checkIfArtFoundLocallyBoolean(String id);

}
