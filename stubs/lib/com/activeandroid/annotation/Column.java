// Stand-in for the ActiveAndroid ORM annotation marking a model field stored as a table column.
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {

    /**
     * SQLite's conflict resolutions for a UNIQUE column: ABORT (SQLite's default) fails the
     * statement, REPLACE deletes the row already holding the value.
     */
    enum ConflictAction {
        ABORT, REPLACE
    }

    String name();

    boolean unique() default false;

    ConflictAction onUniqueConflict() default ConflictAction.ABORT;
}
