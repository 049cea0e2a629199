/*
 * Turns image and PDF URIs into bitmaps for Picasso: whole-page or tiled PDF renders, and single
 * tiles cut out of JPG or PNG files. A URI is split by Path into a file path and query parameters,
 * which pick the page, password, tile index, tile size, scale and background colour. PDF bytes
 * come from the network through the OkHttp client of the downloader, from a file or from the app
 * assets, and are cached per worker thread in TWXPDFInfo entries until the same thread asks for a
 * different path. Each load then opens the document, parses the page and renders it into a bitmap,
 * stepping every progressive task until it is done.
 */
package com.allalin.pdflibrary.handler;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.util.ArrayMap;
import android.util.Log;
import android.util.LongSparseArray;

import com.foxit.sdk.common.Library;
import com.foxit.sdk.common.Progressive;
import com.foxit.sdk.common.Renderer;
import com.foxit.sdk.common.fxcrt.Matrix2D;
import com.foxit.sdk.pdf.PDFDoc;
import com.foxit.sdk.pdf.PDFPage;

import com.squareup.picasso.Downloader;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import okhttp3.CacheControl;
import okhttp3.Response;
import okhttp3.ResponseBody;

import kotlin.math.MathKt;

public final class TWXPicassoHandler extends RequestHandler {

    private final Context appContext;
    /**
     * One options object is shared by every region decode in loadImage, so a change here applies
     * to all image tiles.
     */
    private final BitmapFactory.Options bitmapOptions;
    /**
     * Maps a worker thread id to the bytes and path of the last document that thread read.
     */
    private final LongSparseArray<TWXPDFInfo> pdfDocs;

    /**
     * Remote PDF loads cast this to OkHttp3Downloader and use its client, so setDownloader must be
     * given one before any remote PDF is requested.
     */
    private Downloader downloader;

    /**
     * Created on the first getInstance call; the context from that call is kept for every later
     * request.
     */
    private static TWXPicassoHandler handler;

    public static final Companion Companion = new Companion();

    static {
        // Loads the native PDF rendering library, where there is one
        try { System.loadLibrary("rdk"); } catch (UnsatisfiedLinkError e) { }
    }

