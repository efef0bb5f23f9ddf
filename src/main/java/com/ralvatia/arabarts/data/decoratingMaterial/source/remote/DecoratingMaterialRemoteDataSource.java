/*
 * Fetches decorating materials from the remote API and turns the generic result into this
 * package's callback. The constructor gets a Retrofit service from APIUtils once, and every
 * getMaterials call reuses it. Each call builds a new Call, passes it to APIUtils.getData, and
 * forwards whichever of the five generic outcomes arrives to the same method on the caller's
 * callback.
 */
package com.ralvatia.arabarts.data.decoratingMaterial.source.remote;

import androidx.annotation.NonNull;

import com.ralvatia.arabarts.data.decoratingMaterial.DecoratingMaterial;
import com.ralvatia.arabarts.data.decoratingMaterial.source.DecoratingMaterialDataSource;
import com.ralvatia.arabarts.utils.APIUtils;

import java.util.List;

import retrofit2.Call;

public class DecoratingMaterialRemoteDataSource implements DecoratingMaterialDataSource {

    /**
     * Holds the one instance, created on the first getInstance call.
     */
    private static DecoratingMaterialRemoteDataSource INSTANCE = null;

    private final DecoratingMaterialAPIService decoratingMaterialApiService;
    private static String TAG = "AccessoryTypesRemoteDataSource";

    /**
     * The constructor is private, so this method is the only way to obtain the source.
     */
    public static DecoratingMaterialRemoteDataSource getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new DecoratingMaterialRemoteDataSource();
        }
        return INSTANCE;
    }


    private DecoratingMaterialRemoteDataSource() {

        // The base address is fixed here, and the service's relative path is resolved against it.
        decoratingMaterialApiService = APIUtils.getInstance("https://gallery.example/api/v1/").getService(DecoratingMaterialAPIService.class);
    }


    @Override
    public void getMaterials(MaterialsCallback callback) {
        // A Retrofit Call can run only once, so a new one is built for every request.
        Call<List<DecoratingMaterial>> call = decoratingMaterialApiService.getMaterials();

        // Each generic outcome is passed on as is: the list on success, and the error message for
        // custom errors.
        APIUtils.getData(call, new APIUtils.GenericCallBack<List<DecoratingMaterial>>() {
            @Override
            public void onSuccess(List<DecoratingMaterial> decoratingMaterials) {
                callback.onSuccess(decoratingMaterials);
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
