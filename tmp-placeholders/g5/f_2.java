// TEMPORARY placeholder until issue 9 merge.
package g5;

public final class f_2 {
}
