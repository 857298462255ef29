/*
 * Runnable that performs one deferred UI step on the given activity, chosen by an integer task
 * type fixed at construction.
 */
package com.tormetra.libaiwishhappy;

public final class AiCalsaRixMakeTask implements Runnable {

    public final int taskType;
    public final AiCalsaRixMakeActivity activity;

    public AiCalsaRixMakeTask(final AiCalsaRixMakeActivity activity, final int taskType) {
        this.taskType = taskType;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Type 0 attaches the content watcher, then syncs the limit display with the text already
        // in the input; any other value only refreshes the voice adapter.
        switch (taskType) {
            case 0:
                activity.contentInput.addTextChangedListener(activity.contentWatcher);
                activity.updateInputLimit(activity.contentInput.length());
                break;
            default:
                activity.voiceAdapter.notifyDataChanged();
                break;
        }
    }
}
