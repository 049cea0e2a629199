// Stand-in for Picasso's Callback under another name.
package images;

public interface ImageCallback {
    void onSuccess();

    void onError(Exception e);
}
