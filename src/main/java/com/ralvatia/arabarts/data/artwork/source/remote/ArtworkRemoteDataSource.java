/*
 * Sends artwork requests to the remote API and relays each result to the caller's callback. A
 * lazily created single instance holds one general artwork service and three category services for
 * paintings, furniture and handicrafts. All four services are built against the same base address
 * in the constructor. Most methods hand a Retrofit Call to APIUtils.getData and forward its
 * success value, or one of its four error outcomes, unchanged. The listing query, the favourite
 * toggles and the image upload shape their input or output first, and the upload goes through Ion
 * instead of Retrofit.
 */
package com.ralvatia.arabarts.data.artwork.source.remote;

import android.util.Log;

import androidx.annotation.NonNull;

import com.ralvatia.arabarts.CustomApplication;
import com.ralvatia.arabarts.data.artwork.ArtWorkTable;
import com.ralvatia.arabarts.data.artwork.ArtWorksJson;
import com.ralvatia.arabarts.data.artwork.ArtWorksRequest;
import com.ralvatia.arabarts.data.artwork.Artwork;
import com.ralvatia.arabarts.data.artwork.ArtworkDetails;
import com.ralvatia.arabarts.data.artwork.ArtworkDetailsEditJson;
import com.ralvatia.arabarts.data.artwork.EditArtworkJson;
import com.ralvatia.arabarts.data.artwork.FavResponse;
import com.ralvatia.arabarts.data.artwork.FavoriteArtworkOutput;
import com.ralvatia.arabarts.data.artwork.FurnitureArtwork;
import com.ralvatia.arabarts.data.artwork.PaintingArtwork;
import com.ralvatia.arabarts.data.artwork.handmadeArtwork;
import com.ralvatia.arabarts.data.artwork.source.ArtworkDataSource;
import com.ralvatia.arabarts.data.artwork.source.ArtworkDetailsOutput;
import com.ralvatia.arabarts.data.artwork.source.ArtworkDetailsRequest;
import com.ralvatia.arabarts.data.artwork.source.Output;
import com.ralvatia.arabarts.data.filter.SearchObject;
import com.ralvatia.arabarts.utils.APIUtils;
import com.ralvatia.arabarts.utils.FacebookPixelHelper;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;

import java.io.File;
import java.util.ArrayList;

import retrofit2.Call;

/**
 * Results never come back as return values from the network methods; each one returns at once and
 * reports later through the callback it was given.
 */
public class ArtworkRemoteDataSource implements ArtworkDataSource {
    /**
     * Shared instance created on the first getInstance call; every later call returns it, so all
     * callers share the same four service objects.
     */
    private static ArtworkRemoteDataSource INSTANCE;
    /**
     * Log tag used by the debug lines in the favourite, listing, favourites-list and furniture
     * update methods.
     */
    private static String TAG="ArtworkRemoteDataSource";
    /**
     * General service for the create, list, details, favourite, delete, edit-details and update
     * requests that are not tied to one category.
     */
    private ArtworkAPIService artworkAPIService;
    /**
     * Category services, each used only by the matching save and update methods for paintings,
     * furniture and handicrafts.
     */
    private final PaintingAPIService paintingAPIService;
    private final FurnitureAPIService furnitureAPIService;
    private final HandmadeAPIService handmadeAPIService;



