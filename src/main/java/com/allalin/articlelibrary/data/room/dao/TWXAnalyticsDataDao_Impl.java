/*
 * Stores and reads analytics rows in the analytics_data table, each holding an id, a JSON payload,
 * a provider, an event name and a session id. Every method runs its SQL through
 * DBUtil.performBlocking on the shared RoomDatabase: writes run read-write inside a transaction,
 * reads run read-only outside one, and each prepared statement is closed in a finally block. Rows
 * whose session id is NULL can be stamped with a session id, at most 250 per updateSessionId call,
 * while getCountThatHaveNoSessionId reports how many unstamped rows remain. clearSessionId and
 * deleteBySessionId release or drop a session's rows, and the query methods turn each result row
 * into a fresh TWXAnalyticsData through its setters.
 */
package com.allalin.articlelibrary.data.room.dao;

import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.allalin.articlelibrary.data.room.models.TWXAnalyticsData;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KClass;

/**
 * Holds no state of its own beyond the database handle and the insert adapter, so one instance can
 * serve every call as long as the RoomDatabase stays open.
 */
@SuppressWarnings({"unchecked", "deprecation", "removal"})
public final class TWXAnalyticsDataDao_Impl implements TWXAnalyticsDataDao {
  // Static access point for getRequiredConverters, so callers can ask about converters without
  // holding a DAO instance.
  public static final Companion Companion = new Companion();
  
  // Shared database that every method hands to DBUtil.performBlocking; it supplies the connection
  // each callback runs on.
  private final RoomDatabase __db;
// Built once in the constructor and reused by insert, so the INSERT text and the binding order are
// defined in one place.
private final EntityInsertAdapter<TWXAnalyticsData> __insertAdapterOfTWXAnalyticsData;

public TWXAnalyticsDataDao_Impl(RoomDatabase __db) {
  this.__db = __db;
  // The adapter's createQuery and bind must agree: placeholder 1 is id, 2 json, 3 provider, 4
  // event and 5 session_id, matching the column list in the SQL.
  this.__insertAdapterOfTWXAnalyticsData = new EntityInsertAdapter<TWXAnalyticsData>() {
        @Override
        public String createQuery() {
          // nullif(?, 0) turns an id of 0 into NULL, so an entity whose id was never set is
          // inserted without a key and SQLite can choose one when id is an integer primary key. OR
          // REPLACE means a row whose key is already taken is overwritten instead of failing the
          // insert.
          return "INSERT OR REPLACE INTO `analytics_data` (`id`,`json`,`provider`,`event`,`session_id`) VALUES (nullif(?, 0),?,?,?,?)";
        }

        @Override
        public void bind(final SQLiteStatement statement, final TWXAnalyticsData entity) {
          // The id is a primitive and is always bound as a number; the nullif in the SQL is what
          // gives 0 its special meaning.
          statement.bindLong(1, entity.getId());
          // Each text field is null-checked because bindText takes no null; a null field is stored
          // as SQL NULL.
          if (entity.getJson() == null) {
            statement.bindNull(2);
          } else {
            statement.bindText(2, entity.getJson());
          }
          if (entity.getProvider() == null) {
            statement.bindNull(3);
          } else {
            statement.bindText(3, entity.getProvider());
          }
          if (entity.getEvent() == null) {
            statement.bindNull(4);
          } else {
            statement.bindText(4, entity.getEvent());
          }
          if (entity.getSessionId() == null) {
            statement.bindNull(5);
          } else {
            statement.bindText(5, entity.getSessionId());
          }
        }
      };
}


// Removes every row whose session_id equals the argument. Because NULL = NULL is not true in SQL,
// passing null matches no rows and deletes nothing.
@Override
public void deleteBySessionId(final String sessionId) {
  final String _sql = "DELETE FROM analytics_data WHERE session_id=?";
  // The flags false and true ask for a writable connection inside a transaction, so the delete
  // either completes or leaves the table unchanged.
  DBUtil.performBlocking(__db, false, true, new Function1<SQLiteConnection, Unit>() {
    @Override
    public Unit invoke(final SQLiteConnection _connection) {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (sessionId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, sessionId);
        }
        // A single step runs the DELETE; it returns no rows, so the result of step is not needed.
        _stmt.step();
      } finally {
        _stmt.close();
      }
      // The callback must return a value of its declared type, and Unit.INSTANCE fills that role
      // for a void method.
      return Unit.INSTANCE;
    }
  });
}

