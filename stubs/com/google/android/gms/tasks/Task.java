// Stand-in for Play services' Task: a finished task whose value or error reaches its listeners on the main thread.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

public final class Task<T> {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final T value;
    private final Exception error;

    public Task(T value, Exception error) {
        this.value = value;
        this.error = error;
    }

    public Task<T> addOnSuccessListener(OnSuccessListener listener) {
        if (error == null) main.post(() -> listener.onSuccess(value));
        return this;
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        if (error != null) main.post(() -> listener.onFailure(error));
        return this;
    }
}
