/*
 * A lazily created singleton around one private SharedPreferences file. The first call with a
 * non-null context and file name fixes which file is used; later calls get the same instance even
 * if they pass a different file name.
 */
package com.ralvatia.arabarts.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

public class PreferencesUtils {
    private static PreferencesUtils sInstance;
    private SharedPreferences preferences;


    private PreferencesUtils(@NonNull Context context, @NonNull String fileName) {
        if (context == null)
            return;
        if (fileName == null)
            return;
        preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }


    /**
     * synchronized makes concurrent first calls create only one instance. The method returns null
     * until a call has passed both arguments non-null.
     */
    public static synchronized PreferencesUtils getInstance(@NonNull Context context, @NonNull String fileName) {
        if (context != null && fileName != null && sInstance == null) {
            sInstance = new PreferencesUtils(context, fileName);
        }
        return sInstance;
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }
}
