/*
 * Retrofit endpoint: a GET to categories/active, with the JSON response parsed into a list of
 * categories.
 */
package com.ralvatia.arabarts.data.category.source.remote;

import com.ralvatia.arabarts.data.category.Category;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface CategoryAPIService {
    @GET("categories/active")
    Call<List<Category>> getCategories();
}
