// Stand-in for a kotlinx.coroutines collector that maps each value.
package flow;

public final class MappingSink implements ValueSink {
    public final ValueSink downstream;
    public final transforms.ValueMapper mapper;

    public MappingSink(ValueSink downstream, transforms.ValueMapper mapper) {
        this.downstream = downstream;
        this.mapper = mapper;
    }
}
