/*
 * Combines a remote artwork source and a local one behind the same ArtworkDataSource interface and
 * hands out one shared instance. Saving, uploading, updating, deleting and edit reads go straight
 * to the remote source, while seen-artwork checks and local page reads go straight to the local
 * source. The artwork and favourite fetches turn each server Artwork into an ArtWorkTable row and
 * record the server's total count in a field. getAllArtWorksWithToken and getAllFavArtWorks also
 * write those rows to the local store, while the load-more methods return the rows without writing
 * them. A favourite toggle changes the local store first and calls the remote source only after
 * the local change succeeds.
 */
package com.ralvatia.arabarts.data.artwork.source;

import android.util.Log;

import androidx.annotation.NonNull;

import com.ralvatia.arabarts.data.artwork.ArtWorkTable;
import com.ralvatia.arabarts.data.artwork.ArtWorksJson;
import com.ralvatia.arabarts.data.artwork.ArtWorksRequest;
import com.ralvatia.arabarts.data.artwork.Artwork;
import com.ralvatia.arabarts.data.artwork.ArtworkDetails;
import com.ralvatia.arabarts.data.artwork.FavoriteArtworkOutput;
import com.ralvatia.arabarts.data.artwork.FurnitureArtwork;
import com.ralvatia.arabarts.data.artwork.PaintingArtwork;
import com.ralvatia.arabarts.data.artwork.handmadeArtwork;

import java.io.File;
import java.util.ArrayList;

/**
 * Each interface method either passes its call to one of the two sources or, for the fetch and
 * favourite flows, wraps the caller's callback in an anonymous callback that decides which
 * outcomes are passed on.
 */
public class ArtworkRepository implements ArtworkDataSource{
    /**
     * Receives the create, update, upload, delete and server fetch calls; it is set once, from the
     * first getInstance call.
     */
    private final ArtworkDataSource artworkRemoteDataSource;
    /**
     * Backs the seen-artwork checks, existence checks, local page reads and local writes of
     * fetched rows; it is also set once, from the first getInstance call.
     */
    private final ArtworkDataSource artworkLocaleDataSource;
    /**
     * Shared instance, created by the first getInstance call and returned by every later one.
     */
    private static ArtworkRepository INSTANCE =null;
    private static String TAG = ArtworkRepository.class.getSimpleName();
    /**
     * Static, so every reader of the class sees one value. Each successful response to
     * getAllArtWorksWithToken or loadMoreWithToken overwrites it with the server's total record
     * count, and getTotalNumberOfAllArtWorksLocally(true) returns it.
     */
    public static int totalArtWorksNumber = 0;
    /**
     * Per-instance favourite total. Each successful response to getAllFavArtWorks or loadMoreFav
     * overwrites it, and getTotalNumberOfAllFavArtWorksLocally(true) returns it.
     */
    public int totalFavArtworksNumber = 0;

    // Prevent direct instantiation.
    private ArtworkRepository(ArtworkDataSource artworkRemoteDataSource,
                              ArtworkDataSource artworkLocaleDataSource) {
        this.artworkRemoteDataSource = artworkRemoteDataSource;
        this.artworkLocaleDataSource = artworkLocaleDataSource;
    }

    /**
     * Builds the instance only when none exists yet. Later calls ignore both arguments, so passing
     * different sources after the first call has no effect.
     */
    public static ArtworkRepository getInstance(@NonNull  ArtworkDataSource artworkRemoteDataSource, @NonNull ArtworkDataSource dataSource) {
        if (INSTANCE == null) {
            INSTANCE = new ArtworkRepository(artworkRemoteDataSource,dataSource);
        }
        return INSTANCE;
    }

