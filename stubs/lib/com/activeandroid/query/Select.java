// Stand-in for the ActiveAndroid ORM query start "select rows of a model's table".
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Select {

    public From from(Class<? extends Model> table) {
        return new From(table, false);
    }
}
