/*
 * Carries two strings for the analytics query by event and session. first and second are passed to
 * the helper in that order, so swapping the constructor arguments swaps them in the query. Any
 * kind other than 0 throws on invoke.
 */
package com.allalin.articlelibrary.data.room.dao;

import kotlin.jvm.functions.Function1;

import androidx.sqlite.SQLiteConnection;

// Runs the analytics DAO's query by event and session on the connection it is given.
final class IndexedTwoStringCallable implements Function1<Object, Object> {
    private final int kind;
    private final String first;
    private final String second;

    IndexedTwoStringCallable(int kind, String first, String second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public Object invoke(Object connection) {
        if (kind != 0) {
            throw new IllegalArgumentException("Unknown query kind " + kind);
        }
        return TWXAnalyticsDao_Impl.runGetAnalyticsByEventAndSession(first, second, (SQLiteConnection) connection);
    }
}
