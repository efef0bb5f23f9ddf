/*
 * Singleton that fetches the material list over HTTP. It builds a Retrofit service for a fixed
 * base URL once, hands each new call to APIUtils.getData, and maps that helper's generic callback
 * onto this data source's callback, one method to one method.
 */
package com.ralvatia.arabarts.data.miscellaneousTypes.source.remote;

import androidx.annotation.NonNull;

import com.ralvatia.arabarts.data.miscellaneousTypes.MiscellaneousType;
import com.ralvatia.arabarts.data.miscellaneousTypes.source.MiscellaneousTypeDataSource;
import com.ralvatia.arabarts.utils.APIUtils;

import java.util.List;

public class MiscellaneousTypeRemoteDataSource implements MiscellaneousTypeDataSource {


    private static MiscellaneousTypeRemoteDataSource INSTANCE;
    private final MiscellaneousTypeAPIService miscellaneousTypeApiService;
    private static String TAG = "AccessoryTypesRemoteDataSource";


    public static MiscellaneousTypeRemoteDataSource getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new MiscellaneousTypeRemoteDataSource();
        }

        return INSTANCE;
    }

    /**
     * The service is created once here, so the base URL is fixed for the life of the singleton.
     * Retrofit resolves the relative path miscellaneous-arts against it, which needs the trailing
     * slash.
     */
    private MiscellaneousTypeRemoteDataSource() {
        miscellaneousTypeApiService = APIUtils.getInstance("https://shop.example/api/v1/").getService(MiscellaneousTypeAPIService.class);

    }

    @Override
    public void getMaterials(final MaterialsCallback callback) {
        // A fresh Call is made for each request because a Retrofit Call can run only once;
        // APIUtils.getData decides which callback method fires.
        APIUtils.getData(miscellaneousTypeApiService.getMaterials(), new APIUtils.GenericCallBack<List<MiscellaneousType>>() {
            @Override
            public void onSuccess(List<MiscellaneousType> list) {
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
            public void onCustomError(@NonNull String error) {
                callback.onCustomError(error);
            }
        });
    }
}
