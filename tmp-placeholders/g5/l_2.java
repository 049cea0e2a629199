// TEMPORARY placeholder until issue 9 merge.
package g5;

public interface l_2 {
    void k(f_2 result, java.util.List purchases);
}
