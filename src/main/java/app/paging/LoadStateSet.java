/*
 * Holds one source's immutable refresh, prepend and append states and compares them by value.
 */
package app.paging;

import java.util.Objects;

/** Refresh, prepend and append states of one source. */
public final class LoadStateSet {
    public final LoadStatus refresh;
    public final LoadStatus prepend;
    public final LoadStatus append;

    public LoadStateSet(LoadStatus refresh, LoadStatus prepend, LoadStatus append) {
        this.refresh = refresh;
        this.prepend = prepend;
        this.append = append;
    }

    @Override
    public boolean equals(Object other) {
        // Objects.equals treats two null states as equal, so two sets match only when all three
        // states match.
        return other instanceof LoadStateSet && Objects.equals(refresh, ((LoadStateSet) other).refresh)
                && Objects.equals(prepend, ((LoadStateSet) other).prepend) && Objects.equals(append, ((LoadStateSet) other).append);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal sets give equal hashes.
        return Objects.hash(refresh, prepend, append);
    }
}
