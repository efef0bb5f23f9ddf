/*
 * Asynchronous contract for loading artist types; results and failures are reported through
 * ArtistTypeCallback's single success method and its four error methods.
 */
package com.ralvatia.arabarts.data.artistType.source;

import androidx.annotation.NonNull;

import com.ralvatia.arabarts.data.artistType.ArtistType;

import java.util.List;

public interface ArtistTypeDataSource
{
    void getArtistTypes(ArtistTypeCallback callback);

    interface ArtistTypeCallback
    {
        void onSuccess(List<ArtistType> data);
        void onServerError();
        void onConnectionError();
        void onAuthenticationError();
        void onCustomError(@NonNull String message);

    }
}
