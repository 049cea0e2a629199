// Stand-in for Kotlin's Unit under its short name: the value of work that returns nothing.
package lang;

public final class Done {
    public static final Done INSTANCE = new Done();

    private Done() {
    }
}
