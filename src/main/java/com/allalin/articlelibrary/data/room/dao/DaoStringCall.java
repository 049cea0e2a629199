package com.allalin.articlelibrary.data.room.dao;

import kotlin.jvm.functions.Function1;

import androidx.sqlite.SQLiteConnection;

// Runs the projects DAO's query by id on the connection it is given.
final class DaoStringCall implements Function1<Object, Object> {
    private final String id;
    private final int kind;

    DaoStringCall(String id, int kind) {
        this.id = id;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object connection) {
        if (kind != 4) {
            throw new IllegalArgumentException("Unknown query kind " + kind);
        }
        return TWXProjectsDao_Impl.queryProjectById(id, (SQLiteConnection) connection);
    }
}
