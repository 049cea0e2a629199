// Stand-in for a media3 subtitle entry under its short name: its two parts.
package j3;

public final class a_2 {
    public final Object b;
    public final Object c;

    public a_2(Object b, Object c) {
        this.b = b;
        this.c = c;
    }
}
