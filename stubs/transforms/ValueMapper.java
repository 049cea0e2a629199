// Stand-in for a Kotlin mapping function type (type only).
package transforms;

public interface ValueMapper {
}
