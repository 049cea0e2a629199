// Stand-in for Picasso's Callback under its short name.
package ca;

public interface h {
    void onSuccess();

    void onError(Exception e);
}
