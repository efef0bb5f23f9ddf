/*
 * Fetches artist types over HTTP. The constructor obtains a Retrofit service from APIUtils for a
 * fixed base URL, and getArtistTypes passes a fresh Call to APIUtils.getData together with an
 * adapter that maps each generic outcome onto the matching ArtistTypeCallback method. A single
 * instance is created on the first getInstance call and reused.
 */
package com.ralvatia.arabarts.data.artistType.source.remote;

import androidx.annotation.NonNull;

import com.ralvatia.arabarts.data.artistType.ArtistType;
import com.ralvatia.arabarts.data.artistType.source.ArtistTypeDataSource;
import com.ralvatia.arabarts.utils.APIUtils;

import java.util.List;

public class ArtistTypeRemoteDataSource implements ArtistTypeDataSource
{
    private static String TAG = ArtistTypeRemoteDataSource.class.getSimpleName();
    /**
     * Created once in the constructor and shared by every request this instance makes.
     */
    private final ArtistTypesAPIService artistTypesApiService;
    private static ArtistTypeRemoteDataSource INSTANCE;

    public static ArtistTypeRemoteDataSource getInstance()
    {
        if (INSTANCE == null)
        {
            INSTANCE = new ArtistTypeRemoteDataSource();
        }
        return INSTANCE;
    }


    // Prevent direct instantiation.
    private ArtistTypeRemoteDataSource()
    {
        // The trailing slash lets Retrofit resolve the relative path artist-types under api/v1
        // instead of replacing the last segment.
        artistTypesApiService = APIUtils
                .getInstance("https://gallery.example/api/v1/")
                .getService(ArtistTypesAPIService.class);
    }

    @Override
    public void getArtistTypes(final ArtistTypeCallback callback)
    {
        // A new Call is built for each request because a Retrofit Call can be executed only once.
        APIUtils.getData(artistTypesApiService.getArtistTypes(), new APIUtils.GenericCallBack<List<ArtistType>>()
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
