// Stand-in for Kotlin's DefaultConstructorMarker.
package refs;

public final class ConstructorMarker {
    private ConstructorMarker() {
    }
}
