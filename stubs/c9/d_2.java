// Stand-in for Firebase's DefaultHeartBeatController: keeps what it is built with.
package c9;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.Executor;

public final class d_2 {
    public final Context context;
    public final String persistenceKey;
    public final Set consumers;
    public final Object userAgentProvider;
    public final Executor executor;

    public d_2(Context context, String persistenceKey, Set consumers, Object userAgentProvider, Executor executor) {
        this.context = context;
        this.persistenceKey = persistenceKey;
        this.consumers = consumers;
        this.userAgentProvider = userAgentProvider;
        this.executor = executor;
    }
}