    /**
     * The four save methods and the image upload pass their arguments and the caller's callback to
     * the remote source unchanged, so the caller sees exactly the remote source's outcomes.
     */
    @Override
    public void saveArtwork(String accessToken, Artwork artwork, ArtworkDataSource.ArtworksCallback callback) {

        artworkRemoteDataSource.saveArtwork(accessToken, artwork,callback);
    }
    @Override
    public void savePaintingsArtwork(String accessToken, PaintingArtwork artwork, ArtworksCallback callback) {

        artworkRemoteDataSource.savePaintingsArtwork(accessToken, artwork,callback);
    }
    @Override
    public void saveFurnitureArtwork(String accessToken, FurnitureArtwork artwork, ArtworksCallback callback) {

        artworkRemoteDataSource.saveFurnitureArtwork(accessToken, artwork,callback);
    }
    @Override
    public void saveHnadicraftsArtwork(String accessToken, handmadeArtwork artwork, ArtworksCallback callback) {

        artworkRemoteDataSource.saveHnadicraftsArtwork(accessToken, artwork,callback);
    }
    @Override
    public void uploadImage(String accessToken, File img, @NonNull ArtworkImageGenericCallback callback) {

        artworkRemoteDataSource.uploadImage(accessToken, img,callback);
    }
    /**
     * Server fetch of the user's own artworks; the remote source reports the result through the
     * caller's own callback.
     */
    @Override
    public void getMyArtWorks(@NonNull ArtWorksRequest artWorksRequest, @NonNull String accessToken,
                              @NonNull MyArtworksCallback callback) {
        artworkRemoteDataSource.getMyArtWorks(artWorksRequest,accessToken,callback);
    }
    /**
     * Wraps the caller's callback instead of passing it through. The delete outcome and each error
     * outcome are forwarded, but onSuccess with a JSON body is dropped, so the caller learns the
     * result only through onDelete or an error.
     */
    @Override
    public void deleteMyArtWork(String category, Long artWorkID, String accessToken, @NonNull MyArtworksCallback callback) {

        artworkRemoteDataSource.deleteMyArtWork(category, artWorkID,accessToken,new MyArtworksCallback() {
            @Override
            public void onDelete() {
                callback.onDelete();
            }

            @Override
            public void onServerError() {
                callback.onServerError();
            }

            @Override
            public void onConnectionError() {
                callback.onConnectionError();
            }

            @Override
            public void onAuthenticationError() {
                callback.onAuthenticationError();
            }

            @Override
            public void onCustomError(@NonNull String message) {
                callback.onCustomError(message);
            }

            @Override
            public void onSuccess(ArtWorksJson artWorksJson) {

            }
        });
    }
    /**
     * The read of details for editing goes to the remote source only; local rows are not
     * consulted.
     */
    @Override
    public void getArtworkDetailsForEdit(String category, Long artworkID, String accessToken,@NonNull ArtworkDetailsForEditCallback callback) {

        artworkRemoteDataSource.getArtworkDetailsForEdit(category, artworkID,accessToken,callback);
    }
    /**
     * The four update methods pass their arguments and callback to the remote source unchanged,
     * like the save methods.
     */
    @Override
    public void updateArtwork(String accessToken, Artwork artwork, UpdateArtworkCallback callback) {

        artworkRemoteDataSource.updateArtwork(accessToken, artwork,callback);
    }
    @Override
    public void updateFurnitureArtwork(String accessToken, FurnitureArtwork artwork, UpdateArtworkCallback callback) {

        artworkRemoteDataSource.updateFurnitureArtwork(accessToken, artwork,callback);
    }
    @Override
    public void updateHnadicraftsArtwork(String accessToken, handmadeArtwork artwork, UpdateArtworkCallback callback) {

        artworkRemoteDataSource.updateHnadicraftsArtwork(accessToken, artwork,callback);
    }
    @Override
    public void updatePaintingsArtwork(String accessToken, PaintingArtwork artwork, UpdateArtworkCallback callback) {

        artworkRemoteDataSource.updatePaintingsArtwork(accessToken, artwork,callback);
    }

    /**
     * With true, it returns the last server total recorded by a fetch and does not touch the local
     * store. With false, it asks the local source for its count and adds one, so a local count of
     * 20 gives 21.
     */
    @Override
    public int getTotalNumberOfAllArtWorksLocally(boolean onDataLoaded) {
        if(onDataLoaded) {
            return totalArtWorksNumber;
        }
        Log.d(TAG, "getTotalNumberOfAllArtWorksLocally: "+artworkLocaleDataSource.getTotalNumberOfAllArtWorksLocally(onDataLoaded)+"1");
        return artworkLocaleDataSource.getTotalNumberOfAllArtWorksLocally(onDataLoaded )+1;
    }

