// Stand-in for SwipeRefreshLayout.OnRefreshListener under its short name.
package u4;

public interface j_2 {
    void e();
}
