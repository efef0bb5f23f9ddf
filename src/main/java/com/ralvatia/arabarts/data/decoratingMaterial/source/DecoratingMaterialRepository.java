/*
 * Wraps another decorating material source behind one process-wide instance and forwards each
 * request to it. getMaterials hands the wrapped source a new callback. Each of that callback's
 * five methods calls the caller's matching method with the same argument, so results and errors
 * arrive unchanged and on whatever thread the wrapped source invokes them.
 */
package com.ralvatia.arabarts.data.decoratingMaterial.source;

import androidx.annotation.NonNull;

import com.ralvatia.arabarts.data.decoratingMaterial.DecoratingMaterial;

import java.util.List;

public class DecoratingMaterialRepository implements DecoratingMaterialDataSource{

    /**
     * Null until getInstance first runs, and after that it holds the single repository.
     */
    private static DecoratingMaterialRepository INSTANCE = null;

    private final DecoratingMaterialDataSource decoratingMaterialRemoteDataSource;

    /**
     * Builds the repository lazily on the first call. The argument is used only then, so later
     * calls get the first-built instance even if they pass a different source.
     */
    public static DecoratingMaterialRepository getInstance(DecoratingMaterialDataSource decoratingMaterialRemoteDataSource) {
        if (INSTANCE == null) {
            INSTANCE = new DecoratingMaterialRepository(decoratingMaterialRemoteDataSource);
        }
        return INSTANCE;
    }

    private DecoratingMaterialRepository(DecoratingMaterialDataSource decoratingMaterialRemoteDataSource){
        this.decoratingMaterialRemoteDataSource = decoratingMaterialRemoteDataSource;
    }



    @Override
    public void getMaterials(MaterialsCallback callback) {
        // A new adapter per request keeps each response tied to the callback that asked for it.
        decoratingMaterialRemoteDataSource.getMaterials(new MaterialsCallback() {
            @Override
            public void onSuccess(List<DecoratingMaterial> decoratingMaterials) {
                callback.onSuccess(decoratingMaterials);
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
            public void onCustomError(@NonNull String errorMessage) {
                callback.onCustomError(errorMessage);

            }
        });
    }
}
