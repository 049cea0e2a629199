// Stand-in for Picasso's image view and target actions: placeholder first, then the loaded (resized)
// bitmap or the error drawable, delivered on the main thread to the latest request of each target.
package com.squareup.picasso;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.util.Map;
import java.util.WeakHashMap;

final class ViewLoad {
    private static final Map<Object, RequestCreator> latest = new WeakHashMap<>();
    private static final Handler main = new Handler(Looper.getMainLooper());

    private ViewLoad() {
    }

    static void into(RequestCreator creator, ImageView view, Callback callback) {
        Drawable placeholder = creator.getPlaceholderDrawable(view);
        start(creator, view, new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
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

    static void into(RequestCreator creator, Target target) {
        start(creator, target, target, creator.getPlaceholderDrawable(null));
    }

    private static void start(RequestCreator creator, Object key, Target target, Drawable placeholder) {
        synchronized (latest) {
            latest.put(key, creator);
        }
        if (creator.data.uri == null) {
            target.onPrepareLoad(placeholder);
            return;
        }
        Request request = creator.createRequest(System.nanoTime());
        String cacheKey = Utils.createKey(request, new StringBuilder());
        Bitmap cached = (creator.memoryPolicy & MemoryPolicy.NO_CACHE.index) == 0 ? creator.picasso.quickMemoryCacheCheck(cacheKey) : null;
        if (cached != null) {
            target.onBitmapLoaded(shape(creator, cached), Picasso.LoadedFrom.MEMORY);
            return;
        }
        target.onPrepareLoad(placeholder);
        String scheme = request.uri.getScheme();
        // Picasso reports the real source; this stub goes by the scheme alone: NETWORK for http
        // and https, DISK otherwise.
        Picasso.LoadedFrom from = "http".equals(scheme) || "https".equals(scheme) ? Picasso.LoadedFrom.NETWORK : Picasso.LoadedFrom.DISK;
        creator.picasso.dispatcher.handler.post(() -> {
            try {
                Bitmap bitmap = shape(creator, creator.picasso.load(request, cacheKey, creator.memoryPolicy, creator.networkPolicy));
                main.post(() -> {
                    if (current(key, creator)) {
                        target.onBitmapLoaded(bitmap, from);
                    }
                });
            } catch (Exception e) {
                main.post(() -> {
                    if (current(key, creator)) {
                        // Picasso hands a target the drawable of errorResId when one is set; this
                        // stub passes only errorDrawable to targets.
                        target.onBitmapFailed(e, creator.errorDrawable);
                    }
                });
            }
        });
    }

    private static boolean current(Object key, RequestCreator creator) {
        synchronized (latest) {
            return latest.get(key) == creator;
        }
    }

    // Resizes to the requested size and converts to the requested config.
    private static Bitmap shape(RequestCreator creator, Bitmap bitmap) {
        // Picasso crops for centerCrop and scales by aspect ratio when one side is zero; this stub
        // ignores centerCrop and needs both sides positive.
        if (creator.data.targetWidth > 0 && creator.data.targetHeight > 0) {
            bitmap = Bitmap.createScaledBitmap(bitmap, creator.data.targetWidth, creator.data.targetHeight, true);
        }
        if (creator.data.config != null && bitmap.getConfig() != creator.data.config) {
            bitmap = bitmap.copy(creator.data.config, false);
        }
        return bitmap;
    }
}
