/*
 * Contract for loading categories asynchronously: getCategories reports back through a callback
 * that receives either the category list or one of four kinds of error.
 */
package com.ralvatia.arabarts.data.category.source;

import androidx.annotation.NonNull;

import com.ralvatia.arabarts.data.category.Category;

import java.util.List;

public interface CategoryDataSource {
    void getCategories(CategoriesCallback callback);

    interface CategoriesCallback {

        void onSuccess(List<Category> categories);

        void onServerError();

        void onConnectionError();

        void onAuthenticationError();

        /**
         * The message is declared non-null, so implementers must always supply text.
         */
        void onCustomError(@NonNull String errorMessage);
    }
}
