/*
 * Implements the analytics DAO with Room by running fixed SQL against the analytics table, whose
 * rows hold an int id, a json text, an event name and a nullable session id. Each public method
 * reaches DBUtil.performBlocking, which supplies a SQLiteConnection to a callable; the static run
 * entry points then pass fixed SQL to private lambda bodies that prepare, bind, step and close one
 * statement. Reads run read-only outside a transaction, and writes run inside one. Untagged rows
 * can be tagged with a session id in batches of 250, counted, read back by session, untagged again
 * or deleted.
 */
package com.allalin.articlelibrary.data.room.dao;

import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.allalin.articlelibrary.data.room.models.TWXAnalytics;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.reflect.KClass;

/**
 * All query bodies are static and need only the connection passed in, so an instance carries just
 * the database and one shared insert adapter.
 */
public final class TWXAnalyticsDao_Impl implements TWXAnalyticsDao {
    public static final Companion Companion = new Companion();
    /**
     * The database that every public method hands to DBUtil.performBlocking, which opens the
     * connection the static bodies work on.
     */
    private final RoomDatabase __db;
    /**
     * Built once in the constructor and reused by every insert; insert$lambda$0 is static, so it
     * reaches this adapter through the dao argument it is given.
     */
    private final EntityInsertAdapter<TWXAnalytics> __insertAdapterOfTWXAnalytics;

    public static final class Companion {
        private Companion() {
        }

        /**
         * Returns an empty list because the entity's columns, one int and three strings, map to
         * SQLite types with no type converter.
         */
        public final List<KClass<?>> getRequiredConverters() {
            return CollectionsKt.emptyList();
        }
    }

