/*
 * Wraps another decoration type source behind one process-wide instance and forwards each request
 * to it. getMaterials gives the wrapped source a new callback whose five methods call the caller's
 * matching method with the same argument, so the list and every error kind arrive unchanged.
 */
package com.ralvatia.arabarts.data.decorationTypes.source;

import androidx.annotation.NonNull;

import com.ralvatia.arabarts.data.decorationTypes.DecoratingType;

import java.util.List;

public class DecoratingTypeRepository implements DecorationTypeDataSource {

    /**
     * Null until getInstance first runs.
     */
    private static DecoratingTypeRepository INSTANCE = null;

    private final DecorationTypeDataSource decoratingTypeRemoteDataSource;

    /**
     * Builds the repository lazily on the first call. Only that first argument is kept, and later
     * calls return the same instance whatever source they pass.
     */
    public static DecoratingTypeRepository getInstance(DecorationTypeDataSource decoratingTypeRemoteDataSource) {
        if (INSTANCE == null) {
            INSTANCE = new DecoratingTypeRepository(decoratingTypeRemoteDataSource);
        }
        return INSTANCE;
    }

    private DecoratingTypeRepository(DecorationTypeDataSource decoratingTypeRemoteDataSource) {
        this.decoratingTypeRemoteDataSource = decoratingTypeRemoteDataSource;
    }


    /**
     * Despite its name, this method delivers decoration types, as DecorationTypeDataSource
     * declares.
     */
    @Override
    public void getMaterials(MaterialsCallback callback) {
        decoratingTypeRemoteDataSource.getMaterials(new MaterialsCallback() {
            @Override
            public void onSuccess(List<DecoratingType> decoratingTypes) {
                callback.onSuccess(decoratingTypes);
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
