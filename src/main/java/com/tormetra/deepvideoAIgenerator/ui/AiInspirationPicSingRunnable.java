package com.tormetra.deepvideoAIgenerator.ui;

/**
 * Keeps the text from construction time so it can be posted and shown later through showPicture.
 */
public final class AiInspirationPicSingRunnable implements Runnable {
    public final AiInspirationPicSingActivity activity;
    public final String text;

    public AiInspirationPicSingRunnable(AiInspirationPicSingActivity activity2, String str) {
        this.activity = activity2;
        this.text = str;
    }

    @Override
    public final void run() {
        AiInspirationPicSingActivity.showPicture(this.activity, this.text);
    }
}
