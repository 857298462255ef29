package com.tormetra.deepvideoAIgenerator.ui.test;

/**
 * A step of AiFuncTestVideoScheduleActivity's simulated schedule. The activity supplies run() in
 * an anonymous subclass; this$0 lets the posted app.tasks.DispatchRunnable reach the activity.
 */
public abstract class SimulatedScheduleRunnable implements Runnable {
    public final AiFuncTestVideoScheduleActivity this$0;

    public SimulatedScheduleRunnable(AiFuncTestVideoScheduleActivity activity) {
        this.this$0 = activity;
    }
}
