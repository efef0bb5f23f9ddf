/*
 * Singleton that forwards material-list requests to one wrapped source, fixed by the first
 * getInstance call. Each callback outcome, the list or one of the four error kinds, is relayed
 * unchanged to the caller.
 */
package com.ralvatia.arabarts.data.miscellaneousTypes.source;

import androidx.annotation.NonNull;

import com.ralvatia.arabarts.data.miscellaneousTypes.MiscellaneousType;

import java.util.List;

public class MiscellaneousTypeRepository implements MiscellaneousTypeDataSource {

    private static MiscellaneousTypeRepository INSTANCE;
    private final MiscellaneousTypeDataSource miscellaneousTypeRemoteDataSource;

    /**
     * Later calls return the cached instance and ignore their argument, so a different source
     * passed afterwards has no effect.
     */
    public static MiscellaneousTypeRepository getInstance(MiscellaneousTypeDataSource miscellaneousTypeRemoteDataSource) {
        if (INSTANCE == null) {
            INSTANCE = new MiscellaneousTypeRepository(miscellaneousTypeRemoteDataSource);
        }

        return INSTANCE;
    }


    private MiscellaneousTypeRepository(MiscellaneousTypeDataSource miscellaneousTypeRemoteDataSource) {

        this.miscellaneousTypeRemoteDataSource = miscellaneousTypeRemoteDataSource;
    }


    @Override
    public void getMaterials(final MaterialsCallback callback) {
        // An adapter callback sits between the source and the caller. It adds no caching and no
        // transformation, so a list or an error from the source reaches the caller as is.
        miscellaneousTypeRemoteDataSource.getMaterials(new MaterialsCallback() {
            @Override
            public void onSuccess(List<MiscellaneousType> list) {
                // The same list reference is passed on; no copy is made.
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
            public void onCustomError(@NonNull String error) {
                callback.onCustomError(error);
            }
        });
    }

}
