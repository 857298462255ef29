/*
 * Runnable that stores an activity and a string and passes both to the activity's static
 * setPicture, delaying that call until the runnable runs.
 */
package com.tormetra.deepvideoAIgenerator.ui;

public final class PicToPicStartTask implements Runnable {
    public final AiInspirationPicToPicActivity activity;
    public final String content;

    public PicToPicStartTask(AiInspirationPicToPicActivity aiInspirationPicToPicActivity, String str) {
        this.activity = aiInspirationPicToPicActivity;
        this.content = str;
    }

    @Override
    public final void run() {
        AiInspirationPicToPicActivity.setPicture(this.activity, this.content);
    }
}
