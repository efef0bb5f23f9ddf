/*
 * Builds one shared Retrofit client and turns HTTP outcomes into callback calls. getInstance
 * creates the singleton on first use, with an OkHttp client that has 300-second read and write
 * timeouts and a logging interceptor routed to Log.d, plus a lenient Gson converter; getService
 * then creates API interfaces from it. getData enqueues a Call and maps the result by status code
 * to a GenericCallBack method, except for the deleted-account 401, which sends a broadcast
 * instead. Error bodies are parsed as JSON objects, and a JSON or IO failure while reading them
 * falls back to onAuthenticationError for 401 and to onConnectionError for 400.
 */
package com.ralvatia.arabarts.utils;

import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;

import com.ralvatia.arabarts.CustomApplication;
import com.ralvatia.arabarts.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ihsanbal.logging.Level;
import com.ihsanbal.logging.Logger;
import com.ihsanbal.logging.LoggingInterceptor;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.internal.platform.Platform;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class APIUtils {

    private final static String TAG = APIUtils.class.getSimpleName();
    /**
     * Built once in the constructor and reused by every getService call.
     */
    private final Retrofit retrofit;
    /**
     * Guarded by the synchronized getInstance, so concurrent first calls still build only one
     * instance.
     */
    private static APIUtils sInstance;

    private APIUtils(String baseUrl) {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // A read or write may stall up to 300 seconds before the call fails, and getData then
        // reports onConnectionError through onFailure.
        builder.readTimeout(300, TimeUnit.SECONDS)
                .writeTimeout(300, TimeUnit.SECONDS)
                .addInterceptor(new LoggingInterceptor
                        .Builder()
                        .loggable(false)
                        .setLevel(Level.BASIC)
                        .log(Platform.INFO)
                        .request("Request")
                        .response("Response")
                        .logger(new Logger() {
                            @Override
                            public void log(int level, String tag, String msg) {
                                Log.d(TAG, "tag " + tag + "msg " + msg);
                            }
                        })
                        .build());


        OkHttpClient client = builder.build();
        // Lenient Gson accepts slightly malformed JSON in response bodies instead of failing the
        // conversion.
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(gson))
                .baseUrl(baseUrl)
                .client(client)
                .build();
    }

    /**
     * The base URL is used only on the first call. Later calls get the existing instance whatever
     * URL they pass. The system property "arabarts.api", when set, replaces it.
     */
    public static synchronized APIUtils getInstance(@NonNull String baseUrl) {
        if (sInstance == null) {
            sInstance = new APIUtils(System.getProperty("arabarts.api", baseUrl));
        }
        return sInstance;
    }

    /**
     * Returns the Retrofit implementation of the interface passed in.
     */
    public <T> T getService(@NonNull Class<T> service) {
        return retrofit.create(service);
    }

    /**
     * Call and callback are raw types, so the body reaches onSuccess unchecked; the caller's
     * GenericCallBack type must match the service's response type.
     */
    public static void getData(Call call, final GenericCallBack callBack) {
        Log.d(TAG, "********************** HTTP Request **********************");
        // enqueue runs the request asynchronously, and Retrofit on Android delivers onResponse and
        // onFailure on the main thread by default.
        call.enqueue(new Callback() {
            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                Log.d(TAG, "getData:response:statusCode " + response.code());
                if (response == null) {
                    Log.d(TAG, "getData:no response");
                    callBack.onSuccess(null);
                }
                else if (response.isSuccessful()) {
                    Log.d(TAG, "getData:response " + response.body());
                    // Any 2xx code lands here; the body may still be null, for example on a 204
                    // with no content.
                    callBack.onSuccess(response.body());
                }
                else {
                    Log.d(TAG, "getData:response: " + response);
                    switch (response.code()) {
                        case 401:
                            try {
                                if (response.errorBody() != null) {
                                    // string() consumes the error body, so it is read once and the
                                    // result is kept for both logging and parsing.
                                    String errorBody = response.errorBody().string();
                                    Log.d(TAG, "getData:response:errorBody " + errorBody);

                                    JSONObject jsonObject = new JSONObject(errorBody);

                                    // A boolean "deleted" field, whether true or false, marks a
                                    // deleted account. The app is told through a broadcast
                                    // carrying the acc_deleted string resource id, and the
                                    // callback gets no call at all.
                                    if (jsonObject.has("deleted") && jsonObject.get("deleted") instanceof Boolean) {
                                        Intent broadcastIntent = new Intent();
                                        broadcastIntent.setAction("com.ralvatia.arabarts.errorBroadCast");
                                        broadcastIntent.putExtra("com.ralvatia.arabarts.errorBroadCast", R.string.acc_deleted);

                                        CustomApplication.getAppContext().sendBroadcast(broadcastIntent);
                                    }
                                    else{
                                        // the error details are held in the object under key "0"
                                        if (jsonObject.has("0") && jsonObject.get("0") instanceof JSONObject) {
                                            JSONObject objectErrors = (JSONObject) jsonObject.get("0");
                                            // The numeric error_code becomes the message:
                                            // {"0":{"error_code":12}} gives onCustomError("12"). A
                                            // missing or non-numeric code throws JSONException and
                                            // ends in onAuthenticationError.
                                            callBack.onCustomError(String.valueOf(objectErrors.getInt("error_code")));
                                        }
                                        else {
                                            callBack.onAuthenticationError();
                                        }
                                    }
                                }
                                else {
                                    callBack.onAuthenticationError();
                                }
                            }
                            catch (JSONException e) {
                                // Unparseable JSON and body read failures both turn a 401 into
                                // onAuthenticationError.
                                e.printStackTrace();
                                callBack.onAuthenticationError();
                                Log.d(TAG, "getData:response:exception " + e.getMessage());
                            }
                            catch (IOException e) {
                                e.printStackTrace();
                                callBack.onAuthenticationError();
                                Log.d(TAG, "getData:response:exception " + e.getMessage());
                            }
                            break;
                        case 500:
                            // 500 is the only code mapped to onServerError; other 5xx codes fall
                            // through to default.
                            callBack.onServerError();
                            break;
                        case 400:
                            try {
                                if (response.errorBody() != null) {
                                    String errorBody = response.errorBody().string();
                                    Log.d(TAG, "getData:response:errorBody " + errorBody);

                                    JSONObject jsonObject = new JSONObject(errorBody);

                                    // get throws JSONException when "error" is absent, so such a
                                    // body reaches the catch and onConnectionError rather than the
                                    // else branch.
                                    if (jsonObject.get("error") != null && jsonObject.get("error") instanceof JSONObject) {
                                        JSONObject objectErrors = (JSONObject) jsonObject.get("error");

                                        // report the first e-mail error message, if any
                                        if (objectErrors.get("email") != null && objectErrors.get("email") instanceof JSONArray) {
                                            // Only the first e-mail message is reported:
                                            // {"error":{"email":["taken"]}} gives
                                            // onCustomError("taken"). An empty array throws and
                                            // ends in onConnectionError.
                                            JSONArray jsonArrayEmailExistError = objectErrors.getJSONArray("email");
                                            String emailError = jsonArrayEmailExistError.getString(0);
                                            callBack.onCustomError(emailError);
                                        }
                                        else {
                                            callBack.onConnectionError();
                                        }
                                    }
                                    else {
                                        callBack.onConnectionError();
                                    }
                                }
                                else {
                                    callBack.onConnectionError();
                                }
                            }
                            catch (JSONException e) {
                                e.printStackTrace();
                                callBack.onConnectionError();
                                Log.d(TAG, "getData:response:exception " + e.getMessage());
                            }
                            catch (IOException e) {
                                e.printStackTrace();
                                callBack.onConnectionError();
                                Log.d(TAG, "getData:response:exception " + e.getMessage());
                            }
                            break;
                        default:
                            // Every other non-2xx code, such as 403 or 404, is reported as a
                            // connection error.
                            callBack.onConnectionError();
                            break;
                    }
                }
                Log.d(TAG, "**********************************************************");
            }

            @Override
            public void onFailure(@NonNull Call call, @NonNull Throwable t) {
                // onFailure covers network failures and exceptions raised while running the call,
                // such as a body that cannot be converted.
                callBack.onConnectionError();
                Log.d(TAG, "getData:onFailure: " + t.getMessage());
            }
        });

    }

    /**
     * Outcome callbacks for getData. onSuccess receives the converted body or null, while the
     * error methods split failures by status code as mapped above.
     */
    public interface GenericCallBack<T> {
        void onSuccess(T responseBody);
        void onCustomError(@NonNull String errorMessage);
        void onAuthenticationError();
        void onServerError();
        void onConnectionError();
    }
}