    /**
     * Reads a page of stored rows starting at currentOffset. Only the onSuccess and
     * noDataAvailable outcomes of the local read reach the caller; every other outcome lands in an
     * empty method.
     */
    @Override
    public void getAllArtWorksLocally(int currentOffset, int limit,@NonNull ArtworkTableCallback callback) {
        artworkLocaleDataSource.getAllArtWorksLocally(currentOffset, limit,new ArtworkTableCallback() {
            @Override
            public void onSuccessJson(ArtWorksJson artWorksJson) {

            }

            @Override
            public void onSuccess(ArrayList<ArtWorkTable> artWorkTables) {
                callback.onSuccess(artWorkTables);
            }

            @Override
            public void noDataAvailable() {
                callback.noDataAvailable();
            }

            @Override
            public void onError() {

            }

            @Override
            public void onAuthenticationError() {

            }

            @Override
            public void onConnectionError() {

            }

            @Override
            public void onCustomError(@NonNull String message) {

            }

            @Override
            public void onServerError() {

            }
        });
    }
    /**
     * Synchronous local lookup by artwork id. getAllArtWorksWithToken also uses it to sort server
     * rows before writing.
     */
    @Override
    public boolean checkIfArtFoundLocallyBoolean(String artWorkId) {
        return artworkLocaleDataSource.checkIfArtFoundLocallyBoolean(artWorkId);
    }
    /**
     * Fetches favourites from the server, converts them into rows and saves them locally. For
     * example, a response with a total of 35 and 10 artworks sets totalFavArtworksNumber to 35,
     * builds 10 rows marked liked, starts the local save and returns the 10 rows. A response with
     * no artworks reports noDataAvailable and saves nothing.
     */
    @Override
    public void getAllFavArtWorks(String accessToken, @NonNull ArtWorksRequest artWorksRequest,
                                  @NonNull FavArtworkTableCallback callback) {

        // The caller's callback is wrapped so the JSON response can be turned into rows before
        // anything is reported.
        artworkRemoteDataSource.getAllFavArtWorks(accessToken, artWorksRequest, new FavArtworkTableCallback() {
            @Override
            public void onSuccessJson(FavoriteArtworkOutput favoriteArtworkOutput) {
                Log.d(TAG, "total fav count"+favoriteArtworkOutput.getOutput().getTotalRecords());
                // The total is recorded before the empty check, so even an empty page updates the
                // count that getTotalNumberOfAllFavArtWorksLocally(true) returns.
                totalFavArtworksNumber = favoriteArtworkOutput.getOutput().getTotalRecords();

                ArrayList<ArtWorkTable> tables = new ArrayList<>();
                ArrayList<Artwork> artWorks = favoriteArtworkOutput.getOutput().getArtWorks();
                if(artWorks.size()==0) {
                    callback.noDataAvailable();
                }else {
                    for (int i=0;i<artWorks.size();i++){

                        // Copies the display and Arabic fields of each favourite into a new row;
                        // numberOfViews and userTypeID are not set here, unlike in
                        // getAllArtWorksWithToken.
                        ArtWorkTable tableModel = new ArtWorkTable();
                        tableModel.setArtistId(artWorks.get(i).getArtistId());
                        tableModel.setArtWorkId(artWorks.get(i).getArtWorkId());
                        tableModel.setCategory(artWorks.get(i).getCategory());
                        tableModel.setCategory_ar(artWorks.get(i).getCategory_ar());
                        tableModel.setCurrency(artWorks.get(i).getCurrency());
                        tableModel.setFirstName(artWorks.get(i).getFirstName());
                        tableModel.setImageLargeUrl(artWorks.get(i).getImageLargeUrl());
                        tableModel.setImageThumbnailUrl(artWorks.get(i).getImageThumbnailUrl());
                        tableModel.setLastName(artWorks.get(i).getLastName());
                        tableModel.setPrice(artWorks.get(i).getPrice());
                        tableModel.setRouteName(artWorks.get(i).getRouteName());
                        tableModel.setTitle(artWorks.get(i).getTitle());
                        // Every row built here is marked liked; the server artwork's own
                        // isLikedByMe value is not read.
                        tableModel.setIsLikedByMe(1);
                        tableModel.setCropHeight(artWorks.get(i).getCropHeight());
                        //for arabic
                        tableModel.setFirstName_ar(artWorks.get(i).getFirstName_ar());
                        tableModel.setLastName_ar(artWorks.get(i).getLastName_ar());
                        tableModel.setTitleAr(artWorks.get(i).getTitle_ar());
                        tableModel.setCurrency_ar(artWorks.get(i).getCurrency_ar());
                        tables.add(tableModel);

                    }
                    // Every outcome of this local save lands in an empty method, so the result of
                    // the write does not change what the caller receives.
                    artworkLocaleDataSource.saveListArtWorks(tables, new ArtworkTableCallback() {
                        @Override
                        public void onSuccessJson(ArtWorksJson artWorksJson) {

                        }

                        @Override
                        public void onSuccess(ArrayList<ArtWorkTable> artWorkTables) {

                        }

                        @Override
                        public void noDataAvailable() {

                        }

                        @Override
                        public void onError() {

                        }

                        @Override
                        public void onAuthenticationError() {

                        }

                        @Override
                        public void onConnectionError() {

                        }

                        @Override
                        public void onCustomError(@NonNull String message) {

                        }

                        @Override
                        public void onServerError() {

                        }
                    });
                    // Called right after the save is started, without waiting for the save's
                    // callback. Whether the rows are already stored at this point depends on the
                    // local source.
                    callback.onSuccess(tables);
                }
            }

            // Row-level outcomes from the remote favourites call are not forwarded; only
            // onSuccessJson produces rows for the caller.
            @Override
            public void onSuccess(ArrayList<ArtWorkTable> artWorkTable) {

            }

            @Override
            public void noDataAvailable() {

            }

            @Override
            public void onServerError() {
                callback.onServerError();
            }

            @Override
            public void onConnectionError() {
                callback.onConnectionError();
            }

            @Override
            public void onAuthenticationError() {
                callback.onAuthenticationError();
            }

            @Override
            public void onCustomError(@NonNull String message) {
                callback.onCustomError(message);
            }
        });

    }
    /**
     * Seen-artwork tracking is handled entirely by the local source.
     */
    @Override
    public Boolean isArtworkSeenBefore(Long artworkId) {
        return artworkLocaleDataSource.isArtworkSeenBefore(artworkId);
    }

