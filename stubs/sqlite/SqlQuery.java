// Stand-in for androidx.sqlite's SupportSQLiteQuery.
package sqlite;

public interface SqlQuery {
    String getTag();

    void bindArgs(SqlProgram program);
}
