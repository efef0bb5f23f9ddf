/*
 * Reads and writes cached artworks in the local ActiveAndroid database, and implements the
 * network-side operations of the data-source interface as empty bodies. Callers reach it through
 * getInstance(). The ArtWorkTable rows serve the full list, the liked list (isLikedByMe = 1) and
 * the counts. SeenArtwork rows record which artworks were already viewed. Results go back through
 * the interface's callbacks on the calling thread, and the interface's own return values are used
 * for counts and lookups.
 */
package com.ralvatia.arabarts.data.artwork.source.locale;

import androidx.annotation.NonNull;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.ralvatia.arabarts.data.artwork.ArtWorkTable;
import com.ralvatia.arabarts.data.artwork.ArtWorksRequest;
import com.ralvatia.arabarts.data.artwork.Artwork;
import com.ralvatia.arabarts.data.artwork.ArtworkDetails;
import com.ralvatia.arabarts.data.artwork.FurnitureArtwork;
import com.ralvatia.arabarts.data.artwork.PaintingArtwork;
import com.ralvatia.arabarts.data.artwork.SeenArtwork;
import com.ralvatia.arabarts.data.artwork.handmadeArtwork;
import com.ralvatia.arabarts.data.artwork.source.ArtworkDataSource;
import com.ralvatia.arabarts.data.artwork.source.ArtworkDetailsRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Only the methods that touch ArtWorkTable or SeenArtwork have bodies; the rest never invoke their
 * callbacks.
 */
public class ArtWorkLocaleDataSource implements ArtworkDataSource {
    private static String TAG = "ArtWorkLocaleDataSource";

    /**
     * Created lazily by getInstance() and then reused for the life of the process.
     */
    private static ArtWorkLocaleDataSource INSTANCE;

