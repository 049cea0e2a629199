// Stand-in for Picasso under its short name: loads real bitmaps from files and over HTTP through
// OkHttp, keeps them in a memory cache, and runs queued fetches on its dispatcher.
package ca;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Response;

public final class e0_2 {
    private static e0_2 instance;
    private final OkHttpClient client = new OkHttpClient();
    final Map<String, Bitmap> cache = new LinkedHashMap<String, Bitmap>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
            return size() > 100;
        }
    };
    // The dispatcher of queued fetches.
    public final Dispatcher d = new Dispatcher(this);

    // get
    public static synchronized e0_2 d() {
        if (instance == null) {
            instance = new e0_2();
        }
        return instance;
    }

    // load
    public k0_2 e(String url) {
        return new k0_2(this, url == null ? null : Uri.parse(url));
    }

    // quickMemoryCacheCheck
    public Bitmap f(String key) {
        synchronized (cache) {
            return cache.get(key);
        }
    }

    // Fetches and decodes the image, and caches it under key unless the memory policy says no.
    Bitmap load(Request request, String key, int memoryPolicy) throws IOException {
        Bitmap bitmap;
        String scheme = request.uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            try (Response response = client.newCall(new okhttp3.Request.Builder().url(request.uri.toString()).build()).execute()) {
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
