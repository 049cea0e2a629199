// Stand-in for Picasso's Dispatcher: a background handler that runs fetch actions (REQUEST_SUBMIT)
// and hands their callbacks to the main thread.
package com.squareup.picasso;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public final class Dispatcher {
    public static final int REQUEST_SUBMIT = 1;

    public final Handler handler;

    Dispatcher(Picasso picasso) {
        HandlerThread thread = new HandlerThread("picasso-dispatcher");
        thread.start();
        Handler main = new Handler(Looper.getMainLooper());
        handler = new Handler(thread.getLooper(), message -> {
            if (message.what != REQUEST_SUBMIT) {
                return false;
            }
            FetchAction action = (FetchAction) message.obj;
            try {
                // Picasso hands each load to a thread pool; this stub runs it on the dispatcher
                // thread, one at a time.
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
