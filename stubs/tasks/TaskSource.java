// Stand-in for Play services' TaskCompletionSource: completes once.
package tasks;

public final class TaskSource {
    public Exception error;

    public synchronized boolean trySetError(Exception e) {
        if (error != null) {
            return false;
        }
        error = e;
        return true;
    }
}
