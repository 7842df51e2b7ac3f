/*
 * Robolectric tests of trigger URI registration. Each test queues TriggerUris on the runtime's
 * registrar and finishes the in-flight registration through its service, with success or with an
 * error. It then runs the main looper so follow-up work and timers fire. The tests cover stored
 * timestamps, back-off and requeueing under the retry flag, dropping on SecurityException, the
 * thread check, and ForegroundTracker.
 */
package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.util.SparseArray;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TriggerRegistrationTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The preferences file the test writes the retry flag into and reads the "background" mark
     * from.
     */
    private final SharedPreferences prefs = context.getSharedPreferences("analytics", 0);
    /**
     * Posted work and delayed retries run only when the test idles this looper.
     */
    private final ShadowLooper worker = shadowOf(Looper.getMainLooper());
    private AnalyticsRuntime runtime;
    private TriggerRegistrar registrar;

    @Before
    public void setUp() {
        runtime = new AnalyticsRuntime(context);
        registrar = runtime.triggerRegistrar;
    }

    private TriggerUri queue(int source, long timestamp) {
        TriggerUri uri = new TriggerUri(Uri.parse("https://t.example/" + source), source, timestamp);
        registrar.getPendingUris().add(uri);
        registrar.registerNext();
        return uri;
    }

    private Uri finish(Throwable error) {
        // Returns the URI whose registration was finished; idling then runs whatever the registrar
        // posts in response.
        Uri uri = registrar.service.complete(error);
        worker.idle();
        return uri;
    }

    private void retryFlag(boolean on) {
        // commit writes synchronously, so the flag is stored before the next registration reads
        // it.
        prefs.edit().putBoolean(Flags.TRIGGER_RETRY.name, on).commit();
    }

    @Test
    public void successRecordsTheUriAndStartsTheNext() {
        TriggerUri first = queue(5, 2000);
        TriggerUri second = queue(3, 1000);
        // URIs finish in queue order, not timestamp order, and the second queue call does not
        // start a second registration while the first is in flight.
        assertEquals(first.uri, finish(null));
        assertEquals(second.uri, finish(null));
        // A new runtime reads the timestamps back from storage, keyed by source: 3 maps to 1000
        // and 5 maps to 2000.
        SparseArray<Long> stored = new AnalyticsRuntime(context).store.getTriggerTimestamps();
        assertEquals(2, stored.size());
        assertEquals(1000L, (long) stored.get(3));
        assertEquals(2000L, (long) stored.get(5));
    }

    @Test
    public void flagOffBacksOffUpToTheCapThenKeepsTheUriWithoutATimer() {
        TriggerUri uri = queue(1, 10);
        for (long seconds : new long[] {1, 2, 4, 8, 16}) {
            finish(new RuntimeException("down"));
            assertEquals(List.of(uri), registrar.getPendingUris());
            // One millisecond short of each delay of 1, 2, 4, 8 and 16 seconds nothing has
            // restarted; the final millisecond restarts it.
            worker.idleFor(Duration.ofMillis(seconds * 1000 - 1));
            assertFalse(registrar.registering);
            worker.idleFor(Duration.ofMillis(1));
            assertTrue(registrar.registering);
        }
        finish(new RuntimeException("down"));
        assertEquals(List.of(uri), registrar.getPendingUris());
        // After the 16-second step the delay is back at 1 and no timer is set, so five minutes
        // pass with the URI still waiting.
        assertEquals(1, registrar.retryDelay);
        worker.idleFor(Duration.ofMinutes(5));
        assertFalse(registrar.registering);
    }

    @Test
    public void flagOnRetriableFailureRequeuesWithoutATimer() {
        retryFlag(true);
        for (String message : new String[] {"Background start not allowed", "busy"}) {
            TriggerUri uri = queue(1, 10);
            finish(new IllegalStateException(message));
            assertEquals(List.of(uri), registrar.getPendingUris());
            // Only the background-start message marks the retry for the foreground; both messages
            // requeue the URI without a timer.
            assertEquals(message.contains("Background"), registrar.retryInForeground);
            worker.idleFor(Duration.ofMinutes(5));
            assertFalse(registrar.registering);
            // Emptied so that the next round starts from a single queued URI.
            registrar.getPendingUris().clear();
        }
    }

    @Test
    public void flagOnSecurityExceptionDropsAndRecordsTheUriThenStartsTheNext() {
        retryFlag(true);
        queue(7, 700);
        TriggerUri next = queue(8, 800);
        finish(new SecurityException("denied"));
        // The list is empty because URI 7 was dropped and URI 8 is already in flight.
        assertTrue(registrar.getPendingUris().isEmpty());
        SparseArray<Long> stored = new AnalyticsRuntime(context).store.getTriggerTimestamps();
        assertEquals(1, stored.size());
        assertEquals(700L, (long) stored.get(7));
        // URI 8 is in flight without any further registerNext call.
        assertEquals(next.uri, registrar.service.complete(null));
    }

    @Test
    public void registrationRefusesCallsOffTheWorker() throws Exception {
        Throwable[] error = new Throwable[1];
        // assertThrows runs on another thread, so its result is saved in the array and checked
        // after join; a failed assertion on that thread would not fail the test by itself.
        Thread thread = new Thread(() -> error[0] = assertThrows(IllegalStateException.class, registrar::registerNext));
        thread.start();
        thread.join();
        assertTrue(error[0] instanceof IllegalStateException);
    }

    @Test
    public void foregroundClearsTheBackgroundStateAndCancelsThePendingMark() {
        ForegroundTracker tracker = new ForegroundTracker(runtime);
        tracker.onBackground();
        worker.idleFor(Duration.ofMillis(ForegroundTracker.BACKGROUND_DELAY_MS));
        assertTrue(tracker.backgrounded);
        // After exactly BACKGROUND_DELAY_MS the tracker counts as backgrounded and the mark is
        // stored.
        assertTrue(prefs.getBoolean("background", false));
        tracker.onForeground();
        tracker.onBackground();
        // Moving to the foreground before the delay ends cancels the second background mark.
        tracker.onForeground();
        worker.idleFor(Duration.ofMinutes(1));
        assertFalse(tracker.backgrounded);
        // The default of true means this passes only if the stored value is false, not merely
        // absent.
        assertFalse(prefs.getBoolean("background", true));
    }

    @Test
    public void foregroundRetriesOnlyAfterABackgroundFailure() {
        retryFlag(true);
        ForegroundTracker tracker = new ForegroundTracker(runtime);
        for (String message : new String[] {"busy", "Background start not allowed"}) {
            queue(1, 10);
            finish(new IllegalStateException(message));
            tracker.onForeground();
            worker.idle();
            // After "busy" the foreground leaves registration idle; after the background-start
            // failure it restarts it.
            assertEquals(message.contains("Background"), registrar.registering);
        }
    }
}
