/*
 * Checks connectivity and sends HTTP POST requests. post runs each request on its own
 * single-thread io executor, so the calling thread never waits on the network. The result is
 * handed back through host.runOnWorker, so the listener always runs on the measurement worker
 * thread. Requests run one at a time, in the order they were posted.
 */
package app.adapter;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Network state and uploads; responses are handed to the listener on the worker thread. */
public final class NetworkStatus {
    private final Context context;
    private final MeasurementHost host;
    /**
     * A separate executor keeps blocking network I/O off the measurement worker.
     */
    private final ExecutorService io = Executors.newSingleThreadExecutor();

    public NetworkStatus(Context context, MeasurementHost host) {
        this.context = context;
        this.host = host;
    }

    public boolean isConnected() {
        // getActiveNetworkInfo returns null when there is no active network, which counts as not
        // connected.
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void post(String url, byte[] body, NetworkResponseListener listener) {
        io.execute(() -> {
            // status stays 0 when an IOException occurs before the response code is read; error is
            // then non-null.
            int status = 0;
            Throwable error = null;
            byte[] response = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
                status = connection.getResponseCode();
                // For codes of 400 and above the body comes from the error stream, which may be
                // null, and then the body stays null.
                try (InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                    response = in == null ? null : readAll(in);
                }
                connection.disconnect();
            } catch (IOException e) {
                // A malformed URL also ends here, because MalformedURLException is an IOException.
                error = e;
            }
            // Copies the results into effectively final locals so the lambda can capture them.
            int finalStatus = status;
            Throwable finalError = error;
            byte[] finalResponse = response;
            // Headers are always passed as null.
            host.runOnWorker(() -> listener.onResponse(url, finalStatus, finalError, finalResponse, null));
        });
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // read blocks until at least one byte is available or returns -1 at end of stream, which
        // ends the loop.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
