/*
 * Declares the Retrofit endpoint that fetches all purchase options as one list from the
 * purchaseoptions path.
 */
package com.ralvatia.arabarts.data.purchaseOptions.source.remote;

import com.ralvatia.arabarts.data.purchaseOptions.PurchaseOptions;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface PurchaseOptionsAPIService {
    @GET("purchaseoptions")
    Call<List<PurchaseOptions>> getPurchaseOptions();
}
