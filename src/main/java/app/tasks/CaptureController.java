package app.tasks;

import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Keeps the capture sessions of one camera and the filters waiting for a capture result.
 * Every session update gets a new timestamp; requests carry it as their tag, so a filter can
 * tell when a result comes from an updated request.
 */
public final class CaptureController {

    /** Sessions waiting to open and sessions open now. */
    public static final class Sessions {
        public final Set<core.SessionHolder> pending = new LinkedHashSet<>();
        public final Set<core.SessionHolder> active = new LinkedHashSet<>();
    }

    /** Waits for one capture result; returns true when the result is the one it waited for. */
    public interface CaptureFilter {
        boolean matches(TotalCaptureResult totalCaptureResult);
    }

    /** The filters still waiting for a result. */
    public static final class CaptureListHolder {
        public final Set<CaptureFilter> filters = new HashSet<>();
    }

    public final Sessions holder = new Sessions();
    public final CaptureListHolder listHolder = new CaptureListHolder();
    public final Executor executor;
    private final AtomicLong timestamp = new AtomicLong();

    public CaptureController(Executor executor) {
        this.executor = executor;
    }

    /** The timestamp of the latest session update. */
    public long currentTimestamp() {
        return timestamp.get();
    }

    public void addFilter(CaptureFilter filter) {
        executor.execute(() -> listHolder.filters.add(filter));
    }

    /** Drops every session and every waiting filter. */
    public void stopCapture() {
        holder.pending.clear();
        holder.active.clear();
        listHolder.filters.clear();
    }

    /** True when the result's request carries a timestamp tag at or after the given one. */
    public static boolean isTimestampMatch(TotalCaptureResult result, long timestamp) {
        CaptureRequest request = result.getRequest();
        if (request == null) {
            return false;
        }
        Object tag = request.getTag();
        return tag instanceof Long && (Long) tag >= timestamp;
    }
}
