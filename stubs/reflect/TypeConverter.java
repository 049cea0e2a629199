// Stand-in for a type converter class reference (Kotlin's KClass).
package reflect;

public interface TypeConverter {
}
