// Stand-in for a library's outlined hash step.
package f9;

public final class d_2 {
    private d_2() {
    }

    public static int a(int seed, int multiplier, String value) {
        return (seed + value.hashCode()) * multiplier;
    }
}
