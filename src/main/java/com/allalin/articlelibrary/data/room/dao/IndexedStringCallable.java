/*
 * Carries one string into one of six analytics operations, which kind selects from 0 to 5, and
 * runs that operation when invoked with a connection. The string is passed as the helper's first
 * argument. The cast happens before the switch, and a kind outside 0 to 5 throws
 * IllegalArgumentException.
 */
package com.allalin.articlelibrary.data.room.dao;

import kotlin.jvm.functions.Function1;

import androidx.sqlite.SQLiteConnection;

// Runs one of the analytics DAO's one-string queries on the connection it is given.
final class IndexedStringCallable implements Function1<Object, Object> {
    private final String value;
    private final int kind;

    IndexedStringCallable(String value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object connection) {
        SQLiteConnection sqlite = (SQLiteConnection) connection;
        switch (kind) {
            case 0:
                return TWXAnalyticsDao_Impl.runDeleteBySessionId(value, sqlite);
            case 1:
                return TWXAnalyticsDao_Impl.runGetAnalyticsByEvent(value, sqlite);
            case 2:
                return TWXAnalyticsDao_Impl.runClearSessionId(value, sqlite);
            case 3:
                return TWXAnalyticsDao_Impl.runUpdateSessionId(value, sqlite);
            case 4:
                return TWXAnalyticsDao_Impl.runCountForSessionId(value, sqlite);
            case 5:
                return TWXAnalyticsDao_Impl.runGetAllAnalyticsBySessionId(value, sqlite);
            default:
                throw new IllegalArgumentException("Unknown query kind " + kind);
        }
    }
}