    /**
     * Creates the instance lazily on first use; nothing here replaces or resets it, so every
     * caller gets the same service objects.
     */
    public static ArtworkRemoteDataSource getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ArtworkRemoteDataSource();
        }
        return INSTANCE;
    }

    private ArtworkRemoteDataSource() {
        // Each service comes from APIUtils for the same base address, so the endpoint paths in the
        // service interfaces are relative to it.
        artworkAPIService = APIUtils.getInstance("https://gallery.example/api/v1/").getService(ArtworkAPIService.class);
        paintingAPIService = APIUtils.getInstance("https://gallery.example/api/v1/").getService(PaintingAPIService.class);
        furnitureAPIService = APIUtils.getInstance("https://gallery.example/api/v1/").getService(FurnitureAPIService.class);
        handmadeAPIService = APIUtils.getInstance("https://gallery.example/api/v1/").getService(HandmadeAPIService.class);

    }

    @Override
    public void saveArtwork(String token, Artwork artwork, ArtworksCallback callback) {

        // Forwards every outcome of APIUtils.getData to the caller unchanged, with the server's
        // Output handed over as is; the three category save methods below follow the same pattern
        // through their own service.
        APIUtils.getData(artworkAPIService.saveArtwork(artwork, token), new APIUtils.GenericCallBack<Output>() {
            @Override
            public void onSuccess(Output result) {
                callback.onSuccess(result);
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
            public void onCustomError(@NonNull String errorMsg) {
                callback.onCustomError(errorMsg);

            }
        });
    }

    @Override
    public void savePaintingsArtwork(String token, PaintingArtwork artwork, ArtworksCallback callback) {

        // Posts the painting body through PaintingAPIService to its paintings endpoint; outcomes
        // pass straight through.
        APIUtils.getData(paintingAPIService.saveArtwork(artwork, token), new APIUtils.GenericCallBack<Output>() {
            @Override
            public void onSuccess(Output result) {
                callback.onSuccess(result);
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
            public void onCustomError(@NonNull String errorMsg) {
                callback.onCustomError(errorMsg);

            }
        });
    }

    @Override
    public void saveFurnitureArtwork(String token, FurnitureArtwork artwork, ArtworksCallback callback) {

        // Same relay as savePaintingsArtwork, but through FurnitureAPIService and its furnitures
        // endpoint.
        APIUtils.getData(furnitureAPIService.saveArtwork(artwork, token), new APIUtils.GenericCallBack<Output>() {
            @Override
            public void onSuccess(Output result) {
                callback.onSuccess(result);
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
            public void onCustomError(@NonNull String errorMsg) {
                callback.onCustomError(errorMsg);

            }
        });
    }

    @Override
    public void saveHnadicraftsArtwork(String token, handmadeArtwork artwork, ArtworksCallback callback) {

        // Same relay through HandmadeAPIService, whose endpoint is the handicrafts path.
        APIUtils.getData(handmadeAPIService.saveArtwork(artwork, token), new APIUtils.GenericCallBack<Output>() {
            @Override
            public void onSuccess(Output result) {
                callback.onSuccess(result);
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
            public void onCustomError(@NonNull String errorMsg) {
                callback.onCustomError(errorMsg);

            }
        });
    }

    @Override
    public void uploadImage(String token, File image, @NonNull ArtworkImageGenericCallback callback) {

        // Uploads with Ion so the file can be sent as a multipart part named "file"; the base
        // address can be overridden through the arabarts.api system property, and a path query
        // parameter is appended to the upload endpoint.
        Ion.with(CustomApplication.getAppContext())
                .load(System.getProperty("arabarts.api", "https://gallery.example/api/v1/") + "Upload?path=uploads/artworks")
                .setHeader("Authorization", token)
                .setMultipartFile("file", "*", image)
                .asString()
                .withResponse()
                .setCallback(new FutureCallback<Response<String>>() {
                    @Override
                    public void onCompleted(Exception e, Response<String> result) {
                        // Any exception, missing response or status other than 200 is reported as
                        // the same generic custom error, so the caller cannot tell a lost
                        // connection from a rejected token here; on 200 the raw response body
                        // string is passed on unparsed.
                        if (e != null || result == null || result.getHeaders().code() != 200) {
                            callback.onCustomError("An error has occurred");
                        } else {
                            callback.onSuccess(result.getResult());
                        }

                    }
                });
    }

    @Override
    public void getMyArtWorks(@NonNull ArtWorksRequest request, @NonNull String headerToken, @NonNull MyArtworksCallback callback) {
        // Sends the request object and token to the artist's artworks query and passes the whole
        // ArtWorksJson on.
        APIUtils.getData(artworkAPIService.getArtistArtworks(request, headerToken), new APIUtils.GenericCallBack<ArtWorksJson>() {
            @Override
            public void onSuccess(ArtWorksJson artWorksJson) {
                callback.onSuccess(artWorksJson);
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
            public void onCustomError(@NonNull String errorMsg) {
                callback.onCustomError(errorMsg);
            }
        });

    }


    @Override
    public void getArtworkDetailsWithToken(String token, @NonNull ArtworkDetailsRequest request, @NonNull ArtworkDetailsCallback callback) {
        APIUtils.getData(artworkAPIService.getArtworkDetailsWithToken(request, token), new APIUtils.GenericCallBack<ArtworkDetailsOutput>() {
            @Override
            public void onSuccess(ArtworkDetailsOutput artworkDetailsJson) {
                // Unwraps the ArtworkDetails from the response envelope, so the callback never
                // sees the rest of ArtworkDetailsOutput.
                callback.onSuccess(artworkDetailsJson.getArtworkDetails());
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
            public void onCustomError(@NonNull String errorMsg) {
                callback.onCustomError(errorMsg);
            }
        });
    }

    @Override
    public void addOrRemoveFromFav(String token, ArtworkDetails artwork, @NonNull AddToFavCallback callback) {
        // Only the artwork id and token are sent, so the client does not choose whether this adds
        // or removes the favourite.
        Call<FavResponse> call = artworkAPIService.addOrRemoveFromFav(artwork.getId(),token);
        // Logs just whether a token exists, keeping the token value itself out of the log.
        Log.d(TAG,"fav token present: "+ (token != null));
        APIUtils.getData(call, new APIUtils.GenericCallBack<FavResponse>() {
            @Override
            public void onSuccess(FavResponse response) {
                Log.d(TAG,"fav success: "+ response.getSuccess());
                // The callback gets the server's success value before the event is logged.
                callback.onSuccess(response.getSuccess());
                // The rated event is logged only when the passed artwork's isLikedByMe is 1; the
                // flag is read as the caller set it, since nothing here updates it from the
                // response.
                if (artwork.getIsLikedByMe() == 1) FacebookPixelHelper.logRatedEvent(artwork.getTitleEn(), artwork.getCategoryNameEn(), 1, 1);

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
            public void onCustomError(@NonNull String errorMsg) {
                callback.onCustomError(errorMsg);
            }
        });
    }

    @Override
    public void addOrRemoveFromFavAllList(String token, ArtWorkTable artwork, @NonNull AddToFavCallback callback) {
        // The list row stores its id as a String, so Long.valueOf parses it first; a non-numeric
        // id throws NumberFormatException before any request is made.
        Call<FavResponse> call = artworkAPIService.addOrRemoveFromFav(Long.valueOf(artwork.getArtWorkId()),token);
        Log.d(TAG,"fav token present: "+ (token != null));
        APIUtils.getData(call, new APIUtils.GenericCallBack<FavResponse>() {
            @Override
            public void onSuccess(FavResponse response) {
                Log.d(TAG,"fav success: "+ response.getSuccess());
                callback.onSuccess(response.getSuccess());
                // Same rule as the details variant, but using the row's title and category instead
                // of the English detail fields.
                if (artwork.getIsLikedByMe() == 1) FacebookPixelHelper.logRatedEvent(artwork.getTitle(), artwork.getCategory(), 1, 1);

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
            public void onCustomError(@NonNull String errorMsg) {
                callback.onCustomError(errorMsg);
            }
        });
    }

    @Override
    public void getAllArtWorksWithToken(String token, int userType, @NonNull ArtWorksRequest request,String categoryRouteName ,@NonNull ArtworkTableCallback callback) {
        // Builds the body by hand instead of sending the ArtWorksRequest, so the category route
        // name can be placed inside the nested SearchObject.
        JsonObject jsonObject = new JsonObject();
        JsonObject searchObject = convertSearchObjectToJson(request.getSearchObject());
        // The route name is added even when no filters exist; for example, page 2 of size 20 with
        // a null SearchObject sends PageNumber 2, PageSize 20, SortDirection and a SearchObject
        // holding only category_route_name.
        searchObject.addProperty("category_route_name",categoryRouteName);
        jsonObject.addProperty("PageNumber",request.getPageNumber());
        jsonObject.addProperty("PageSize",request.getPageSize());
        jsonObject.addProperty("SortDirection",request.getSortDirection());
        jsonObject.add("SearchObject",searchObject);
        APIUtils.getData(artworkAPIService.getAllArtWorksWithToken(jsonObject, token), new APIUtils.GenericCallBack<ArtWorksJson>() {
            @Override
            public void onSuccess(ArtWorksJson artWorksJson) {
                // Passes the whole page to the callback first, then logs how many artworks it
                // holds.
                callback.onSuccessJson(artWorksJson);
                Log.d(TAG,"artwork Size: "+artWorksJson.getArtWorks().size());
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
            public void onCustomError(@NonNull String errorMsg) {
                callback.onCustomError(errorMsg);
            }
        });
    }
    // Filter ids are only sent when set and non-zero
    private JsonObject convertSearchObjectToJson(SearchObject searchObject) {
        // A null SearchObject yields an empty object, which the caller still fills with the route
        // name.
        JsonObject jsonObject = new JsonObject();
        if (searchObject != null) {
            if (searchObject.getMaterial() != null && searchObject.getMaterial().getId() != null && searchObject.getMaterial().getId() != 0)
                jsonObject.addProperty("material_id", searchObject.getMaterial().getId());
            if (searchObject.getWorkDoneOn() != null && searchObject.getWorkDoneOn().getId() != null && searchObject.getWorkDoneOn().getId() != 0)
                jsonObject.addProperty("worksDoneOn_id", searchObject.getWorkDoneOn().getId());
            if (searchObject.getPurchaseOption() != null && searchObject.getPurchaseOption().getId() != null && searchObject.getPurchaseOption().getId() != 0)
                jsonObject.addProperty("purchaseOptions_id", searchObject.getPurchaseOption().getId());
            if (searchObject.getSigning() != null && searchObject.getSigning().getId() != null && searchObject.getSigning().getId() != 0)
                jsonObject.addProperty("signing_id", searchObject.getSigning().getId());
            // priceFrom is always sent once a SearchObject exists, whatever its value; priceTo is
            // left out when the maximum is negative, so a maximum of -1 sends no priceTo while 0
            // is sent as priceTo 0.
            jsonObject.addProperty("priceFrom",searchObject.getMinPrice());
            if (searchObject.getMaxPrice()>=0)
                jsonObject.addProperty("priceTo",searchObject.getMaxPrice());
            // The glass and frame flags are sent as 1 only when true; false leaves the key out
            // rather than sending 0.
            if (searchObject.getCoveredGlass())
                jsonObject.addProperty("coveredWithGlass",1);
            if (searchObject.getFramed())
                jsonObject.addProperty("framed", 1);
        }
        return jsonObject;
    }

    @Override
    public void deleteMyArtWork(String category, Long artworkId,String token, @NonNull MyArtworksCallback callback) {
        // Here the category comes first, followed by the id and token. Success carries no
        // body, so the caller receives onDelete without data.
        APIUtils.getData(artworkAPIService.deleteMyArtWork(category, artworkId,token), new APIUtils.GenericCallBack<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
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
            public void onCustomError(@NonNull String errorMsg) {
                callback.onCustomError(errorMsg);
            }
        });
    }

    @Override
    public void getArtworkDetailsForEdit(String category, Long artworkId,String token, @NonNull ArtworkDetailsForEditCallback callback) {
        // Fetches the editable form of an artwork using the category, id and token in that
        // order. The full ArtworkDetailsEditJson is passed on.
        APIUtils.getData(artworkAPIService.getArtworkDetailsEdit(category, artworkId,token), new APIUtils.GenericCallBack<ArtworkDetailsEditJson>() {
            @Override
            public void onSuccess(ArtworkDetailsEditJson artworkDetailsEditJson) {
                callback.onSuccess(artworkDetailsEditJson);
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
            public void onCustomError(@NonNull String errorMsg) {
                callback.onCustomError(errorMsg);
            }
        });
    }

    @Override
    public void updateArtwork(String token, Artwork artwork , UpdateArtworkCallback callback) {

        // The id is parsed from the artwork's own String id and sent in the path next to the full
        // body; a null or non-numeric id makes Long.parseLong throw before the call is created.
        APIUtils.getData(artworkAPIService.updateArtwork(artwork,Long.parseLong(artwork.getArtWorkId()),token), new APIUtils.GenericCallBack<EditArtworkJson>() {
            @Override
            public void onSuccess(EditArtworkJson editArtworkJson) {
                // Passes the server's EditArtworkJson on without reading it; the three category
                // update methods below do the same.
                callback.onSuccess(editArtworkJson);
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
            public void onCustomError(@NonNull String errorMsg) {
                callback.onCustomError(errorMsg);

            }
        });
    }

    @Override
    public void updatePaintingsArtwork(String token, PaintingArtwork artwork, UpdateArtworkCallback callback) {
        // Uses the paintings PUT endpoint with the id in its path, parsing the id by the same rule
        // as updateArtwork.
        APIUtils.getData(paintingAPIService.updateArtwork(artwork,Long.parseLong(artwork.getArtWorkId()),token), new APIUtils.GenericCallBack<EditArtworkJson>() {
            @Override
            public void onSuccess(EditArtworkJson editArtworkJson) {
                callback.onSuccess(editArtworkJson);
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
            public void onCustomError(@NonNull String errorMsg) {
                callback.onCustomError(errorMsg);

            }
        });
    }

    @Override
    public void updateFurnitureArtwork(String token, FurnitureArtwork artwork, UpdateArtworkCallback callback) {
        // Logs the raw String id before parsing, so the value is visible in the log even if
        // Long.parseLong then throws.
        Log.d(TAG,"artwork.getArtWorkId()"+artwork.getArtWorkId());
        APIUtils.getData(furnitureAPIService.updateArtwork(artwork,Long.parseLong(artwork.getArtWorkId()),token), new APIUtils.GenericCallBack<EditArtworkJson>() {
            @Override
            public void onSuccess(EditArtworkJson editArtworkJson) {
                callback.onSuccess(editArtworkJson);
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
            public void onCustomError(@NonNull String errorMsg) {
                callback.onCustomError(errorMsg);

            }
        });
    }

    @Override
    public void updateHnadicraftsArtwork(String token, handmadeArtwork artwork, UpdateArtworkCallback callback) {
        // Handicraft updates go through HandmadeAPIService with the same id parsing and relay.
        APIUtils.getData(handmadeAPIService.updateArtwork(artwork,Long.parseLong(artwork.getArtWorkId()),token), new APIUtils.GenericCallBack<EditArtworkJson>() {
            @Override
            public void onSuccess(EditArtworkJson editArtworkJson) {
                callback.onSuccess(editArtworkJson);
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
            public void onCustomError(@NonNull String errorMsg) {
                callback.onCustomError(errorMsg);

            }
        });
    }

    @Override
    public void loadMoreFav(String token, @NonNull ArtWorksRequest request, @NonNull FavArtworkTableCallback callback) {

    }

    @Override
    public void loadMoreWithToken(@NonNull ArtWorksRequest request,int userType,String categoryRouteName,String token, @NonNull ArtworkTableCallback callback) {

    }

    @Override
    public void getAllArtWorksLocally(int pageNumber, int pageSize,@NonNull ArtworkTableCallback callback) {

    }

    @Override
    public Boolean isArtworkSeenBefore(Long artworkId) {
        return null;
    }

    @Override
    public int getTotalNumberOfAllFavArtWorksLocally(boolean forLoadMOre) {
        return 0;
    }

    @Override
    public void saveListArtWorks(ArrayList<ArtWorkTable> artWorkTables, @NonNull ArtworkTableCallback callback) {

    }

    @Override
    public void updateListArtWorks(ArrayList<ArtWorkTable> artWorkTables, @NonNull ArtworkTableCallback callback) {

    }

    @Override
    public void saveSeenArtwork(Long artworkId) {

    }

    @Override
    public void getAllFavArtWorksLocally(int pageNumber, int pageSize,@NonNull ArtworkTableCallback callback) {

    }

    @Override
    public void getAllFavArtWorks(String token, @NonNull ArtWorksRequest request, @NonNull FavArtworkTableCallback callback) {

        // Sends the request and token to the favourites query and passes the whole
        // FavoriteArtworkOutput on; its artworks sit one level down, under getOutput(), which the
        // log line reads after the callback.
        APIUtils.getData(artworkAPIService.getAllFavArtWorks(request,token), new APIUtils.GenericCallBack<FavoriteArtworkOutput>() {
            @Override
            public void onSuccess(FavoriteArtworkOutput favoriteArtworkOutput) {
                callback.onSuccessJson(favoriteArtworkOutput);

                Log.d(TAG,"artwork Size: "+favoriteArtworkOutput.getOutput().getArtWorks().size());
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
            public void onCustomError(@NonNull String errorMsg) {
                callback.onCustomError(errorMsg);
            }
        });
    }

    @Override
    public int getTotalNumberOfAllArtWorksLocally(boolean forLoadMore) {
        return 0;
    }

    @Override
    public void deleteOldArtWorks() {

    }

    @Override
    public void dropTablesToLogOut() {

    }

    @Override
    public boolean checkIfArtFoundLocallyBoolean(String artWorkId) {
        return false;
    }
}
