// Stand-in for the ActiveAndroid ORM query body: the table, WHERE clause with bound values,
// ORDER BY, LIMIT and OFFSET of a Select or Delete, and running it.
package com.activeandroid.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.ArrayList;
import java.util.List;

public final class From {

    private final Class<? extends Model> type;
    private final boolean delete;
    private String where;
    private Object[] whereArgs = new Object[0];
    private String orderBy;
    private Integer limit;
    private Integer offset;

    From(Class<? extends Model> type, boolean delete) {
        this.type = type;
        this.delete = delete;
    }

    /**
     * SQL condition whose ? placeholders take the given values in order.
     */
    public From where(String clause, Object... args) {
        where = clause;
        whereArgs = args;
        return this;
    }

    public From orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    public From limit(int limit) {
        this.limit = limit;
        return this;
    }

    public From offset(int offset) {
        this.offset = offset;
        return this;
    }

    /**
     * A Select returns the matching rows as models (an ArrayList, possibly empty); a Delete
     * removes the matching rows and returns an empty list.
     */
    public <T extends Model> List<T> execute() {
        TableInfo table = TableInfo.of(type);
        if (delete) {
            ActiveAndroid.getDatabase().execSQL("DELETE FROM " + table.getName() + whereSql(), whereArgs);
            return new ArrayList<>();
        }
        return query(table, limit);
    }

    /**
     * The first matching row, or null when none matches.
     */
    public <T extends Model> T executeSingle() {
        List<T> rows = query(TableInfo.of(type), 1);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * Number of rows matching the WHERE clause.
     */
    public int count() {
        TableInfo table = TableInfo.of(type);
        Cursor cursor = ActiveAndroid.getDatabase()
                .rawQuery("SELECT COUNT(*) FROM " + table.getName() + whereSql(), stringArgs());
        try {
            cursor.moveToFirst();
            return cursor.getInt(0);
        } finally {
            cursor.close();
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends Model> List<T> query(TableInfo table, Integer rowLimit) {
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(table.getName()).append(whereSql());
        if (orderBy != null) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        if (rowLimit != null) {
            sql.append(" LIMIT ").append(rowLimit);
        }
        if (offset != null) {
            sql.append(" OFFSET ").append(offset);
        }
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        Cursor cursor = db.rawQuery(sql.toString(), stringArgs());
        ArrayList<T> rows = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                rows.add(table.load((Class<T>) type, cursor));
            }
        } finally {
            cursor.close();
        }
        return rows;
    }

    private String whereSql() {
        return where == null ? "" : " WHERE " + where;
    }

    /**
     * Query values are bound as text; SQLite converts them for INTEGER and REAL columns.
     */
    private String[] stringArgs() {
        String[] args = new String[whereArgs.length];
        for (int i = 0; i < whereArgs.length; i++) {
            args[i] = String.valueOf(whereArgs[i]);
        }
        return args;
    }
}