    public static ArtWorkLocaleDataSource getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ArtWorkLocaleDataSource();
        }
        return INSTANCE;
    }

    @Override
    public int getTotalNumberOfAllArtWorksLocally(boolean hasInternet) {
        return new Select().from(ArtWorkTable.class).count();
    }

    @Override
    public void getAllArtWorksLocally(int offset, int limit, @NonNull ArtworkTableCallback callback) {
        // Pages by highest ARTWORK_ID first; for example, offset 20 with limit 10 returns the 21st
        // to 30th rows in that order.
        List<ArtWorkTable> totalList = new Select().from(ArtWorkTable.class).
                orderBy("ARTWORK_ID DESC").limit(limit).offset(offset).execute();
        if (!totalList.isEmpty()) {
            callback.onSuccess((ArrayList<ArtWorkTable>) totalList);
        } else {
            // An empty page reports noDataAvailable instead of onSuccess with an empty list, so
            // callers can tell when paging has run out.
            callback.noDataAvailable();
        }
    }

    @Override
    public void saveListArtWorks(ArrayList<ArtWorkTable> artWorkTables, ArtworkTableCallback artWorkDetailsTableCallback) {
        // All saves share one transaction. A throw from save() or onSuccess skips
        // setTransactionSuccessful, so endTransaction discards the whole batch; onError is
        // reported and the throw goes on.
        ActiveAndroid.beginTransaction();
        try {
            for (int i = 0; i < artWorkTables.size(); i++) {
                artWorkTables.get(i).save();
            }
            // The callback runs inside the open transaction, before it is marked successful.
            artWorkDetailsTableCallback.onSuccess(artWorkTables);
            ActiveAndroid.setTransactionSuccessful();
        } catch (RuntimeException e) {
            artWorkDetailsTableCallback.onError();
            throw e;
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    @Override
    public void updateListArtWorks(ArrayList<ArtWorkTable> artWorkTables, @NonNull ArtworkTableCallback artWorkDetailsTableCallback) {
        for (int i = 0; i < artWorkTables.size(); i++) {

            ArtWorkTable artWorkExists = new Select().from(ArtWorkTable.class).
                    where("ARTWORK_ID = ?",
                            artWorkTables.get(i).getArtWorkId()).executeSingle();
            if (artWorkExists != null) {
                try {
                    // The two placeholders are bound in order: number_of_views first, then
                    // isLikedByMe.
                    new Update(ArtWorkTable.class).
                            set(" number_of_views = ? ,isLikedByMe = ?",
                                    artWorkTables.get(i).getNumberOfViews(), artWorkTables.get(i).getIsLikedByMe()).
                            where("ARTWORK_ID = ?", artWorkTables.get(i).getArtWorkId()).
                            execute();
                } catch (Exception e) {
                    // A failed update is only printed; the loop moves on to the next artwork.
                    e.printStackTrace();
                }
            }
        }
        // Always reports success with the whole input list, including entries that were skipped or
        // failed.
        artWorkDetailsTableCallback.onSuccess(artWorkTables);
    }

    @Override
    public boolean checkIfArtFoundLocallyBoolean(String artWorkId) {
        ArtWorkTable artWorkTable = new Select().from(ArtWorkTable.class).
                where("ARTWORK_ID = ?", artWorkId).
                executeSingle();

        if (artWorkTable != null) return true;

        return false;
    }

    @Override
    public Boolean isArtworkSeenBefore(Long artworkId) {
        SeenArtwork seenArtwork = new Select().from(SeenArtwork.class).
                where("artworkId = ?", artworkId).
                executeSingle();

        if (seenArtwork != null) return true;

        return false;
    }


    @Override
    public void getAllFavArtWorksLocally(int offset, int limit, @NonNull ArtworkTableCallback callback) {
        // Has no orderBy, so the order of liked rows across pages is whatever the database
        // returns.
        List<ArtWorkTable> totalList = new Select().from(ArtWorkTable.class).
                where("isLikedByMe = ?", 1).
                limit(limit).offset(offset).
                execute();
        if (!totalList.isEmpty()) {
            callback.onSuccess((ArrayList<ArtWorkTable>) totalList);
        } else {
            callback.noDataAvailable();
        }
    }

    @Override
    public void saveSeenArtwork(Long artworkId){
        SeenArtwork seenArtwork = new SeenArtwork();
        seenArtwork.setArtworkId(artworkId);
        seenArtwork.setFirstView(0L);

        seenArtwork.save();
    }

    @Override
    public void addOrRemoveFromFav(String authorization, ArtworkDetails artworkTable,
                                   @NonNull AddToFavCallback callback) {
        ArtWorkTable artWorkExists = new Select().from(ArtWorkTable.class).
                where("ARTWORK_ID = ?",
                        artworkTable.getId()).executeSingle();


       ArtWorkTable updatedArtWorkTable = new ArtWorkTable();

        // Artist id is nullable in the details, so it is copied only when present; all other
        // fields are copied as given, nulls included.
        if (artworkTable.getArtistId() != null){
            updatedArtWorkTable.setArtistId(Long.toString(artworkTable.getArtistId()));
        }
        updatedArtWorkTable.setArtWorkId(Long.toString(artworkTable.getId()));
        updatedArtWorkTable.setCategory(artworkTable.getCategoryNameEn());
        updatedArtWorkTable.setRouteName(artworkTable.getArtworkRouteName());
        updatedArtWorkTable.setTitle(artworkTable.getTitleEn());
        updatedArtWorkTable.setFirstName(artworkTable.getFirstNameEn());
        updatedArtWorkTable.setLastName(artworkTable.getLastNameEn());
        updatedArtWorkTable.setNumberOfViews(artworkTable.getNumberOfView());
        updatedArtWorkTable.setCurrency(artworkTable.getSymbolEn());
        updatedArtWorkTable.setPrice(artworkTable.getPrice());
        updatedArtWorkTable.setImageLargeUrl(artworkTable.getImageLargeUrl());
        updatedArtWorkTable.setIsLikedByMe(artworkTable.getIsLikedByMe());

        // The details carry no thumbnail, so without a cached row the saved object has none.
        if (artWorkExists != null) {
            updatedArtWorkTable.setImageThumbnailUrl(artWorkExists.getImageThumbnailUrl());
        }

        updatedArtWorkTable.save();

        callback.onSuccess("true");

    }

    @Override
    public void addOrRemoveFromFavAllList(String authorization, ArtWorkTable artworkTable,
                                          @NonNull AddToFavCallback callback) {
        ArtWorkTable artWorkExists = new Select().from(ArtWorkTable.class).
                where("ARTWORK_ID = ?",
                        artworkTable.getArtWorkId()).executeSingle();
        if (artWorkExists != null) {
            artworkTable.save();
        }
        callback.onSuccess("true");
    }

    @Override
    public void deleteOldArtWorks() {
        int count = new Select().from(ArtWorkTable.class).count();

        // Once the cache holds more than 12 rows, every unliked row is deleted, not just the
        // excess. For example, 15 rows with 4 liked leaves those 4, and exactly 12 rows deletes
        // nothing.
        if(count > 12){
            new Delete().from(ArtWorkTable.class).where("isLikedByMe =?", 0).execute();
        }
    }

    @Override
    public int getTotalNumberOfAllFavArtWorksLocally(boolean hasInternet) {
        return new Select().from(ArtWorkTable.class).
                where("isLikedByMe = ?", 1).
                count();
    }

    @Override
    public void dropTablesToLogOut() {
        new Delete().from(ArtWorkTable.class).execute();
        new Delete().from(SeenArtwork.class).execute();
    }

    /**
     * This and the following fetch, upload, save and edit operations are server calls with no
     * local behaviour.
     */
    @Override
    public void getAllArtWorksWithToken(String authorization, int userType, @NonNull ArtWorksRequest artWorksRequest, String categoryRouteName,
                                        @NonNull ArtworkTableCallback callback) {

    }

    @Override
    public void getAllFavArtWorks(String authorization, @NonNull ArtWorksRequest artWorksRequest,
                                  @NonNull FavArtworkTableCallback callback) {

    }

    @Override
    public void loadMoreWithToken(@NonNull ArtWorksRequest artWorksRequest, int userType,
                                  String categoryRouteName, String authorization,
                                  @NonNull ArtworkTableCallback callback) {

    }

    @Override
    public void loadMoreFav(String authorization, @NonNull ArtWorksRequest artWorksRequest,
                            @NonNull FavArtworkTableCallback callback) {

    }

    @Override
    public void getArtworkDetailsWithToken(String authorization, @NonNull ArtworkDetailsRequest artworkDetailsRequest,
                                           @NonNull ArtworkDetailsCallback callback) {

    }

    @Override
    public void uploadImage(String authorization, File image, @NonNull ArtworkImageGenericCallback callback) {

    }

    @Override
    public void saveArtwork(String authorization, Artwork artwork, ArtworksCallback callback) {

    }

    @Override
    public void savePaintingsArtwork(String authorization, PaintingArtwork artwork, ArtworksCallback callback) {

    }

    @Override
    public void saveFurnitureArtwork(String authorization, FurnitureArtwork artwork, ArtworksCallback callback) {

    }

    @Override
    public void saveHnadicraftsArtwork(String authorization, handmadeArtwork artwork, ArtworksCallback callback) {

    }
    @Override
    public void getMyArtWorks(@NonNull ArtWorksRequest artWorksRequest,
                              @NonNull String authorization,
                              @NonNull MyArtworksCallback callback) {
    }


    @Override
    public void deleteMyArtWork(String artworkCategory, Long artworkId, String authorization, @NonNull MyArtworksCallback callback) {
    }

    @Override
    public void getArtworkDetailsForEdit(String artworkCategory, Long artworkId, String authorization,
                                         @NonNull ArtworkDetailsForEditCallback callback) {
    }

    /**
     * The update variants are likewise empty and never call back.
     */
    @Override
    public void updateArtwork(String authorization , Artwork artwork, UpdateArtworkCallback callback) {

    }

    @Override
    public void updatePaintingsArtwork(String authorization , PaintingArtwork artworkPainting, UpdateArtworkCallback callback) {

    }

    @Override
    public void updateFurnitureArtwork(String authorization , FurnitureArtwork artworkFurniture, UpdateArtworkCallback callback) {

    }

    @Override
    public void updateHnadicraftsArtwork(String authorization , handmadeArtwork artworkHandmade, UpdateArtworkCallback callback) {

    }


}
