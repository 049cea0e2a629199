/*
 * Holds the merged refresh, prepend and append states together with the source and mediator sets
 * they came from. All five fields are immutable. Two instances are equal only when every field
 * matches.
 */
package app.paging;

import java.util.Objects;

/** The merged states with the source and mediator states they came from. */
public final class MergedLoadStates {
    public final LoadStatus refresh;
    public final LoadStatus prepend;
    public final LoadStatus append;
    public final LoadStateSet source;
    public final LoadStateSet mediator;

    public MergedLoadStates(LoadStatus refresh, LoadStatus prepend, LoadStatus append, LoadStateSet source, LoadStateSet mediator) {
        this.refresh = refresh;
        this.prepend = prepend;
        this.append = append;
        this.source = source;
        this.mediator = mediator;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof MergedLoadStates)) {
            return false;
        }
        MergedLoadStates that = (MergedLoadStates) other;
        // Objects.equals lets a null mediator equal another null mediator, so instances without a
        // mediator still compare by value.
        return Objects.equals(refresh, that.refresh) && Objects.equals(prepend, that.prepend) && Objects.equals(append, that.append)
                && Objects.equals(source, that.source) && Objects.equals(mediator, that.mediator);
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, keeping hashCode consistent with it.
        return Objects.hash(refresh, prepend, append, source, mediator);
    }
}