    @Override
    public void saveSeenArtwork(Long artworkId) {
        artworkLocaleDataSource.saveSeenArtwork(artworkId);
    }

    @Override
    public void getArtworkDetailsWithToken(String accessToken, @NonNull ArtworkDetailsRequest request,
                                           @NonNull ArtworkDetailsCallback callback) {
        artworkRemoteDataSource.getArtworkDetailsWithToken(accessToken,request,callback);
    }
    /**
     * Toggles a favourite in two steps. The local source changes first, and only its onSuccess
     * triggers the remote call, which receives the caller's callback directly. If the local step
     * reports any error, the remote call is not made and the caller's callback is never invoked.
     */
    @Override
    public void addOrRemoveFromFav(String accessToken, ArtworkDetails artworkDetails,
                                   @NonNull AddToFavCallback callback) {
        artworkLocaleDataSource.addOrRemoveFromFav(accessToken, artworkDetails, new AddToFavCallback() {
            @Override
            public void onSuccess(String message) {
                artworkRemoteDataSource.addOrRemoveFromFav(accessToken, artworkDetails,callback);
            }

            @Override
            public void onServerError() {

            }

            @Override
            public void onConnectionError() {

            }

            @Override
            public void onAuthenticationError() {

            }

            @Override
            public void onCustomError(@NonNull String message) {

            }
        });
    }
    /**
     * The repository's own version has an empty body and never invokes the callback. The fetch
     * flows write rows by calling the local source directly.
     */
    @Override
    public void saveListArtWorks(ArrayList<ArtWorkTable> artWorksTable, @NonNull ArtworkTableCallback callback) {
    }
    /**
     * Uses the same local-then-remote order as addOrRemoveFromFav, but is keyed by a list row
     * instead of an artwork details object.
     */
    @Override
    public void addOrRemoveFromFavAllList(String accessToken, ArtWorkTable artWorkTable,
                                          @NonNull AddToFavCallback callback) {
        artworkLocaleDataSource.addOrRemoveFromFavAllList(accessToken, artWorkTable, new AddToFavCallback() {
            @Override
            public void onSuccess(String message) {
                artworkRemoteDataSource.addOrRemoveFromFavAllList(accessToken, artWorkTable,callback);
            }

            @Override
            public void onServerError() {

            }

            @Override
            public void onConnectionError() {

            }

            @Override
            public void onAuthenticationError() {

            }

            @Override
            public void onCustomError(@NonNull String message) {

            }
        });
    }

