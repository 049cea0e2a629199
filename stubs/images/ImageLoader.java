// Stand-in for Picasso under another name: the same engine as ca.e0_2.
package images;

import ca.e0_2;

public final class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    private ImageLoader() {
    }

    public static ImageLoader get() {
        return INSTANCE;
    }

    public ImageRequest load(String url) {
        return new ImageRequest(e0_2.d().e(url));
    }
}
