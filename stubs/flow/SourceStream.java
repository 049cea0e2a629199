// Stand-in for a kotlinx.coroutines flow operator's upstream.
package flow;

public interface SourceStream {
    Object collectFlow(ValueSink sink, kotlin.coroutines.Continuation continuation);
}
