/*
 * Singleton repository that delegates getFurnitureUnits to the FurnitureUnitsDataSource it was
 * first created with. The list or error goes back to the caller without caching or change.
 */
package com.ralvatia.arabarts.data.furnitureUnits.source;

import androidx.annotation.NonNull;

import com.ralvatia.arabarts.data.furnitureUnits.FurnitureUnits;

import java.util.List;

public class FurnitureUnitsRepository implements FurnitureUnitsDataSource {

    private static FurnitureUnitsRepository INSTANCE = null;
    private final FurnitureUnitsDataSource furnitureUnitsRemoteDataSource;


    /**
     * Creates the instance on the first call only; any data source passed later is ignored and the
     * first one keeps serving requests.
     */
    public static FurnitureUnitsRepository getInstance(FurnitureUnitsDataSource furnitureUnitsRemoteDataSource) {
        if (INSTANCE == null) {
            INSTANCE = new FurnitureUnitsRepository(furnitureUnitsRemoteDataSource);
        }
        return INSTANCE;
    }

    private FurnitureUnitsRepository(FurnitureUnitsDataSource furnitureUnitsRemoteDataSource) {
        this.furnitureUnitsRemoteDataSource = furnitureUnitsRemoteDataSource;
    }

    @Override
    public void getFurnitureUnits(FurnitureUnitsDataSource.FurnitureUnitsCallback callback) {
        // A new wrapper callback is made per request and maps each of the five outcomes to the
        // same method on the caller's callback.
        furnitureUnitsRemoteDataSource.getFurnitureUnits(new FurnitureUnitsCallback() {
            @Override
            public void onSuccess(List<FurnitureUnits> list) {
                // The list object is handed on as received, so the caller gets the same instance
                // the source produced.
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
