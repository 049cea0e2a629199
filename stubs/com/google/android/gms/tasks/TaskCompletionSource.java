// Stand-in for Play services' TaskCompletionSource: completes once.
package com.google.android.gms.tasks;

public final class TaskCompletionSource {
    public Exception error;

    public synchronized boolean trySetException(Exception e) {
        if (error != null) {
            return false;
        }
        error = e;
        return true;
    }
}
