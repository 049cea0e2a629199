// Stand-in for Kotlin's DefaultConstructorMarker under its short name.
package eb;

public final class f_2 {
    private f_2() {
    }
}
