/*
 * Shows a list of texts in turn in the activity's text view, reposting itself on the activity's
 * handler after each run.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import java.util.List;

public final class AiTextRotator implements Runnable {
    public final MivoViaMakeResultActivity activity;
    public int index;
    public final List texts;

    public AiTextRotator(MivoViaMakeResultActivity mivoViaMakeResultActivity, List list) {
        this.activity = mivoViaMakeResultActivity;
        this.texts = list;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int size = this.texts.size();
        // The modulo keeps the index in range as it grows: with 3 texts, index 4 shows entry 1. An
        // empty list makes the modulo throw.
        this.activity.binding.textView.setText((CharSequence) this.texts.get(this.index % size));
        this.index++;
        // show the next text every 10 seconds
        this.activity.handler.postDelayed(this, 10000L);
    }
}
