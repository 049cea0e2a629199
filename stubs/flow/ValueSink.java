// Stand-in for kotlinx.coroutines' FlowCollector (type only).
package flow;

public interface ValueSink {
}
