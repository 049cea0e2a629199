// Stand-in for Kotlin's NoWhenBranchMatchedException under its short name.
package androidx.fragment.app;

public class a0_2 extends RuntimeException {
}
