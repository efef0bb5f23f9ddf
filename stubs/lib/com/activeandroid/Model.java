// Stand-in for the ActiveAndroid ORM base class: a model is one row of its @Table, identified by
// the table's Id column.
package com.activeandroid;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

public abstract class Model {

    /**
     * Row id; null until the model is saved or when it was not loaded from the table.
     */
    Long mId;

    /**
     * Writes the model's columns: updates its own row when it has one, otherwise inserts a new
     * row and keeps its id. A unique column's ON CONFLICT clause decides what happens to another
     * row holding the same value (REPLACE removes that row).
     */
    public final void save() {
        TableInfo table = TableInfo.of(getClass());
        ContentValues values = table.toValues(this);
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        if (mId == null
                || db.update(table.getName(), values, TableInfo.ID + " = ?", new String[]{mId.toString()}) == 0) {
            mId = db.insert(table.getName(), null, values);
        }
    }
}
