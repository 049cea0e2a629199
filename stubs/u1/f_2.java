// Stand-in for media3's Consumer under its short name.
package u1;

public interface f_2 {
    void accept(Object value);
}
