package com.tormetra.deepvideoAIgenerator.ui;

/** Runnable that does nothing. */
public final class NoOpRunnable implements Runnable {
    /**
     * Empty body: running it has no effect, so it fits any place a Runnable is required.
     */
    @Override
    public void run() {
    }
}
