// Stand-in for Picasso's RequestCreator under another name: hands on to com.squareup.picasso.RequestCreator.
package images;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public final class ImageRequest {
    public final RequestInfo requestInfo = new RequestInfo();
    public int errorResId;
    public Drawable errorDrawable;
    private final RequestCreator creator;

    ImageRequest(RequestCreator creator) {
        this.creator = creator;
    }

    public ImageRequest setMemoryPolicy(int policy, int additional) {
        creator.memoryPolicy |= policy | additional;
        return this;
    }

    public ImageRequest config(Bitmap.Config config) {
        creator.config(config);
        return this;
    }

    public ImageRequest placeholder(Drawable placeholder) {
        creator.placeholder(placeholder);
        return this;
    }

    public ImageRequest placeholder(int placeholderResId) {
        creator.placeholder(placeholderResId);
        return this;
    }

    public ImageRequest resize(int targetWidth, int targetHeight) {
        creator.resize(targetWidth, targetHeight);
        return this;
    }

    public void into(ImageView view, ImageCallback callback) {
        creator.data.priority = requestInfo.priority == 0 ? null : Picasso.Priority.values()[requestInfo.priority - 1];
        creator.errorDrawable = errorDrawable;
        creator.errorResId = errorResId;
        creator.into(view, callback == null ? null : new Callback() {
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
