// Stand-in for StaggeredGridLayoutManager's full-span item: its position.
package androidx.recyclerview.widget;

public class o2_2 {
    public int a;

    public o2_2(int position) {
        this.a = position;
    }
}
