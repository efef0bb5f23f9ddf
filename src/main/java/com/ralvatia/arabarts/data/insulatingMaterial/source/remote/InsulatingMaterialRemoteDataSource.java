/*
 * Loads insulating materials over HTTP. A lazily built singleton obtains an
 * InsulatingMaterialAPIService from APIUtils, and getMaterials passes a new Retrofit call to
 * APIUtils.getData. Whichever outcome it reports is forwarded to the caller's MaterialsCallback.
 */
package com.ralvatia.arabarts.data.insulatingMaterial.source.remote;

import androidx.annotation.NonNull;

import com.ralvatia.arabarts.data.insulatingMaterial.InsulatingMaterial;
import com.ralvatia.arabarts.data.insulatingMaterial.source.InsulatingMaterialDataSource;
import com.ralvatia.arabarts.utils.APIUtils;

import java.util.List;

public class InsulatingMaterialRemoteDataSource implements InsulatingMaterialDataSource {

    private static InsulatingMaterialRemoteDataSource INSTANCE = null;
    private static String TAG = "AccessoryTypesRemoteDataSource";
    private final InsulatingMaterialAPIService insulatingMaterialApiService;

    /**
     * Creates the instance on first use, then returns that same instance, and so the same API
     * service, on every later call.
     */
    public static InsulatingMaterialRemoteDataSource getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new InsulatingMaterialRemoteDataSource();
        }
        return INSTANCE;
    }

    private InsulatingMaterialRemoteDataSource() {
        // The API service is built once here and reused by every later getMaterials call.
        this.insulatingMaterialApiService = APIUtils.getInstance("https://api.example/api/v1/").getService(InsulatingMaterialAPIService.class);
    }


    @Override
    public void getMaterials(MaterialsCallback callback) {
        // A Retrofit Call sends nothing until it is executed or enqueued, and each Call runs only
        // once, so a new one is made for every request.
        APIUtils.getData(insulatingMaterialApiService.getMaterials(), new APIUtils.GenericCallBack<List<InsulatingMaterial>>() {
            @Override
            public void onSuccess(List<InsulatingMaterial> list) {
                callback.onSuccess(list);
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
}
