// Stand-in for the binding part of Room's entity adapters. The generated adapters bind through one
// of the three driver statement names, so each bind hands on to the next name until one is
// overridden.
package androidx.room;

import androidx.sqlite.SQLiteStatement;

import sqldriver.DbStatement;

public abstract class StatementBinder<T> {
    public abstract String createQuery();

    public void bind(SQLiteStatement statement, T entity) {
        bind((sqlite.SQLiteStatement) statement, entity);
    }

    public void bind(sqlite.SQLiteStatement statement, T entity) {
        bind((DbStatement) statement, entity);
    }

    public void bind(DbStatement statement, T entity) {
        throw new IllegalStateException("No bind for " + getClass().getName());
    }
}
