/*
 * A single shared repository that implements the category contract by delegating to another
 * CategoryDataSource supplied on first use. Each result from that source is relayed unchanged to
 * the caller's callback. Any screen that obtains the instance therefore talks to the same
 * underlying source.
 */
package com.ralvatia.arabarts.data.category.source;

import androidx.annotation.NonNull;

import com.ralvatia.arabarts.data.category.Category;

import java.util.List;

public class CategoryRepository implements CategoryDataSource {

    private final CategoryDataSource categoryRemoteDataSource;

    /**
     * Created lazily by getInstance and never reset, so it lives as long as the class is loaded.
     */
    private static CategoryRepository INSTANCE = null;

    // Prevent direct instantiation.
    private CategoryRepository(CategoryDataSource categoryRemoteDataSource) {
        this.categoryRemoteDataSource = categoryRemoteDataSource;
    }

    /**
     * Only the first call's argument is used: later calls return the existing instance and ignore
     * whatever source they pass, even a different one.
     */
    public static CategoryRepository getInstance(CategoryDataSource categoryRemoteDataSource) {
        if (INSTANCE == null) {
            INSTANCE = new CategoryRepository(categoryRemoteDataSource);
        }
        return INSTANCE;
    }

    @Override
    public void getCategories(CategoriesCallback callback) {
        // Wraps the caller's callback so that each outcome maps one to one onto the method of the
        // same name: a list goes to onSuccess, and each error kind goes to its matching error
        // method.
        categoryRemoteDataSource.getCategories(new CategoriesCallback() {
            @Override
            public void onSuccess(List<Category> categories) {
                callback.onSuccess(categories);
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
