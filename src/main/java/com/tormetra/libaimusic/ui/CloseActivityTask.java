/*
 * Closes the play screen after a successful task start: it sets RESULT_OK with closeType "0" on
 * the observer's activity, then leaves through exitActivity, so audio stops and the exit animation
 * plays.
 */
package com.tormetra.libaimusic.ui;

import android.app.Activity;
import android.content.Intent;

public final class CloseActivityTask implements Runnable {
    public final AiMusicPlayActivity.StartTaskObserver observer;

    public CloseActivityTask(AiMusicPlayActivity.StartTaskObserver observer) {
        this.observer = observer;
    }

    @Override
    public final void run() {
        Intent i = new Intent();
        i.putExtra("closeType", "0");
        observer.activity.setResult(Activity.RESULT_OK, i);
        observer.activity.exitActivity();
    }
}