    public TWXAnalyticsDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertAdapterOfTWXAnalytics = new TWXAnalyticsInsertAdapter();
    }

    // Entry points invoked by the query callables; each passes its SQL to the matching lambda body.
    public static int runCountWithoutSessionId(SQLiteConnection connection) {
        // An aggregate without GROUP BY returns exactly one row, so the 0 after step() is only a
        // fallback; the long count is narrowed to int.
        return getCountWithoutSessionID$lambda$1("SELECT count(id) FROM analytics WHERE session_id IS NULL", connection);
    }

    public static Unit runUpdateSessionId(String sessionId, SQLiteConnection connection) {
        // The LIMIT caps each call at 250 rows: with 600 untagged rows, one call tags 250 and
        // leaves 350, and getCountWithoutSessionID then reports 350, so three calls tag them all.
        return updateSessionId$lambda$8("UPDATE analytics SET session_id=? WHERE id IN (SELECT  id FROM analytics WHERE session_id IS NULL LIMIT 250)",
                sessionId, connection);
    }

    public static Unit runDeleteBySessionId(String sessionId, SQLiteConnection connection) {
        // A null sessionId binds NULL, and session_id=NULL is never true in SQL, so that call
        // deletes nothing.
        return deleteBySessionId$lambda$10("DELETE FROM analytics WHERE session_id=?", sessionId, connection);
    }

    public static Unit runInsert(TWXAnalyticsDao_Impl dao, TWXAnalytics[] data, SQLiteConnection connection) {
        return insert$lambda$0(dao, data, connection);
    }

    public static List<TWXAnalytics> runGetAnalyticsByEventAndSession(String event, String sessionId, SQLiteConnection connection) {
        // Both values must match; if either is null, the comparison with NULL is never true, so
        // the result is empty.
        return getAnalyticsByEvent$lambda$5("SELECT * FROM analytics WHERE event=? AND session_id=?", event, sessionId, connection);
    }

    public static int runCountForSessionId(String sessionId, SQLiteConnection connection) {
        // Counts only rows with this exact session id; a null argument counts 0 because = NULL
        // never matches, unlike the IS NULL count.
        return getCountForSessionID$lambda$2("SELECT count(id) FROM analytics WHERE session_id = ?", sessionId, connection);
    }

    public static List<TWXAnalytics> runGetAllAnalytics(SQLiteConnection connection) {
        // There is no ORDER BY, so callers must not rely on row order.
        return getAllAnalytics$lambda$6("SELECT * FROM analytics", connection);
    }

    public static List<TWXAnalytics> runGetAnalyticsByEvent(String event, SQLiteConnection connection) {
        return getAnalyticsByEvent$lambda$4("SELECT * FROM analytics WHERE event=?", event, connection);
    }

    public static List<String> runGetEventKeys(SQLiteConnection connection) {
        // Each event value appears once, so rows with events a, a and b give two entries, in
        // unspecified order.
        return getEventKeys$lambda$3("SELECT DISTINCT event FROM analytics", connection);
    }

    public static Unit runClearSessionId(String sessionId, SQLiteConnection connection) {
        // Untagged rows rejoin the IS NULL pool, so later updateSessionId calls can tag them
        // again.
        return clearSessionId$lambda$9("UPDATE analytics SET session_id = NULL WHERE session_id=?", sessionId, connection);
    }

    public static List<TWXAnalytics> runGetAllAnalyticsBySessionId(String sessionId, SQLiteConnection connection) {
        return getAllAnalyticsBySessionId$lambda$7("SELECT * FROM analytics WHERE session_id=?", sessionId, connection);
    }

    private static Unit insert$lambda$0(TWXAnalyticsDao_Impl dao, TWXAnalytics[] data, SQLiteConnection _connection) {
        // The adapter prepares its INSERT OR REPLACE and binds each entity in turn on the given
        // connection.
        dao.__insertAdapterOfTWXAnalytics.insert(_connection, data);
        return Unit.INSTANCE;
    }

    private static int getCountWithoutSessionID$lambda$1(String query, SQLiteConnection _connection) {
        SQLiteStatement statement = _connection.prepare(query);
        try {
            // step() is false only when no row comes back, and then the count falls back to 0.
            return statement.step() ? (int) statement.getLong(0) : 0;
        } finally {
            // Closing in finally releases the statement even when step or getLong throws.
            statement.close();
        }
    }

    private static int getCountForSessionID$lambda$2(String query, String sessionId, SQLiteConnection _connection) {
        SQLiteStatement statement = _connection.prepare(query);
        try {
            // SQLite parameters are 1-based; a null is bound as NULL rather than passed to
            // bindText.
            if (sessionId == null) {
                statement.bindNull(1);
            } else {
                statement.bindText(1, sessionId);
            }
            return statement.step() ? (int) statement.getLong(0) : 0;
        } finally {
            statement.close();
        }
    }

    private static List<String> getEventKeys$lambda$3(String query, SQLiteConnection _connection) {
        SQLiteStatement statement = _connection.prepare(query);
        try {
            // An empty result gives an empty list, not null.
            ArrayList<String> list = new ArrayList<>();
            while (statement.step()) {
                list.add(statement.getText(0));
            }
            return list;
        } finally {
            statement.close();
        }
    }

    private static List<TWXAnalytics> getAnalyticsByEvent$lambda$4(String query, String event, SQLiteConnection _connection) {
        SQLiteStatement statement = _connection.prepare(query);
        try {
            if (event == null) {
                statement.bindNull(1);
            } else {
                statement.bindText(1, event);
            }
            // Column positions are looked up by name once, before the loop, so the mapping holds
            // whatever column order SELECT * returns.
            int idIndex = SQLiteStatementUtil.getColumnIndex(statement, "id");
            int jsonIndex = SQLiteStatementUtil.getColumnIndex(statement, "json");
            int eventIndex = SQLiteStatementUtil.getColumnIndex(statement, "event");
            int sessionIdIndex = SQLiteStatementUtil.getColumnIndex(statement, "session_id");
            ArrayList<TWXAnalytics> list = new ArrayList<>();
            while (statement.step()) {
                TWXAnalytics analytics = new TWXAnalytics();
                // The id is stored as a long and narrowed to int to match the entity.
                analytics.setId((int) statement.getLong(idIndex));
                // Each text column is checked with isNull, so a SQL NULL becomes a Java null
                // instead of being read as text.
                if (statement.isNull(jsonIndex)) {
                    analytics.setJson(null);
                } else {
                    analytics.setJson(statement.getText(jsonIndex));
                }
                if (statement.isNull(eventIndex)) {
                    analytics.setEvent(null);
                } else {
                    analytics.setEvent(statement.getText(eventIndex));
                }
                if (statement.isNull(sessionIdIndex)) {
                    analytics.setSessionId(null);
                } else {
                    analytics.setSessionId(statement.getText(sessionIdIndex));
                }
                list.add(analytics);
            }
            return list;
        } finally {
            statement.close();
        }
    }

    private static List<TWXAnalytics> getAnalyticsByEvent$lambda$5(String query, String event, String sessionId, SQLiteConnection _connection) {
        SQLiteStatement statement = _connection.prepare(query);
        try {
            if (event == null) {
                statement.bindNull(1);
            } else {
                statement.bindText(1, event);
            }
            // The session id goes to parameter 2, matching the second placeholder after event=?.
            if (sessionId == null) {
                statement.bindNull(2);
            } else {
                statement.bindText(2, sessionId);
            }
            int idIndex = SQLiteStatementUtil.getColumnIndex(statement, "id");
            int jsonIndex = SQLiteStatementUtil.getColumnIndex(statement, "json");
            int eventIndex = SQLiteStatementUtil.getColumnIndex(statement, "event");
            int sessionIdIndex = SQLiteStatementUtil.getColumnIndex(statement, "session_id");
            ArrayList<TWXAnalytics> list = new ArrayList<>();
            while (statement.step()) {
                TWXAnalytics analytics = new TWXAnalytics();
                analytics.setId((int) statement.getLong(idIndex));
                if (statement.isNull(jsonIndex)) {
                    analytics.setJson(null);
                } else {
                    analytics.setJson(statement.getText(jsonIndex));
                }
                if (statement.isNull(eventIndex)) {
                    analytics.setEvent(null);
                } else {
                    analytics.setEvent(statement.getText(eventIndex));
                }
                if (statement.isNull(sessionIdIndex)) {
                    analytics.setSessionId(null);
                } else {
                    analytics.setSessionId(statement.getText(sessionIdIndex));
                }
                list.add(analytics);
            }
            return list;
        } finally {
            statement.close();
        }
    }

    private static List<TWXAnalytics> getAllAnalytics$lambda$6(String query, SQLiteConnection _connection) {
        SQLiteStatement statement = _connection.prepare(query);
        try {
            // With no WHERE clause nothing is bound, and the mapping matches the other row
            // readers.
            int idIndex = SQLiteStatementUtil.getColumnIndex(statement, "id");
            int jsonIndex = SQLiteStatementUtil.getColumnIndex(statement, "json");
            int eventIndex = SQLiteStatementUtil.getColumnIndex(statement, "event");
            int sessionIdIndex = SQLiteStatementUtil.getColumnIndex(statement, "session_id");
            ArrayList<TWXAnalytics> list = new ArrayList<>();
            while (statement.step()) {
                TWXAnalytics analytics = new TWXAnalytics();
                analytics.setId((int) statement.getLong(idIndex));
                if (statement.isNull(jsonIndex)) {
                    analytics.setJson(null);
                } else {
                    analytics.setJson(statement.getText(jsonIndex));
                }
                if (statement.isNull(eventIndex)) {
                    analytics.setEvent(null);
                } else {
                    analytics.setEvent(statement.getText(eventIndex));
                }
                if (statement.isNull(sessionIdIndex)) {
                    analytics.setSessionId(null);
                } else {
                    analytics.setSessionId(statement.getText(sessionIdIndex));
                }
                list.add(analytics);
            }
            return list;
        } finally {
            statement.close();
        }
    }

    private static List<TWXAnalytics> getAllAnalyticsBySessionId$lambda$7(String query, String sessionId, SQLiteConnection _connection) {
        SQLiteStatement statement = _connection.prepare(query);
        try {
            // A null session id binds NULL, so this returns an empty list; untagged rows can be
            // reached only through getAllAnalytics.
            if (sessionId == null) {
                statement.bindNull(1);
            } else {
                statement.bindText(1, sessionId);
            }
            int idIndex = SQLiteStatementUtil.getColumnIndex(statement, "id");
            int jsonIndex = SQLiteStatementUtil.getColumnIndex(statement, "json");
            int eventIndex = SQLiteStatementUtil.getColumnIndex(statement, "event");
            int sessionIdIndex = SQLiteStatementUtil.getColumnIndex(statement, "session_id");
            ArrayList<TWXAnalytics> list = new ArrayList<>();
            while (statement.step()) {
                TWXAnalytics analytics = new TWXAnalytics();
                analytics.setId((int) statement.getLong(idIndex));
                if (statement.isNull(jsonIndex)) {
                    analytics.setJson(null);
                } else {
                    analytics.setJson(statement.getText(jsonIndex));
                }
                if (statement.isNull(eventIndex)) {
                    analytics.setEvent(null);
                } else {
                    analytics.setEvent(statement.getText(eventIndex));
                }
                if (statement.isNull(sessionIdIndex)) {
                    analytics.setSessionId(null);
                } else {
                    analytics.setSessionId(statement.getText(sessionIdIndex));
                }
                list.add(analytics);
            }
            return list;
        } finally {
            statement.close();
        }
    }

    private static Unit updateSessionId$lambda$8(String query, String sessionId, SQLiteConnection _connection) {
        SQLiteStatement statement = _connection.prepare(query);
        try {
            if (sessionId == null) {
                statement.bindNull(1);
            } else {
                statement.bindText(1, sessionId);
            }
            // One step runs the whole UPDATE; Unit is returned because the callable has to produce
            // a value.
            statement.step();
            return Unit.INSTANCE;
        } finally {
            statement.close();
        }
    }

    private static Unit clearSessionId$lambda$9(String query, String sessionId, SQLiteConnection _connection) {
        SQLiteStatement statement = _connection.prepare(query);
        try {
            if (sessionId == null) {
                statement.bindNull(1);
            } else {
                statement.bindText(1, sessionId);
            }
            // Matching rows keep their ids and data; only session_id becomes NULL.
            statement.step();
            return Unit.INSTANCE;
        } finally {
            statement.close();
        }
    }

    private static Unit deleteBySessionId$lambda$10(String query, String sessionId, SQLiteConnection _connection) {
        SQLiteStatement statement = _connection.prepare(query);
        try {
            if (sessionId == null) {
                statement.bindNull(1);
            } else {
                statement.bindText(1, sessionId);
            }
            // Removes every row that carries this session id in one step.
            statement.step();
            return Unit.INSTANCE;
        } finally {
            statement.close();
        }
    }

    private final List<TWXAnalytics> _privateGetAllAnalytics() {
        // The flags mark the call read-only and outside a transaction, and the untyped List result
        // is cast back to the entity list.
        return (List) DBUtil.performBlocking(this.__db, true, false, new DaoQueryCall(4));
    }

    private final int _privateGetCountWithoutSessionID() {
        // The count comes back boxed, so it is read through Number.intValue().
        return ((Number) DBUtil.performBlocking(this.__db, true, false, new DaoQueryCall(2))).intValue();
    }

    private final List<String> _privateGetEventKeys() {
        return (List) DBUtil.performBlocking(this.__db, true, false, new DaoQueryCall(3));
    }

    @Override
    public void clearSessionId(String sessionId) {
        // Writes pass read-only false and transaction true, so the update commits as one unit.
        DBUtil.performBlocking(this.__db, false, true, new IndexedStringCallable(sessionId, 2));
    }

    @Override
    public void deleteBySessionId(String sessionId) {
        // Runs inside a transaction, so a failure rolls back the delete as a whole.
        DBUtil.performBlocking(this.__db, false, true, new IndexedStringCallable(sessionId, 0));
    }

    @Override
    public List<TWXAnalytics> getAllAnalytics() {
        return _privateGetAllAnalytics();
    }

    @Override
    public List<TWXAnalytics> getAllAnalyticsBySessionId(String sessionId) {
        return (List) DBUtil.performBlocking(this.__db, true, false, new IndexedStringCallable(sessionId, 5));
    }

    @Override
    public List<TWXAnalytics> getAnalyticsByEvent(String event, String sessionId) {
        // This two-argument overload filters by event and session together; the one-argument
        // overload below ignores the session.
        return (List) DBUtil.performBlocking(this.__db, true, false, new IndexedTwoStringCallable(0, event, sessionId));
    }

    @Override
    public List<TWXAnalytics> getAnalyticsByEvent(String event) {
        return (List) DBUtil.performBlocking(this.__db, true, false, new IndexedStringCallable(event, 1));
    }

    @Override
    public int getCountForSessionID(String sessionId) {
        // Returns 0 for an unknown session id, since count over no rows is 0.
        return ((Number) DBUtil.performBlocking(this.__db, true, false, new IndexedStringCallable(sessionId, 4))).intValue();
    }

    @Override
    public int getCountWithoutSessionID() {
        return _privateGetCountWithoutSessionID();
    }

    @Override
    public List<String> getEventKeys() {
        return _privateGetEventKeys();
    }

    @Override
    public void insert(TWXAnalytics... data) {
        // All entities of one varargs call are written in one transaction, so a failure part-way
        // leaves none of them stored.
        DBUtil.performBlocking(this.__db, false, true, new IndexedInsertCallable(this, 0, data));
    }

    @Override
    public void updateSessionId(String sessionId) {
        // Tags at most 250 untagged rows per call; to tag every pending row, callers must repeat
        // the call until getCountWithoutSessionID returns 0.
        DBUtil.performBlocking(this.__db, false, true, new IndexedStringCallable(sessionId, 3));
    }
}
