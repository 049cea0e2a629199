// Stand-in for DataTransport's executor type.
package execution;

public interface TaskExecutor {
}
