// Stand-in for paging's DataSource.Factory over Room's offset query sources.
package pagingsupport;

import androidx.room.paging.LimitOffsetDataSource;

public abstract class PagedQueryFactory<T> {
    public abstract LimitOffsetDataSource<T> create();
}
