// Stand-in for Sentry's map-object serializer settings: its depth limit.
package shared;

public final class DepthSerializer {
    public final int maxDepth;
    public final int kind;

    public DepthSerializer(int maxDepth, int kind) {
        this.maxDepth = maxDepth;
        this.kind = kind;
    }
}
