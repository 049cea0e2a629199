/*
 * Wraps the projects DAO's write helpers as a Function1 that Room's blocking runner calls with a
 * connection. kind picks the helper, and argument carries its input, cast to a project array or to
 * a single project. Any other kind throws IllegalArgumentException when invoked, not when the
 * object is constructed.
 */
package com.allalin.articlelibrary.data.room.dao;

import com.allalin.articlelibrary.data.room.models.TWXProject;

import kotlin.jvm.functions.Function1;

import androidx.sqlite.SQLiteConnection;

// Runs the projects DAO's insert (kind 6, an array) or remove (kind 7, one project).
final class DaoEntityCall implements Function1<Object, Object> {
    private final TWXProjectsDao_Impl dao;
    private final int kind;
    private final Object argument;

    DaoEntityCall(TWXProjectsDao_Impl dao, int kind, Object argument) {
        this.dao = dao;
        this.kind = kind;
        this.argument = argument;
    }

    @Override
    public Object invoke(Object connection) {
        switch (kind) {
            case 6:
                return TWXProjectsDao_Impl.insertProjects(dao, (TWXProject[]) argument, (SQLiteConnection) connection);
            case 7:
                return TWXProjectsDao_Impl.removeProject(dao, (TWXProject) argument, (SQLiteConnection) connection);
            default:
                throw new IllegalArgumentException("Unknown query kind " + kind);
        }
    }
}
