// TEMPORARY placeholder until issue 9 merge.
package lang;

public final class Done {
    public static final Done INSTANCE = new Done();
}
