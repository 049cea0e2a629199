// Stand-in for androidx.sqlite's driver connection (the implementation is AndroidSQLiteConnection).
package androidx.sqlite;

public interface SQLiteConnection extends AutoCloseable {
    SQLiteStatement prepare(String sql);

    @Override
    void close();
}
