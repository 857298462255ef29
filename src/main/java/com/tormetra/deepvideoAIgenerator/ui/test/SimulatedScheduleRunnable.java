package com.tormetra.deepvideoAIgenerator.ui.test;

/**
 * A step of AiFuncTestVideoScheduleActivity's simulated schedule. The activity supplies run() in
 * an anonymous subclass; enclosing lets the posted app.tasks.DispatchRunnable reach the activity.
 */
public abstract class SimulatedScheduleRunnable implements Runnable {
    public final AiFuncTestVideoScheduleActivity enclosing;

    public SimulatedScheduleRunnable(AiFuncTestVideoScheduleActivity activity) {
        this.enclosing = activity;
    }
}
