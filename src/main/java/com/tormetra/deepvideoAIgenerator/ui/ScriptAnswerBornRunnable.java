/*
 * Finishes a script content check for the host, using the check outcome, toast text, prompt and
 * message captured at construction.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.view.View;

import com.tormetra.baselib.utils.PopupUtils;

/** Submits the script; when the check succeeded it first shows the loading layout and schedules a scroll. */
public final class ScriptAnswerBornRunnable implements Runnable {

    public final ScriptContentCheckCallback owner;
    public final boolean success;
    public final StringBuilder builder;
    public final String prompt;
    public final String message;

    public ScriptAnswerBornRunnable(ScriptContentCheckCallback owner, boolean success, StringBuilder builder, String prompt, String message) {
        this.owner = owner;
        this.success = success;
        this.builder = builder;
        this.prompt = prompt;
        this.message = message;
    }

    @Override
    public void run() {
        ScriptContentCheckCallback capturedOwner = owner;
        boolean capturedSuccess = success;
        StringBuilder capturedBuilder = builder;
        String capturedPrompt = prompt;
        String capturedMsg = message;
        if (capturedSuccess) {
            capturedOwner.host.binding.loadingLayout.setVisibility(View.VISIBLE);
            PopupUtils.showToast(capturedBuilder.toString());
            // The scroll is only queued here, to run 300 ms later on the host handler; a passed
            // check then submits in mode 2 with an empty last argument.
            capturedOwner.host.handler.postDelayed(new ScrollToBottomRunnable(capturedOwner), 300);
            capturedOwner.host.submitScript(2, capturedPrompt, capturedMsg, "");
        } else {
            // A failed check submits in mode 1 tagged startBornVideo, without the loading layout,
            // toast or scroll.
            capturedOwner.host.submitScript(1, capturedPrompt, capturedMsg, "startBornVideo");
        }
        // Both paths end by placing the cursor after the last character of the current script
        // text.
        capturedOwner.host.scriptInput.setSelection(capturedOwner.host.getScriptText().length());
    }
}
