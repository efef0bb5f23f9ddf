/*
 * Singleton repository that hands every getMaterials request to the InsulatingMaterialDataSource
 * given at first creation. Its outcome is relayed unchanged, with no caching or mapping.
 */
package com.ralvatia.arabarts.data.insulatingMaterial.source;

import androidx.annotation.NonNull;

import com.ralvatia.arabarts.data.insulatingMaterial.InsulatingMaterial;

import java.util.List;

public class InsulatingMaterialRepository implements InsulatingMaterialDataSource {

    private static InsulatingMaterialRepository INSTANCE = null;
    private final InsulatingMaterialDataSource insulatingMaterialRemoteDataSource;


    /**
     * Only the first call's argument is used; afterwards the stored instance is returned whatever
     * is passed.
     */
    public static InsulatingMaterialRepository getInstance(InsulatingMaterialDataSource insulatingMaterialRemoteDataSource) {
        if (INSTANCE == null) {
            INSTANCE = new InsulatingMaterialRepository(insulatingMaterialRemoteDataSource);
        }
        return INSTANCE;
    }

    private InsulatingMaterialRepository(InsulatingMaterialDataSource insulatingMaterialRemoteDataSource) {
        this.insulatingMaterialRemoteDataSource = insulatingMaterialRemoteDataSource;
    }

    @Override
    public void getMaterials(MaterialsCallback callback) {
        // Each request gets its own wrapper callback, so the caller's callback is reached only
        // through these five one-to-one forwards.
        insulatingMaterialRemoteDataSource.getMaterials(new MaterialsCallback() {
            @Override
            public void onSuccess(List<InsulatingMaterial> list) {
                // The list is passed on as received; an empty list still counts as success.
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
