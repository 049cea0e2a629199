// Stand-in for Picasso's image view and target actions: placeholder first, then the loaded (resized)
// bitmap or the error drawable, delivered on the main thread to the latest request of each target.
package ca;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.squareup.picasso.Request;

import java.util.Map;
import java.util.WeakHashMap;

final class ViewLoad {
    private static final Map<Object, k0_2> latest = new WeakHashMap<>();
    private static final Handler main = new Handler(Looper.getMainLooper());

    private ViewLoad() {
    }

    static void into(k0_2 creator, ImageView view, h callback) {
        Drawable placeholder = creator.placeholder(view);
        start(creator, view, new p0_2() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, c0_2 from) {
                view.setImageBitmap(bitmap);
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                view.setImageDrawable(errorDrawable != null || creator.errorResId == 0 ? errorDrawable : view.getContext().getDrawable(creator.errorResId));
                if (callback != null) {
                    callback.onError(e);
                }
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                view.setImageDrawable(placeHolderDrawable);
            }
        }, placeholder);
    }

    static void into(k0_2 creator, p0_2 target) {
        start(creator, target, target, creator.placeholder(null));
    }

    private static void start(k0_2 creator, Object key, p0_2 target, Drawable placeholder) {
        synchronized (latest) {
            latest.put(key, creator);
        }
        if (creator.b.g == null) {
            target.onPrepareLoad(placeholder);
            return;
        }
        Request request = creator.c(System.nanoTime());
        String cacheKey = t0_2.a(request, new StringBuilder());
        Bitmap cached = (creator.f & 1) == 0 ? creator.a.f(cacheKey) : null;
        if (cached != null) {
            target.onBitmapLoaded(shape(creator, cached), c0_2.MEMORY);
            return;
        }
        target.onPrepareLoad(placeholder);
        String scheme = request.uri.getScheme();
        c0_2 from = "http".equals(scheme) || "https".equals(scheme) ? c0_2.NETWORK : c0_2.DISK;
        creator.a.d.h.post(() -> {
            try {
                Bitmap bitmap = shape(creator, creator.a.load(request, cacheKey, creator.f, creator.g));
                main.post(() -> {
                    if (current(key, creator)) {
                        target.onBitmapLoaded(bitmap, from);
                    }
                });
            } catch (Exception e) {
                main.post(() -> {
                    if (current(key, creator)) {
                        target.onBitmapFailed(e, creator.errorDrawable);
                    }
                });
            }
        });
    }

    private static boolean current(Object key, k0_2 creator) {
        synchronized (latest) {
            return latest.get(key) == creator;
        }
    }

    // Resizes to the requested size and converts to the requested config.
    private static Bitmap shape(k0_2 creator, Bitmap bitmap) {
        if (creator.b.targetWidth > 0 && creator.b.targetHeight > 0) {
            bitmap = Bitmap.createScaledBitmap(bitmap, creator.b.targetWidth, creator.b.targetHeight, true);
        }
        if (creator.b.config != null && bitmap.getConfig() != creator.b.config) {
            bitmap = bitmap.copy(creator.b.config, false);
        }
        return bitmap;
    }
}
