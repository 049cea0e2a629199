// Stand-in for Room's generated query lambdas of the analytics and projects DAOs; each kind runs
// one of the DAO's own entry points on the connection it is given.
package androidx.room;

import androidx.sqlite.SQLiteConnection;

import com.allalin.articlelibrary.data.room.dao.TWXAnalyticsDao_Impl;
import com.allalin.articlelibrary.data.room.dao.TWXProjectsDao_Impl;

import kotlin.jvm.functions.Function1;

public final class c1_2 implements Function1<Object, Object> {
    private final int kind;

    public c1_2(int kind) {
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
