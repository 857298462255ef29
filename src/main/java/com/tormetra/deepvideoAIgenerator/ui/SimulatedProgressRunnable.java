package com.tormetra.deepvideoAIgenerator.ui;

/**
 * The simulated-progress loop of MivoViaScheduleActivity on test devices. The activity supplies
 * run() in an anonymous subclass; host lets the posted app.tasks.DispatchRunnable reach the
 * activity.
 */
public abstract class SimulatedProgressRunnable implements Runnable {
    public final MivoViaScheduleActivity host;

    public SimulatedProgressRunnable(MivoViaScheduleActivity activity) {
        this.host = activity;
    }
}
