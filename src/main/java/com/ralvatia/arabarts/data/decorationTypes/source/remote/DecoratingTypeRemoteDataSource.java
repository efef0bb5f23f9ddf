/*
 * Fetches decoration types from the remote API and adapts the generic result to this package's
 * callback. The constructor obtains a Retrofit service from APIUtils once, and every request
 * reuses it. Each getMaterials call creates a new Call, passes it to APIUtils.getData, and
 * forwards whichever of the five generic outcomes arrives to the same method on the caller's
 * callback.
 */
package com.ralvatia.arabarts.data.decorationTypes.source.remote;

import androidx.annotation.NonNull;

import com.ralvatia.arabarts.data.decorationTypes.DecoratingType;
import com.ralvatia.arabarts.data.decorationTypes.source.DecorationTypeDataSource;
import com.ralvatia.arabarts.utils.APIUtils;

import java.util.List;

import retrofit2.Call;

public class  DecoratingTypeRemoteDataSource implements DecorationTypeDataSource {

    /**
     * Holds the one instance, created on the first getInstance call.
     */
    private static DecoratingTypeRemoteDataSource INSTANCE = null;

    private final DecoratingTypeAPIService decoratingTypeApiService;
    private static String TAG = "DecoratingTypeRemoteDataSource";

    /**
     * The constructor is private, so all access goes through here.
     */
    public static DecoratingTypeRemoteDataSource getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new DecoratingTypeRemoteDataSource();
        }
        return INSTANCE;
    }


    private DecoratingTypeRemoteDataSource() {

        // The base address is fixed in code, and the service's relative path is resolved against
        // it.
        decoratingTypeApiService = APIUtils.getInstance("https://gallery.example/api/v1/").getService(DecoratingTypeAPIService.class);
    }


    @Override
    public void getMaterials(MaterialsCallback callback) {
        // A Retrofit Call can run only once, so each request builds a fresh one.
        Call<List<DecoratingType>> call = decoratingTypeApiService.getMaterials();

        // Every outcome is passed through without change: the list on success, and the message for
        // custom errors.
        APIUtils.getData(call, new APIUtils.GenericCallBack<List<DecoratingType>>() {
            @Override
            public void onSuccess(List<DecoratingType> decoratingTypes) {
                callback.onSuccess(decoratingTypes);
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
            public void onCustomError(@NonNull String errorMessage) {
                callback.onCustomError(errorMessage);
            }
        });
    }
}
