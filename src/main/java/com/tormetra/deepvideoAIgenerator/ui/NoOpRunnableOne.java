/*
 * Runnable whose run does nothing, used where a callback is required.
 */
package com.tormetra.deepvideoAIgenerator.ui;

public final class NoOpRunnableOne implements Runnable {
    @Override
    public final void run() {
    }
}
