// Stand-in for Picasso under its real name: the same engine as ca.e0_2, which extends it.
package com.squareup.picasso;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import ca.e0_2;

public abstract class Picasso {
    public enum LoadedFrom { MEMORY, DISK, NETWORK }

    public static Picasso get() {
        return e0_2.d();
    }

    // Replaces the engine that get() and e0_2.d() hand out.
    public static void setSingletonInstance(Picasso picasso) {
        e0_2.set((e0_2) picasso);
    }

    public abstract RequestCreator load(Uri uri);

    public static class Builder {
        private final List<RequestHandler> handlers = new ArrayList<>();
        private Downloader downloader;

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
            return new e0_2(handlers, downloader);
        }
    }
}
