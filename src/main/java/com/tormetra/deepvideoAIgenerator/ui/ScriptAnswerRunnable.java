/*
 * Runs a deferred step on AiScriptAnswerActivity chosen by mode. Mode 0 toggles the script panel.
 * Any other mode reloads the script points, fetching them in AI script mode and refreshing them
 * otherwise, then resets the style selector.
 */
package com.tormetra.deepvideoAIgenerator.ui;

public final class ScriptAnswerRunnable implements Runnable {

    public final int mode;

    public final AiScriptAnswerActivity activity;

    public ScriptAnswerRunnable(AiScriptAnswerActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                AiScriptAnswerActivity owner = activity;
                owner.toggleScriptPanel();
                return;
            }

            default: {
                AiScriptAnswerActivity owner = activity;
                if (owner.isAiScriptMode()) {
                    owner.fetchScriptPoints();
                } else {
                    owner.refreshScriptPoints();
                }
                owner.binding.mixVideoStyleSelector.reset();
                return;
            }
        }
    }
}
