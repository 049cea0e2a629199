// Stand-in for Guava's Function under its short name.
package i8;

public interface e_2 {
    Object apply(Object value);
}