    /**
     * Fetches a page of artworks from the server, converts it into rows and splits the rows by
     * whether they are already stored. Stored rows are updated; new rows are inserted after old
     * artworks are deleted. The caller receives the page only once the update and insert callbacks
     * together have reported as many rows as the server returned.
     */
    @Override
    public void getAllArtWorksWithToken(String accessToken, int userType, @NonNull ArtWorksRequest artWorksRequest, String categoryRouteName, @NonNull ArtworkTableCallback callback) {
        artworkRemoteDataSource.getAllArtWorksWithToken(accessToken, userType, artWorksRequest, categoryRouteName,
                new ArtworkTableCallback() {
                    @Override
                    public void onSuccessJson(ArtWorksJson artWorksJson) {
                        // Stored in the static field before the empty check, so
                        // getTotalNumberOfAllArtWorksLocally(true) reflects the latest response
                        // even when that response holds no artworks.
                        totalArtWorksNumber = artWorksJson.getTotalRecords();
                        Log.d(TAG, "totalArtWorksNumber"+totalArtWorksNumber);
                        ArrayList<ArtWorkTable> tablesToBeSaved = new ArrayList<>();
                        ArrayList<ArtWorkTable> tabelToBeUpdated = new ArrayList<>();
                        // It is final because both anonymous callbacks below capture it and append
                        // to it. It counts the rows both local writes have handled; the caller gets
                        // the page in the server's order, whichever write completes first.
                        final ArrayList<ArtWorkTable> artWorksTableToBeShown = new ArrayList<>();
                        // Holds the rows in the server's order; the caller receives this list, not
                        // the rows handed back by the local writes.
                        final ArrayList<ArtWorkTable> page = new ArrayList<>();

                        ArrayList<Artwork> artworks = artWorksJson.getArtWorks();
                        // An empty page ends here with noDataAvailable; no local write or deletion
                        // happens.
                        if(artworks.size()==0) {
                            callback.noDataAvailable();
                        }else {
                            for (int i=0;i<artworks.size();i++){

                                ArtWorkTable tableModel = new ArtWorkTable();
                                tableModel.setArtistId(artworks.get(i).getArtistId());
                                tableModel.setArtWorkId(artworks.get(i).getArtWorkId());
                                tableModel.setCategory(artworks.get(i).getCategory());
                                tableModel.setCurrency(artworks.get(i).getCurrency());
                                tableModel.setFirstName(artworks.get(i).getFirstName());
                                tableModel.setImageLargeUrl(artworks.get(i).getImageLargeUrl());
                                tableModel.setImageThumbnailUrl(artworks.get(i).getImageThumbnailUrl());
                                tableModel.setLastName(artworks.get(i).getLastName());
                                tableModel.setPrice(artworks.get(i).getPrice());
                                tableModel.setRouteName(artworks.get(i).getRouteName());
                                tableModel.setTitle(artworks.get(i).getTitle());
                                tableModel.setTitleAr(artworks.get(i).getTitle_ar());
                                tableModel.setIsLikedByMe(artworks.get(i).getIsLikedByMe());
                                tableModel.setNumberOfViews(artworks.get(i).getNumberOfViews());

                                //for arabic
                                tableModel.setCurrency_ar(artworks.get(i).getCurrency_ar());
                                tableModel.setCategory_ar(artworks.get(i).getCategory_ar());
                                tableModel.setFirstName_ar(artworks.get(i).getFirstName_ar());
                                tableModel.setLastName_ar(artworks.get(i).getLastName_ar());
                                // Every row is tagged with the userType passed in, so the stored
                                // rows carry the user type of the request that produced them.
                                tableModel.setUserTypeID(userType);
                                tableModel.setCropHeight(artworks.get(i).getCropHeight());
                                page.add(tableModel);

                                // Decided per row by a synchronous local lookup before any write
                                // starts. For a page of 10 with 4 ids already stored, 4 rows go to
                                // the update list and 6 to the insert list.
                                if(artworkLocaleDataSource.checkIfArtFoundLocallyBoolean(tableModel.getArtWorkId())) {
                                    //exisit
                                    tabelToBeUpdated.add(tableModel);
                                }else {
                                    //not exisit
                                    tablesToBeSaved.add(tableModel);
                                }
                            }
                            // Skipped when none of the rows are stored yet; in that case only the
                            // insert callback can bring the shown count up to the page size.
                            if(tabelToBeUpdated.size()!=0) {
                                artworkLocaleDataSource.updateListArtWorks(tabelToBeUpdated,
                                        new ArtworkTableCallback() {
                                            @Override
                                            public void onSuccessJson(ArtWorksJson artWorksJson) {

                                            }

                                            @Override
                                            public void onSuccess(ArrayList<ArtWorkTable> artWorkTables) {
                                                artWorksTableToBeShown.addAll(artWorkTables);
                                                // Continuing the example, this adds 4 and the insert
                                                // adds 6, so whichever callback finishes second sees
                                                // 10, equal to the page size, and delivers the page.
                                                // The check compares against the server's artwork
                                                // count, so the page is delivered only when the two
                                                // writes report exactly that many rows in total.
                                                if(artWorksTableToBeShown.size() ==artworks.size() ) {
                                                    callback.onSuccess(page);
                                                }
                                            }

                                            @Override
                                            public void noDataAvailable() {

                                            }

                                            @Override
                                            public void onError() {

                                            }

                                            @Override
                                            public void onAuthenticationError() {

                                            }

                                            @Override
                                            public void onConnectionError() {

                                            }

                                            @Override
                                            public void onCustomError(@NonNull String message) {

                                            }

                                            @Override
                                            public void onServerError() {

                                            }
                                        });
                            }
                            if (tablesToBeSaved.size() != 0) {
                                // Old local artworks are deleted only when the page has new rows
                                // to insert, and before the insert starts; a page made up entirely
                                // of stored ids deletes nothing.
                                artworkLocaleDataSource.deleteOldArtWorks();
                                artworkLocaleDataSource.saveListArtWorks(tablesToBeSaved,
                                        new ArtworkTableCallback() {
                                            @Override
                                            public void onSuccessJson(ArtWorksJson artWorksJson) {

                                            }

                                            @Override
                                            public void onSuccess(ArrayList<ArtWorkTable> artWorkTables) {
                                                artWorksTableToBeShown.addAll(artWorkTables);
                                                if(artWorksTableToBeShown.size() ==artworks.size() ) {
                                                    callback.onSuccess(page);
                                                }
                                            }

                                            @Override
                                            public void noDataAvailable() {

                                            }

                                            // Of the two local writes, only the insert forwards a
                                            // local failure to the caller, through onError.
                                            @Override
                                            public void onError() {
                                                callback.onError();
                                            }

                                            @Override
                                            public void onAuthenticationError() {

                                            }

                                            @Override
                                            public void onConnectionError() {

                                            }

                                            @Override
                                            public void onCustomError(@NonNull String message) {

                                            }

                                            @Override
                                            public void onServerError() {

                                            }
                                        });

                            }
                        }
                    }

                    // Remote failures of the fetch are forwarded to the caller one to one.
                    @Override
                    public void onServerError() {
                        callback.onServerError();
                    }

                    @Override
                    public void onConnectionError() {
                        callback.onConnectionError();
                    }

                    @Override
                    public void onAuthenticationError() {
                        callback.onAuthenticationError();
                    }

                    @Override
                    public void onCustomError(@NonNull String message) {
                        callback.onCustomError(message);

                    }

                    // Row-level outcomes from the remote fetch are not forwarded; only
                    // onSuccessJson produces a page.
                    @Override
                    public void onSuccess(ArrayList<ArtWorkTable> artWorkTable) {

                    }

                    @Override
                    public void noDataAvailable() {

                    }

                    @Override
                    public void onError() {

                    }

                });
    }


