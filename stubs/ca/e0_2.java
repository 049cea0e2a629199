// Stand-in for Picasso under its short name: asks its request handlers first, else loads real
// bitmaps from files and over HTTP through OkHttp; keeps them in a memory cache, and runs queued
// loads on its dispatcher.
package ca;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.squareup.picasso.Downloader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.RequestHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Response;

public final class e0_2 extends Picasso {
    private static e0_2 instance;
    private final List<RequestHandler> handlers;
    private final Downloader downloader;
    private final OkHttpClient client = new OkHttpClient();
    final Map<String, Bitmap> cache = new LinkedHashMap<String, Bitmap>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
            return size() > 100;
        }
    };
    // The request each view was last given.
    // The dispatcher of queued fetches.
    public final Dispatcher d = new Dispatcher(this);

    public e0_2(List<RequestHandler> handlers, Downloader downloader) {
        this.handlers = new ArrayList<>(handlers);
        this.downloader = downloader;
    }

    // get
    public static synchronized e0_2 d() {
        if (instance == null) {
            instance = new e0_2(new ArrayList<>(), null);
        }
        return instance;
    }

    public static synchronized void set(e0_2 picasso) {
        instance = picasso;
    }

    // load
    public k0_2 e(String url) {
        return new RequestCreator(this, url == null ? null : Uri.parse(url));
    }

    @Override
    public RequestCreator load(Uri uri) {
        return new RequestCreator(this, uri);
    }

    // quickMemoryCacheCheck
    public Bitmap f(String key) {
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
        if ((memoryPolicy & 2) == 0) {
            synchronized (cache) {
                cache.put(key, bitmap);
            }
        }
        return bitmap;
    }
}
