// Stand-in for media3's MediaSource and its MediaPeriodId: the period's uid.
package androidx.media3.exoplayer.source;

/**
 * Equal by uid only; media3 also compares ad fields.
 */
public interface MediaSource {
    final class MediaPeriodId {
        public final Object periodUid;

        public MediaPeriodId(Object periodUid) {
            this.periodUid = periodUid;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof MediaPeriodId && ((MediaPeriodId) other).periodUid.equals(periodUid);
        }

        @Override
        public int hashCode() {
            return periodUid.hashCode();
        }
    }
}
