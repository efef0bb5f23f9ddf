package com.ralvatia.arabarts.data.decoratingMaterial.source;

import androidx.annotation.NonNull;

import com.ralvatia.arabarts.data.decoratingMaterial.DecoratingMaterial;

import java.util.List;

/**
 * Delegates to a single data source and passes each callback method through unchanged, with no
 * caching or retry.
 */
public class DecoratingMaterialRepository implements DecoratingMaterialDataSource{

    private static DecoratingMaterialRepository INSTANCE = null;

    private final DecoratingMaterialDataSource countryRemoteDataSource;

    /**
     * Only the first call uses its argument; every later call returns that first instance and
     * ignores the data source passed in.
     */
    public static DecoratingMaterialRepository getInstance(DecoratingMaterialDataSource countryRemoteDataSource) {
        if (INSTANCE == null) {
            INSTANCE = new DecoratingMaterialRepository(countryRemoteDataSource);
        }
        return INSTANCE;
    }

    private DecoratingMaterialRepository(DecoratingMaterialDataSource countryRemoteDataSource){
        this.countryRemoteDataSource = countryRemoteDataSource;
    }



    @Override
    public void getMaterials(MaterialsCallback callback) {
        // A fresh wrapping callback per request keeps results tied to the caller that asked for
        // them.
        countryRemoteDataSource.getMaterials(new MaterialsCallback() {
            @Override
            public void onSuccess(List<DecoratingMaterial> paymentMethods) {
                callback.onSuccess(paymentMethods);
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
