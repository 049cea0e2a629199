// Stand-in for media3's MediaPeriodId: the period's uid.
package media;

public final class PeriodId {
    public final String uid;

    public PeriodId(String uid) {
        this.uid = uid;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof PeriodId && ((PeriodId) other).uid.equals(uid);
    }

    @Override
    public int hashCode() {
        return uid.hashCode();
    }
}
