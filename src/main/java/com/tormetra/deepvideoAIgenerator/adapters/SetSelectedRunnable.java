/*
 * Sets a TextView to selected when run, so the state change can be scheduled as a Runnable instead
 * of done at once.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import android.widget.TextView;

public final class SetSelectedRunnable implements Runnable {
    public final TextView textView;

    public SetSelectedRunnable(TextView textView) {
        this.textView = textView;
    }

    @Override
    public void run() {
        textView.setSelected(true);
    }
}
