// Stand-in for Retrofit's executor callback call: a call whose answers go to the callback executor.
package http;

import java.util.concurrent.Executor;

public final class CallbackAdapter extends HttpCall {
    public final Executor callbackExecutor;

    public CallbackAdapter(okhttp3.Call state, Executor callbackExecutor) {
        super(state);
        this.callbackExecutor = callbackExecutor;
    }
}
