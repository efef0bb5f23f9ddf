/*
 * Asynchronous contract for loading accessory types; results and failures are reported through
 * MaterialsCallback's single success method and its four error methods.
 */
package com.ralvatia.arabarts.data.accessoryTypes.source;

import androidx.annotation.NonNull;

import com.ralvatia.arabarts.data.accessoryTypes.AccessoryType;

import java.util.List;

public interface AccessoryTypesDataSource
{
    void getAccessoryTypes(MaterialsCallback callback);

    interface MaterialsCallback
    {
        void onSuccess(List<AccessoryType> data);
        void onServerError();
        void onConnectionError();
        void onAuthenticationError();
        void onCustomError(@NonNull String message);
    }
}
