/*
 * Cycles the progress bar's info text through a list, showing one entry per run and rescheduling
 * itself on the progress view.
 */
package app.ui.listeners;

import com.tormetra.deepvideoAIgenerator.widgets.QuateTorConvertProgressBar;

import java.util.List;

public final class ProgressTextRotator implements Runnable {
    public int index;
    public final QuateTorConvertProgressBar progressBar;
    public final List<String> textColors;

    public ProgressTextRotator(QuateTorConvertProgressBar progressBar, List<String> textColors) {
        this.progressBar = progressBar;
        this.textColors = textColors;
    }

    @Override
    public void run() {
        // The index wraps through the modulo: with 3 entries, runs show 0, 1, 2, 0. An empty list
        // throws ArithmeticException here.
        progressBar.setTvProgressInfo(textColors.get(index % textColors.size()));
        index++;
        progressBar.progressView.postDelayed(this, 10000); // Continue rotating every 10 seconds
    }
}
