// Stand-in for the ActiveAndroid ORM UPDATE query: SET and WHERE clauses with bound values.
package com.activeandroid.query;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;

public final class Update {

    private final Class<? extends Model> type;
    private String set;
    private Object[] setArgs = new Object[0];
    private String where;
    private Object[] whereArgs = new Object[0];

    public Update(Class<? extends Model> table) {
        this.type = table;
    }

    /**
     * Assignments such as "a = ?, b = ?" whose placeholders take the given values in order.
     */
    public Update set(String set, Object... args) {
        this.set = set;
        setArgs = args;
        return this;
    }

    public Update where(String where, Object... args) {
        this.where = where;
        whereArgs = args;
        return this;
    }

    /**
     * Runs the UPDATE; the SET values are bound before the WHERE values.
     */
    public void execute() {
        Object[] args = new Object[setArgs.length + whereArgs.length];
        System.arraycopy(setArgs, 0, args, 0, setArgs.length);
        System.arraycopy(whereArgs, 0, args, setArgs.length, whereArgs.length);
        ActiveAndroid.getDatabase().execSQL("UPDATE " + TableInfo.of(type).getName() + " SET " + set
                + (where == null ? "" : " WHERE " + where), args);
    }
}
