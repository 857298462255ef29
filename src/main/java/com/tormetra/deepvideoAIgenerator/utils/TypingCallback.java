/*
 * Listens to one printer text in a chain. When text index finishes, it schedules the next after a
 * pause through the sequencer's main-thread handler. When the last text finishes, it scrolls the
 * listener's screen and clears the sequencer's animating flag, which every start sets again.
 */
package com.tormetra.deepvideoAIgenerator.utils;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.tormetra.baselib.utils.DimenUtils;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;

import app.guide.StartLoadCallback;

import app.camera.ActivityTask;

public final class TypingCallback implements QuateTorPrinterEditText.TypingEventListener {
    public final TypingSequencer sequencer;
    public final int index;
    public final QuateTorPrinterEditText[] texts;

    public TypingCallback(TypingSequencer sequencer, int i, QuateTorPrinterEditText[] quateTorPrinterEditTextArr) {
        this.sequencer = sequencer;
        this.index = i;
        this.texts = quateTorPrinterEditTextArr;
    }

    @Override
    public final void onTypingStart() {
        this.sequencer.animating = true;
    }

    @Override
    public final void onTypingComplete() {
        int i = this.index;
        // Only the last index, texts.length - 1, ends the chain; with 3 texts, indexes 0 and 1
        // each schedule a successor.
        if (i != this.texts.length - 1) {
            // Start the next text after a short pause
            this.sequencer.handler.postDelayed(new ActivityTask(this, i, this.texts, 3), 200L);
            return;
        }
        TypingSequencer.TypingListener listener = this.sequencer.listener;
        if (listener != null) {
            // The listener must be a StartLoadCallback; any other TypingListener would throw a
            // ClassCastException here.
            StartLoadCallback loadCallback = (StartLoadCallback) listener;
            // The scroll target is given in dp and converted to pixels, so 558 dp becomes more
            // pixels on denser screens.
            loadCallback.activity.binding.scrollView.smoothScrollTo(0, DimenUtils.dpToPx(558));
            Animation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimation.setDuration(1500L);
            alphaAnimation.setFillAfter(true);
        }
        this.sequencer.animating = false;
    }
}
