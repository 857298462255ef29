/*
 * Runnable that calls updateUi on the given ElvoLiaShowActivity, so that refresh can be posted as
 * a task.
 */
package com.tormetra.libaippt.ui;

public final class ShowRunnable implements Runnable {
    public final ElvoLiaShowActivity activity;

    public ShowRunnable(ElvoLiaShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.updateUi();
    }
}
