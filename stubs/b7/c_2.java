// Stand-in for Play services' OnFailureListener under its short name.
package b7;

public interface c_2 {
    void q(Exception e);
}
