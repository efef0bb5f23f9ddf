/*
 * Fetches filter data over HTTP. A lazily created singleton builds a FilterAPIService through
 * APIUtils, and getFilterData hands each new Retrofit call to APIUtils.getData. Each outcome is
 * relayed to the caller's FilterCallback.
 */
package com.ralvatia.arabarts.data.filter.source.remote;

import androidx.annotation.NonNull;

import com.ralvatia.arabarts.data.filter.Filter;
import com.ralvatia.arabarts.data.filter.source.FilterDataSource;
import com.ralvatia.arabarts.utils.APIUtils;

public class FilterRemoteDataSource implements FilterDataSource {
    private final FilterAPIService filterAPIService;
    private static FilterRemoteDataSource INSTANCE = null;
    private static String TAG = FilterRemoteDataSource.class.getSimpleName();

    /**
     * The first call creates the instance, and with it the API service; later calls reuse both.
     */
    public static FilterRemoteDataSource getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new FilterRemoteDataSource();
        }
        return INSTANCE;
    }

    private FilterRemoteDataSource() {
        // The service is built once per instance from the base URL given to APIUtils.getInstance.
        this.filterAPIService = APIUtils.getInstance("https://api.example/api/v1/").getService(FilterAPIService.class);
    }


    @Override
    public void getFilterData(@NonNull FilterCallback callback) {
        // A fresh Call is created on every request, since a Retrofit Call can be run only once.
        APIUtils.getData(filterAPIService.getFilterData(), new APIUtils.GenericCallBack<Filter>() {
            @Override
            public void onSuccess(Filter info) {
                callback.onSuccess(info);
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
