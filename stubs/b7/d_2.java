// Stand-in for Play services' OnSuccessListener under its short name.
package b7;

public interface d_2 {
    void g(Object value);
}
