package attribution;

import android.net.Uri;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * Stand-in for the device's attribution (ad) service, which is not rebuilt here. It sends nothing
 * anywhere: each registration waits until {@link #complete} decides its outcome.
 */
public final class AttributionService {
    /** Receives one registration's outcome. */
    public interface Callback {
        void onSuccess();

        void onFailure(Throwable error);
    }

    private record Request(Uri uri, Executor executor, Callback callback) {
    }

    private final ArrayDeque<Request> requests = new ArrayDeque<>();

    /** Accepts a trigger URI; its outcome is delivered later through the executor. */
    public void registerTrigger(Uri uri, Executor executor, Callback callback) {
        requests.add(new Request(uri, executor, callback));
    }

    /**
     * Ends the oldest waiting registration: success when error is null, else failure with error.
     * Returns that registration's URI.
     */
    public Uri complete(Throwable error) {
        Request request = requests.remove();
        request.executor().execute(() -> {
            if (error == null) {
                request.callback().onSuccess();
            } else {
                request.callback().onFailure(error);
            }
        });
        return request.uri();
    }
}
