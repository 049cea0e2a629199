/*
 * Holds only a kind number. invoke casts the connection and calls the matching static query, on
 * the analytics DAO for kinds 2 to 4 or on the projects DAO for kinds 17 to 20, and returns its
 * result as an Object. An unmatched kind throws IllegalArgumentException on invoke.
 */
package com.allalin.articlelibrary.data.room.dao;

import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

// Runs one of the analytics and projects DAOs' queries without arguments (chosen by kind) on the
// connection it is given.
final class DaoQueryCall implements Function1<Object, Object> {
    /**
     * The same number means different operations in different call classes. Kind 2 here is the
     * count without a session id, while kind 2 in IndexedStringCallable clears a session id.
     */
    private final int kind;

    DaoQueryCall(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object connection) {
        switch (kind) {
            case 2:
                return TWXAnalyticsDao_Impl.runCountWithoutSessionId((SQLiteConnection) connection);
            case 3:
                return TWXAnalyticsDao_Impl.runGetEventKeys((SQLiteConnection) connection);
            case 4:
                return TWXAnalyticsDao_Impl.runGetAllAnalytics((SQLiteConnection) connection);
            case 17:
                return TWXProjectsDao_Impl.queryLastVisitedLiveData((SQLiteConnection) connection);
            case 18:
                return TWXProjectsDao_Impl.queryAllProjects((SQLiteConnection) connection);
            case 19:
                return TWXProjectsDao_Impl.deleteAllProjects((SQLiteConnection) connection);
            case 20:
                return TWXProjectsDao_Impl.queryLastVisitedProject((SQLiteConnection) connection);
            default:
                throw new IllegalArgumentException("Unknown query kind " + kind);
        }
    }
}
