// Stand-in for the ActiveAndroid ORM entry point: opens the app's SQLite database and runs its
// transactions. Tables are created on the first use of each @Table model class (see TableInfo).
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public final class ActiveAndroid {

    private static final String DATABASE_NAME = "models.db";

    private static SQLiteDatabase sDatabase;

    private ActiveAndroid() {
    }

    /**
     * Opens (or creates) the database in the app's private storage. Calling it again, as a new
     * Application instance does, reopens it and forgets which tables were already checked.
     */
    public static synchronized void initialize(Context context) {
        sDatabase = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
        TableInfo.clear();
    }

    /**
     * The database opened by initialize; queries and models run on it.
     */
    public static SQLiteDatabase getDatabase() {
        return sDatabase;
    }

    public static void beginTransaction() {
        sDatabase.beginTransaction();
    }

    public static void setTransactionSuccessful() {
        sDatabase.setTransactionSuccessful();
    }

    /**
     * Commits when setTransactionSuccessful was called since beginTransaction, otherwise rolls
     * every change of the transaction back.
     */
    public static void endTransaction() {
        sDatabase.endTransaction();
    }
}
