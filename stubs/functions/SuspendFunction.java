// Stand-in for a Kotlin suspend function type (type only).
package functions;

public interface SuspendFunction {
}
