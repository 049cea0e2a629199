// Stand-in for StaggeredGridLayoutManager: its LazySpanLookup's full-span item and that item's position.
package androidx.recyclerview.widget;

public class StaggeredGridLayoutManager {
    public static class LazySpanLookup {
        public static class FullSpanItem {
            public int mPosition;

            public FullSpanItem(int position) {
                this.mPosition = position;
            }
        }
    }
}
