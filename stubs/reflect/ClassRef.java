// Stand-in for a class reference (Kotlin's KClass).
package reflect;

public interface ClassRef {
}
