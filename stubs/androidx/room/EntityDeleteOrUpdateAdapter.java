// Stand-in for Room's EntityDeleteOrUpdateAdapter, binding like EntityInsertAdapter.
package androidx.room;


import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import sqldriver.DbStatement;

public abstract class EntityDeleteOrUpdateAdapter<T> {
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

    // Returns the number of rows changed.
    public final int handle(SQLiteConnection connection, T entity) {
        if (entity == null) {
            return 0;
        }
        SQLiteStatement statement = connection.prepare(createQuery());
        try {
            bind(statement, entity);
            statement.step();
        } finally {
            statement.close();
        }
        SQLiteStatement changes = connection.prepare("SELECT changes()");
        try {
            return changes.step() ? (int) changes.getLong(0) : 0;
        } finally {
            changes.close();
        }
    }
}
