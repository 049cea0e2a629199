package app.paging;

/** The load state of one end of a paged list. */
public abstract class LoadStatus {
}
