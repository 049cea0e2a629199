// Stand-in for paging's DataSource.Factory over Room's offset query sources.
package pagingsupport;

import roompaging.OffsetQuerySource;

public abstract class PagedQueryFactory<T> {
    public abstract OffsetQuerySource<T> create();
}
