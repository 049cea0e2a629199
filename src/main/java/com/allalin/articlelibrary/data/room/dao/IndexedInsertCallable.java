/*
 * Wraps an insert of analytics rows as a Function1 for Room's blocking runner. invoke passes the
 * stored DAO and rows, together with the connection cast from Object, to the DAO's static insert
 * helper. Only kind 0 is accepted.
 */
package com.allalin.articlelibrary.data.room.dao;

import com.allalin.articlelibrary.data.room.models.TWXAnalytics;

import kotlin.jvm.functions.Function1;

import androidx.sqlite.SQLiteConnection;

// Runs the analytics DAO's insert on the connection it is given.
final class IndexedInsertCallable implements Function1<Object, Object> {
    private final TWXAnalyticsDao_Impl dao;
    private final int kind;
    private final TWXAnalytics[] data;

    IndexedInsertCallable(TWXAnalyticsDao_Impl dao, int kind, TWXAnalytics[] data) {
        this.dao = dao;
        this.kind = kind;
        this.data = data;
    }

    @Override
    public Object invoke(Object connection) {
        if (kind != 0) {
            throw new IllegalArgumentException("Unknown query kind " + kind);
        }
        return TWXAnalyticsDao_Impl.runInsert(dao, data, (SQLiteConnection) connection);
    }
}
