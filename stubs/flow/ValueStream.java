// Stand-in for kotlinx.coroutines' Flow.
package flow;

public interface ValueStream {
    Object collectFlow(ValueSink sink, kotlin.coroutines.Continuation continuation);
}
