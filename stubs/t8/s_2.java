// Stand-in for Firebase's Qualified (a component key: a type, optionally qualified) under its short name.
package t8;

public final class s_2 {
    public final Class type;

    private s_2(Class type) {
        this.type = type;
    }

    public static s_2 unqualified(Class type) {
        return new s_2(type);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof s_2 && ((s_2) other).type == type;
    }

    @Override
    public int hashCode() {
        return type.hashCode();
    }
}
