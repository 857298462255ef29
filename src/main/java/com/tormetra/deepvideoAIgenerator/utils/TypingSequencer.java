package com.tormetra.deepvideoAIgenerator.utils;

import android.os.Looper;

public final class TypingSequencer {
    public static volatile TypingSequencer instance;
    public TypingListener listener;
    public boolean animating;
    /**
     * Set once the sequence is cancelled; a cancelled sequencer starts no further printing.
     */
    public boolean cancelled;
    /**
     * Bound to the main looper, so delayed typing steps run on the UI thread.
     */
    public final TypingHandler handler = new TypingHandler(Looper.getMainLooper());

    public interface TypingListener {
    }
}