// Sets session_id back to NULL for rows of the given session, so they count as unstamped again and
// a later updateSessionId can pick them up. A null argument matches no rows, for the same reason
// as in deleteBySessionId.
@Override
public void clearSessionId(final String sessionId) {
  final String _sql = "UPDATE analytics_data SET session_id = NULL WHERE session_id=?";
  DBUtil.performBlocking(__db, false, true, new Function1<SQLiteConnection, Unit>() {
    @Override
    public Unit invoke(final SQLiteConnection _connection) {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (sessionId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, sessionId);
        }
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return Unit.INSTANCE;
    }
  });
}

// Stamps the given session id onto rows that have none, taking at most 250 per call.
@Override
public void updateSessionId(final String sessionId) {
  // The subquery picks up to 250 ids with a NULL session_id and the outer UPDATE changes only
  // those rows. For example, with 600 such rows, three calls stamp 250, 250 and then 100, after
  // which getCountThatHaveNoSessionId returns 0. LIMIT has no ORDER BY, so which rows make up a
  // batch is left to SQLite.
  final String _sql = "UPDATE analytics_data SET session_id=? WHERE id IN (SELECT  id FROM analytics_data WHERE session_id IS NULL LIMIT 250)";
  DBUtil.performBlocking(__db, false, true, new Function1<SQLiteConnection, Unit>() {
    @Override
    public Unit invoke(final SQLiteConnection _connection) {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (sessionId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, sessionId);
        }
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return Unit.INSTANCE;
    }
  });
}

@Override
public int getCountThatHaveNoSessionId() {
  // Delegates to the private helper below, which does all the work.
  return _privateGetCountThatHaveNoSessionId();}

private int _privateGetCountThatHaveNoSessionId() {
  final String _sql = "SELECT count(id) FROM analytics_data WHERE session_id IS NULL";
  // The flags true and false ask for a read-only connection with no transaction.
  return DBUtil.performBlocking(__db, true, false, new Function1<SQLiteConnection, Integer>() {
    @Override
    public Integer invoke(final SQLiteConnection _connection) {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _result;
        // count() always yields exactly one row, so the else branch only guards against a missing
        // row; the long count is narrowed to int.
        if (_stmt.step()) {
          _result = (int) (_stmt.getLong(0));
        } else {
          _result = 0;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }
  });
}

// Counts rows stamped with the given session id. A null argument compares as NULL, so it returns 0
// instead of counting unstamped rows, which is what getCountThatHaveNoSessionId is for.
@Override
public int getCountTHatHaveSessionId(final String sessionId) {
  final String _sql = "SELECT count(id) FROM analytics_data WHERE session_id = ?";
  return DBUtil.performBlocking(__db, true, false, new Function1<SQLiteConnection, Integer>() {
    @Override
    public Integer invoke(final SQLiteConnection _connection) {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (sessionId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, sessionId);
        }
        final int _result;
        if (_stmt.step()) {
          _result = (int) (_stmt.getLong(0));
        } else {
          _result = 0;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }
  });
}

@Override
public List<String> getEventKeys() {
  return _privateGetEventKeys();}

private List<String> _privateGetEventKeys() {
  // DISTINCT gives each event name once, however many rows share it; with no ORDER BY the list
  // order is whatever SQLite returns.
  final String _sql = "SELECT DISTINCT event FROM analytics_data";
  return DBUtil.performBlocking(__db, true, false, new Function1<SQLiteConnection, List<String>>() {
    @Override
    public List<String> invoke(final SQLiteConnection _connection) {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final List<String> _result = new ArrayList<String>();
        // Each step moves to the next row and returns false after the last, so an empty table
        // yields an empty list, not null.
        while (_stmt.step()) {
          final String _item;
          _item = _stmt.getText(0);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }
  });
}

// Returns every row for one event, across all sessions; a null event binds NULL and matches no
// rows.
@Override
public List<TWXAnalyticsData> getAnalyticsDataByEvent(final String event) {
  final String _sql = "SELECT * FROM analytics_data WHERE event=?";
  return DBUtil.performBlocking(__db, true, false, new Function1<SQLiteConnection, List<TWXAnalyticsData>>() {
    @Override
    public List<TWXAnalyticsData> invoke(final SQLiteConnection _connection) {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (event == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, event);
        }
        // Column positions are looked up by name once, before any row is read, so SELECT * works
        // whatever the table's column order is; a missing column throws here rather than while
        // rows are being mapped.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfJson = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "json");
        final int _columnIndexOfProvider = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "provider");
        final int _columnIndexOfEvent = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "event");
        final int _columnIndexOfSessionId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "session_id");
        final List<TWXAnalyticsData> _result = new ArrayList<TWXAnalyticsData>();
        while (_stmt.step()) {
          final TWXAnalyticsData _item;
          _item = new TWXAnalyticsData();
          final int _tmpId;
          // The stored id is read as a long and narrowed to int to fit the entity's setter.
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          _item.setId(_tmpId);
          final String _tmpJson;
          // isNull is checked before getText so a NULL column becomes a null field.
          if (_stmt.isNull(_columnIndexOfJson)) {
            _tmpJson = null;
          } else {
            _tmpJson = _stmt.getText(_columnIndexOfJson);
          }
          _item.setJson(_tmpJson);
          final String _tmpProvider;
          if (_stmt.isNull(_columnIndexOfProvider)) {
            _tmpProvider = null;
          } else {
            _tmpProvider = _stmt.getText(_columnIndexOfProvider);
          }
          _item.setProvider(_tmpProvider);
          final String _tmpEvent;
          if (_stmt.isNull(_columnIndexOfEvent)) {
            _tmpEvent = null;
          } else {
            _tmpEvent = _stmt.getText(_columnIndexOfEvent);
          }
          _item.setEvent(_tmpEvent);
          final String _tmpSessionId;
          if (_stmt.isNull(_columnIndexOfSessionId)) {
            _tmpSessionId = null;
          } else {
            _tmpSessionId = _stmt.getText(_columnIndexOfSessionId);
          }
          _item.setSessionId(_tmpSessionId);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }
  });
}

