package app.paging;

/** Not loading; INCOMPLETE means more pages may follow. */
public final class IdleStatus extends LoadStatus {
    public static final IdleStatus INCOMPLETE = new IdleStatus();

    private IdleStatus() {
    }
}