    private TWXPicassoHandler(Context context) {
        super();
        bitmapOptions = new BitmapFactory.Options();
        pdfDocs = new LongSparseArray<>();
        try {
            // A nonzero result from initialize is turned into a RuntimeException, so the handler
            // can't be built without a working PDF library.
            if (Library.initialize("YOUR_FOXIT_SN", "YOUR_FOXIT_KEY") != 0) {
                throw new Exception("FAILED TO LOAD LIBRARY");
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        this.appContext = context;
    }

    @Override
    public boolean canHandleRequest(Request data) {
        Uri uri = data.uri;
        if (uri != null) {
            // Accepts a URI whose path contains ".pdf" anywhere, or any other URI that carries
            // handle_by_twixl=true; parse errors are logged and give false.
            try {
                Path path = new Path(uri.toString());
                if (!path.getPath().contains(".pdf")) {
                    String param = path.getParam("handle_by_twixl");
                    if (param == null) {
                        return false;
                    }
                    if (!param.equals("true")) {
                        return false;
                    }
                }
                return true;
            } catch (Exception e) {
                Log.e("TWXPicassoHandler", "PICASSO CRASH:" + uri + " CRASHED", e);
            }
        }
        return false;
    }

    public final void destroyLast() {
    }

    @Override
    public RequestHandler.Result load(Request request, int networkPolicy) {
        // Only the part before "?" is matched against extensions below, so query parameters don't
        // affect the choice.
        Path path = new Path(request.uri.toString());
        if (path.getPath().endsWith(".pdf")) {
            return loadPdf(path, request, networkPolicy);
        } else {
            if (!path.getPath().endsWith(".jpg")) {
                if (!path.getPath().endsWith(".png")) {
                    // Paths ending in neither .pdf, .jpg nor .png give a null result.
                    return null;
                }
            }
            return loadImage(path);
        }
    }

    private RequestHandler.Result loadPdf(Path path, Request request, int networkPolicy) {
        try {
            PDFDoc doc;
            PDFPage page;
            Picasso.LoadedFrom loadedFrom = Picasso.LoadedFrom.DISK;
            // The thread id is the key into pdfDocs, so
            // each Picasso worker thread keeps only the bytes of the last document it loaded.
            long threadId = Thread.currentThread().getId();
            int pageNr;
            // The page index goes straight to getPage and defaults to the first page.
            if(path.getParam("page") != null) {
                pageNr = Integer.parseInt(path.getParam("page"));
            } else {
                pageNr = 0;
            }
            String password = "";
            if(path.getParam("password") != null) {
                password = path.getParam("password");
            }
            // Tile sizes stay zero when absent, which puts every tile offset at zero.
            int splitWidthPdfInches = 0;
            if(path.getParam("splitwidth") != null) {
                splitWidthPdfInches = Integer.parseInt(path.getParam("splitwidth"));
            }
            int splitHeightPdfInches = 0;
            if(path.getParam("splitheight") != null) {
                splitHeightPdfInches = Integer.parseInt(path.getParam("splitheight"));
            }
            double magnification = 1.0;
            if(path.getParam("scale") != null) {
                magnification = Double.parseDouble(path.getParam("scale"));
            }
            int splitIndexX = 0;
            if(path.getParam("x") != null) {
                splitIndexX = Integer.parseInt(path.getParam("x"));
            }
            int splitIndexY = 0;
            if(path.getParam("y") != null) {
                splitIndexY = Integer.parseInt(path.getParam("y"));
            }
            int verticalTimes = 0;
            if(path.getParam("verticalTimes") != null) {
                verticalTimes = Integer.parseInt(path.getParam("verticalTimes"));
            }
            boolean assets = false;
            if(path.getParam("assets") != null) {
                assets = Objects.equals(path.getParam("assets"), "true");
            }
            // The document bytes are cached per thread; the worker threads share the array, so each access holds its lock
            TWXPDFInfo cachedInfo;
            synchronized (pdfDocs) { cachedInfo = pdfDocs.get(threadId); }
            boolean isRemote = false;
            // A cached entry with the same path, or with no path, is reused; one for another path
            // is dropped so the file is read again.
            if(cachedInfo != null) {
                if (cachedInfo.getPath() != null) {
                    if (!Objects.equals(cachedInfo.getPath(), path.getPath())) {
                        synchronized (pdfDocs) { pdfDocs.remove(threadId); }
                        cachedInfo = null;
                    }
                }
            } else {
                synchronized (pdfDocs) { pdfDocs.remove(threadId); }
                cachedInfo = null;
            }
            if(cachedInfo == null) {
                //Read bytes
                if(!assets) {
                    if (path.getPath().startsWith("www.")) {
                        isRemote = true;
                    } else {
                        if (path.getPath().startsWith("http")) {
                            isRemote = true;
                        } else {
                            if (path.getPath().startsWith("https")) {
                                isRemote = true;
                            }
                        }
                    }
                    File file = new File(path.getPath());
                    int length = (int) file.length();
                    byte[] bytes = new byte[length];
                    if(isRemote) {
                        okhttp3.Request httpRequest = Companion.createRequest(path.getPath(), networkPolicy);
                        // The call is synchronous and runs on the Picasso worker thread.
                        Response response = ((OkHttp3Downloader) this.downloader).client.newCall(httpRequest).execute();
                        ResponseBody responseBody = response.body();
                        if (!response.isSuccessful()) {
                            responseBody.close();
                            throw new RuntimeException("SOMETHING WHENT WRONG IN DOWNLOAD");
                        }
                        // A response served from the OkHttp cache keeps DISK; only a real network
                        // fetch reports NETWORK.
                        loadedFrom = response.cacheResponse() == null ? Picasso.LoadedFrom.NETWORK : loadedFrom;
                        byte[] responseBytes = responseBody.bytes();
                        cachedInfo = new TWXPDFInfo(responseBytes, path.getPath());
                        responseBody.close();
                    } else {
                        try {
                            FileInputStream fi = new FileInputStream(file);
                            BufferedInputStream bis = new BufferedInputStream(fi);
                            bis.read(bytes, 0, bytes.length);
                            bis.close();
                        } catch (FileNotFoundException e) {
                            Log.e("\"\uD83D\uDCA5\" ERROR", e.getMessage());
                            return null;
                        } catch (IOException e) {
                            e.printStackTrace();
                            return null;
                        }
                        cachedInfo = new TWXPDFInfo(bytes, path.getPath());
                    }
                } else {
                    InputStream inputStream = null;
                    try {
                        AssetManager assetManager = appContext.getResources().getAssets();
                        inputStream = assetManager.open(path.getPath());
                    } catch (Exception e) {
                        // A missing asset yields a null result, as a missing file does.
                        return null;
                    }
                    // The array size comes from available(), and a single read fills it.
                    byte[] bytes = new byte[inputStream.available()];
                    BufferedInputStream bis = new BufferedInputStream(inputStream);
                    bis.read(bytes, 0, bytes.length);
                    bis.close();
                    inputStream.close();
                    cachedInfo = new TWXPDFInfo(bytes, path.getPath());
                }
                synchronized (pdfDocs) { pdfDocs.remove(threadId); }
            }
            // The entry is stored again even when it was reused, so the thread's slot always holds
            // the document being rendered.
            synchronized (pdfDocs) { pdfDocs.put(threadId,cachedInfo); }
            doc = new PDFDoc(cachedInfo.getBytes());
            // An absent password is sent as an empty byte array.
            byte[] bytes = password.getBytes(StandardCharsets.UTF_8);
            Progressive loading = doc.startLoad(bytes, true, null);
            int load = Progressive.e_ToBeContinued;
            // The load task is resumed until it stops asking for more; an error result gives null
            // rather than an exception.
            while(load == Progressive.e_ToBeContinued) {
                load = loading.resume();
            }
            if(load == Progressive.e_Error) {
                return null; //Loading failed
            }
            page = doc.getPage(pageNr);
            // Parsing is skipped for an empty page or one the SDK has already parsed.
            if(!page.isEmpty() && !page.isParsed()) {
                Progressive parsing = page.startParse(PDFPage.e_ParsePageNormal, null, false);
                int result = Progressive.e_ToBeContinued;
                while(result == Progressive.e_ToBeContinued) {
                    result = parsing.resume();
                }
                if(result == Progressive.e_Error) {
                    return null;
                }
            }
            double targetHeightDouble;
            int targetHeight = request.targetHeight;
            Bitmap.Config config = request.config;
            // A zero target side from the request falls back to the page's own size in PDF units.
            if(targetHeight == 0) {
                targetHeightDouble = page.getHeight();
            } else {
                targetHeightDouble = targetHeight;
            }
            double targetWidth;
            if(request.targetWidth == 0) {
                targetWidth = page.getWidth();
            } else {
                targetWidth = request.targetWidth;
            }
            if (targetWidth == 0.0 || targetHeightDouble == 0.0) {
                return null;
            }
            Matrix2D displayMatrix;
            Bitmap bitmap;
            if(request.centerCrop) {
                // Scale the page so that its shorter side matches the shorter target side
                if (!(targetWidth > targetHeightDouble)) {
                    targetHeightDouble = targetWidth;
                }
                double pageWidth = page.getWidth();
                double pageHeight = page.getHeight();
                double scaleX = targetHeightDouble / pageWidth;
                double scaleY = targetHeightDouble / pageHeight;
                double scale;
                if (scaleX > scaleY) {
                    scale = scaleX;
                } else {
                    scale = scaleY;
                }
                double scaledWidth = pageWidth * scale;
                double scaledHeight = pageHeight * scale;
                // Offsets are negative pixel shifts: a tile size times scale, rounded, times the
                // tile index, moving the page left and up so tile x,y lands at the origin.
                int xOffset = (int) MathKt.roundToLong(splitWidthPdfInches * magnification) * splitIndexX * -1;
                int yOffset = (int) MathKt.roundToLong(splitHeightPdfInches * magnification) * splitIndexY * -1;
                int displayWidth = (int) Math.ceil(scaledWidth);
                int displayHeight = (int) Math.ceil(scaledHeight);
                // The bitmap size is rounded while the display size is rounded up, so the render
                // may spill one pixel past the bitmap edge.
                bitmap = Bitmap.createBitmap((int) MathKt.roundToLong(scaledWidth),(int) MathKt.roundToLong(scaledHeight), Bitmap.Config.ARGB_8888);
                displayMatrix = page.getDisplayMatrix(xOffset, yOffset, displayWidth, displayHeight, 0);
            } else {

                int parentWidth = 0;
                int parentHeight = 0;
                boolean hasParentSize = false;

                // Render at the parent size when given, else scale the page to the target width
                if(path.getParameters().get("parentWidth") != null && path.getParameters().get("parentHeight") != null) {
                    // Values that don't parse as numbers leave hasParentSize false, so the
                    // fallback below is used.
                    try {
                        parentWidth = (int) Math.ceil(Double.parseDouble(path.getParameters().get("parentWidth")));
                        parentHeight = (int) Math.ceil(Double.parseDouble(path.getParameters().get("parentHeight")));
                        hasParentSize = true;
                    } catch (Exception e) {
                    }
                }
                if (!hasParentSize) {
                    // Example: a 400 pixel target width on a 600x800 page gives parentWidth 400
                    // and parentHeight ceil(533.33) = 534.
                    parentHeight = (int) Math.ceil(targetWidth / page.getWidth() * page.getHeight());
                    parentWidth = (int) Math.ceil(targetWidth);
                }

                // Example: splitheight 200, scale 1.5 and y=1 give subsetTop 300, so the page is
                // drawn 300 pixels higher and the second tile lands in the bitmap.
                int xPosOfSubset = (int) MathKt.roundToLong((splitWidthPdfInches) * magnification) * splitIndexX * -1;
                int subsetTop = (int) MathKt.roundToLong((splitHeightPdfInches) * magnification) * splitIndexY;
                int yPosOfSubset = subsetTop * -1;
                // Each tile is the target height tall, except the last of several rows, which
                // takes what is left; with verticalTimes 2, y=1, parentHeight 534 and subsetTop
                // 300 it is 234 pixels.
                double subsetHeight = targetHeightDouble;

                if(verticalTimes > 1 && verticalTimes == splitIndexY + 1) { //Last split, get the rest of the height
                    subsetHeight = parentHeight - subsetTop;
                }

                bitmap = Bitmap.createBitmap((int) Math.ceil(targetWidth), (int) Math.ceil(subsetHeight), Bitmap.Config.ARGB_8888);
                // The colour is a signed ARGB int in decimal; for example -1 fills the bitmap with
                // opaque white before rendering.
                if(path.getParam("color") != null) {
                    int color = Integer.parseInt(path.getParam("color"));
                    bitmap.eraseColor(color);
                }
                // The page is laid out at the full parent size and shifted, so only the tile's
                // window falls inside the bitmap.
                displayMatrix = page.getDisplayMatrix(xPosOfSubset, yPosOfSubset, parentWidth, parentHeight, 0);
            }
            // Rendering is also progressive and is stepped to the end; its result is not checked,
            // so the bitmap is returned whatever the render outcome.
            Progressive rendering = new Renderer(bitmap, true).startRender(page,displayMatrix, null);

            int renderResult = Progressive.e_ToBeContinued;
            while(renderResult == Progressive.e_ToBeContinued) {
                renderResult = rendering.resume();
            }

            // The render is always ARGB_8888; a request for that config or for no config gets it
            // unchanged, any other config gets a copy drawn in that format.
            if (Bitmap.Config.ARGB_8888 == config) {
                return new RequestHandler.Result(bitmap, loadedFrom);
            }
            if (config != null) {
                Bitmap resultBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), config);
                Canvas canvas = new Canvas(resultBitmap);
                if (config == Bitmap.Config.RGB_565) {
                    // RGB_565 has no alpha channel, so draw on a white background
                    canvas.drawARGB(255, 255, 255, 255);
                }
                canvas.drawBitmap(bitmap, 0.0F, 0.0F, new Paint());
                return new RequestHandler.Result(resultBitmap, loadedFrom);
            }
            return new RequestHandler.Result(bitmap, loadedFrom);
        } catch (Exception e) {
            // Any failure here, including a bad number in a query parameter or a failed download,
            // reaches Picasso as a RuntimeException.
            Log.e("ERROR", e.getMessage());
            throw new RuntimeException(e);
        }
    }