    /**
     * Local read of stored favourite rows. Unlike getAllArtWorksLocally, authentication,
     * connection, custom and server errors are forwarded here; only onError is dropped.
     */
    @Override
    public void getAllFavArtWorksLocally(int currentOffset, int limit,
                                         @NonNull ArtworkTableCallback callback) {
        artworkLocaleDataSource.getAllFavArtWorksLocally(currentOffset, limit,
                new ArtworkTableCallback() {
            @Override
            public void onSuccessJson(ArtWorksJson artWorksJson) {

            }

            @Override
            public void onSuccess(ArrayList<ArtWorkTable> artWorkTables) {
                callback.onSuccess(artWorkTables);

            }

            @Override
            public void noDataAvailable() {
                callback.noDataAvailable();

            }

            @Override
            public void onError() {

            }

            @Override
            public void onAuthenticationError() {
                callback.onAuthenticationError();

            }

            @Override
            public void onConnectionError() {
                callback.onConnectionError();

            }

            @Override
            public void onCustomError(@NonNull String message) {
                callback.onCustomError(message);

            }

            @Override
            public void onServerError() {
                callback.onServerError();

            }
        });

    }

    @Override
    public void loadMoreFav(String accessToken, @NonNull ArtWorksRequest artWorksRequest,
                            @NonNull FavArtworkTableCallback callback) {
        // This uses the same remote call as getAllFavArtWorks, but the rows are returned without
        // being written locally. They carry no numberOfViews.
        artworkRemoteDataSource.getAllFavArtWorks(accessToken, artWorksRequest,new FavArtworkTableCallback() {
            @Override
            public void onSuccessJson(FavoriteArtworkOutput favoriteArtworkOutput) {
                // Overwrites the favourite total with each loaded page's server total, before the
                // empty check.
                totalFavArtworksNumber = favoriteArtworkOutput.getOutput().getTotalRecords();

                ArrayList<Artwork> artWorks = favoriteArtworkOutput.getOutput().getArtWorks();
                if(artWorks.size()==0) {
                    callback.noDataAvailable();
                }else {
                    ArrayList<ArtWorkTable> listArtWorks = new ArrayList<ArtWorkTable>();
                    // Uses the same field copy as getAllFavArtWorks, with every row marked liked;
                    // numberOfViews and userTypeID are not set.
                    for (int i = 0; i < artWorks.size(); i++) {

                        ArtWorkTable tableModel = new ArtWorkTable();
                        tableModel.setArtistId(artWorks.get(i).getArtistId());
                        tableModel.setArtWorkId(artWorks.get(i).getArtWorkId());
                        tableModel.setCategory(artWorks.get(i).getCategory());
                        tableModel.setCurrency(artWorks.get(i).getCurrency());
                        tableModel.setFirstName(artWorks.get(i).getFirstName());
                        tableModel.setImageLargeUrl(artWorks.get(i).getImageLargeUrl());
                        tableModel.setImageThumbnailUrl(artWorks.get(i).getImageThumbnailUrl());
                        tableModel.setLastName(artWorks.get(i).getLastName());
                        tableModel.setPrice(artWorks.get(i).getPrice());
                        tableModel.setRouteName(artWorks.get(i).getRouteName());
                        tableModel.setTitle(artWorks.get(i).getTitle());
                        tableModel.setCategory_ar(artWorks.get(i).getCategory_ar());
                        tableModel.setFirstName_ar(artWorks.get(i).getFirstName_ar());
                        tableModel.setLastName_ar(artWorks.get(i).getLastName_ar());
                        tableModel.setTitleAr(artWorks.get(i).getTitle_ar());
                        tableModel.setCurrency_ar(artWorks.get(i).getCurrency_ar());
                        listArtWorks.add(tableModel);
                        // The row is already in the list, but the list holds the same object, so
                        // these two setters still show in what the caller receives.
                        tableModel.setIsLikedByMe(1);
                        tableModel.setCropHeight(artWorks.get(i).getCropHeight());

                    }

                    callback.onSuccess(listArtWorks);
                }
            }

            @Override
            public void onSuccess(ArrayList<ArtWorkTable> artWorkTable) {

            }

            @Override
            public void noDataAvailable() {

            }

            @Override
            public void onServerError() {
                callback.onServerError();
            }

            @Override
            public void onConnectionError() {
                callback.onConnectionError();
            }

            @Override
            public void onAuthenticationError() {
                callback.onAuthenticationError();
            }

            @Override
            public void onCustomError(@NonNull String message) {
                callback.onCustomError(message);
            }
        });

    }