// Same as the one-argument overload but also requires session_id to match; both placeholders must
// be bound before the first step.
@Override
public List<TWXAnalyticsData> getAnalyticsDataByEvent(final String event, final String sessionId) {
  final String _sql = "SELECT * FROM analytics_data WHERE event=? AND session_id=?";
  return DBUtil.performBlocking(__db, true, false, new Function1<SQLiteConnection, List<TWXAnalyticsData>>() {
    @Override
    public List<TWXAnalyticsData> invoke(final SQLiteConnection _connection) {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (event == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, event);
        }
        // The index is reset to 2 for the second placeholder, matching the order of event and
        // session_id in the WHERE clause.
        _argIndex = 2;
        if (sessionId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, sessionId);
        }
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfJson = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "json");
        final int _columnIndexOfProvider = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "provider");
        final int _columnIndexOfEvent = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "event");
        final int _columnIndexOfSessionId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "session_id");
        final List<TWXAnalyticsData> _result = new ArrayList<TWXAnalyticsData>();
        while (_stmt.step()) {
          final TWXAnalyticsData _item;
          _item = new TWXAnalyticsData();
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          _item.setId(_tmpId);
          final String _tmpJson;
          if (_stmt.isNull(_columnIndexOfJson)) {
            _tmpJson = null;
          } else {
            _tmpJson = _stmt.getText(_columnIndexOfJson);
          }
          _item.setJson(_tmpJson);
          final String _tmpProvider;
          if (_stmt.isNull(_columnIndexOfProvider)) {
            _tmpProvider = null;
          } else {
            _tmpProvider = _stmt.getText(_columnIndexOfProvider);
          }
          _item.setProvider(_tmpProvider);
          final String _tmpEvent;
          if (_stmt.isNull(_columnIndexOfEvent)) {
            _tmpEvent = null;
          } else {
            _tmpEvent = _stmt.getText(_columnIndexOfEvent);
          }
          _item.setEvent(_tmpEvent);
          final String _tmpSessionId;
          if (_stmt.isNull(_columnIndexOfSessionId)) {
            _tmpSessionId = null;
          } else {
            _tmpSessionId = _stmt.getText(_columnIndexOfSessionId);
          }
          _item.setSessionId(_tmpSessionId);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }
  });
}

