// Stand-in for androidx.sqlite's driver connection under a third name.
package sqldriver;

public interface DbConnection extends androidx.sqlite.SQLiteConnection {
    @Override
    DbStatement prepare(String sql);
}