    /**
     * With true, it returns totalFavArtworksNumber as recorded by the last getAllFavArtWorks or
     * loadMoreFav response.
     */
    @Override
    public int getTotalNumberOfAllFavArtWorksLocally(boolean data_loaded ) {

        if(data_loaded) {
            return totalFavArtworksNumber;
        }
        return artworkLocaleDataSource.getTotalNumberOfAllArtWorksLocally(data_loaded)+1;
    }

    /**
     * Logout is handled by the local source alone; the remote source is not called.
     */
    @Override
    public void dropTablesToLogOut() {
        artworkLocaleDataSource.dropTablesToLogOut();
    }

    /**
     * Fetches a further page with the same remote call and the same row conversion as
     * getAllArtWorksWithToken, including numberOfViews and userTypeID. The rows are returned
     * directly, with no local lookup, update, insert or deletion, but the static total is still
     * overwritten with the response's total record count.
     */
    @Override
    public void loadMoreWithToken(@NonNull ArtWorksRequest artWorksRequest, int userTypeID,
                                  String categoryRouteName, String accessToken,
                                  @NonNull ArtworkTableCallback callback) {
        artworkRemoteDataSource.getAllArtWorksWithToken(accessToken, userTypeID, artWorksRequest,
                categoryRouteName, new ArtworkTableCallback() {
                    @Override
                    public void onSuccessJson(ArtWorksJson artWorksJson) {
                        totalArtWorksNumber = artWorksJson.getTotalRecords();
                        ArrayList<Artwork> artWorks = artWorksJson.getArtWorks();
                        // An empty page reports noDataAvailable; by this point the total has
                        // already been updated.
                        if(artWorks.size()==0) {
                            callback.noDataAvailable();
                        }else {
                            ArrayList<ArtWorkTable> listArtWorks = new ArrayList<ArtWorkTable>();
                            for (int i=0;i<artWorks.size();i++){

                                ArtWorkTable tableModel = new ArtWorkTable();
                                tableModel.setArtistId(artWorks.get(i).getArtistId());
                                tableModel.setArtWorkId(artWorks.get(i).getArtWorkId());
                                tableModel.setCategory(artWorks.get(i).getCategory());
                                tableModel.setCurrency(artWorks.get(i).getCurrency());
                                tableModel.setFirstName(artWorks.get(i).getFirstName());
                                tableModel.setImageLargeUrl(artWorks.get(i).getImageLargeUrl());
                                tableModel.setImageThumbnailUrl(artWorks.get(i).getImageThumbnailUrl());
                                tableModel.setLastName(artWorks.get(i).getLastName());
                                tableModel.setPrice(artWorks.get(i).getPrice());
                                tableModel.setRouteName(artWorks.get(i).getRouteName());
                                tableModel.setTitle(artWorks.get(i).getTitle());
                                tableModel.setTitleAr(artWorks.get(i).getTitle_ar());
                                tableModel.setIsLikedByMe(artWorks.get(i).getIsLikedByMe());
                                tableModel.setNumberOfViews(artWorks.get(i).getNumberOfViews());

                                //for arabic
                                tableModel.setCurrency_ar(artWorks.get(i).getCurrency_ar());
                                tableModel.setCategory_ar(artWorks.get(i).getCategory_ar());
                                tableModel.setFirstName_ar(artWorks.get(i).getFirstName_ar());
                                tableModel.setLastName_ar(artWorks.get(i).getLastName_ar());
                                tableModel.setUserTypeID(userTypeID);
                                tableModel.setCropHeight(artWorks.get(i).getCropHeight());
                                listArtWorks.add(tableModel);

                            }
                            callback.onSuccess(listArtWorks);
                        }
                    }

                    @Override
                    public void onServerError() {
                        callback.onServerError();
                    }

                    @Override
                    public void onConnectionError() {
                        callback.onConnectionError();
                    }

                    @Override
                    public void onAuthenticationError() {
                        callback.onAuthenticationError();
                    }

                    @Override
                    public void onCustomError(@NonNull String message) {
                        callback.onCustomError(message);
                    }

                    @Override
                    public void onSuccess(ArrayList<ArtWorkTable> artWorkTable) {

                    }

                    @Override
                    public void noDataAvailable() {

                    }

                    @Override
                    public void onError() {

                    }
                });

    }




    /**
     * Like saveListArtWorks, the repository's own version does nothing; getAllArtWorksWithToken
     * calls the local source's deletion directly.
     */
    @Override
    public void deleteOldArtWorks() {
    }

    /**
     * The repository's own version never invokes the callback; updates of stored rows go through
     * the local source inside getAllArtWorksWithToken.
     */
    @Override
    public void updateListArtWorks(ArrayList<ArtWorkTable> artWorksTableToBeUpdated, @NonNull ArtworkTableCallback callback) {
    }



}
