// Stand-in for Firebase's DefaultHeartBeatController: keeps what it is built with.
package com.google.firebase.heartbeatinfo;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.Executor;

public final class DefaultHeartBeatController {
    public final Context context;
    public final String persistenceKey;
    public final Set consumers;
    public final Object userAgentProvider;
    public final Executor executor;

    /**
     * Firebase also sets up heart-beat storage keyed by persistenceKey; this stub does nothing
     * with its arguments.
     */
    public DefaultHeartBeatController(Context context, String persistenceKey, Set consumers, Object userAgentProvider, Executor executor) {
        this.context = context;
        this.persistenceKey = persistenceKey;
        this.consumers = consumers;
        this.userAgentProvider = userAgentProvider;
        this.executor = executor;
    }
}
