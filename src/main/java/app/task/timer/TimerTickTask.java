/*
 * TimerTask that ticks the shared AppStateTicker instance on each run, on the Timer's thread.
 */
package app.task.timer;

import androidx.activity.AppStateTicker;

import java.util.TimerTask;

public final class TimerTickTask extends TimerTask {

    @Override
    public void run() {
        AppStateTicker.instance.tick();
    }
}