    /**
     * Cuts one cell out of an image laid out as a grid of horizontalTimes columns and
     * verticalTimes rows, decoding only that region.
     */
    private final RequestHandler.Result loadImage(Path path) {
        int splitIndexX = 0;
        if(path.getParam("x") != null) {
            splitIndexX = Integer.parseInt(path.getParam("x"));
        }
        int splitIndexY = 0;
        if(path.getParam("y") != null) {
            splitIndexY = Integer.parseInt(path.getParam("y"));
        }
        int horizontalTimes = 0;
        if(path.getParam("horizontalTimes") != null) {
            horizontalTimes = Integer.parseInt(path.getParam("horizontalTimes"));
        }
        int verticalTimes = 0;
        if(path.getParam("verticalTimes") != null) {
            verticalTimes = Integer.parseInt(path.getParam("verticalTimes"));
        }
        Bitmap regionBitmap;
        BitmapRegionDecoder decoder;
        try {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                decoder = BitmapRegionDecoder.newInstance(path.getPath());
            } else {
                decoder = BitmapRegionDecoder.newInstance(path.getPath(),true);
            }
            // Both counts must be given and nonzero; otherwise the division throws and the error
            // is rethrown as a RuntimeException.
            int cellHeight = decoder.getHeight() / verticalTimes;
            int cellWidth = decoder.getWidth() / horizontalTimes;
            // The left offset is chosen by x, and the top offset by y. Example: a 1000x600 image
            // with 2 columns and 3 rows gives 500x200 cells, and x=1, y=2 gives
            // Rect(500, 400, 1000, 600).
            int left = splitIndexX * cellWidth;
            int top = splitIndexY * cellHeight;
            regionBitmap = decoder.decodeRegion(new Rect(left, top, left + cellWidth, top + cellHeight), bitmapOptions);
            return new RequestHandler.Result(regionBitmap, Picasso.LoadedFrom.DISK);
        } catch (Exception e) {
            Log.e("PICASSO ERROR", "PICASSO ERROR", e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Must be called before the first remote PDF request, as loadPdf reads the client from this
     * downloader.
     */
    public final void setDownloader(Downloader downloader) {
        this.downloader = downloader;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Lazily creates the single handler and returns the same one on every later call.
         */
        public final TWXPicassoHandler getInstance(Context context) {
            if (handler == null) {
                handler = new TWXPicassoHandler(context);
            }
            return handler;
        }

        /**
         * Builds a GET request for a PDF URL, turning Picasso's network policy flags into a
         * Cache-Control header.
         */
        private final okhttp3.Request createRequest(String url, int networkPolicy) {
            CacheControl cacheControl;
            // A zero policy sets no cache header, so OkHttp's default caching applies.
            if(networkPolicy == 0) {
                cacheControl = null;
            } else {
                CacheControl.Builder builder = new CacheControl.Builder();
                // Each Picasso policy flag is a bit; for example NO_CACHE and NO_STORE together
                // give "no-cache, no-store".
                if ((networkPolicy & NetworkPolicy.NO_CACHE.index) != 0) builder.noCache();
                if ((networkPolicy & NetworkPolicy.NO_STORE.index) != 0) builder.noStore();
                cacheControl = builder.build();
            }
            okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
            // A path that starts with its host ("www.") has no scheme, which the builder needs.
            requestBuilder.url(url.startsWith("www.") ? "https://" + url : url);
            if(cacheControl != null) {
                String cacheControlValue = cacheControl.toString();
                // An empty rendered header removes Cache-Control rather than sending an empty
                // value.
                if(cacheControlValue.length() == 0) {
                    requestBuilder.removeHeader("Cache-Control");
                } else {
                    requestBuilder.header("Cache-Control", cacheControlValue);
                }
            }
            return requestBuilder.build();
        }
    }

    /**
     * Splits a URI string into the part before "?" and a map of its query parameters, with values
     * kept as raw strings.
     */
    public static final class Path {

        private String path;
        private Map<String, String> parameters;

        public Path(String uri) {
            // "%20" is replaced before "%2", so encoded spaces become spaces and aren't turned
            // into "+".
            String uri2 = uri.replace("%20", " ");
            String uri3 = uri2.replace("%2", "+");
            parameters = new HashMap<>();
            if (uri3.indexOf('?') != -1) {
                path = uri3.substring(0, uri3.indexOf('?'));
                int startIndex = uri3.indexOf('?') + 1;
                parameters = new ArrayMap<>();
                // Example: "a.pdf?page=2&x=1" gives path "a.pdf" with page=2 and x=1; a repeated
                // name keeps its last value.
                while (startIndex > 0) {
                    try {
                        // A segment without "=" makes substring throw, which ends the loop and
                        // keeps the parameters read before it.
                        String name = uri3.substring(startIndex, uri3.indexOf("=", startIndex));
                        String value;
                        if (uri3.indexOf('&', startIndex) != -1) {
                            value = uri3.substring(uri3.indexOf("=", startIndex) + 1, uri3.indexOf('&', startIndex));
                        } else {
                            value = uri3.substring(uri3.indexOf("=", startIndex) + 1);
                        }
                        // With no further "&" this is -1 + 1 = 0, which ends the loop after the
                        // last parameter.
                        int nextIndex = uri3.indexOf('&', startIndex) + 1;
                        parameters.put(name, value);
                        startIndex = nextIndex;
                    } catch (Exception e) {
                        break;
                    }
                }
            } else {
                // Without a query the whole string is the path and the map stays empty, so
                // getParam returns null for every name.
                path = uri3;
            }
        }

        public final String getParam(String name) {
            return parameters.get(name);
        }

        public final Map<String, String> getParameters() {
            return parameters;
        }

        public final String getPath() {
            return path;
        }

        public final void setParameters(Map<String, String> parameters) {
            this.parameters = parameters;
        }

        public final void setPath(String path) {
            this.path = path;
        }
    }

    /**
     * Pairs the bytes of a document with the path they were read from, so loadPdf can tell whether
     * a thread's cached bytes match the current request.
     */
    public static final class TWXPDFInfo {

        private final byte[] bytes;
        private final String path;

        public TWXPDFInfo(byte[] bytes, String path) {
            this.bytes = bytes;
            this.path = path;
        }

        public final byte[] getBytes() {
            return bytes;
        }

        public final String getPath() {
            return path;
        }
    }
}
