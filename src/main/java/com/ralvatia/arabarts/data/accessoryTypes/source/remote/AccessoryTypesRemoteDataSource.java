/*
 * Fetches accessory types over HTTP. The constructor obtains a Retrofit service from APIUtils for
 * a fixed base URL, and getAccessoryTypes passes a fresh Call to APIUtils.getData together with an
 * adapter that maps each generic outcome onto the matching MaterialsCallback method. A single
 * instance is created on the first getInstance call and reused.
 */
package com.ralvatia.arabarts.data.accessoryTypes.source.remote;

import androidx.annotation.NonNull;

import com.ralvatia.arabarts.data.accessoryTypes.AccessoryType;
import com.ralvatia.arabarts.data.accessoryTypes.source.AccessoryTypesDataSource;
import com.ralvatia.arabarts.utils.APIUtils;

import java.util.List;

public class AccessoryTypesRemoteDataSource implements AccessoryTypesDataSource
{
    private static String TAG = AccessoryTypesRemoteDataSource.class.getSimpleName();
    /**
     * Created once in the constructor and shared by every request this instance makes.
     */
    private final AccessoryTypesAPIService accessoryTypesApiService;
    private static AccessoryTypesRemoteDataSource INSTANCE;

    public static AccessoryTypesRemoteDataSource getInstance()
    {
        if (INSTANCE == null)
        {
            INSTANCE = new AccessoryTypesRemoteDataSource();
        }
        return INSTANCE;
    }


    // Prevent direct instantiation.
    private AccessoryTypesRemoteDataSource()
    {
        // The trailing slash in the base URL lets Retrofit append relative paths such as
        // accessory-types under api/v1 instead of replacing the last path segment.
        accessoryTypesApiService = APIUtils
                .getInstance("https://gallery.example/api/v1/")
                .getService(AccessoryTypesAPIService.class);
    }

    @Override
    public void getAccessoryTypes(final MaterialsCallback callback)
    {
        // A new Call is built for each request because a Retrofit Call can be executed only once.
        APIUtils.getData(accessoryTypesApiService.getAcessoryTypes(), new APIUtils.GenericCallBack<List<AccessoryType>>()
        {
            @Override
            public void onSuccess(List<AccessoryType> data)
            {
                callback.onSuccess(data);
            }

            @Override
            public void onServerError()
            {
                callback.onServerError();
            }

            @Override
            public void onConnectionError()
            {
                callback.onConnectionError();
            }

            @Override
            public void onAuthenticationError()
            {
                callback.onAuthenticationError();
            }

            @Override
            public void onCustomError(@NonNull String message)
            {
                callback.onCustomError(message);
            }

        });

    }
}
