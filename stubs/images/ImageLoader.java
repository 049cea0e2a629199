// Stand-in for Picasso under another name: the same engine as com.squareup.picasso.Picasso.
package images;

import com.squareup.picasso.Picasso;

public final class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    private ImageLoader() {
    }

    public static ImageLoader get() {
        return INSTANCE;
    }

    public ImageRequest load(String url) {
        return new ImageRequest(Picasso.get().load(url));
    }
}
