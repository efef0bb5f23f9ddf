/*
 * Contract for loading a list of MiscellaneousType asynchronously; the callback separates success
 * from server, connection, authentication and custom-message failures.
 */
package com.ralvatia.arabarts.data.miscellaneousTypes.source;

import androidx.annotation.NonNull;

import com.ralvatia.arabarts.data.miscellaneousTypes.MiscellaneousType;

import java.util.List;

public interface MiscellaneousTypeDataSource {

    interface MaterialsCallback {

        void onSuccess(List<MiscellaneousType> list);

        void onServerError();

        void onConnectionError();

        void onAuthenticationError();

        void onCustomError(@NonNull String error);
    }

    void getMaterials(MaterialsCallback callback);

}
