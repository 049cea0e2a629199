// Stand-in for okio's Timeout under its short name.
package nc;

public final class g0_2 extends okio.Timeout {
}
