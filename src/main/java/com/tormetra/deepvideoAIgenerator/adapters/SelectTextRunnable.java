/*
 * Marks a TextView selected when run, which is what lets a marquee-ellipsized label start
 * scrolling.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import android.widget.TextView;

public final class SelectTextRunnable implements Runnable {
    public final TextView textView;

    public SelectTextRunnable(TextView textView) {
        this.textView = textView;
    }

    @Override
    public final void run() {
        textView.setSelected(true);
    }
}
