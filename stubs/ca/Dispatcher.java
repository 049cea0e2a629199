// Stand-in for Picasso's Dispatcher: a background handler that runs fetch actions (message 1) and
// hands their callbacks to the main thread.
package ca;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public final class Dispatcher {
    public final Handler h;

    Dispatcher(e0_2 picasso) {
        HandlerThread thread = new HandlerThread("picasso-dispatcher");
        thread.start();
        Handler main = new Handler(Looper.getMainLooper());
        h = new Handler(thread.getLooper(), message -> {
            if (message.what != 1) {
                return false;
            }
            q_2 action = (q_2) message.obj;
            try {
                picasso.load(action.request, action.key, action.memoryPolicy, action.networkPolicy);
                main.post(() -> {
                    if (action.callback != null) {
                        action.callback.onSuccess();
                    }
                });
            } catch (Exception e) {
                if (action.callback != null) {
                    main.post(() -> action.callback.onError(e));
                }
            }
            return true;
        });
    }
}
