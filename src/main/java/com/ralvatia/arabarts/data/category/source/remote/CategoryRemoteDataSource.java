package com.ralvatia.arabarts.data.category.source.remote;

import androidx.annotation.NonNull;

import com.ralvatia.arabarts.data.category.Category;
import com.ralvatia.arabarts.data.category.source.CategoryDataSource;
import com.ralvatia.arabarts.utils.APIUtils;

import java.util.List;

/**
 * Singleton that builds its Retrofit service once and hands every request to APIUtils.getData,
 * relaying each outcome.
 */
public class CategoryRemoteDataSource implements CategoryDataSource {

    private final CategoryAPIService categoryApiService;
    private static CategoryRemoteDataSource INSTANCE;

    private CategoryRemoteDataSource() {
        // The base URL ends in a slash, so Retrofit appends the relative path "categories/active"
        // instead of replacing the last segment.
        this.categoryApiService = APIUtils.
                getInstance("https://gallery.example/api/v1/").
                getService(CategoryAPIService.class);
    }

    public static CategoryRemoteDataSource getInstance() {
        // Lazy and unsynchronized, so the service is built on first use.
        if (INSTANCE == null) {
            INSTANCE = new CategoryRemoteDataSource();
        }
        return INSTANCE;
    }

    @Override
    public void getCategories(CategoriesCallback callback) {

        APIUtils.getData(categoryApiService.getCategories(), new APIUtils.GenericCallBack<List<Category>>() {

            @Override
            public void onSuccess(List<Category> response) {
                callback.onSuccess(response);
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
