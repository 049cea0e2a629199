// Stand-in for Picasso: asks its request handlers first, else loads real bitmaps from files and
// over HTTP through OkHttp; keeps them in a memory cache, and runs queued loads on its dispatcher.
package com.squareup.picasso;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Response;

public class Picasso {
    public enum LoadedFrom { MEMORY, DISK, NETWORK }

    public enum Priority { LOW, NORMAL, HIGH }

    private static Picasso instance;
    private final List<RequestHandler> handlers;
    private final Downloader downloader;
    private final OkHttpClient client = new OkHttpClient();
    final Map<String, Bitmap> cache = new LinkedHashMap<String, Bitmap>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
            // Picasso's LruCache is bounded by bitmap bytes; this stub evicts the least recently
            // used entry past 100 bitmaps.
            return size() > 100;
        }
    };
    // The dispatcher of queued fetches.
    public final Dispatcher dispatcher = new Dispatcher(this);

    public Picasso(List<RequestHandler> handlers, Downloader downloader) {
        this.handlers = new ArrayList<>(handlers);
        this.downloader = downloader;
    }

    public static synchronized Picasso get() {
        if (instance == null) {
            // Picasso builds its default engine with built-in handlers; this stub starts with no
            // handlers and no downloader.
            instance = new Picasso(new ArrayList<>(), null);
        }
        return instance;
    }

    // Replaces the engine that get() hands out.
    public static synchronized void setSingletonInstance(Picasso picasso) {
        // Picasso throws when an instance already exists; this stub overwrites it.
        instance = picasso;
    }

    public RequestCreator load(String url) {
        // Picasso throws on a blank path; this stub parses it.
        return new RequestCreator(this, url == null ? null : Uri.parse(url));
    }

    public RequestCreator load(Uri uri) {
        return new RequestCreator(this, uri);
    }

    public Bitmap quickMemoryCacheCheck(String key) {
        synchronized (cache) {
            return cache.get(key);
        }
    }

    // Fetches and decodes the image, and caches it under key unless the memory policy says no.
    Bitmap load(Request request, String key, int memoryPolicy, int networkPolicy) throws IOException {
        Bitmap bitmap = null;
        String scheme = request.uri.getScheme();
        RequestHandler handler = null;
        for (RequestHandler h : handlers) {
            if (h.canHandleRequest(request)) {
                handler = h;
                break;
            }
        }
        if (handler != null) {
            RequestHandler.Result result = handler.load(request, networkPolicy);
            bitmap = result == null ? null : result.getBitmap();
        } else if ("http".equals(scheme) || "https".equals(scheme)) {
            okhttp3.Request get = new okhttp3.Request.Builder().url(request.uri.toString()).build();
            try (Response response = downloader != null ? downloader.load(get) : client.newCall(get).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " for " + request.uri);
                }
                bitmap = BitmapFactory.decodeStream(response.body().byteStream());
            }
        } else {
            bitmap = BitmapFactory.decodeFile(request.uri.getPath());
        }
        if (bitmap == null) {
            throw new IOException("Cannot decode " + request.uri);
        }
        if ((memoryPolicy & MemoryPolicy.NO_STORE.index) == 0) {
            synchronized (cache) {
                cache.put(key, bitmap);
            }
        }
        return bitmap;
    }

    public static class Builder {
        private final List<RequestHandler> handlers = new ArrayList<>();
        private Downloader downloader;

        /**
         * Picasso rejects a null context; this stub ignores the argument.
         */
        public Builder(Context context) {
        }

        public Builder addRequestHandler(RequestHandler handler) {
            handlers.add(handler);
            return this;
        }

        public Builder downloader(Downloader downloader) {
            this.downloader = downloader;
            return this;
        }

        public Picasso build() {
            return new Picasso(handlers, downloader);
        }
    }
}
