/*
 * Serves accessory types by delegating to a data source supplied at first construction, and relays
 * every outcome to the caller's callback unchanged. One shared instance is kept in a static field
 * and created lazily.
 */
package com.ralvatia.arabarts.data.accessoryTypes.source;

import androidx.annotation.NonNull;

import com.ralvatia.arabarts.data.accessoryTypes.AccessoryType;

import java.util.List;

public class AccessoryTypesRepository implements AccessoryTypesDataSource
{
    private static AccessoryTypesRepository INSTANCE;
    /**
     * Fixed for the instance's lifetime; a null source would make getAccessoryTypes throw a
     * NullPointerException.
     */
    private final AccessoryTypesDataSource accessoryTypesRemoteDataSource;

    /**
     * The source argument is used only when no instance exists yet; later calls return the
     * existing repository and ignore whatever source they pass.
     */
    public static AccessoryTypesRepository getInstance(AccessoryTypesDataSource accessoryTypesRemoteDataSource)
    {
        if (INSTANCE == null)
        {
            INSTANCE = new AccessoryTypesRepository(accessoryTypesRemoteDataSource);
        }
        return INSTANCE;
    }

    // Prevent direct instantiation.
    private AccessoryTypesRepository(AccessoryTypesDataSource accessoryTypesRemoteDataSource)
    {
        this.accessoryTypesRemoteDataSource = accessoryTypesRemoteDataSource;
    }

    @Override
    public void getAccessoryTypes(final MaterialsCallback callback)
    {
        // No caching or transformation happens here: the wrapper forwards data, error kinds and
        // messages straight to the caller's callback.
        accessoryTypesRemoteDataSource.getAccessoryTypes(new MaterialsCallback()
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
