// Stand-in for Picasso's RequestCreator under another name: hands on to ca.k0_2.
package images;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import ca.h;
import ca.k0_2;

public final class ImageRequest {
    public final RequestInfo requestInfo = new RequestInfo();
    public int errorResId;
    public Drawable errorDrawable;
    private final k0_2 creator;

    ImageRequest(k0_2 creator) {
        this.creator = creator;
    }

    public ImageRequest setMemoryPolicy(int policy, int additional) {
        creator.f |= policy | additional;
        return this;
    }

    public ImageRequest config(Bitmap.Config config) {
        creator.b.config = config;
        return this;
    }

    public ImageRequest placeholder(Drawable placeholder) {
        creator.j(placeholder);
        return this;
    }

    public ImageRequest placeholder(int placeholderResId) {
        creator.i(placeholderResId);
        return this;
    }

    public ImageRequest resize(int targetWidth, int targetHeight) {
        creator.k(targetWidth, targetHeight);
        return this;
    }

    public void into(ImageView view, ImageCallback callback) {
        creator.b.f = requestInfo.priority;
        creator.errorDrawable = errorDrawable;
        creator.errorResId = errorResId;
        creator.f(view, callback == null ? null : new h() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }
        });
    }
}
