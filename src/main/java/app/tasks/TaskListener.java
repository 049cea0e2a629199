/*
 * Receives the finished TaskImpl, run through its entry's executor.
 */
package app.tasks;

public interface TaskListener {
    void onComplete(TaskImpl task);
}
