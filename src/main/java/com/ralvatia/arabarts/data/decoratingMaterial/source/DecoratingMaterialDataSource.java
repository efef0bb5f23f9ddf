/*
 * Declares the asynchronous contract for loading decorating materials: getMaterials returns
 * nothing and reports its outcome through the callback, either success with the list or one of
 * four failure kinds.
 */
package com.ralvatia.arabarts.data.decoratingMaterial.source;

import androidx.annotation.NonNull;

import com.ralvatia.arabarts.data.decoratingMaterial.DecoratingMaterial;

import java.util.List;

public interface DecoratingMaterialDataSource {
    public interface MaterialsCallback {

        void onSuccess(List<DecoratingMaterial> decoratingMaterials);

        void onServerError();

        void onConnectionError();

        void onAuthenticationError();

        /**
         * The message is marked non-null, so an implementation must always pass text here.
         */
        void onCustomError(@NonNull String errorMessage);

    }

    void getMaterials(MaterialsCallback callback);
}
