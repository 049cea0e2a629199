// Stand-in for Kotlin's Unit under a third name: the real object.
package kotlinbase;

public final class UnitValue {
    public static final Object INSTANCE = kotlin.Unit.INSTANCE;
}
