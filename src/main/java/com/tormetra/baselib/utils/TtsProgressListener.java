/*
 * Steps through the manager's pieces from the utterance callbacks. When one piece finishes, it
 * advances chunkIndex and starts the next. When none is left or an error occurs, it marks the
 * reading widget as stopped and posts a follow-up task to it.
 */
package com.tormetra.baselib.utils;

import android.speech.tts.UtteranceProgressListener;
import android.text.TextUtils;

import com.tormetra.baselib.widgets.DeepReadTextWidget;

import java.util.HashMap;

import app.ai.compare.DeepReadTextListener;

public final class TtsProgressListener extends UtteranceProgressListener {

    public final TtsManager manager;

    public TtsProgressListener(TtsManager manager) {
        this.manager = manager;
    }

    @Override
    public void onStart(String utteranceId) {
        int chunkIndex = manager.chunkIndex;
    }

    @Override
    public void onDone(String utteranceId) {
        manager.chunkIndex++;
        // The key is the utterance id plus the new index, so it matches splitIntoChunks keys only
        // when the id is the assistant_ prefix; after piece 0 it looks up assistant_1.
        String key = utteranceId + manager.chunkIndex;
        HashMap<String, String> chunks = manager.chunks;
        String nextChunk = chunks.get(key);
        if (!TextUtils.isEmpty(nextChunk)) {
            manager.initTts(nextChunk);
            return;
        }

        TtsManager.PlaybackListener listener = manager.listener;
        if (listener != null) {
            // manager.listener must be a DeepReadTextListener, or this cast throws.
            DeepReadTextListener readListener = (DeepReadTextListener) listener;

            DeepReadTextWidget widget = readListener.widget;
            widget.reading = false;
            androidx.activity.DeferredTaskRunnable post = new androidx.activity.DeferredTaskRunnable(24, readListener);
            // Posting moves the follow-up onto the widget's UI thread, since these callbacks
            // arrive on the speech engine's thread.
            widget.post(post);
        }
    }

    @Override
    public void onError(String utteranceId) {
        TtsManager.PlaybackListener listener = manager.listener;
        if (listener != null) {
            DeepReadTextListener readListener = (DeepReadTextListener) listener;

            DeepReadTextWidget widget = readListener.widget;
            widget.reading = false;
            androidx.activity.DeferredTaskRunnable post = new androidx.activity.DeferredTaskRunnable(24, readListener);
            widget.post(post);
        }
    }
}