// Returns all rows stamped with one session id, mapped column by column as in
// getAnalyticsDataByEvent.
@Override
public List<TWXAnalyticsData> getAllAnalyticsBySessionId(final String sessionId) {
  final String _sql = "SELECT * FROM analytics_data WHERE session_id=?";
  return DBUtil.performBlocking(__db, true, false, new Function1<SQLiteConnection, List<TWXAnalyticsData>>() {
    @Override
    public List<TWXAnalyticsData> invoke(final SQLiteConnection _connection) {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (sessionId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, sessionId);
        }
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfJson = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "json");
        final int _columnIndexOfProvider = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "provider");
        final int _columnIndexOfEvent = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "event");
        final int _columnIndexOfSessionId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "session_id");
        final List<TWXAnalyticsData> _result = new ArrayList<TWXAnalyticsData>();
        while (_stmt.step()) {
          final TWXAnalyticsData _item;
          _item = new TWXAnalyticsData();
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          _item.setId(_tmpId);
          final String _tmpJson;
          if (_stmt.isNull(_columnIndexOfJson)) {
            _tmpJson = null;
          } else {
            _tmpJson = _stmt.getText(_columnIndexOfJson);
          }
          _item.setJson(_tmpJson);
          final String _tmpProvider;
          if (_stmt.isNull(_columnIndexOfProvider)) {
            _tmpProvider = null;
          } else {
            _tmpProvider = _stmt.getText(_columnIndexOfProvider);
          }
          _item.setProvider(_tmpProvider);
          final String _tmpEvent;
          if (_stmt.isNull(_columnIndexOfEvent)) {
            _tmpEvent = null;
          } else {
            _tmpEvent = _stmt.getText(_columnIndexOfEvent);
          }
          _item.setEvent(_tmpEvent);
          final String _tmpSessionId;
          if (_stmt.isNull(_columnIndexOfSessionId)) {
            _tmpSessionId = null;
          } else {
            _tmpSessionId = _stmt.getText(_columnIndexOfSessionId);
          }
          _item.setSessionId(_tmpSessionId);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }
  });
}

// Loads every row of the table in one list, with no filter or paging, so its size grows with the
// table.
@Override
public List<TWXAnalyticsData> getAllAnalytics() {
  return _privateGetAllAnalytics();}

// Same mapping as the filtered queries, without any bound arguments.
private List<TWXAnalyticsData> _privateGetAllAnalytics() {
  final String _sql = "SELECT * FROM analytics_data";
  return DBUtil.performBlocking(__db, true, false, new Function1<SQLiteConnection, List<TWXAnalyticsData>>() {
    @Override
    public List<TWXAnalyticsData> invoke(final SQLiteConnection _connection) {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfJson = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "json");
        final int _columnIndexOfProvider = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "provider");
        final int _columnIndexOfEvent = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "event");
        final int _columnIndexOfSessionId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "session_id");
        final List<TWXAnalyticsData> _result = new ArrayList<TWXAnalyticsData>();
        while (_stmt.step()) {
          final TWXAnalyticsData _item;
          _item = new TWXAnalyticsData();
          final int _tmpId;
          _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
          _item.setId(_tmpId);
          final String _tmpJson;
          if (_stmt.isNull(_columnIndexOfJson)) {
            _tmpJson = null;
          } else {
            _tmpJson = _stmt.getText(_columnIndexOfJson);
          }
          _item.setJson(_tmpJson);
          final String _tmpProvider;
          if (_stmt.isNull(_columnIndexOfProvider)) {
            _tmpProvider = null;
          } else {
            _tmpProvider = _stmt.getText(_columnIndexOfProvider);
          }
          _item.setProvider(_tmpProvider);
          final String _tmpEvent;
          if (_stmt.isNull(_columnIndexOfEvent)) {
            _tmpEvent = null;
          } else {
            _tmpEvent = _stmt.getText(_columnIndexOfEvent);
          }
          _item.setEvent(_tmpEvent);
          final String _tmpSessionId;
          if (_stmt.isNull(_columnIndexOfSessionId)) {
            _tmpSessionId = null;
          } else {
            _tmpSessionId = _stmt.getText(_columnIndexOfSessionId);
          }
          _item.setSessionId(_tmpSessionId);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }
  });
}

// Writes all given entities with the shared adapter inside one transaction, so either all of them
// are stored or none are; an empty array writes nothing.
@Override
public void insert(final TWXAnalyticsData... data) {
  DBUtil.performBlocking(__db, false, true, new Function1<SQLiteConnection, Unit>() {
    @Override
    public Unit invoke(final SQLiteConnection _connection) {
      // The adapter prepares its INSERT on this connection and binds each entity in turn through
      // bind above.
      __insertAdapterOfTWXAnalyticsData.insert(_connection, data);
      return Unit.INSTANCE;
    }
  });
}

// Private constructor, so the static Companion field is the only instance.
public static final class Companion {
  private Companion() {}

  // This DAO needs no type converters.
  public final List<KClass<?>> getRequiredConverters() {
    // Returns an empty list because the mapping code above works only with numbers and text and
    // needs no converter classes.
    return CollectionsKt.emptyList();
  }
}
}
