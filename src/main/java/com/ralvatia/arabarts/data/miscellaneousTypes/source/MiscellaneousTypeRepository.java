package com.ralvatia.arabarts.data.miscellaneousTypes.source;

import androidx.annotation.NonNull;

import com.ralvatia.arabarts.data.miscellaneousTypes.MiscellaneousType;

import java.util.List;

/**
 * Passes every result and error straight through from the source it was first built with.
 */
public class MiscellaneousTypeRepository implements MiscellaneousTypeDataSource {

    private static MiscellaneousTypeRepository INSTANCE;
    private final MiscellaneousTypeDataSource countryRemoteDataSource;

    /**
     * Only the first call's source is stored; later calls return that instance and ignore their
     * argument.
     */
    public static MiscellaneousTypeRepository getInstance(MiscellaneousTypeDataSource countryRemoteDataSource) {
        if (INSTANCE == null) {
            INSTANCE = new MiscellaneousTypeRepository(countryRemoteDataSource);
        }

        return INSTANCE;
    }


    private MiscellaneousTypeRepository(MiscellaneousTypeDataSource countryRemoteDataSource) {

        this.countryRemoteDataSource = countryRemoteDataSource;
    }


    @Override
    public void getMaterials(final MaterialsCallback callback) {
        // All five outcomes are forwarded one-to-one; a method added to the callback interface
        // must be relayed here too.
        countryRemoteDataSource.getMaterials(new MaterialsCallback() {
            @Override
            public void onSuccess(List<MiscellaneousType> list) {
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
