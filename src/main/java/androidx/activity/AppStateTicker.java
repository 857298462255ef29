package androidx.activity;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Counts the ticks a timer gives the app. There is one shared instance; TimerTickTask ticks it from
 * the timer's own thread, so the count is kept atomically.
 */
public final class AppStateTicker {
    public static final AppStateTicker instance = new AppStateTicker();

    /** Ticks received so far. */
    public final AtomicLong ticks = new AtomicLong();

    private AppStateTicker() {
    }

    public void tick() {
        ticks.incrementAndGet();
    }
}
