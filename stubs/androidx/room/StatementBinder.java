// Stand-in for the binding part of Room's entity adapters.
package androidx.room;

import androidx.sqlite.SQLiteStatement;

public abstract class StatementBinder<T> {
    public abstract String createQuery();

    public abstract void bind(SQLiteStatement statement, T entity);
}
