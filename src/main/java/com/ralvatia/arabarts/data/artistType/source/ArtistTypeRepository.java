/*
 * Serves artist types by delegating to a data source supplied at first construction, and relays
 * every outcome to the caller's callback unchanged. One shared instance is kept in a static field
 * and created lazily.
 */
package com.ralvatia.arabarts.data.artistType.source;

import androidx.annotation.NonNull;

import com.ralvatia.arabarts.data.artistType.ArtistType;

import java.util.List;

public class ArtistTypeRepository implements ArtistTypeDataSource
{
    private static ArtistTypeRepository INSTANCE;
    /**
     * Fixed for the instance's lifetime; a null source would make getArtistTypes throw a
     * NullPointerException.
     */
    private final ArtistTypeDataSource artistTypeRemoteDataSource;

    /**
     * The source argument is used only when no instance exists yet; later calls return the
     * existing repository and ignore whatever source they pass.
     */
    public static ArtistTypeRepository getInstance(ArtistTypeDataSource artistTypeRemoteDataSource)
    {
        if (INSTANCE == null)
        {
            INSTANCE = new ArtistTypeRepository(artistTypeRemoteDataSource);
        }
        return INSTANCE;
    }

    // Prevent direct instantiation.
    private ArtistTypeRepository(ArtistTypeDataSource artistTypeRemoteDataSource)
    {
        this.artistTypeRemoteDataSource = artistTypeRemoteDataSource;
    }

    @Override
    public void getArtistTypes(final ArtistTypeCallback callback)
    {
        // The wrapper adds no caching or transformation, so data, error kinds and messages reach
        // the caller exactly as the source reported them.
        artistTypeRemoteDataSource.getArtistTypes(new ArtistTypeCallback()
        {
            @Override
            public void onSuccess(List<ArtistType> data)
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
