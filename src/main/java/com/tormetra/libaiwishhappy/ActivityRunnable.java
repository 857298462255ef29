package com.tormetra.libaiwishhappy;

/**
 * Generic Runnable for activity-bound UI tasks with action-based dispatch.
 * Actions switch to edit mode or refresh the voice adapter data.
 */
public final class ActivityRunnable implements Runnable {
    public final AiCalsaRixMakeActivity activity;
    public final int action;

    public ActivityRunnable(AiCalsaRixMakeActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Action 0 switches to edit mode; every other value refreshes the voice adapter data.
        switch (action) {
            case 0:
                AiCalsaRixMakeActivity activity = this.activity;
                activity.switchToEditMode();
                break;
            default:
                AiCalsaRixMakeActivity activity2 = this.activity;
                activity2.voiceAdapter.notifyDataChanged();
                break;
        }

    }
}
