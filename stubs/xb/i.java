// Stand-in for OkHttp's Call under its short name.
package xb;

public interface i {
    void cancel();
}
