/*
 * Checks that reportThrottled sends a telemetry record to the client at most once per thirty
 * minutes, with the status code and latency it was given.
 */
package app.telemetry;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import app.adapter.MeasurementHost;
import app.records.InvocationRecord;
import app.upload.TaskHandler;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TelemetryThrottleTest {
    @Test
    public void reportsAtMostOnceEveryThirtyMinutes() {
        TaskHandler reporter = new TaskHandler(RuntimeEnvironment.getApplication(), new MeasurementHost());
        TelemetryClient client = (TelemetryClient) reporter.secondary;
        reporter.reportThrottled(7, 3, 100, 200);
        // The first report only reaches the client after the main looper runs its queued work.
        shadowOf(Looper.getMainLooper()).idle();
        InvocationRecord record = (InvocationRecord) client.logged.get(0).records.get(0);
        assertEquals(7, record.resultStatusCode);
        assertEquals(3, record.latencyMillis);

        // The looper clock moves 29 minutes, still inside the window, so the next report is
        // dropped; 2 more minutes, 31 in all, let one through.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(29));
        reporter.reportThrottled(7, 3, 100, 200);
        assertEquals(1, client.logged.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        reporter.reportThrottled(7, 3, 100, 200);
        assertEquals(2, client.logged.size());
    }
}
