/*
 * Names one load of a paged list: refresh, prepend or append.
 */
package app.paging;

public enum LoadKind {
    REFRESH,
    PREPEND,
    APPEND
}
