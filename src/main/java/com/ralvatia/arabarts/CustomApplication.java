package com.ralvatia.arabarts;

import android.app.Application;
import android.content.Context;

import com.activeandroid.ActiveAndroid;

/**
 * Application class: keeps the application context for code that has no context of its own
 * (preferences helpers, the API broadcast, uploads) and opens the ActiveAndroid database that
 * holds the ArtWorkTable and SeenArtork tables.
 */
public class CustomApplication extends Application {

    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else, since the repositories built later read it in their
        // constructors.
        appContext = getApplicationContext();
        ActiveAndroid.initialize(this);
    }

    public static Context getAppContext() {
        return appContext;
    }
}
