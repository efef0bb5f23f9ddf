/*
 * Declares the asynchronous contract for loading decoration types: getMaterials reports through
 * the callback, either success with the list of types or one of four failure kinds.
 */
package com.ralvatia.arabarts.data.decorationTypes.source;

import androidx.annotation.NonNull;

import com.ralvatia.arabarts.data.decorationTypes.DecoratingType;

import java.util.List;

public interface DecorationTypeDataSource {

    public interface MaterialsCallback {

        void onSuccess(List<DecoratingType> decoratingTypes);

        void onServerError();

        void onConnectionError();

        void onAuthenticationError();

        void onCustomError(@NonNull String errorMessage);

    }

    void getMaterials(MaterialsCallback callback);
}
