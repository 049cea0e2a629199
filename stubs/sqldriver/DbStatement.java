// Stand-in for androidx.sqlite's driver statement under a third name.
package sqldriver;

public interface DbStatement extends androidx.sqlite.SQLiteStatement {
}
