// Stand-in for androidx.sqlite's driver statement under a second name.
package sqlite;

public interface SQLiteStatement extends androidx.sqlite.SQLiteStatement {
}
