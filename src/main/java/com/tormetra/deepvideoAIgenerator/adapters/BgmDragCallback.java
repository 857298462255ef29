/*
 * Forwards drag-play state changes of one background-music row to the main thread, through the
 * main executor of the owner's app context. Each handled action builds a runnable that holds the
 * row's voice entity and icon.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.tormetra.baselib.entities.BgmVoiceEntity;
import com.tormetra.baselib.widgets.QuateTorDragListenWidget;

import app.camera.CameraTaskRunnable;
import app.tasks.AnswerRunnable;

import java.util.concurrent.Executor;

public final class BgmDragCallback implements QuateTorDragListenWidget.OnDragPlayListener {
    public final BgmVoiceAdapter2 owner;
    public final BgmVoiceEntity bgmVoice;
    public final ImageView imageView;

    public BgmDragCallback(BgmVoiceAdapter2 owner, BgmVoiceEntity bgmVoice, ImageView imageView) {
        this.owner = owner;
        this.bgmVoice = bgmVoice;
        this.imageView = imageView;
    }

    @Override
    public final void onStateChanged(int action) {
        // Only actions 1 and 2 are handled, and any other value is ignored. They differ only in
        // the runnable type and the constant passed with it (17 or 25).
        if (action == 1) {
            Executor mainExecutor = ContextCompat.getMainExecutor(owner.appContext);
            mainExecutor.execute(new CameraTaskRunnable(bgmVoice, 17, imageView));
        } else if (action == 2) {
            Executor mainExecutor2 = ContextCompat.getMainExecutor(owner.appContext);
            mainExecutor2.execute(new AnswerRunnable(bgmVoice, 25, imageView));
        }
    }
}
