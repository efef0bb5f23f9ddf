/*
 * Declares asynchronous loading of the insulating-material list, answered through
 * MaterialsCallback with either the list or one of four error kinds.
 */
package com.ralvatia.arabarts.data.insulatingMaterial.source;

import androidx.annotation.NonNull;

import com.ralvatia.arabarts.data.insulatingMaterial.InsulatingMaterial;

import java.util.List;

public interface InsulatingMaterialDataSource {

    void getMaterials(MaterialsCallback callback);

    interface MaterialsCallback {
        void onSuccess(List<InsulatingMaterial> list);

        void onServerError();

        void onConnectionError();

        void onAuthenticationError();

        void onCustomError(@NonNull String message);
    }

}
