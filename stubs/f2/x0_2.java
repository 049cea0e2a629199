// Stand-in for a media3 record under its short name: its required value.
package f2;

public final class x0_2 {
    public final Object b;

    public x0_2(Object b) {
        this.b = b;
    }
}
