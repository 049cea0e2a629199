// Stand-in for a kotlinx.coroutines collector guarded by a flag.
package flow;

public final class GuardedSink implements ValueSink {
    public final kotlin.jvm.internal.Ref.BooleanRef flag;
    public final ValueSink downstream;
    public final functions.SuspendFunction action;

    public GuardedSink(kotlin.jvm.internal.Ref.BooleanRef flag, ValueSink downstream, functions.SuspendFunction action) {
        this.flag = flag;
        this.downstream = downstream;
        this.action = action;
    }
}
