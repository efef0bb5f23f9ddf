/*
 * Loads furniture units over HTTP. The singleton builds a FurnitureUnitsAPIService once via
 * APIUtils, and each getFurnitureUnits call sends a new Retrofit call through APIUtils.getData.
 * The outcome is forwarded to the caller's callback.
 */
package com.ralvatia.arabarts.data.furnitureUnits.source.remote;

import androidx.annotation.NonNull;

import com.ralvatia.arabarts.data.furnitureUnits.FurnitureUnits;
import com.ralvatia.arabarts.data.furnitureUnits.source.FurnitureUnitsDataSource;
import com.ralvatia.arabarts.utils.APIUtils;

import java.util.List;

public class FurnitureUnitsRemoteDataSource implements FurnitureUnitsDataSource {

    private static FurnitureUnitsRemoteDataSource INSTANCE = null;
    private static String TAG = "AccessoryTypesRemoteDataSource";
    private final FurnitureUnitsAPIService furnitureUnitsApiService;

    /**
     * The instance is created on the first call and shared afterwards, along with the service
     * built in its constructor.
     */
    public static FurnitureUnitsRemoteDataSource getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new FurnitureUnitsRemoteDataSource();
        }
        return INSTANCE;
    }

    private FurnitureUnitsRemoteDataSource() {
        // Service creation happens here, so the first getInstance call pays that cost.
        this.furnitureUnitsApiService = APIUtils.getInstance("https://api.example/api/v1/").getService(FurnitureUnitsAPIService.class);
    }


    @Override
    public void getFurnitureUnits(FurnitureUnitsCallback callback) {
        // Each request builds a fresh Call because a Retrofit Call executes only once. The generic
        // callback's five outcomes map one-to-one onto FurnitureUnitsCallback.
        APIUtils.getData(furnitureUnitsApiService.getFurnitureUnits(), new APIUtils.GenericCallBack<List<FurnitureUnits>>() {
            @Override
            public void onSuccess(List<FurnitureUnits> list) {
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
