/*
 * Declares asynchronous retrieval of the furniture-unit list. Implementations report either the
 * list through onSuccess or one of four error kinds through FurnitureUnitsCallback.
 */
package com.ralvatia.arabarts.data.furnitureUnits.source;

import androidx.annotation.NonNull;

import com.ralvatia.arabarts.data.furnitureUnits.FurnitureUnits;

import java.util.List;

public interface FurnitureUnitsDataSource {

    void getFurnitureUnits(FurnitureUnitsDataSource.FurnitureUnitsCallback callback);

    interface FurnitureUnitsCallback {
        void onSuccess(List<FurnitureUnits> furnitureUnits);

        void onServerError();

        void onConnectionError();

        void onAuthenticationError();

        void onCustomError(@NonNull String message);
    }

}
