// Stand-in for Kotlin's Continuation (type only).
package coroutine;

public interface ContinuationRef {
}
